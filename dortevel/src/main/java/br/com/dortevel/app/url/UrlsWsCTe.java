/*
 * Maps a UF code, compared case-insensitively, to a CteURL implementation and returns the WsHost
 * that implementation builds through urlOf. Eighteen UFs share CteSVRS; AP, PE and RR share
 * CteSVSP; MT, MS, MG, PR, RS and SP each have their own class. A new instance is created on each
 * call, so no state is kept between lookups.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;

import java.net.MalformedURLException;

public class UrlsWsCTe {

	public WsHost getHost(String uf) throws MalformedURLException {

		CteURL cteURL = null;

		if ("AC".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("AL".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("AM".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("BA".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("CE".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("DF".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("ES".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("GO".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("MA".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("PA".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("PB".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("PI".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("RJ".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("RN".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("RO".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("SC".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("SE".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("TO".equalsIgnoreCase(uf))
			cteURL = new CteSVRS();
		else if ("AP".equalsIgnoreCase(uf))
			cteURL = new CteSVSP();
		else if ("PE".equalsIgnoreCase(uf))
			cteURL = new CteSVSP();
		else if ("RR".equalsIgnoreCase(uf))
			cteURL = new CteSVSP();
		else if ("MT".equalsIgnoreCase(uf))
			cteURL = new CteMT();
		else if ("MS".equalsIgnoreCase(uf))
			cteURL = new CteMS();
		else if ("MG".equalsIgnoreCase(uf))
			cteURL = new CteMG();
		else if ("PR".equalsIgnoreCase(uf))
			cteURL = new CtePR();
		else if ("RS".equalsIgnoreCase(uf))
			cteURL = new CteRS();
		else if ("SP".equalsIgnoreCase(uf))
			cteURL = new CteSP();

		// cteURL is still null here when uf matches none of the 27 codes, a null uf included, and
		// in that case this call throws NullPointerException. For example, "sp" matches "SP" and
		// yields CteSP's host.
		return cteURL.urlOf();
	}

}
