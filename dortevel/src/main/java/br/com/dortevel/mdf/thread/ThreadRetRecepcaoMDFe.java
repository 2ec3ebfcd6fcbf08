/*
 * Polls the MDF-e receipt-query input directory every 350 ms and takes one file ending in
 * MDFE_PEDIDO_RECIBO per pass. It sends that file's XML to the web service of the issuer found by
 * the CNPJ read from the file. The reply goes to the return directory under the file's id plus
 * MDFE_PROCESSAMENTO_RECIBO. On failure an error return is written there instead.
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

public class ThreadRetRecepcaoMDFe extends Thread {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);

	/**
	 * Hands the thread to the endless polling loop, which does not return normally.
	 */
	public void run() {
		waitForFile();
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
				File diretorio = new File(MDFeDirs.pathOfMDFeRetRecepcaoEnvio());
				if (diretorio.exists()) {
					// An empty name means no matching file is waiting, so this pass only sleeps.
					fileNota = UtilsBase.fileOld(MDFeDirs.pathOfMDFeRetRecepcaoEnvio(), SuffixFile.MDFE_PEDIDO_RECIBO);
					if (!"".equals(fileNota)) {
						try {
							LOG.info("|");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de verificacao do Lote.");

							arquivoEnvio = MDFeDirs.pathOfMDFeRetRecepcaoEnvio() + fileNota;
							xml = UtilsBase.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo MDFe.............: " + arquivoEnvio);

							cnpj = UtilsBase.getCnpj(arquivoEnvio);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							
							
							// If the lookup yields null, getEstado throws on the next lines and
							// the request takes the same error path as any other failure.
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							WsServiceMDFe wsService = new WsServiceMDFe(emitente);
							String retConsReciMDFe = wsService.retornoDoProcessamentoDoMDFe(xml, emitente.getEstado()); 
							arquivoRetorno = MDFeDirs.pathOfMDFeRetRecepcaoRetorno() + UtilsBase.getIdFile(fileNota) + SuffixFile.MDFE_PROCESSAMENTO_RECIBO;
							UtilsBase.saveXml(retConsReciMDFe, MDFeDirs.pathOfMDFeRetRecepcaoRetorno(), arquivoRetorno);
							LOG.info("| Salvo arquivo retorno MDFe.....: " + arquivoRetorno);

						} catch (Exception e) {
							UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeRetRecepcaoRetorno(), fileNota, "Erro durante a consulta do recibo da MDFe.", e.getMessage());
							LOG.error("ThreadRetRecepcao.waitForFile() - FileFound: ", e);
						} finally {
							// Deletion runs after success or failure alike, so a failed request is
							// not retried; its outcome survives only as the return file.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluido arquivo MDFe..........: " + arquivoEnvio);
							LOG.info("| Fim do processo de verificacao do Lote.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// With no input directory yet, this pass creates it and the return directory
					// and reads nothing; files are picked up on later passes.
					diretorio.mkdirs();
					UtilsBase.checkDirs(MDFeDirs.pathOfMDFeRetRecepcaoRetorno());
				}
				sleep(350);
			} catch (Exception e) {
				UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeRetRecepcaoRetorno(), fileNota, "Erro durante a consulta do recibo da MDFe.", e.toString());
				LOG.error("ThreadRetRecepcao.waitForFile(): ", e);
			}
		} // While

	}
}
