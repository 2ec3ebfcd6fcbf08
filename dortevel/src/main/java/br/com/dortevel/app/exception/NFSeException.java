/*
 * Checked exception; its constructor just forwards the message to Exception.
 */
package br.com.dortevel.app.exception;

public class NFSeException extends Exception {

	private static final long serialVersionUID = 3830994803075146594L;

	public NFSeException(String aMensagem) {
		super(aMensagem);
	}

}
