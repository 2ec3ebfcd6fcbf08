/*
 * Builds the fazenda.mg.gov.br address sets for the Cte services by overriding producao and
 * homologacao from CteURL. Each call creates a fresh WsHost and fills nine of its slots through
 * DFeUtils.urlOf, so changing a returned object never affects later calls. Neither method catches
 * anything: an exception from any urlOf call ends it with no WsHost returned. The homologacao set
 * repeats the producao paths on the hcte host instead of cte.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class CteMG extends CteURL {

	@Override
	public WsHost producao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/CteRecepcao"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/CteRetRecepcao"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/CteCancelamento"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/CteInutilizacao"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/CteConsulta"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/CteStatusServico"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/RecepcaoEvento"));
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://cte.fazenda.mg.gov.br/cte/services/CteRecepcaoOS"));
		// Consulta cadastro gets an empty string rather than a service address, so
		// getConsultaCadastro returns whatever urlOf yields for that input.
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		return wsHost;
	}

	@Override
	public WsHost homologacao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/CteRecepcao"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/CteRetRecepcao"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/CteCancelamento"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/CteInutilizacao"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/CteConsulta"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/CteStatusServico"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/RecepcaoEvento"));
		// Unlike its producao counterpart, this address carries a ?wsdl query.
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://hcte.fazenda.mg.gov.br/cte/services/CteRecepcaoOS?wsdl"));
		wsHost.setConsultaCadastro(DFeUtils.urlOf(""));
		return wsHost;
	}

}
