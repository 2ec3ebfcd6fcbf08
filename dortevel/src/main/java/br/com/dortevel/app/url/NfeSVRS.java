/*
 * Endpoint sets for NfeURL.urlOf for a shared virtual service, one method for each environment and
 * schema version. Each method builds a new WsHost, sets its seven service slots and a base host,
 * and returns it. Production uses the nfe host and homologation the nfe-homologacao host, with
 * cadastro on a separate cad host. Version-4 paths end in "4", while version-3 paths are
 * unnumbered or end in "2". Unlike NfeSP and NfeSVAN, every combination here returns a set instead
 * of throwing.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class NfeSVRS extends NfeURL {

    /**
     * The cadastro lookup sits on its own host, so the base host set at the end covers only the
     * other six services.
     */
    @Override
    public WsHost producaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeRetAutorizacao/NFeRetAutorizacao4.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://cad.svrs.rs.gov.br/ws/cadconsultacadastro/cadconsultacadastro4.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx"));
        wsHost.setHost(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br"));
        return wsHost;
    }

    /**
     * Uses the same paths as producaoVersao4 on the homologation host, except the cadastro slot,
     * which gets DFeUtils.urlOf("").
     */
    @Override
    public WsHost homologacaoVersao4() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeRetAutorizacao/NFeRetAutorizacao4.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx"));
        wsHost.setHost(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br"));
        return wsHost;
    }


    /**
     * Version-3 homologation keeps the version-4 host and changes only the path suffixes:
     * NFeAutorizacao4.asmx becomes NFeAutorizacao.asmx and NfeConsulta4.asmx becomes
     * NfeConsulta2.asmx. Unlike the version-4 homologation set, it has a cadastro address, on a
     * cad-homologacao host.
     */
    @Override
    public WsHost homologacaoVersao3() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeRetAutorizacao/NFeRetAutorizacao.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao2.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta2.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico2.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://cad-homologacao.svrs.rs.gov.br/ws/cadconsultacadastro/cadconsultacadastro2.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento.asmx"));
        wsHost.setHost(DFeUtils.urlOf("https://nfe-homologacao.svrs.rs.gov.br"));
        return wsHost;
    }

    /**
     * Applies the same suffix mapping to the production hosts, so toggling Config.isVersao310
     * changes file names but not hosts.
     */
    @Override
    public WsHost producaoVersao3() throws MalformedURLException {
        WsHost wsHost = new WsHost();
        wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao.asmx"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeRetAutorizacao/NFeRetAutorizacao.asmx"));
        wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao2.asmx"));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta2.asmx"));
        wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico2.asmx"));
        wsHost.setConsultaCadastro(DFeUtils.urlOf("https://cad.svrs.rs.gov.br/ws/cadconsultacadastro/cadconsultacadastro2.asmx"));
        wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento.asmx"));
        wsHost.setHost(DFeUtils.urlOf("https://nfe.svrs.rs.gov.br"));
        return wsHost;
    }

}
