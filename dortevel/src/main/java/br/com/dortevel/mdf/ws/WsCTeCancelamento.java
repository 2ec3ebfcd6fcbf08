/*
 * Sends a CTe cancellation request to the web service at a given URL through CteCancelamentoStub
 * and returns the reply as XML text. The request string is parsed and used as the message body.
 * The header carries the state and Const.CTE_VERSAO_CANCELAMENTO_CTE, and the call is made once,
 * synchronously.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cte.cancelamento.CteCancelamentoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeCancelamento {

    public String execute(final String xml, final URL url, final String uf) throws CteException {

        try {
            // Malformed xml fails here, before any network traffic, and surfaces as CteException.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteCancelamentoStub.CteDadosMsg dadosMsg = new CteCancelamentoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            final CteCancelamentoStub.CteCabecMsg cabecMsg = new CteCancelamentoStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_CANCELAMENTO_CTE);

            final CteCancelamentoStub.CteCabecMsgE cabecMsgE = new CteCancelamentoStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            // A new stub is built on every call, aimed at the url argument.
            final CteCancelamentoStub stub = new CteCancelamentoStub(url.toString());
            final CteCancelamentoStub.CteCancelamentoCTResult result = stub.cteCancelamentoCT(dadosMsg, cabecMsgE);
            // The reply's body element is serialized by toString into the returned string.
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Every failure, from parsing to the remote call, is wrapped with its cause so callers
            // handle one exception type.
            throw new CteException("| WsCTeCancelamento.execute(): ", e);
        }
    }

}
