package br.com.velroria.utils;

/**
 * Classe útil para trabalhar com Strings
 * 
 */
public class Str {
    /**
     * Devolve o valor String do Objeto parâmetro, ou vazio quando nulo
     * 
     * @param objValue
     * @return String
     */
    public static String valueOf(final Object objValue) {
        // Never returns null. Null becomes empty, and any other value is its toString() with
        // surrounding whitespace removed.
        return objValue == null ? "" : objValue.toString().trim();
    }
}
