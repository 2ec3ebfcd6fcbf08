/*
 * Builds the cte.ms.gov.br address sets for the Cte services by overriding producao and
 * homologacao from CteURL. Each call returns a new WsHost with nine slots filled via
 * DFeUtils.urlOf, leaving configuracao and host null. Any exception from urlOf leaves the method
 * without a result. Both sets share their paths and differ only in the host,
 * producao.cte.ms.gov.br versus homologacao.cte.ms.gov.br.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

public class CteMS extends CteURL {

	@Override
	public WsHost producao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CteRecepcao.asmx"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CteRetRecepcao.asmx"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CteCancelamento.asmx"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CteInutilizacao.asmx"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CteConsulta.asmx"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CteStatusServico.asmx"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CteRecepcaoEvento.asmx"));		
		// Unlike the other Cte builders shown, this one gives consulta cadastro a full address in
		// both sets.
		wsHost.setConsultaCadastro(DFeUtils.urlOf("https://producao.cte.ms.gov.br/cteWEB/CadConsultaCadastro.asmx"));
		// Recepcao OS is served under /ws/ with no .asmx suffix, unlike the /cteWEB/ services
		// above; the homologacao set follows the same pattern.
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://producao.cte.ms.gov.br/ws/CteRecepcaoOS"));
		return wsHost;
	}

	@Override
	public WsHost homologacao() throws MalformedURLException {
		WsHost wsHost = new WsHost();
		wsHost.setAutorizacao(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CteRecepcao.asmx"));
		wsHost.setRetAutorizacao(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CteRetRecepcao.asmx"));
		wsHost.setCancelamento(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CteCancelamento.asmx"));
		wsHost.setInutilizacao(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CteInutilizacao.asmx"));
		wsHost.setConsultaProtocolo(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CteConsulta.asmx"));
		wsHost.setStatusServico(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CteStatusServico.asmx"));
		wsHost.setRecepcaoEvento(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CteRecepcaoEvento.asmx"));		
		wsHost.setConsultaCadastro(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/cteWEB/CadConsultaCadastro.asmx"));
		wsHost.setRecepcaoOS(DFeUtils.urlOf("https://homologacao.cte.ms.gov.br/ws/CteRecepcaoOS"));
		return wsHost;
	}

}
