/*
 * Polls the NFS-e cancellation input directory for request files and sends each one to the web
 * service with the issuer found by the CNPJ inside it. When the service reports validation
 * messages, those are written to the return directory as a small XML list. Otherwise the service
 * reply is saved there. Any failure produces an error return instead. The request file is deleted
 * after each attempt, so every request is sent once.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFSeDirs;
import br.com.dortevel.app.util.NFSeUtils;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceNFSe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

public class ThreadCancelamentoNFSe extends Thread {
	
	private static final Logger LOG = Logger.getLogger(LogConst.MDF); 

	@Override
	public void run() {
		this.waitForFile();
	}

	/**
	 * Declared outside the loop, so these values carry over between passes until they are
	 * reassigned.
	 */
	private void waitForFile() {
		String fileNota = "";
		String xml = "";
		String arquivoEnvio = "";
		String arquivoRetorno = "";
		String cnpj = "";		
		while (true){
			try {
				// Reset each pass so an outer error return never names a file from a previous
				// pass.
				fileNota = "";
				File diretorio = new File(NFSeDirs.pathOfNFSeCancelaEnvio());
				if (diretorio.exists()){
					// Only names ending with the cancellation request suffix are picked up.
					fileNota = NFSeUtils.fileOld(NFSeDirs.pathOfNFSeCancelaEnvio(), SuffixFile.NFSE_PED_CAN);
					if (!"".equals(fileNota)){
						try {
							LOG.info("|");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Cancelamento de NFS-e.");
							
							arquivoEnvio = NFSeDirs.pathOfNFSeCancelaEnvio() + fileNota;
							xml = NFSeUtils.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo NFS-e...........: " + arquivoEnvio);
							/* Pega CNPJ de dentro do XML. */
							cnpj = NFSeUtils.getCnpj(arquivoEnvio);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							
							// A new service object is built for each file, so the validation list
							// checked below belongs to this request alone.
							WsServiceNFSe wsService = new WsServiceNFSe(emitente);
							String retCancNFSe = wsService.cancelamentoNFSe(xml, emitente.getEstado());

							// Validation messages take priority: when the list is not empty, a
							// validation file named from the request's id plus NFSE_VALIDA is
							// written, and the reply is not saved.
							if (!wsService.getListValidacao().isEmpty()){
								LOG.info("| Houve problemas com a validação do arquivo.");
								/* Salva o retorno de validação. */
								arquivoRetorno = NFSeDirs.pathOfNFSeCancelaRetorno() + 
										NFSeUtils.getIdFile(fileNota) + SuffixFile.NFSE_VALIDA;
								/* Verifica se o diretório de retorno existe. Se não, cria. */
								NFSeUtils.checkDirs(NFSeDirs.pathOfNFSeCancelaRetorno());

								// Try-with-resources closes and flushes the writer even if a write
								// fails, and the UTF-8 encoding matches the XML declaration
								// written first.
								try (Writer file = new BufferedWriter(new OutputStreamWriter(
										new FileOutputStream(arquivoRetorno), "UTF-8"))) {
									file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
									file.write("<validacao>");
	
									for (String mensagem:wsService.getListValidacao()){
										// Each message goes through NFSeUtils.xmlValue before
										// being wrapped in an item element.
										file.write("<item>" + NFSeUtils.xmlValue(mensagem) + "</item>");
									}
									file.write("</validacao>");
								}
	
								LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
							} else {
								arquivoRetorno = NFSeDirs.pathOfNFSeCancelaRetorno() + 
										NFSeUtils.getIdFile(fileNota) + SuffixFile.NFSE_RET_CAN;
								// The reply is saved under the request's id plus NFSE_RET_CAN in
								// the return directory, which is also where the validation and
								// error files go.
								NFSeUtils.saveXml(retCancNFSe, NFSeDirs.pathOfNFSeCancelaRetorno(), arquivoRetorno);
								LOG.info("| Salvando arquivo retorno NFS-e: " + arquivoRetorno);
							}
						} catch (Exception e) {
							// The error return goes to the return directory under the request
							// name, with the exception message as detail.
							NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeCancelaRetorno(), fileNota, "Erro durante o cancelamento da NFS-e.", e.getMessage());
							LOG.error("ThreadCancelamentoNFSe.waitForFile() - FileFound: ", e);
						} finally {
							// Runs whatever the outcome, so a failed request is not sent again on
							// the next pass.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluido arquivo NF-e.........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Cancelamento de NFe.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// Creates the input directory and, if missing, the return directory, and
					// polling begins next pass.
					diretorio.mkdirs();
					File dirRetorno = new File(NFSeDirs.pathOfNFSeCancelaRetorno());
					if (!dirRetorno.exists()){
						dirRetorno.mkdirs();
					}
				}
				Thread.sleep(350);
			} catch (Exception e) {
				NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeCancelaRetorno(), fileNota, "Erro durante o cancelamento da NFS-e.", e.toString());
				LOG.error("ThreadCancelamentoNFSe.waitForFile(): ", e);
			}
		}
	}
}
