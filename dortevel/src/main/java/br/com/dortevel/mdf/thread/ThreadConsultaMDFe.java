/*
 * Polls the MDF-e status-query request folder forever and handles at most one request file per
 * pass. Each file is read, its CNPJ selects the issuer, and the situation query is sent for that
 * issuer's state. The reply is written to the return folder under a name derived from the request
 * file. The request is always deleted after its pass, and failures are written back as error
 * replies so the client still gets an answer.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.MDFeDirs;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceMDFe;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadConsultaMDFe extends Thread {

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
				fileNota = "";
				File diretorio = new File(MDFeDirs.pathOfMDFeConsultaEnvio());
				if (diretorio.exists()) {
					
					// An empty result means no request with this suffix is waiting, and the pass
					// goes straight to the sleep.
					fileNota = UtilsBase.fileOld(MDFeDirs.pathOfMDFeConsultaEnvio(), SuffixFile.MDFE_PEDIDO_CONSULTA);
					
					if (!"".equals(fileNota)) {
						
						try {
							
							LOG.info("");
							
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");
							
							/*
							 * Arquivo de envio para o Sefaz.
							 */
							arquivoEnvio = MDFeDirs.pathOfMDFeConsultaEnvio() + fileNota;
							
							/*
							 * Lendo o arquivo enviado.
							 */
							xml = UtilsBase.lerXml(arquivoEnvio);
							
							LOG.info("| Lendo arquivo MDFe.............: " + arquivoEnvio);
							
							/*
							 * Pegando o CNPJ do arquivo.
							 */
							cnpj = UtilsBase.getCnpj(arquivoEnvio);
							
							// A CNPJ with no matching issuer surfaces as an exception at
							// emitente.getEstado() if the lookup returns null, and is handled by
							// the inner catch.
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							
							/*
							 * Procurando o Emitente.
							 */
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj); 
							
							/*
							 * Injetando o Emitente.
							 */
							WsServiceMDFe wsService = new WsServiceMDFe(emitente);
							
							/*
							 *  Enviando para o SEFAZ.
							 */
							String retEnviMDFe = wsService.consultaSituacaoDoMDFe(xml, emitente.getEstado());
							
							/*
							 * Montando nome do arquivo retorno.
							 */
							arquivoRetorno = MDFeDirs.pathOfMDFeConsultaRetorno() + UtilsBase.getIdFile(fileNota) + "-mdfe-rec.xml";
							
							/*
							 * Salvando o retorno do Sefaz.
							 */
							UtilsBase.saveXml(retEnviMDFe, MDFeDirs.pathOfMDFeConsultaRetorno(), arquivoRetorno);
							
							// The reply name is the id from getIdFile plus the literal
							// "-mdfe-rec.xml". For an id of "abc", the file is the return folder
							// path followed by "abc-mdfe-rec.xml".
							LOG.info("| Salvando arquivo retorno MDFe..: " + arquivoRetorno);
							
						} catch (Exception e) {
							/*
							 * Ocorreu um erro durante o processo do arquivo.
							 */
							UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeConsultaRetorno(), fileNota, "Erro durante a consulta da MDFe.", e.getMessage());

							// The inner handler reports e.getMessage(), while the outer handler
							// reports e.toString(), which also carries the exception class.
							LOG.error("| ThreadConsulta.waitForFile() - FileFound: ", e);
						} finally {
							/*
							 * Excluindo o arquivo enviado.
							 */
							new File(arquivoEnvio).delete(); 
							
							// Deletion happens in finally, so a failing request is not retried on
							// the next pass.
							LOG.info("| Excluido arquivo MDF-e.........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// When the request folder is missing, it is created, and the return folder
					// path is passed to checkDirs. Files are only looked for on later passes.
					diretorio.mkdirs();
					
					UtilsBase.checkDirs(MDFeDirs.pathOfMDFeConsultaRetorno());
				}
				
				/*
				 * Esperando um pouco para não sobre carregar a CPU.
				 */
				Thread.sleep(350L);
				
			} catch (Exception e) {
				/*
				 * Salvando o erro para o Cliente deste servidor.
				 */
				UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeConsultaRetorno(), fileNota, "Erro durante a consulta da MDFe.", e.toString());
						
				// Any exception, including an interrupt during the 350 ms sleep, is logged here
				// and the loop keeps polling.
				LOG.error("ThreadConsulta.waitForFile(): ", e);
			}
		}
	}
}
