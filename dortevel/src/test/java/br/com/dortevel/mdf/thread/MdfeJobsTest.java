/*
 * Runs MDF-e work end to end through five job threads registered once for the class: signing,
 * batch reception, batch result, status query and event reception. autoriza chains signing,
 * sending and the result query, and encerramentoPorEvento then closes a document by an event and
 * checks its new status. Another test shows that a batch with an unknown version yields a
 * validation file.
 */
package br.com.dortevel.mdf.thread;

import static br.com.dortevel.StandIns.CNPJ;
import static br.com.dortevel.StandIns.await;
import static br.com.dortevel.StandIns.between;
import static br.com.dortevel.StandIns.drop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.StandIns;
import br.com.dortevel.app.util.MDFeDirs;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** The MDF-e jobs through the program's threads, against the SEFAZ stand-in. */
public class MdfeJobsTest {

    static final String NS = "http://www.portalfiscal.inf.br/mdfe";

    @BeforeClass
    public static void inicia() throws Exception {
        StandIns.start();
        StandIns.threads(new ThreadAssinaturaMDFe(), new ThreadRecepcaoMDFe(), new ThreadRetRecepcaoMDFe(), new ThreadConsultaMDFe(),
                new ThreadRecepcaoEventoMDFe());
    }

    /** The MDF-e signing thread looks for lower-case names. */
    static String assina(String nome, String xml) throws Exception {
        drop(MDFeDirs.pathOfMDFeAssinaturaAssina(), nome, xml);
        // Unlike the CT-e and NFS-e helpers, this awaits the signed file under the exact name
        // given, so callers pass lower-case names.
        return await(MDFeDirs.pathOfMDFeAssinaturaAssinado(), nome);
    }

    static String consulta(String id, String chave) throws Exception {
        drop(MDFeDirs.pathOfMDFeConsultaEnvio(), CNPJ + "-" + id + "-MDFE-PED-SIT.XML", "<consSitMDFe xmlns=\"" + NS
                + "\" versao=\"3.00\"><tpAmb>2</tpAmb><xServ>CONSULTAR</xServ><chMDFe>" + chave + "</chMDFe></consSitMDFe>");
        return await(MDFeDirs.pathOfMDFeConsultaRetorno(), CNPJ + "-" + id.toLowerCase() + "-mdfe-rec.xml");
    }

    static String autoriza(String id, String chave) throws Exception {
        // nMDF is the key's characters 25 to 33, which is 000000101 for the first test's key.
        String lote = "<enviMDFe xmlns=\"" + NS + "\" versao=\"3.00\"><idLote>1</idLote><MDFe><infMDFe Id=\"MDFe" + chave
                + "\" versao=\"3.00\"><ide><cUF>35</cUF><nMDF>" + chave.substring(25, 34) + "</nMDF></ide></infMDFe></MDFe></enviMDFe>";
        // Signing uses the lower-case name and sending uses the upper-case one, both for the same
        // id.
        String assinado = assina(CNPJ + "-" + id.toLowerCase() + "-mdfe-env-lot.xml", lote);
        drop(MDFeDirs.pathOfMDFeRecepcaoEnvio(), CNPJ + "-" + id + "-MDFE-ENV-LOT.XML", assinado);
        String rec = await(MDFeDirs.pathOfMDFeRecepcaoRetorno(), CNPJ + "-" + id.toLowerCase() + "-mdfe-rec.xml");
        // cStat 103 must come back before the receipt number is reused in the result query.
        assertEquals(rec, "103", between(rec, "cStat"));
        drop(MDFeDirs.pathOfMDFeRetRecepcaoEnvio(), CNPJ + "-" + id + "-MDFE-PED-REC.XML", "<consReciMDFe xmlns=\"" + NS
                + "\" versao=\"3.00\"><tpAmb>2</tpAmb><nRec>" + between(rec, "nRec") + "</nRec></consReciMDFe>");
        return await(MDFeDirs.pathOfMDFeRetRecepcaoRetorno(), CNPJ + "-" + id.toLowerCase() + "-mdfe-pro-rec.xml");
    }

    @Test
    public void mdfeAssinadoEnviadoAutorizadoEConsultado() throws Exception {
        String k = "35261212345678000195580010000001011000001015";
        String proRec = autoriza("M1", k);
        assertTrue(proRec, proRec.contains("<protMDFe") && proRec.contains("<cStat>100</cStat>"));
        // The status query after authorisation must report 100.
        assertEquals("100", between(consulta("S1", k), "cStat"));
    }

    @Test
    public void encerramentoPorEvento() throws Exception {
        String k = "35261212345678000195580010000002011000002015";
        autoriza("M2", k);
        // The event Id is ID, then type 110112, the key and sequence 01.
        String evento = "<eventoMDFe xmlns=\"" + NS + "\" versao=\"3.00\"><infEvento Id=\"ID110112" + k + "01\"><cOrgao>35</cOrgao><tpAmb>2</tpAmb>"
                + "<CNPJ>" + CNPJ + "</CNPJ><chMDFe>" + k + "</chMDFe><dhEvento>2026-12-10T10:00:00-03:00</dhEvento><tpEvento>110112</tpEvento>"
                + "<nSeqEvento>1</nSeqEvento><detEvento versaoEvento=\"3.00\"><evEncMDFe><descEvento>Encerramento</descEvento><nProt>1</nProt>"
                + "<dtEnc>2026-12-10</dtEnc><cUF>35</cUF><cMun>3550308</cMun></evEncMDFe></detEvento></infEvento></eventoMDFe>";
        // an older file of another kind left in the folder does not hold the events back
        drop(MDFeDirs.pathOfMDFeRecepcaoEvento(), "outro.xml", "<outro/>");
        // 60000 ms puts this file's timestamp one minute before the event file that follows.
        new File(MDFeDirs.pathOfMDFeRecepcaoEvento(), "outro.xml").setLastModified(System.currentTimeMillis() - 60000);
        // Signed under the lower-case name and dropped under the upper-case one.
        drop(MDFeDirs.pathOfMDFeRecepcaoEvento(), CNPJ + "-E2-MDFE-EVE.XML", assina(CNPJ + "-e2-mdfe-eve.xml", evento));
        String ret = await(MDFeDirs.pathOfMDFeRecepcaoEventoRetorno(), CNPJ + "-e2-mdfe-ret-eve.xml");
        assertTrue(ret, ret.contains("<retEventoMDFe") && ret.contains("<cStat>135</cStat>"));
        // The extra file is removed once the reply is in, so it does not stay in the folder for
        // later tests.
        new File(MDFeDirs.pathOfMDFeRecepcaoEvento(), "outro.xml").delete();
        // After the closing event, the status query must report 132.
        assertEquals("132", between(consulta("S2", k), "cStat"));
    }

    @Test
    public void loteForaDoXsdGravaValidacao() throws Exception {
        // Version 9.99 and no MDFe element; the validation file must list item entries and quote
        // the bad version.
        drop(MDFeDirs.pathOfMDFeRecepcaoEnvio(), CNPJ + "-X3-MDFE-ENV-LOT.XML", "<enviMDFe xmlns=\"" + NS + "\" versao=\"9.99\"><idLote>1</idLote></enviMDFe>");
        String valida = await(MDFeDirs.pathOfMDFeRecepcaoRetorno(), CNPJ + "-x3-valida.xml");
        assertTrue(valida, valida.contains("<item>") && valida.contains("9.99"));
    }
}
