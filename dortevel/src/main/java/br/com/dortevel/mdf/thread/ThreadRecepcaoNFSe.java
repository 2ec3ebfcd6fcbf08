/*
 * Runs as a background thread that polls the NFS-e reception send folder for RPS lot files and
 * answers each one in the return folder. Each pass picks one file through NFSeUtils.fileOld, then
 * reads its XML and CNPJ and loads the Emitente for that CNPJ. It then calls
 * WsServiceNFSe.recepcaoProcessamentoLoteRps with the emitter's state. Validation messages, the
 * service's return XML or an error description is written out, and the input file is deleted
 * afterwards. The loop runs forever with a 350 ms pause per pass.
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

/**
 * Executa o envio das NFS-e para o sefaz.
 */
public class ThreadRecepcaoNFSe extends Thread {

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
				// Reset so an outer failure before a file is chosen is reported with an empty
				// name.
				fileNota = "";

				File diretorio = new File(NFSeDirs.pathOfNFSeRecepcaoEnvio());
				if (diretorio.exists()) {
					// An empty result means no file with the NFS-e lot suffix is waiting.
					fileNota = NFSeUtils.fileOld(NFSeDirs.pathOfNFSeRecepcaoEnvio(), SuffixFile.NFSE_ENV_LOT);
					if (!"".equals(fileNota)) {
						try {
							LOG.info("");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");
							arquivoEnvio = NFSeDirs.pathOfNFSeRecepcaoEnvio() + fileNota;
							xml = NFSeUtils.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo NFS-e...........: " + arquivoEnvio);
							cnpj = NFSeUtils.getCnpj(arquivoEnvio);
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							// The emitter's state is logged and then sent with the lot.
							LOG.info("| Enviando para o CNPJ..........: " + cnpj+" ("+emitente.getEstado()+")");
							WsServiceNFSe wsServiceNFSe = new WsServiceNFSe(emitente);
							String retEnviNFe = wsServiceNFSe.recepcaoProcessamentoLoteRps(xml, emitente.getEstado());
							// Validation messages take precedence, and the returned string is not
							// saved in that case.
							if (!wsServiceNFSe.getListValidacao().isEmpty()) {
								LOG.info("| Houve problemas com a validação do arquivo.");
								arquivoRetorno = NFSeDirs.pathOfNFSeRecepcaoRetorno() + NFSeUtils.getIdFile(fileNota) + SuffixFile.NFSE_VALIDA;
								// Runs before the writer opens the file in the return folder.
								NFSeUtils.checkDirs(NFSeDirs.pathOfNFSeRecepcaoRetorno());
								try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno), "UTF-8"))) {
									file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
									file.write("<validacao>\r\n");
									for (String mensagem : wsServiceNFSe.getListValidacao()) {
										// Each message is passed through xmlValue and written as
										// its own item element.
										file.write("<item>" + NFSeUtils.xmlValue(mensagem) + "</item>\r\n");
									}
									file.write("</validacao>");
								}
								LOG.info("| Salvando arquivo validação....: " + arquivoRetorno + " (OK)");
							} else {
								arquivoRetorno = NFSeDirs.pathOfNFSeRecepcaoRetorno() + NFSeUtils.getIdFile(fileNota) + SuffixFile.NFSE_REC_LOT;
								// The service's answer is saved under the file's id with
								// SuffixFile.NFSE_REC_LOT.
								NFSeUtils.saveXml(retEnviNFe, NFSeDirs.pathOfNFSeRecepcaoRetorno(), arquivoRetorno);
								LOG.info("| Salvando arquivo retorno NSF-e: " + arquivoRetorno + " (OK)");
							}
						} catch (Exception e) {
							// Any failure in the per-file steps becomes an error return file for
							// this input.
							NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da NFS-e.",
									e.getMessage());
							LOG.error("| ThreadRecepcaoNFSe.waitForFile() - FileFound: ", e);
						} finally {
							// Runs on success and failure, so a file that failed is not processed
							// twice.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluido arquivo NFS-e........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// A missing send folder is created along with the return folder, and scanning
					// starts next pass.
					diretorio.mkdirs();
					File dirRetorno =  new File(NFSeDirs.pathOfNFSeRecepcaoRetorno());
					if(!dirRetorno.exists()){
						dirRetorno.mkdirs();
					}
				}

				// Polling interval; an exception earlier in the pass skips it.
				Thread.sleep(350);
			} catch (Exception e) {
				// toString() is used here, while the inner catch passes getMessage().
				NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeRecepcaoRetorno(), fileNota, "Erro durante o envio do lote da NFS-e.", e.toString());
				LOG.error("ThreadRecepcaoNFSe.waitForFile(): ", e);
			}
		}
	}
}
