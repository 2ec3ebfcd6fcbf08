/*
 * Builds JAX-WS client proxies for the RecepcaoCTe interface. The static block resolves the WSDL
 * location once, at class load. The no-argument constructor pairs that location with the service
 * name, while the two-argument constructor takes both from the caller, for example to reach
 * another server. Each getter then asks the base Service for the RecepcaoCTePort port, so these
 * names must match the WSDL read at construction.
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
 * Client for the RecepcaoCTeService web service.
 * 
 */
@WebServiceClient(name = "RecepcaoCTeService", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/", wsdlLocation = "http://localhost:8080/nfe/recepcaocte?wsdl")
public class RecepcaoCTeService
    extends Service
{

    private final static URL RECEPCAOCTESERVICE_WSDL_LOCATION;
    /**
     * This field must stay declared above the static block: static fields initialize in textual
     * order, and the block logs through it.
     */
    private final static Logger logger = Logger.getLogger(br.com.velroria.portalnfe.ws.arquivar.RecepcaoCTeService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = br.com.velroria.portalnfe.ws.arquivar.RecepcaoCTeService.class.getResource(".");
            // The spec is an absolute URL, so the base from getResource plays no part and the
            // result equals the annotation's WSDL location. A null base is also accepted here.
            url = new URL(baseUrl, "http://localhost:8080/nfe/recepcaocte?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/nfe/recepcaocte?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is assigned once, outside the try, so the final field is definitely assigned;
        // after a failure it holds null.
        RECEPCAOCTESERVICE_WSDL_LOCATION = url;
    }

    public RecepcaoCTeService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public RecepcaoCTeService() {
        super(RECEPCAOCTESERVICE_WSDL_LOCATION, new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoCTeService"));
    }

    /**
     * 
     * @return
     *     returns RecepcaoCTe
     */
    @WebEndpoint(name = "RecepcaoCTePort")
    public RecepcaoCTe getRecepcaoCTePort() {
        return super.getPort(new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoCTePort"), RecepcaoCTe.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RecepcaoCTe
     */
    @WebEndpoint(name = "RecepcaoCTePort")
    public RecepcaoCTe getRecepcaoCTePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoCTePort"), RecepcaoCTe.class, features);
    }

}
