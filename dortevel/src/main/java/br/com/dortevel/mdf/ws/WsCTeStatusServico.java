/*
 * Queries the CTe service status at a given URL through CteStatusServicoStub and returns the reply
 * as XML text. The request string becomes the message body. The header carries the state and
 * Const.CTE_VERSAO_CONS_STAT_SERV, and one synchronous call is made.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cte.statusservico.CteStatusServicoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeStatusServico {

    public String execute(final String xml, final URL url, final String uf) throws CteException {

        try {
            // Malformed xml fails here before the service is reached.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteStatusServicoStub.CteDadosMsg dadosMsg = new CteStatusServicoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            final CteStatusServicoStub.CteCabecMsg cabecMsg = new CteStatusServicoStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // The header version is taken from Const, independent of the body.
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_CONS_STAT_SERV);

            final CteStatusServicoStub.CteCabecMsgE cabecMsgE = new CteStatusServicoStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            final CteStatusServicoStub stub = new CteStatusServicoStub(url.toString());
            // A new stub per call, aimed at the url argument; its body element is serialized to
            // text.
            final CteStatusServicoStub.CteStatusServicoCTResult result = stub.cteStatusServicoCT(dadosMsg, cabecMsgE);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Any failure surfaces as a CteException carrying the cause.
            throw new CteException("| WsCTeStatusServico.execute(): ", e);
        }
    }

}
