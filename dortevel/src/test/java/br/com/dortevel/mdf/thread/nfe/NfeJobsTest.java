/*
 * Runs the NF-e jobs end to end. Each helper drops a request file in a job's input folder and
 * waits for the file the started thread writes in its output folder, so signing, batch reception,
 * receipt query, status query, number voiding and events chain as the program runs them. Documents
 * are built as strings by nfe, lote and evento. assina signs them, and autoriza sends a signed
 * batch, requires receipt cStat 103 and queries its nRec for the result. Several tests change
 * static Config flags and put them back in finally; the emitters they add stay registered.
 */
package br.com.dortevel.mdf.thread.nfe;

import static br.com.dortevel.StandIns.CNPJ;
import static br.com.dortevel.StandIns.await;
import static br.com.dortevel.StandIns.between;
import static br.com.dortevel.StandIns.drop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.StandIns;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.url.NfeBA;
import br.com.dortevel.app.url.NfeMG;
import br.com.dortevel.app.url.NfeSP;
import br.com.dortevel.app.util.NFeDirs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/** The NF-e jobs through the program's own threads and folders, against the SEFAZ stand-in. */
public class NfeJobsTest {

    static final String NS = "http://www.portalfiscal.inf.br/nfe";

    @BeforeClass
    public static void inicia() throws Exception {
        StandIns.start();
        StandIns.threads(new ThreadAssinaturaNFe(), new ThreadRecepcaoNFe(), new ThreadRetRecepcaoNFe(), new ThreadInutilizacaoNFe(),
                new ThreadConsultaNFe(), new ThreadRecepcaoEventoNFe());
    }

    /**
     * Takes cUF from key characters 0 to 1 and nNF from characters 25 to 33. For
     * 35261212345678000195550010000001011000001015 that is cUF 35 and nNF 000000101. The total vNF
     * is always 100.00, which the tampering test replaces after signing.
     */
    static String nfe(String chave, String versao) {
        return "<NFe><infNFe Id=\"NFe" + chave + "\" versao=\"" + versao + "\"><ide><cUF>" + chave.substring(0, 2) + "</cUF><nNF>"
                + chave.substring(25, 34) + "</nNF></ide><total><ICMSTot><vNF>100.00</vNF></ICMSTot></total></infNFe></NFe>";
    }

    /**
     * indSinc 0 asks for asynchronous processing, so reception answers with a receipt number
     * rather than the result. Each key becomes one NFe in the given order, all with the batch's
     * versao.
     */
    static String lote(String versao, String... chaves) {
        StringBuilder sb = new StringBuilder("<enviNFe xmlns=\"" + NS + "\" versao=\"" + versao + "\"><idLote>1</idLote><indSinc>0</indSinc>");
        for (String chave : chaves) {
            sb.append(nfe(chave, versao));
        }
        return sb.append("</enviNFe>").toString();
    }

    /**
     * The Id is "ID", the event type, the key and the sequence "01", which matches nSeqEvento 1;
     * det goes inside detEvento unchanged. The only element text equal to ">7<" is idLote, which
     * the schema test replaces.
     */
    static String evento(String tpEvento, String chave, String det) {
        return "<envEvento xmlns=\"" + NS + "\" versao=\"1.00\"><idLote>7</idLote><evento versao=\"1.00\"><infEvento Id=\"ID" + tpEvento + chave
                + "01\"><cOrgao>35</cOrgao><tpAmb>2</tpAmb><CNPJ>" + CNPJ + "</CNPJ><chNFe>" + chave + "</chNFe><dhEvento>2026-12-10T10:00:00-03:00</dhEvento>"
                + "<tpEvento>" + tpEvento + "</tpEvento><nSeqEvento>1</nSeqEvento><verEvento>1.00</verEvento><detEvento versao=\"1.00\">" + det
                + "</detEvento></infEvento></evento></envEvento>";
    }

    /** Signing job: the file dropped in "assina" comes out signed in "assinado". */
    static String assina(String nome, String xml) throws Exception {
        // The signed file keeps the given name, lower-cased, so the same upper-case name can be
        // dropped into the next job.
        drop(NFeDirs.pathOfNFeAssinaturaAssina(), nome, xml);
        return await(NFeDirs.pathOfNFeAssinaturaAssinado(), nome.toLowerCase());
    }

