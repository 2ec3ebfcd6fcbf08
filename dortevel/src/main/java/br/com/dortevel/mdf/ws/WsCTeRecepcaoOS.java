/*
 * Sends a CTe OS document to the OS reception web service at a given URL through CteRecepcaoOSStub
 * and returns the reply as XML text. It mirrors WsCTeRecepcao, including adding an xmlns attribute
 * with the CTe namespace URI to each CTe child of the root. It also uses the same version
 * constant.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cteos.recepcao.CteRecepcaoOSStub;

import java.net.URL;
import java.util.Iterator;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeRecepcaoOS {

    /**
     * Needed because the raw Iterator from getChildrenWithLocalName is treated as
     * Iterator<OMElement>.
     */
    @SuppressWarnings("unchecked")
    public String execute(final String xml, final URL url, final String uf) throws CteException {
        try {
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteRecepcaoOSStub.CteDadosMsg dadosMsg = new CteRecepcaoOSStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            // Only direct children with local name CTe are visited; an xml whose root has none is
            // sent unchanged.
            final Iterator<OMElement> children = ome.getChildrenWithLocalName("CTe");
            while (children.hasNext()) {
                final OMElement omElement = children.next();
                if (omElement != null && "CTe".equals(omElement.getLocalName())) {
                    omElement.addAttribute("xmlns", "http://www.portalfiscal.inf.br/cte", null);
                }

            }

            final CteRecepcaoOSStub.CteCabecMsg cabecMsg = new CteRecepcaoOSStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // Same version constant as WsCTeRecepcao, Const.CTE_VERSAO_ENVI_CTE.
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_ENVI_CTE);

            final CteRecepcaoOSStub.CteCabecMsgE cabecMsgE = new CteRecepcaoOSStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            final CteRecepcaoOSStub stub = new CteRecepcaoOSStub(url.toString());
            final CteRecepcaoOSStub.CteRecepcaoOSResult result = stub.cteRecepcaoOS(dadosMsg, cabecMsgE);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // All failures are wrapped with their cause in a CteException.
            throw new CteException("| WsCTeRecepcaoOS.execute(): ", e);
        }
    }

}
