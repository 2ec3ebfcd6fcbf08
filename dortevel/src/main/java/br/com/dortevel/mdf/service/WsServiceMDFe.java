package br.com.dortevel.mdf.service;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.MDFeException;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.exception.UtilsException;
import br.com.dortevel.app.url.UrlsMDFe;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.TypeDocument;
import br.com.dortevel.app.util.XsdUtils;
import br.com.dortevel.mdf.ws.WsMDFeConsulta;
import br.com.dortevel.mdf.ws.WsMDFeRecepcao;
import br.com.dortevel.mdf.ws.WsMDFeRecepcaoEvento;
import br.com.dortevel.mdf.ws.WsMDFeRetRecepcao;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Comunicação com Web Services MDFe
 */
public class WsServiceMDFe {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);

	private List<String> listValidacao;

	/**
	 * Contrutor padrão, carrega certificado digital e configura stores de
	 * conexão HTTPS
	 * 
	 * @param emitente
	 * @throws UtilsException
	 * @throws MalformedURLException
	 * @throws NfeException 
	 */
	public WsServiceMDFe(final Emitente emitente) throws UtilsException, MalformedURLException, NfeException {
		// Every endpoint comes from the single UrlsMDFe host, whatever uf is given. The
		// certificate is loaded here with TypeDocument.NFE.
		DFeUtils.loadCertificado(emitente, UrlsMDFe.getInstance().getHost().getAutorizacao(), TypeDocument.NFE);
	}

	/**
	 * Metodo de Envio do lote de MDF-e para o SEFAZ
	 * 
	 * @param enviMDFe
	 *            , Deve conter as informações em formato XML/Leiautes
	 * @param uf
	 *            , Unidade de Federação
	 * @return String contendo retono do SEFAZ, no formato XML, ou null se o
	 *         XML não passar na validação
	 * @throws MDFeException 
	 */
	public String enviaLoteDoMDFe(final String enviMDFe, final String uf) throws MDFeException {

		// Returns null if the lote fails the schema, with errors in getListValidacao. Every
		// exception, MDFeException included, is rewrapped with only its text.
		try {
			LOG.info("|");

			// Validation must come first, because emiteMDFe logs the file as validated and sends
			// it without checking.
			if (!isOkValidacaoLoteMDFe(enviMDFe)) {
				return null;
			}

			// Envia para o servidor e recebe XML retorno
			return emiteMDFe(enviMDFe, uf);
		} catch (Exception e) {
			LOG.error("| WsServiceMDFe.enviNfe(): ", e);
			throw new MDFeException(e.toString());
		}
	}

	/**
	 * Metodo de Envio de Evento ao SEFAZ
	 * 
	 * @param envEvento, Deve
	 *            conter as informações em formato XML/Leiautes.
	 * @param uf,  Unidade de Federação
	 * @return String contendo retono do SEFAZ, no formato XML, ou null se o
	 *         XML não passar na validação
	 * @throws MDFeException 
	 */

	public String enviaEventoDoMDFe(final String envEvento, final String uf) throws MDFeException {
		// Returns null on schema errors. The uf argument is only forwarded to execute and does not
		// choose the endpoint.
		try {
			LOG.info("|");
			LOG.info("| Inicio validando envEvento (v3.00).");

			File xsdFile = new File(XsdUtils.XSD_MDFE_EVENTO);
			// A null result counts as valid, because getListValidacao substitutes an empty list.
			setListValidacao(DFeUtils.validateXml(envEvento, xsdFile.getAbsolutePath()));

			if (!getListValidacao().isEmpty()) {
				LOG.info("|");
				LOG.info("| Problemas encontrados na Validacao do Xml:");
				for (String error : listValidacao) {
					LOG.info("| " + error);
				}
				LOG.info("|");
				return null;
			}

			URL url = UrlsMDFe.getInstance().getHost().getRecepcaoEvento();

			LOG.info("| Arquivo validado com sucesso.");
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services");
			LOG.info("| Endereço Sitio WS.: " + url.toString());

			// enviar para o servidor o XML validado
			WsMDFeRecepcaoEvento recepcaoEvento = new WsMDFeRecepcaoEvento();
			String retorno = recepcaoEvento.execute(envEvento, url, uf);

			LOG.info("| Fim acesso Web Services (v3.00).");
			return retorno;
		} catch (Exception e) {
			LOG.error("| WsServiceMDFe.envEvento(): ", e);
			throw new MDFeException(e.toString());
		}
	}

	/**
	 * Metodo que solicita o resultado do processamento do MDFe
	 * 
	 * @param xml,
	 *            recibo do lote, enviado na hora do envio do MDFe
	 * @param estado,
	 *            Definição do Estado
	 * @return String contendo retono do SEFAZ, no formato XML
	 * @throws MDFeException 
	 */
	public String retornoDoProcessamentoDoMDFe(final String xml, final String estado) throws MDFeException {
		// MDFeException passes through unwrapped. Other exceptions become MDFeException with the
		// method tag and their text, without the cause.
		try {
			URL url = UrlsMDFe.getInstance().getHost().getRetAutorizacao();

			LOG.info("|");
			LOG.info("| Inicio acesso Web Services");
			LOG.info("| Endereço Sitio WS.: " + url.toString());

			WsMDFeRetRecepcao retRecepcao = new WsMDFeRetRecepcao();
			return retRecepcao.execute(xml, url, estado);
		} catch (MDFeException e) {
			throw e;
		} catch (Exception e) {
			throw new MDFeException("| WsServiceMDFe.retRecepcaoMDFe():" + e.toString());
		} finally {
			// Runs on every exit, so a failure still logs the end line.
			LOG.info("| Fim acesso Web Services");
		}
	}

	/**
	 * Metodo que solicita a situação atual do MDFe
	 * 
	 * @param xml,
	 *            XML com dados da consulta da situação atual do MDFe
	 * @param estado,
	 *            Definição do Estado
	 * @return String contendo retono do SEFAZ, no formato XML
	 * @throws MDFeException 
	 */
	public String consultaSituacaoDoMDFe(final String xml, final String estado) throws MDFeException {
		// No schema validation. Every exception, MDFeException included, is rewrapped with only
		// its text.
		try {
			URL url = UrlsMDFe.getInstance().getHost().getConsultaProtocolo();

			LOG.info("|");
			LOG.info("| Inicio acesso Web Services: 3.00");
			LOG.info("| Endereço Sitio WS.: " + url.toString());

			WsMDFeConsulta consultaSituacao = new WsMDFeConsulta();
			String retorno = consultaSituacao.execute(xml, url, estado);

			LOG.info("| Fim acesso Web Services: 3.00");
			return retorno;
		} catch (Exception e) {
			LOG.error("| WsServiceMDFe.consSitMDFe(): ", e);
			throw new MDFeException(e.toString());
		}
	}

	/**
	 * Precondition: the lote has already passed isOkValidacaoLoteMDFe.
	 */
	private String emiteMDFe(final String enviMDFe, final String uf) throws MDFeException, MalformedURLException {
		URL url = UrlsMDFe.getInstance().getHost().getAutorizacao();

		LOG.info("| Arquivo validado com sucesso.");
		LOG.info("|");
		LOG.info("| Inicio acesso Web Services");
		LOG.info("| Endereço Sitio WS.: " + url.toString());

		// enviar para o servidor o XML validado
		WsMDFeRecepcao recepcao = new WsMDFeRecepcao();
		String retorno = recepcao.execute(enviMDFe, url, uf);

		LOG.info("| Fim acesso Web Services: 3.00");
		return retorno;
	}

	/**
	 * Returns false and keeps the errors in listValidacao when the validator reports any. Returns
	 * true otherwise.
	 */
	private boolean isOkValidacaoLoteMDFe(final String enviMDFe) throws Exception {
		LOG.info("| Inicio validando enviMDFe: 3.00");
		// Lendo arquivo XSD para validacao
		File xsdFile = new File(XsdUtils.XSD_MDFE_ENVIO);
		// Validacao XML MDFe Lote versão 3.00
		if (xsdFile != null) {
			setListValidacao(DFeUtils.validateXml(enviMDFe, xsdFile.getAbsolutePath()));
			// verifica se o lote está válido, se não estiver retona false e
			// mostra os problemas apresentados pelo validador
			if (!getListValidacao().isEmpty()) {
				LOG.info("|");
				LOG.info("| Problemas encontrados na Validacao do Xml:");
				for (String error : getListValidacao()) {
					LOG.info("| " + error);
				}
				LOG.info("|");
				return false;
			}
		}
		return true;
	}

	/**
	 * Creates an empty list on first access so callers never receive null.
	 */
	public List<String> getListValidacao() {
		if (listValidacao == null) {
			listValidacao = new ArrayList<>();
		}
		return listValidacao;
	}

	public void setListValidacao(final List<String> listValidacao) {
		this.listValidacao = listValidacao;
	}
}
