package br.com.velroria.exception;

/**
 * Classe exception para tratamento de erros no componentes Utils
 *
 */
public class UtilsValidation extends Exception {

    /**
     * Construtor da classe
     */
    public UtilsValidation(String msg) {
        // The message given here is what getMessage() returns.
        super(msg);
    }
}
