package br.com.velroria.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Utilitários gerais: stack trace em linhas e validação de e-mail
 * 
 */
public class Utils {

    /**
     * Requires one @, a domain with at least one dot, and a last label of two or more letters. \w
     * also admits digits and underscores.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Devolve o stack trace da exceção (e das suas causas), uma linha por item
     * 
     * @param e
     * @return linhas do stack trace
     */
    public static List<String> stackTraceOf(final Throwable e) {
        final List<String> linhas = new ArrayList<String>();
        Throwable causa = e;
        while (causa != null) {
            // Only the first entry has no "Caused by: " prefix, matching the usual printed stack
            // trace layout.
            linhas.add((causa == e ? "" : "Caused by: ") + causa.toString());
            for (final StackTraceElement elemento : causa.getStackTrace()) {
                linhas.add("\tat " + elemento.toString());
            }
            // A cause that refers to itself ends the walk instead of looping forever.
            causa = causa.getCause() == causa ? null : causa.getCause();
        }
        return linhas;
    }

    /**
     * Registra no log (nível error) o stack trace da exceção, linha a linha, com o prefixo
     * 
     * @param log
     * @param prefix
     * @param e
     */
    public static void stackTraceOf(final Logger log, final String prefix, final Throwable e) {
        // Each line becomes its own error entry, so every entry carries the prefix.
        for (final String linha : stackTraceOf(e)) {
            log.error(prefix + linha);
        }
    }

    /**
     * Verifica se o e-mail parâmetro é válido
     * 
     * @param email
     * @return boolean
     */
    public static boolean isValidateEmail(final String email) {
        // Surrounding whitespace is ignored. Null is reported as invalid instead of throwing.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
