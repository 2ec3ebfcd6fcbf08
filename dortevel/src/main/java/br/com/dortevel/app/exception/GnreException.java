/*
 * Checked exception that carries only the message text passed in.
 */
package br.com.dortevel.app.exception;

public class GnreException extends Exception {

	private static final long serialVersionUID = -5007325226112700178L;
	
	public GnreException(String aMensagem) {
		super(aMensagem);
	}
}
