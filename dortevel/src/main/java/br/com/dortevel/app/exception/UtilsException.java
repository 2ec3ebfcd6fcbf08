/*
 * Two constructors: the message one leaves local null, so getMessage returns that text unchanged;
 * the cause one gives the cause's toString, prefixed by local when it is non-null.
 */
package br.com.dortevel.app.exception;

/**
 * Classe de exception para a classe Utils.
 * 
 */
public class UtilsException extends Exception {

	private static final long serialVersionUID = 2876074506844456706L;
	private String local;

	public UtilsException(String message) {
		super(message);
	}

	public UtilsException(String local, Throwable throwable) {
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
