/*
 * Runs the same endless polling loop for CT-e OS batches, using its own submission and return
 * folders and WsServiceCTeOS.enviCTeOS. Each pass takes at most one file whose name comes from
 * fileOld with the "env-lot-os.xml" suffix. It reads the XML and CNPJ, resolves the Emitente and
 * sends the batch for that issuer's state. If validation messages were collected, they are written
 * as "-valida.xml". Otherwise the reply is written with the "-ret-env-lot-os.xml" suffix. The
 * input is deleted in every handled case, and a missing submission folder is recreated along with
 * its return folder.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceCTeOS;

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
public class ThreadRecepcaoCTeOS extends Thread {
    
    /**
     * Writes to the same LogConst.MDF category as the CT-e, event and MDF-e threads.
     */
    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    @Override
    public void run() {
        // The loop below never exits, so this thread stays alive until the process ends.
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
                // Cleared at the start of each pass so errors raised before a file is chosen do
                // not carry the previous file name into the error return.
                fileNota = "";
                // The folder is checked on every pass, so if it is removed while running, the else
                // branch recreates it.
                File f = new File(CTeDirs.pathOfCTeOSRecepcaoEnvio());
                if (f.exists()) {
                    // The "env-lot-os.xml" suffix keeps this thread apart from the plain CT-e
                    // thread, which asks for "env-lot.xml".
                    fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeOSRecepcaoEnvio(), "env-lot-os.xml");
                    if(!"".equals(fileNota)){
                        try {
                            LOG.info("");
                            LOG.info("+-----------------------------------------------------");
                            LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");
                            // The folder path and file name are joined without a separator, so the
                            // configured path must already end with one.
                            arquivoEnvio = CTeDirs.pathOfCTeOSRecepcaoEnvio() + fileNota;
                            xml = CTeUtils.lerXml(arquivoEnvio);
                            LOG.info("| Lendo arquivo CT-e OS.........: " + arquivoEnvio);
                            //verifica o cnpj do emitente de acordo com o arquivo
                            cnpj = CTeUtils.getCnpj(arquivoEnvio);
                            LOG.info("| Enviando para o CNPJ..........: " + cnpj);
                            //busca o emitente pelo cnpj
                            Emitente em = EmitenteService.getInstance().findByCnpj(cnpj);
                            //Instancia a model para ativacao do web service
                            WsServiceCTeOS wsService = new WsServiceCTeOS(em);
                            //Envia o arquivo para o SEFAZ
                            String retEnviCTeOS = wsService.enviCTeOS(xml, em.getEstado());
                            // Validation messages win over the reply; retEnviCTeOS is then
                            // discarded and only the messages reach disk.
                            if (!wsService.getListValidacao().isEmpty()) {
                                LOG.info("| Houve problemas com a validação do arquivo.");
                                arquivoRetorno = CTeDirs.pathOfCTeOSRecepcaoRetorno()+CTeUtils.getIdFile(fileNota) + "-valida.xml";
                                
                                // Writes one item element per message, each escaped through
                                // xmlValue, in UTF-8 with CRLF separators; the writer closes even
                                // if a write throws.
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
                                // For example, an id of 123 from getIdFile gives
                                // "123-ret-env-lot-os.xml" in the OS return folder.
                                arquivoRetorno = CTeDirs.pathOfCTeOSRecepcaoRetorno()+CTeUtils.getIdFile(fileNota) + "-ret-env-lot-os.xml";
                                CTeUtils.saveXml(retEnviCTeOS, CTeDirs.pathOfCTeOSRecepcaoRetorno(), arquivoRetorno);
                                LOG.info("| Salvando arquivo retorno CT-e OS..: " + arquivoRetorno);
                            }
                        }catch(Exception e) {
                            // Per-file failures are stored with e.getMessage() and the loop
                            // continues with the next pass.
                            CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeOSRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da CT-e OS.",e.getMessage());
                            LOG.error("| ThreadRecepcao.waitForFile() - FileFound: ", e);
                        }finally{
                            // Deletion happens whatever the outcome, so a failed batch is not
                            // retried automatically.
                            new File(arquivoEnvio).delete();
                            LOG.info("| Excluindo arquivo CT-e OS....: " + arquivoEnvio);                            
                            LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
                            LOG.info("+-----------------------------------------------------");
                        }                        
                    }                    
                }else{
                    // The submission folder is created first, then the return folder only if it is
                    // absent; no file is processed on this pass.
                    f.mkdirs();
                    f = new File(CTeDirs.pathOfCTeOSRecepcaoRetorno());
                    if(!f.exists()){
                        f.mkdirs();
                    }
                }
                // The 350 ms pause between passes keeps the loop from polling the folder without a
                // break.
                sleep(350);
            } catch (Exception e) {
               // Catches errors outside the per-file block, including an interrupt during sleep,
               // so the loop never terminates.
               CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeOSRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da CT-e OS.",e.toString());
               LOG.error("ThreadRecepcao.waitForFile(): ", e);
            }
        }
    }    
}
