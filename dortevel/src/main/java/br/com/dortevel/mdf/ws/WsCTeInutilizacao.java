/*
 * Sends a CTe number-range inutilization request to the web service at a given URL through
 * CteInutilizacaoStub and returns the reply as XML text. The request string becomes the message
 * body. The header holds the state and Const.CTE_VERSAO_INUTILIZACAO_CTE.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cte.inutilizacao.CteInutilizacaoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeInutilizacao {

    public String execute(final String xml, final URL url, final String uf) throws CteException {

        try {
            // Malformed xml fails here and is wrapped below.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteInutilizacaoStub.CteDadosMsg dadosMsg = new CteInutilizacaoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            final CteInutilizacaoStub.CteCabecMsg cabecMsg = new CteInutilizacaoStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // The uf string is converted by Uf.valueOf; a failure there is wrapped like any other.
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_INUTILIZACAO_CTE);

            final CteInutilizacaoStub.CteCabecMsgE cabecMsgE = new CteInutilizacaoStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            final CteInutilizacaoStub stub = new CteInutilizacaoStub(url.toString());
            // A new stub per call targets the url argument; the reply body is returned serialized.
            final CteInutilizacaoStub.CteInutilizacaoCTResult result = stub.cteInutilizacaoCT(dadosMsg, cabecMsgE);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Keeps the original exception as cause inside the CteException.
            throw new CteException("| WsCTeInutilizacao.execute(): ", e);
        }
    }

}
