/*
 * Prints a sample string with every non-digit removed, here yielding 1231123123.
 */
package br.com.miviza.utils;

public class RemoveNumeros {

    public static void main(final String[] args) {
        String teste = "1231mj123/123j.";
        teste = teste.replaceAll("\\D", "");
        System.out.println(teste);
    }
}
