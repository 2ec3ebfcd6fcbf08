/*
 * Prints whether Utils.isValidateEmail accepts a sample address, printing the stack trace if the
 * call throws.
 */
package br.com.miviza.utils;

import br.com.velroria.utils.Utils;

public class TestValidaEmail {
    public static void main(final String[] args) {
        try {
            final String email = "fulano@empresa.example";
            System.out.println(Utils.isValidateEmail(email));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
