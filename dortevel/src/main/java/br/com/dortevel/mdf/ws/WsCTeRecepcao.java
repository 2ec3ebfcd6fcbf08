/*
 * Sends a CTe lot to the reception web service at a given URL through CteRecepcaoStub and returns
 * the reply as XML text. Before the call, each CTe child of the parsed root gets an xmlns
 * attribute with the CTe namespace URI. The header carries the state and
 * Const.CTE_VERSAO_ENVI_CTE.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cte.recepcao.CteRecepcaoStub;

import java.net.URL;
import java.util.Iterator;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeRecepcao {

    /**
     * getChildrenWithLocalName returns a raw Iterator that is used here as Iterator<OMElement>.
     */
    @SuppressWarnings("unchecked")
    public String execute(final String xml, final URL url, final String uf) throws CteException {

        try {
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteRecepcaoStub.CteDadosMsg dadosMsg = new CteRecepcaoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            // Only direct children named CTe are visited; the null and name test below repeats
            // that filter.
            final Iterator<OMElement> children = ome.getChildrenWithLocalName("CTe");
            while (children.hasNext()) {
                final OMElement omElement = children.next();
                if (omElement != null && "CTe".equals(omElement.getLocalName())) {
                    // Adds an attribute literally named xmlns, with no attribute namespace,
                    // carrying the CTe namespace URI.
                    omElement.addAttribute("xmlns", "http://www.portalfiscal.inf.br/cte", null);
                }

            }

            final CteRecepcaoStub.CteCabecMsg cabecMsg = new CteRecepcaoStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // Reception uses the lot-sending version constant.
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_ENVI_CTE);

            final CteRecepcaoStub.CteCabecMsgE cabecMsgE = new CteRecepcaoStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            final CteRecepcaoStub stub = new CteRecepcaoStub(url.toString());
            final CteRecepcaoStub.CteRecepcaoLoteResult result = stub.cteRecepcaoLote(dadosMsg, cabecMsgE);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Any failure, including the namespace step, becomes a CteException with its cause.
            throw new CteException("| WsCTeRecepcao.execute(): ", e);
        }
    }

}
