/*
 * Creates client and server sockets. When a proxy was supplied, every client socket is routed
 * through it; otherwise client sockets connect directly. Server sockets are always created
 * directly and never use the proxy.
 */
package com.tencent.qqgamemi.srp.component.mail.smtp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class DefaultSocketFactory extends SocketFactory {
	/**
	 * Null means direct connections. The proxy is fixed at construction and shared by every client
	 * socket this factory makes.
	 */
	private final Proxy connProxy;

	/**
	 * The default constructor. ( It simply calls DefaultSocketFactory(null).)
	 */
	public DefaultSocketFactory() {
		this(null);
	}

	/**
	 * The constructor with the specified connection proxy.
	 * 
	 * @param proxy
	 *            The connection proxy. (e.g. SOCKS proxy)
	 */
	public DefaultSocketFactory(final Proxy proxy) {
		connProxy = proxy;
	}

	/**
	 * @see javax.net.SocketFactory#createSocket()
	 */
	@Override
	public Socket createSocket() throws IOException {
		// Unlike the other client methods, this one returns an unconnected socket on both paths,
		// so the caller must connect it.
		return (connProxy != null) ? new Socket(connProxy) : new Socket();
	}

	/**
	 * @see javax.net.SocketFactory#createSocket(String, int)
	 */
	@Override
	public Socket createSocket(final String host, final int port)
			throws UnknownHostException, IOException {
		Socket socket;

		// Socket has no constructor that takes both a proxy and a target. The proxied path
		// therefore creates an unconnected socket and connects it afterwards, while the direct
		// path connects inside the constructor.
		if (connProxy != null) {
			socket = new Socket(connProxy);
			socket.connect(new InetSocketAddress(host, port));
		} else {
			socket = new Socket(host, port);
		}

		return socket;
	}

	/**
	 * @see javax.net.SocketFactory#createSocket(InetAddress, int)
	 */
	@Override
	public Socket createSocket(final InetAddress address, final int port)
			throws IOException {
		Socket socket;

		// This uses the same two-step proxied connect as the host-name variant, but with an
		// already resolved address.
		if (connProxy != null) {
			socket = new Socket(connProxy);
			socket.connect(new InetSocketAddress(address, port));
		} else {
			socket = new Socket(address, port);
		}

		return socket;
	}

	/**
	 * @see javax.net.SocketFactory#createSocket(String, int, InetAddress, int)
	 */
	@Override
	public Socket createSocket(final String host, final int port,
			final InetAddress localAddr, final int localPort)
			throws UnknownHostException, IOException {
		Socket socket;

		// The bind must come before connect, because a connected socket can no longer be bound.
		// This mirrors what the four-argument constructor does on the direct path.
		if (connProxy != null) {
			socket = new Socket(connProxy);
			socket.bind(new InetSocketAddress(localAddr, localPort));
			socket.connect(new InetSocketAddress(host, port));
		} else {
			socket = new Socket(host, port, localAddr, localPort);
		}

		return socket;
	}

	/**
	 * @see javax.net.SocketFactory#createSocket(InetAddress, int, InetAddress,
	 *      int)
	 */
	@Override
	public Socket createSocket(final InetAddress address, final int port,
			final InetAddress localAddr, final int localPort)
			throws IOException {
		Socket socket;

		// Bind before connect, as in the host-name variant above.
		if (connProxy != null) {
			socket = new Socket(connProxy);
			socket.bind(new InetSocketAddress(localAddr, localPort));
			socket.connect(new InetSocketAddress(address, port));
		} else {
			socket = new Socket(address, port, localAddr, localPort);
		}

		return socket;
	}

	/**
	 * @see java.net.ServerSocket#ServerSocket(int)
	 */
	public ServerSocket createServerSocket(final int port) throws IOException {
		// The proxy plays no part here; the socket listens directly on the given port.
		return new ServerSocket(port);
	}

	/**
	 * @see java.net.ServerSocket#ServerSocket(int, int)
	 */
	public ServerSocket createServerSocket(final int port, final int backlog)
			throws IOException {
		return new ServerSocket(port, backlog);
	}

	/**
	 * @see java.net.ServerSocket#ServerSocket(int, int, InetAddress)
	 */
	public ServerSocket createServerSocket(final int port, final int backlog,
			final InetAddress bindAddr) throws IOException {
		return new ServerSocket(port, backlog, bindAddr);
	}

}
