/*
 * Declares the SOAP operation arquivarNFe for JAX-WS clients. A call sends an auth block and an
 * XML string inside an arquivarNFe wrapper element and reads a single string result back from the
 * arquivarNFeResponse element. Both parameters use an empty namespace, so they are written
 * unqualified inside the wrapper.
 */
package br.com.velroria.portalnfe.ws.arquivar;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Endpoint interface of the RecepcaoNFe web service.
 * 
 */
@WebService(name = "RecepcaoNFe", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/")
@XmlSeeAlso({
    // Adds the factory's registered element types to the JAXB context that binds this interface's
    // wrappers.
    ObjectFactory.class
})
public interface RecepcaoNFe {


    /**
     * 
     * @param xmlNFe
     * @param auth
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "arquivarNFe", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.arquivar.ArquivarNFe")
    @ResponseWrapper(localName = "arquivarNFeResponse", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.arquivar.ArquivarNFeResponse")
    public String arquivarNFe(
        @WebParam(name = "auth", targetNamespace = "")
        Auth auth,
        @WebParam(name = "xmlNFe", targetNamespace = "")
        String xmlNFe);

}
