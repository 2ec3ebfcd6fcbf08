/**
 * Sets the default XML namespace for this package's JAXB-bound types.
 */
@XmlSchema(namespace = "http://download.ws.portalnfe.velroria.com.br/")
package br.com.velroria.portalnfe.ws.download;

import javax.xml.bind.annotation.XmlSchema;
