/*
 * Sends NFS-e messages to state web services. Each public operation resolves an endpoint for the
 * given UF through getWsHost, logs the access, hands the XML to a matching Ws client and returns
 * that client's response string. Lote RPS reception and cancellation first validate against an
 * XSD; on failure they return null and leave the errors in listValidacao, where the caller reads
 * them through getListValidacao. The constructor loads the emitter's certificate for HTTPS before
 * any call, using the authorization URL of the emitter's state. A CteException passes through
 * unchanged, and other exceptions are wrapped in a CteException named after the method.
 */
package br.com.dortevel.mdf.service;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.exception.UtilsException;
import br.com.dortevel.app.url.UrlsWsNFSe;
import br.com.dortevel.app.util.NFSeUtils;
import br.com.dortevel.app.util.TypeDocument;
import br.com.dortevel.app.util.XsdUtils;
import br.com.dortevel.mdf.ws.WsNFSeCancelamento;
import br.com.dortevel.mdf.ws.WsNFSeConsulta;
import br.com.dortevel.mdf.ws.WsNFSeRecepcao;
import br.com.dortevel.mdf.ws.WsNFSeRetRecepcao;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Comunicacao para Web Services NFSe
 * 
 */
public class WsServiceNFSe {

	private static final Logger LOG = Logger.getLogger("cte");

	/**
	 * Created on first use by getWsHost and reused for every later host lookup on this instance.
	 */
	private UrlsWsNFSe urlsWsNFSe;
	/**
	 * Holds the errors of the latest XSD validation. Only the two validating calls overwrite it,
	 * so after a return-status or query call it still shows the earlier results.
	 */
	private List<String> listValidacao;

	/**
	 * Contrutor padrão, carrega certificado digital e configura stores de
	 * conexão HTTPS
	 * 
	 * @param emitente
	 * @throws UtilsException
	 */
	public WsServiceNFSe(final Emitente emitente) throws UtilsException {
		try {
			// The certificate is loaded against the authorization endpoint of the emitter's own
			// state, not of the UF passed to later calls.
			NFSeUtils.loadCertificado(emitente, getWsHost(emitente.getEstado()).getAutorizacao(), TypeDocument.NFSE);
		} catch (UtilsException e) {
			throw e;
		} catch (MalformedURLException e) {
			// A malformed endpoint URL surfaces as a UtilsException with an empty message and the
			// original exception as its cause.
			throw new UtilsException("", e);
		}
	}

	/**
	 * Autorizacao
	 * 
	 * @param dadosMsg
	 * @param uf
	 * @return
	 * @throws CteException
	 */
	public String recepcaoProcessamentoLoteRps(final String dadosMsg, final String uf) throws CteException {
		try {
			LOG.info("|");
			LOG.info("| Inicio validando Lote RPS.");
			// The ns2 xmldsig namespace declaration is removed, and this altered string is both
			// validated and sent in place of dadosMsg.
			String xml = dadosMsg.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
			File xsdFile = new File(XsdUtils.XSD_NFES_LOTE_RPS);
			setListValidacao(NFSeUtils.validateXml(xml, xsdFile.getAbsolutePath()));

			if (!getListValidacao().isEmpty()) {
				logProblemasEncontradosNaValidacaoDoXml();
				// null signals failed validation, and the reasons are available from
				// getListValidacao().
				return null;
			}

			URL url = getWsHost(uf).getAutorizacao();

			try {
				logArquivoValidadoComSucesso();
				logInicioWebService();
				logEnderecoWebService(url);

				WsNFSeRecepcao wsNFSeRecepcao = new WsNFSeRecepcao();
				return wsNFSeRecepcao.execute(xml, url);
			} finally {
				logFimWebService();
			}
		} catch (CteException e) {
			throw e;
		} catch (Exception e) {
			throw new CteException("| WsServiceNFSe.recepcaoProcessamentoLoteRps(): ", e);
		}
	}

	public String retRecepcaoNFSe(final String dadosMsg, final String uf) throws CteException {
		try {
			URL url = getWsHost(uf).getRetAutorizacao();

			logInicioWebService();
			logEnderecoWebService(url);

			WsNFSeRetRecepcao wsNFSeRetRecepcao = new WsNFSeRetRecepcao();
			return wsNFSeRetRecepcao.execute(dadosMsg, url);
		} catch (CteException e) {
			throw e;
		} catch (Exception e) {
			throw new CteException("| WsServiceNFSe.retRecepcaoNFSe(): ", e);
		} finally {
			logFimWebService();
		}
	}

	public String consultaNFSe(final String dadosMsg, final String uf) throws CteException {
		try {
			URL url = getWsHost(uf).getConsultaProtocolo();

			logInicioWebService();
			logEnderecoWebService(url);

			WsNFSeConsulta wsNFSeConsulta = new WsNFSeConsulta();
			return wsNFSeConsulta.execute(dadosMsg, url);
		} catch (CteException e) {
			throw e;
		} catch (Exception e) {
			throw new CteException("| WsServiceNFSe.consultaNFSe(): ", e);
		} finally {
			logFimWebService();
		}
	}

	public String cancelamentoNFSe(final String dadosMsg, final String uf) throws CteException {
		try {
			File xsdFile = new File(XsdUtils.XSD_NFES_CANC);
			setListValidacao(NFSeUtils.validateXml(dadosMsg, xsdFile.getAbsolutePath()));

			if (!getListValidacao().isEmpty()) {
				logProblemasEncontradosNaValidacaoDoXml();
				return null;
			}

			URL url = getWsHost(uf).getCancelamento();

			logArquivoValidadoComSucesso();

			try {
				logInicioWebService();
				logEnderecoWebService(url);

				WsNFSeCancelamento wsNFSeCancelamento = new WsNFSeCancelamento();
				return wsNFSeCancelamento.execute(dadosMsg, url);
			} finally {
				logFimWebService();
			}
		} catch (CteException e) {
			throw e;
		} catch (Exception e) {
			throw new CteException("| WsServiceNFSe.cancelamentoNFSe(): ", e);
		}
	}

	private void logArquivoValidadoComSucesso() {
		LOG.info("| Arquivo validado com sucesso.");
	}

	private void logFimWebService() {
		LOG.info("| Fim acesso Web Services");
	}

	private void logProblemasEncontradosNaValidacaoDoXml() {
		LOG.info("|");
		LOG.info("| Problemas encontrados na Validacao do Xml:");
		// Reads the field directly. Callers run this only after getListValidacao() has reported a
		// non-empty list, so the field is not null here.
		for (String error : listValidacao) {
			LOG.info("| " + error);
		}
		LOG.info("|");
	}

	private void logEnderecoWebService(final URL url) {
		LOG.info("| Endereço Sitio WS.: " + url.toString());
	}

	private void logInicioWebService() {
		LOG.info("|");
		LOG.info("| Inicio acesso Web Services");
	}

	public List<String> getListValidacao() {
		if (listValidacao == null) {
			listValidacao = new ArrayList<>();
		}
		return listValidacao;
	}

	public void setListValidacao(final List<String> listValidacao) {
		this.listValidacao = listValidacao;
	}

	/**
	 * Each call asks UrlsWsNFSe for the host of the given UF. A malformed configured URL raises
	 * MalformedURLException, which the public methods wrap.
	 */
	public WsHost getWsHost(final String uf) throws MalformedURLException {
		if (urlsWsNFSe == null) {
			urlsWsNFSe = new UrlsWsNFSe();
		}
		return urlsWsNFSe.getHost(uf);
	}
}
