/*
 * Runs as a background thread that polls the GNRE reception send folder for lot files and writes
 * each answer into the return folder. Each pass picks one file through GNREUtils.fileOld, then
 * reads its XML and CNPJ and looks up the Emitente by that CNPJ. It then calls
 * WsServiceGNRE.recepcaoLote with the emitter's state. The result is a validation file, the
 * service's return XML, or an error return file, and the input file is deleted in each of these
 * cases. Passes are spaced 350 ms apart and the loop never exits.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.GNREDirs;
import br.com.dortevel.app.util.GNREUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceGNRE;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * Executa o envio das guias da gnre para o sefaz.
 */
public class ThreadRecepcaoGNRE extends Thread {

	/**
	 * All five threads shown here use the LogConst.MDF logger name, so their entries share one
	 * log.
	 */
	private static final Logger LOG = Logger.getLogger(LogConst.MDF);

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
				// Cleared at the start of each pass so the outer catch reports this pass's file,
				// or an empty name when the failure came before a file was chosen.
				fileNota = "";

				File diretorio = new File(GNREDirs.pathOfRecepcaoEnvio());
				if (diretorio.exists()) {
					// An empty name means no file with the GNRE lot suffix is waiting, and the
					// pass only sleeps.
					fileNota = GNREUtils.fileOld(GNREDirs.pathOfRecepcaoEnvio(), SuffixFile.GNRE_ENV_LOT);
					if (!"".equals(fileNota)) {
						try {
							LOG.info("");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");
							arquivoEnvio = GNREDirs.pathOfRecepcaoEnvio() + fileNota;
							xml = GNREUtils.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo GNRE...........: " + arquivoEnvio);
							cnpj = GNREUtils.getCnpj(arquivoEnvio);
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj+" ("+emitente.getEstado()+")");
							WsServiceGNRE wsService = new WsServiceGNRE(emitente);
							String retLote = wsService.recepcaoLote(xml, emitente.getEstado());
							// A non-empty validation list means the messages are saved instead of
							// the returned string, which is then discarded.
							if (!wsService.getListValidacao().isEmpty()) {
								LOG.info("| Houve problemas com a validação do arquivo.");
								arquivoRetorno = GNREDirs.pathOfRecepcaoRetorno() + GNREUtils.getIdFile(fileNota) + SuffixFile.GNRE_VALIDA;
								GNREUtils.checkDirs(GNREDirs.pathOfRecepcaoRetorno());
								// try-with-resources closes the writer even if a write fails, and
								// that failure reaches the catch below.
								try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
									file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
									file.write("<validacao>\r\n");
									for (String mensagem : wsService.getListValidacao()) {
										// Each message goes through xmlValue before it is wrapped,
										// giving one item element per message.
										file.write("<item>" + GNREUtils.xmlValue(mensagem) + "</item>\r\n");
									}
									file.write("</validacao>");
								}
								LOG.info("| Salvando arquivo validação....: " + arquivoRetorno);
							} else {
								arquivoRetorno = GNREDirs.pathOfRecepcaoRetorno() + GNREUtils.getIdFile(fileNota) + SuffixFile.GNRE_REC_LOT;
								GNREUtils.saveXml(retLote, GNREDirs.pathOfRecepcaoRetorno(), arquivoRetorno);
								LOG.info("| Salvando arquivo retorno GNRE: " + arquivoRetorno);
							}
						} catch (Exception e) {
							// Errors from reading, lookup, the service call or saving become an
							// error return file tied to the input file name.
							GNREUtils.saveXmlRetorno(GNREDirs.pathOfRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da GNRE.",
									e.getMessage());
							LOG.error("| ThreadRecepcaoGNRE.waitForFile() - FileFound: ", e);
						} finally {
							// Runs after success and failure alike, so a file that failed is not
							// picked up again on the next pass.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluido arquivo GNRE........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// A missing send folder is created with its parents, together with the return
					// folder, and files are looked for from the next pass on.
					diretorio.mkdirs();
					File dirRetorno = new File(GNREDirs.pathOfRecepcaoRetorno());
					if (!dirRetorno.exists()) {
						dirRetorno.mkdirs();
					}
				}

				// Polling pause; an exception thrown earlier in the pass skips it, so the next
				// pass starts at once.
				Thread.sleep(350);
			} catch (Exception e) {
				// e.toString() keeps the exception class name even when its message is null.
				GNREUtils.saveXmlRetorno(GNREDirs.pathOfRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da GNRE.", e.toString());
				LOG.error("ThreadRecepcaoGNRE.waitForFile(): ", e);
			}
		}
	}
}
