/*
 * Provides NF-e endpoints for AM under NfeURL, which has one builder for each protocol version and
 * environment. Only homologation version 3 carries any addresses, and even there authorization and
 * its return are empty literals. Both version 4 builders fill all seven slots with empty literals.
 * Production version 3 throws MalformedURLException instead of returning a WsHost.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

/**
 * Url do webservice AM
 */

public class NfeAM extends NfeURL {

    public NfeAM() {
        super();
    }

    /**
     * Every slot gets an empty literal, so this builder yields no version 4 production address.
     */
    @Override
    public WsHost producaoVersao4() throws MalformedURLException {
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
     * Same as producaoVersao4: all seven slots are empty literals.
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
     * Five of the seven slots point at the AM homologation host, while authorization and its
     * return stay empty.
     */
    @Override
    public WsHost homologacaoVersao3() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf(""));
        wsHost.setRetAutorizacao(DFeUtils.urlOf(""));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://homnfe.sefaz.am.gov.br/services2/services/NfeInutilizacao2"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homnfe.sefaz.am.gov.br/services2/services/NfeConsulta2"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://homnfe.sefaz.am.gov.br/services2/services/NfeStatusServico2"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://homnfe.sefaz.am.gov.br/services2/services/cadconsultacadastro2"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homnfe.sefaz.am.gov.br/services2/services/RecepcaoEvento"));

        return wsHost;
    }

    /**
     * Throws on every call, so the checked exception reaches whoever asks for version 3 production
     * endpoints.
     */
    @Override
    public WsHost producaoVersao3() throws MalformedURLException {
        throw new MalformedURLException("Ambiente de produção será liberado apenas em Março de 2014");
    }
}
