/*
 * Runs as a background thread that polls the MDF-e reception send folder for lot files and writes
 * each answer into the return folder. Each pass takes one file from UtilsBase.fileOld, then reads
 * its XML and CNPJ and finds the Emitente for that CNPJ. It then calls
 * WsServiceMDFe.enviaLoteDoMDFe with the emitter's state. The outcome is saved as a validation
 * file, a receipt file or an error return file, and the input file is then deleted. The loop never
 * ends and pauses 350 ms between passes.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.MDFeDirs;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceMDFe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * Executa o envio das MDF-e para o sefaz.
 */
public class ThreadRecepcaoMDFe extends Thread {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	/**
	 * Error description written by both catch blocks below.
	 */
	private static final String ERRO_ENVIO_DO_LOTE = "Erro durante o envio do lote do MDFe.";

	@Override
	public void run() {
		waitForFile();
	}

	/**
	 * Fica aguardando algum arquivo na pasta.
	 */
	private void waitForFile() {
		String fileNota = "";
		String xml = "";
		String arquivoEnvio = "";
		String arquivoRetorno = "";
		String cnpj = "";
		while (true) {
			try {
				// Reset each pass so the outer catch names only a file chosen in this pass.
				fileNota = "";
				File diretorio = new File(MDFeDirs.pathOfMDFeRecepcaoEnvio());
				if (diretorio.exists()) {
					// An empty name means no file with the lot suffix is waiting.
					fileNota = UtilsBase.fileOld(MDFeDirs.pathOfMDFeRecepcaoEnvio(), SuffixFile.MDFE_LOTE_ENVIO);
					if (!"".equals(fileNota)) {
						try {
							LOG.info("");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Envio do Xml de Lote da MDF-e.");
							arquivoEnvio = MDFeDirs.pathOfMDFeRecepcaoEnvio() + fileNota;
							xml = UtilsBase.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo MDFe.............: " + arquivoEnvio);
							cnpj = UtilsBase.getCnpj(arquivoEnvio);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							// The emitter is passed to the service constructor, and its state goes
							// with the lot.
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							WsServiceMDFe wsService = new WsServiceMDFe(emitente);
							String retEnviMDFe = wsService.enviaLoteDoMDFe(xml, emitente.getEstado());
							// With validation messages present, the service's returned string is
							// not saved.
							if (!wsService.getListValidacao().isEmpty()) {
								LOG.info("| Houve problemas com a validação do arquivo.");
								// This file name uses a literal suffix, while the success branch
								// uses SuffixFile.MDFE_LOTE_RECIBO.
								arquivoRetorno = MDFeDirs.pathOfMDFeRecepcaoRetorno() + UtilsBase.getIdFile(fileNota) + "-valida.xml";
								// The writer is closed even if a write fails, and such a failure
								// goes to the catch below.
								try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
									file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
									file.write("<validacao>\r\n");
									for (String mensagem : wsService.getListValidacao()) {
										file.write("<item>" + UtilsBase.xmlValue(mensagem) + "</item>\r\n");
									}
									file.write("</validacao>");
								}
								LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
							} else {
								arquivoRetorno = MDFeDirs.pathOfMDFeRecepcaoRetorno() + UtilsBase.getIdFile(fileNota) + SuffixFile.MDFE_LOTE_RECIBO;
								UtilsBase.saveXml(retEnviMDFe, MDFeDirs.pathOfMDFeRecepcaoRetorno(), arquivoRetorno);
								LOG.info("| Salvando arquivo retorno MDFe..: " + arquivoRetorno);
							}
						} catch (Exception e) {
							// getMessage() may be null, in which case the error file is written
							// with that value.
							UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeRecepcaoRetorno(), fileNota, ERRO_ENVIO_DO_LOTE, e.getMessage());
							LOG.error("| ThreadRecepcaoMDFe.waitForFile() - FileFound: ", e);
						} finally {
							// Deleting in finally means a failed lot is answered once and not
							// retried.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluindo arquivo MDFe........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// Both folders are prepared in the pass that finds the send folder missing,
					// and files are looked for from the next pass on.
					diretorio.mkdirs();
					UtilsBase.checkDirs(MDFeDirs.pathOfMDFeRecepcaoRetorno());
				}
				// Skipped when an exception interrupts the pass, so the next pass follows
				// immediately.
				Thread.sleep(350);
			} catch (Exception e) {
				// Catches failures outside the per-file block, using toString() so the class name
				// is kept.
				UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeRecepcaoRetorno(), fileNota, ERRO_ENVIO_DO_LOTE, e.toString());
				LOG.error("ThreadRecepcaoMDFe.waitForFile(): ", e);
			}
		}
	}
}
