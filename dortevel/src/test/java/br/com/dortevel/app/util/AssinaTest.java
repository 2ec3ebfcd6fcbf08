/*
 * Checks the signing and XSD validation helpers. The first test has Assina sign an enviNFe batch
 * of two NFe with a PKCS#12 certificate. It then verifies each signature with the JDK's XML
 * digital-signature API, runs the batch through the authorisation XSD and shows that changing
 * signed content breaks a signature. The second test runs UtilsBase.validateXml on an invalidation
 * request and on a copy with a non-numeric end number.
 */
package br.com.dortevel.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.StandIns;
import br.com.dortevel.app.domain.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AssinaTest {

    static final String CNPJ = StandIns.CNPJ;
    static final String LOTE = "<enviNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><idLote>1</idLote><indSinc>0</indSinc>"
            + nfe("35261212345678000195550010000000011000000015") + nfe("35261212345678000195550010000000021000000020") + "</enviNFe>";

    /**
     * Builds a minimal NFe whose nNF is the key's characters 25 to 33; for the first key above
     * that gives 000000001.
     */
    static String nfe(String chave) {
        return "<NFe><infNFe Id=\"NFe" + chave + "\" versao=\"4.00\"><ide><cUF>35</cUF><nNF>" + chave.substring(25, 34)
                + "</nNF></ide></infNFe></NFe>";
    }

    @BeforeClass
    public static void xsd() {
        Config.TIP_CERT_GERAL = 0;
        // Runs once for the class, before either test reads XSD_NFE_ENVI or XSD_NFE_INUT.
        XsdUtils.atualizaXsd();
    }

    @Test
    public void assinaCadaNFeDoLoteComCertificadoA1() throws Exception {
        File p12 = StandIns.certificadoA1("emitente");
        String assinado = Assina.getInstance().assinarXML(LOTE, StandIns.emitente(CNPJ, "SP", p12), "envi", "NFe");
        // the certificate file is not left open (Linux: the descriptors of this process)
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            // Each descriptor's link target is compared with the certificate's canonical path, so
            // a match on any of them means the file is still open.
            assertFalse(fds.map(AssinaTest::alvo).anyMatch(p12.getCanonicalPath()::equals));
        }

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(assinado.getBytes("UTF-8")));
        // The parser does not treat Id as an ID attribute, so each infNFe is marked by hand; this
        // lets a signature reference to an infNFe Id resolve during validation.
        NodeList infs = doc.getElementsByTagNameNS("*", "infNFe");
        for (int i = 0; i < infs.getLength(); i++) {
            ((Element) infs.item(i)).setIdAttribute("Id", true);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(p12), "senha123".toCharArray());
        PublicKey chave = ks.getCertificate("emitente").getPublicKey();

        NodeList assinaturas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        assertEquals(2, assinaturas.getLength());
        for (int i = 0; i < assinaturas.getLength(); i++) {
            // Each signature must sit directly inside an NFe, one per document, not at batch
            // level.
            assertEquals("NFe", assinaturas.item(i).getParentNode().getLocalName());
            DOMValidateContext ctx = new DOMValidateContext(chave, assinaturas.item(i));
            ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            assertTrue(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx).validate(ctx));
        }
        // o lote assinado passa no XSD da autorizacao; o conteudo alterado nao passa na assinatura
        assertTrue(UtilsBase.validateXml(assinado, new File(XsdUtils.XSD_NFE_ENVI).getAbsolutePath()).isEmpty());
        // The first child of infNFe is ide and the first child of ide is cUF, so this changes cUF
        // of the first NFe from 35 to 41 after signing.
        infs.item(0).getFirstChild().getFirstChild().setTextContent("41");
        DOMValidateContext ctx = new DOMValidateContext(chave, assinaturas.item(0));
        ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
        // The first signature covers the changed infNFe, so validating it again must now fail.
        assertFalse(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx).validate(ctx));
    }

    static String alvo(Path fd) {
        try {
            return Files.readSymbolicLink(fd).toString();
        } catch (IOException e) {
            // A descriptor whose link cannot be read counts as a non-match instead of failing the
            // test.
            return "";
        }
    }

    @Test
    public void validaMensagemBoaERuim() throws Exception {
        String xsd = new File(XsdUtils.XSD_NFE_INUT).getAbsolutePath();
        String inut = "<inutNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><infInut Id=\"ID35261234567800019555001000000001000000005\">"
                + "<tpAmb>2</tpAmb><xServ>INUTILIZAR</xServ><cUF>35</cUF><ano>26</ano><CNPJ>" + CNPJ + "</CNPJ><mod>55</mod><serie>1</serie>"
                + "<nNFIni>1</nNFIni><nNFFin>5</nNFFin><xJust>Falha na numeracao do sistema</xJust></infInut>"
                + "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"/></inutNFe>";
        assertTrue(UtilsBase.validateXml(inut, xsd).isEmpty());
        // Only nNFFin changes, from 5 to the word cinco, so any error comes from that field.
        List<String> erros = UtilsBase.validateXml(inut.replace("<nNFFin>5</nNFFin>", "<nNFFin>cinco</nNFFin>"), xsd);
        assertFalse(erros.isEmpty());
        // The error list is the failure message, and it must quote the rejected value.
        assertTrue(erros.toString(), erros.toString().contains("cinco"));
    }
}
