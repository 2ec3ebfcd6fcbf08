/*
 * Queries the result of a GNRE lot through GnreResultadoLoteStub.consultar at a given URL. The
 * reply is returned after passing through GNREUtils.normalizedRetorno. Unlike the CTe clients, the
 * header holds only the data version, and the uf parameter is not read.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.GnreException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.GNREUtils;
import br.inf.portalfiscal.www.wsdl.gnre.resultadolote.GnreResultadoLoteStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsGNReRetRecepcao {

    public String execute(final String xml, final URL url, final String uf) throws GnreException {

        try {

            // Malformed xml fails here and ends up in the generic catch below.
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final GnreResultadoLoteStub.GnreDadosMsg dadosMsg = new GnreResultadoLoteStub.GnreDadosMsg();
            dadosMsg.setExtraElement(ome);

            final GnreResultadoLoteStub.GnreCabecMsg cabecMsg = new GnreResultadoLoteStub.GnreCabecMsg();
            // Only Const.GNRE_VERSAO_LOTE goes into the header; no state code is set.
            cabecMsg.setVersaoDados(Const.GNRE_VERSAO_LOTE);

            final GnreResultadoLoteStub stub = new GnreResultadoLoteStub(url.toString());
            // The header object is passed directly, without the wrapping element the CTe stubs
            // take.
            final GnreResultadoLoteStub.GnreRespostaMsg result = stub.consultar(dadosMsg, cabecMsg);
            // The serialized reply goes through GNREUtils.normalizedRetorno before being returned.
            return GNREUtils.normalizedRetorno(result.getExtraElement().toString());
        } catch (final RemoteException e) {
            // This catch must come before the Exception one; only the remote error's message text
            // is kept, not the exception itself.
            throw new GnreException(e.getMessage());
        } catch (final Exception e) {
            // Other failures keep toString, which includes the class name, and likewise attach no
            // cause.
            throw new GnreException("WsGnreRetRecepcao.execute(): " + e.toString());
        }
    }

}
