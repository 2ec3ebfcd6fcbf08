/*
 * Declares the SOAP operation downloadCTe for JAX-WS clients. A call sends an auth block and a
 * string named xml inside a downloadCTe wrapper, bound to DownloadCTe_Type, and returns the string
 * carried by downloadCTeResponse. Both parameters are unqualified, having an empty namespace.
 */
package br.com.velroria.portalnfe.ws.download;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Endpoint interface of the DownloadCTe web service.
 * 
 */
@WebService(name = "DownloadCTe", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/")
@XmlSeeAlso({
    // Registers the factory's element declarations with the JAXB context used to marshal this
    // interface's wrapper types.
    ObjectFactory.class
})
public interface DownloadCTe {


    /**
     * 
     * @param xml
     * @param auth
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "downloadCTe", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.download.DownloadCTe_Type")
    @ResponseWrapper(localName = "downloadCTeResponse", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.download.DownloadCTeResponse")
    public String downloadCTe(
        @WebParam(name = "auth", targetNamespace = "")
        Auth auth,
        @WebParam(name = "xml", targetNamespace = "")
        String xml);

}
