/*
 * Builds the CT-e endpoints for SVSP in the form CteURL expects, returning a new WsHost for
 * production or for homologation. Most paths share the SP service tree used by CteSP. Unlike
 * CteSP, this class gives registration lookup an address and leaves OS reception as an empty
 * literal. Every literal goes through DFeUtils.urlOf, so any MalformedURLException it throws
 * propagates through CteURL.urlOf to its caller.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

/**
 * Url do webservice SVSP
 */

public class CteSVSP extends CteURL {

    public CteSVSP() {
        super();
    }

    /**
     * Production endpoints are rebuilt on each call, so changes a caller makes to the returned
     * WsHost are not seen by later calls.
     */
    @Override
    public WsHost producao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteRecepcao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/CteRetRecepcao.asmx"));
        wsHost.setCancelamento(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/CteCancelamento.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteInutilizacao.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/CteConsulta.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/CteStatusServico.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteweb/services/cteRecepcaoEvento.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://nfe.sefaz.pe.gov.br/nfe-service/services/CadConsultaCadastro2"));
        // OS reception is given an empty literal in both environments, so this class offers no OS
        // address.
        wsHost.setRecepcaoOS(DFeUtils.urlOf(""));

        return wsHost;
    }

    /**
     * Homologation mirrors producao path for path, apart from the homologation hosts.
     */
    @Override
    public WsHost homologacao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/CteRecepcao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/CteRetRecepcao.asmx"));
        wsHost.setCancelamento(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/CteCancelamento.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteInutilizacao.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/CteConsulta.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/CteStatusServico.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteweb/services/cteRecepcaoEvento.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://nfehomolog.sefaz.pe.gov.br/nfe-service/services/CadConsultaCadastro2"));
        wsHost.setRecepcaoOS(DFeUtils.urlOf(""));

        return wsHost;
    }
}