    static String consulta(String id, String chave) throws Exception {
        drop(NFeDirs.pathOfNFeConsultaEnvio(), CNPJ + "-" + id + "-PED-SIT.XML", "<consSitNFe xmlns=\"" + NS
                + "\" versao=\"4.00\"><tpAmb>2</tpAmb><xServ>CONSULTAR</xServ><chNFe>" + chave + "</chNFe></consSitNFe>");
        return await(NFeDirs.pathOfNFeConsultaRetorno(), CNPJ + "-" + id.toLowerCase() + "-rec.xml");
    }

    /**
     * Authorization takes two steps. The batch must come back with cStat 103 and an nRec. Then a
     * consReciNFe for that nRec, whose versao follows Config.isVersao310, yields the -pro-rec.xml
     * with the result of each NFe.
     */
    static String autoriza(String id, String loteAssinado) throws Exception {
        drop(NFeDirs.pathOfNFeRecepcaoEnvio(), CNPJ + "-" + id + "-ENV-LOT.XML", loteAssinado);
        String rec = await(NFeDirs.pathOfNFeRecepcaoRetorno(), CNPJ + "-" + id.toLowerCase() + "-rec.xml");
        assertEquals(rec, "103", between(rec, "cStat"));
        drop(NFeDirs.pathOfNFeRetRecepcaoEnvio(), CNPJ + "-" + id + "-PED-REC.XML", "<consReciNFe xmlns=\"" + NS + "\" versao=\""
                + (Config.isVersao310 ? "3.10" : "4.00") + "\"><tpAmb>2</tpAmb><nRec>" + between(rec, "nRec") + "</nRec></consReciNFe>");
        return await(NFeDirs.pathOfNFeRetRecepcaoRetorno(), CNPJ + "-" + id.toLowerCase() + "-pro-rec.xml");
    }

    @Test
    public void loteDeDuasNFeAssinadoEnviadoEAutorizado() throws Exception {
        String k1 = "35261212345678000195550010000001011000001015", k2 = "35261212345678000195550010000001021000001020";
        String assinado = assina(CNPJ + "-L1-ENV-LOT.XML", lote("4.00", k1, k2));
        // split gives one more piece than there are matches, so subtracting one counts the
        // "<Signature " openings: one per NFe, two here.
        assertEquals(2, assinado.split("<Signature ").length - 1);
        String proRec = autoriza("L1", assinado);
        assertEquals(proRec, 2, proRec.split("<cStat>100</cStat>").length - 1);
        assertTrue(proRec.contains(k1) && proRec.contains(k2));
        // A key that was never sent must give 217, the code for an NF-e that is not found, while
        // the authorized key gives 100.
        assertEquals("100", between(consulta("S1", k1), "cStat"));
        assertEquals("217", between(consulta("S2", "35261212345678000195550010000009991000009990"), "cStat"));
    }

    @Test
    public void nfeAlteradaDepoisDeAssinadaEhRejeitada() throws Exception {
        String k = "35261212345678000195550010000002011000002015";
        // Changing vNF after signing breaks the digest, so the batch must come back with 297
        // (signature differs) and no authorization.
        String assinado = assina(CNPJ + "-L2-ENV-LOT.XML", lote("4.00", k)).replace("<vNF>100.00</vNF>", "<vNF>1.00</vNF>");
        String proRec = autoriza("L2", assinado);
        assertTrue(proRec, proRec.contains("<cStat>297</cStat>") && !proRec.contains("<cStat>100</cStat>"));
    }

