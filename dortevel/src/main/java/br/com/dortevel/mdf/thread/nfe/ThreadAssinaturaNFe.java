/*
 * Watches the NFe signing input directory. Each 350 ms pass takes one .xml file and offers it to
 * four signers: batch submission, cancellation, voiding and event. Each signer acts only on its
 * own name suffix. A matching signer reads the XML, finds the issuer by the file's CNPJ and signs
 * with Assina. It writes the result, lower-cased, to the signed directory and deletes the input.
 * After any file is handled, a close.xml marker in the input directory shuts the application down.
 */
package br.com.dortevel.mdf.thread.nfe;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.Assina;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.mdf.service.EmitenteService;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadAssinaturaNFe extends Thread {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);

	public void run() {
		waitForFile();
	}

	private void waitForFile() {
		String file = "";

		// The local file is reset each pass so the outer catch never reports a name from an
		// earlier pass.
		while (true) {
			try {
				file = "";
				File diretorio = new File(NFeDirs.pathOfNFeAssinaturaAssina());
				if (diretorio.exists()) {
					// Any .xml name qualifies here; routing by document type happens inside the
					// signers, not in this call.
					file = DFeUtils.fileOld(NFeDirs.pathOfNFeAssinaturaAssina(), ".xml");
					if (!"".equals(file)) {

						// Every signer checks the suffix case-insensitively and does nothing on a
						// mismatch, so calling all four in a row hands the file to whichever one
						// matches.
						assinaEnvioLoteNFe(file);

						assinaCancelamento(file);

						assinaInutilizacao(file);

						assinaEvento(file);

						// The marker check comes after signing, so a file already taken this pass
						// is finished before the application closes.
						fechaAplicativo();
					}
				} else {
					diretorio.mkdirs();
					File dirRetorno = new File(NFeDirs.pathOfNFeAssinaturaAssinado());
					if (!dirRetorno.exists()) {
						dirRetorno.mkdirs();
					}
				}
				sleep(350);
				
			} catch (Exception e) {
				// Also catches an interrupted sleep, keeping the loop alive; file may be empty if
				// the failure happened before a name was found.
				DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.toString());
				LOG.error("ThreadAssinatura.waitForFile():");
				Utils.stackTraceOf(LOG, "| ", e);
			}
		} // While

	}

	/**
	 * Signs event files whose name ends in NFE_LOTE_EVENTO or NFE_CANC_EVENTO and passes its own
	 * pair of strings to assinarXML; any other name, or null, leaves it idle.
	 */
	private void assinaEvento(String file) {

		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";

		// Both sides are upper-cased, so a suffix matches in any letter case.
		if (file != null && (file.toUpperCase().endsWith(SuffixFile.NFE_LOTE_EVENTO.toUpperCase()) || file.toUpperCase().endsWith(SuffixFile.NFE_CANC_EVENTO.toUpperCase()))) {

			try {
				LOG.info("");
				LOG.info("+-----------------------------------------------------");
				LOG.info("| Inicio da Assinatura do Evento da NFe.");

				arquivoAssinar = NFeDirs.pathOfNFeAssinaturaAssina() + file;
				xml = DFeUtils.lerXml(arquivoAssinar);
				LOG.info("| Lendo arquivo EnvEvento.......: " + arquivoAssinar);

				cnpj = DFeUtils.getCnpj(arquivoAssinar);
				LOG.info("| Assinando para o CNPJ.........: " + cnpj);

				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				LOG.info("| Assinando arquivo EnvEvento...: " + arquivoAssinar);

				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "even", "evento");

				LOG.info("| Arquivo assinado com sucesso.");
				LOG.info("|");
				// The whole path, directory included, is lower-cased, e.g. a file X-ENV-LOT.XML is
				// saved as x-env-lot.xml under a lower-cased signed directory.
				arquivoAssinado = (NFeDirs.pathOfNFeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando Arq. Assinato Evento.: " + arquivoAssinado);
				DFeUtils.saveXml(xmlAssinado, NFeDirs.pathOfNFeAssinaturaAssinado(), arquivoAssinado);

			} catch (Exception e) {
				// On failure the error return takes the original file name in the signed
				// directory, where the signed file would have gone.
				DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.getMessage());
				LOG.error("| ThreadAssinatura.assinaEvento() - FileFound:");
				Utils.stackTraceOf(LOG, "| ", e);
			} finally {
				// Runs whether signing worked or not, so a bad input is dropped rather than
				// retried on the next pass.
				new File(arquivoAssinar).delete();
				LOG.info("| Excluido arquivo Evento.......: " + arquivoAssinar);
				LOG.info("| Fim do processo de Assinatura do arquivo.");
				LOG.info("+-----------------------------------------------------");
			}
		}
	}

	/**
	 * Signs voiding requests, names ending in PED-INU.XML; it follows the same read, look up,
	 * sign, save and delete steps as the other signers.
	 */
	private void assinaInutilizacao(String file) {

		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";

		if (file != null && file.toUpperCase().endsWith("PED-INU.XML")) {

			try {
				LOG.info("");
				LOG.info("+--------------------------------------------------");
				LOG.info("| Inicio da Assinatura da Inutilizacao da NFe.");

				arquivoAssinar = NFeDirs.pathOfNFeAssinaturaAssina() + file;
				xml = DFeUtils.lerXml(arquivoAssinar);
				LOG.info("| Lendo arquivo Nfe.............: " + arquivoAssinar);

				cnpj = DFeUtils.getCnpj(arquivoAssinar);
				LOG.info("| Assinando para o CNPJ.........: " + cnpj);

				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				LOG.info("| Assinando arquivo Nfe.........: " + arquivoAssinar);
				// A null issuer from the lookup makes this call fail inside the try, giving an
				// error return instead of a signed file.
				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "cnut", "NFe");
				LOG.info("| Arquivo assinado com sucesso.");
				LOG.info("|");
				arquivoAssinado = (NFeDirs.pathOfNFeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando arquivo Assinado Nfe.: " + arquivoAssinado);
				DFeUtils.saveXml(xmlAssinado, NFeDirs.pathOfNFeAssinaturaAssinado(), arquivoAssinado);

			} catch (Exception e) {
				DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.getMessage());
				LOG.error("| ThreadAssinatura.waitForFile() - FileFound: ", e);
			} finally {
				new File(arquivoAssinar).delete();
				LOG.info("| Excluindo arquivo Nfe.........: " + arquivoAssinar + " (OK)");
				LOG.info("| Fim do processo de Assinatura do arquivo.");
				LOG.info("+--------------------------------------------------");
			}
		}
	}

	/**
	 * Signs cancellation requests, names ending in PED-CAN.XML; its string pair for assinarXML
	 * differs from the other signers'.
	 */
	private void assinaCancelamento(String file) {

		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";

		if (file != null && file.toUpperCase().endsWith("PED-CAN.XML")) {
			try {
				LOG.info("");
				LOG.info("+--------------------------------------------------");
				LOG.info("| Inicio da Assinatura do Cancelamento da NFe.");

				arquivoAssinar = NFeDirs.pathOfNFeAssinaturaAssina() + file;
				xml = DFeUtils.lerXml(arquivoAssinar);
				LOG.info("| Lendo arquivo Nfe.............: " + arquivoAssinar + " (OK)");

				cnpj = DFeUtils.getCnpj(arquivoAssinar);
				LOG.info("| Assinando para o CNPJ.........: " + cnpj);

				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				LOG.info("| Assinando arquivo Nfe.........: " + arquivoAssinar);

				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "canc", "NFe");
				LOG.info("| Arquivo assinado com sucesso.");
				LOG.info("|");
				arquivoAssinado = (NFeDirs.pathOfNFeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando arquivo Assinado Nfe.: " + arquivoAssinado);
				DFeUtils.saveXml(xmlAssinado, NFeDirs.pathOfNFeAssinaturaAssinado(), arquivoAssinado);

			} catch (Exception e) {
				DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.getMessage());
				LOG.error("| ThreadAssinatura.waitForFile() - FileFound: ", e);
			} finally {
				new File(arquivoAssinar).delete();
				LOG.info("| Excluido arquivo NF-e.........: " + arquivoAssinar);
				LOG.info("| Fim do processo de Assinatura do arquivo.");
				LOG.info("+--------------------------------------------------");
			}
		}
	}
	
	
	/**
	 * Public, unlike its siblings, so it can be called outside the loop; a null or non-matching
	 * name does nothing.
	 */
	public void assinaEnvioLoteNFe(String file) {
		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";

		if (file != null && file.toUpperCase().endsWith("ENV-LOT.XML")) {

			try {
				LOG.info("");
				LOG.info("+--------------------------------------------------");
				LOG.info("| Inicio da Assinatura do Lote da NFe.");

				arquivoAssinar = NFeDirs.pathOfNFeAssinaturaAssina() + file;
				xml = DFeUtils.lerXml(arquivoAssinar);
				LOG.info("| Lendo arquivo Nfe.............: " + arquivoAssinar + " (OK)");

				cnpj = DFeUtils.getCnpj(arquivoAssinar);
				LOG.info("| Assinando para o CNPJ.........: " + cnpj);

				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				LOG.info("| Assinando arquivo Nfe.........: " + arquivoAssinar);

				// Output is written only after assinarXML returns; if signing throws, no signed
				// file exists for this input.
				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "envi", "NFe");
				LOG.info("| Arquivo assinado com sucesso.");
				LOG.info("|");
				arquivoAssinado = (NFeDirs.pathOfNFeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando arquivo Assinado Nfe.: " + arquivoAssinado);
				DFeUtils.saveXml(xmlAssinado, NFeDirs.pathOfNFeAssinaturaAssinado(), arquivoAssinado);

			} catch (Exception e) {
				DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeAssinaturaAssinado(), file, "Erro durante a assinatura do arquivo.", e.getMessage());
				LOG.error("| ThreadAssinatura.waitForFile() - FileFound: ", e);
			} finally {
				new File(arquivoAssinar).delete();
				LOG.info("| Excluindo arquivo Nfe.........: " + arquivoAssinar + " (OK)");
				LOG.info("| Fim do processo de Assinatura do arquivo.");
				LOG.info("+--------------------------------------------------");
			}
		}
	}

	/**
	 * Looks for a close.xml marker with the same fileOld search used for inputs; an empty result
	 * leaves the application running.
	 */
	private void fechaAplicativo() {
		String fileClose = DFeUtils.fileOld(NFeDirs.pathOfNFeAssinaturaAssina(), "close.xml");
		if (!"".equals(fileClose)) {
			// The marker is deleted before closing, because nothing after closeApplication can be
			// relied on to run; a leftover marker would close the next run as soon as another file
			// arrived.
			new File(NFeDirs.pathOfNFeAssinaturaAssina() + fileClose).delete();
			UtilsBase.closeApplication();
		}
	}
}
