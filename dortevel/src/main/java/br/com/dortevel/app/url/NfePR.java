/*
 * Answers all four NfeURL lookups for one tax authority with a fully built map, and none of them
 * throws on purpose. Each call creates a new WsHost and fills seven service slots through
 * DFeUtils.urlOf. Every map here also sets the host slot to the root of the server it points at.
 * The version-4 maps share paths and differ by host prefix only. The version-3 maps use another
 * domain, end each address with a WSDL query, and mirror each other across environments in the
 * same way.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class NfePR extends NfeURL {

	/**
	 * Besides the seven service slots, this map also sets the host slot, which the other classes
	 * shown here never assign. The host slot is set last and holds only the scheme and server name
	 * shared by every service URL above it.
	 */
	@Override
	public WsHost producaoVersao4() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br/nfe/NFeAutorizacao4"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br/nfe/NFeRetAutorizacao4"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br/nfe/NFeInutilizacao4"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br/nfe/NFeConsultaProtocolo4"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br/nfe/NFeStatusServico4"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br/nfe/CadConsultaCadastro4"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br/nfe/NFeRecepcaoEvento4"));
		wsHost.setHost(DFeUtils.urlOf("https://nfe.sefa.pr.gov.br"));
		return wsHost;
	}

	/**
	 * The paths match producaoVersao4 slot by slot, and the host gains a homologation prefix. The
	 * host slot changes with them, so the root and the service URLs always point at the same
	 * server.
	 */
	@Override
	public WsHost homologacaoVersao4() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeAutorizacao4"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeRetAutorizacao4"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeInutilizacao4"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeConsultaProtocolo4"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeStatusServico4"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br/nfe/CadConsultaCadastro4"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeRecepcaoEvento4"));
		wsHost.setHost(DFeUtils.urlOf("https://homologacao.nfe.sefa.pr.gov.br"));
		return wsHost;
	}

	/**
	 * The version-3 addresses live on a different domain from the version-4 ones and each ends in
	 * a WSDL query, so neither family can be turned into the other by changing the version number
	 * alone. The ConsultaProtocolo, ConsultaCadastro and RecepcaoEvento slots also use endpoint
	 * names or numbers that break the pattern of the other slots.
	 */
	@Override
	public WsHost homologacaoVersao3() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br/nfe/NFeAutorizacao3?wsdl"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br/nfe/NFeRetAutorizacao3?wsdl"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br/nfe/NFeInutilizacao3?wsdl"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br/nfe/NFeConsulta3?wsdl"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br/nfe/NFeStatusServico3?wsdl"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br/nfe/CadConsultaCadastro2?wsdl"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br/nfe/NFeRecepcaoEvento?wsdl"));
		wsHost.setHost(DFeUtils.urlOf("https://homologacao.nfe.fazenda.pr.gov.br"));
		return wsHost;
	}

	/**
	 * Unlike the sibling classes, production version 3 returns a full map here instead of
	 * throwing. It mirrors homologacaoVersao3 slot by slot, with the production host in every URL
	 * and in the host slot.
	 */
	@Override
	public WsHost producaoVersao3() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br/nfe/NFeAutorizacao3?wsdl"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br/nfe/NFeRetAutorizacao3?wsdl"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br/nfe/NFeInutilizacao3?wsdl"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br/nfe/NFeConsulta3?wsdl"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br/nfe/NFeStatusServico3?wsdl"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br/nfe/CadConsultaCadastro2?wsdl"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br/nfe/NFeRecepcaoEvento?wsdl"));
		wsHost.setHost(DFeUtils.urlOf("https://nfe.fazenda.pr.gov.br"));
		return wsHost;
	}

}
