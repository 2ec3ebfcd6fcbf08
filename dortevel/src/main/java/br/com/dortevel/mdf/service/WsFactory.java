/*
 * A single entry point that builds the NF-e webservice client for a given emitter.
 */
package br.com.dortevel.mdf.service;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.exception.UtilsException;

import java.net.MalformedURLException;

/**
 * Cria o serviço de webservice NF-e do emitente
 *
 */
public class WsFactory {

	/**
	 * Each call builds a new WsServiceNFeImpl, and exceptions from its constructor pass through
	 * unchanged.
	 */
	public static WsServiceNFe factoryWs(Emitente emitente) throws UtilsException, MalformedURLException, NfeException {
		return new WsServiceNFeImpl(emitente);
	}

}
