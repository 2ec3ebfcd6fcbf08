/*
 * Holds the CT-e endpoints for SVRS as two WsHost builders, and CteURL.urlOf chooses between them
 * from the configured environment index. Each call creates a new WsHost and converts every literal
 * with DFeUtils.urlOf, whose MalformedURLException propagates out of the method. The service paths
 * are the same in production and homologation, so the two methods should be edited together.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

/**
 * Url do webservice SVRS
 */

public class CteSVRS extends CteURL {

    public CteSVRS() {
        super();
    }

    /**
     * Production set: the eight service slots point at the SVRS production hosts.
     */
    @Override
    public WsHost producao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("https://cte.svrs.rs.gov.br/ws/cterecepcao/CteRecepcao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://cte.svrs.rs.gov.br/ws/cteretrecepcao/cteRetRecepcao.asmx"));
        wsHost.setCancelamento(DFeUtils.urlOf("https://cte.sefaz.rs.gov.br/ws/ctecancelamento/ctecancelamento.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://cte.svrs.rs.gov.br/ws/cteinutilizacao/cteinutilizacao.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://cte.svrs.rs.gov.br/ws/cteconsulta/CteConsulta.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://cte.svrs.rs.gov.br/ws/ctestatusservico/CteStatusServico.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://cte.svrs.rs.gov.br/ws/cterecepcaoevento/cterecepcaoevento.asmx"));
        wsHost.setRecepcaoOS(DFeUtils.urlOf("https://cte.svrs.rs.gov.br/ws/cterecepcaoos/cterecepcaoos.asmx"));
        // Registration lookup is left as an empty literal in both environments, as in CteSP.
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));

        return wsHost;
    }

    /**
     * The same nine setters run in the same order as in producao, pointing at the homologation
     * hosts.
     */
    @Override
    public WsHost homologacao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("https://cte-homologacao.svrs.rs.gov.br/ws/cterecepcao/CteRecepcao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://cte-homologacao.svrs.rs.gov.br/ws/cteretrecepcao/cteRetRecepcao.asmx"));
        wsHost.setCancelamento(DFeUtils.urlOf("https://homologacao.cte.sefaz.rs.gov.br/ws/ctecancelamento/ctecancelamento.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://cte-homologacao.svrs.rs.gov.br/ws/cteinutilizacao/cteinutilizacao.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://cte-homologacao.svrs.rs.gov.br/ws/cteconsulta/CteConsulta.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://cte-homologacao.svrs.rs.gov.br/ws/ctestatusservico/CteStatusServico.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://cte-homologacao.svrs.rs.gov.br/ws/cterecepcaoevento/cterecepcaoevento.asmx"));
        wsHost.setRecepcaoOS(DFeUtils.urlOf("https://cte-homologacao.svrs.rs.gov.br/ws/cterecepcaoos/cterecepcaoos.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));

        return wsHost;
    }
}
