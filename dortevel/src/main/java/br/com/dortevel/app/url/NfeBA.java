/*
 * Supplies NF-e endpoints for BA through NfeURL's four version-and-environment builders. Only
 * production version 4 carries addresses, all on the BA production host. Both homologation
 * builders fill all seven slots with empty literals, and production version 3 throws
 * MalformedURLException. Each literal passes through DFeUtils.urlOf, and its exception propagates
 * out of the builder.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

/**
 * Url do webservice BA
 *
 */

public class NfeBA extends NfeURL {

    public NfeBA() {
        super();
    }

    /**
     * Builds a new WsHost per call with seven service slots; unlike the CT-e classes, no
     * cancellation slot is set.
     */
    @Override
    public WsHost producaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.sefaz.ba.gov.br/webservices/NFeAutorizacao4/NFeAutorizacao4.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.sefaz.ba.gov.br/webservices/NFeRetAutorizacao4/NFeRetAutorizacao4.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.sefaz.ba.gov.br/webservices/NFeInutilizacao4/NFeInutilizacao4.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.sefaz.ba.gov.br/webservices/NFeConsultaProtocolo4/NFeConsultaProtocolo4.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.sefaz.ba.gov.br/webservices/NFeStatusServico4/NFeStatusServico4.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://nfe.sefaz.ba.gov.br/webservices/CadConsultaCadastro4/CadConsultaCadastro4.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.sefaz.ba.gov.br/webservices/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx"));

        return wsHost;
    }

    /**
     * All seven homologation version 4 slots are empty literals, so BA has no homologation
     * addresses in this class.
     */
    @Override
    public WsHost homologacaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf(""));
        wsHost.setRetAutorizacao(DFeUtils.urlOf(""));
        wsHost.setInutilizacao(DFeUtils.urlOf(""));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf(""));
        wsHost.setStatusServico(DFeUtils.urlOf(""));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf(""));

        return wsHost;
    }

    /**
     * Version 3 homologation is likewise all empty literals.
     */
    @Override
    public WsHost homologacaoVersao3() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf(""));
        wsHost.setRetAutorizacao(DFeUtils.urlOf(""));
        wsHost.setInutilizacao(DFeUtils.urlOf(""));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf(""));
        wsHost.setStatusServico(DFeUtils.urlOf(""));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf(""));

        return wsHost;
    }

    /**
     * Always throws, so version 3 production ends in an exception for BA, as it does for AM and
     * CE.
     */
    @Override
    public WsHost producaoVersao3() throws MalformedURLException {
        throw new MalformedURLException("Ambiente de produção será liberado apenas em Março de 2014");
    }
}
