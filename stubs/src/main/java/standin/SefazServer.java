package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * STAND-IN for the SEFAZ web services (NF-e 4.00/3.10, CT-e, CT-e OS, MDF-e), the GNRE portal and Betha
 * Sistemas' NFS-e service, which can't be reached from here. One server: HTTPS on port 443 asking for the
 * client certificate, plain HTTP on port 80 for Betha alone (Betha's URLs are http; SEFAZ messages are refused there).
 * Its key pair, made with keytool by the first stand-in to start and shared with the portal stand-in, is kept in
 * java.io.tmpdir; its certificate (SAN localhost) also goes to standin-trust.jks there, the trust store that the
 * program's JVM is given (-Djavax.net.ssl.trustStore, start.sh) to reach the portal stand-in over HTTPS.
 * The program reaches it under the services' own host names through stubs/hosts (-Djdk.net.hosts.file).
 * Each SOAP message is answered from what it carries and from what the server keeps in memory (receipts,
 * protocols, the state of each access key), after checking the XML signatures against the certificate in them.
 *
 * Start: java -cp stubs/target/classes standin.SefazServer [httpsPort] [httpPort]
 */
public class SefazServer {

    private static final String DS = XMLSignature.XMLNS;
    private static final AtomicLong SEQ = new AtomicLong(1);

    /** Documento (NF-e, CT-e, MDF-e) autorizado: protocolo e situacao. */
    static final class Situacao {
        final String sigla;
        final String nProt;
        String estado = "AUTORIZADO";

        Situacao(String sigla, String nProt) {
            this.sigla = sigla;
            this.nProt = nProt;
        }
    }

    static final File CHAVES = new File(System.getProperty("java.io.tmpdir"), "standin.p12");
    public static final File TRUST_STORE = new File(System.getProperty("java.io.tmpdir"), "standin-trust.jks");

    /**
     * Documents, lots and NFS-e are held only in these in-memory maps, so a restart forgets every
     * authorization and event, whereas the real services keep each authorized access key on
     * record.
     */
    final Map<String, Situacao> documentos = new ConcurrentHashMap<>();
    final Map<String, String> lotes = new ConcurrentHashMap<>();
    final Map<String, List<String[]>> lotesNfse = new ConcurrentHashMap<>();
    final Map<String, String> nfses = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int https = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        int http = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        new SefazServer().start(https, http);
        System.out.println("SEFAZ stand-in: https " + https + ", http " + http);
    }

    public void start(int httpsPort, int httpPort) throws Exception {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 50);
        final SSLContext ssl = sslContext();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                javax.net.ssl.SSLParameters p = ssl.getDefaultSSLParameters();
                p.setNeedClientAuth(true);
                params.setSSLParameters(p);
            }
        });
        https.createContext("/", this::handle);
        https.start();
        if (httpPort > 0) {
            HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 50);
            http.createContext("/", this::handle);
            http.start();
        }
    }

    /** Chaves dos stand-ins (SEFAZ e portal): o primeiro que parte as faz; o certificado vai para o TRUST_STORE. */
    static synchronized KeyManager[] chaves() throws Exception {
        if (!CHAVES.exists()) {
            File p12 = File.createTempFile("standin", ".p12", CHAVES.getParentFile());
            p12.delete();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=SEFAZ stand-in", "-ext", "san=dns:localhost",
                    "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", "standin", "-keypass", "standin").inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool falhou");
            }
            try {
                Files.move(p12.toPath(), CHAVES.toPath());
            } catch (FileAlreadyExistsException e) {
                p12.delete(); // o outro stand-in as fez antes
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(CHAVES)) {
            ks.load(in, "standin".toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("standin", ks.getCertificate("standin"));
        File tmp = File.createTempFile("standin-trust", ".jks", TRUST_STORE.getParentFile());
        try (OutputStream out = new java.io.FileOutputStream(tmp)) {
            trust.store(out, "changeit".toCharArray());
        }
        Files.move(tmp.toPath(), TRUST_STORE.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        return kmf.getKeyManagers();
    }

    private static SSLContext sslContext() throws Exception {
        // qualquer certificado de cliente e aceito na conexao; a assinatura do XML e que e conferida
        TrustManager aceita = new X509TrustManager() {
            // Every client certificate chain passes here, unlike the real SEFAZ endpoints, which
            // require a client certificate issued under the ICP-Brasil chain, so a certificate
            // accepted here may still fail the handshake there.
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(chaves(), new TrustManager[] { aceita }, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        byte[] pedido = ex.getRequestBody().readAllBytes();
        String resposta;
        int status = 200;
        String soapNs = "http://www.w3.org/2003/05/soap-envelope";
        try {
            Document doc = parse(new String(pedido, StandardCharsets.UTF_8));
            soapNs = doc.getDocumentElement().getNamespaceURI();
            Element body = child(doc.getDocumentElement(), "Body");
            Element dados = firstElement(body);
            // a mensagem e conferida fora do envelope SOAP, como documento proprio (C14N inclusivo)
            java.io.StringWriter sw = new java.io.StringWriter();
            javax.xml.transform.TransformerFactory.newInstance().newTransformer()
                    .transform(new javax.xml.transform.dom.DOMSource(firstElement(dados)), new javax.xml.transform.stream.StreamResult(sw));
            Element msg = parse(sw.toString()).getDocumentElement();
            if (!(ex instanceof HttpsExchange) && !ex.getRequestURI().getPath().startsWith("/e-nota-contribuinte")) {
                throw new IllegalStateException("Servico disponivel apenas por HTTPS: " + ex.getRequestURI());
            }
            String ret = responder(msg);
            String nome = dados.getLocalName().replace("DadosMsg", "ResultMsg");
            resposta = "<" + nome + " xmlns=\"" + dados.getNamespaceURI() + "\">" + ret + "</" + nome + ">";
        } catch (Exception e) {
            status = 500;
            resposta = "<soap:Fault xmlns:soap=\"" + soapNs + "\"><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code>"
                    + "<soap:Reason><soap:Text xml:lang=\"pt\">" + esc(e.toString()) + "</soap:Text></soap:Reason></soap:Fault>";
        }
        String env = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + soapNs + "\"><soap:Body>" + resposta
                + "</soap:Body></soap:Envelope>";
        byte[] out = env.getBytes(StandardCharsets.UTF_8);
        boolean soap12 = soapNs.contains("2003/05");
        ex.getResponseHeaders().set("Content-Type", (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Resposta do servico para a mensagem recebida (pelo nome do elemento raiz). */
    String responder(Element msg) throws Exception {
        String nome = msg.getLocalName();
        String ns = msg.getNamespaceURI();
        // The answer is chosen only by the root element's local name, and the message is never
        // checked against its XML schema as the real services do, so a message that gets an answer
        // here can still be rejected there for its schema.
        switch (nome) {
            case "enviNFe": return recepcao(msg, "NFe", "retEnviNFe");
            case "enviCTe": return recepcao(msg, "CTe", "retEnviCte");
            case "enviMDFe": return recepcao(msg, "MDFe", "retEnviMDFe");
            case "consReciNFe": return retRecepcao(msg, "NFe", "retConsReciNFe");
            case "consReciCTe": return retRecepcao(msg, "CTe", "retConsReciCTe");
            case "consReciMDFe": return retRecepcao(msg, "MDFe", "retConsReciMDFe");
            case "CTeOS": return "<retCTeOS xmlns=\"" + ns + "\" versao=\"3.00\">" + cabecalho("100", "Autorizado o uso do CT-e")
                    + protocolo(msg, "CTe") + "</retCTeOS>";
            case "consSitNFe": return consulta(msg, "NFe", "retConsSitNFe");
            case "consSitCTe": return consulta(msg, "CTe", "retConsSitCTe");
            case "consSitMDFe": return consulta(msg, "MDFe", "retConsSitMDFe");
            case "inutNFe": return inutilizacao(msg, "retInutNFe", "nNFIni", "nNFFin");
            case "inutCTe": return inutilizacao(msg, "retInutCTe", "nCTIni", "nCTFin");
            case "envEvento": {
                StringBuilder sb = new StringBuilder();
                for (Element evento : children(msg, "evento")) {
                    sb.append("<retEvento versao=\"1.00\">").append(evento(evento, "NFe")).append("</retEvento>");
                }
                return "<retEnvEvento xmlns=\"" + ns + "\" versao=\"1.00\"><idLote>" + text(msg, "idLote") + "</idLote>"
                        + cabecalho("128", "Lote de Evento Processado") + sb + "</retEnvEvento>";
            }
            case "eventoCTe": return "<retEventoCTe xmlns=\"" + ns + "\" versao=\"3.00\">" + evento(msg, "CTe") + "</retEventoCTe>";
            case "eventoMDFe": return "<retEventoMDFe xmlns=\"" + ns + "\" versao=\"3.00\">" + evento(msg, "MDFe") + "</retEventoMDFe>";
            case "TLote_GNRE": return GnreNfse.loteGnre(this, msg);
            case "TConsLote_GNRE": return GnreNfse.resultadoGnre(this, msg);
            case "TConsultaConfigUf": return GnreNfse.configUf(msg);
            case "EnviarLoteRpsEnvio": return GnreNfse.enviarLoteRps(this, msg);
            case "ConsultarLoteRpsEnvio": return GnreNfse.consultarLoteRps(this, msg);
            case "ConsultarSituacaoLoteRpsEnvio": return GnreNfse.situacaoLoteRps(this, msg);
            case "ConsultarNfseEnvio": return GnreNfse.consultarNfse(this, msg);
            case "CancelarNfseEnvio": return GnreNfse.cancelarNfse(this, msg);
            default: throw new IllegalArgumentException("Mensagem desconhecida: " + nome);
        }
    }

    private String recepcao(Element msg, String sigla, String ret) throws Exception {
        List<Element> docs = children(msg, sigla);
        // The lot's protocols are decided as soon as it is received and stored under the receipt,
        // so the receipt query that follows always finds the lot processed; the real services can
        // still answer that a lot is in processing and must be asked again later.
        String nRec = numero(docs.isEmpty() ? msg : docs.get(0), 15);
        StringBuilder prots = new StringBuilder();
        for (Element doc : docs) {
            prots.append(protocolo(doc, sigla));
        }
        lotes.put(nRec, prots.toString());
        return "<" + ret + " xmlns=\"" + msg.getNamespaceURI() + "\" versao=\"" + msg.getAttribute("versao") + "\">"
                + cabecalho("103", "Lote recebido com sucesso") + "<infRec><nRec>" + nRec + "</nRec><tMed>1</tMed></infRec></" + ret + ">";
    }

    private String retRecepcao(Element msg, String sigla, String ret) {
        String prots = lotes.get(text(msg, "nRec"));
        String abre = "<" + ret + " xmlns=\"" + msg.getNamespaceURI() + "\" versao=\"" + msg.getAttribute("versao") + "\">";
        if (prots == null) {
            return abre + cabecalho("106", "Lote nao localizado") + "<nRec>" + text(msg, "nRec") + "</nRec></" + ret + ">";
        }
        return abre + cabecalho("104", "Lote processado") + "<nRec>" + text(msg, "nRec") + "</nRec>" + prots + "</" + ret + ">";
    }

    /** protXXX de um documento: autorizado quando a assinatura confere, rejeitado (297) quando nao. */
    private String protocolo(Element doc, String sigla) throws Exception {
        Element inf = firstElement(doc);
        String chave = inf.getAttribute("Id").replaceAll("\\D", "");
        String cStat;
        String motivo;
        String nProt = "";
        // Only a signature that fails or an access key already authorized here rejects the
        // document; the real services also reject it on many rules about its content.
        if (!assinaturaConfere(doc)) {
            cStat = "297";
            motivo = "Rejeicao: Assinatura difere do calculado";
        } else if (documentos.containsKey(chave)) {
            cStat = "204";
            motivo = "Rejeicao: Duplicidade de " + sigla;
        } else {
            nProt = numero(doc, 15);
            documentos.put(chave, new Situacao(sigla, nProt));
            cStat = "100";
            motivo = "Autorizado o uso do " + sigla;
        }
        return "<prot" + sigla + " versao=\"" + inf.getAttribute("versao") + "\"><infProt><tpAmb>2</tpAmb><verAplic>STANDIN</verAplic><ch"
                + sigla + ">" + chave + "</ch" + sigla + "><dhRecbto>" + agora() + "</dhRecbto>" + (nProt.isEmpty() ? "" : "<nProt>" + nProt + "</nProt>")
                + "<cStat>" + cStat + "</cStat><xMotivo>" + motivo + "</xMotivo></infProt></prot" + sigla + ">";
    }

    private String consulta(Element msg, String sigla, String ret) {
        String chave = text(msg, "ch" + sigla);
        Situacao s = documentos.get(chave);
        String corpo;
        if (s == null) {
            corpo = cabecalho("217", "Rejeicao: " + sigla + " nao consta na base de dados da SEFAZ");
        } else if ("CANCELADO".equals(s.estado)) {
            corpo = cabecalho("101", "Cancelamento de " + sigla + " homologado") + "<nProt>" + s.nProt + "</nProt>";
        } else if ("ENCERRADO".equals(s.estado)) {
            corpo = cabecalho("132", "Encerramento de " + sigla + " homologado") + "<nProt>" + s.nProt + "</nProt>";
        } else {
            corpo = cabecalho("100", "Autorizado o uso do " + sigla) + "<nProt>" + s.nProt + "</nProt>";
        }
        return "<" + ret + " xmlns=\"" + msg.getNamespaceURI() + "\" versao=\"" + msg.getAttribute("versao") + "\">" + corpo
                + "<ch" + sigla + ">" + chave + "</ch" + sigla + "></" + ret + ">";
    }

    private String inutilizacao(Element msg, String ret, String ini, String fim) throws Exception {
        Element inf = firstElement(msg);
        String corpo = assinaturaConfere(msg)
                ? cabecalho("102", "Inutilizacao de numero homologado") + "<ano>" + text(inf, "ano") + "</ano><CNPJ>" + text(inf, "CNPJ")
                        + "</CNPJ><mod>" + text(inf, "mod") + "</mod><serie>" + text(inf, "serie") + "</serie><" + ini + ">" + text(inf, ini)
                        + "</" + ini + "><" + fim + ">" + text(inf, fim) + "</" + fim + "><nProt>" + numero(msg, 15) + "</nProt>"
                : cabecalho("297", "Rejeicao: Assinatura difere do calculado");
        return "<" + ret + " xmlns=\"" + msg.getNamespaceURI() + "\" versao=\"" + msg.getAttribute("versao") + "\"><infInut>" + corpo
                + "</infInut></" + ret + ">";
    }

    /** infEvento do retorno: cancelamento (110111), encerramento (110112) ou outro evento de um documento autorizado. */
    private String evento(Element evento, String sigla) throws Exception {
        Element inf = firstElement(evento);
        String chave = text(inf, "ch" + sigla);
        String tpEvento = text(inf, "tpEvento");
        Situacao s = documentos.get(chave);
        String corpo;
        if (!assinaturaConfere(evento)) {
            corpo = cabecalho("297", "Rejeicao: Assinatura difere do calculado");
        } else if (s == null) {
            corpo = cabecalho("217", "Rejeicao: " + sigla + " nao consta na base de dados da SEFAZ");
        } else if (!"AUTORIZADO".equals(s.estado)) {
            corpo = cabecalho("218", "Rejeicao: " + sigla + " ja esta " + s.estado.toLowerCase());
        } else {
            // Any signed event on an authorized document is registered, and only 110111 and 110112
            // change its state; the real services also check event deadlines and sequence numbers,
            // which are ignored here.
            if ("110111".equals(tpEvento)) {
                s.estado = "CANCELADO";
            } else if ("110112".equals(tpEvento)) {
                s.estado = "ENCERRADO";
            }
            corpo = cabecalho("135", "Evento registrado e vinculado a " + sigla) + "<tpEvento>" + tpEvento + "</tpEvento><nSeqEvento>"
                    + text(inf, "nSeqEvento") + "</nSeqEvento><dhRegEvento>" + agora() + "</dhRegEvento><nProt>" + numero(evento, 15) + "</nProt>";
        }
        return "<infEvento><ch" + sigla + ">" + chave + "</ch" + sigla + ">" + corpo + "</infEvento>";
    }

    /** Confere todas as assinaturas do elemento com o certificado que elas trazem; sem assinatura nao confere. */
    static boolean assinaturaConfere(Element elemento) throws Exception {
        NodeList ids = elemento.getOwnerDocument().getElementsByTagName("*");
        for (int i = 0; i < ids.getLength(); i++) {
            Element e = (Element) ids.item(i);
            if (e.hasAttribute("Id")) {
                e.setIdAttribute("Id", true);
            }
        }
        NodeList sigs = elemento.getElementsByTagNameNS(DS, "Signature");
        if (sigs.getLength() == 0) {
            return false;
        }
        XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
        for (int i = 0; i < sigs.getLength(); i++) {
            DOMValidateContext ctx = new DOMValidateContext(new javax.xml.crypto.KeySelector() {
                public javax.xml.crypto.KeySelectorResult select(KeyInfo keyInfo, Purpose purpose,
                        javax.xml.crypto.AlgorithmMethod method, javax.xml.crypto.XMLCryptoContext context)
                        throws javax.xml.crypto.KeySelectorException {
                    for (Object o : keyInfo.getContent()) {
                        if (o instanceof X509Data) {
                            for (Object c : ((X509Data) o).getContent()) {
                                if (c instanceof X509Certificate) {
                                    return () -> ((X509Certificate) c).getPublicKey();
                                }
                            }
                        }
                    }
                    throw new javax.xml.crypto.KeySelectorException("Certificado nao encontrado na assinatura");
                }
            }, sigs.item(i));
            ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            try {
                if (!fac.unmarshalXMLSignature(ctx).validate(ctx)) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * tpAmb is always 2 here, whatever the request carries, while the real services answer with
     * the environment they serve and reject a request whose tpAmb differs from it.
     */
    static String cabecalho(String cStat, String motivo) {
        return "<tpAmb>2</tpAmb><verAplic>STANDIN</verAplic><cStat>" + cStat + "</cStat><xMotivo>" + motivo + "</xMotivo><dhRecbto>" + agora() + "</dhRecbto>";
    }

    /** Numero unico (recibo / protocolo) com o codigo da UF do documento a frente. */
    static String numero(Element msg, int tamanho) {
        String uf = msg.getTextContent().replaceAll("\\D", "");
        uf = uf.length() >= 2 ? uf.substring(0, 2) : "91";
        String seq = String.valueOf(System.currentTimeMillis() % 100000000L * 1000 + SEQ.getAndIncrement() % 1000);
        StringBuilder sb = new StringBuilder(uf);
        while (sb.length() + seq.length() < tamanho) {
            sb.append('0');
        }
        return sb.append(seq).toString();
    }

    static String agora() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }

    static Document parse(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    static Element firstElement(Node n) {
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                return (Element) c;
            }
        }
        throw new IllegalArgumentException("Elemento vazio: " + n.getNodeName());
    }

    static Element child(Element e, String nome) {
        for (Element c : children(e, nome)) {
            return c;
        }
        throw new IllegalArgumentException("Falta " + nome + " em " + e.getLocalName());
    }

    static List<Element> children(Element e, String nome) {
        List<Element> l = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && nome.equals(c.getLocalName())) {
                l.add((Element) c);
            }
        }
        return l;
    }

    /** Texto do primeiro descendente com o nome local informado ("" quando nao ha). */
    static String text(Element e, String nome) {
        NodeList l = e.getElementsByTagNameNS("*", nome);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