    @Test
    public void inutilizacaoAssinadaEHomologada() throws Exception {
        // The Id is ID, cUF 35, year 26, CNPJ 12345678000195, model 55, series 001, then the first
        // and last numbers 000000300 and 000000320, each padded to nine digits, matching the
        // elements below.
        String inut = "<inutNFe xmlns=\"" + NS + "\" versao=\"4.00\"><infInut Id=\"ID35261234567800019555001000000300000000320\"><tpAmb>2</tpAmb>"
                + "<xServ>INUTILIZAR</xServ><cUF>35</cUF><ano>26</ano><CNPJ>" + CNPJ + "</CNPJ><mod>55</mod><serie>1</serie><nNFIni>300</nNFIni>"
                + "<nNFFin>320</nNFFin><xJust>Falha na numeracao do sistema</xJust></infInut></inutNFe>";
        // The signing job returns the signed inutNFe under the same name, which is then dropped in
        // the voiding folder; its reply is -inu.xml.
        drop(NFeDirs.pathOfNFeInutilizaEnvio(), CNPJ + "-I1-PED-INU.XML", assina(CNPJ + "-I1-PED-INU.XML", inut));
        String ret = await(NFeDirs.pathOfNFeInutilizaRetorno(), CNPJ + "-i1-inu.xml");
        // 102 is the code for voiding granted, and the granted range must be the one asked for,
        // 300 to 320.
        assertEquals(ret, "102", between(ret, "cStat"));
        assertEquals("300", between(ret, "nNFIni"));
        assertEquals("320", between(ret, "nNFFin"));
    }

    @Test
    public void cancelamentoECartaDeCorrecaoPorEvento() throws Exception {
        String k = "35261212345678000195550010000004011000004015";
        // The key is authorized first so the cancellation refers to an existing NF-e; its nProt is
        // the literal 1.
        autoriza("L4", assina(CNPJ + "-L4-ENV-LOT.XML", lote("4.00", k)));
        String can = evento("110111", k, "<descEvento>Cancelamento</descEvento><nProt>1</nProt><xJust>Pedido cancelado pelo cliente</xJust>");
        drop(NFeDirs.pathOfNFeRecepcaoEvento(), CNPJ + "-C4-CAN-EVE.XML", assina(CNPJ + "-C4-CAN-EVE.XML", can));
        String ret = await(NFeDirs.pathOfNFeRecepcaoEventoRetorno(), CNPJ + "-c4-ret-can-eve.xml");
        assertTrue(ret, ret.contains("<cStat>135</cStat>"));
        // After cStat 135 (event registered), the status query must report 101, cancelled.
        assertEquals("101", between(consulta("S4", k), "cStat"));

        // A correction letter for a key that was never authorized must be refused with 217. Its
        // reply is -ret-eve.xml, while a -CAN-EVE request answers in -ret-can-eve.xml.
        String cce = evento("110110", "35261212345678000195550010000009981000009985",
                "<descEvento>Carta de Correcao</descEvento><xCorrecao>Corrige o endereco do destinatario</xCorrecao>");
        drop(NFeDirs.pathOfNFeRecepcaoEvento(), CNPJ + "-E4-ENV-EVE.XML", assina(CNPJ + "-E4-ENV-EVE.XML", cce));
        ret = await(NFeDirs.pathOfNFeRecepcaoEventoRetorno(), CNPJ + "-e4-ret-eve.xml");
        assertTrue(ret, ret.contains("<cStat>217</cStat>"));
    }

    /** The protocol query goes to its own service, on the same path in SP's homologation as in its production. */
    @Test
    public void consultaDeProtocoloNoServicoDaConsulta() throws Exception {
        WsHost ba = new NfeBA().producaoVersao4();
        // Compares whole URLs for BA, host and path, while the SP and MG lines compare getPath
        // only, so their hosts may differ.
        assertNotEquals(ba.getConsultaCadastro().toString(), ba.getConsultaProtocolo().toString());
        assertEquals(new NfeSP().producaoVersao4().getConsultaProtocolo().getPath(), new NfeSP().homologacaoVersao4().getConsultaProtocolo().getPath());
        assertEquals(new NfeMG().producaoVersao4().getConsultaProtocolo().getPath(), new NfeMG().homologacaoVersao4().getConsultaProtocolo().getPath());
    }

