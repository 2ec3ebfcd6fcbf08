package br.com.velroria.utils;

/**
 * Classe útil para trabalhar com números Integer
 * 
 */
public class Int {
    /**
     * Retira do Objeto parâmetro uma String com caracteres numéricos, em seguida
     * transforma para Integer
     * 
     * @param objInt
     * @return int
     */
    public static int valueOf(final Object objInt) {
        // Any failure, including text that is not numeric or is outside the int range, yields 0. A
        // result of 0 cannot be told apart from bad input.
        try {
            // Null becomes empty and other values are trimmed, so " 42 " parses as 42.
            final String strInt = Str.valueOf(objInt);
            if (strInt == null || "".equals(strInt)) {
                return 0;
            } else {
                return Integer.parseInt(strInt);
            }
        } catch (final Exception e) {
            return 0;
        }
    }

    /**
     * Retira da String parâmetro uma String com caracteres numéricos, em seguida
     * transforma para Integer
     * 
     * @param strInt
     * @return int
     */
    public static int valueOf(final String strInt) {
        // Unlike the Object overload, the text is not trimmed, so " 42" fails to parse and returns
        // 0.
        try {
            if (strInt == null || "".equals(strInt)) {
                return 0;
            } else {
                return Integer.parseInt(strInt);
            }
        } catch (final Exception e) {
            return 0;
        }
    }

    /**
     * Método para retornar somente os números do parâmetro String
     * 
     * @param strValue
     * @return String somente números
     */
    public static String soNumeros(String strValue) {
        if (strValue != null || "".equals(strValue)) {
            // Removes every non-digit, e.g. "1231mj123/." becomes "1231123". A null input comes
            // back as null.
            strValue = strValue.replaceAll("\\D", "");
        }
        return strValue;
    }
}
