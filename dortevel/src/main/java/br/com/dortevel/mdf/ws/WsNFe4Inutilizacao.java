/*
 * Requests that a range of NF-e numbers be voided at a version 4 endpoint and returns the
 * service's XML reply. The request XML is parsed, set as the message body and posted through a
 * stub that is created for the given URL on each call.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.inf.portalfiscal.www.wsdl.nfe.v4.inutilizacao.NfeInutilizacao4Stub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe4Inutilizacao
{

    public WsNFe4Inutilizacao() { }

    /**
     * Chama Web Service para Inutilizar Faixa de Numero de NF-e.
     * @return XML String.
     * @throws NfeException Possui uma mensagem detalhada.
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            // Invalid XML fails here and is reported through the catch below without contacting
            // the service.
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeInutilizacao4Stub.NfeDadosMsg dadosMsg = new NfeInutilizacao4Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeInutilizacao4Stub stub = new NfeInutilizacao4Stub(url.toString());
            NfeInutilizacao4Stub.NfeResultMsg result = stub.nfeInutilizacaoNF(dadosMsg);
            
            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            throw new NfeException("WsNFe4Inutilizacao.execute(): "+e.toString());
        }
    }
}
