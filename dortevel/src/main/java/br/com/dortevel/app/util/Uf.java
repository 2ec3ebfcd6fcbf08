/*
 * Maps two-letter state abbreviations to two-digit numeric code strings. The 27 public constants
 * hold the codes. valueOf compares its input against each abbreviation without regard to case, and
 * it returns the matching constant or throws UtilsException when nothing matches.
 */
package br.com.dortevel.app.util;

import br.com.dortevel.app.exception.UtilsException;

public class Uf {

    /**
     * Codes are strings, not ints, and they are not contiguous: 18 to 20, 30 and 34, among others,
     * are unused. They therefore cannot be derived by counting from one another.
     */
    public static final String RONDONIA = "11";
    public static final String ACRE = "12";
    public static final String AMAZONAS = "13";
    public static final String RORAIMA = "14";
    public static final String PARA = "15";
    public static final String AMAPA = "16";
    public static final String TOCANTINS = "17";
    public static final String MARANHAO = "21";
    public static final String PIAUI = "22";
    public static final String CEARA = "23";
    public static final String RIO_GRANDE_NORTE = "24";
    public static final String PARAIBA = "25";
    public static final String PERNANBUCO = "26";
    public static final String ALAGOAS = "27";
    public static final String SERGIPE = "28";
    public static final String BAHIA = "29";
    public static final String MINAS_GERAIS = "31";
    public static final String ESPIRITO_SANTO = "32";
    public static final String RIO_JANEIRO = "33";
    public static final String SAO_PAULO = "35";
    public static final String PARANA = "41";
    public static final String SANTA_CATARINA = "42";
    public static final String RIO_GRANDE_SUL = "43";
    public static final String MATO_GROSSO_SUL = "50";
    public static final String MATO_GROSSO = "51";
    public static final String GOIAS = "52";
    public static final String DISTRITO_FEDERAL = "53";

    /**
     * Checks each of the 27 abbreviations in turn; for example, "sp" fails every test until
     * "SP".equalsIgnoreCase matches, and then "35" is returned. Because the literal is the
     * receiver, a null argument makes every equalsIgnoreCase return false and ends in the
     * exception rather than a NullPointerException. Empty text or padded text such as " SP" also
     * throws, since no trimming is done.
     */
    public static String valueOf(String uf) throws UtilsException {

        if ("AC".equalsIgnoreCase(uf)) {
            return ACRE;
        } else if ("AL".equalsIgnoreCase(uf)) {
            return ALAGOAS;
        } else if ("AP".equalsIgnoreCase(uf)) {
            return AMAPA;
        } else if ("AM".equalsIgnoreCase(uf)) {
            return AMAZONAS;
        } else if ("BA".equalsIgnoreCase(uf)) {
            return BAHIA;
        } else if ("CE".equalsIgnoreCase(uf)) {
            return CEARA;
        } else if ("DF".equalsIgnoreCase(uf)) {
            return DISTRITO_FEDERAL;
        } else if ("ES".equalsIgnoreCase(uf)) {
            return ESPIRITO_SANTO;
        } else if ("GO".equalsIgnoreCase(uf)) {
            return GOIAS;
        } else if ("MA".equalsIgnoreCase(uf)) {
            return MARANHAO;
        } else if ("MT".equalsIgnoreCase(uf)) {
            return MATO_GROSSO;
        } else if ("MS".equalsIgnoreCase(uf)) {
            return MATO_GROSSO_SUL;
        } else if ("MG".equalsIgnoreCase(uf)) {
            return MINAS_GERAIS;
        } else if ("PA".equalsIgnoreCase(uf)) {
            return PARA;
        } else if ("PB".equalsIgnoreCase(uf)) {
            return PARAIBA;
        } else if ("PR".equalsIgnoreCase(uf)) {
            return PARANA;
        } else if ("PE".equalsIgnoreCase(uf)) {
            return PERNANBUCO;
        } else if ("PI".equalsIgnoreCase(uf)) {
            return PIAUI;
        } else if ("RJ".equalsIgnoreCase(uf)) {
            return RIO_JANEIRO;
        } else if ("RN".equalsIgnoreCase(uf)) {
            return RIO_GRANDE_NORTE;
        } else if ("RS".equalsIgnoreCase(uf)) {
            return RIO_GRANDE_SUL;
        } else if ("RO".equalsIgnoreCase(uf)) {
            return RONDONIA;
        } else if ("RR".equalsIgnoreCase(uf)) {
            return RORAIMA;
        } else if ("SC".equalsIgnoreCase(uf)) {
            return SANTA_CATARINA;
        } else if ("SP".equalsIgnoreCase(uf)) {
            return SAO_PAULO;
        } else if ("SE".equalsIgnoreCase(uf)) {
            return SERGIPE;
        } else if ("TO".equalsIgnoreCase(uf)) {
            return TOCANTINS;
        } else {
            // Reached for null, empty or unknown input. The message is the same in every case, so
            // it does not say which value was rejected.
            throw new UtilsException("Estado inválido");
        }
    }

}
