/*
 * Sends a CT-e receipt query to the given URL through the generated CteRetRecepcaoStub. The XML
 * text becomes the body element, and a header carries the UF and the data version. The reply's
 * body element comes back as a string.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cte.retrecepcao.CteRetRecepcaoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeRetRecepcao {

    public String execute(final String xml, final URL url, final String uf) throws CteException {

        try {
            // Malformed XML throws here and ends up in the CteException below.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteRetRecepcaoStub.CteDadosMsg dadosMsg = new CteRetRecepcaoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            final CteRetRecepcaoStub.CteCabecMsg cabecMsg = new CteRetRecepcaoStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // The header version comes from Const and not from the XML being sent, so the two must
            // agree.
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_RET_ENVI_CTE);

            final CteRetRecepcaoStub.CteCabecMsgE cabecMsgE = new CteRetRecepcaoStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            final CteRetRecepcaoStub stub = new CteRetRecepcaoStub(url.toString());
            final CteRetRecepcaoStub.CteRetRecepcaoResult result = stub.cteRetRecepcao(dadosMsg, cabecMsgE);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Parse, transport and SOAP failures are all wrapped, and the original exception is
            // kept as the cause.
            throw new CteException("| WsCTeRetRecepcao.execute(): ", e);
        }
    }

}
