/*
 * True only for non-null text that is not blank after trimming; for example, "  " gives false.
 */
package br.com.dortevel.app.util;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !"".equals(value.trim());
    }
}
