/*
 * Polls the NF-e event directory and sends each waiting event request to the emitter's web
 * service. waitForFile loops without end and asks DFeUtils.fileOld for a file with either the
 * lote-evento or the canc-evento ending from SuffixFile. It then dispatches by ending to
 * cartaDeCorrecaoEletronica or cancelamentoPorEvento. Both handlers read the XML and CNPJ, resolve
 * the Emitente and a WsServiceNFe from WsFactory, and call evento or cancelamentoPorEvento with
 * the emitter's state. They then write either a -valida.xml list of validation messages or the
 * reply, as -ret-eve.xml or -ret-can-eve.xml. Each handler attempts to delete its request file in
 * a finally block, and each pass pauses 350 ms.
 */
package br.com.dortevel.mdf.thread.nfe;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsFactory;
import br.com.dortevel.mdf.service.WsServiceNFe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * Runs on its own thread; each pass handles at most one event file, so events are sent one at a
 * time.
 */
public class ThreadRecepcaoEventoNFe extends Thread {
    private static final Logger  LOG = Logger.getLogger(LogConst.MDF);
    
    public void run() {
        this.waitForFile();
    }
    
    private void waitForFile(){
        
        // This is reset every pass, so an error before a file is found is reported with an empty
        // name.
        String  fileNota = "";
        File    diretorio;
        
        while (true) {
            try {
                fileNota = "";
                diretorio = new File( ( NFeDirs.pathOfNFeRecepcaoEvento() ) );
                
                if (diretorio.exists()) {
                    
                    // Both endings are passed to fileOld, and the returned name is matched against
                    // them again below to choose the handler.
                    fileNota = DFeUtils.fileOld(NFeDirs.pathOfNFeRecepcaoEvento(), SuffixFile.NFE_LOTE_EVENTO, SuffixFile.NFE_CANC_EVENTO);
                    
                    if (!"".equals(fileNota)) {
                        
                        // A null result gets past the empty-string check, so the null tests keep
                        // it away from toUpperCase. The comparison ignores case, the lote ending
                        // is tested first, and a name matching neither ending is left untouched.
                        if(fileNota != null && fileNota.toUpperCase().endsWith(SuffixFile.NFE_LOTE_EVENTO.toUpperCase())){
                            cartaDeCorrecaoEletronica(fileNota);
                            
                        } else if(fileNota != null && fileNota.toUpperCase().endsWith(SuffixFile.NFE_CANC_EVENTO.toUpperCase())){
                            cancelamentoPorEvento(fileNota);
                            
                        }
                    }
                    
                } else {
                    // A missing event directory is created along with its return directory, and
                    // that pass does nothing else.
                    diretorio.mkdirs();
                    
                    File dirRetorno = new File(NFeDirs.pathOfNFeRecepcaoEventoRetorno());
                    if(!dirRetorno.exists()){
                        dirRetorno.mkdirs();
                    }
                }
                
                // The 350 ms pause spaces out the polls when no event file is waiting.
                Thread.sleep(350);
                
           } catch (Exception e) {
               
               // This catches errors in the dispatch loop itself, such as from the directory
               // check, fileOld or the sleep. It writes them with e.toString() to the event return
               // directory, and the loop continues.
               DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeRecepcaoEventoRetorno(), fileNota, "Erro durante o envio de Eventos da NFe.", e.toString());
               LOG.error("ThreadRecepcaoEvento.waitForFile(): ", e);
               
           }
        }
    }
    
    /**
     * Sends one cancellation-by-event request through WsServiceNFe.cancelamentoPorEvento and
     * writes either its validation messages or the reply. Exceptions are caught here, so the
     * polling loop keeps going.
     */
    private void cancelamentoPorEvento(String fileNota){
        String xml                = null;
        String arquivoRetorno     = null;
        String arquivoEnvio       = null; 
        String cnpj               = null;
        
        try {
             LOG.info("|");
             LOG.info("+-----------------------------------------------------");
             LOG.info("| Inicio do processo de Cancelamento Por Evento.");
                    
             // This is assigned first in the try, so the finally block deletes the picked file
             // even when a later step throws.
             arquivoEnvio = NFeDirs.pathOfNFeRecepcaoEvento()+fileNota;
                    
             xml = DFeUtils.lerXml(arquivoEnvio);
             LOG.info("| Lendo arquivo de Evento.......: "+arquivoEnvio);
                    
             cnpj = DFeUtils.getCnpj(arquivoEnvio);
             LOG.info("| Enviando para o CNPJ..........: "+cnpj);
                    
             // If findByCnpj yields null, prestador.getEstado() throws on the next line but one,
             // and the catch writes an error return.
             Emitente         prestador    = EmitenteService.getInstance().findByCnpj(cnpj);
             WsServiceNFe     wsService    = WsFactory.factoryWs(prestador);
             String           retEnviEvento   = wsService.cancelamentoPorEvento(xml,prestador.getEstado());
                    
             // The validation list is checked only after the service call returns. A non-empty
             // list means the reply is discarded and only the messages are written.
             if (!wsService.getListValidacao().isEmpty()) {
                 LOG.info("| Houve problemas com a validação do arquivo."); 
                        
                 // If DFeUtils.getIdFile gives X for the request, the validation output is saved
                 // as X-valida.xml.
                 arquivoRetorno = NFeDirs.pathOfNFeRecepcaoEventoRetorno()+DFeUtils.getIdFile(fileNota)+"-valida.xml";
                        
                 // The return directory is ensured first, because FileOutputStream fails when
                 // parent directories are missing.
                 DFeUtils.checkDirs(NFeDirs.pathOfNFeRecepcaoEventoRetorno());
                 
                 // try-with-resources closes the UTF-8 writer even if a write throws, so the file
                 // handle is not left open.
                 try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
                 
                     file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
                     file.write("<validacao>\r\n");
                     // Each message is written as its own item element after DFeUtils.xmlValue, so
                     // three messages give three item lines.
                     for (String mensagem : wsService.getListValidacao()) {
                         file.write("<item>" + DFeUtils.xmlValue(mensagem) + "</item>\r\n");
                     }
                     file.write("</validacao>");
                        
                 }
                 LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
                 // Returning inside the try still runs the finally block, so the request file is
                 // deleted on this path too.
                 return;
             }
                   
             // A reply with no validation messages is saved as X-ret-can-eve.xml, which keeps it
             // apart from correction replies in the same return directory.
             arquivoRetorno = NFeDirs.pathOfNFeRecepcaoEventoRetorno()+DFeUtils.getIdFile(fileNota)+"-ret-can-eve.xml";
                    
             DFeUtils.saveXml(retEnviEvento,NFeDirs.pathOfNFeRecepcaoEventoRetorno(),arquivoRetorno);
             LOG.info("| Salvando Arq. Retorno NF-e....: "+arquivoRetorno);
             
        } catch (Exception e) {
            
            // The error return is keyed by the request name, with e.getMessage() as the detail.
            DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeRecepcaoEventoRetorno(), fileNota, "Erro durante o Cancelamento por Evento da NFe.", e.getMessage());
            LOG.error("ThreadRetRecepcao.waitForFile() - FileFound: ", e);
            
        } finally {
            
            (new File(arquivoEnvio)).delete();
            LOG.info("| Excluindo Arq. Evento da NF-e.: "+arquivoEnvio);
            
            LOG.info("| Fim do processo de Cancelamento por Evento.");
            LOG.info("+-----------------------------------------------------");
        }

    }
    
    /**
     * Sends one lote-evento request through WsServiceNFe.evento. It follows the same steps as the
     * cancellation handler, differing only in the service call, the reply suffix and the log
     * texts.
     */
    private void cartaDeCorrecaoEletronica(String fileNota){
        String xml                = null;
        String arquivoRetorno     = null;
        String arquivoEnvio       = null; 
        String cnpj               = null;
        
        try {
             LOG.info("|");
             LOG.info("+-----------------------------------------------------");
             LOG.info("| Inicio do processo de verificacao do Lote.");
                    
             // This is set first, so the finally block can delete this exact file whatever happens
             // afterwards.
             arquivoEnvio = NFeDirs.pathOfNFeRecepcaoEvento()+fileNota;
                    
             xml = DFeUtils.lerXml(arquivoEnvio);
             LOG.info("| Lendo arquivo de Evento.......: "+arquivoEnvio);
                    
             cnpj = DFeUtils.getCnpj(arquivoEnvio);
             LOG.info("| Enviando para o CNPJ..........: "+cnpj);
                    
             Emitente         prestador    = EmitenteService.getInstance().findByCnpj(cnpj);
             WsServiceNFe     wsService    = WsFactory.factoryWs(prestador);
             
             // This calls evento rather than cancelamentoPorEvento; the emitter's state is taken
             // from the Emitente found by CNPJ.
             String retEnviEvento = wsService.evento(xml,prestador.getEstado());
             
             // As with the cancellation path, any validation message replaces the reply with a
             // message list.
             if (!wsService.getListValidacao().isEmpty()) {
                 LOG.info("| Houve problemas com a validação do arquivo."); 
                        
                 arquivoRetorno = NFeDirs.pathOfNFeRecepcaoEventoRetorno()+DFeUtils.getIdFile(fileNota)+"-valida.xml";
                        
                 DFeUtils.checkDirs(NFeDirs.pathOfNFeRecepcaoEventoRetorno());
                 
                 try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
                 
                     file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
                     file.write("<validacao>\r\n");
                     for (String mensagem : wsService.getListValidacao()) {
                         file.write("<item>" + DFeUtils.xmlValue(mensagem) + "</item>\r\n");
                     }
                     file.write("</validacao>");
                        
                 }
                 LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
                 // The finally block still runs after this return, so the request file is deleted
                 // and no -ret-eve.xml is written.
                 return;
             }
                   
             // If getIdFile gives X, a clean reply is saved as X-ret-eve.xml in the event return
             // directory.
             arquivoRetorno = NFeDirs.pathOfNFeRecepcaoEventoRetorno()+DFeUtils.getIdFile(fileNota)+"-ret-eve.xml";
                    
             DFeUtils.saveXml(retEnviEvento,NFeDirs.pathOfNFeRecepcaoEventoRetorno(),arquivoRetorno);
             LOG.info("| Salvando Arq. Retorno NF-e....: "+arquivoRetorno);
             
        } catch (Exception e) {
            
            // Exceptions stay inside this handler and become an error return named after the
            // request, so the dispatch loop is not interrupted.
            DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeRecepcaoEventoRetorno(), fileNota, "Erro durante a consulta do Evento da NFe.", e.getMessage());
            LOG.error("ThreadRetRecepcao.waitForFile() - FileFound: ", e);
            
        } finally {
            
            (new File(arquivoEnvio)).delete();
            LOG.info("| Excluido Arq. Evento da NF-e..: "+arquivoEnvio);
            
            LOG.info("| Fim do processo de verificacao do Lote.");
            LOG.info("+-----------------------------------------------------");
        }

    }
    
}
