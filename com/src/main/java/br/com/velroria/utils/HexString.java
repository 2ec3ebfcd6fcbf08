package br.com.velroria.utils;

/**
 * Classe útil para representar bytes em hexadecimal
 * 
 */
public class HexString {
    /**
     * Transforma o array de bytes parâmetro em String hexadecimal
     * 
     * @param bytes
     * @return String hexadecimal (2 caracteres por byte)
     */
    public static String toString(final byte[] bytes) {
        final StringBuilder hex = new StringBuilder();
        for (final byte b : bytes) {
            // Masking with 0xff maps negative bytes to 0..255, so each byte gives exactly two
            // lowercase hex digits, e.g. -1 gives "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
