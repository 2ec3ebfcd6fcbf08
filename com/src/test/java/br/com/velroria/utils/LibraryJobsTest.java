/*
 * JUnit 4 tests that call the velroria utility classes with fixed inputs and assert exact results.
 * They cover date parsing and formatting, MD5 hex digests, digit extraction, stack trace lines and
 * e-mail checks.
 */
package br.com.velroria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class LibraryJobsTest {

    @Test
    public void datasIdaEVolta() throws Exception {
        Date data = UtilsDate.str2date("25/12/2026 13:45:10", UtilsDate.DATE_DMY_HHMMSS_SEPARADOR_BARRA);
        assertEquals("2026-12-25", UtilsDate.format(data, UtilsDate.DATE_YMD_SEPARADOR_HIFEN));
        // Converting to the XML date form and back must give a Date equal to the parsed one.
        assertEquals(data, UtilsDate.xmlDateToDate(UtilsDate.dateToXMLDate(data)));
        assertEquals(null, UtilsDate.str2date("", UtilsDate.DATE_YMD_SEPARADOR_SEM));
        Date meiaNoite = UtilsDate.str2date("25/12/2026 00:30:00", UtilsDate.DATE_DMY_HHMMSS_SEPARADOR_BARRA);
        // The expected text fixes the hour at 00 and not 12 for a time just after midnight.
        assertEquals("25-12-2026 00:30:00", UtilsDate.format(meiaNoite, UtilsDate.DATE_DMY_HHMMSS_SEPARADOR_HIFEN));
    }

    @Test
    public void md5EmHexadecimal() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.valueOf("abc"));
        // The expected digest is in uppercase, so this asserts that conpareTo matches digests
        // regardless of letter case.
        assertTrue(MD5.conpareTo(MD5.valueOf("abc"), "900150983CD24FB0D6963F7D28E17F72"));
    }

    @Test
    public void numerosDeObjetosEStrings() {
        assertEquals(42, Int.valueOf((Object) Integer.valueOf(42)));
        assertEquals(0, Int.valueOf((Object) null));
        assertEquals(0, Int.valueOf("x1"));
        assertEquals("1231123", Int.soNumeros("1231mj123/."));
    }

    @Test
    public void stackTraceComCausaELog() {
        Exception e = new IllegalStateException("fora", new NumberFormatException("a"));
        List<String> linhas = Utils.stackTraceOf(e);
        assertEquals("java.lang.IllegalStateException: fora", linhas.get(0));
        // The exception is built inside this method, so its first frame, which is the second line,
        // names the method.
        assertTrue(linhas.get(1).contains("stackTraceComCausaELog"));
        assertTrue(linhas.contains("Caused by: java.lang.NumberFormatException: a"));
    }

    @Test
    public void validaEmail() {
        assertTrue(Utils.isValidateEmail("fulano@empresa.example"));
        // There is no dot after the @, so the final label of two or more letters that the pattern
        // requires cannot match.
        assertFalse(Utils.isValidateEmail("fulano@empresa"));
        assertFalse(Utils.isValidateEmail("fulano empresa.example"));
        assertFalse(Utils.isValidateEmail(null));
    }
}
