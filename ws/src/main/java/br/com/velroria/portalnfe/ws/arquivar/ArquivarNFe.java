package br.com.velroria.portalnfe.ws.arquivar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de arquivarNFe complex type.
 * 
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="arquivarNFe">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="auth" type="{http://arquivar.ws.portalnfe.velroria.com.br/}auth" minOccurs="0"/>
 *         &lt;element name="xmlNFe" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "arquivarNFe", propOrder = {
    "auth",
    "xmlNFe"
})
public class ArquivarNFe {

    // With FIELD access JAXB binds these fields directly, not the getters and setters, and
    // propOrder fixes auth before xmlNFe on the wire. The field names are the element names, so
    // renaming one breaks binding with the service.
    protected Auth auth;
    // Both elements are optional (minOccurs 0), so either may be null after unmarshalling, and a
    // null field is left out when marshalling.
    protected String xmlNFe;

    /**
     * Obtém o valor da propriedade auth.
     * 
     * @return
     *     possible object is
     *     {@link Auth }
     *     
     */
    public Auth getAuth() {
        return auth;
    }

    /**
     * Define o valor da propriedade auth.
     * 
     * @param value
     *     allowed object is
     *     {@link Auth }
     *     
     */
    public void setAuth(Auth value) {
        this.auth = value;
    }

    /**
     * Obtém o valor da propriedade xmlNFe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlNFe() {
        return xmlNFe;
    }

    /**
     * Define o valor da propriedade xmlNFe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXmlNFe(String value) {
        this.xmlNFe = value;
    }

}
