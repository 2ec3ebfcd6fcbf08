package br.com.velroria.utils;

import br.com.velroria.exception.UtilsValidation;

/**
 * Classe útil para formatar documentos
 * 
 */
public class Format {
    /**
     * Formata o CNPJ parâmetro (com ou sem formatação) como 99.999.999/9999-99
     * 
     * @param cnpj
     * @return String formatada
     * @throws UtilsValidation quando nulo ou sem 14 dígitos
     */
    public static String cnpj(final String cnpj) throws UtilsValidation {
        // Only the digits of the input count, and exactly 14 must remain: "12.345.678/0001-95" and
        // "12345678000195" both pass.
        final String numeros = digitos(cnpj, 14, "CNPJ");
        // Splits the 14 digits into groups of 2-3-3-4-2. The pattern always matches here because
        // numeros holds exactly 14 digits.
        return numeros.replaceAll("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
    }

    /**
     * Formata o CPF parâmetro (com ou sem formatação) como 999.999.999-99
     * 
     * @param cpf
     * @return String formatada
     * @throws UtilsValidation quando nulo ou sem 11 dígitos
     */
    public static String cpf(final String cpf) throws UtilsValidation {
        final String numeros = digitos(cpf, 11, "CPF");
        return numeros.replaceAll("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
    }

    /**
     * Throws with the document name when valor is null, or when the count of digits left after
     * dropping every non-digit differs from tamanho. The message for a wrong count repeats the raw
     * input.
     */
    private static String digitos(final String valor, final int tamanho, final String nome) throws UtilsValidation {
        if (valor == null) {
            throw new UtilsValidation(nome + " não informado.");
        }
        final String numeros = Int.soNumeros(valor);
        if (numeros.length() != tamanho) {
            throw new UtilsValidation(nome + " inválido: " + valor);
        }
        return numeros;
    }
}
