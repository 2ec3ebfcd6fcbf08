/*
 * Sends an NF-e version 4 batch for authorization and returns the service's XML reply. The XML is
 * parsed into the body element and posted through a stub built for the given URL. Unlike the MDF-e
 * calls, no header message is built here.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.inf.portalfiscal.www.wsdl.nfe.v4.autorizacao.NfeAutorizacao4Stub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe4Autorizacao
{

    public WsNFe4Autorizacao()
    {

    }

    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeAutorizacao4Stub.NfeDadosMsg dadosMsg = new NfeAutorizacao4Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeAutorizacao4Stub stub = new NfeAutorizacao4Stub(url.toString());
            NfeAutorizacao4Stub.NfeResultMsg result = stub.nfeAutorizacaoLote(dadosMsg);

            // The reply body is returned as serialized XML text.
            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            throw new NfeException("WsNFe4Autorizacao.execute(): " + e.toString());
        }

    }
}
