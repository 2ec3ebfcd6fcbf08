/*
 * Polls the MDF-e event folder in an endless loop and sends each matching event through
 * WsServiceMDFe.enviaEventoDoMDFe. It uses the UtilsBase helpers and MDFeDirs paths. waitForFile
 * chooses a name ending with MDFE_LOTE_EVENTO (case-insensitive) and passes it to evento, or
 * recreates missing folders. evento reads the XML and CNPJ, resolves the Emitente and writes
 * either the validation messages or the reply to the event return folder. Its finally block
 * deletes the input, and passes are spaced by a 350 ms sleep.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.MDFeDirs;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceMDFe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * Thread que procura por novos eventos na pasta de envio e envia para o SEFAZ.
 *
 */
public class ThreadRecepcaoEventoMDFe extends Thread {
    
    /**
     * Logs under LogConst.MDF, the category shared with the CT-e reception threads.
     */
    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    @Override
    public void run() {
        // waitForFile has no exit, so this thread keeps running until the process ends.
        waitForFile();
    }

    private void waitForFile() {
        String fileNota = "";
        while (true) {
            try {
                // Cleared every pass so an outer error before selection is written without a stale
                // file name.
                fileNota = "";
                File f = new File(MDFeDirs.pathOfMDFeRecepcaoEvento());
                if (f.exists()) {
                    // fileOld receives the folder and MDFE_LOTE_EVENTO, and its answer is used as
                    // a name inside that folder, with empty meaning no work.
                    fileNota = UtilsBase.fileOld(MDFeDirs.pathOfMDFeRecepcaoEvento(), SuffixFile.MDFE_LOTE_EVENTO);
                    if (!"".equals(fileNota) && fileNota != null) {
                        // Case-insensitive suffix check; a non-matching name is skipped without
                        // being deleted.
                        if (fileNota.toUpperCase().endsWith(SuffixFile.MDFE_LOTE_EVENTO.toUpperCase())) {
                            evento(fileNota);
                        }
                    }
                }else{
                    // Recreates the event folder and, through checkDirs, the event return folder;
                    // nothing is sent on this pass.
                    f.mkdirs();
                    UtilsBase.checkDirs(MDFeDirs.pathOfMDFeRecepcaoEventoRetorno());
                }
                sleep(350);
            } catch (Exception e) {
               // Reached by failures outside evento, such as selection errors or an interrupt
               // during sleep; the loop then carries on.
               UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeRecepcaoEventoRetorno(), fileNota, "Erro durante o envio de Eventos do MDFe.", e.toString());
               LOG.error("ThreadRecepcaoEventoMDFe.waitForFile(): ", e);
            }
        }
    }

    /**
     * Processes one MDF-e event file and catches exceptions from reading, lookup, sending and
     * saving, so the polling loop is not disturbed by them.
     */
    private void evento(String fileNota) {
        //variaveis auxiliares
        String xml = null;
        String arquivoRetorno = null;
        // Starts as null because the finally block uses arquivoEnvio regardless of how far the try
        // got.
        String arquivoEnvio = null;
        String cnpj = null;
        try {
            LOG.info("|");
            LOG.info("+-----------------------------------------------------");
            LOG.info("| Inicio do processo de verificacao do Lote.");
            // Folder and name are concatenated directly, so the folder path needs its trailing
            // separator.
            arquivoEnvio = MDFeDirs.pathOfMDFeRecepcaoEvento()+fileNota;
            xml = UtilsBase.lerXml(arquivoEnvio);
            LOG.info("| Lendo arquivo de Evento.......: "+arquivoEnvio);
            //verifica o cnpj do emitente de acordo com o arquivo
            cnpj = UtilsBase.getCnpj(arquivoEnvio);
            LOG.info("| Enviando para o CNPJ..........: "+cnpj);
            //busca o emitente pelo cnpj
            Emitente em = EmitenteService.getInstance().findByCnpj(cnpj);            
            //Instancia a model para ativacao do web service
            WsServiceMDFe wsService = new WsServiceMDFe(em);
            //Envia o arquivo para o SEFAZ
            String retEnviEvento = wsService.enviaEventoDoMDFe(xml, em.getEstado());
            // Any validation message stops the normal path: the reply is dropped and only the
            // "-valida.xml" list is stored.
            if (!wsService.getListValidacao().isEmpty()) {
                LOG.info("| Houve problemas com a validação do arquivo.");
                arquivoRetorno = MDFeDirs.pathOfMDFeRecepcaoEventoRetorno()
                        +UtilsBase.getIdFile(fileNota)+"-valida.xml";
                // The return folder must exist before FileOutputStream can create the validation
                // file.
                UtilsBase.checkDirs(MDFeDirs.pathOfMDFeRecepcaoEventoRetorno());
                // Each message is escaped with xmlValue and wrapped in an item element, in UTF-8
                // with CRLF ends; try-with-resources closes the writer on failure.
                try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
                    file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
                    file.write("<validacao>\r\n");
                    for (String mensagem : wsService.getListValidacao()) {
                        file.write("<item>"+UtilsBase.xmlValue(mensagem)+"</item>\r\n");
                    }
                    file.write("</validacao>");
                }
                LOG.info("| Salvando arquivo validação....: "+ arquivoRetorno);
                // Returning here still triggers finally, so the input is deleted as on success.
                return;
            } 
            arquivoRetorno = arquivoRetornoEventoMDFe(fileNota);      
            // saveXml gets both the return folder and the full path from arquivoRetornoEventoMDFe.
            UtilsBase.saveXml(retEnviEvento, MDFeDirs.pathOfMDFeRecepcaoEventoRetorno(), arquivoRetorno);
            LOG.info("| Salvando Arq. Retorno MDF-e...: "+ arquivoRetorno);
        } catch (Exception e) {
            // Stores e.getMessage() under the event file's name, keeping the per-file failure in
            // the return folder.
            UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeRecepcaoEventoRetorno(), fileNota
                    , "Erro durante a consulta do Evento do MDF-e.", e.getMessage());
            LOG.error("ThreadRecepcaoEventoMDFe.waitForFile() - FileFound: ", e);
        }finally{
            // Deletes the event file after success, the validation path or an exception, so it is
            // not picked up again.
            new File(arquivoEnvio).delete();
            LOG.info("| Excluido Arq. Evento do MDF-e..: "+ arquivoEnvio);
            LOG.info("| Fim do processo de verificacao do Lote.");
            LOG.info("+-----------------------------------------------------");
        }    
    }
    
    /*Monta o nome do arquivo de retorno*/
    private String arquivoRetornoEventoMDFe(String fileNota) {
        // For example, an id of 55 from getIdFile yields the return folder plus "55" plus
        // MDFE_RET_LOTE_EVENTO.
        return MDFeDirs.pathOfMDFeRecepcaoEventoRetorno()
                    .concat(UtilsBase.getIdFile(fileNota))
                    .concat(SuffixFile.MDFE_RET_LOTE_EVENTO);
    }
    
}
