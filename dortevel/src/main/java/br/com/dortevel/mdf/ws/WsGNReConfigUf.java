/*
 * Sends a GNRE per-state configuration query through GnreConfigUFStub.consultar. The header
 * carries only the data version, written here as a literal. The reply's body element is serialized
 * and passed through GNREUtils.normalizedRetorno before it is returned.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.GnreException;
import br.com.dortevel.app.util.GNREUtils;
import br.inf.portalfiscal.www.wsdl.gnre.configuf.GnreConfigUFStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsGNReConfigUf {

    public String execute(final String xml, final URL url, final String uf) throws GnreException {

        try {

            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final GnreConfigUFStub.GnreDadosMsg dadosMsg = new GnreConfigUFStub.GnreDadosMsg();
            dadosMsg.setExtraElement(ome);

            final GnreConfigUFStub.GnreCabecMsg cabecMsg = new GnreConfigUFStub.GnreCabecMsg();
            // Unlike the lot submission, which reads its version from Const, this version is a
            // literal.
            cabecMsg.setVersaoDados("1.00");

            final GnreConfigUFStub stub = new GnreConfigUFStub(url.toString());
            final GnreConfigUFStub.GnreRespostaMsg result = stub.consultar(dadosMsg, cabecMsg);
            return GNREUtils.normalizedRetorno(result.getExtraElement().toString());
        } catch (final RemoteException e) {
            // Only the message text is kept; the cause is dropped.
            throw new GnreException(e.getMessage());
        } catch (final Exception e) {
            // toString adds the exception class name to the message. The cause is not attached.
            throw new GnreException("WsGnreConfigUf.execute(): " + e.toString());
        }
    }

}
