/*
 * Endpoint sets for NfeURL.urlOf for one state, with one method for each environment and version.
 * The version-4 methods put every slot, including cadastro and the base host, on a single host per
 * environment, with flat lowercase file names directly under /ws. Homologation differs from
 * production only in a host prefix. The version-3 methods give no service addresses: homologation
 * fills its slots from DFeUtils.urlOf(""), and production throws.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class NfeSP extends NfeURL {

    /**
     * Sets all eight slots on one host. Each service file sits directly under /ws with no
     * per-service folder, unlike the layout in NfeRS and NfeSVRS.
     */
    @Override
    public WsHost producaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/ws/nfeautorizacao4.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/ws/nferetautorizacao4.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/ws/nfeinutilizacao4.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/ws/nfeconsultaprotocolo4.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/ws/nfestatusservico4.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/ws/cadconsultacadastro4.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br/ws/nferecepcaoevento4.asmx"));
        wsHost.setHost(DFeUtils.urlOf("https://nfe.fazenda.sp.gov.br"));
        return wsHost;
    }

    /**
     * Uses the same file names as producaoVersao4 on the homologation host, so a change to a
     * service path normally has to be made in both methods.
     */
    @Override
    public WsHost homologacaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/ws/nfeautorizacao4.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/ws/nferetautorizacao4.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/ws/nfeinutilizacao4.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/ws/nfeconsultaprotocolo4.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/ws/nfestatusservico4.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/ws/cadconsultacadastro4.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br/ws/nferecepcaoevento4.asmx"));
        wsHost.setHost(DFeUtils.urlOf("https://homologacao.nfe.fazenda.sp.gov.br"));
        return wsHost;
    }

    /**
     * Fills seven slots from DFeUtils.urlOf("") and never sets the host, so code reading the host
     * from this set gets whatever WsHost holds without it.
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
     * Always throws MalformedURLException, so choosing production with version 3 for this state
     * fails inside NfeURL.urlOf before any request is built.
     */
    @Override
    public WsHost producaoVersao3() throws MalformedURLException {
        throw new MalformedURLException("Ambiente de produção será liberado apenas em Março de 2014");
    }
}
