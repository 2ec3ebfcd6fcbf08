/*
 * Polls the NF-e archiving input folder in an endless loop and takes one file ending in
 * "-proc-nfe.xml" on each pass. It reads the file's XML and looks up the Emitente by the CNPJ
 * found in that file. It sends both to WsPortalNFe.arquivar and saves the reply in the archiving
 * return folder. The input file is deleted whether the call succeeds or fails, and a failure
 * writes an error return file under the input's name instead. A pass that finds the input folder
 * missing only creates the folders, and every pass that completes ends with a 350 ms sleep.
 */
package br.com.dortevel.mdf.thread;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsPortalNFe;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadArquivamento extends Thread {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    @Override
    public void run() {
        waitForFile();
    }

    /**
     * Never returns. The outer catch only logs and writes a return file, so one failed pass skips
     * its sleep and the next pass starts at once.
     */
    private void waitForFile() {

        // These are declared outside the loop so that the outer catch can still pass fileNota to
        // saveXmlRetorno.
        String fileNota = "";
        String xml = "";
        String arquivoEnvio = "";
        String arquivoRetorno = "";
        String cnpj = "";

        while (true) {
            try {
                // Reset on each pass, so an error before a new file is picked does not report the
                // name handled on the previous pass.
                fileNota = "";

                File diretorio = new File(NFeDirs.pathOfNFeArquivamentoEnvio());

                if (diretorio.exists()) {
                    // An empty result means nothing is waiting, so the pass goes straight to the
                    // sleep.
                    fileNota = DFeUtils.fileOld(NFeDirs.pathOfNFeArquivamentoEnvio(), "-proc-nfe.xml");

                    if (!"".equals(fileNota)) {

                        try {
                            LOG.info("|");
                            LOG.info("+--------------------------------------------------");
                            LOG.info("| Inicio do processo de Arquivamento da NF-e.");

                            // The folder path and the file name are joined with no separator in
                            // between.
                            arquivoEnvio = NFeDirs.pathOfNFeArquivamentoEnvio()+fileNota;
                            xml = DFeUtils.lerXml(arquivoEnvio);
                            LOG.info("| Lendo arquivo Nfe.............: " + arquivoEnvio);

                            cnpj = DFeUtils.getCnpj( arquivoEnvio );
                            LOG.info("| Arquivando para o CNPJ........: " + cnpj);
                            // The issuer comes from the CNPJ inside the file, so each file is
                            // archived for the Emitente it names.
                            Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);

                            WsPortalNFe wsArquivamento = new WsPortalNFe();
                            String retArquivamento = wsArquivamento.arquivar(emitente, xml);

                            // The reply is named from getIdFile(fileNota). For an id X it becomes
                            // the return folder path followed by "X-arq-rec.xml".
                            arquivoRetorno = NFeDirs.pathOfNFeArquivamentoRetorno()+DFeUtils.getIdFile(fileNota)+"-arq-rec.xml";
                            DFeUtils.saveXml(retArquivamento, NFeDirs.pathOfNFeArquivamentoRetorno(), arquivoRetorno);
                            LOG.info("| Salvando arquivo retorno NF-e.: " + arquivoRetorno + " (OK)");

                        } catch (Exception e) {
                            // This catches every failure from reading to saving, so the return
                            // folder still gets a reply, with the error message, under the input
                            // name.
                            DFeUtils.saveXmlRetorno( NFeDirs.pathOfNFeArquivamentoRetorno(), fileNota, "Erro durante o arquivamento da NF-e.", e.getMessage());
                            LOG.error("| ThreadArquivamento.waitForFile() - Arquivamento:");
                            Utils.stackTraceOf(LOG, "| ", e );
                        } finally {
                            // Runs on success and failure alike, so a file is tried once and is
                            // not picked up again on a later pass.
                            new File(arquivoEnvio).delete();
                            LOG.info("| Excluido arquivo Nfe..........: " + arquivoEnvio);
                            LOG.info("| Fim do processo de Arquivamento da NF-e.");
                            LOG.info("+--------------------------------------------------");
                        }
                    }

                } else {
                    // The input folder is missing, so both folders are created and nothing is read
                    // until the next pass.
                    diretorio.mkdirs();

                    File dirRetorno = new File(NFeDirs.pathOfNFeArquivamentoRetorno());
                    if( !dirRetorno.exists() ) {
                        dirRetorno.mkdirs();
                    }
                }

                sleep(350);

            } catch (Exception e) {
                DFeUtils.saveXmlRetorno( NFeDirs.pathOfNFeArquivamentoRetorno(), fileNota, "Erro durante o arquivamento da NF-e.", e.toString());
                LOG.error("ThreadArquivamento.waitForFile(): ", e);
            }
        }
    }

}
