/*
 * Asks the batch-result web service at the given URL for the outcome of a submitted batch and
 * returns the reply body as a string. The request XML is parsed into an AXIOM element for the
 * body, and a header element gets the state code and NFE3_VERSAO_CONSRECINFE.
 * NfeRetAutorizacaoStub.nfeRetAutorizacaoLote sends them together, and any failure is rethrown as
 * an NfeException.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.nfe.v3.retautorizacao.NfeRetAutorizacaoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe3RetAutorizacao
{

    public WsNFe3RetAutorizacao() { }

    /**
     * Chama Web Service para efetuar a consulta de um lote assinado (3.10).
     * @return XML String
     * @throws NfeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            // The string must be well-formed XML; otherwise stringToOM throws here and no call is
            // made.
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeRetAutorizacaoStub.NfeDadosMsg dadosMsg = new NfeRetAutorizacaoStub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeRetAutorizacaoStub.NfeCabecMsg cabecMsg = new NfeRetAutorizacaoStub.NfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            cabecMsg.setVersaoDados(Const.NFE3_VERSAO_CONSRECINFE);

            NfeRetAutorizacaoStub.NfeCabecMsgE cabecMsgE = new NfeRetAutorizacaoStub.NfeCabecMsgE();
            cabecMsgE.setNfeCabecMsg(cabecMsg);

            NfeRetAutorizacaoStub stub = new NfeRetAutorizacaoStub(url.toString());
            NfeRetAutorizacaoStub.NfeRetAutorizacaoLoteResult result = stub.nfeRetAutorizacaoLote(dadosMsg, cabecMsgE);

            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            // The cause survives only as text: the method label followed by the class name and
            // message from e.toString().
            throw new NfeException("WsNFe3RetAutorizacao.execute(): " + e.toString());
        }
    }
}
