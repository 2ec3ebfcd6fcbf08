/*
 * Declares the SOAP operation downloadNFe for JAX-WS clients. A call sends an auth block and a
 * string named xml inside a downloadNFe wrapper, bound to DownloadNFe_Type, and returns the string
 * carried by downloadNFeResponse. Both parameters are unqualified, having an empty namespace.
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
 * Endpoint interface of the DownloadNFe web service.
 * 
 */
@WebService(name = "DownloadNFe", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/")
@XmlSeeAlso({
    // Registers the factory's element declarations with the JAXB context used to marshal this
    // interface's wrapper types.
    ObjectFactory.class
})
public interface DownloadNFe {


    /**
     * 
     * @param xml
     * @param auth
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "downloadNFe", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.download.DownloadNFe_Type")
    @ResponseWrapper(localName = "downloadNFeResponse", targetNamespace = "http://download.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.download.DownloadNFeResponse")
    public String downloadNFe(
        @WebParam(name = "auth", targetNamespace = "")
        Auth auth,
        @WebParam(name = "xml", targetNamespace = "")
        String xml);

}
