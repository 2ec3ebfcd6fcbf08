/*
 * Sends CT-e OS documents. The constructor loads the emitter's certificate for its own state's
 * authorization URL. enviCTeOS strips the signature namespace declaration and validates against
 * the CT-e OS XSD. Only with no errors does it post to that state's OS reception endpoint. XSD
 * errors are kept in listValidacao and signalled by a null return.
 */
package br.com.dortevel.mdf.service;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.exception.UtilsException;
import br.com.dortevel.app.url.UrlsWsCTe;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.TypeDocument;
import br.com.dortevel.app.util.XsdUtils;
import br.com.dortevel.mdf.ws.WsCTeRecepcaoOS;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WsServiceCTeOS {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	private UrlsWsCTe urlsWsCTe;
	private List<String> listValidacao;

	public WsServiceCTeOS(Emitente emitente)
			throws UtilsException, MalformedURLException, NfeException {
		// This call also creates the UrlsWsCTe cache that enviCTeOS reuses.
		CTeUtils.loadCertificado(emitente, getWsHost(emitente.getEstado()).getAutorizacao(), TypeDocument.CTEOS);
	}

	public String enviCTeOS(final String dadosMsg, final String uf) throws CteException {
		try {
			LOG.info("|");
			LOG.info("| Inicio validando enviCTeOS.");

			// Remove the ns2 signature namespace declaration before validating
			String dados = dadosMsg.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

			final File xsdFile = new File(XsdUtils.XSD_CTEOS);
			setListValidacao(CTeUtils.validateXml(dados, xsdFile.getAbsolutePath()));

			if (!getListValidacao().isEmpty()) {
				LOG.info("|");
				LOG.info("| Problemas encontrados na Validacao do Xml:");
				for (final String error : listValidacao) {
					LOG.info("| " + error);
				}
				LOG.info("|");
				return null;
			}

			// Posts to the separate getRecepcaoOS endpoint, although the certificate was loaded
			// against the authorization URL.
			final URL url = getWsHost(uf).getRecepcaoOS();

			try {
				LOG.info("| Arquivo validado com sucesso.");
				LOG.info("|");
				LOG.info("| Inicio acesso Web Services");
				LOG.info("| Endereço Sitio WS.: " + url.toString());

				final WsCTeRecepcaoOS recepcaoOS = new WsCTeRecepcaoOS();

				return recepcaoOS.execute(dados, url, uf);
			} finally {
				LOG.info("| Fim acesso Web Services");
			}
		} catch (CteException ex) {
			// CteException is rethrown unchanged. Anything else, including a failed URL lookup, is
			// wrapped with the method name.
			throw ex;
		} catch (final Exception ex) {
			throw new CteException("| WsServiceCTeOS.enviCTeOS():", ex);
		}
	}

	/**
	 * Gives an empty list instead of null when no validation has stored a result.
	 */
	public List<String> getListValidacao() {
		if (listValidacao == null)
			listValidacao = new ArrayList<String>();
		return listValidacao;
	}

	public void setListValidacao(List<String> listValidacao) {
		this.listValidacao = listValidacao;
	}

	private WsHost getWsHost(String uf) throws MalformedURLException {
		if (urlsWsCTe == null) {
			urlsWsCTe = new UrlsWsCTe();
		}
		return urlsWsCTe.getHost(uf);
	}

}
