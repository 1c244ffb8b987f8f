/*
 * Maps failures to negative integer codes and codes to user-facing text. toErrorCode classifies a
 * Throwable into fixed codes, mostly in the -10000 network range. toMinorErrorCode and
 * toPluginErrorCode shift raw codes into the -11000 and -20000 ranges. getErrorMessage turns a
 * code into a string resource name and looks it up in the plugin's Resources, falling back to a
 * default text. All members are static; the only shared state is the plugin context reached
 * through SCRPlugin.
 */
package com.tencent.qqgamemi.srp.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;

public class ErrorCode {

	/**
	 * These continue right after the network codes: -10010 to -10014 follow SOCKET_TIMEOUT at
	 * -10009.
	 */
	public static final int FILE_NOT_FOUND = -10010;
	public static final int CONNECTION_CLOSED = -10011;
	public static final int IO_ERROR = -10012;

	public static final int UNKNOWN_ERROR = -10013;
	public static final int OUT_OF_MEMORY = -10014;

    /**
     * These line up with toPluginErrorCode: a positive err of 5 becomes -20000 - 5 = -20005, the
     * value of ERROR_20005.
     */
    public static final int ERROR_20001 = -20001;
    public static final int ERROR_20002 = -20002;
    public static final int ERROR_20003 = -20003;
    public static final int ERROR_20004 = -20004;
    public static final int ERROR_20005 = -20005;
    public static final int ERROR_20006 = -20006;
    public static final int ERROR_20007 = -20007;
    public static final int ERROR_20008 = -20008;
    public static final int ERROR_20009 = -20009;
    public static final int ERROR_20010 = -20010;
    public static final int ERROR_20011 = -20011;
    public static final int ERROR_20012 = -20012;
    public static final int ERROR_20014 = -20014;
    public static final int ERROR_20015 = -20015;
    public static final int ERROR_20016 = -20016;
    public static final int ERROR_20018 = -20018;
    public static final int ERROR_20032 = -20032;
    public static final int ERROR_20033 = -20033;
    public static final int ERROR_20040 = -20040;
    public static final int ERROR_20041 = -20041;
    public static final int ERROR_20042 = -20042;
    public static final int SUCCESS = 0;
    public static final int ERROR_20265 = -20265;
    public static final int ERROR_20266 = -20266;
    public static final int ERROR_20267 = -20267;
    public static final int ERROR_20268 = -20268;
    public static final int ERROR_20269 = -20269;
    public static final int ERROR_20270 = -20270;
    public static final int ERROR_20271 = -20271;
    public static final int ERROR_20272 = -20272;
    public static final int ERROR_20356 = -20356;
   
    public static final int ERROR_20509 = -20509;
    public static final int ERROR_20510 = -20510;
    public static final int ERROR_20511 = -20511;
    public static final int ERROR_20512 = -20512;

    
    
	/**
	 * Bases for the three code ranges. Codes are formed by subtracting from a base, so each range
	 * grows downward from it.
	 */
	private static final int BASE_NETWORK_ERROR = -10000;
	private static final int BASE_MINOR_ERROR = -11000;
	private static final int BASE_PLUGIN_ERROR = -20000;
	
    public static final int ERROR_20043 = -20043;
    public static final int ERROR_20044 = -20044;
    public static final int ERROR_20048 = -20048;
    public static final int ERROR_20064 = -20064;
    public static final int ERROR_20113 = -20113;
    public static final int ERROR_20128 = -20128;
    public static final int ERROR_20129 = -20129;
    public static final int ERROR_20130 = -20130;
    public static final int ERROR_20131 = -20131;
    public static final int ERROR_20132 = -20132;
    public static final int ERROR_20133 = -20133;
    public static final int ERROR_20134 = -20134;
    public static final int ERROR_20154 = -20154;
    public static final int ERROR_20160 = -20160;
    public static final int ERROR_20161 = -20161;
    public static final int ERROR_20162 = -20162;
    public static final int ERROR_20163 = -20163;
    public static final int ERROR_20256 = -20256;
    public static final int ERROR_20257 = -20257;
    public static final int ERROR_20258 = -20258;
    public static final int ERROR_20259 = -20259;
    public static final int ERROR_20260 = -20260;
    public static final int ERROR_20261 = -20261;
    public static final int ERROR_20262 = -20262;
    public static final int ERROR_20263 = -20263;
    public static final int ERROR_20264 = -20264;
   
    /**
     * Small codes from -1 to -10 and from -100 to -105 are not built from any base here, so no
     * conversion method in this class produces them.
     */
    public static final int ERROR_1 = -1;
    public static final int ERROR_2 = -2;
    public static final int ERROR_3 = -3;
    public static final int ERROR_4 = -4;
    public static final int ERROR_5 = -5;
    public static final int ERROR_6 = -6;
    public static final int ERROR_7 = -7;
    public static final int ERROR_8 = -8;
    public static final int ERROR_9 = -9;
    public static final int ERROR_10 = -10;
    public static final int ERROR_101 = -101;
    public static final int ERROR_102 = -102;
    public static final int ERROR_103 = -103;
    public static final int ERROR_104 = -104;
    public static final int ERROR_105 = -105;
    public static final int ERROR_100 = -100;
    	 
