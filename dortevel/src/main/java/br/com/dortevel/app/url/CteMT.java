/*
 * Builds the sefaz.mt.gov.br address sets for the Cte services by overriding producao and
 * homologacao from CteURL. Each call returns a new WsHost with nine slots set through
 * DFeUtils.urlOf and no exception handling, so a failing urlOf call yields no WsHost. producao
 * uses the cte.sefaz.mt.gov.br host and homologacao the homologacao.sefaz.mt.gov.br host, with
 * identical paths.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class CteMT extends CteURL {
	
	@Override
	public WsHost producao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews/services/CteRecepcao"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews/services/CteRetRecepcao"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews/services/CteCancelamento"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews/services/CteInutilizacao"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews/services/CteConsulta"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews/services/CteStatusServico"));
		// The event service sits under ctews2, not the ctews path used by the other services;
		// homologacao mirrors this.
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews2/services/CteRecepcaoEvento"));
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://cte.sefaz.mt.gov.br/ctews/services/CteRecepcaoOS"));
		// Consulta cadastro receives an empty string instead of an address in both sets, so its
		// URL is whatever urlOf makes of that input.
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		return wsHost;
	}

	@Override
	public WsHost homologacao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews/services/CteRecepcao"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews/services/CteRetRecepcao"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews/services/CteCancelamento"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews/services/CteInutilizacao"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews/services/CteConsulta"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews/services/CteStatusServico"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews2/services/CteRecepcaoEvento"));
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://homologacao.sefaz.mt.gov.br/ctews/services/CteRecepcaoOS"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		return wsHost;
	}

}
