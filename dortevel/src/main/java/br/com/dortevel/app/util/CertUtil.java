package br.com.dortevel.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

/**
 * Obtem a cadeia de certificados do servidor do web service e grava o trust store (JKS) que a contem.
 */
public class CertUtil {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	private static final char[] SENHA_TRUST_STORE = "changeit".toCharArray();
	private static final String DIR_TRUST_STORE = "conf/cacerts/";

	private CertUtil() {
	}

	/**
	 * @param atualiza quando false e o trust store ja existe, ele e reaproveitado sem conectar
	 */
	public static File get(String host, int port, boolean atualiza, TypeDocument typeDocument, String cnpj) throws Exception {
		// One trust store per host, document type and CNPJ, under conf/cacerts/.
		File file = new File(DIR_TRUST_STORE + host + "-" + typeDocument.name().toLowerCase() + "-" + cnpj + ".jks");
		if (!atualiza && file.exists()) {
			return file;
		}
		// A one-slot array, so the anonymous trust manager can hand the chain back out.
		final X509Certificate[][] cadeia = new X509Certificate[1][];
		TrustManager captura = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			// Every chain is accepted and recorded, because the goal here is only to read the
			// server's certificates.
			public void checkServerTrusted(X509Certificate[] chain, String authType) {
				cadeia[0] = chain;
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		};
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { captura }, null);
		try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(host, port)) {
			// A 10 second read timeout, so an unresponsive server does not block the handshake
			// forever.
			socket.setSoTimeout(10000);
			socket.startHandshake();
		} catch (Exception e) {
			// o servidor pode recusar a conexao sem certificado do cliente: a cadeia ja foi recebida
			LOG.info("| CertUtil.get(): " + host + ":" + port + " - " + e.getMessage());
		}
		// Null means nothing was stored; callers must handle a missing file.
		if (cadeia[0] == null) {
			LOG.info("| CertUtil.get(): nenhum certificado recebido de " + host + ":" + port);
			return null;
		}
		KeyStore trustStore = KeyStore.getInstance("JKS");
		// This password must match the one SocketFactoryDinamico.load uses to open the file.
		trustStore.load(null, SENHA_TRUST_STORE);
		for (int i = 0; i < cadeia[0].length; i++) {
			// Aliases follow chain order: host-1 is the server certificate, then the issuers.
			trustStore.setCertificateEntry(host + "-" + (i + 1), cadeia[0][i]);
		}
		// The directory is created on first use. An existing file is overwritten.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			trustStore.store(out, SENHA_TRUST_STORE);
		}
		LOG.info("| Certificado do servidor " + host + " gravado em: " + file.getAbsolutePath());
		return file;
	}
}
