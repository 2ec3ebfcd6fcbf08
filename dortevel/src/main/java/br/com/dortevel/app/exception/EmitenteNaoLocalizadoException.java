/*
 * Checked exception carrying only a caller-supplied message; callers must catch or declare it.
 */
package br.com.dortevel.app.exception;

public class EmitenteNaoLocalizadoException extends Exception {

	private static final long serialVersionUID = -3258092149144512567L;

	public EmitenteNaoLocalizadoException(String message) {
		super(message);
	}
}
