/*
 * Posts an NF-e event message to the event reception web service at the given URL and returns the
 * reply body as a string. The caller's XML, parsed into an AXIOM element, forms the message body,
 * and a header element holds the state code from Uf.valueOf and the version. RecepcaoEventoStub
 * sends both in one nfeRecepcaoEvento call, and any failure surfaces as an NfeException.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.nfe.v3.recepcaoevento.RecepcaoEventoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe3RecepcaoEvento
{

    public WsNFe3RecepcaoEvento() { }

    /**
     * Chama Web Service para enviar eventos da NF-e (3.10).
     * @return XML String
     * @throws NfeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            OMElement ome = AXIOMUtil.stringToOM(xml);

            RecepcaoEventoStub.NfeDadosMsg dadosMsg = new RecepcaoEventoStub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            RecepcaoEventoStub.NfeCabecMsg cabecMsg = new RecepcaoEventoStub.NfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // Events send the general header constant NFE3_VERSAO_CABECALHO, unlike the
            // invalidation and batch-result classes, which each send their own.
            cabecMsg.setVersaoDados(Const.NFE3_VERSAO_CABECALHO);

            RecepcaoEventoStub.NfeCabecMsgE cabecMsgE = new RecepcaoEventoStub.NfeCabecMsgE();
            cabecMsgE.setNfeCabecMsg(cabecMsg);

            RecepcaoEventoStub stub = new RecepcaoEventoStub(url.toString());
            RecepcaoEventoStub.NfeRecepcaoEventoResult result = stub.nfeRecepcaoEvento(dadosMsg, cabecMsgE);

            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            throw new NfeException("WsNFe3RecepcaoEvento.execute(): " + e.toString());
        }
    }
}
