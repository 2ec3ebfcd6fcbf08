/**
 * Sets the default XML namespace for this package's JAXB-bound types.
 */
@XmlSchema(namespace = "http://arquivar.ws.portalnfe.velroria.com.br/")
package br.com.velroria.portalnfe.ws.arquivar;

import javax.xml.bind.annotation.XmlSchema;
