/*
 * Builds JAX-WS client proxies for the DownloadCTe interface. The WSDL location is resolved once,
 * in the static block. The no-argument constructor combines that location with the fixed service
 * name, while the other constructor takes both from the caller, which allows another server to be
 * targeted. Each getter asks the base Service for the DownloadCTePort port, so the names used here
 * must match the WSDL read when the service is constructed.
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
 * Client for the DownloadCTeService web service.
 * 
 */
@WebServiceClient(name = "DownloadCTeService", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/", wsdlLocation = "http://localhost:8080/nfe/downloadcte?wsdl")
public class DownloadCTeService
    extends Service
{

    private final static URL DOWNLOADCTESERVICE_WSDL_LOCATION;
    /**
     * Declared before the static block on purpose: static initializers run top to bottom, and the
     * catch branch logs through this logger.
     */
    private final static Logger logger = Logger.getLogger(br.com.velroria.portalnfe.ws.download.DownloadCTeService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = br.com.velroria.portalnfe.ws.download.DownloadCTeService.class.getResource(".");
            // The spec is absolute, so the base from getResource does not affect the result, which
            // is the annotated WSDL location; a null base works too.
            url = new URL(baseUrl, "http://localhost:8080/nfe/downloadcte?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/nfe/downloadcte?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is assigned after the try so the final field is set on every path; after a
        // MalformedURLException it is null.
        DOWNLOADCTESERVICE_WSDL_LOCATION = url;
    }

    public DownloadCTeService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DownloadCTeService() {
        super(DOWNLOADCTESERVICE_WSDL_LOCATION, new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadCTeService"));
    }

    /**
     * 
     * @return
     *     returns DownloadCTe
     */
    @WebEndpoint(name = "DownloadCTePort")
    public DownloadCTe getDownloadCTePort() {
        return super.getPort(new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadCTePort"), DownloadCTe.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DownloadCTe
     */
    @WebEndpoint(name = "DownloadCTePort")
    public DownloadCTe getDownloadCTePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadCTePort"), DownloadCTe.class, features);
    }

}
