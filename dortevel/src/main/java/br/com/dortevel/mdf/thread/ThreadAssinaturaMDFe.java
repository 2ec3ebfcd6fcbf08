/*
 * Polls an input directory for XML files and signs each MDF-e batch or event file with the
 * certificate of the issuer found by the CNPJ inside it. The signed XML, or an error return if
 * signing fails, is written to a separate output directory. Each pass takes one file name and
 * hands it to both signing methods, and each method acts only when the name ends with its own
 * suffix. A close request is then checked. The input file is deleted after every attempt, so it is
 * handled once whether signing succeeds or fails.
 */
package br.com.dortevel.mdf.thread;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.Assina;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.MDFeDirs;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.mdf.service.EmitenteService;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadAssinaturaMDFe extends Thread {
	
	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	/**
	 * Message written into the error return that takes the place of the signed file whenever
	 * signing fails.
	 */
	private static final String ERRO_ASSINATURA_DO_ARQUIVO = "Erro durante a assinatura do arquivo.";
	
	@Override
	public void run() {
		this.waitForFile();
	}

	/**
	 * Loops forever, sleeping 350 ms between passes. An exception in one pass is saved as an error
	 * return and logged, and the loop keeps running.
	 */
	private void waitForFile() {
		String file = "";
		while (true){
			try {
				// Reset on every pass so that an error return never carries the name of a file
				// from an earlier pass.
				file = "";
				File diretorio = new File(MDFeDirs.pathOfMDFeAssinaturaAssina());
				if (diretorio.exists()){
					file = UtilsBase.fileOld(MDFeDirs.pathOfMDFeAssinaturaAssina(), ".xml");
					if (!"".equals(file)){
						this.assinaEnvio(file);
						// Both calls receive the same name, and a method whose suffix does not
						// match returns without touching the file.
						this.assinaEvento(file);
						// The close check runs only in passes where fileOld returned a name, and
						// only after that file has been processed.
						this.fechaAplicacao();
					}
				} else {
					// When the input directory is missing, both directories are created here, and
					// polling starts on the next pass.
					this.criaDiretorioDeRetorno(diretorio);
				}
				Thread.sleep(350);
			} catch (Exception e) {
				UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeAssinaturaAssinado(), file, ERRO_ASSINATURA_DO_ARQUIVO, e.toString());
				LOG.error("ThreadAssinaturaMDFe.waitForFile(): ", e);
			}
		}
	}

	/**
	 * Reads the batch file and takes the CNPJ from it. The Emitente for that CNPJ supplies the
	 * signing identity, the XML is signed with the "envi"/"MDFe" name pair, and the result is
	 * saved in the signed directory under the same file name.
	 */
	private void assinaEnvio(String file) {
		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";
		if (file != null && file.toLowerCase().endsWith(SuffixFile.MDFE_LOTE_ENVIO)){
			try {
				LOG.info("");
				LOG.info("+-----------------------------------------------------");
				LOG.info("| Inicio da Assinatura do Lote do MDFe.");
				/* Pega xml de envio para assinar. */
				arquivoAssinar = MDFeDirs.pathOfMDFeAssinaturaAssina() + file;
				xml = UtilsBase.lerXml(arquivoAssinar);
				LOG.info("| Lido XML de Lote do MDF-e.....: " + arquivoAssinar);
				/* Pega CNPJ de dentro do XML para assinar. */
				cnpj = UtilsBase.getCnpj(arquivoAssinar);
				this.logAssinadoParaCnpj(cnpj);
				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				LOG.info("| Assinando XML de Lote do MDF-e: " + arquivoAssinar);
				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "envi", "MDFe");
				LOG.info("| XML de Lote do MDF-e assinado com sucesso.");
				LOG.info("|");
				// The whole path is lowercased before saving, directory included.
				arquivoAssinado = (MDFeDirs.pathOfMDFeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando arquivo Assinado MDFe: " + arquivoAssinado);
				UtilsBase.saveXml(xmlAssinado, MDFeDirs.pathOfMDFeAssinaturaAssinado(), arquivoAssinado);
			} catch (Exception e) {
				// On failure an error return is saved in the signed directory under the input
				// name. For each input, the output directory therefore holds either signed XML or
				// an error.
				UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeAssinaturaAssinado(), file, ERRO_ASSINATURA_DO_ARQUIVO, e.getMessage());
				LOG.error("| ThreadAssinaturaMDFe.waitForFile() - FileFound:", e);
			} finally {
				// Runs on success and on failure alike, removing the input so the loop does not
				// pick it up again.
				new File(arquivoAssinar).delete();
				LOG.info("| Excluido arquivo MDFe.........: " + arquivoAssinar);
				LOG.info("| Fim do processo de Assinatura do XML de Lote do MDF-e.");
				LOG.info("+-----------------------------------------------------");
			}
		}
	}

	private void logAssinadoParaCnpj(String cnpj) {
		LOG.info("| Assinando para o CNPJ.........: " + cnpj);
	}

	/**
	 * Handles event files with the same steps as assinaEnvio, but signs with the
	 * "eveMDFe"/"evento" name pair.
	 */
	private void assinaEvento(String file) {
		String xml = "";
		String xmlAssinado = "";
		String arquivoAssinado = "";
		String arquivoAssinar = "";
		String cnpj = "";
		if (file != null && file.toLowerCase().endsWith(SuffixFile.MDFE_LOTE_EVENTO)){
			try {
				LOG.info("");
				LOG.info("+-----------------------------------------------------");
				LOG.info("| Inicio da Assinatura do Evento da MDFe.");
				/* Pega xml de envio para assinar. */
				arquivoAssinar = MDFeDirs.pathOfMDFeAssinaturaAssina() + file;
				xml = UtilsBase.lerXml(arquivoAssinar);
				LOG.info("| Lendo arquivo EnvEvento.......: " + arquivoAssinar);
				/* Pega CNPJ de dentro do XML para assinar. */
				cnpj = UtilsBase.getCnpj(arquivoAssinar);
				this.logAssinadoParaCnpj(cnpj);
				Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
				LOG.info("| Assinando XML Evento MDF-e....: " + arquivoAssinar);
				xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "eveMDFe", "evento");
				LOG.info("| XML Evento do MDF-e assinado com sucesso.");
				LOG.info("|");
				arquivoAssinado = (MDFeDirs.pathOfMDFeAssinaturaAssinado() + file).toLowerCase();
				LOG.info("| Salvando Arq. Assinato Evento.: " + arquivoAssinado);
				UtilsBase.saveXml(xmlAssinado, MDFeDirs.pathOfMDFeAssinaturaAssinado(), arquivoAssinado);
			} catch (Exception e) {
				UtilsBase.saveXmlRetorno(MDFeDirs.pathOfMDFeAssinaturaAssinado(), file, ERRO_ASSINATURA_DO_ARQUIVO, e.getMessage());
				LOG.error("| ThreadAssinatura.assinaEvento() - FileFound:", e);
			} finally {
				new File(arquivoAssinar).delete();
				LOG.info("| Excluido arquivo Evento.......: " + arquivoAssinar);
				LOG.info("| Fim do processo de Assinatura do arquivo.");
				LOG.info("+-----------------------------------------------------");
			}
		}
	}

	/**
	 * Creates the input directory, and also the signed-output directory when that one is absent.
	 */
	private void criaDiretorioDeRetorno(File diretorio) {
		diretorio.mkdirs();
		File dirRetorno = new File(MDFeDirs.pathOfMDFeAssinaturaAssinado());
		if (!dirRetorno.exists()){
			dirRetorno.mkdirs();
		}
	}

	/**
	 * Looks for a file matching "close.xml" in the input directory. If one is found, it is deleted
	 * before the application closes, so the same file cannot be found again.
	 */
	private void fechaAplicacao() {
		String fileClose = UtilsBase.fileOld(MDFeDirs.pathOfMDFeAssinaturaAssina(), "close.xml");
		if (!"".equals(fileClose)){
			/* Excluir arquivo de close no diretorioEntrada. */
			new File(MDFeDirs.pathOfMDFeAssinaturaAssina() + fileClose).delete();
			UtilsBase.closeApplication();
		}
	}
}
