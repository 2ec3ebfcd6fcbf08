/*
 * Sends a caller-built XML request to the NF-e number-range invalidation web service at the given
 * URL and returns the reply body as a string. The XML is parsed into an AXIOM element for the
 * message body, and a separate header element carries the state code and data version.
 * NfeInutilizacao2Stub sends both in one call, and every exception on the way leaves as an
 * NfeException.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.nfe.v3.inutilizacao.NfeInutilizacao2Stub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe3Inutilizacao
{

    public WsNFe3Inutilizacao() { }

    /**
     * Chama Web Service para Inutilizar Faixa de Numero de NF-e (3.10).
     * @return XML String
     * @throws NfeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeInutilizacao2Stub.NfeDadosMsg dadosMsg = new NfeInutilizacao2Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeInutilizacao2Stub.NfeCabecMsg cabecMsg = new NfeInutilizacao2Stub.NfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // Each service class sends its own version constant in the header; this one sends
            // NFE3_VERSAO_INUTNFE.
            cabecMsg.setVersaoDados(Const.NFE3_VERSAO_INUTNFE);

            NfeInutilizacao2Stub.NfeCabecMsgE cabecMsgE = new NfeInutilizacao2Stub.NfeCabecMsgE();
            cabecMsgE.setNfeCabecMsg(cabecMsg);

            NfeInutilizacao2Stub stub = new NfeInutilizacao2Stub(url.toString());
            NfeInutilizacao2Stub.NfeInutilizacaoNF2Result result = stub.nfeInutilizacaoNF2(dadosMsg, cabecMsgE);

            // A reply without a body element makes this line throw, and the catch below wraps that
            // too.
            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            throw new NfeException("WsNFe3Inutilizacao.execute(): " + e.toString());
        }
    }
}
