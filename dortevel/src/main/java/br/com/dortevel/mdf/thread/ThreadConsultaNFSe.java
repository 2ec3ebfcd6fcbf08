/*
 * Polls the NFS-e query request folder in a loop that never ends, handling one request file per
 * pass. The file's XML and CNPJ are read, the CNPJ picks the issuer, and the query goes to the
 * service for that issuer's state. The reply is saved in the return folder. Whatever the outcome,
 * the request file is deleted afterwards, and errors are written to the return folder as replies.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFSeDirs;
import br.com.dortevel.app.util.NFSeUtils;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceNFSe;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadConsultaNFSe extends Thread {
	
	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	
	@Override
	public void run() {
		this.waitForFile();
	}
	
	private void waitForFile() {
		String fileNota = "";
		String xml = "";
		String arquivoEnvio = "";
		String arquivoRetorno = "";
		String cnpj = "";
		while (true) {
			try {
				// Cleared each pass so that an error in the outer handler names only the file
				// picked up in this pass.
				fileNota = "";
				File diretorio = new File(NFSeDirs.pathOfNFSeConsultaEnvio());
				if (diretorio.exists()) {
					
					fileNota = NFSeUtils.fileOld(NFSeDirs.pathOfNFSeConsultaEnvio(), SuffixFile.NFSE_PED_CON);
					
					// No matching request found; nothing is processed until the next pass.
					if (!"".equals(fileNota)) {
						
						try {
							
							LOG.info("");
							
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Envio do Xml.");
							
							/*
							 * Arquivo de envio para o Sefaz.
							 */
							arquivoEnvio = NFSeDirs.pathOfNFSeConsultaEnvio() + fileNota;
							
							/*
							 * Lendo o arquivo enviado.
							 */
							xml = NFSeUtils.lerXml(arquivoEnvio);
							
							// The path is built by plain concatenation, so the request folder path
							// must end with a separator.
							LOG.info("| Lendo arquivo NFS-e...........: " + arquivoEnvio);
							
							/*
							 * Pegando o CNPJ do arquivo.
							 */
							cnpj = NFSeUtils.getCnpj(arquivoEnvio);
							
							// A null from findByCnpj would make emitente.getEstado() throw below,
							// which the inner catch reports as an error reply.
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							
							/*
							 * Procurando o Emitente.
							 */
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj); 
							
							/*
							 * Injetando o Emitente.
							 */
							WsServiceNFSe wsService = new WsServiceNFSe(emitente);
							
							/*
							 *  Enviando para o SEFAZ.
							 */
							String retConsultaNFSe = wsService.consultaNFSe(xml, emitente.getEstado());
							
							/*
							 * Montando nome do arquivo retorno.
							 */
							arquivoRetorno = NFSeDirs.pathOfNFSeConsultaRetorno() + NFSeUtils.getIdFile(fileNota) + SuffixFile.NFSE_RET_CON;
							
							/*
							 * Salvando o retorno do Sefaz.
							 */
							NFSeUtils.saveXml(retConsultaNFSe, NFSeDirs.pathOfNFSeConsultaRetorno(), arquivoRetorno);
							
							// The reply is named from the id returned by getIdFile plus
							// SuffixFile.NFSE_RET_CON, placed in the return folder.
							LOG.info("| Salvando arquivo retorno NFS-e: " + arquivoRetorno);							
						} catch (Exception e) {
							/*
							 * Ocorreu um erro durante o processo do arquivo.
							 */
							NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeConsultaRetorno(), fileNota, "Erro durante a consulta da NFS-e.", e.getMessage());

							// The error reply carries e.getMessage() under the same request name,
							// so the client can match it to what it sent.
							LOG.error("| ThreadConsultaNFSe.waitForFile() - FileFound: ", e);
						} finally {
							/*
							 * Excluindo o arquivo enviado.
							 */
							new File(arquivoEnvio).delete(); 
							
							// Logged after the delete in finally, which runs for both success and
							// failure, so no request is processed twice.
							LOG.info("| Excluido arquivo NFS-e........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Envio do Xml.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// Without a request folder, both folders are created, including the return
					// folder that replies and errors are written to.
					diretorio.mkdirs();
					File dirRetorno = new File(NFSeDirs.pathOfNFSeConsultaRetorno());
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
				NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeConsultaRetorno(), fileNota, "Erro durante a consulta da NFS-e.", e.toString());
						
				// Swallowing every exception, including an interrupt during the sleep, keeps this
				// polling thread running indefinitely.
				LOG.error("ThreadConsultaNFSe.waitForFile(): ", e);
			}
		}
	}
	
}
