/*
 * Wraps a cause; getMessage puts the optional local text in front, e.g. local "ler: " with an
 * IOException("x") gives "ler: java.io.IOException: x".
 */
package br.com.dortevel.app.exception;

/**
 * Classe de Exception para o Cte
 * 
 */
public class CteException extends Exception {

	private static final long serialVersionUID = 4754968572274027538L;

	private final String local;

	public CteException(String local, Throwable throwable) {
		super(throwable);
		this.local = local;
	}

	@Override
	public String getMessage() {
		if (local != null) {
			return local.concat(super.getMessage());
		} else {
			return super.getMessage();
		}

	}
}
