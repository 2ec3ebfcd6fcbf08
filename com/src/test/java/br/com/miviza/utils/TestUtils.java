/*
 * Parses "a" as an Integer to get an exception, then prints each line Utils.stackTraceOf returns;
 * nothing is asserted.
 */
package br.com.miviza.utils;

import br.com.velroria.utils.Utils;

import org.junit.Test;

/**
 * Classe para teste do componente Utils
 * 
 */
public class TestUtils {

    @Test
    public void testStackTraceOf() {
        try {
            new Integer("a");
        } catch (final Exception e) {
            for (String linha : Utils.stackTraceOf(e)) {
                System.out.println(linha);
            }
        }
    }
}
