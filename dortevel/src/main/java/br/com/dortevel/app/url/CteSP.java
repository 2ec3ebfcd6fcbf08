/*
 * Builds the CT-e web service endpoints for SP, one WsHost for each environment, and CteURL.urlOf
 * decides which one a caller gets. Each method creates a new WsHost on every call and passes every
 * literal through DFeUtils.urlOf, so a malformed literal reaches the caller as
 * MalformedURLException. Both methods fill the same nine slots in the same order, and the paths
 * match between environments; only the host differs.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

/**
 * Url do webservice SP
 */

public class CteSP extends CteURL {

    /**
     * The class holds no fields, so nothing is cached between calls to producao and homologacao.
     */
    public CteSP() {
        super();
    }

    /**
     * Production set: eight service slots get SP addresses, and registration lookup gets an empty
     * literal.
     */
    @Override
    public WsHost producao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteRecepcao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteRetRecepcao.asmx"));
        wsHost.setCancelamento(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteCancelamento.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteInutilizacao.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteConsulta.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteStatusServico.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteweb/services/cteRecepcaoEvento.asmx"));
        wsHost.setRecepcaoOS(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/cteWEB/services/cteRecepcaoOS.asmx"));
        // Registration lookup is given an empty literal in both environments, unlike every other
        // slot here.
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));

        return wsHost;
    }

    /**
     * Mirrors producao slot for slot on the homologation host, so a path change made in one method
     * normally has to be repeated in the other.
     */
    @Override
    public WsHost homologacao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteRecepcao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteRetRecepcao.asmx"));
        wsHost.setCancelamento(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteCancelamento.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteInutilizacao.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteConsulta.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteStatusServico.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteweb/services/cteRecepcaoEvento.asmx"));
        wsHost.setRecepcaoOS(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/cteWEB/services/cteRecepcaoOS.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));

        return wsHost;
    }

}
