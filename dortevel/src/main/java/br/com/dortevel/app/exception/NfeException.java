/*
 * Checked exception holding only the message string it was built with.
 */
package br.com.dortevel.app.exception;

public class NfeException extends Exception {
	
	private static final long serialVersionUID = -4943970505407687010L;
	
	public NfeException(String aMensagem) {
		super(aMensagem);
    }
}
