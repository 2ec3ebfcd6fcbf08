/*
 * Sends GNRE batches and queries batch results and per-state configuration over state-specific web
 * service endpoints. The constructor builds UrlsWsGNRE once and loads the emitter's certificate
 * against its own state's authorization URL. Each method then resolves the URL for its uf and
 * delegates the SOAP exchange to a Ws* class. Only recepcaoLote validates: it stores the XSD
 * errors and returns null when any exist.
 */
package br.com.dortevel.mdf.service;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.GnreException;
import br.com.dortevel.app.exception.UtilsException;
import br.com.dortevel.app.url.UrlsWsGNRE;
import br.com.dortevel.app.util.GNREUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.TypeDocument;
import br.com.dortevel.app.util.XsdUtils;
import br.com.dortevel.mdf.ws.WsGNReConfigUf;
import br.com.dortevel.mdf.ws.WsGNReRecepcao;
import br.com.dortevel.mdf.ws.WsGNReRetRecepcao;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.log4j.Logger;

public class WsServiceGNRE {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);

	/**
	 * Created eagerly in the constructor, so the methods use it without a null check.
	 */
	private UrlsWsGNRE wsUrl;
	/**
	 * Stays null until recepcaoLote runs, and getListValidacao returns it as is, so callers may
	 * get null rather than an empty list.
	 */
	private List<String> listValidacao;

	public WsServiceGNRE(Emitente emitente) throws UtilsException, MalformedURLException {
		this.wsUrl = new UrlsWsGNRE();
		GNREUtils.loadCertificado(emitente,
				wsUrl.getHost(emitente.getEstado()).getAutorizacao(), TypeDocument.GNRE);
	}

	public String recepcaoLote(String dadosMsg, String uf)
			throws GnreException {
		try {
			LOG.info("|");
			LOG.info("| Inicio validando Lote RPS.");

			// Remove the ns2 signature namespace declaration before validating
			String dados = dadosMsg.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

			final File xsdFile = new File(XsdUtils.XSD_GNRE_LOTE);

			// Assigned directly with no empty-list substitute, which is why the check below also
			// tests for null.
			this.listValidacao = GNREUtils.validateXml(dados, xsdFile.getAbsolutePath());

			if (listValidacao != null && !listValidacao.isEmpty()) {
				LOG.info("|");
				LOG.info("| Problemas encontrados na Validacao do Xml:");
				for (final String error : listValidacao) {
					LOG.info("| " + error);
				}
				LOG.info("|");
				return null;
			}

			final URL url = wsUrl.getHost(uf).getAutorizacao();

			try {
				LOG.info("| Arquivo validado com sucesso.");
				LOG.info("|");
				LOG.info("| Inicio acesso Web Services");
				LOG.info("| Endereço Sitio WS.: " + url.toString());

				final WsGNReRecepcao wsRecepcao = new WsGNReRecepcao();

				return wsRecepcao.execute(dados, url, uf);
			} finally {
				LOG.info("| Fim acesso Web Services");
			}
		} catch (final Exception ex) {
			LOG.error("| WsServiceGNRE.recepcaoLote():");
			Utils.stackTraceOf(LOG, "| ", ex);
			throw new GnreException(ex.toString());
		}
	}

	/**
	 * A GnreException from the delegate passes through unchanged. Other failures, such as a bad
	 * URL, are logged and become a UtilsException carrying only their text.
	 */
	public String retRecepcao(String dadosMsg, String uf) throws UtilsException,
			GnreException {
		try {
			final URL url = wsUrl.getHost(uf).getRetAutorizacao();

			LOG.info("|");
			LOG.info("| Inicio acesso Web Services");
			LOG.info("| Endereço Sitio WS.: " + url.toString());

			final WsGNReRetRecepcao wsRetRecepcao = new WsGNReRetRecepcao();

			return wsRetRecepcao.execute(dadosMsg, url, uf);
		} catch (GnreException ex) {
			throw ex;
		} catch (final Exception ex) {
			LOG.error("| WsServiceGNRE.retRecepcaoNFSe():");
			Utils.stackTraceOf(LOG, "| ", ex);
			throw new UtilsException(ex.toString());
		} finally {
			LOG.info("| Fim acesso Web Services");
		}
	}

	/**
	 * Any failure is logged with its stack trace and rethrown as a UtilsException with the
	 * exception's text; the end marker is logged in every case.
	 */
	public String configUF(String dadosMsg, String uf) throws UtilsException {
		try {
			final URL url = wsUrl.getHost(uf).getConfiguracao();

			LOG.info("|");
			LOG.info("| Inicio acesso Web Services");
			LOG.info("| Endereço Sitio WS.: " + url.toString());

			final WsGNReConfigUf wsConfig = new WsGNReConfigUf();

			return wsConfig.execute(dadosMsg, url, uf);
		} catch (final Exception ex) {
			LOG.error("| WsServiceNFSe.consultaNFSe():");
			Utils.stackTraceOf(LOG, "| ", ex);
			throw new UtilsException(ex.toString());
		} finally {
			LOG.info("| Fim acesso Web Services");
		}
	}

	public List<String> getListValidacao() {
		return this.listValidacao;
	}
	
}
