/*
 * Sends an MDF-e event XML to the event reception service and returns its XML reply. It parses the
 * XML into the body element, builds a header with the state code and the event layout version, and
 * then calls the endpoint through a stub created for each call.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.MDFeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.mdfe.recepcaoevento.MDFeRecepcaoEventoStub;

import java.net.URL;

public class WsMDFeRecepcaoEvento
{
    public WsMDFeRecepcaoEvento() { }

    /**
     * Chama Web Service para enviar eventos do MDF-e.
     * @return XML String
     * @throws MDFeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws MDFeException
    {
        try
        {

            org.apache.axiom.om.OMElement ome = org.apache.axiom.om.util.AXIOMUtil.stringToOM(xml);

            MDFeRecepcaoEventoStub.MdfeDadosMsg dadosMsg = new MDFeRecepcaoEventoStub.MdfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            MDFeRecepcaoEventoStub.MdfeCabecMsg cabecMsg = new MDFeRecepcaoEventoStub.MdfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // The event service takes its own layout version constant, separate from the ones used
            // for sending and querying.
            cabecMsg.setVersaoDados(Const.MDFE_VERSAO_EVENTO);

            MDFeRecepcaoEventoStub.MdfeCabecMsgE cabecMsgE = new MDFeRecepcaoEventoStub.MdfeCabecMsgE();
            cabecMsgE.setMdfeCabecMsg(cabecMsg);

            MDFeRecepcaoEventoStub stub = new MDFeRecepcaoEventoStub(url.toString());
            MDFeRecepcaoEventoStub.MdfeRecepcaoEventoResult result = stub.mdfeRecepcaoEvento(dadosMsg, cabecMsgE);
            
            // The reply body is serialized back to text, and the caller must parse it to read the
            // outcome.
            return result.getExtraElement().toString();
        }
        catch(Exception e)
        {
            throw new MDFeException("WsMDFeRecepcaoEvento.execute(): "+e.toString());
        }
    }
}
