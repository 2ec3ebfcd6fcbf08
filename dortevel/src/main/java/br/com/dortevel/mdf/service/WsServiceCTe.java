/*
 * Routes CT-e messages to per-state web service endpoints. Each method resolves the URL for its uf
 * through a lazily built UrlsWsCTe, logs the address and hands the SOAP exchange to a dedicated
 * Ws* class. The constructor loads the emitter's certificate against its own state's authorization
 * URL, so it runs before any call. enviCTe, inutilizacaoCTe and envEvento first validate the XML
 * against an XSD, store the errors in listValidacao and return null if any exist. Callers then
 * read getListValidacao to tell a rejected message from a service reply.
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
import br.com.dortevel.mdf.ws.WsCTeConsulta;
import br.com.dortevel.mdf.ws.WsCTeEvento;
import br.com.dortevel.mdf.ws.WsCTeInutilizacao;
import br.com.dortevel.mdf.ws.WsCTeRecepcao;
import br.com.dortevel.mdf.ws.WsCTeRetRecepcao;
import br.com.dortevel.mdf.ws.WsCTeStatusServico;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WsServiceCTe {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);
    /**
     * Built on first use by getWsHost and reused for every later state lookup; the constructor
     * causes that first use.
     */
    private UrlsWsCTe urlsWsCTe;
    /**
     * Holds the errors of the latest validating call; retRecepcaoCTe, consultaCte and
     * consStatusCTe leave it as it was.
     */
    private List<String> listValidacao;

    public WsServiceCTe(Emitente emitente)
            throws UtilsException, MalformedURLException, NfeException {
        // The certificate is chosen by the emitter's state, while each later method takes its own
        // uf, so a call may target a state other than this one.
        CTeUtils.loadCertificado(emitente, getWsHost(emitente.getEstado()).getAutorizacao(), TypeDocument.CTE);
    }

    /**
     * Returns the service reply, or null when XSD validation finds errors. A CteException from the
     * delegate passes through as is, and any other exception is wrapped with this method's name.
     */
    public String enviCTe(final String dadosMsg, final String uf) throws CteException {
        try {
            LOG.info("|");
            LOG.info("| Inicio validando enviCTe.");

            // Remove the ns2 signature namespace declaration before validating
            String dados = dadosMsg.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            final File xsdFile = new File(XsdUtils.XSD_CTE_ENVI);
            // If validateXml returns null, getListValidacao stores an empty list in the field, so
            // the loop below never reads null.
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

            final URL url = getWsHost(uf).getAutorizacao();

            // This inner finally logs the end marker only once the web service step is reached, so
            // a validation failure returns null without it.
            try {
                LOG.info("| Arquivo validado com sucesso.");
                LOG.info("|");
                LOG.info("| Inicio acesso Web Services");
                LOG.info("| Endereço Sitio WS.: " + url.toString());

                final WsCTeRecepcao wsCTeRecepcao = new WsCTeRecepcao();

                // The stripped message is sent rather than dadosMsg, so the service receives
                // exactly what was validated.
                return wsCTeRecepcao.execute(dados, url, uf);
            } finally {
                LOG.info("| Fim acesso Web Services");
            }
        } catch (CteException ex) {
            throw ex;
        } catch (final Exception ex) {
            throw new CteException("| WsServiceCTe.enviCTe():", ex);
        }
    }

    /**
     * No validation here. The finally belongs to the outer try, so the end marker is logged even
     * when the URL lookup throws.
     */
    public String retRecepcaoCTe(final String dadosMsg, final String uf) throws CteException {
        try {
            final URL url = getWsHost(uf).getRetAutorizacao();

            LOG.info("|");
            LOG.info("| Inicio acesso Web Services");
            LOG.info("| Endereço Sitio WS.: " + url.toString());

            final WsCTeRetRecepcao wsCTeRetRecepcao = new WsCTeRetRecepcao();

            return wsCTeRetRecepcao.execute(dadosMsg, url, uf);
        } catch (CteException ex) {
            throw ex;
        } catch (final Exception ex) {
            throw new CteException("| WsServiceCTe.retRecepcaoCTe():", ex);
        } finally {
            LOG.info("| Fim acesso Web Services");
        }
    }

    /**
     * Sends dadosMsg unchanged and unvalidated to the state's protocol consultation endpoint, with
     * the same rethrow-or-wrap handling as retRecepcaoCTe.
     */
    public String consultaCte(final String dadosMsg, final String uf) throws CteException {
        try {
            final URL url = getWsHost(uf).getConsultaProtocolo();

            LOG.info("|");
            LOG.info("| Inicio acesso Web Services");
            LOG.info("| Endereço Sitio WS.: " + url.toString());

            final WsCTeConsulta wsCTeConsulta = new WsCTeConsulta();

            return wsCTeConsulta.execute(dadosMsg, url, uf);
        } catch (CteException ex) {
            throw ex;
        } catch (final Exception ex) {
            throw new CteException("| WsServiceCTe.consultaCte():", ex);
        } finally {
            LOG.info("| Fim acesso Web Services");
        }
    }

    /**
     * Validates the original message without stripping the signature namespace declaration, unlike
     * enviCTe, and returns null on any XSD error.
     */
    public String inutilizacaoCTe(final String dadosMsg, final String uf) throws CteException {
        try {
            final File xsdFile = new File(XsdUtils.XSD_CTE_INUT);
            setListValidacao(CTeUtils.validateXml(dadosMsg, xsdFile.getAbsolutePath()));

            if (!getListValidacao().isEmpty()) {
                LOG.info("|");
                LOG.info("| Problemas encontrados na Validacao do Xml:");
                for (final String error : listValidacao) {
                    LOG.info("| " + error);
                }
                LOG.info("|");
                return null;
            }

            final URL url = getWsHost(uf).getInutilizacao();
            LOG.info("| Arquivo validado com sucesso.");

            try {
                LOG.info("|");
                LOG.info("| Inicio acesso Web Services");
                LOG.info("| Endereço Sitio WS.: " + url.toString());

                final WsCTeInutilizacao wsCTeInutilizacao = new WsCTeInutilizacao();

                return wsCTeInutilizacao.execute(dadosMsg, url, uf);
            } finally {
                LOG.info("| Fim acesso Web Services");
            }
        } catch (CteException ex) {
            throw ex;
        } catch (final Exception ex) {
            throw new CteException("| WsServiceCTe.inutilizacaoCTe():", ex);
        }
    }

    public String consStatusCTe(final String dadosMsg, final String uf) throws CteException {
        try {
            final URL url = getWsHost(uf).getStatusServico();

            LOG.info("|");
            LOG.info("| Inicio acesso Web Services");
            LOG.info("| Endereço Sitio WS.: " + url.toString());

            final WsCTeStatusServico wsCteStatusServico = new WsCTeStatusServico();

            return wsCteStatusServico.execute(dadosMsg, url, uf);
        } catch (CteException ex) {
            throw ex;
        } catch (final Exception ex) {
            throw new CteException("| WsServiceCTe.consStatusCTe():", ex);
        } finally {
            LOG.info("| Fim acesso Web Services");
        }
    }

    /**
     * There is no finally here: the end marker is logged only after a reply arrives, not when
     * validation fails or the call throws.
     */
    public String envEvento(final String envEvento, final String uf) throws CteException {
        try {
            LOG.info("|");
            LOG.info("| Inicio validando envEvento CT-e (v2.00).");

            final File xsdFile = new File(XsdUtils.XSD_CTE_EVENTO);
            setListValidacao(CTeUtils.validateXml(envEvento, xsdFile.getAbsolutePath()));

            if (!getListValidacao().isEmpty()) {
                LOG.info("|");
                LOG.info("| Problemas encontrados na Validacao do Xml:");
                for (final String error : listValidacao) {
                    LOG.info("| " + error);
                }
                LOG.info("|");
                return null;
            }

            final URL url = getWsHost(uf).getRecepcaoEvento();
            LOG.info("| Arquivo validado com sucesso.");

            LOG.info("|");
            LOG.info("| Inicio acesso Web Services");
            LOG.info("| Endereço Sitio WS.: " + url.toString());

            final WsCTeEvento wsCTeEvento = new WsCTeEvento();
            final String retorno = wsCTeEvento.execute(envEvento, url, uf);

            LOG.info("| Fim acesso Web Services (v2.00).");

            return retorno;
        } catch (CteException ex) {
            throw ex;
        } catch (final Exception ex) {
            throw new CteException("| WsServiceCTe.envEvento():", ex);
        }
    }

    /**
     * Replaces a null list with an empty one, so callers can test isEmpty without a null check.
     */
    public List<String> getListValidacao() {
        if (listValidacao == null)
            listValidacao = new ArrayList<String>();
        return listValidacao;
    }

    public void setListValidacao(List<String> listValidacao) {
        this.listValidacao = listValidacao;
    }

    /**
     * The MalformedURLException declared here propagates from the constructor but is wrapped in
     * CteException by every public method.
     */
    private WsHost getWsHost(String uf) throws MalformedURLException {
        if (urlsWsCTe == null) {
            urlsWsCTe = new UrlsWsCTe();
        }
        return urlsWsCTe.getHost(uf);
    }

}
