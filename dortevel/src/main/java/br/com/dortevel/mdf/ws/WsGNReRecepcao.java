/*
 * Submits a GNRE lot through GnreLoteRecepcaoStub.processar. The XML text is the body, and the
 * header holds only Const.GNRE_VERSAO_LOTE. The reply's body element is serialized and passed
 * through GNREUtils.normalizedRetorno.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.GnreException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.GNREUtils;
import br.inf.portalfiscal.www.wsdl.gnre.loterecepcao.GnreLoteRecepcaoStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsGNReRecepcao {

    public String execute(final String xml, final URL url, final String uf) throws GnreException {

        try {

            // Malformed XML throws here and is caught by the generic branch below.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final GnreLoteRecepcaoStub.GnreDadosMsg dadosMsg = new GnreLoteRecepcaoStub.GnreDadosMsg();
            dadosMsg.setExtraElement(ome);

            final GnreLoteRecepcaoStub.GnreCabecMsg cabecMsg = new GnreLoteRecepcaoStub.GnreCabecMsg();
            // This header has no UF field, only the data version.
            cabecMsg.setVersaoDados(Const.GNRE_VERSAO_LOTE);

            final GnreLoteRecepcaoStub stub = new GnreLoteRecepcaoStub(url.toString());
            final GnreLoteRecepcaoStub.GnreRespostaMsg result = stub.processar(dadosMsg, cabecMsg);
            return GNREUtils.normalizedRetorno(result.getExtraElement().toString());
        } catch (final RemoteException e) {
            // A RemoteException keeps just its message. Any other exception becomes its toString
            // text. In both cases the cause is lost.
            throw new GnreException(e.getMessage());
        } catch (final Exception e) {
            throw new GnreException("WsGnreRecepcao.execute(): " + e.toString());
        }
    }

}
