/*
 * Sends a CTe event to the web service at a given URL through CteRecepcaoEventoStub and returns
 * the reply as XML text. The event XML is parsed into the message body. The header carries the
 * state and Const.CTE_VERSAO_EVENTO_CTE, so one client serves every event type the xml may hold.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.cte.recepcaoevento.CteRecepcaoEventoStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsCTeEvento {

    public String execute(final String xml, final URL url, final String uf) throws CteException {
        try {
            // Invalid xml fails here before any network call.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final CteRecepcaoEventoStub.CteDadosMsg dadosMsg = new CteRecepcaoEventoStub.CteDadosMsg();
            dadosMsg.setExtraElement(ome);

            final CteRecepcaoEventoStub.CteCabecMsg cabecMsg = new CteRecepcaoEventoStub.CteCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            // The header version is fixed by this constant whatever event the body contains.
            cabecMsg.setVersaoDados(Const.CTE_VERSAO_EVENTO_CTE);

            final CteRecepcaoEventoStub.CteCabecMsgE cabecMsgE = new CteRecepcaoEventoStub.CteCabecMsgE();
            cabecMsgE.setCteCabecMsg(cabecMsg);

            // A fresh stub is created per call for the given url.
            final CteRecepcaoEventoStub stub = new CteRecepcaoEventoStub(url.toString());
            final CteRecepcaoEventoStub.CteRecepcaoEventoResult result = stub.cteRecepcaoEvento(dadosMsg, cabecMsgE);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Parsing, conversion and remote errors all become one CteException that keeps the
            // cause.
            throw new CteException("| WsCTeEvento.execute(): ", e);
        }
    }

}
