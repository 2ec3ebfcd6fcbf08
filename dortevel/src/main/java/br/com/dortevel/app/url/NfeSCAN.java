/*
 * Holds the contingency endpoint sets that NfeURL.urlOf switches to when Config.SCAN is true. They
 * are static methods because this class does not extend NfeURL, so every state subclass reaches
 * them the same way. Each method that returns builds a new WsHost. Only homologacaoVersao3 carries
 * real service addresses, and producaoVersao3 never returns.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class NfeSCAN {

    /**
     * The version-4 sets fill six slots, all from DFeUtils.urlOf(""), and never set the cadastro
     * or host slots.
     */
    public static WsHost homologacaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf(""));
        wsHost.setRetAutorizacao(DFeUtils.urlOf(""));
        wsHost.setInutilizacao(DFeUtils.urlOf(""));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf(""));
        wsHost.setStatusServico(DFeUtils.urlOf(""));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf(""));
        return wsHost;
    }

    public static WsHost producaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf(""));
        wsHost.setRetAutorizacao(DFeUtils.urlOf(""));
        wsHost.setInutilizacao(DFeUtils.urlOf(""));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf(""));
        wsHost.setStatusServico(DFeUtils.urlOf(""));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf(""));
        return wsHost;
    }

    /**
     * Uses one shared national host with a SCAN path segment. The authorization, return and
     * cadastro slots get DFeUtils.urlOf("").
     */
    public static WsHost homologacaoVersao3() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf(""));
        wsHost.setRetAutorizacao(DFeUtils.urlOf(""));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://hom.nfe.fazenda.gov.br/SCAN/NfeInutilizacao2/NfeInutilizacao2.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://hom.nfe.fazenda.gov.br/SCAN/NfeConsulta2/NfeConsulta2.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://hom.nfe.fazenda.gov.br/SCAN/NfeStatusServico2/NfeStatusServico2.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://hom.nfe.fazenda.gov.br/SCAN/RecepcaoEvento/RecepcaoEvento.asmx"));
        wsHost.setHost(DFeUtils.urlOf("https://hom.nfe.fazenda.gov.br"));
        return wsHost;
    }

    /**
     * Always throws, so NfeURL.urlOf raises a MalformedURLException whenever contingency, version
     * 3 and production are selected together.
     */
    public static WsHost producaoVersao3() throws MalformedURLException {
        throw new MalformedURLException("Ambiente de produção será liberado apenas em Março de 2014");
    }
}
