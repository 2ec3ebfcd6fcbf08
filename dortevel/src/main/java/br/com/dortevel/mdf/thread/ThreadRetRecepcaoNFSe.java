/*
 * Runs the NFS-e receipt query as a background polling loop. Each pass looks for one file ending
 * in NFSE_PED_REC in the input directory and reads its XML and CNPJ. It resolves the issuer and
 * calls WsServiceNFSe.retRecepcaoNFSe with the issuer's state. The reply is saved in the return
 * directory as the file's id plus NFSE_PRO_REC. Both the success and the failure path delete the
 * request.
 */
package br.com.dortevel.mdf.thread;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFSeDirs;
import br.com.dortevel.app.util.NFSeUtils;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsServiceNFSe;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadRetRecepcaoNFSe extends Thread {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);

	public void run() {
		waitForFile();
	}

	@SuppressWarnings("unused")
	private void waitForFile() {

		String fileNota = "";
		String xml = "";
		String arquivoEnvio = "";
		String arquivoRetorno = "";
		String cnpj = "";

		while (true) {
			try {
				fileNota = "";
				File diretorio = new File(NFSeDirs.pathOfNFSeRetRecepcaoEnvio());
				if (diretorio.exists()) {
					// fileOld returns an empty string when nothing with the suffix is present;
					// that case skips straight to the sleep.
					fileNota = NFSeUtils.fileOld(NFSeDirs.pathOfNFSeRetRecepcaoEnvio(), SuffixFile.NFSE_PED_REC);
					if (!"".equals(fileNota)) {
						try {
							LOG.info("|");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de verificacao do Lote.");

							arquivoEnvio = NFSeDirs.pathOfNFSeRetRecepcaoEnvio() + fileNota;
							xml = NFSeUtils.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo NFS-e...........: " + arquivoEnvio);

							cnpj = NFSeUtils.getCnpj(arquivoEnvio);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);

							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							WsServiceNFSe wsServiceNFSe = new WsServiceNFSe(emitente);
							// The issuer's state is passed with the XML so the service call is
							// made for that state; a null issuer fails here and goes to the catch
							// below.
							String retConsReciNFSe = wsServiceNFSe.retRecepcaoNFSe(xml, emitente.getEstado());
							arquivoRetorno = NFSeDirs.pathOfNFSeRetRecepcaoRetorno() + NFSeUtils.getIdFile(fileNota) + SuffixFile.NFSE_PRO_REC;
							NFSeUtils.saveXml(retConsReciNFSe, NFSeDirs.pathOfNFSeRetRecepcaoRetorno(), arquivoRetorno);
							LOG.info("| Salvo arquivo retorno NFS-e...: " + arquivoRetorno);

						} catch (Exception e) {
							// The error return reuses the request's file name in the return
							// directory, so the caller finds a response either way.
							NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeRetRecepcaoRetorno(), fileNota, "Erro durante a consulta do recibo da NFS-e.", e.getMessage());
							LOG.error("ThreadRetRecepcaoNFSe.waitForFile() - FileFound:");
							Utils.stackTraceOf(LOG, "| ", e);
						} finally {
							// Runs after success and failure alike, removing the request so the
							// next pass does not pick it up again.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluido arquivo NFSe.........: " + arquivoEnvio);
							LOG.info("| Fim do processo de verificacao do Lote.");
							LOG.info("+--------------------------------------------------");
						}
					}
				} else {
					// Creates both directories when the input one is missing; the return directory
					// is created only if absent, and no file is handled this pass.
					diretorio.mkdirs();
					File dirRetorno = new File(NFSeDirs.pathOfNFSeRetRecepcaoRetorno());
					if (!dirRetorno.exists()) {
						dirRetorno.mkdirs();
					}
				}
				sleep(350);

			} catch (Exception e) {
				// Exceptions from listing, directory creation or an interrupted sleep land here;
				// the loop continues, and fileNota may be empty.
				NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeRetRecepcaoRetorno(), fileNota, "Erro durante a consulta do recibo da NFS-e.", e.toString());
				LOG.error("ThreadRetRecepcaoNFSe.waitForFile(): ", e);
			}
		} // While

	}
}
