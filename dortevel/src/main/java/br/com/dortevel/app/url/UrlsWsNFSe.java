/*
 * Chooses an NfseURL implementation for a UF and returns the WsHost built by its urlOf. Only SC,
 * mapped to NFSeBethaSistemas, has an implementation. Every other listed code, and any unlisted
 * value, sets the variable to null and ends in a MalformedURLException whose message names the UF.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;

import java.net.MalformedURLException;

public class UrlsWsNFSe {

	public WsHost getHost(String uf) throws MalformedURLException {

		NfseURL nfseURL = null;

		if ("AC".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("AL".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("AP".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("AM".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("BA".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("CE".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("DF".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("ES".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("GO".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("MA".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("MT".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("MS".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("MG".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("PA".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("PB".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("PR".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("PE".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("PI".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("RJ".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("RN".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("RS".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("RO".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("RR".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("SC".equalsIgnoreCase(uf))
			nfseURL = new NFSeBethaSistemas();
		else if ("SP".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("SE".equalsIgnoreCase(uf))
			nfseURL = null;
		else if ("TO".equalsIgnoreCase(uf))
			nfseURL = null;

		// Turns the missing mapping into the checked exception that getHost already declares,
		// instead of a NullPointerException on the next line. For example, uf "PR" gives a message
		// ending in ": PR", and a null uf gives one ending in ": null" through string
		// concatenation.
		if (nfseURL == null)
			throw new MalformedURLException("NFS-e nao disponivel para a UF: " + uf);
		return nfseURL.urlOf();

	}

}
