package standin;

import br.com.velroria.portalnfe.ws.arquivar.RecepcaoCTe;
import br.com.velroria.portalnfe.ws.arquivar.RecepcaoNFe;
import br.com.velroria.portalnfe.ws.download.DownloadCTe;
import br.com.velroria.portalnfe.ws.download.DownloadNFe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * STAND-IN for the company portal (this product's maker's server): publishes the arquivar and download
 * services that 003_ws calls, at http://host:port/nfe/recepcaonfe, /nfe/recepcaocte, /nfe/downloadnfe and
 * /nfe/downloadcte (their ?wsdl too). Arquivar keeps the XML under the document's access key for the CNPJ and
 * hashId of the auth; download gives it back to that same CNPJ/hashId, and refuses otherwise.
 *
 * Start: java -cp "stubs/target/classes:002_dortevel/target/lib/*" standin.PortalServer [port]
 */
public class PortalServer {

    private static final Pattern CHAVE = Pattern.compile("(?:NFe|CTe|<ch(?:NFe|CTe)>)?(\\d{44})");

    /** chave -> {cnpj, hashId, xml} */
    final Map<String, String[]> arquivo = new ConcurrentHashMap<>();

    public static void main(String[] args) {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new PortalServer().start("http://localhost:" + porta);
        System.out.println("Portal stand-in: http://localhost:" + porta + "/nfe/...");
    }

    public void start(String base) {
        Endpoint.publish(base + "/nfe/recepcaonfe", new ArquivarNFe(this));
        Endpoint.publish(base + "/nfe/recepcaocte", new ArquivarCTe(this));
        Endpoint.publish(base + "/nfe/downloadnfe", new BaixarNFe(this));
        Endpoint.publish(base + "/nfe/downloadcte", new BaixarCTe(this));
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