    @Test
    public void mensagemForaDoXsdEEmitenteDesconhecido() throws Exception {
        drop(NFeDirs.pathOfNFeRecepcaoEnvio(), CNPJ + "-X1-ENV-LOT.XML", "<enviNFe xmlns=\"" + NS + "\" versao=\"4.00\"><idLote>LOTE-AÇÃO</idLote><indSinc>0</indSinc></enviNFe>");
        // The batch has no NFe and an accented idLote, so reception is expected to write
        // -valida.xml instead of -rec.xml. getBytes(ISO_8859_1) turns each char into one byte so
        // the parser decodes by the XML header, and the item must still contain the accented
        // idLote.
        String valida = await(NFeDirs.pathOfNFeRecepcaoRetorno(), CNPJ + "-x1-valida.xml");
        // the file is the UTF-8 that its header declares
        String item = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(valida.getBytes(StandardCharsets.ISO_8859_1)))
                .getElementsByTagName("item").item(0).getTextContent();
        assertTrue(item, item.contains("LOTE-AÇÃO"));
        // a message that quotes markup characters still gives a well-formed file
        drop(NFeDirs.pathOfNFeRecepcaoEvento(), CNPJ + "-X3-ENV-EVE.XML", evento("110110", "35261212345678000195550010000009981000009985",
                "<descEvento>Carta de Correcao</descEvento><xCorrecao>Corrige o endereco do destinatario</xCorrecao>").replace(">7<", ">L&amp;7<"));
        // idLote now holds L&amp;7, which the schema refuses. Parsing succeeds only if the quoted
        // value was escaped when written, and the item text must then read L&7.
        valida = await(NFeDirs.pathOfNFeRecepcaoEventoRetorno(), CNPJ + "-x3-valida.xml");
        item = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(valida.getBytes(StandardCharsets.ISO_8859_1)))
                .getElementsByTagName("item").item(0).getTextContent();
        assertTrue(item, item.contains("L&7"));

        // The signing job must refuse a batch for CNPJ 99999999000191 and write -erro.xml in place
        // of the signed file; only the start "Emitente n" of the message is matched.
        drop(NFeDirs.pathOfNFeAssinaturaAssina(), "99999999000191-X2-ENV-LOT.XML", lote("4.00", "35261299999999000191550010000000011000000015"));
        String erro = await(NFeDirs.pathOfNFeAssinaturaAssinado(), "99999999000191-x2-erro.xml");
        assertTrue(erro, erro.contains("Emitente n"));
    }

    /** A3 token (tpCerti 2) chosen per emitter (tpCerti 3): SoftHSM2 through conf/Token-1.cfg. */
    @Test
    public void loteAssinadoEEnviadoComTokenA3() throws Exception {
        File tokens = new File("softhsm/tokens");
        if (tokens.exists()) { // um token novo a cada execucao
            // Reverse order visits files before their folders, so each folder is empty when it is
            // deleted.
            Files.walk(tokens.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        tokens.mkdirs();
        // SOFTHSM2_CONF must be set, because Paths.get of a null name throws. The file points
        // SoftHSM2 at the empty token folder.
        Files.write(Paths.get(System.getenv("SOFTHSM2_CONF")), ("directories.tokendir = " + tokens.getAbsolutePath() + "\n").getBytes());
        new File("conf").mkdirs();
        // These are the SunPKCS11 settings: the SoftHSM2 library and slot index 0, the first slot
        // it lists.
        Files.write(Paths.get("conf/Token-1.cfg"), "name = eToken\nlibrary = /usr/lib/softhsm/libsofthsm2.so\nslotListIndex = 0\n".getBytes());
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        // First a token labelled eToken is created with user PIN 1234. Then keytool copies the
        // emitter's A1 PKCS12 (password senha123) into it through SunPKCS11, where NONE is
        // keytool's keystore name for a PKCS11 device.
        for (String[] cmd : new String[][] { { "softhsm2-util", "--init-token", "--free", "--label", "eToken", "--pin", "1234", "--so-pin", "123456" },
                { keytool, "-importkeystore", "-srckeystore", StandIns.certificadoA1("emitente").getPath(), "-srcstoretype", "PKCS12",
                        "-srcstorepass", "senha123", "-destkeystore", "NONE", "-deststoretype", "PKCS11", "-addprovider", "SunPKCS11",
                        "-providerarg", "conf/Token-1.cfg", "-deststorepass", "1234", "-noprompt" } }) {
            assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        }
        // The .p12 path is never created here, and 9999 is not the token PIN 1234, so the first
        // signing must fail.
        Emitente a3 = StandIns.emitente("32345678000195", "SP", new File("nenhum.p12"));
        a3.setTipCertificado(2);
        a3.setSenha("9999");
        Config.getEmitentes().put(a3.getCnpj(), a3);
        Config.TIP_CERT_GERAL = 3;
        try {
            // a wrong PIN first: refused, and the right one afterwards still opens the token
            drop(NFeDirs.pathOfNFeAssinaturaAssina(), "32345678000195-P6-ENV-LOT.XML", lote("4.00", "35261232345678000195550010000006021000006020"));
            String erro = await(NFeDirs.pathOfNFeAssinaturaAssinado(), "32345678000195-p6-erro.xml");
            assertTrue(erro, erro.contains("Senha do Certificado"));
            // The same Emitente object sits in Config, so the next job reads the corrected PIN.
            a3.setSenha("1234");
            String k = "35261232345678000195550010000006011000006015";
            drop(NFeDirs.pathOfNFeAssinaturaAssina(), "32345678000195-L6-ENV-LOT.XML", lote("4.00", k));
            String assinado = await(NFeDirs.pathOfNFeAssinaturaAssinado(), "32345678000195-l6-env-lot.xml");
            // The batch is sent by hand rather than with autoriza, because autoriza names files
            // with CNPJ and this emitter has another one.
            drop(NFeDirs.pathOfNFeRecepcaoEnvio(), "32345678000195-L6-ENV-LOT.XML", assinado);
            String rec = await(NFeDirs.pathOfNFeRecepcaoRetorno(), "32345678000195-l6-rec.xml");
            drop(NFeDirs.pathOfNFeRetRecepcaoEnvio(), "32345678000195-L6-PED-REC.XML", "<consReciNFe xmlns=\"" + NS
                    + "\" versao=\"4.00\"><tpAmb>2</tpAmb><nRec>" + between(rec, "nRec") + "</nRec></consReciNFe>");
            String proRec = await(NFeDirs.pathOfNFeRetRecepcaoRetorno(), "32345678000195-l6-pro-rec.xml");
            assertTrue(proRec, proRec.contains("<cStat>100</cStat>") && proRec.contains(k));
        } finally {
            // Puts back 0 for the tests that run afterwards; the A3 emitter itself stays
            // registered.
            Config.TIP_CERT_GERAL = 0;
        }
    }

    @Test
    public void versao310EContingenciaScan() throws Exception {
        // An RS emitter, with state code 43, which is how the key 4326... begins.
        Config.getEmitentes().put("22345678000195", StandIns.emitente("22345678000195", "RS", StandIns.certificadoA1("emitente")));
        // The batch below is built with 3.10 too, and the receipt must answer in versao 3.10.
        Config.isVersao310 = true;
        Config.versaoSefaz = "3.10";
        try {
            String k = "43261222345678000195550010000005011000005015";
            String lote = lote("3.10", k);
            drop(NFeDirs.pathOfNFeAssinaturaAssina(), "22345678000195-L5-ENV-LOT.XML", lote);
            String assinado = await(NFeDirs.pathOfNFeAssinaturaAssinado(), "22345678000195-l5-env-lot.xml");
            drop(NFeDirs.pathOfNFeRecepcaoEnvio(), "22345678000195-L5-ENV-LOT.XML", assinado);
            String rec = await(NFeDirs.pathOfNFeRecepcaoRetorno(), "22345678000195-l5-rec.xml");
            assertEquals(rec, "103", between(rec, "cStat"));
            assertTrue(rec, rec.contains("versao=\"3.10\""));

            // SCAN is set only for the status query, which expects 100 for the key even though no
            // receipt query was made for this batch.
            Config.SCAN = true;
            drop(NFeDirs.pathOfNFeConsultaEnvio(), "22345678000195-S5-PED-SIT.XML", "<consSitNFe xmlns=\"" + NS
                    + "\" versao=\"3.10\"><tpAmb>2</tpAmb><xServ>CONSULTAR</xServ><chNFe>" + k + "</chNFe></consSitNFe>");
            String sit = await(NFeDirs.pathOfNFeConsultaRetorno(), "22345678000195-s5-rec.xml");
            assertEquals(sit, "100", between(sit, "cStat"));
        } finally {
            Config.SCAN = false;
            Config.isVersao310 = false;
            Config.versaoSefaz = "4.00";
        }
    }
}
