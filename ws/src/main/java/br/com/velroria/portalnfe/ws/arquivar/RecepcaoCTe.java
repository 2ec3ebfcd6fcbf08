/*
 * Declares the SOAP operation arquivarCTe for JAX-WS clients. A call sends an auth block and an
 * XML string inside an arquivarCTe wrapper element and reads a single string result back from the
 * arquivarCTeResponse element. Both parameters use an empty namespace, so they are written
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
 * Endpoint interface of the RecepcaoCTe web service.
 * 
 */
@WebService(name = "RecepcaoCTe", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/")
@XmlSeeAlso({
    // Adds the factory's registered element types to the JAXB context that binds this interface's
    // wrappers.
    ObjectFactory.class
})
public interface RecepcaoCTe {


    /**
     * 
     * @param xmlCTe
     * @param auth
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "arquivarCTe", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.arquivar.ArquivarCTe")
    @ResponseWrapper(localName = "arquivarCTeResponse", targetNamespace = "http://arquivar.ws.portalnfe.velroria.com.br/", className = "br.com.velroria.portalnfe.ws.arquivar.ArquivarCTeResponse")
    public String arquivarCTe(
        @WebParam(name = "auth", targetNamespace = "")
        Auth auth,
        @WebParam(name = "xmlCTe", targetNamespace = "")
        String xmlCTe);

}
