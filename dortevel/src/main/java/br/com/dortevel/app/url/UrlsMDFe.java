/*
 * Builds a WsHost holding five service URLs (autorizacao, retAutorizacao, recepcaoEvento,
 * consultaProtocolo and statusServico) from one fixed provider, choosing the homologation or the
 * production host set from Config.TIP_AMBIENTE. Callers get the shared instance through
 * getInstance and then call getHost. No UF is taken, so every state gets the same endpoints.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.Const;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlsMDFe {

	private static UrlsMDFe urlsMDFe;

	private UrlsMDFe() {
		super();
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards; the
	 * private constructor keeps other code from making more.
	 */
	public static UrlsMDFe getInstance() {
		if (urlsMDFe == null) {
			urlsMDFe = new UrlsMDFe();
		}
		return urlsMDFe;
	}

	public WsHost getHost() throws MalformedURLException {
		return svrs();
	}

	private WsHost svrs() throws MalformedURLException {
		// Read on every call rather than cached, so the next getHost sees any change to
		// Config.TIP_AMBIENTE; any value other than Const.HOMOLOGACAO_IDX selects the production
		// URLs.
		boolean homologacao = Config.TIP_AMBIENTE == Const.HOMOLOGACAO_IDX;

		WsHost host = new WsHost();

		if (homologacao) {
			host.setAutorizacao(new URL("https://mdfe-homologacao.svrs.rs.gov.br/ws/mdferecepcao/MDFeRecepcao.asmx"));
			host.setRetAutorizacao(new URL("https://mdfe-homologacao.svrs.rs.gov.br/ws/mdferetrecepcao/MDFeRetRecepcao.asmx"));

			host.setRecepcaoEvento(new URL("https://mdfe-homologacao.svrs.rs.gov.br/ws/mdferecepcaoevento/MDFeRecepcaoEvento.asmx"));
			host.setConsultaProtocolo(new URL("https://mdfe-homologacao.svrs.rs.gov.br/ws/mdfeconsulta/MDFeConsulta.asmx"));
			host.setStatusServico(new URL("https://mdfe-homologacao.svrs.rs.gov.br/ws/mdfestatusservico/MDFeStatusServico.asmx"));
		} else {
			host.setAutorizacao(new URL("https://mdfe.svrs.rs.gov.br/ws/mdferecepcao/MDFeRecepcao.asmx"));
			host.setRetAutorizacao(new URL("https://mdfe.svrs.rs.gov.br/ws/mdferetrecepcao/MDFeRetRecepcao.asmx"));

			host.setRecepcaoEvento(new URL("https://mdfe.svrs.rs.gov.br/ws/mdferecepcaoevento/MDFeRecepcaoEvento.asmx"));
			host.setConsultaProtocolo(new URL("https://mdfe.svrs.rs.gov.br/ws/mdfeconsulta/MDFeConsulta.asmx"));
			host.setStatusServico(new URL("https://mdfe.svrs.rs.gov.br/ws/mdfestatusservico/MDFeStatusServico.asmx"));
		}

		return host;
	}
}
