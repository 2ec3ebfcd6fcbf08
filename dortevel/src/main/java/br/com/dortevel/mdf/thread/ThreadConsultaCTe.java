/*
 * Polls the CT-e query input directory for request files, sends each to the web service as a query
 * using the issuer found by its CNPJ, and saves the reply in the return directory. A failure
 * produces an error return instead, and the request file is deleted after each attempt. The loop
 * sleeps 350 ms between passes and survives any exception.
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

public class ThreadConsultaCTe extends Thread {
	
	private static final Logger LOG = Logger.getLogger(LogConst.MDF); 
	
	@Override
	public void run() {
		this.waitForFile();
	}

	private void waitForFile() {
		String fileNota = "";
		String xml = "";
		String arquivoEnvio = "";
		String arquivoRetorno = "";
		String cnpj = "";
		while (true){
			try {
				fileNota = "";
				File diretorio = new File(CTeDirs.pathOfCTeConsultaEnvio());
				if (diretorio.exists()){
					// Only names matching "ped-sit.xml" are taken from the input directory.
					fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeConsultaEnvio(), "ped-sit.xml");
					if (!"".equals(fileNota)){
						try {
							LOG.info("");
							LOG.info("+-----------------------------------------------------");
							LOG.info("| Inicio do processo de Envio do Xml para o Sefaz.");
							
							arquivoEnvio = CTeDirs.pathOfCTeConsultaEnvio() + fileNota;
							xml = CTeUtils.lerXml(arquivoEnvio);
							LOG.info("| Lendo arquivo CTe.............: " + arquivoEnvio);
							/* Pega CNPJ de dentro do XML. */
							cnpj = CTeUtils.getCnpj(arquivoEnvio);
							LOG.info("| Enviando para o CNPJ..........: " + cnpj);
							Emitente emitente = EmitenteService.getInstance().findByCnpj(cnpj);
							
							WsServiceCTe wsService = new WsServiceCTe(emitente);
							// The issuer's state is passed along with the request XML.
							String retEnviCTe = wsService.consultaCte(xml, emitente.getEstado());

							/* Salva o retorno da consulta. */
							arquivoRetorno = CTeDirs.pathOfCTeConsultaRetorno() + 
									CTeUtils.getIdFile(fileNota) + "-rec.xml";
							// The reply is saved under the request's id plus "-rec.xml".
							CTeUtils.saveXml(retEnviCTe, CTeDirs.pathOfCTeConsultaRetorno(), arquivoRetorno);

							LOG.info("| Salvando arquivo retorno CTe..: " + arquivoRetorno);
						} catch (Exception e) {
							// On failure an error return is written to the return directory under
							// the request name.
							CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeConsultaRetorno(), fileNota, "Erro durante a consulta da CTe.", e.getMessage());
							LOG.error("| ThreadConsulta.waitForFile() - FileFound: ", e);
						} finally {
							// Deleting in finally removes the request after success or failure, so
							// it is not queried again.
							new File(arquivoEnvio).delete();
							LOG.info("| Excluido arquivo CTe..........: " + arquivoEnvio);
							LOG.info("| Fim do processo de Envio do Xml para o Sefaz.");
							LOG.info("+-----------------------------------------------------");
						}
					}
				} else {
					// If the input directory is missing, it is created together with the return
					// directory.
					diretorio.mkdirs();
					File dirRetorno = new File(CTeDirs.pathOfCTeConsultaRetorno());
					if (!dirRetorno.exists()){
						dirRetorno.mkdirs();
					}
				}
				Thread.sleep(350);
			} catch (Exception e) {
				// Errors outside the per-file block are also saved as an error return, with the
				// exception text, before polling continues.
				CTeUtils.saveXmlRetorno(CTeDirs.pathOfCTeConsultaRetorno(), fileNota, "Erro durante a consulta da CTe.", e.toString());
				LOG.error("ThreadConsulta.waitForFile(): ", e);
			}
		}
	}
}
