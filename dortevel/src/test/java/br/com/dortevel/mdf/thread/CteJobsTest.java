/*
 * Runs CT-e work end to end through the program's job threads. Each test writes a request file
 * into a job's input folder with drop, waits with await for the reply file named after it in the
 * job's output folder, and then checks the reply's XML. Requests that must be signed go through
 * the signing folders first, and the signed text is what gets dropped for sending. The helpers
 * chain these steps: autoriza signs a batch, sends it and asks for its result, and consulta asks
 * for the status of a key.
 */
package br.com.dortevel.mdf.thread;

import static br.com.dortevel.StandIns.CNPJ;
import static br.com.dortevel.StandIns.await;
import static br.com.dortevel.StandIns.between;
import static br.com.dortevel.StandIns.drop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.StandIns;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.util.CTeDirs;

import org.junit.BeforeClass;
import org.junit.Test;

/** The CT-e and CT-e OS jobs through the program's threads (the "cte" start), against the SEFAZ stand-in. */
public class CteJobsTest {

    static final String NS = "http://www.portalfiscal.inf.br/cte";

    @BeforeClass
    public static void inicia() throws Exception {
        StandIns.start();
        // All seven job threads are registered once for the class, after StandIns.start(), and
        // every test shares them.
        StandIns.threads(new ThreadAssinaturaCTe(), new ThreadRecepcaoCTe(), new ThreadRecepcaoCTeOS(), new ThreadRetRecepcaoCTe(),
                new ThreadInutilizacaoCTe(), new ThreadConsultaCTe(), new ThreadRecepcaoEventoCTe());
    }

    /**
     * Builds an infCte whose nCT is the key's characters 25 to 33; for the first test's key that
     * gives 000000101.
     */
    static String infCte(String chave) {
        return "<infCte Id=\"CTe" + chave + "\" versao=\"3.00\"><ide><cUF>35</cUF><nCT>" + chave.substring(25, 34)
                + "</nCT></ide><vPrest><vTPrest>250.00</vTPrest></vPrest></infCte>";
    }

    static String assina(String nome, String xml) throws Exception {
        drop(CTeDirs.pathOfCTeAssinaturaAssina(), nome, xml);
        // The signed file keeps the dropped name in lower case, so a drop of CNPJ-T1-ENV-LOT.XML
        // is awaited as CNPJ-t1-env-lot.xml.
        return await(CTeDirs.pathOfCTeAssinaturaAssinado(), nome.toLowerCase());
    }

    static String consulta(String id, String chave) throws Exception {
        drop(CTeDirs.pathOfCTeConsultaEnvio(), CNPJ + "-" + id + "-PED-SIT.XML", "<consSitCTe xmlns=\"" + NS
                + "\" versao=\"3.00\"><tpAmb>2</tpAmb><xServ>CONSULTAR</xServ><chCTe>" + chave + "</chCTe></consSitCTe>");
        // The reply is named with the id in lower case and -rec.xml, so id S1 gives
        // CNPJ-s1-rec.xml.
        return await(CTeDirs.pathOfCTeConsultaRetorno(), CNPJ + "-" + id.toLowerCase() + "-rec.xml");
    }

    static String autoriza(String id, String chave) throws Exception {
        String lote = "<enviCTe xmlns=\"" + NS + "\" versao=\"3.00\"><idLote>1</idLote><CTe>" + infCte(chave) + "</CTe></enviCTe>";
        // The batch is signed under the same name it is then dropped under for sending.
        drop(CTeDirs.pathOfCTeRecepcaoEnvio(), CNPJ + "-" + id + "-ENV-LOT.XML", assina(CNPJ + "-" + id + "-ENV-LOT.XML", lote));
        String rec = await(CTeDirs.pathOfCTeRecepcaoRetorno(), CNPJ + "-" + id.toLowerCase() + "-rec.xml");
        // The reply must carry cStat 103 before its nRec is used, and the whole reply is the
        // failure message.
        assertEquals(rec, "103", between(rec, "cStat"));
        // The result query carries the nRec copied from the reception reply, so it asks about this
        // very batch.
        drop(CTeDirs.pathOfCTeRetRecepcaoEnvio(), CNPJ + "-" + id + "-PED-REC.XML", "<consReciCTe xmlns=\"" + NS
                + "\" versao=\"3.00\"><tpAmb>2</tpAmb><nRec>" + between(rec, "nRec") + "</nRec></consReciCTe>");
        return await(CTeDirs.pathOfCTeRetRecepcaoRetorno(), CNPJ + "-" + id.toLowerCase() + "-pro-rec.xml");
    }

    @Test
    public void cteAssinadoEnviadoAutorizadoEConsultado() throws Exception {
        String k = "35261212345678000195570010000001011000001015";
        String proRec = autoriza("T1", k);
        // The result must hold a protCTe, cStat 100 and the key that was sent.
        assertTrue(proRec, proRec.contains("<protCTe") && proRec.contains("<cStat>100</cStat>") && proRec.contains(k));
        // The status query uses a different id, so its files cannot collide with T1's.
        assertEquals("100", between(consulta("S1", k), "cStat"));
    }

