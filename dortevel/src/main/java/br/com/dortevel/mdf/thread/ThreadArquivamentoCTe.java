/*
 * Polls the CT-e archiving input folder in an endless loop and takes one file per pass whose name
 * matches SuffixFile.CTE_PROC_CTE. It reads the XML and finds the Emitente through EmitenteService
 * by the CNPJ read from the file. It sends both to WsPortalCTe.arquivar and writes the reply to
 * the CT-e archiving return folder as "<id>-arq-rec.xml". The input is deleted after every
 * attempt, and a failed attempt leaves an error return file under the input's name. Passes that
 * find the input folder missing create it and the return folder, and each completed pass sleeps
 * 350 ms.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsPortalCTe;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadArquivamentoCTe extends Thread {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    @Override
    public void run() {
        waitForFile();
    }

    /**
     * The loop never ends. An exception that reaches the outer catch skips that pass's sleep, and
     * polling resumes immediately.
     */
    private void waitForFile() {

        // Kept outside the loop because the outer catch reports fileNota in its error return file.
        String fileNota = "";
        String xml = "";
        String arquivoEnvio = "";
        String arquivoRetorno = "";
        String cnpj = "";

        while (true) {
            try {
                // Cleared at the start of each pass so that a later error does not name a file
                // that was already handled.
                fileNota = "";

                File diretorio = new File(CTeDirs.pathOfCTeArquivamentoEnvio());

                if (diretorio.exists()) {
                    // An empty name means no matching file is waiting. In that case the rest of
                    // the pass is only the sleep.
                    fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeArquivamentoEnvio(), SuffixFile.CTE_PROC_CTE);

                    if (!"".equals(fileNota)) {

                        try {
                            LOG.info("|");
                            LOG.info("+-----------------------------------------------------");
                            LOG.info("| Inicio do processo de Arquivamento do CT-e.");

                            // The directory path is concatenated directly with the file name.
                            arquivoEnvio = CTeDirs.pathOfCTeArquivamentoEnvio()+fileNota;
                            xml = CTeUtils.lerXml(arquivoEnvio);
                            LOG.info("| Lendo arquivo CTe.............: " + arquivoEnvio);

                            cnpj = CTeUtils.getCnpj( arquivoEnvio );
                            LOG.info("| Arquivando para o CNPJ........: " + cnpj);
                            // The lookup key is the CNPJ read from the XML file, not anything in
                            // the file's name.
                            Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);

                            WsPortalCTe wsArquivamento = new WsPortalCTe();
                            String retArquivamento = wsArquivamento.arquivar(emitente, xml);

                            // The return name is built from getIdFile(fileNota). For an id X the
                            // file is the return folder path plus "X-arq-rec.xml".
                            arquivoRetorno = CTeDirs.pathOfCTeArquivamentoRetorno()+CTeUtils.getIdFile(fileNota)+"-arq-rec.xml";
                            CTeUtils.saveXml(retArquivamento, CTeDirs.pathOfCTeArquivamentoRetorno(), arquivoRetorno);
                            LOG.info("| Salvando arquivo retorno CT-e.: " + arquivoRetorno);

                        } catch (Exception e) {
                            // Any exception in reading, lookup, the web call or saving ends here.
                            // The error text goes into a return file named after the input, so a
                            // reply still appears.
                            CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeArquivamentoRetorno(), fileNota, "Erro durante o arquivamento do CT-e.", e.getMessage());
                            LOG.error("| ThreadArquivamentoCTe.waitForFile() - Arquivamento: ", e);
                        } finally {
                            // This deletion runs whether or not archiving worked, so each input
                            // file gets a single attempt.
                            new File(arquivoEnvio).delete();
                            LOG.info("| Excluido arquivo CTe..........: " + arquivoEnvio);
                            LOG.info("| Fim do processo de Arquivamento do CT-e.");
                            LOG.info("+-----------------------------------------------------");
                        }
                    }

                } else {

                    // When the input folder is absent, both folders are created and this pass
                    // reads nothing.
                    diretorio.mkdirs();

                    File dirRetorno = new File(CTeDirs.pathOfCTeArquivamentoRetorno());
                    if( !dirRetorno.exists() ) {
                        dirRetorno.mkdirs();
                    }
                }

                sleep(350);

            } catch (Exception e) {
                CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeArquivamentoRetorno(), fileNota, "Erro durante o arquivamento da CT-e.", e.toString());
                LOG.error("ThreadArquivamentoCTe.waitForFile(): ", e);
            }
        }
    }

}
