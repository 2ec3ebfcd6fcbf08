/*
 * Polls the CT-e submission folder in an endless loop and handles at most one file per pass. For
 * that file it reads the XML and the issuer CNPJ, finds the Emitente and sends the XML through
 * WsServiceCTe for that issuer's state. The outcome goes to the return folder: the validation
 * messages when the service collected any, otherwise the raw reply. Any exception is recorded
 * there through saveXmlRetorno instead. The input file is deleted in a finally block, and passes
 * are spaced by a 350 ms sleep.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceCTe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * Thread que procura por novos lotes na pasta de envio e envia para o SEFAZ.
 *
 */
public class ThreadRecepcaoCTe extends Thread{
    
    /**
     * Log category LogConst.MDF, which all four reception threads in this package share.
     */
    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    @Override
    public void run() {
        // Never returns, because waitForFile has no exit, so the thread runs for the life of the
        // process.
        waitForFile();
    }

    private void waitForFile() {
        String fileNota = "";
        String xml = "";
        String arquivoEnvio = "";
        String arquivoRetorno = "";
        String cnpj = "";
        while (true) {
            try {
                // Declared outside the loop so the outer catch can name the file, and reset each
                // pass so an early error is reported with an empty name instead of the previous
                // file's.
                fileNota = "";
                File f = new File(CTeDirs.pathOfCTeRecepcaoEnvio());
                if (f.exists()) {
                    // fileOld gets the folder and the "env-lot.xml" suffix and gives back a name
                    // relative to that folder; an empty result means nothing is waiting, so the
                    // pass only sleeps.
                    fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeRecepcaoEnvio(), "env-lot.xml");
                    if(!"".equals(fileNota)){
                        try {
                            LOG.info("");
                            LOG.info("+-----------------------------------------------------");
                            LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");
                            // Plain concatenation, so the folder path is expected to carry its
                            // trailing separator.
                            arquivoEnvio = CTeDirs.pathOfCTeRecepcaoEnvio() + fileNota;
                            xml = CTeUtils.lerXml(arquivoEnvio);
                            LOG.info("| Lendo arquivo CTe.............: " + arquivoEnvio);
                            //verifica o cnpj do emitente de acordo com o arquivo
                            cnpj = CTeUtils.getCnpj(arquivoEnvio);
                            LOG.info("| Enviando para o CNPJ..........: " + cnpj);
                            //busca o emitente e instancia o web service
                            Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
                            // If findByCnpj yields no issuer, the getEstado call below throws and
                            // the inner catch writes the error return.
                            WsServiceCTe wsService = new WsServiceCTe(emitente);
                            //Envia o arquivo para o SEFAZ
                            String retEnviCTe = wsService.enviCTe(xml, emitente.getEstado());
                            // A non-empty validation list takes precedence over the reply:
                            // retEnviCTe is then ignored and only the messages are saved under the
                            // "-valida.xml" name.
                            if (!wsService.getListValidacao().isEmpty()) {
                                LOG.info("| Houve problemas com a validação do arquivo.");
                                arquivoRetorno = CTeDirs.pathOfCTeRecepcaoRetorno()+CTeUtils.getIdFile(fileNota) + "-valida.xml";
                                
                                // Builds the UTF-8 document by hand with CRLF line ends, passing
                                // each message through xmlValue before it goes into an item
                                // element; try-with-resources closes the stream even when a write
                                // fails.
                                try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
                                    file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
                                    file.write("<validacao>\r\n");
                                    for (String mensagem : wsService.getListValidacao()) {
                                        file.write("<item>" + CTeUtils.xmlValue(mensagem) + "</item>\r\n");
                                    }
                                    file.write("</validacao>");
                                }
                                
                                LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
                            } else {
                                // The reply keeps the same id from getIdFile but takes the
                                // "-rec.xml" suffix.
                                arquivoRetorno = CTeDirs.pathOfCTeRecepcaoRetorno()+CTeUtils.getIdFile(fileNota) + "-rec.xml";
                                CTeUtils.saveXml(retEnviCTe, CTeDirs.pathOfCTeRecepcaoRetorno(), arquivoRetorno);
                                LOG.info("| Salvando arquivo retorno CTe..: " + arquivoRetorno);
                            }
                        }catch(Exception e) {
                            // Records the failure and lets the loop go on; it stores
                            // e.getMessage(), which can be null, whereas the outer catch stores
                            // e.toString().
                            CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da CTe.",e.getMessage());
                            LOG.error("| ThreadRecepcao.waitForFile() - FileFound: ", e);
                        }finally{
                            // Runs after success, validation failure or exception alike, taking
                            // the input out of the folder for later passes.
                            new File(arquivoEnvio).delete();
                            LOG.info("| Excluindo arquivo CTe.........: " + arquivoEnvio);                            
                            LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
                            LOG.info("+-----------------------------------------------------");
                        }                        
                    }                    
                }else{
                    // When the submission folder is missing, it is created along with the return
                    // folder, and nothing is sent on this pass.
                    f.mkdirs();
                    f = new File(CTeDirs.pathOfCTeRecepcaoRetorno());
                    if(!f.exists()){
                        f.mkdirs();
                    }
                }
                sleep(350);
            } catch (Exception e) {
               // Catches anything outside the per-file handling, including an InterruptedException
               // from sleep, so the loop keeps going and the thread cannot be stopped by
               // interrupting it.
               CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da CTe.",e.toString());
               LOG.error("ThreadRecepcao.waitForFile(): ", e);
            }
        }
    }

}
