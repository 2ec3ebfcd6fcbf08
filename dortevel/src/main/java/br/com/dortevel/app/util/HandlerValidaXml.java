package br.com.dortevel.app.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Coleta as mensagens da validacao do XML contra o XSD.
 */
public class HandlerValidaXml implements ErrorHandler {

	/**
	 * The list returned by getListError() is this same list, so it keeps growing if the handler is
	 * reused.
	 */
	private final List<String> listError = new ArrayList<String>();

	public void warning(SAXParseException e) {
		// aviso nao invalida o documento
	}

	/**
	 * Errors and fatal errors both count as validation failures.
	 */
	public void error(SAXParseException e) {
		listError.add(e.getMessage());
	}

	public void fatalError(SAXParseException e) {
		listError.add(e.getMessage());
	}

	public List<String> getListError() {
		return listError;
	}
}
