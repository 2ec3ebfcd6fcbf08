/*
 * Polls the NFe receipt-query input directory in an endless loop, one file matching -ped-rec.xml
 * per pass. Each file's XML goes to retAutorizacao on the client built for its Emitente. The reply
 * is saved as a -pro-rec.xml file in the receipt-query return directory. Passes follow
 * ThreadRecepcaoNFe: read, look up by CNPJ, call, save, delete the input whatever happened, then
 * pause 350 ms.
 */
package br.com.dortevel.mdf.thread.nfe;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.DFeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.mdf.service.EmitenteService;
import br.com.dortevel.mdf.service.WsFactory;
import br.com.dortevel.mdf.service.WsServiceNFe;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Processa o retorno do envio das NFe.
 */
public class ThreadRetRecepcaoNFe extends Thread {
	private static final Logger LOG = Logger.getLogger(LogConst.MDF);

	public ThreadRetRecepcaoNFe() {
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

		// Kept outside the loop so the outer catch can pass fileNota to saveXmlRetorno.
		String fileNota = "";
		String xml = "";
		String arquivoEnvio = "";
		String arquivoRetorno = "";
		String cnpj = "";

		while (true) {
			try {
				fileNota = "";
				File diretorio = new File(NFeDirs.pathOfNFeRetRecepcaoEnvio());
				if (diretorio.exists()) {
					// An empty result means nothing is waiting and the pass goes straight to the
					// sleep.
					fileNota = DFeUtils.fileOld(NFeDirs.pathOfNFeRetRecepcaoEnvio(), "-ped-rec.xml");

					if (!"".equals(fileNota)) {

						try {

							LOG.info("|");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de verificacao do Lote.");

							arquivoEnvio = NFeDirs.pathOfNFeRetRecepcaoEnvio() + fileNota;
							xml = DFeUtils.lerXml(arquivoEnvio);

							LOG.info("| Lendo arquivo Nfe.............: " + arquivoEnvio);

							/*
							 * Verificar o emitente para obter os dados de acesso ao Sefaz
							 */
							cnpj = DFeUtils.getCnpj(arquivoEnvio);

							// Logged before the Emitente lookup, so a failing lookup still leaves
							// the CNPJ in the log.
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);

							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);

							// Obter o objeto WS correto, para enviar a consulta para o Sefaz
							WsServiceNFe wsService = WsFactory.factoryWs(emitente);
							// No validation list is checked here; whatever retAutorizacao returns
							// is saved as the reply.
							String retConsReciNFe = wsService.retAutorizacao(xml, emitente.getEstado());

							arquivoRetorno = NFeDirs.pathOfNFeRetRecepcaoRetorno() + DFeUtils.getIdFile(fileNota)
									+ "-pro-rec.xml";

							DFeUtils.saveXml(retConsReciNFe, NFeDirs.pathOfNFeRetRecepcaoRetorno(), arquivoRetorno);

							LOG.info("| Salvando arquivo retorno Nfe..: " + arquivoRetorno + " (OK)");
						} catch (Exception e) {
							// uso do retorno do xml de retorno do lote.
							DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeRetRecepcaoRetorno(), fileNota,
									"Erro durante a consulta do recibo da NFe.", e.getMessage());

							// The stack trace goes through Utils.stackTraceOf with a "| " prefix
							// to line up with the boxed log block.
							LOG.error("ThreadRetRecepcao.waitForFile() - FileFound:");
							Utils.stackTraceOf(LOG, "| ", e);
						} finally {
							// Deletes the input in every case, so a failed query is not repeated;
							// its error survives only in the saveXmlRetorno file.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluindo arquivo Nfe.........: " + arquivoEnvio + " (OK)");
							LOG.info("| Fim do processo de verificacao do Lote.");
							LOG.info("+--------------------------------------------------");
						}

					}
				} else {
					// Creates the missing input and return directories; processing starts on a
					// later pass.
					diretorio.mkdirs();
					File dirRetorno = new File(NFeDirs.pathOfNFeRetRecepcaoRetorno());
					if (!dirRetorno.exists()) {
						dirRetorno.mkdirs();
					}
				}

				// nap
				Thread.sleep(350);
			} catch (Exception e) {
				// uso do retorno do xml de lote de retorno.
				DFeUtils.saveXmlRetorno(NFeDirs.pathOfNFeRetRecepcaoRetorno(), fileNota,
						"Erro durante a consulta do recibo da NFe.", e.toString());
				// Errors outside the per-file block also produce a return file, named from
				// fileNota which may be empty, and skip the 350 ms sleep.
				LOG.error("ThreadRetRecepcao.waitForFile(): ", e);
			}

		}

	}

}
