/*
 * Polls the NF-e inutilização request directory, sends each waiting request to the emitter's web
 * service and writes the outcome to the return directory. run starts waitForFile, which loops
 * without end and picks one file ending in -ped-inu.xml per pass. The file's XML and CNPJ select
 * an Emitente, and WsFactory supplies a WsServiceNFe whose inutilizacao call receives the XML and
 * the emitter's state. Afterwards the service's validation list decides the output: any messages
 * are written as a -valida.xml file, otherwise the reply is saved as -inu.xml. Deletion of the
 * request file is attempted in every outcome, and each pass ends with a 350 ms pause.
 */
package br.com.dortevel.mdf.thread.nfe;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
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
 * Runs on its own thread and handles at most one request per pass, so requests never overlap.
 */
public class ThreadInutilizacaoNFe extends Thread {
    private static final Logger  LOG = Logger.getLogger(LogConst.MDF);
    
    public void run() {
        this.waitForFile();
    }
    
    private void waitForFile(){
        
        // fileNota is reset at the top of each pass, so an error before a file is found is
        // recorded with an empty name.
        String fileNota           = "";
        String xml                = "";
        String arquivoEnvio       = ""; 
        String arquivoRetorno     = "";
        File   diretorio          = null;
        String cnpj               = "";
        
        
        while (true) {
            try {
                fileNota = "";
                diretorio = new File( ( NFeDirs.pathOfNFeInutilizaEnvio() ) );
                
                if (diretorio.exists()) {
                    
                    // An empty result means nothing is waiting and the pass goes straight to the
                    // pause.
                    fileNota = DFeUtils.fileOld(NFeDirs.pathOfNFeInutilizaEnvio(), "-ped-inu.xml");
                    
                    if (!"".equals(fileNota)) {
                        
                          try {
                              
                               LOG.info("|");
                               LOG.info("+-----------------------------------------------------");
                               LOG.info("| Inicio do processo de Inutilizacao de NFe."); 
                                    
                               // This is assigned first in the try, so the finally block deletes
                               // the picked file even when reading, lookup or sending throws.
                               arquivoEnvio = NFeDirs.pathOfNFeInutilizaEnvio() + fileNota;
                                    
                               xml = DFeUtils.lerXml(arquivoEnvio);
                               LOG.info("| Lendo arquivo Nfe.............: " + arquivoEnvio); 
                                    
                               cnpj = DFeUtils.getCnpj(arquivoEnvio);
                               LOG.info("| Enviando para o CNPJ..........: " + cnpj);
                                    
                               // A null emitter from findByCnpj makes the getEstado call throw,
                               // which ends in the catch below.
                               Emitente         prestador    = EmitenteService.getInstance().findByCnpj(cnpj);
                               WsServiceNFe     wsService    = WsFactory.factoryWs(prestador);
                               
                               String retInutNFe = wsService.inutilizacao(xml, prestador.getEstado());
                                    
                               // The validation list is read only after inutilizacao returns. When
                               // it is non-empty, the messages are written instead of the
                               // response, and retInutNFe is not saved.
                               if (!wsService.getListValidacao().isEmpty()) {
                                   
                                   LOG.info("| Houve problemas com a validação do arquivo."); 
                                        
                                   // If DFeUtils.getIdFile gives X for the request, the validation
                                   // output goes to the return directory as X-valida.xml.
                                   arquivoRetorno = NFeDirs.pathOfNFeInutilizaRetorno()+DFeUtils.getIdFile(fileNota)+"-valida.xml";
                                        
                                   // The return directory is ensured before the stream is opened,
                                   // because FileOutputStream does not create missing parent
                                   // directories.
                                   DFeUtils.checkDirs(NFeDirs.pathOfNFeInutilizaRetorno());
                                    
                                   // try-with-resources closes the writer even if a write throws,
                                   // and the UTF-8 stream matches the encoding declared in the XML
                                   // header.
                                   try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
                                    
                                       file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
                                       file.write("<validacao>\r\n");
                                       for (String mensagem : wsService.getListValidacao()) {
                                           // Each message becomes one item element after passing
                                           // through DFeUtils.xmlValue, so two messages yield two
                                           // item lines inside validacao.
                                           file.write("<item>" + DFeUtils.xmlValue(mensagem) + "</item>\r\n");
                                       }
                                       file.write("</validacao>");
                                    
                                   }
                                   LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
                                    
                               } else {
                                    
                                   // With no validation messages, the service reply is saved as
                                   // X-inu.xml, where X comes from getIdFile as above.
                                   arquivoRetorno = NFeDirs.pathOfNFeInutilizaRetorno() + DFeUtils.getIdFile(fileNota) + "-inu.xml";
                                    
                                   DFeUtils.saveXml(retInutNFe, NFeDirs.pathOfNFeInutilizaRetorno(), arquivoRetorno);
                                   LOG.info("| Salvando arquivo retorno Nfe..: " + arquivoRetorno); 
                               }
                               
                          } catch (Exception e) {
                              
                              // Any failure in the per-file steps becomes an error return keyed by
                              // the request name, using e.getMessage() as the detail.
                              DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeInutilizaRetorno(), fileNota, "Erro durante a inutilizacao da NFe.", e.getMessage()); 
                              LOG.error("ThreadInutilizacao.waitForFile() - FileFound: ", e);
                              
                          } finally {
                              
                              ( new File(arquivoEnvio)).delete();
                              LOG.info("| Excluido arquivo Nfe..........: " + arquivoEnvio); 
                              
                              LOG.info("| Fim do processo de Inutilizacao de NFe.");
                              LOG.info("+-----------------------------------------------------");
                          }
                    }
                    
                } else {
                    // When the request directory is missing, this pass creates it and the return
                    // directory and processes nothing.
                    diretorio.mkdirs();
                    
                    File dirRetorno = new File(NFeDirs.pathOfNFeInutilizaRetorno());
                    if(!dirRetorno.exists()){
                        dirRetorno.mkdirs();
                    }
                }
                
                // The 350 ms pause spaces out the polls when no request is waiting.
                Thread.sleep(350);
                
           } catch (Exception e) {
               
               // This handles errors outside the per-file block, such as from the directory check,
               // fileOld or the sleep. It writes them into the inutilização return directory with
               // e.toString(), logs them, and the loop keeps running.
               DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeInutilizaRetorno(), fileNota, "Erro durante o cancelamento da NFe.", e.toString());
               LOG.error("ThreadCancelamento.waitForFile(): ", e);
               
           }
        }
    }

}
