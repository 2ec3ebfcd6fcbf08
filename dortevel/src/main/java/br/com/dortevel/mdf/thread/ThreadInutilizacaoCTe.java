/*
 * Polls the CT-e number-voiding request folder without end and processes one request file ending
 * in "-ped-inu.xml" per pass. The file's XML and CNPJ are read, the issuer is found by CNPJ, and
 * the voiding request goes to the CT-e service for the issuer's state. After the call, the
 * service's validation list decides the output. If it holds messages, a validation file listing
 * them is written. Otherwise, the service reply is saved. The request file is deleted in every
 * case, and exceptions become error replies in the return folder.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceCTe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

public class ThreadInutilizacaoCTe extends Thread {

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
				// Resetting the name each pass keeps the outer handler from reporting a file from
				// an earlier pass.
				fileNota = "";
				File diretorio = new File(CTeDirs.pathOfCTeInutilizaEnvio());
				if (diretorio.exists()) {
					
					fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeInutilizaEnvio(), "-ped-inu.xml");
					
					// An empty name means no voiding request is waiting.
					if (!"".equals(fileNota)) {
						
						try {
							
							LOG.info("|");
							
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Inutilizacao de CTe.");
							
							/*
							 * Arquivo de envio para o Sefaz.
							 */
							arquivoEnvio = CTeDirs.pathOfCTeInutilizaEnvio() + fileNota;
							
							/*
							 * Lendo o arquivo enviado.
							 */
							xml = CTeUtils.lerXml(arquivoEnvio);
							
							// Folder path and file name are concatenated directly, so the
							// configured request folder path must end with a separator.
							LOG.info("| Lendo arquivo CTe.............: " + arquivoEnvio);
							
							/*
							 * Pegando o CNPJ do arquivo.
							 */
							cnpj = CTeUtils.getCnpj(arquivoEnvio);
							
							// If findByCnpj returns null, the following emitente.getEstado() call
							// throws and the inner catch writes an error reply.
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							
							/*
							 * Procurando o Emitente.
							 */
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj); 
							
							/*
							 * Injetando o Emitente.
							 */
							WsServiceCTe wsService = new WsServiceCTe(emitente);
							
							/*
							 *  Enviando para o SEFAZ.
							 */
							String retInutCTe = wsService.inutilizacaoCTe(xml, emitente.getEstado());
							
							/*
							 * Verifica se teve algum erro de XML.
							 */
							if (!wsService.getListValidacao().isEmpty()) {
								// The validation list is checked after the call. When it holds
								// messages, the string returned by inutilizacaoCTe is not saved;
								// the messages are written instead as a "-valida.xml" file named
								// from the request id.
								LOG.info("| Houve problemas com a validação do arquivo.");
								/*
								 * Montando nome do arquivo retorno.
								 */
								arquivoRetorno = CTeDirs.pathOfCTeInutilizaRetorno() + CTeUtils.getIdFile(fileNota) + "-valida.xml";
								/*
								 * Variavel do arquivo em disco.
								 */
								try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
									/*
									 * Escrevendo XML de validacao.
									 */
									file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
									// The writer is opened in try-with-resources with UTF-8
									// encoding, so it is closed even when a write throws. Such an
									// exception then reaches the inner catch.
									file.write("<validacao>\r\n");
									for (String mensagem : wsService.getListValidacao()) {
										// Each message is passed through CTeUtils.xmlValue before
										// being wrapped. With two messages, the file holds two
										// item elements inside validacao.
										file.write("<item>" + CTeUtils.xmlValue(mensagem) + "</item>\r\n");
									}
									// The root element is closed after the loop; an empty list
									// never gets here because of the isEmpty check.
									file.write("</validacao>");
									/*
									 * Fechando arquivo.
									 */
								}
								/*
								 * Mensagem no Log.
								 */
								LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
							} else {
								/*
								 * Montando nome do arquivo retorno.
								 */
								arquivoRetorno = CTeDirs.pathOfCTeInutilizaRetorno() + CTeUtils.getIdFile(fileNota) + "-inu.xml";
								
								/*
								 * Salvando o retorno do Sefaz.
								 */
								CTeUtils.saveXml(retInutCTe, CTeDirs.pathOfCTeInutilizaRetorno(), arquivoRetorno);
								
								// With no validation messages, the service reply is saved as the
								// request id plus "-inu.xml" in the return folder.
								LOG.info("| Salvando arquivo retorno CTe..: " + arquivoRetorno);
							}
						} catch (Exception e) {
							/*
							 * Ocorreu um erro durante o processo do arquivo.
							 */
							CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeInutilizaRetorno(), fileNota, "Erro durante a inutilizacao da CTe.", e.getMessage());

							// Errors in reading, lookup, the service call or writing land here and
							// are saved under the request file name with e.getMessage().
							LOG.error("ThreadInutilizacao.waitForFile() - FileFound: ", e);
						} finally {
							/*
							 * Excluindo o arquivo enviado.
							 */
							new File(arquivoEnvio).delete(); 
							
							// The delete in finally runs after success, validation failure or
							// exception alike, so a request is never retried.
							LOG.info("| Excluido arquivo CT-e.........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Inutilizacao de CTe.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// When the request folder is missing, it is created along with the return
					// folder, and no file is read until a later pass.
					diretorio.mkdirs();
					File dirRetorno = new File(CTeDirs.pathOfCTeInutilizaRetorno());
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
				CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeInutilizaRetorno(), fileNota, "Erro durante o cancelamento da CTe.", e.toString());
						
				// This handler catches anything from outside the per-file block, including an
				// interrupt during the sleep. It writes an error reply and lets the loop continue.
				LOG.error("ThreadCancelamento.waitForFile(): ", e);
			}
		}
	}
}