    @Test
    public void cteOsAutorizadoNaHora() throws Exception {
        String k = "35261212345678000195670010000002011000002015";
        // CT-e OS is sent alone, not wrapped in an enviCTe batch, through its own reception
        // folders.
        String os = "<CTeOS xmlns=\"" + NS + "\" versao=\"3.00\">" + infCte(k) + "</CTeOS>";
        drop(CTeDirs.pathOfCTeOSRecepcaoEnvio(), CNPJ + "-O2-ENV-LOT-OS.XML", assina(CNPJ + "-O2-ENV-LOT-OS.XML", os));
        // This reply's name is the lower-cased input name followed by -ret-env-lot-os.xml.
        String ret = await(CTeDirs.pathOfCTeOSRecepcaoRetorno(), CNPJ + "-o2-env-lot-os.xml-ret-env-lot-os.xml");
        // The answer must already carry cStat 100 and the key, so the test asks for no batch
        // result here.
        assertTrue(ret, ret.contains("<retCTeOS") && ret.contains("<cStat>100</cStat>") && ret.contains("<chCTe>" + k));
    }

    @Test
    public void inutilizacaoDeFaixaDeCte() throws Exception {
        // The request covers numbers 300 to 320 of series 1, and the reply must echo the start of
        // that range.
        String inut = "<inutCTe xmlns=\"" + NS + "\" versao=\"3.00\"><infInut Id=\"ID351234567800019557001000000300000000320\"><tpAmb>2</tpAmb>"
                + "<xServ>INUTILIZAR</xServ><cUF>35</cUF><ano>26</ano><CNPJ>" + CNPJ + "</CNPJ><mod>57</mod><serie>1</serie><nCTIni>300</nCTIni>"
                + "<nCTFin>320</nCTFin><xJust>Falha na numeracao do sistema</xJust></infInut></inutCTe>";
        drop(CTeDirs.pathOfCTeInutilizaEnvio(), CNPJ + "-I3-PED-INU.XML", assina(CNPJ + "-I3-PED-INU.XML", inut));
        String ret = await(CTeDirs.pathOfCTeInutilizaRetorno(), CNPJ + "-i3-inu.xml");
        assertTrue(ret, ret.contains("<cStat>102</cStat>") && ret.contains("<nCTIni>300</nCTIni>"));
    }

    @Test
    public void eventoDeCancelamentoDoCte() throws Exception {
        String k = "35261212345678000195570010000004011000004015";
        // The key is authorised first, so the cancellation refers to a document that went through
        // autoriza.
        autoriza("T4", k);
        // The event Id is ID, then event type 110111, the key and sequence 01.
        String evento = "<eventoCTe xmlns=\"" + NS + "\" versao=\"3.00\"><infEvento Id=\"ID110111" + k + "01\"><cOrgao>35</cOrgao><tpAmb>2</tpAmb>"
                + "<CNPJ>" + CNPJ + "</CNPJ><chCTe>" + k + "</chCTe><dhEvento>2026-12-10T10:00:00-03:00</dhEvento><tpEvento>110111</tpEvento>"
                + "<nSeqEvento>1</nSeqEvento><detEvento versaoEvento=\"3.00\"><evCancCTe><descEvento>Cancelamento</descEvento><nProt>1</nProt>"
                + "<xJust>Servico nao prestado ao cliente</xJust></evCancCTe></detEvento></infEvento></eventoCTe>";
        drop(CTeDirs.pathOfCTeRecepcaoEvento(), CNPJ + "-E4-CTE-EVE.XML", assina(CNPJ + "-E4-CTE-EVE.XML", evento));
        String ret = await(CTeDirs.pathOfCTeRecepcaoEventoRetorno(), CNPJ + "-e4-cte-ret-eve.xml");
        assertTrue(ret, ret.contains("<retEventoCTe") && ret.contains("<cStat>135</cStat>"));
        // After the cancellation, the status query must give 101 instead of the 100 seen after
        // authorisation.
        assertEquals("101", between(consulta("S4", k), "cStat"));

        // emitente de MS: o evento vai ao servico de MS por HTTPS, como os demais
        Config.getEmitentes().put("72345678000195", StandIns.emitente("72345678000195", "MS", StandIns.certificadoA1("emitente")));
        // The event XML is unchanged; only the CNPJ at the start of the file names differs, and
        // this reply must carry cStat 218.
        drop(CTeDirs.pathOfCTeRecepcaoEvento(), "72345678000195-E6-CTE-EVE.XML", assina("72345678000195-E6-CTE-EVE.XML", evento));
        ret = await(CTeDirs.pathOfCTeRecepcaoEventoRetorno(), "72345678000195-e6-cte-ret-eve.xml");
        assertTrue(ret, ret.contains("<retEventoCTe") && ret.contains("<cStat>218</cStat>"));
    }

    @Test
    public void loteForaDoXsdGravaValidacao() throws Exception {
        // A batch with no CTe is dropped, and a -x5-valida.xml file must appear whose item entries
        // mention CTe.
        drop(CTeDirs.pathOfCTeRecepcaoEnvio(), CNPJ + "-X5-ENV-LOT.XML", "<enviCTe xmlns=\"" + NS + "\" versao=\"3.00\"><idLote>1</idLote></enviCTe>");
        String valida = await(CTeDirs.pathOfCTeRecepcaoRetorno(), CNPJ + "-x5-valida.xml");
        assertTrue(valida, valida.contains("<item>") && valida.contains("CTe"));
    }
}
