/*
 * JUnit tests of Format.cnpj and Format.cpf. Each formatter must throw UtilsValidation for null or
 * nine-digit input. For valid input it must return the masked form whether the input is bare
 * digits, fully punctuated or partly punctuated, so the tests require any punctuation already
 * present to be ignored.
 */
package br.com.miviza.utils;

import br.com.velroria.exception.UtilsValidation;
import br.com.velroria.utils.Format;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;

public class TestFormat {

    /**
     * Empty hook; the tests share no state.
     */
    @Before
    public void setUp() {
    }

    /**
     * Nine digits is short of a CNPJ, so the call must throw and the reassignment is never
     * reached.
     */
    @Test(expected = UtilsValidation.class)
    public void testFormatCnpj_Invalido() throws UtilsValidation {
        String cnpj = "123123123";
        cnpj = Format.cnpj(cnpj);
    }

    @Test(expected = UtilsValidation.class)
    public void testFormatCnpj_Null() throws UtilsValidation {
        String cnpj = null;
        cnpj = Format.cnpj(cnpj);
    }

    @Test
    public void testFormatCnpj_Valido() throws UtilsValidation {
        String cnpj = "12545856359854";
        cnpj = Format.cnpj(cnpj);
        // Fourteen digits grouped 2-3-3-4-2 with dots, slash and hyphen.
        Assert.assertEquals("12.545.856/3598-54", cnpj);
    }

    @Test
    public void testFormatCnpj_ValidoFormatado() throws UtilsValidation {
        String cnpj = "12.545.856/3598-54";
        cnpj = Format.cnpj(cnpj);
        Assert.assertEquals("12.545.856/3598-54", cnpj);
    }

    @Test
    public void testFormatCnpj_ValidoFormatadoParcial() throws UtilsValidation {
        // The missing dot and slash must be restored.
        String cnpj = "12.5458563598-54";
        cnpj = Format.cnpj(cnpj);
        Assert.assertEquals("12.545.856/3598-54", cnpj);
    }

    @Test(expected = UtilsValidation.class)
    public void testFormatCpf_Invalido() throws UtilsValidation {
        String cpf = "123123123";
        cpf = Format.cpf(cpf);
    }

    @Test(expected = UtilsValidation.class)
    public void testFormatCpf_Null() throws UtilsValidation {
        String cpf = null;
        cpf = Format.cpf(cpf);
    }

    @Test
    public void testFormatCpf_Valido() throws UtilsValidation {
        String cpf = "12545258542";
        cpf = Format.cpf(cpf);
        // Eleven digits grouped 3-3-3-2 with dots and hyphen.
        Assert.assertEquals("125.452.585-42", cpf);
    }

    @Test
    public void testFormatCpf_ValidoFormatado() throws UtilsValidation {
        String cpf = "125.452.585-42";
        cpf = Format.cpf(cpf);
        Assert.assertEquals("125.452.585-42", cpf);
    }

    @Test
    public void testFormatCpf_ValidoFormatadoParcial() throws UtilsValidation {
        // The missing dots and hyphen must be restored.
        String cpf = "125452.58542";
        cpf = Format.cpf(cpf);
        Assert.assertEquals("125.452.585-42", cpf);
    }
}
