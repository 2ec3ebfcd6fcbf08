/*
 * Polls the NFe reception input directory in an endless loop and sends each lot file found there
 * to the web service of its sender's state. It writes the outcome to the reception return
 * directory. Each pass reads one file, looks up the Emitente by the CNPJ in it, gets a
 * WsServiceNFe from WsFactory and calls autorizacao. Depending on the validation list, the pass
 * saves either a validation report or the service reply. The input file is deleted afterwards
 * whatever happened, and each pass ends with a 350 ms pause.
 */
package br.com.dortevel.mdf.thread.nfe;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsFactory;
import br.com.dortevel.mdf.service.WsServiceNFe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

/**
 * Processa o envio das NFe.
 */
public class ThreadRecepcaoNFe extends Thread {
    /**
     * Same logger category as ThreadRetRecepcaoNFe, so both threads write into one log.
     */
    private final static Logger LOG = Logger.getLogger(LogConst.MDF);

    public ThreadRecepcaoNFe() {
	super();
    }

    @Override
    public void run() {
	waitForFile();
    }

    /**
     * Aguarda a inclusão de arquivos na pasta para processar.
     */
    private void waitForFile() {

	// Declared outside the loop so the outer catch can still name the file; fileNota is cleared at
	// the start of every pass, while arquivoEnvio keeps its last value until a new file is found.
	String fileNota = "";
	String xml = "";
	String arquivoEnvio = "";
	String arquivoRetorno = "";
	String cnpj = "";

	// The loop has no exit condition; an exception from a pass is handled by the catch at the
	// bottom instead of leaving run().
	while (true) {
	    try {
		fileNota = "";
		File diretorio = new File(NFeDirs.pathOfNFeRecepcaoEnvio());
		if (diretorio.exists()) {
		    // One name per pass; it is appended to the directory path below, so it is a bare file
		    // name, and an empty string means nothing is waiting.
		    fileNota = DFeUtils.fileOld(NFeDirs.pathOfNFeRecepcaoEnvio(), "env-lot.xml");

		    if (!"".equals(fileNota)) {

			try {

			    LOG.info("");
			    LOG.info("+-----------------------------------------------------");
			    LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");

			    arquivoEnvio = NFeDirs.pathOfNFeRecepcaoEnvio() + fileNota;
			    xml = DFeUtils.lerXml(arquivoEnvio);

			    LOG.info("| Lendo arquivo Nfe.............: " + arquivoEnvio);

			    // Identificando o CNPJ
			    cnpj = DFeUtils.getCnpj(arquivoEnvio);
			    // The Emitente decides both the client built by WsFactory and the state passed to
			    // autorizacao.
			    Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
			    LOG.info("| Enviando para o CNPJ..........: " + cnpj + " (" + emitente.getEstado() + ")");
			    WsServiceNFe wsService = WsFactory.factoryWs(emitente);
			    String retEnviNFe = wsService.autorizacao(xml, emitente.getEstado());
			    // A non-empty validation list on the service object wins: the reply in retEnviNFe
			    // is not saved and a validation report is written instead.
			    if (!wsService.getListValidacao().isEmpty()) {
				LOG.info("| Houve problemas com a valida\u00e7\u00e3o do arquivo.");
				// Named from DFeUtils.getIdFile of the input name plus -valida.xml, beside the
				// -rec.xml files of accepted sends.
				arquivoRetorno = NFeDirs.pathOfNFeRecepcaoRetorno()
					+ DFeUtils.getIdFile(fileNota) + "-valida.xml";
				// Runs before the FileOutputStream is opened, which would fail if the directory
				// did not exist.
				DFeUtils.checkDirs(NFeDirs.pathOfNFeRecepcaoRetorno());
				// try-with-resources closes the writer even when a write fails; UTF-8 matches the
				// encoding declared in the header line.
				try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivoRetorno),
					"UTF-8"))) {
					file.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
					file.write("<validacao>\r\n");
					for (String mensagem : wsService.getListValidacao()) {
					    // Each message passes through DFeUtils.xmlValue before being wrapped in an
					    // item element, one line per message.
					    file.write("<item>" + DFeUtils.xmlValue(mensagem) + "</item>\r\n");
					}
					file.write("</validacao>");
				}
				LOG.info("| Salvando arquivo valida\u00e7\u00e3o....: " + arquivoRetorno + " (OK)");
			    } else {
				// Same id as the validation file but with -rec.xml; saveXml receives both the
				// directory and the full path.
				arquivoRetorno = NFeDirs.pathOfNFeRecepcaoRetorno() + DFeUtils.getIdFile(fileNota) + "-rec.xml";
				DFeUtils.saveXml(retEnviNFe, NFeDirs.pathOfNFeRecepcaoRetorno(), arquivoRetorno);
				LOG.info("| Salvando arquivo retorno Nfe..: " + arquivoRetorno + " (OK)");
			    }

			} catch (Exception e) {
			    // uso do retorno do xml de lote de retorno.
			    DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeRecepcaoRetorno(), fileNota,
				    "Erro durante o envio do lote da NFe.", e.getMessage());

			    LOG.error("| ThreadRecepcao.waitForFile() - FileFound: ", e);

			} finally {
			    // Runs after success and after a handled failure alike, so a file is tried once
			    // and never again; a failure leaves only the file written by saveXmlRetorno.
			    new File(arquivoEnvio).delete();
			    LOG.info("| Excluindo arquivo Nfe.........: " + arquivoEnvio + " (OK)");
			    LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
			    LOG.info("+-----------------------------------------------------");
			}

		    }
		} else {
		    // The input directory is missing: it and the return directory are created, and files
		    // are looked for on a later pass.
		    diretorio.mkdirs();
		    File dirRetorno = new File(NFeDirs.pathOfNFeRecepcaoRetorno());
		    if (!dirRetorno.exists()) {
			dirRetorno.mkdirs();
		    }
		}

		// nap
		Thread.sleep(350);
	    } catch (Exception e) {
		// uso do retorno do xml de lote de retorno.
		DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeRecepcaoRetorno(), fileNota,
			"Erro durante o envio do lote da NFe.", e.toString());
		// An error outside the per-file block still writes a return file, with fileNota empty if
		// no file had been picked yet; this path skips the sleep, so the next pass starts at once.
		LOG.error("ThreadRecepcao.waitForFile(): ", e);
	    }

	}

    }

}
