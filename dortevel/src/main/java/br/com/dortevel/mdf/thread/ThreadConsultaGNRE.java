/*
 * Polls the GNRE UF-configuration request folder in an endless loop. Each request file found is
 * read, the CNPJ taken from it selects the issuer, and the web service call for that issuer's
 * state produces a reply that is saved in the return folder. The request file is deleted after its
 * pass whether or not the call worked, and any failure becomes an error reply in the return folder
 * instead. Passes are 350 ms apart, and the thread never leaves the loop.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.GNREDirs;
import br.com.dortevel.app.util.GNREUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceGNRE;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadConsultaGNRE extends Thread {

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
				// Resetting here means the outer handler reports the file picked up in this pass,
				// or an empty name if none was.
				fileNota = "";
				File diretorio = new File(GNREDirs.pathOfConsultaUFEnvio());
				if (diretorio.exists()) {
					
					fileNota = GNREUtils.fileOld(GNREDirs.pathOfConsultaUFEnvio(), SuffixFile.GNRE_CFG_CON);
					
					// An empty name means no request with this suffix is waiting, so the pass only
					// sleeps.
					if (!"".equals(fileNota)) {
						
						try {
							
							LOG.info("");
							
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");
							
							/*
							 * Arquivo de envio para o Sefaz.
							 */
							arquivoEnvio = GNREDirs.pathOfConsultaUFEnvio() + fileNota;
							
							/*
							 * Lendo o arquivo enviado.
							 */
							xml = GNREUtils.lerXml(arquivoEnvio);
							
							// The folder path and file name are joined without a separator, so the
							// configured folder path must end with one.
							LOG.info("| Lendo arquivo GNRE.............: " + arquivoEnvio);
							
							/*
							 * Pegando o CNPJ do arquivo.
							 */
							cnpj = GNREUtils.getCnpj(arquivoEnvio);
							
							// If the issuer lookup yields null, the later emitente.getEstado()
							// call throws, and the inner catch turns that into an error reply.
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							
							/*
							 * Procurando o Emitente.
							 */
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj); 
							
							/*
							 * Injetando o Emitente.
							 */
							WsServiceGNRE wsService = new WsServiceGNRE(emitente);
							
							/*
							 *  Enviando para o SEFAZ.
							 */
							String retorno = wsService.configUF(xml, emitente.getEstado());
							
							/*
							 * Montando nome do arquivo retorno.
							 */
							arquivoRetorno = GNREDirs.pathOfConsultaUFRetorno() + GNREUtils.getIdFile(fileNota) + SuffixFile.GNRE_CFG_RET;
							
							/*
							 * Salvando o retorno do Sefaz.
							 */
							GNREUtils.saveXml(retorno, GNREDirs.pathOfConsultaUFRetorno(), arquivoRetorno);
							
							LOG.info("| Salvando arquivo retorno GNRE..: " + arquivoRetorno);
							
						} catch (Exception e) {
							/*
							 * Ocorreu um erro durante o processo do arquivo.
							 */
							GNREUtils.saveXmlRetorno(GNREDirs.pathOfConsultaUFRetorno(), fileNota, "Erro durante a consulta da configuração UF do GNRE.", e.getMessage());

							LOG.error("| ThreadConsultaGNRE.waitForFile() - FileFound: ", e);
						} finally {
							/*
							 * Excluindo o arquivo enviado.
							 */
							new File(arquivoEnvio).delete(); 
							
							// The delete runs in finally, so a request that failed is not picked
							// up again; the error reply stands in for it.
							LOG.info("| Excluido arquivo GNRE..........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// On a pass where the request folder is missing, both folders are created and
					// nothing is read. The return folder is created too because replies and error
					// files go there.
					diretorio.mkdirs();
					File dirRetorno = new File(GNREDirs.pathOfConsultaUFRetorno());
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
				GNREUtils.saveXmlRetorno(GNREDirs.pathOfConsultaUFRetorno(), fileNota, "Erro durante a consulta da configuração UF do GNRE.", e.toString());
						
				// Catching Exception keeps the thread alive through any failure, including an
				// interrupt during the sleep, so polling continues on the next pass.
				LOG.error("ThreadConsultaGNRE.waitForFile(): ", e);
			}
		}
	}
	
}
