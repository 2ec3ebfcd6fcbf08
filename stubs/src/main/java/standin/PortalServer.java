package standin;

import br.com.velroria.portalnfe.ws.arquivar.RecepcaoCTe;
import br.com.velroria.portalnfe.ws.arquivar.RecepcaoNFe;
import br.com.velroria.portalnfe.ws.download.DownloadCTe;
import br.com.velroria.portalnfe.ws.download.DownloadNFe;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jws.WebService;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

/**
 * STAND-IN for the company portal (this product's maker's server): publishes the arquivar and download
 * services that ws calls, at https://localhost:port/nfe/recepcaonfe, /nfe/recepcaocte, /nfe/downloadnfe and
 * /nfe/downloadcte (their ?wsdl too), with the key pair it shares with SefazServer (trusted by the program through
 * SefazServer.TRUST_STORE). Arquivar keeps the XML under the document's access key for the CNPJ and
 * hashId of the auth; download gives it back to that same CNPJ/hashId, and refuses otherwise.
 *
 * Start: java -cp "stubs/target/classes:dortevel/target/lib/*" standin.PortalServer [port]
 */
public class PortalServer {

    private static final Pattern CHAVE = Pattern.compile("(?:NFe|CTe|<ch(?:NFe|CTe)>)?(\\d{44})");

    /** chave -> {cnpj, hashId, xml} */
    final Map<String, String[]> arquivo = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new PortalServer().start(porta);
        System.out.println("Portal stand-in: https://localhost:" + porta + "/nfe/...");
    }

    public void start(int porta) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 50);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(SefazServer.chaves(), null, null);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Endpoint.create(new ArquivarNFe(this)).publish(server.createContext("/nfe/recepcaonfe"));
        Endpoint.create(new ArquivarCTe(this)).publish(server.createContext("/nfe/recepcaocte"));
        Endpoint.create(new BaixarNFe(this)).publish(server.createContext("/nfe/downloadnfe"));
        Endpoint.create(new BaixarCTe(this)).publish(server.createContext("/nfe/downloadcte"));
        server.start();
    }

    String arquivar(String tipo, String cnpj, String hashId, String xml) {
        Matcher m = CHAVE.matcher(xml == null ? "" : xml);
        if (cnpj == null || hashId == null || hashId.isEmpty()) {
            return "<retArquivar><cStat>401</cStat><xMotivo>Autenticacao invalida</xMotivo></retArquivar>";
        }
        if (!m.find()) {
            return "<retArquivar><cStat>402</cStat><xMotivo>Chave de acesso do " + tipo + " nao encontrada no XML</xMotivo></retArquivar>";
        }
        arquivo.put(m.group(1), new String[] { cnpj, hashId, xml });
        return "<retArquivar><cStat>100</cStat><xMotivo>" + tipo + " arquivado</xMotivo><chave>" + m.group(1) + "</chave><cnpj>" + cnpj
                + "</cnpj><tamanho>" + xml.length() + "</tamanho></retArquivar>";
    }

    String baixar(String tipo, String cnpj, String hashId, String pedido) {
        Matcher m = CHAVE.matcher(pedido == null ? "" : pedido);
        String[] guardado = m.find() ? arquivo.get(m.group(1)) : null;
        if (guardado == null) {
            return "<retDownload><cStat>404</cStat><xMotivo>" + tipo + " nao encontrado no portal</xMotivo></retDownload>";
        }
        if (!guardado[0].equals(cnpj) || !guardado[1].equals(hashId)) {
            return "<retDownload><cStat>403</cStat><xMotivo>Acesso negado ao " + tipo + " para o CNPJ " + cnpj + "</xMotivo></retDownload>";
        }
        return guardado[2];
    }

    @WebService(endpointInterface = "br.com.velroria.portalnfe.ws.arquivar.RecepcaoNFe", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/",
            serviceName = "RecepcaoNFeService", portName = "RecepcaoNFePort")
    public static class ArquivarNFe implements RecepcaoNFe {
        private final PortalServer portal;

        ArquivarNFe(PortalServer portal) {
            this.portal = portal;
        }

        public String arquivarNFe(br.com.velroria.portalnfe.ws.arquivar.Auth auth, String xmlNFe) {
            return portal.arquivar("NF-e", auth.getCnpj(), auth.getHashId(), xmlNFe);
        }
    }

    @WebService(endpointInterface = "br.com.velroria.portalnfe.ws.arquivar.RecepcaoCTe", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/",
            serviceName = "RecepcaoCTeService", portName = "RecepcaoCTePort")
    public static class ArquivarCTe implements RecepcaoCTe {
        private final PortalServer portal;

        ArquivarCTe(PortalServer portal) {
            this.portal = portal;
        }

        public String arquivarCTe(br.com.velroria.portalnfe.ws.arquivar.Auth auth, String xmlCTe) {
            return portal.arquivar("CT-e", auth.getCnpj(), auth.getHashId(), xmlCTe);
        }
    }

    @WebService(endpointInterface = "br.com.velroria.portalnfe.ws.download.DownloadNFe", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/",
            serviceName = "DownloadNFeService", portName = "DownloadNFePort")
    public static class BaixarNFe implements DownloadNFe {
        private final PortalServer portal;

        BaixarNFe(PortalServer portal) {
            this.portal = portal;
        }

        public String downloadNFe(br.com.velroria.portalnfe.ws.download.Auth auth, String xml) {
            return portal.baixar("NF-e", auth.getCnpj(), auth.getHashId(), xml);
        }
    }

    @WebService(endpointInterface = "br.com.velroria.portalnfe.ws.download.DownloadCTe", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/",
            serviceName = "DownloadCTeService", portName = "DownloadCTePort")
    public static class BaixarCTe implements DownloadCTe {
        private final PortalServer portal;

        BaixarCTe(PortalServer portal) {
            this.portal = portal;
        }

        public String downloadCTe(br.com.velroria.portalnfe.ws.download.Auth auth, String xml) {
            return portal.baixar("CT-e", auth.getCnpj(), auth.getHashId(), xml);
        }
    }
}
