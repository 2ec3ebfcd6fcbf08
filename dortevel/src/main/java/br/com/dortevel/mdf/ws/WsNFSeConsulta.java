/*
 * Queries a submitted RPS lot through NfseBethaStub.consultarLoteRps. The XML text is sent as the
 * body without a header, and the reply's body element is returned serialized.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.CteException;
import br.inf.portalfiscal.www.wsdl.nfse.NfseBethaStub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFSeConsulta {

    /**
     * Chama Web Service (Betha Sistemas) para consultar o lote de RPS / NFS-e.
     */
    public String execute(final String xml, final URL url) throws CteException {

        try {
            final OMElement ome = AXIOMUtil.stringToOM(xml);

            final NfseBethaStub.NfseDadosMsg dadosMsg = new NfseBethaStub.NfseDadosMsg();
            dadosMsg.setExtraElement(ome);

            final NfseBethaStub stub = new NfseBethaStub(url.toString());
            // This call blocks until the service replies or the transport fails.
            final NfseBethaStub.NfseResultMsg result = stub.consultarLoteRps(dadosMsg);
            return result.getExtraElement().toString();

        } catch (final Exception e) {
            // Failures are wrapped with the cause kept, in the same exception type the CT-e calls
            // use.
            throw new CteException("| WsNFSeConsulta.execute(): ", e);
        }
    }

}
