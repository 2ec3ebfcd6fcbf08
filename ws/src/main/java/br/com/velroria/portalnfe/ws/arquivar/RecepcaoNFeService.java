/*
 * Builds JAX-WS client proxies for the RecepcaoNFe interface. The static block resolves the WSDL
 * location once, at class load. The no-argument constructor uses that location with the fixed
 * service name, while the two-argument constructor lets the caller supply both, for example to
 * target another host. Both getters request the RecepcaoNFePort port from the base Service, so the
 * port and service names must match those in the WSDL.
 */
package br.com.velroria.portalnfe.ws.arquivar;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * Client for the RecepcaoNFeService web service.
 * 
 */
@WebServiceClient(name = "RecepcaoNFeService", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/", wsdlLocation = "http://localhost:8080/nfe/recepcaonfe?wsdl")
public class RecepcaoNFeService
    extends Service
{

    private final static URL RECEPCAONFESERVICE_WSDL_LOCATION;
    /**
     * This field must stay declared above the static block, since static initializers run in
     * textual order and the block writes warnings through it.
     */
    private final static Logger logger = Logger.getLogger(br.com.velroria.portalnfe.ws.arquivar.RecepcaoNFeService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = br.com.velroria.portalnfe.ws.arquivar.RecepcaoNFeService.class.getResource(".");
            // Because the spec carries its own scheme and host, the base from getResource is
            // ignored and the result equals the annotated WSDL location, even when that base is
            // null.
            url = new URL(baseUrl, "http://localhost:8080/nfe/recepcaonfe?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/nfe/recepcaonfe?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is set once, after the try, to satisfy final assignment; it stays null when
        // the URL could not be built.
        RECEPCAONFESERVICE_WSDL_LOCATION = url;
    }

    public RecepcaoNFeService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public RecepcaoNFeService() {
        super(RECEPCAONFESERVICE_WSDL_LOCATION, new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoNFeService"));
    }

    /**
     * 
     * @return
     *     returns RecepcaoNFe
     */
    @WebEndpoint(name = "RecepcaoNFePort")
    public RecepcaoNFe getRecepcaoNFePort() {
        return super.getPort(new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoNFePort"), RecepcaoNFe.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RecepcaoNFe
     */
    @WebEndpoint(name = "RecepcaoNFePort")
    public RecepcaoNFe getRecepcaoNFePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoNFePort"), RecepcaoNFe.class, features);
    }

}
