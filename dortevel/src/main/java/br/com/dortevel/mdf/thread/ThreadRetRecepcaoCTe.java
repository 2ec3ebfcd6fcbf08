/*
 * Runs as a background thread that polls the CT-e receipt-query send folder for files ending in
 * -ped-rec.xml. Each pass takes one such file, reads its XML and CNPJ, and finds the Emitente for
 * that CNPJ. It then calls WsServiceCTe.retRecepcaoCTe with the emitter's state and saves the
 * answer with the -pro-rec.xml suffix. Failures produce an error return file, and the input file
 * is deleted either way. The loop never ends and sleeps 350 ms per pass.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceCTe;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Executa a consulta retorno para o sefaz.
 */
public class ThreadRetRecepcaoCTe extends Thread {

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
				fileNota = "";

				File diretorio = new File(CTeDirs.pathOfCTeRetRecepcaoEnvio());
				if (diretorio.exists()) {
					// An empty name means no -ped-rec.xml file is waiting.
					fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeRetRecepcaoEnvio(), "-ped-rec.xml");
					if (!"".equals(fileNota)) {
						try {
							LOG.info("|");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de verificacao do Lote.");
							arquivoEnvio = CTeDirs.pathOfCTeRetRecepcaoEnvio() + fileNota;
							xml = CTeUtils.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo CTe.............: " + arquivoEnvio);
							cnpj = CTeUtils.getCnpj(arquivoEnvio);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							WsServiceCTe wsService = new WsServiceCTe(emitente);
							// No validation branch here: whatever string the service returns is
							// saved.
							String retConsReciCTe = wsService.retRecepcaoCTe(xml, emitente.getEstado());
							// Same id as the input, with -ped-rec.xml swapped for -pro-rec.xml.
							arquivoRetorno = CTeDirs.pathOfCTeRetRecepcaoRetorno() + CTeUtils.getIdFile(fileNota) + "-pro-rec.xml";
							CTeUtils.saveXml(retConsReciCTe, CTeDirs.pathOfCTeRetRecepcaoRetorno(), arquivoRetorno);
							LOG.info("| Salvo arquivo retorno CTe.....: " + arquivoRetorno);
						} catch (Exception e) {
							// Errors from reading, lookup, the query or saving are answered with
							// an error file for this input.
							CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeRetRecepcaoRetorno(), fileNota,
									"Erro durante a consulta do recibo da CTe.", e.getMessage());
							LOG.error("ThreadRetRecepcao.waitForFile() - FileFound: ", e);
						} finally {
							// Runs on success and failure, so each request file is handled once.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluido arquivo CTe..........: " + arquivoEnvio);
							LOG.info("| Fim do processo de verificacao do Lote.");
							LOG.info("+--------------------------------------------------");
						}
					}
				} else {
					// Creates the missing send folder and the return folder, and files are looked
					// for from the next pass on.
					diretorio.mkdirs();
					File dirRetorno = new File(CTeDirs.pathOfCTeRetRecepcaoRetorno());
					if (!dirRetorno.exists()) {
						dirRetorno.mkdirs();
					}
				}

				// An exception earlier in the pass skips this pause.
				Thread.sleep(350);
			} catch (Exception e) {
				// toString() keeps the exception class even when the message is null.
				CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeRetRecepcaoRetorno(), fileNota, "Erro durante a consulta do recibo da CTe.",
						e.toString());
				LOG.error("ThreadRetRecepcao.waitForFile(): ", e);
			}
		}
	}

}
