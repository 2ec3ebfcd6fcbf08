/*
 * Queries the situation of an NF-e at the given version 4 endpoint and returns the XML reply. The
 * request XML is the only message part sent, and the stub is created for each call, so no state is
 * kept between calls.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.inf.portalfiscal.www.wsdl.nfe.v4.consulta.NfeConsulta4Stub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe4ConsultaSituacao
{

    public WsNFe4ConsultaSituacao()
    {

    }

    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeConsulta4Stub.NfeDadosMsg dadosMsg = new NfeConsulta4Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeConsulta4Stub stub = new NfeConsulta4Stub(url.toString());
            NfeConsulta4Stub.NfeResultMsg result = stub.nfeConsultaNF(dadosMsg);

            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            // Any exception surfaces as NfeException carrying the cause's toString.
            throw new NfeException("WsNFe4ConsultaSituacao.execute(): " + e.toString());
        }
    }
}
