package br.com.velroria.portalnfe.ws.arquivar;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the br.com.velroria.portalnfe.ws.arquivar package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These local names must match the wrapper element names the service exchanges. A mismatch
     * means requests or replies no longer bind to these classes.
     */
    private final static QName _ArquivarCTe_QNAME = new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "arquivarCTe");
    private final static QName _ArquivarCTeResponse_QNAME = new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "arquivarCTeResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.com.velroria.portalnfe.ws.arquivar
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Auth }
     * 
     */
    public Auth createAuth() {
        // Plain constructors. Every field of the new object starts null until it is set.
        return new Auth();
    }

    /**
     * Create an instance of {@link ArquivarCTeResponse }
     * 
     */
    public ArquivarCTeResponse createArquivarCTeResponse() {
        return new ArquivarCTeResponse();
    }

    /**
     * Create an instance of {@link ArquivarCTe }
     * 
     */
    public ArquivarCTe createArquivarCTe() {
        return new ArquivarCTe();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArquivarCTe }{@code >}}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link ArquivarCTe }{@code >}}
     */
    @XmlElementDecl(namespace = "http://arquivar.ws.portalnfe.velroria.com.br/", name = "arquivarCTe")
    public JAXBElement<ArquivarCTe> createArquivarCTe(ArquivarCTe value) {
        // Wraps the value as the global element arquivarCTe. The null scope marks it as a
        // top-level declaration, and the wrapped value itself may be null.
        return new JAXBElement<ArquivarCTe>(_ArquivarCTe_QNAME, ArquivarCTe.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArquivarCTeResponse }{@code >}}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link ArquivarCTeResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://arquivar.ws.portalnfe.velroria.com.br/", name = "arquivarCTeResponse")
    public JAXBElement<ArquivarCTeResponse> createArquivarCTeResponse(ArquivarCTeResponse value) {
        // Same as above for the reply element arquivarCTeResponse, which uses the second QName.
        return new JAXBElement<ArquivarCTeResponse>(_ArquivarCTeResponse_QNAME, ArquivarCTeResponse.class, null, value);
    }

}
