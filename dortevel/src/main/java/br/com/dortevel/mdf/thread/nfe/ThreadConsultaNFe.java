/*
 * Polls the NF-e status-query request directory, sends each waiting request to the emitter's web
 * service and writes the reply to the return directory. run hands control to waitForFile, which
 * loops without end. On each pass it picks one file ending in ped-sit.xml and reads its XML and
 * CNPJ. It looks up the Emitente, gets a WsServiceNFe from WsFactory, calls consultaSituacao with
 * the emitter's state and saves the response. Deletion of the request file is attempted whether
 * the call succeeds or fails, and a failure produces an error return file named after the request.
 */
package br.com.dortevel.mdf.thread.nfe;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsFactory;
import br.com.dortevel.mdf.service.WsServiceNFe;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Runs on its own thread and handles at most one request file per pass, so requests are processed
 * one after another.
 */
public class ThreadConsultaNFe extends Thread {
    private static final Logger  LOG = Logger.getLogger(LogConst.MDF);
    
    public void run() {
        this.waitForFile();
    }
    
    private void waitForFile(){
        
        // These locals live outside the loop; fileNota is reset at the start of each pass so that
        // an error raised before a file is picked is reported with an empty name.
        String fileNota           = "";
        String xml                = "";
        String arquivoEnvio       = ""; 
        String arquivoRetorno     = "";
        File   diretorio          = null;
        String cnpj               = "";
        
        
        while (true) {
            try {
                fileNota = "";
                diretorio = new File( ( NFeDirs.pathOfNFeConsultaEnvio() ) );
                
                if (diretorio.exists()) {
                    
                    // An empty name means no request is waiting, and the check below then goes
                    // straight to the pause.
                    fileNota = DFeUtils.fileOld(NFeDirs.pathOfNFeConsultaEnvio(), "ped-sit.xml");
                    
                    if (!"".equals(fileNota)) {
                        
                          try {
                               LOG.info("");
                               LOG.info("+-----------------------------------------------------");
                               LOG.info("| Inicio do processo de Envio do Xml para o Sefaz."); 
                                    
                               // This is set as the first step of the try, so the finally block
                               // deletes the file just picked even when reading or sending fails.
                               arquivoEnvio = NFeDirs.pathOfNFeConsultaEnvio() + fileNota;
                                    
                               xml = DFeUtils.lerXml(arquivoEnvio);
                               LOG.info("| Lendo arquivo Nfe.............: " + arquivoEnvio); 
                                    
                               cnpj = DFeUtils.getCnpj(arquivoEnvio);
                               LOG.info("| Enviando para o CNPJ..........: " + cnpj);
                                    
                               // If findByCnpj yields null, prestador.getEstado() throws, and the
                               // catch turns that into an error return file.
                               Emitente         prestador    = EmitenteService.getInstance().findByCnpj(cnpj);
                               WsServiceNFe     wsService    = WsFactory.factoryWs(prestador);
                               String           retEnviNFe   = wsService.consultaSituacao(xml, prestador.getEstado());
                                    
                               // If DFeUtils.getIdFile gives X for the request name, the reply is
                               // saved in the return directory as X-rec.xml.
                               arquivoRetorno = NFeDirs.pathOfNFeConsultaRetorno() + DFeUtils.getIdFile(fileNota) + "-rec.xml";
                                    
                               DFeUtils.saveXml(retEnviNFe, NFeDirs.pathOfNFeConsultaRetorno(), arquivoRetorno);
                               LOG.info("| Salvando arquivo retorno Nfe..: " + arquivoRetorno); 
                               
                          } catch (Exception e) {
                              
                              DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeConsultaRetorno(), fileNota, "Erro durante a consulta da NFe.", e.getMessage()); 
                              LOG.error("| ThreadConsulta.waitForFile() - FileFound: ", e);
                              
                          } finally {
                              
                              ( new File(arquivoEnvio)).delete();
                              LOG.info("| Excluido arquivo NF-e.........: " + arquivoEnvio); 
                              
                              LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
                              LOG.info("+-----------------------------------------------------");
                          }
                    }
                    
                } else {
                    // When the request directory is missing, this pass only creates it and the
                    // return directory, then pauses.
                    diretorio.mkdirs();
                    
                    File dirRetorno = new File(NFeDirs.pathOfNFeConsultaRetorno());
                    if(!dirRetorno.exists()){
                        dirRetorno.mkdirs();
                    }
                }
                
                // A 350 ms pause between passes keeps the poll from spinning while nothing is
                // waiting.
                Thread.sleep(350);
                
           } catch (Exception e) {
               
               // This catches errors outside the per-file block, such as from the directory check,
               // fileOld or the sleep, including an InterruptedException. It records them with
               // e.toString(), which carries the exception class name, and the loop continues.
               DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeConsultaRetorno(), fileNota, "Erro durante a consulta da NFe.", e.toString());
               LOG.error("ThreadConsulta.waitForFile(): ", e);
               
           }
        }
    }

}
