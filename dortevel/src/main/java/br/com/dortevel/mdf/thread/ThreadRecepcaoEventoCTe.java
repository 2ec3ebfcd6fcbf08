/*
 * Watches the CT-e event folder in an endless loop. When fileOld returns a name ending with
 * CTE_LOTE_EVENTO (case-insensitive), it hands that name to cartaDeCorrecaoEletronica. That method
 * reads the event XML and CNPJ, resolves the Emitente and sends the event through
 * WsServiceCTe.envEvento. It saves either the validation messages or the reply in the event return
 * folder, and deletes the input in its finally block. waitForFile itself only chooses files,
 * creates missing folders and sleeps 350 ms between passes.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceCTe;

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
public class ThreadRecepcaoEventoCTe extends Thread{
    
    /**
     * Same LogConst.MDF category as the other reception threads.
     */
    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    @Override
    public void run() {
        waitForFile();
    }

    private void waitForFile() {
        String fileNota = "";
        while (true) {
            try {
                // Reset each pass so the outer error return does not reuse a previous file name.
                fileNota = "";
                File f = new File(CTeDirs.pathOfCTeRecepcaoEvento());
                if (f.exists()) {
                    // fileOld is given the event folder and the CTE_LOTE_EVENTO suffix; its result
                    // is treated as a name relative to that folder.
                    fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeRecepcaoEvento(), SuffixFile.CTE_LOTE_EVENTO);
                    if (!"".equals(fileNota) && fileNota != null) {
                        // Second suffix check, ignoring case: any other returned name is neither
                        // sent nor deleted, and the pass just sleeps.
                        if (fileNota.toUpperCase().endsWith(SuffixFile.CTE_LOTE_EVENTO.toUpperCase())) {
                            cartaDeCorrecaoEletronica(fileNota);
                        }
                    }
                }else{
                    // Creates the missing event folder, and checkDirs prepares the event return
                    // folder so results have somewhere to go.
                    f.mkdirs();
                    CTeUtils.checkDirs(CTeDirs.pathOfCTeRecepcaoEventoRetorno());
                }
                sleep(350);
            } catch (Exception e) {
               // Only errors that escape cartaDeCorrecaoEletronica or occur while choosing a file
               // or sleeping reach here; the loop then continues.
               CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeRecepcaoEventoRetorno(), fileNota, "Erro durante o envio de Eventos do CTe.", e.toString());
               LOG.error("ThreadRecepcaoEventoCTe.waitForFile(): ", e);
            }
        }
    }

    /**
     * Handles one event file end to end and catches exceptions from reading, lookup, sending and
     * writing, so these do not reach the outer loop.
     */
    private void cartaDeCorrecaoEletronica(String fileNota) {
        //variaveis auxiliares
        String xml = null;
        // Initialized to null because the finally block reads arquivoEnvio whatever point the try
        // reached.
        String arquivoRetorno = null;
        String arquivoEnvio = null;
        String cnpj = null;
        try {
            LOG.info("|");
            LOG.info("+-----------------------------------------------------");
            LOG.info("| Inicio do processo de verificacao do Lote.");
            // Joined without a separator, so the event folder path must already end with one.
            arquivoEnvio = CTeDirs.pathOfCTeRecepcaoEvento()+fileNota;
            xml = CTeUtils.lerXml(arquivoEnvio);
            LOG.info("| Lendo arquivo de Evento.......: "+arquivoEnvio);
            //verifica o cnpj do emitente de acordo com o arquivo
            cnpj = CTeUtils.getCnpj(arquivoEnvio);
            LOG.info("| Enviando para o CNPJ..........: "+cnpj);
            //busca o emitente pelo cnpj
            Emitente em = EmitenteService.getInstance().findByCnpj(cnpj);            
            //Instancia a model para ativacao do web service
            WsServiceCTe wsService = new WsServiceCTe(em);
            //Envia o arquivo para o SEFAZ
            String retEnviEvento = wsService.envEvento(xml, em.getEstado());
            // A non-empty validation list means the event is not treated as sent: only the
            // messages are saved, as "-valida.xml".
            if (!wsService.getListValidacao().isEmpty()) {
                LOG.info("| Houve problemas com a validação do arquivo.");
                arquivoRetorno = CTeDirs.pathOfCTeRecepcaoEventoRetorno()
                        +CTeUtils.getIdFile(fileNota)+"-valida.xml";
                // Ensures the return folder exists before the FileOutputStream opens a file inside
                // it.
                CTeUtils.checkDirs(CTeDirs.pathOfCTeRecepcaoEventoRetorno());
                // UTF-8 file built by hand with CRLF line ends, each message escaped by xmlValue;
                // the writer is closed even on failure.
                try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
                    file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
                    file.write("<validacao>\r\n");
                    for (String mensagem : wsService.getListValidacao()) {
                        file.write("<item>"+CTeUtils.xmlValue(mensagem)+"</item>\r\n");
                    }
                    file.write("</validacao>");
                }
                LOG.info("| Salvando arquivo validação....: "+ arquivoRetorno);
                // The early return still runs the finally block, so the event file is deleted on
                // this path too.
                return;
            } 
            // Full return path from arquivoRetornoEventoCTe; the folder is also passed separately
            // to saveXml.
            arquivoRetorno = arquivoRetornoEventoCTe(fileNota);      
            CTeUtils.saveXml(retEnviEvento, CTeDirs.pathOfCTeRecepcaoEventoRetorno(), arquivoRetorno);
            LOG.info("| Salvando Arq. Retorno CT-e....: "+ arquivoRetorno);
        } catch (Exception e) {
            // Failures are stored with e.getMessage() in the event return folder under this file's
            // name.
            CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeRecepcaoEventoRetorno(), fileNota
                    , "Erro durante a consulta do Evento do CT-e.", e.getMessage());
            LOG.error("ThreadRecepcaoEventoCTe.waitForFile() - FileFound: ", e);
        }finally{
            // Runs after success, the validation return and exceptions alike, removing the event
            // file so it is not chosen again.
            new File(arquivoEnvio).delete();
            LOG.info("| Excluido Arq. Evento do CT-e..: "+ arquivoEnvio);
            LOG.info("| Fim do processo de verificacao do Lote.");
            LOG.info("+-----------------------------------------------------");
        }    
    }
    
    /*Monta o nome do arquivo de retorno*/
    private String arquivoRetornoEventoCTe(String fileNota) {
        // Builds the result from the event return folder, then the id from getIdFile, then the
        // CTE_RET_LOTE_EVENTO suffix.
        return CTeDirs.pathOfCTeRecepcaoEventoRetorno()
                    .concat(CTeUtils.getIdFile(fileNota))
                    .concat(SuffixFile.CTE_RET_LOTE_EVENTO);
    }
    
}
