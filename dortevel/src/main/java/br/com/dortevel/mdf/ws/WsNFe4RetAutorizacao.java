/*
 * Fetches the processing result of an NF-e version 4 batch sent earlier and returns the XML reply.
 * The query XML is parsed into the body element and sent through a stub built for the given URL,
 * and the caller reads the outcome by parsing the returned text.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.inf.portalfiscal.www.wsdl.nfe.v4.retautorizacao.NfeRetAutorizacao4Stub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe4RetAutorizacao
{
    public WsNFe4RetAutorizacao() { }

    /**
     * Chama Web Service para efetuar a consulta de um lote assinado.
     * @return XML String
     * @throws NfeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeRetAutorizacao4Stub.NfeDadosMsg dadosMsg = new NfeRetAutorizacao4Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeRetAutorizacao4Stub stub = new NfeRetAutorizacao4Stub(url.toString());
            NfeRetAutorizacao4Stub.NfeResultMsg result = stub.nfeRetAutorizacaoLote(dadosMsg);

            return result.getExtraElement().toString();
        }
        catch(Exception e)
        {
            // Wraps any exception, keeping the cause's class name and message in the text.
            throw new NfeException("WsNFe4RetAutorizacao.execute(): "+e.toString());
        }
    }
}
