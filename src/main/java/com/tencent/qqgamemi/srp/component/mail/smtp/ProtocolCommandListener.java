package com.tencent.qqgamemi.srp.component.mail.smtp;

import org.apache.commons.net.ProtocolCommandEvent;

import java.util.EventListener;

/**
 * The ProtocolCommandListener is the listener interface for receiving
 * events occuring whenever a protocol command is sent or a reply is
 * received.
 */

public interface ProtocolCommandListener extends EventListener {
	/***
	 * This method is invoked by a ProtocolCommandEvent source after
	 * sending a protocol command.  This way listeners can monitor all
	 * the protocol traffic, as well as trigger on particular commands.
	 * <p>
	 * @param event The ProtocolCommandEvent fired.
	 ***/
	void protocolCommandSent(ProtocolCommandEvent event);


	/***
	 * This method is invoked by a ProtocolCommandEvent source after
	 * receiving a protocol command reply.  This way listeners can monitor all
	 * the protocol traffic, as well as trigger on particular replys.
	 * <p>
	 * @param event The ProtocolCommandEvent fired.
	 ***/
	void protocolReplyReceived(ProtocolCommandEvent event);

}
