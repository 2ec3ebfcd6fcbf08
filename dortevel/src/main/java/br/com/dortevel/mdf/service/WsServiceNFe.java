/*
 * Declares the NFe web service operations. Each takes the message XML and a UF and returns the
 * service's response as a string or throws NfeException. getListValidacao exposes the validation
 * errors of the implementing service.
 */
package br.com.dortevel.mdf.service;

import br.com.dortevel.app.exception.NfeException;

import java.util.List;

/**
 * Interface para comunicação com Web Services NFe
 */
public interface WsServiceNFe {

	String inutilizacao(final String dadosMsg, final String uf) throws NfeException;

	String autorizacao(final String dadosMsg, final String uf) throws NfeException;

	String evento(final String dadosMsg, final String uf) throws NfeException;

	String retAutorizacao(final String dadosMsg, final String uf) throws NfeException;

	String consultaSituacao(final String dadosMsg, final String uf) throws NfeException;

	String cancelamentoPorEvento(final String dadosMsg, final String uf) throws NfeException;

	List<String> getListValidacao();
}
