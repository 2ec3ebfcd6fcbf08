/*
 * Resolves the GNRE endpoints for a UF. Every one of the 27 codes checked in getHost maps to the
 * same gnrePE builder, which fills a new WsHost with three URLs (autorizacao, retAutorizacao and
 * configuracao) from either the homologation or the production host. The environment is fixed when
 * the object is built, so a new instance is needed to pick up a later change to
 * Config.TIP_AMBIENTE.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.Const;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlsWsGNRE {

	/**
	 * Captured once in the constructor; later changes to Config.TIP_AMBIENTE do not affect this
	 * instance.
	 */
	private boolean homologacao;

	public UrlsWsGNRE() {
		super();
		this.homologacao = Config.TIP_AMBIENTE == Const.HOMOLOGACAO_IDX;
	}

	/**
	 * Compares uf case-insensitively. A value outside the listed codes, null included, leaves host
	 * null, and the method returns null instead of throwing, so callers must check the result.
	 */
	public WsHost getHost(String uf) throws MalformedURLException {
		WsHost host = null;

		if ("AC".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("AL".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("AP".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("AM".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("BA".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("CE".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("DF".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("ES".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("GO".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("MA".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("MT".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("MS".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("MG".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("PA".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("PB".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("PR".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("PE".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("PI".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("RJ".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("RN".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("RS".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("RO".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("RR".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("SC".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("SP".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("SE".equalsIgnoreCase(uf))
			host = gnrePE();
		else if ("TO".equalsIgnoreCase(uf))
			host = gnrePE();

		return host;
	}

	/**
	 * Builds a fresh WsHost on each call and sets only the three GNRE URLs; a failure in the URL
	 * constructor reaches getHost's caller as MalformedURLException.
	 */
	private WsHost gnrePE() throws MalformedURLException {
		WsHost host = new WsHost();

		if (homologacao) {
			host.setAutorizacao(new URL("https://www.gnre-h.pe.gov.br/gnreWS/services/GnreLoteRecepcao"));
			host.setRetAutorizacao(new URL("https://www.gnre-h.pe.gov.br/gnreWS/services/GnreResultadoLote"));
			host.setConfiguracao(new URL("https://www.gnre-h.pe.gov.br/gnreWS/services/GnreConfigUF"));
		} else {
			host.setAutorizacao(new URL("https://www.gnre.pe.gov.br/gnreWS/services/GnreLoteRecepcao"));
			host.setRetAutorizacao(new URL("https://www.gnre.pe.gov.br/gnreWS/services/GnreResultadoLote"));
			host.setConfiguracao(new URL("https://www.gnre.pe.gov.br/gnreWS/services/GnreConfigUF"));
		}

		return host;
	}
}
