/*
 * Shared helpers for electronic fiscal documents, built on UtilsBase: saving an NFe batch XML to
 * disk, computing the module 11 check digit of an access key, and turning text into a URL.
 */
package br.com.dortevel.app.util;

import br.com.dortevel.app.exception.NfeException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class DFeUtils extends UtilsBase {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    /**
     * Writes xml to xml/<id>-env-lot.xml under the working directory and returns that relative
     * path, replacing any existing file. The writer uses ISO-8859-1, so characters outside that
     * charset are written as '?'. Any failure is logged and rethrown as an NfeException carrying
     * only e.toString().
     */
    public static String saveLoteNFe(String xml, String id) throws NfeException {
        String nomeArquivo = "";
        try {
            File diretorio = new File("xml/");
            if (!diretorio.exists()) {
                diretorio.mkdirs();
            }
            nomeArquivo = new StringBuilder("xml/").append(id).append("-env-lot.xml").toString();
            try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(nomeArquivo), "ISO-8859-1"))) {
                file.write(xml);
            }
            return nomeArquivo;
        } catch (Exception e) {
            LOG.error("| NfeUtils.saveLoteNFe(): ", e);
            throw new NfeException(e.toString());
        }
    }

    /**
     * Algoritmo de verificação dos dígitos da chave de acesso.
     *
     * @param chave Chave de acesso da NFe.
     * @return Dígito verificador calculado pelo módulo 11.
     */
    public static int modulo11(String chave) {
        // Weights 2 to 9 are applied from the rightmost character leftward and wrap back to 2
        // after 9. Example "123": 3*2 + 2*3 + 1*4 = 16, 16 % 11 = 5, and 11 - 5 gives a digit of
        // 6. The string must hold digits only; other characters are not rejected and add their
        // char value minus '0'.
        int total = 0;
        int peso = 2;
        for (int i = 0; i < chave.length(); i++) {
            total += (chave.charAt(chave.length() - 1 - i) - '0') * peso;
            peso++;
            if (peso == 10) {
                peso = 2;
            }
        }

        int resto = total % 11;
        // A remainder of 0 or 1 would give 11 or 10, which are not single digits, so both map to
        // 0.
        return (resto != 0 && resto != 1) ? 11 - resto : 0;
    }

    public static URL urlOf(String url) throws MalformedURLException {
        // Null or empty text yields null instead of an exception; any other malformed text throws
        // MalformedURLException.
        return (url != null && !"".equals(url)) ? new URL(url) : null;
    }
}
