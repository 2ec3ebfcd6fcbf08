/*
 * Submits a signed lot for authorization through NfeAutorizacaoStub.nfeAutorizacaoLote. The XML
 * text becomes the body. The header is built in two layers: the inner message holds the UF and the
 * version from Const, and the outer element wraps it. The reply's body element is returned
 * serialized.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.nfe.v3.autorizacao.NfeAutorizacaoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe3Autorizacao
{

    public WsNFe3Autorizacao() { }

    /**
     * Chama Web Service para efetuar a recepcao dos lotes assinados (3.10).
     * @return XML String
     * @throws NfeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            // The XML is parsed into an AXIOM element. Malformed input throws here and becomes an
            // NfeException.
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeAutorizacaoStub.NfeDadosMsg dadosMsg = new NfeAutorizacaoStub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeAutorizacaoStub.NfeCabecMsg cabecMsg = new NfeAutorizacaoStub.NfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // This version comes from Const and must match the version written in the lot XML.
            cabecMsg.setVersaoDados(Const.NFE3_VERSAO_ENVINFE);

            NfeAutorizacaoStub.NfeCabecMsgE cabecMsgE = new NfeAutorizacaoStub.NfeCabecMsgE();
            // The stub takes the outer wrapper element, not the inner header message.
            cabecMsgE.setNfeCabecMsg(cabecMsg);

            NfeAutorizacaoStub stub = new NfeAutorizacaoStub(url.toString());
            NfeAutorizacaoStub.NfeAutorizacaoLoteResult result = stub.nfeAutorizacaoLote(dadosMsg, cabecMsgE);

            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            // Only the toString text is kept, so the original stack trace and cause are lost.
            throw new NfeException("WsNFe3Autorizacao.execute(): " + e.toString());
        }
    }
}
