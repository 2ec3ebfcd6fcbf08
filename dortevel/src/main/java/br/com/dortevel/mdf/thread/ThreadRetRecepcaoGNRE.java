/*
 * Runs as a background thread that polls the GNRE receipt-query send folder for files with the
 * GNRE_PED_REC suffix. Each pass takes one such file, reads its XML and CNPJ, and finds the
 * Emitente for that CNPJ. It then calls WsServiceGNRE.retRecepcao with the emitter's state and
 * saves the answer under the same id with GNRE_PRO_REC. Per-file failures go through saveLog,
 * which writes an error return file, and the input is deleted afterwards. The loop never exits and
 * pauses 350 ms between passes.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.GnreException;
import br.com.dortevel.app.util.GNREDirs;
import br.com.dortevel.app.util.GNREUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceGNRE;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Executa a consulta retorno para o sefaz.
 */
public class ThreadRetRecepcaoGNRE extends Thread {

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
				// Reset so the outer catch names a file only when one was chosen in this pass.
				fileNota = "";
				File diretorio = new File(GNREDirs.pathOfRetRecepcaoEnvio());
				if (diretorio.exists()) {
					// An empty result means no request file is waiting.
					fileNota = GNREUtils.fileOld(GNREDirs.pathOfRetRecepcaoEnvio(), SuffixFile.GNRE_PED_REC);
					if (!"".equals(fileNota)) {
						try {
							LOG.info("|");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de verificacao do Lote.");
							arquivoEnvio = GNREDirs.pathOfRetRecepcaoEnvio() + fileNota;
							xml = GNREUtils.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo GNRE...........: " + arquivoEnvio + " (OK)");
							cnpj = GNREUtils.getCnpj(arquivoEnvio);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							WsServiceGNRE wsService = new WsServiceGNRE(emitente);
							// The returned string is saved as is, with no validation branch.
							String retorno = wsService.retRecepcao(xml, emitente.getEstado());
							arquivoRetorno = GNREDirs.pathOfRetRecepcaoRetorno() + GNREUtils.getIdFile(fileNota) + SuffixFile.GNRE_PRO_REC;
							GNREUtils.saveXml(retorno, GNREDirs.pathOfRetRecepcaoRetorno(), arquivoRetorno);
							LOG.info("| Salvando arquivo retorno GNRE: " + arquivoRetorno + " (OK)");
						} catch (GnreException e) {
							saveLog(fileNota, e);
						} catch (Exception e) {
							saveLog(fileNota, e);
						} finally {
							// Runs after success or failure, so a request file is processed once.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluindo arquivo GNRE........: " + arquivoEnvio + " (OK)");
							LOG.info("| Fim do processo de verificacao do Lote.");
							LOG.info("+--------------------------------------------------");
						}
					}
				} else {
					// Creates the missing send folder and the return folder, and scanning starts
					// on the next pass.
					diretorio.mkdirs();
					File dirRetorno = new File(GNREDirs.pathOfRetRecepcaoRetorno());
					if (!dirRetorno.exists()) {
						dirRetorno.mkdirs();
					}
				}

				// Skipped when an earlier step throws, so the next pass starts at once.
				Thread.sleep(350);
			} catch (Exception e) {
				// Uses toString() for failures outside the per-file block, while saveLog uses
				// getMessage().
				GNREUtils.saveXmlRetorno(GNREDirs.pathOfRetRecepcaoRetorno(), fileNota, "Erro durante a consulta do recibo da GNRE.",
						e.toString());
				LOG.error("ThreadRetRecepcaoGNRE.waitForFile(): ", e);
			}
		}
	}

	/**
	 * Grava o xml de retorno com o erro da consulta e registra no log.
	 */
	private void saveLog(String fileNota, Exception e) {
		// getMessage() may be null, and it is passed on as is.
		GNREUtils.saveXmlRetorno(GNREDirs.pathOfRetRecepcaoRetorno(), fileNota, "Erro durante a consulta do recibo da GNRE.", e.getMessage());
		LOG.error("ThreadRetRecepcaoGNRE.waitForFile() - FileFound: ", e);
	}

}
