/*
 * Builds JAX-WS client proxies for the DownloadNFe interface. The static block computes the WSDL
 * location once, when the class loads. The no-argument constructor joins it with the fixed service
 * name, whereas the two-argument constructor accepts a caller's own location and name, for example
 * another host. Both getters request the DownloadNFePort port from the base Service, so the names
 * here must agree with the WSDL that was read.
 */
package br.com.velroria.portalnfe.ws.download;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * Client for the DownloadNFeService web service.
 * 
 */
@WebServiceClient(name = "DownloadNFeService", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/", wsdlLocation = "http://localhost:8080/nfe/downloadnfe?wsdl")
public class DownloadNFeService
    extends Service
{

    private final static URL DOWNLOADNFESERVICE_WSDL_LOCATION;
    /**
     * This field must precede the static block, because static fields initialize in textual order
     * and the block logs through this logger.
     */
    private final static Logger logger = Logger.getLogger(br.com.velroria.portalnfe.ws.download.DownloadNFeService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = br.com.velroria.portalnfe.ws.download.DownloadNFeService.class.getResource(".");
            // With an absolute spec, the getResource base is ignored, so the URL equals the
            // annotated WSDL location whether or not that base is null.
            url = new URL(baseUrl, "http://localhost:8080/nfe/downloadnfe?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/nfe/downloadnfe?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // This single assignment after the try keeps the final field definitely assigned; it is
        // null if URL construction threw.
        DOWNLOADNFESERVICE_WSDL_LOCATION = url;
    }

    public DownloadNFeService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DownloadNFeService() {
        super(DOWNLOADNFESERVICE_WSDL_LOCATION, new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadNFeService"));
    }

    /**
     * 
     * @return
     *     returns DownloadNFe
     */
    @WebEndpoint(name = "DownloadNFePort")
    public DownloadNFe getDownloadNFePort() {
        return super.getPort(new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadNFePort"), DownloadNFe.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DownloadNFe
     */
    @WebEndpoint(name = "DownloadNFePort")
    public DownloadNFe getDownloadNFePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadNFePort"), DownloadNFe.class, features);
    }

}