	/**
	 * Yields -10001 to -10009, in the order toErrorCode tests the matching exception types.
	 */
	public static final int CLIENT_PROTOCOL_ERROR = BASE_NETWORK_ERROR -1;
	public static final int SSL_PEER_UNVERIFIED = BASE_NETWORK_ERROR -2;
	public static final int NO_HTTP_RESPONSE      = BASE_NETWORK_ERROR -3;
	public static final int UNKNOWN_HOST = BASE_NETWORK_ERROR -4;
	public static final int CONNECTION_POOL_TIMEOUT = BASE_NETWORK_ERROR -5;
	public static final int CONNECT_TIMEOUT = BASE_NETWORK_ERROR -6;
	public static final int ILLEGAL_STATE = BASE_NETWORK_ERROR -7;
	public static final int SOCKET_ERROR = BASE_NETWORK_ERROR -8;
	public static final int SOCKET_TIMEOUT = BASE_NETWORK_ERROR -9;
	

    /**
     * Passing null as the default makes a missing resource fall back to the generic
     * default_error_msg text.
     */
    public static String getErrorMessage(int errorCode) {
        return getErrorMessage(errorCode, null);
    }

    /**
     * Returns "" when the context has no Resources or a resource lookup throws NotFoundException.
     * Otherwise it returns the code's own string or a fallback.
     */
    public static String getErrorMessage(int errorCode, String defaultErrorMsg){
        Context context = SCRPlugin.getInstance().getContext();
        Resources rs = context.getResources();
        if(null!=rs){
            StringBuilder idb = new StringBuilder();
            idb.append("error_");
            // Negative codes get a "minor_" infix: -10012 gives "error_minor_10012" and 5 gives
            // "error_5". Without it a code and its negation would share one name.
            if(errorCode<0){
                idb.append("minor_");
            }
            idb.append(Math.abs(errorCode));
            String id = idb.toString();
            try {
                // getIdentifier returns 0 when no string of that name exists in the context's
                // package.
                int stringResId = rs.getIdentifier(id, "string", context.getPackageName());
                if(stringResId!=0){
                    return rs.getString(stringResId);
                }
                // A null or empty default becomes the generic message with the code appended, e.g.
                // "…(-10012)". A caller's non-empty default is returned unchanged.
                if(TextUtils.isEmpty(defaultErrorMsg)){
                    defaultErrorMsg = rs.getString(R.string.default_error_msg)+"("+errorCode+")";
                }
                return defaultErrorMsg;
            } catch (Resources.NotFoundException e1) {
            } 
        }
        return "";

    }
	
	/**
	 * Codes above -11000 are moved below it: 5 gives -11005 and -3 gives -10997. Codes at or below
	 * -11000, such as -12000, pass through unchanged.
	 */
	public static int toMinorErrorCode(int err){
		return err>BASE_MINOR_ERROR?BASE_MINOR_ERROR-err:err;
	}
	
	/**
	 * Positive err maps to -20000 - err, so 5 gives -20005. Negative err is first shifted: -1
	 * gives e = -744 + 1 = -743, and the result is -20000 + 743 = -19257.
	 */
	public static int toPluginErrorCode(int err){
		int e = err<0?-744-err:err;
		return BASE_PLUGIN_ERROR-e;
	}
	
	/**
	 * instanceof tests run in order and the first match wins, so subclasses must be tested before
	 * their supertypes. A null e matches nothing and returns UNKNOWN_ERROR.
	 */
	public static int toErrorCode(Throwable e) {
		int ret = UNKNOWN_ERROR;

		if (e instanceof ClientProtocolException) {
			ret = CLIENT_PROTOCOL_ERROR;
		} else if (e instanceof SSLPeerUnverifiedException) {
			ret = SSL_PEER_UNVERIFIED;
		} else if (e instanceof NoHttpResponseException) {
			ret = NO_HTTP_RESPONSE;
		} else if (e instanceof UnknownHostException) {
			ret = UNKNOWN_HOST;
		} else if (e instanceof ConnectionPoolTimeoutException) {
			ret = CONNECTION_POOL_TIMEOUT;
		} else if (e instanceof ConnectTimeoutException) {
			ret = CONNECT_TIMEOUT;
		} else if (e instanceof IllegalStateException) {
			ret = ILLEGAL_STATE;
		} else if (e instanceof SocketException) {
			ret = SOCKET_ERROR;
		} else if (e instanceof SocketTimeoutException) {
			ret = SOCKET_TIMEOUT;
		} else if (e instanceof FileNotFoundException) {
			ret = FILE_NOT_FOUND;
		} else if (e instanceof ConnectionClosedException) {
			ret = CONNECTION_CLOSED;
		} else if (e instanceof IOException) {
			ret = IO_ERROR;
		} else if (e instanceof Exception) {
			ret = UNKNOWN_ERROR;
		} else if (e instanceof OutOfMemoryError) {
			ret = OUT_OF_MEMORY;
		}

		return ret;
	}

}
