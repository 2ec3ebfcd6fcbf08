/*
 * Builds a TLS context from the emitente's key store and a JKS trust file, then installs it
 * process-wide as the "https" protocol of commons-httpclient. Call load before any stub opens an
 * HTTPS connection. Each call replaces the registration, so the most recent load decides which
 * certificate is presented and which server is trusted. All three createSocket overloads use the
 * socket factory of the context that load built.
 */
package br.com.dortevel.app.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * Fabrica de sockets TLS que apresenta o certificado do emitente e confia no certificado do servidor
 * gravado pelo CertUtil; registrada como protocolo "https" do transporte HTTP usado pelos stubs SOAP.
 */
public class SocketFactoryDinamico implements ProtocolSocketFactory {

	/**
	 * The context is fixed per instance. Changing certificates means calling load again, which
	 * registers a new instance.
	 */
	private final SSLContext sslContext;

	private SocketFactoryDinamico(SSLContext sslContext) {
		this.sslContext = sslContext;
	}

	public static void load(KeyStore keyStore, char[] pin, String trustStore) throws Exception {
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// The PIN unlocks the private key entries of the key store so they can be presented to the
		// server.
		kmf.init(keyStore, pin);

		KeyStore ts = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(trustStore)) {
			// This password must match the one CertUtil uses when it writes the trust store file.
			ts.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Only the certificates in this file are trusted, not the JVM default cacerts.
		tmf.init(ts);

		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// This is a static, global registration: every later https connection made through this
		// Protocol registry uses this factory.
		Protocol.registerProtocol("https", new Protocol("https", new SocketFactoryDinamico(context), Const.SSL_PORT));
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return sslContext.getSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params)
			throws IOException {
		// Without params the timeout is 0, which Socket.connect treats as waiting without limit.
		int timeout = params == null ? 0 : params.getConnectionTimeout();
		// The socket is created unconnected so that connect can apply the timeout.
		Socket socket = sslContext.getSocketFactory().createSocket();
		try {
			socket.bind(new InetSocketAddress(localAddress, localPort));
			socket.connect(new InetSocketAddress(host, port), timeout);
		} catch (IOException e) {
			// If bind or connect fails, the socket is closed before the exception is rethrown, so
			// it is not left open.
			socket.close();
			throw e;
		}
		return socket;
	}

	public Socket createSocket(String host, int port) throws IOException {
		return sslContext.getSocketFactory().createSocket(host, port);
	}
}
