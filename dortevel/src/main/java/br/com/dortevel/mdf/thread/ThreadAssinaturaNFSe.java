/*
 * Polls the NFS-e signing input directory and signs batch and cancellation request files with the
 * certificate of the issuer whose CNPJ is read from each file. Results go to the signed directory,
 * and so do error returns when signing fails. Each pass picks one XML name and hands it to both
 * signing methods, and each acts only on its own suffix. A close request is checked afterwards.
 * Input files are deleted after each attempt, whatever the outcome.
 */
package br.com.dortevel.mdf.thread;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.Assina;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFSeDirs;
import br.com.dortevel.app.util.NFSeUtils;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.mdf.service.EmitenteService;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadAssinaturaNFSe extends Thread {
	
	private static final Logger LOG = Logger.getLogger(LogConst.MDF); 
	
	@Override
	public void run() {
		this.waitForFile();
	}

	/**
	 * Runs forever with a 350 ms sleep per pass. Errors are saved as an error return, and the
	 * stack trace is logged line by line through Utils.stackTraceOf with a "| " prefix, so it
	 * lines up with the boxed log blocks.
	 */
	private void waitForFile() {
		String file = "";
		while (true){
			try {
				// Cleared each pass so an error return never reuses an earlier file name.
				file = "";
				File diretorio = new File(NFSeDirs.pathOfNFSeAssinaturaAssina());
				if (diretorio.exists()){
					file = NFSeUtils.fileOld(NFSeDirs.pathOfNFSeAssinaturaAssina(), ".xml");
					if (!"".equals(file)){
						this.assinaLote(file);
						// Called with the same name as assinaLote, and whichever suffix does not
						// match leaves the file alone.
						this.assinaCancelamento(file);
						// Runs only in passes that found a file, after that file has been handled.
						this.fechaAplicativo();
					}
				} else {
					// Missing input directory: creates it and the signed-output directory, and
					// files are looked for from the next pass on.
					diretorio.mkdirs();
					File dirRetorno = new File(NFSeDirs.pathOfNFSeAssinaturaAssinado());
					if (!dirRetorno.exists()){
						dirRetorno.mkdirs();
					}
				}
				Thread.sleep(350);
			} catch (Exception e) {
				NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.toString());
				LOG.error("ThreadAssinaturaNFSe.waitForFile():");
				Utils.stackTraceOf(LOG, "| ", e);
			}
		}
	}

	/**
	 * Signs a cancellation request. The suffix test upper-cases both the file name and
	 * NFSE_PED_CAN, so differences in letter case between them do not stop a match.
	 */
	private void assinaCancelamento(String file) {
		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";
		if (file != null && file.toUpperCase().endsWith(SuffixFile.NFSE_PED_CAN.toUpperCase())){
			try {
				LOG.info("");
				LOG.info("+--------------------------------------------------");
				LOG.info("| Inicio da Assinatura do Cancelamento da NFS-e.");
				/* Pega xml de envio para assinar. */
				arquivoAssinar = NFSeDirs.pathOfNFSeAssinaturaAssina() + file;
				xml = NFSeUtils.lerXml(arquivoAssinar);
				LOG.info("| Lendo arquivo NFS-e...........: " + arquivoAssinar + " (OK)");
				/* Pega CNPJ de dentro do XML para assinar. */
				cnpj = NFSeUtils.getCnpj(arquivoAssinar);
				LOG.info("| Assinando para o CNPJ.........: " + cnpj);
				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				/* Assinar na tag <canc NFSE -> Sign */
				LOG.info("| Assinando arquivo Nfe.........: " + arquivoAssinar);
				// The "canc"/"NFSe" name pair selects the cancellation signing, whereas batch
				// files use "envi".
				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "canc", "NFSe");
				LOG.info("| Arquivo assinado com sucesso.");
				/* Enviar para o diretorio de saida NFSe. */
				LOG.info("|");
				// Lowercases the full output path, directory included.
				arquivoAssinado = (NFSeDirs.pathOfNFSeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando arquivo Assinado NFSe: " + arquivoAssinado);
				NFSeUtils.saveXml(xmlAssinado, NFSeDirs.pathOfNFSeAssinaturaAssinado(), arquivoAssinado);
			} catch (Exception e) {
				// A failed signing leaves an error return in the signed directory under the input
				// name.
				NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.getMessage());
				LOG.error("| ThreadAssinaturaNFSe.waitForFile() - FileFound:");
				Utils.stackTraceOf(LOG, "| ", e);
			} finally {
				// Deletes the input after success or failure so it is not read again.
				new File(arquivoAssinar).delete();
				LOG.info("| Excluindo arquivo NFS-e.......: " + arquivoAssinar + " (OK)");
				LOG.info("| Fim do processo de Assinatura do arquivo.");
				LOG.info("+--------------------------------------------------");
			}
		}
	}
	
	/**
	 * Public, unlike the other signing method. It signs batch files whose names end with
	 * NFSE_ENV_LOT (compared ignoring case) using the "envi"/"NFSe" name pair and saves them
	 * lowercased in the signed directory.
	 */
	public void assinaLote(String file){
		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";
		if (file != null && file.toUpperCase().endsWith(SuffixFile.NFSE_ENV_LOT.toUpperCase())){
			try {
				LOG.info("");
				LOG.info("+--------------------------------------------------");
				LOG.info("| Inicio da Assinatura do Lote da NFS-e.");
				/* Pega xml de envio para assinar. */
				arquivoAssinar = NFSeDirs.pathOfNFSeAssinaturaAssina() + file;
				xml = NFSeUtils.lerXml(arquivoAssinar);
				LOG.info("| Lendo arquivo NFS-e...........: " + arquivoAssinar + " (OK)");
				/* Pega CNPJ de dentro do XML para assinar. */
				cnpj = NFSeUtils.getCnpj(arquivoAssinar);
				LOG.info("| Assinando para o CNPJ.........: " + cnpj);
				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				LOG.info("| Assinando arquivo Nfe.........: " + arquivoAssinar);
				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "envi", "NFSe");
				LOG.info("| Arquivo assinado com sucesso.");
				/* Enviar para o diretorio de saida NFSe. */
				LOG.info("|");
				arquivoAssinado = (NFSeDirs.pathOfNFSeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando arquivo Assinado NFSe: " + arquivoAssinado);
				NFSeUtils.saveXml(xmlAssinado, NFSeDirs.pathOfNFSeAssinaturaAssinado(), arquivoAssinado);
			} catch (Exception e) {
				NFSeUtils.saveXmlRetorno(NFSeDirs.pathOfNFSeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.getMessage());
				LOG.error("| ThreadAssinaturaNFSe.waitForFile() - FileFound:");
				Utils.stackTraceOf(LOG, "| ", e);
			} finally {
				new File(arquivoAssinar).delete();
				LOG.info("| Excluindo arquivo NFS-e.......: " + arquivoAssinar + " (OK)");
				LOG.info("| Fim do processo de Assinatura do arquivo.");
				LOG.info("+--------------------------------------------------");
			}
		}
	}	
	
	/**
	 * If a file matching "close.xml" is in the input directory, it is deleted first, so it cannot
	 * be found again, and then the application closes.
	 */
	private void fechaAplicativo() {
		String fileClose = NFSeUtils.fileOld(NFSeDirs.pathOfNFSeAssinaturaAssina(), "close.xml");
		if (!"".equals(fileClose)){
			/* Excluir arquivo de close no diretorioEntrada. */
			new File(NFSeDirs.pathOfNFSeAssinaturaAssina() + fileClose).delete();
			UtilsBase.closeApplication();
		}
	}
}
