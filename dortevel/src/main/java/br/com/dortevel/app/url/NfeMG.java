/*
 * Supplies one tax authority's endpoint sets through the four NfeURL lookups. Each building method
 * makes a new WsHost, assigns its seven service slots through DFeUtils.urlOf in the shared order,
 * and returns it without keeping any reference. Production and homologation version 4 use the same
 * path prefix and endpoint names and differ in host name only. Production version 3 never builds a
 * map and always throws.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class NfeMG extends NfeURL {

	/**
	 * Returns a new object on every call. The slots are set one after another, so an exception
	 * from any urlOf call stops the method before the object is handed out.
	 */
	@Override
	public WsHost producaoVersao4() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.mg.gov.br/nfe2/services/NFeAutorizacao4"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://nfe.fazenda.mg.gov.br/nfe2/services/NFeRetAutorizacao4"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://nfe.fazenda.mg.gov.br/nfe2/services/NFeInutilizacao4"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://nfe.fazenda.mg.gov.br/nfe2/services/NFeConsultaProtocolo4"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://nfe.fazenda.mg.gov.br/nfe2/services/NFeStatusServico4"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://nfe.fazenda.mg.gov.br/nfe2/services/NFeRecepcaoEvento4"));
		return wsHost;
	}

	/**
	 * The paths are the same as the production map's, slot by slot, and only the host name
	 * differs. A path changed in one map needs the matching change in the other.
	 */
	@Override
	public WsHost homologacaoVersao4() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeAutorizacao4"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeRetAutorizacao4"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeInutilizacao4"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeConsultaProtocolo4"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeStatusServico4"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf(""));
		return wsHost;
	}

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
	 * Always throws the checked MalformedURLException, so callers asking for production with
	 * version 3 must catch it rather than read a WsHost.
	 */
	@Override
	public WsHost producaoVersao3() throws MalformedURLException {
		throw new MalformedURLException("Ambiente de produção será liberado apenas em Março de 2014");
	}

}
