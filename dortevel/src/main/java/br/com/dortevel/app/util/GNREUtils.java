/*
 * Cleans a GNRE response. After normalizeXML, it strips the ns1: prefix and its namespace
 * declaration so the elements carry no namespace, then passes the text through utf8Value.
 */
package br.com.dortevel.app.util;

public class GNREUtils extends UtilsBase {

    public static String normalizedRetorno(String xml) {
        String xmlLote = normalizeXML(xml);
        if (xmlLote != null && !"".equals(xmlLote)) {
            xmlLote = xmlLote.replaceAll("ns1:", "");
            xmlLote = xmlLote.replaceAll(" xmlns:ns1=\"http://www.gnre.pe.gov.br\"", "");
        }
        return utf8Value(xmlLote, false);
    }
}
