/*
 * Builds the fazenda.pr.gov.br address sets for the Cte services by overriding producao and
 * homologacao from CteURL. Every call creates a new WsHost, fills nine slots through
 * DFeUtils.urlOf and returns it; an exception from any urlOf call propagates and no object is
 * returned. homologacao reuses each producao path on the homologacao.cte.fazenda.pr.gov.br host in
 * place of cte.fazenda.pr.gov.br.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class CtePR extends CteURL {

	@Override
	public WsHost producao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		// The service addresses carry a ?wsdl query, except recepcao evento and the empty consulta
		// cadastro entry.
		wsHost.setAutorizacao(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteRecepcao?wsdl"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteRetRecepcao?wsdl"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteCancelamento?wsdl"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteInutilizacao?wsdl"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteConsulta?wsdl"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteStatusServico?wsdl"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteRecepcaoEvento"));
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://cte.fazenda.pr.gov.br/cte/CteRecepcaoOS?wsdl"));
		// Consulta cadastro is given an empty string in both sets, so getConsultaCadastro returns
		// whatever urlOf produces for it.
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		return wsHost;
	}

	@Override
	public WsHost homologacao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteRecepcao?wsdl"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteRetRecepcao?wsdl"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteCancelamento?wsdl"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteInutilizacao?wsdl"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteConsulta?wsdl"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteStatusServico?wsdl"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteRecepcaoEvento"));
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://homologacao.cte.fazenda.pr.gov.br/cte/CteRecepcaoOS?wsdl"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		return wsHost;
	}

}
