/*
 * Sends NF-e XML messages to the state web services for lot authorization, receipt lookup,
 * disabling number ranges, cancellation and other events, and status lookup, and returns the
 * service's reply string. Each public operation gets the endpoint for the given uf from a lazily
 * created UrlsWsNFe. It then picks the version 3 or version 4 client class by the global
 * Config.isVersao310 flag. Several operations first check the XML against an XSD; errors go into
 * listValidacao and are logged, and the call returns early without contacting the service. The
 * constructor hands the issuer's state host to DFeUtils.loadCertificado before any operation can
 * run. Most public operations rethrow any exception as NfeException built from e.toString().
 */
package br.com.dortevel.mdf.service;

import static br.com.dortevel.app.util.DFeUtils.validateXml;
import static br.com.dortevel.app.util.XsdUtils.XSD_CCE_ENV;
import static br.com.dortevel.app.util.XsdUtils.XSD_NFE3_ENVI;
import static br.com.dortevel.app.util.XsdUtils.XSD_NFE3_INUT;
import static br.com.dortevel.app.util.XsdUtils.XSD_NFE_ENVI;
import static br.com.dortevel.app.util.XsdUtils.XSD_NFE_EVENTO_CANC;
import static br.com.dortevel.app.util.XsdUtils.XSD_NFE_INUT;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.exception.UtilsException;
import br.com.dortevel.app.url.UrlsWsNFe;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.TypeDocument;
import br.com.dortevel.mdf.ws.WsNFe3Autorizacao;
import br.com.dortevel.mdf.ws.WsNFe3ConsultaSituacao;
import br.com.dortevel.mdf.ws.WsNFe3Inutilizacao;
import br.com.dortevel.mdf.ws.WsNFe3RecepcaoEvento;
import br.com.dortevel.mdf.ws.WsNFe3RetAutorizacao;
import br.com.dortevel.mdf.ws.WsNFe4Autorizacao;
import br.com.dortevel.mdf.ws.WsNFe4ConsultaSituacao;
import br.com.dortevel.mdf.ws.WsNFe4Inutilizacao;
import br.com.dortevel.mdf.ws.WsNFe4RecepcaoEvento;
import br.com.dortevel.mdf.ws.WsNFe4RetAutorizacao;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WsServiceNFeImpl implements WsServiceNFe {
	
	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	/**
	 * Created on the first getWsHost call, which is the constructor's call, and reused for every
	 * later URL lookup.
	 */
	private UrlsWsNFe urlsWsNFe;
	/**
	 * Errors from the most recent XSD validation; each validating call replaces it, so after a
	 * call that returned null or "" it holds that call's errors.
	 */
	private List<String> listValidacao;
	
	/**
	 * Looks up the host of the issuer's own state, emitente.getEstado(), not of any later uf
	 * argument, and passes it with TypeDocument.NFE to the certificate loader; exceptions here are
	 * not wrapped.
	 */
	public WsServiceNFeImpl(Emitente emitente) throws UtilsException, MalformedURLException, NfeException {
		DFeUtils.loadCertificado(emitente, getWsHost(emitente.getEstado()).getHost(), TypeDocument.NFE);
	}

	/**
	 * Returns null when the lot fails the schema, and callers then read getListValidacao. For
	 * example, with Config.isVersao310 true the lot is checked against XSD_NFE3_ENVI and sent by
	 * WsNFe3Autorizacao to getWsHost(uf).getAutorizacao(). Errors from the validation and the call
	 * are wrapped alike.
	 */
	public String autorizacao(String enviNFe, String uf) throws NfeException {
		try {
			LOG.info("|");
			if (!isOkValidacaoLoteNFe(enviNFe)) {
				return null;
			}
			if (Config.isVersao310) {
				return autorizacaov3(enviNFe, uf);
			} else {
				return autorizacaov4(enviNFe, uf);
			}
		} catch (Exception e) {
			LOG.error("| WsServiceNFe.enviNfe(): ", e);
			throw new NfeException(e.toString());
		}
	}

	/**
	 * Sends the message with no schema check; the versioned helpers wrap their own exceptions.
	 */
	public String retAutorizacao(String nfeDadosMsg, String uf) throws NfeException {
		if (Config.isVersao310) {
			return retAutorizacaoV3(nfeDadosMsg, uf);
		} else {
			return retAutorizacaoV4(nfeDadosMsg, uf);

		}
	}

	/**
	 * Unlike autorizacao, a schema failure returns an empty string rather than null.
	 */
	public String inutilizacao(String nfeDadosMsg, String uf) throws NfeException {
		try {
			if (!isOkValidacaoInutilizacao(nfeDadosMsg)) {
				return "";
			}
			LOG.info("| Arquivo validado com sucesso.");
			if (Config.isVersao310) {
				return inutilizacaoV3(nfeDadosMsg, uf);
			} else {
				return inutilizacaoV4(nfeDadosMsg, uf);
			}
		} catch (Exception e) {
			LOG.error("| WsServiceNFe2.inutNFe():", e);
			throw new NfeException(e.toString());
		}

	}

	/**
	 * Uses the cancellation event schema in both versions and posts to the same RecepcaoEvento
	 * endpoint as evento. The finally block logs the end line even when validation fails and null
	 * is returned.
	 */
	public String cancelamentoPorEvento(String nfeDadosMsg, String uf) throws NfeException {
		try {
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services: ".concat(Config.versaoSefaz));
			File xsdFile = new File(XSD_NFE_EVENTO_CANC);
			setListValidacao(validateXml(nfeDadosMsg, xsdFile.getAbsolutePath()));
			if (!getListValidacao().isEmpty()) {
				LOG.info("|");
				LOG.info("| Problemas encontrados na Validacao do Xml:");
				for (String error : listValidacao) {
					LOG.info("| " + error);
				}
				LOG.info("|");
				return null;
			}
			// The URL is resolved only after validation passes, so an invalid message never
			// triggers a host lookup.
			URL url = getWsHost(uf).getRecepcaoEvento();
			LOG.info("| Arquivo validado com sucesso.");
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services");
			LOG.info("| Endereço Sitio WS.: " + url.toString());
			if (Config.isVersao310) {
				WsNFe3RecepcaoEvento recepcaoEvento = new WsNFe3RecepcaoEvento();
				return recepcaoEvento.execute(nfeDadosMsg, url, uf);
			} else {
				WsNFe4RecepcaoEvento recepcaoEvento = new WsNFe4RecepcaoEvento();
				return recepcaoEvento.execute(nfeDadosMsg, url, uf);
			}
		} catch (Exception e) {
			LOG.error("| WsServiceNFeImpl.cancelamentoPorEvento():", e);
			throw new NfeException(e.toString());
		} finally {
			LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		}
	}

	/**
	 * Same flow as cancelamentoPorEvento, but the message is checked against the XSD_CCE_ENV
	 * schema, again for both versions.
	 */
	public String evento(String envEvento, String uf) throws NfeException {
		try {
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services: ".concat(Config.versaoSefaz));
			File xsdFile = new File(XSD_CCE_ENV);
			setListValidacao(validateXml(envEvento, xsdFile.getAbsolutePath()));
			if (!getListValidacao().isEmpty()) {
				LOG.info("|");
				LOG.info("| Problemas encontrados na Validacao do Xml:");
				for (String error : listValidacao) {
					LOG.info("| " + error);
				}
				LOG.info("|");
				return null;
			}
			URL url = getWsHost(uf).getRecepcaoEvento();
			LOG.info("| Arquivo validado com sucesso.");
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services");
			LOG.info("| Endereço Sitio WS.: " + url.toString());
			if (Config.isVersao310) {
				WsNFe3RecepcaoEvento recepcaoEvento = new WsNFe3RecepcaoEvento();
				return recepcaoEvento.execute(envEvento, url, uf);
			} else {
				WsNFe4RecepcaoEvento recepcaoEvento = new WsNFe4RecepcaoEvento();
				return recepcaoEvento.execute(envEvento, url, uf);
			}
		} catch (Exception e) {
			LOG.error("| WsServiceNFe2.envEvento(): ", e);
			throw new NfeException(e.toString());
		} finally {
			LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		}
	}

	/**
	 * No schema check; the request goes to the host's ConsultaProtocolo endpoint.
	 */
	public String consultaSituacao(String nfeDadosMsg, String uf) throws NfeException {
		try {
			URL url = getWsHost(uf).getConsultaProtocolo();
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services: ".concat(Config.versaoSefaz));
			LOG.info("| Endereço Sitio WS.: " + url.toString());
			if (Config.isVersao310) {
				WsNFe3ConsultaSituacao consultaSituacao = new WsNFe3ConsultaSituacao();
				return consultaSituacao.execute(nfeDadosMsg, url, uf);
			} else {
				WsNFe4ConsultaSituacao consultaSituacao = new WsNFe4ConsultaSituacao();
				return consultaSituacao.execute(nfeDadosMsg, url, uf);
			}
		} catch (Exception e) {
			LOG.error("| WsServiceNFeImpl.consSitNfe(): ", e);
			throw new NfeException(e.toString());
		} finally {
			LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		}
	}

	/**
	 * Lazily creates an empty list, so this never returns null, even before any validation or
	 * after a null was set.
	 */
	public List<String> getListValidacao() {
		if (listValidacao == null) {
			listValidacao = new ArrayList<>();
		}
		return listValidacao;
	}

	/**
	 * Replaces the stored list with the one given, which may be null; getListValidacao covers that
	 * case.
	 */
	public void setListValidacao(List<String> listValidacao) {
		this.listValidacao = listValidacao;
	}
	
	/**
	 * Builds UrlsWsNFe once and lets MalformedURLException through, so callers that catch
	 * Exception wrap it into NfeException.
	 */
	public WsHost getWsHost(String uf) throws MalformedURLException {
		if(urlsWsNFe == null) {
			urlsWsNFe = new UrlsWsNFe();
		}
		return urlsWsNFe.getHost(uf);
	}

	/**
	 * Runs only after isOkValidacaoLoteNFe returned true, which is why it logs a successful
	 * validation. Exceptions propagate to autorizacao, which wraps them.
	 */
	private String autorizacaov3(String enviNFe, String uf) throws MalformedURLException, NfeException {
		URL url = getWsHost(uf).getAutorizacao();
		LOG.info("| Arquivo validado com sucesso.");
		LOG.info("|");
		LOG.info("| Inicio acesso Web Services");
		LOG.info("| Endereço Sitio WS.: " + url.toString());
		try {
			WsNFe3Autorizacao autorizacao = new WsNFe3Autorizacao();
			return autorizacao.execute(enviNFe, url, uf);
		} finally {
			LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		}
	}

	/**
	 * Same as autorizacaov3 but uses the version 4 client; the endpoint comes from the same
	 * getAutorizacao lookup.
	 */
	private String autorizacaov4(String enviNFe, String uf) throws MalformedURLException, NfeException {
		URL url = getWsHost(uf).getAutorizacao();
		LOG.info("| Arquivo validado com sucesso.");
		LOG.info("|");
		LOG.info("| Inicio acesso Web Services");
		LOG.info("| Endereço Sitio WS.: " + url.toString());
		try {
			WsNFe4Autorizacao nfe4Autorizacao = new WsNFe4Autorizacao();
			return nfe4Autorizacao.execute(enviNFe, url, uf);
		} finally {
			LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		}
	}

	/**
	 * Wraps its own exceptions, so retAutorizacao needs no try block.
	 */
	private String retAutorizacaoV3(String nfeDadosMsg, String uf) throws NfeException {
		try {
			URL url = getWsHost(uf).getRetAutorizacao();
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services: ".concat(Config.versaoSefaz));
			LOG.info("| Endereço Sitio WS.: " + url.toString());
			WsNFe3RetAutorizacao wsNFeRetAutorizacao = new WsNFe3RetAutorizacao();
			return wsNFeRetAutorizacao.execute(nfeDadosMsg, url, uf);
		} catch (Exception e) {
			LOG.error("| WsServiceNFeImpl.consultaReciboNFe310:", e);
			throw new NfeException(e.toString());
		} finally {
			LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		}
	}

	/**
	 * Version 4 counterpart of retAutorizacaoV3, using the same getRetAutorizacao endpoint.
	 */
	private String retAutorizacaoV4(String nfeDadosMsg, String uf) throws NfeException {
		try {
			URL url = getWsHost(uf).getRetAutorizacao();
			LOG.info("|");
			LOG.info("| Inicio acesso Web Services: ".concat(Config.versaoSefaz));
			LOG.info("| Endereço Sitio WS.: " + url.toString());
			WsNFe4RetAutorizacao retAutorizacao = new WsNFe4RetAutorizacao();
			return retAutorizacao.execute(nfeDadosMsg, url, uf);
		} catch (Exception e) {
			LOG.error("| WsServiceNFeImpl.consultaReciboNFe400():", e);
			throw new NfeException(e.toString());
		} finally {
			LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		}
	}

	/**
	 * Has no finally, so the end line is logged only when execute returns normally; a thrown
	 * exception reaches inutilizacao's catch.
	 */
	private String inutilizacaoV3(String nfeDadosMsg, String uf) throws NfeException, MalformedURLException {
		URL url = getWsHost(uf).getInutilizacao();
		LOG.info("|");
		LOG.info("| Inicio acesso Web Services: ".concat(Config.versaoSefaz));
		LOG.info("| Endereço Sitio WS.: " + url.toString());
		WsNFe3Inutilizacao wsInutilizacao = new WsNFe3Inutilizacao();
		String retorno = wsInutilizacao.execute(nfeDadosMsg, url, uf);
		LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		return retorno;
	}

	/**
	 * Version 4 counterpart of inutilizacaoV3, with the same logging behaviour when execute
	 * throws.
	 */
	private String inutilizacaoV4(String nfeDadosMsg, String uf) throws NfeException, MalformedURLException {
		URL url = getWsHost(uf).getInutilizacao();
		LOG.info("|");
		LOG.info("| Inicio acesso Web Services: ".concat(Config.versaoSefaz));
		LOG.info("| Endereço Sitio WS.: " + url.toString());
		WsNFe4Inutilizacao wsInutilizacao = new WsNFe4Inutilizacao();
		String retorno = wsInutilizacao.execute(nfeDadosMsg, url, uf);
		LOG.info("| Fim acesso Web Services: ".concat(Config.versaoSefaz));
		return retorno;
	}

	/**
	 * Picks XSD_NFE3_INUT when version 3.10 is active and XSD_NFE_INUT otherwise. It then stores
	 * the errors and logs each one, returning false if there are any.
	 */
	private boolean isOkValidacaoInutilizacao(String inutNFe) throws Exception {
		LOG.info("| Inicio validando inutNFe: ".concat(Config.versaoSefaz));
		File xsdFile = null;
		if (Config.isVersao310) {
			xsdFile = new File(XSD_NFE3_INUT);
		} else {
			xsdFile = new File(XSD_NFE_INUT);
		}
		setListValidacao(validateXml(inutNFe, xsdFile.getAbsolutePath()));
		if (!getListValidacao().isEmpty()) {
			LOG.info("|");
			LOG.info("| Problemas encontrados na Validacao do Xml:");
			// Reads the field directly; it is non-null here because getListValidacao just returned
			// a non-empty list held in it.
			for (String error : listValidacao) {
				LOG.info("| " + error);
			}
			LOG.info("|");
			return false;
		}
		return true;
	}

	/**
	 * Picks XSD_NFE3_ENVI or XSD_NFE_ENVI by the same version flag, and returns false after
	 * logging each error when validation finds problems.
	 */
	private boolean isOkValidacaoLoteNFe(String enviNFe) throws Exception {
		LOG.info("| Inicio validando enviNFe: ".concat(Config.versaoSefaz));
		File xsdFile = null;
		if (Config.isVersao310) {
			xsdFile = new File(XSD_NFE3_ENVI);
		} else {
			xsdFile = new File(XSD_NFE_ENVI);
		}
		if (xsdFile != null) {
			setListValidacao(validateXml(enviNFe, xsdFile.getAbsolutePath()));
			if (!getListValidacao().isEmpty()) {
				LOG.info("|");
				LOG.info("| Problemas encontrados na Validacao do Xml:");
				for (String error : listValidacao) {
					LOG.info("| " + error);
				}
				LOG.info("|");
				return false;
			}
		}
		return true;
	}

}
