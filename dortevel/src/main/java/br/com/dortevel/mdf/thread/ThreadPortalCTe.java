package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsPortalCTe;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Polls the CT-e portal envio folder and handles download requests, writing each answer as
 * -down-ret.xml into the portal retorno folder.
 */
public class ThreadPortalCTe extends Thread {

	/**
	 * Compared against the upper-cased file name, so the suffix matches in any letter case.
	 */
	private static final String DOWN_CTEPROC_XML = "-DOWN-PED.XML";

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	
	@Override
	public void run() {
		this.waitForFile();
	}
	
	/**
	 * Never returns. Every exception, including an interrupt during the sleep, is caught inside
	 * the loop.
	 */
	private void waitForFile() {
		String fileEnvio = "";
		while (true) {
			try {
				fileEnvio = "";
				File diretorio = new File(CTeDirs.pathOfCTePortalEnvio());
				if (diretorio.exists()) {
					
					fileEnvio = CTeUtils.fileOld(CTeDirs.pathOfCTePortalEnvio(), ".xml");
					
					// Only download requests are handled; other .xml files in the folder are
					// neither processed nor deleted by this thread.
					if (!("".equals(fileEnvio)) && (fileEnvio.toUpperCase().endsWith(DOWN_CTEPROC_XML))) {
						this.processaDownload(fileEnvio);
					}
				} else {
					// When the envio folder is missing, both folders are created and nothing is
					// processed until the next pass.
					diretorio.mkdirs();
					File dirRetorno = new File(CTeDirs.pathOfCTePortalRetorno());
					if (!dirRetorno.exists()) {
						dirRetorno.mkdirs();
					}
				}
				
				/*
				 * Esperando um pouco para não sobre carregar a CPU.
				 */
				Thread.sleep(350L);
				
			} catch (Exception e) {
				/*
				 * Salvando o erro para o Cliente deste servidor.
				 */
				CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTePortalRetorno(), fileEnvio, "Erro durante o processo com o Portal CT-e.", e.toString());
						
				LOG.error("ThreadPortalNFe.waitForFile(): ", e);
			}
		}
	}
	
	/**
	 * Sends one download request. The finally block deletes the request file whether the call
	 * succeeded or not, so a request is attempted once and a failure leaves an error return file
	 * instead.
	 */
	private void processaDownload(String fileEnvio) {
		String xml = "";
		String arquivoEnvio = "";
		String arquivoRetorno = "";
		String cnpj = "";
		
		/*
		 * Processando arquivo de Download.
		 */
		try {
			
			LOG.info("|");
			
			LOG.info("+-----------------------------------------------------");
			LOG.info("| Inicio do processo de Download CT-e.");
				
			/*
			 * Arquivo de envio para o Sefaz.
			 */
			arquivoEnvio = CTeDirs.pathOfCTePortalEnvio() + fileEnvio;
				
			/*
			 * Lendo o arquivo enviado.
			 */
			xml = CTeUtils.lerXml(arquivoEnvio);
				
			LOG.info("| Lendo arquivo CT-e............: " + arquivoEnvio);
				
			/*
			 * Pegando o CNPJ do arquivo.
			 */
			cnpj = CTeUtils.getCnpj(arquivoEnvio);
				
			LOG.info("| Arquivando para o CNPJ........: " + cnpj);
				
			/*
			 * Procurando o Emitente.
			 */
			Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj); 
			
			/*
			 * Download do Portal CT-e.
			 */
			WsPortalCTe wsPortalCTe = new WsPortalCTe();

			/*
			 * Enviando download para o Sefaz.
			 */
			String retDownload = wsPortalCTe.download(emitente, xml);
			
			/*
			 * Montando nome do arquivo retorno.
			 */
			arquivoRetorno = CTeDirs.pathOfCTePortalRetorno() + CTeUtils.getIdFile(fileEnvio) + "-down-ret.xml";
			
			/*
			 * Salvando o retorno do Sefaz.
			 */
			CTeUtils.saveXml(retDownload, CTeDirs.pathOfCTePortalRetorno(), arquivoRetorno);
				
			LOG.info("| Salvando arquivo retorno CT-e.: " + arquivoRetorno);		
		} catch (Exception e) {
			/*
			 * Ocorreu um erro durante o processo do arquivo.
			 */
			CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTePortalRetorno(), fileEnvio, "Erro durante o Download da CT-e.", e.getMessage());

			LOG.error("ThreadPortalNFe.waitForFile() - FileFound: ", e);
		} finally {
			/*
			 * Excluindo o arquivo enviado.
			 */
			new File(arquivoEnvio).delete(); 
			
			LOG.info("| Excluido arquivo CT-e.........: " + arquivoEnvio);
			LOG.info("| Fim do processo de Download CT-e.");
			LOG.info("+-----------------------------------------------------");
		}
	}
}
