/*
 * Polls the Portal NF-e request directory and handles download requests. waitForFile loops without
 * end, asks DFeUtils.fileOld for a .xml file and passes it to processaDownload only when the name
 * ends in -DOWN-PED.XML in any letter case. processaDownload reads the XML and CNPJ, finds the
 * Emitente, calls WsPortalNFe.download and saves the reply as a -down-ret.xml file. It attempts to
 * delete the request in every outcome. Each pass ends with a 350 ms pause.
 */
package br.com.dortevel.mdf.thread.nfe;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsPortalNFe;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadPortalNFe extends Thread {

    private static final Logger  LOG              = Logger.getLogger(LogConst.MDF);
    /**
     * The name is upper-cased before this comparison, so the match ignores case; for example,
     * "abc-down-ped.xml" qualifies.
     */
    private static final String  DOWN_NFEPROC_XML = "-DOWN-PED.XML";
    
    public void run() {
        this.waitForFile();
    }
    
    private void waitForFile(){
        String fileEnvio = "";
        File diretorio = null;
        
        while (true) {
            try {
                // This is reset each pass, so an error before a file is found is recorded with an
                // empty name.
                fileEnvio = "";
                
                
                diretorio = new File(NFeDirs.pathOfNFePortalNFeEnvio());
                if (diretorio.exists()) {

                    fileEnvio = DFeUtils.fileOld(NFeDirs.pathOfNFePortalNFeEnvio(), ".xml");
                    
                    // Files that fail this test are neither processed nor deleted by this class.
                    if (!"".equals(fileEnvio) && fileEnvio.toUpperCase().endsWith(DOWN_NFEPROC_XML)) {
                        processaDownload(fileEnvio);
                    }
                    
                } else {
                    // A missing request directory is created together with the return directory,
                    // and nothing is processed on that pass.
                    diretorio.mkdirs();
                    
                    File dirRetorno = new File(NFeDirs.pathOfNFePortalNFeRetorno());
                    if(!dirRetorno.exists()){
                        dirRetorno.mkdirs();
                    }
                }
                
                // The 350 ms pause keeps the loop from spinning while no request is waiting.
                Thread.sleep(350);
                
           } catch (Exception e) {
               
               // This catches errors outside processaDownload, such as from the directory check,
               // fileOld or the sleep, records them with e.toString() and lets the loop continue.
               DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFePortalNFeRetorno(), fileEnvio, "Erro durante o processo com o Portal NF-e.", e.toString());
               LOG.error("ThreadPortalNFe.waitForFile(): ", e);
               
           }
        }
    }
    
    /**
     * Handles one download request. Exceptions stay inside this method: they become an error
     * return file keyed by the request name, and the finally block attempts to delete the request
     * either way.
     */
    private void processaDownload(String fileEnvio) {
        String           xml                = "";
        String           arquivoEnvio       = ""; 
        String           arquivoRetorno     = "";
        String           cnpj               = "";
        
        try {
            
            LOG.info("|");
            LOG.info("+-----------------------------------------------------");
            LOG.info("| Inicio do processo de Download NF-e.");
                 
            // This is assigned first in the try, so the finally block removes the picked file even
            // when reading or the download fails.
            arquivoEnvio = NFeDirs.pathOfNFePortalNFeEnvio()+fileEnvio;
                 
            xml = DFeUtils.lerXml(arquivoEnvio);
            LOG.info("| Lendo arquivo NF-e............: "+arquivoEnvio);
                 
            cnpj = DFeUtils.getCnpj(arquivoEnvio);
            LOG.info("| Arquivando para o CNPJ........: "+cnpj);
                 
            Emitente prestador = EmitenteService.getInstance().findByCnpj(cnpj);
            // A new WsPortalNFe is created for each request and takes the emitter directly,
            // without going through WsFactory.
            WsPortalNFe wsPortalNFe = new WsPortalNFe();
            String retDownload = wsPortalNFe.download(prestador, xml);
                 
            // If DFeUtils.getIdFile gives X for the request, the reply goes to the return
            // directory as X-down-ret.xml.
            arquivoRetorno = NFeDirs.pathOfNFePortalNFeRetorno()+DFeUtils.getIdFile(fileEnvio)+"-down-ret.xml";
                 
            DFeUtils.saveXml(retDownload,NFeDirs.pathOfNFePortalNFeRetorno(),arquivoRetorno);
            LOG.info("| Salvando arquivo retorno Nfe..: "+arquivoRetorno);
            
        } catch (Exception e) {
            
            // The detail recorded here is e.getMessage(), unlike the outer loop, which records
            // e.toString().
            DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFePortalNFeRetorno(), fileEnvio, "Erro durante o Download da NF-e.", e.getMessage());
            LOG.error("ThreadPortalNFe.waitForFile() - FileFound: ", e);
            
        } finally {
            
             ( new File(arquivoEnvio)).delete();
             LOG.info("| Excluido arquivo NF-e.........: "+arquivoEnvio);
             LOG.info("| Fim do processo de Download NF-e.");
             LOG.info("+-----------------------------------------------------");
             
        }
        
    }

}
