/*
 * Runs one-time upkeep at startup; start has a single step. If the token configuration file at
 * Const.TOKEN_CFG is missing, DFeUtils.createConfigA3 is asked to create it for a token-type A3
 * certificate, and the older conf/Token.cfg is then deleted. Errors are logged and not rethrown.
 */
package br.com.dortevel.app.util;

import br.com.velroria.utils.Utils;

import java.io.File;

import org.apache.log4j.Logger;

public class Atualizacao {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    private Atualizacao() {
    }

    public static void start() {
        atualizaArquivoToken();
    }

    private static void atualizaArquivoToken() {
        File fileTokenNew = null;
        File fileTokenOld = null;
        try {
            fileTokenNew = new File(Const.TOKEN_CFG);
            if (!fileTokenNew.exists()) {
                DFeUtils.createConfigA3(Const.TPCERT_A3_TOKEN);
                // The old file is checked only when the new one was missing, and only after
                // createConfigA3 returned without throwing. Once Token-1.cfg exists, this step
                // does nothing.
                fileTokenOld = new File("conf/Token.cfg");
                // Remove o arquivo de configuração antigo do Token
                if (fileTokenOld.exists()) {
                    fileTokenOld.delete();
                }
            }
        } catch (Exception e) {
            Utils.stackTraceOf(LOG, "| Atualizacao.atualizaArquivoToken()", e);
        } finally {
            fileTokenNew = null;
            fileTokenOld = null;
        }
    }
}
