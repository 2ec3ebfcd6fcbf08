/*
 * Polls the CT-e signing input folder in an endless loop. On each pass it takes at most one
 * waiting file of each kind in a fixed order: lot ("env-lot.xml"), CT-e OS lot ("env-lot-os.xml"),
 * cancellation ("ped-can.xml"), inutilizacao ("ped-inu.xml"), then an event through
 * assinaEventoDoCTe, then the "close.xml" check. Each kind goes through the same cycle: read the
 * XML, take the Emitente from Config.getEmitentes() by the CNPJ in the file, sign with Assina,
 * save the result in the signed folder, and delete the input. A failure writes an error return
 * file in the signed folder instead of the signed XML.
 */
package br.com.dortevel.mdf.thread;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.Assina;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.CTeUtils;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.SuffixFile;
import br.com.dortevel.app.util.UtilsBase;

import java.io.File;

import org.apache.log4j.Logger;

public class ThreadAssinaturaCTe extends Thread {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);

    @Override
    public void run() {

        waitForFile();

    }

    /**
     * Never returns. The outer catch logs the error and writes a return file, and a pass that
     * fails before the 350 ms sleep skips it, so the next pass starts immediately.
     */
    private void waitForFile() {

        // fileNota holds the name being signed only between its assignment and the finally that
        // clears it. The outer catch passes whatever it holds at that moment.
        String fileNotaLote = "";
        String fileNotaCanc = "";
        String fileNotaInut = "";
        String fileClose = "";
        String fileNota = "";

        String xml = "";
        String xmlAssinado = "";
        String arquivoAssinado = "";
        String arquivoAssinar = "";

        String cnpj = "";

        while (true) {
            try {

                File diretorio = new File(CTeDirs.pathOfCTeAssinaturaAssina());

                if (diretorio.exists()) {
                    // The kinds are separate ifs, not else-ifs, so a single pass can sign a lot,
                    // an OS lot, a cancellation and an inutilizacao in that order.
                    fileNotaLote = CTeUtils.fileOld(CTeDirs.pathOfCTeAssinaturaAssina(), "env-lot.xml");

                    if (!"".equals(fileNotaLote)) {

                        fileNota = fileNotaLote;
                        try {
                            LOG.info("");
                            LOG.info("+--------------------------------------------------");
                            LOG.info("| Inicio da Assinatura do Lote da CTe.");

                            arquivoAssinar = CTeDirs.pathOfCTeAssinaturaAssina() + fileNotaLote;
                            xml = CTeUtils.lerXml(arquivoAssinar);
                            LOG.info("| Lendo arquivo CTe.............: " + arquivoAssinar + " (OK)");

                            cnpj = CTeUtils.getCnpj(arquivoAssinar);
                            LOG.info("| Assinando para o CNPJ.........: " + cnpj);
                            Emitente emitente = Config.getEmitentes().get(cnpj);

                            LOG.info("| Assinando arquivo CTe.........: " + arquivoAssinar);
                            // The third and fourth arguments choose the signing case. Here they
                            // are "envi" and "CTe"; the later blocks use "envi"/"CTeOS",
                            // "canc"/"CTe" and "cnut"/"CTe", and events use "eveCTe" with null.
                            xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "envi", "CTe");
                            LOG.info("| Arquivo assinado com sucesso.");
                            LOG.info("|");

                            arquivoAssinado = CTeDirs.pathOfCTeAssinaturaAssinado() + fileNotaLote;
                            // The whole path is lower-cased, folder included. For example,
                            // "/Dados/Assinado/" + "Abc-env-lot.xml" becomes
                            // "/dados/assinado/abc-env-lot.xml", which can differ from the input
                            // name and folder.
                            arquivoAssinado = arquivoAssinado.toLowerCase();
                            LOG.info("| Salvando arquivo Assinado CTe.: " + arquivoAssinado);
                            CTeUtils.saveXml(xmlAssinado, CTeDirs.pathOfCTeAssinaturaAssinado(), arquivoAssinado);

                        } catch (Exception e) {
                            // The error return is written to the signed folder under the input
                            // name, so the folder that would hold the signed file still gets a
                            // reply.
                            CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeAssinaturaAssinado(), fileNotaLote, "Erro durante a assinatura do arquivo.", e.getMessage());
                            LOG.error( "| ThreadAssinatura.waitForFile() - FileFound:" );
                            Utils.stackTraceOf(LOG, "| ", e);
                        } finally {
                            // Cleared and deleted even after a failure, so a file that cannot be
                            // signed is not retried on later passes.
                            fileNota = "";
                            new File(arquivoAssinar).delete();
                            LOG.info("| Excluindo arquivo CTe.........: " + arquivoAssinar + " (OK)");
                            LOG.info("| Fim do processo de Assinatura do arquivo.");
                            LOG.info("+--------------------------------------------------");
                        }

                    }

                    // Reuses fileNotaLote for the CT-e OS lot. Compared with the block above, only
                    // the "CTeOS" case passed to the signer and the log labels change.
                    fileNotaLote = CTeUtils.fileOld(CTeDirs.pathOfCTeAssinaturaAssina(), "env-lot-os.xml");
                    if (!"".equals(fileNotaLote)) {

                        fileNota = fileNotaLote;
                        try {
                            LOG.info("");
                            LOG.info("+--------------------------------------------------");
                            LOG.info("| Inicio da Assinatura do Lote da CT-e OS.");

                            arquivoAssinar = CTeDirs.pathOfCTeAssinaturaAssina() + fileNotaLote;
                            xml = CTeUtils.lerXml(arquivoAssinar);
                            LOG.info("| Lendo arquivo CT-e OS.........: " + arquivoAssinar + " (OK)");

                            cnpj = CTeUtils.getCnpj(arquivoAssinar);
                            LOG.info("| Assinando para o CNPJ.........: " + cnpj);
                            Emitente emitente = Config.getEmitentes().get(cnpj);

                            LOG.info("| Assinando arquivo CT-e OS.....: " + arquivoAssinar);
                            xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "envi", "CTeOS");
                            LOG.info("| Arquivo assinado com sucesso.");
                            LOG.info("|");

                            arquivoAssinado = CTeDirs.pathOfCTeAssinaturaAssinado() + fileNotaLote;
                            arquivoAssinado = arquivoAssinado.toLowerCase();
                            LOG.info("| Save File Assinado CT-e OS....: " + arquivoAssinado);
                            CTeUtils.saveXml(xmlAssinado, CTeDirs.pathOfCTeAssinaturaAssinado(), arquivoAssinado);

                        } catch (Exception e) {
                            CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeAssinaturaAssinado(), fileNotaLote, "Erro durante a assinatura do arquivo.", e.getMessage());
                            LOG.error( "| ThreadAssinatura.waitForFile() - FileFound:" );
                            Utils.stackTraceOf(LOG,"| ", e);
                        } finally {
                            fileNota = "";
                            new File(arquivoAssinar).delete();
                            LOG.info("| Excluindo arquivo CT-e OS.....: " + arquivoAssinar + " (OK)");
                            LOG.info("| Fim do processo de Assinatura do arquivo.");
                            LOG.info("+--------------------------------------------------");
                        }

                    }

                    // Cancellation requests are signed with the "canc" case, in the same pass as
                    // any lot handled above.
                    fileNotaCanc = CTeUtils.fileOld(CTeDirs.pathOfCTeAssinaturaAssina(), "ped-can.xml");
                    if (!"".equals(fileNotaCanc)) {
                        fileNota = fileNotaCanc;
                        try {
                            LOG.info("");
                            LOG.info("+--------------------------------------------------");
                            LOG.info("| Inicio da Assinatura do Cancelamento da CTe.");
                            arquivoAssinar = CTeDirs.pathOfCTeAssinaturaAssina() + fileNotaCanc;
                            xml = CTeUtils.lerXml(arquivoAssinar);
                            LOG.info("| Lendo arquivo CTe.............: " + arquivoAssinar + " (OK)");

                            cnpj = CTeUtils.getCnpj(arquivoAssinar);
                            LOG.info("| Assinando para o CNPJ.........: " + cnpj);
                            Emitente emitente = Config.getEmitentes().get(cnpj);

                            LOG.info("| Assinando arquivo CTe.........: " + arquivoAssinar);
                            // The signed XML is saved under the input's name, lower-cased, just
                            // like the lots.
                            xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "canc", "CTe");

                            LOG.info("| Arquivo assinado com sucesso.");
                            LOG.info("|");

                            arquivoAssinado = CTeDirs.pathOfCTeAssinaturaAssinado() + fileNotaCanc;
                            arquivoAssinado = arquivoAssinado.toLowerCase();
                            LOG.info("| Salvando arquivo Assinado CTe.: " + arquivoAssinado);
                            CTeUtils.saveXml(xmlAssinado, CTeDirs.pathOfCTeAssinaturaAssinado(), arquivoAssinado);

                        } catch (Exception e) {
                            CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeAssinaturaAssinado(), fileNotaCanc, "Erro durante a assinatura do arquivo.", e.getMessage());
                            LOG.error( "| ThreadAssinatura.waitForFile() - FileFound:" );
                            Utils.stackTraceOf(LOG, "| ", e);
                        } finally {
                            fileNota = "";
                            new File(arquivoAssinar).delete();
                            LOG.info("| Excluindo arquivo CTe.........: " + arquivoAssinar + " (OK)");
                            LOG.info("| Fim do processo de Assinatura do arquivo.");
                            LOG.info("+--------------------------------------------------");
                        }

                    }

                    // This is the last of the four kinds handled inline. As with the others, its
                    // Emitente comes from Config.getEmitentes(), not from EmitenteService.
                    fileNotaInut = CTeUtils.fileOld(CTeDirs.pathOfCTeAssinaturaAssina(), "ped-inu.xml");
                    if (!"".equals(fileNotaInut)) {

                        fileNota = fileNotaInut;
                        try {
                            LOG.info("");
                            LOG.info("+--------------------------------------------------");
                            LOG.info("| Inicio da Assinatura da Inutilizacao da CTe.");
                            arquivoAssinar = CTeDirs.pathOfCTeAssinaturaAssina() + fileNotaInut;

                            xml = CTeUtils.lerXml(arquivoAssinar);
                            LOG.info("| Lendo arquivo CTe.............: " + arquivoAssinar + " (OK)");

                            cnpj = CTeUtils.getCnpj(arquivoAssinar);
                            LOG.info("| Assinando para o CNPJ.........: " + cnpj);
                            Emitente emitente = Config.getEmitentes().get(cnpj);

                            LOG.info("| Assinando arquivo CTe.........: " + arquivoAssinar);
                            // "cnut" is the case passed to the signer for this kind.
                            xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "cnut", "CTe");

                            LOG.info("| Arquivo assinado com sucesso.");
                            LOG.info("|");

                            arquivoAssinado = CTeDirs.pathOfCTeAssinaturaAssinado() + fileNotaInut;
                            arquivoAssinado = arquivoAssinado.toLowerCase();
                            LOG.info("| Salvando arquivo Assinado CTe.: " + arquivoAssinado);
                            CTeUtils.saveXml(xmlAssinado, CTeDirs.pathOfCTeAssinaturaAssinado(), arquivoAssinado);

                        } catch (Exception e) {
                            CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeAssinaturaAssinado(), fileNotaInut, "Erro durante a assinatura do arquivo.", e.getMessage());
                            LOG.error( "| ThreadAssinatura.waitForFile() - FileFound:" );
                            Utils.stackTraceOf(LOG, "| ", e);
                        } finally {
                            fileNota = "";
                            new File(arquivoAssinar).delete();
                            LOG.info("| Excluindo arquivo CTe.........: " + arquivoAssinar + " (OK)");
                            LOG.info("| Fim do processo de Assinatura do arquivo.");
                            LOG.info("+--------------------------------------------------");
                        }

                    }

                    // At most one event file is signed per pass, after the four kinds above.
                    // Signing errors are caught inside assinaEventoDoCTe, so the close check below
                    // still runs.
                    assinaEventoDoCTe();

                    // A "close.xml" file in the input folder shuts the application down
                    fileClose = CTeUtils.fileOld(CTeDirs.pathOfCTeAssinaturaAssina(), "close.xml");
                    if (!"".equals(fileClose)) {
                        // The file is deleted before closing, so it cannot trigger another
                        // shutdown on a later start.
                        new File(CTeDirs.pathOfCTeAssinaturaAssina() + fileClose).delete();
                        UtilsBase.closeApplication();
                    }
                }else{
                    // The input folder is missing, so it and the signed folder are created and
                    // nothing is read on this pass.
                    diretorio.mkdirs();

                    File dirRetorno = new File(CTeDirs.pathOfCTeAssinaturaAssinado());
                    if( !dirRetorno.exists() ) {
                        dirRetorno.mkdirs();
                    }
                                    
                }

                // The sleep comes only after every kind and the close check have been tried.
                Thread.sleep(350);

            } catch (Exception e) {
                // Reached by errors outside the per-file catches, for example from fileOld, the
                // finally steps or the sleep. The return file then uses whatever fileNota holds.
                CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeAssinaturaAssinado(), fileNota, "Erro durante a assinatura do arquivo.", e.toString());
                LOG.error( "ThreadAssinatura.waitForFile():" );
                Utils.stackTraceOf(LOG, "| ", e);
            }
        }
    }

    /**
     * Runs the same read, sign, save and delete cycle for one event file per call. Its locals are
     * its own, so it leaves waitForFile's fileNota unchanged.
     */
    private void assinaEventoDoCTe() {
        String fileNota = "";
        String xml = "";
        String xmlAssinado = "";
        String arquivoAssinado = "";
        String arquivoAssinar = "";

        String cnpj = "";

        // Event files are matched by SuffixFile.CTE_LOTE_EVENTO rather than a literal, so the
        // accepted name follows that constant.
        fileNota = CTeUtils.fileOld(CTeDirs.pathOfCTeAssinaturaAssina(), SuffixFile.CTE_LOTE_EVENTO);
        if (!"".equals(fileNota)) {
            try {
                LOG.info("");
                LOG.info("+--------------------------------------------------");
                LOG.info("| Inicio da Assinatura do Evento do CTe.");

                arquivoAssinar = CTeDirs.pathOfCTeAssinaturaAssina()+fileNota;
                xml = CTeUtils.lerXml(arquivoAssinar);
                LOG.info("| Lendo arquivo CTe.............: " + arquivoAssinar + " (OK)");

                cnpj = CTeUtils.getCnpj( arquivoAssinar );
                LOG.info("| Assinando para o CNPJ.........: " + cnpj);
                Emitente emitente = Config.getEmitentes().get(cnpj);

                LOG.info("| Assinando arquivo CTe.........: " + arquivoAssinar);
                // Only "eveCTe" is given here, with null where the other kinds pass "CTe" or
                // "CTeOS".
                xmlAssinado = Assina.getInstance().assinarXML(xml, emitente, "eveCTe", null);

                LOG.info("| Arquivo assinado com sucesso.");
                LOG.info("|");

                arquivoAssinado = CTeDirs.pathOfCTeAssinaturaAssinado()+fileNota;
                // Lower-cased with its folder, like the other signed outputs.
                arquivoAssinado = arquivoAssinado.toLowerCase();
                LOG.info("| Salvando arquivo Assinado CTe.: " + arquivoAssinado);
                CTeUtils.saveXml(xmlAssinado, CTeDirs.pathOfCTeAssinaturaAssinado(), arquivoAssinado);

            } catch (Exception e) {
                // Errors stay inside this method and end in an error return file in the signed
                // folder under the event's input name.
                CTeUtils.saveXmlRetorno( CTeDirs.pathOfCTeAssinaturaAssinado(), fileNota, "Erro durante a assinatura do arquivo.", e.getMessage());
                LOG.error( "| ThreadAssinaturaCTe.waitForFile() - FileFound:" );
                Utils.stackTraceOf(LOG, "| ", e);
            } finally {
                // The input is deleted on success and failure alike, so each event file is
                // attempted once.
                new File(arquivoAssinar).delete();
                LOG.info("| Excluindo arquivo CTe.........: " + arquivoAssinar + " (OK)");
                LOG.info("| Fim do processo de Assinatura do arquivo.");
                LOG.info("+--------------------------------------------------");
            }
        }
    }

}
