package br.com.velroria.portalnfe.ws.download;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the br.com.velroria.portalnfe.ws.download package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These local names must match the wrapper element names the service exchanges. A mismatch
     * means requests or replies no longer bind to these classes.
     */
    private final static QName _DownloadCTeResponse_QNAME = new QName("http://download.ws.portalnfe.velroria.com.br/", "downloadCTeResponse");
    private final static QName _DownloadCTe_QNAME = new QName("http://download.ws.portalnfe.velroria.com.br/", "downloadCTe");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: br.com.velroria.portalnfe.ws.download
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
     * Create an instance of {@link DownloadCTe_Type }
     * 
     */
    public DownloadCTe_Type createDownloadCTe_Type() {
        return new DownloadCTe_Type();
    }

    /**
     * Create an instance of {@link DownloadCTeResponse }
     * 
     */
    public DownloadCTeResponse createDownloadCTeResponse() {
        return new DownloadCTeResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadCTeResponse }{@code >}}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DownloadCTeResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://download.ws.portalnfe.velroria.com.br/", name = "downloadCTeResponse")
    public JAXBElement<DownloadCTeResponse> createDownloadCTeResponse(DownloadCTeResponse value) {
        // Wraps the value as the global element downloadCTeResponse. The null scope marks it as a
        // top-level declaration, and the wrapped value may be null.
        return new JAXBElement<DownloadCTeResponse>(_DownloadCTeResponse_QNAME, DownloadCTeResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadCTe_Type }{@code >}}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DownloadCTe_Type }{@code >}}
     */
    @XmlElementDecl(namespace = "http://download.ws.portalnfe.velroria.com.br/", name = "downloadCTe")
    public JAXBElement<DownloadCTe_Type> createDownloadCTe(DownloadCTe_Type value) {
        // The Java class is DownloadCTe_Type, but the element is still named downloadCTe, so the
        // bytes on the wire are unaffected by the Java suffix.
        return new JAXBElement<DownloadCTe_Type>(_DownloadCTe_QNAME, DownloadCTe_Type.class, null, value);
    }

}
