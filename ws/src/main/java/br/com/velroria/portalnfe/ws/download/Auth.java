package br.com.velroria.portalnfe.ws.download;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de auth complex type.
 * 
 * <p>O seguinte fragmento do schema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="auth">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cnpj" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="hashId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "auth", propOrder = {
    "cnpj",
    "hashId"
})
public class Auth {

    // Bound by field in the order cnpj then hashId, as fixed by propOrder. The field names are the
    // element names, so renaming one breaks the contract with the service.
    protected String cnpj;
    // Both are optional strings and may be null. This class does no checking, trimming or
    // formatting of either value.
    protected String hashId;

    /**
     * Obtém o valor da propriedade cnpj.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCnpj() {
        return cnpj;
    }

    /**
     * Define o valor da propriedade cnpj.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCnpj(String value) {
        this.cnpj = value;
    }

    /**
     * Obtém o valor da propriedade hashId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHashId() {
        return hashId;
    }

    /**
     * Define o valor da propriedade hashId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHashId(String value) {
        this.hashId = value;
    }

}
