/*
 * Sends an NF-e event XML to the version 4 event reception service and returns its XML reply. The
 * XML is the only body element and goes through a stub built for the given URL on each call, with
 * no header message.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.inf.portalfiscal.www.wsdl.nfe.v4.recepcaoevento.RecepcaoEvento4Stub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe4RecepcaoEvento
{

    public WsNFe4RecepcaoEvento() { }

    /**
     * Chama Web Service para enviar eventos da NF-e.
     *
     * @return XML String
     * @throws NfeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            OMElement ome = AXIOMUtil.stringToOM(xml);

            RecepcaoEvento4Stub.NfeDadosMsg dadosMsg = new RecepcaoEvento4Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            RecepcaoEvento4Stub stub = new RecepcaoEvento4Stub(url.toString());
            RecepcaoEvento4Stub.NfeResultMsg result = stub.nfeRecepcaoEvento(dadosMsg);

            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            // Parse, connection and service faults all end here as NfeException carrying the
            // cause's toString.
            throw new NfeException("WsNFe4RecepcaoEvento.execute(): "+e.toString());
        }
    }
}
