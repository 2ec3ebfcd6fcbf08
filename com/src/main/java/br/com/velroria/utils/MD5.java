package br.com.velroria.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Função útil para trabalhar com MD5
 * 
 */
public class MD5 {
    /**
     * Gerar valor MD5 através de uma String parâmetro
     * 
     * @param strValue
     * @return String MD5
     * @throws NoSuchAlgorithmException
     */
    public static String valueOf(final String strValue) throws NoSuchAlgorithmException {
        final MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, so non-ASCII input may hash differently
        // between machines. A null value throws NullPointerException.
        md.update(strValue.getBytes());
        return HexString.toString(md.digest());
    }

    /**
     * Compara 2 String de MD5 e devolve se são iguais (ignorando case)
     * 
     * @param value1
     * @param value2
     * @return boolean se os valores sçao iguais
     * @throws NoSuchAlgorithmException
     */
    public static boolean conpareTo(final String value1, final String value2) throws NoSuchAlgorithmException {
        // Uppercase and lowercase hex compare as equal. A null on either side always gives false.
        if (value1 != null && value2 != null) {
            return value1.toUpperCase().equals(value2.toUpperCase());
        } else {
            return false;
        }
    }
}
