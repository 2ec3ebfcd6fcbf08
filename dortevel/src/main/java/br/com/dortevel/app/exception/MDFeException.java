/*
 * Checked exception whose sole state is the message given at construction.
 */
package br.com.dortevel.app.exception;

public class MDFeException extends Exception {

	private static final long serialVersionUID = 3242448465829282605L;

	public MDFeException(String aMensagem) {
		super(aMensagem);
	}

}
