/*
 * Sends a CTe status query to the web service at a given URL through CteConsultaStub and returns
 * the reply as XML text. The request string becomes the message body. The header pairs the state
 * with Const.CTE_VERSAO_CONS_CTE.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cte.consulta.CteConsultaStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeConsulta {

    public String execute(final String xml, final URL url, final String uf) throws CteException {

        try {
            // Parsing errors in xml are raised here and wrapped below like any remote failure.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteConsultaStub.CteDadosMsg dadosMsg = new CteConsultaStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            final CteConsultaStub.CteCabecMsg cabecMsg = new CteConsultaStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // The version sent in the header comes from Const, not from the xml content.
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_CONS_CTE);

            final CteConsultaStub.CteCabecMsgE cabecMsgE = new CteConsultaStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            // One stub per call, pointed at the url argument.
            final CteConsultaStub stub = new CteConsultaStub(url.toString());
            final CteConsultaStub.CteConsultaCTResult result = stub.cteConsultaCT(dadosMsg, cabecMsgE);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Wraps any failure with its cause in a CteException.
            throw new CteException("| WsCTeConsulta.execute(): ", e);
        }
    }

}
