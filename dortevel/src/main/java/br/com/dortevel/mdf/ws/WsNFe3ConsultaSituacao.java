/*
 * Queries the status of an NF-e through NfeConsulta2Stub.nfeConsultaNF2. It follows the same steps
 * as the authorization call: the XML text becomes the body, and an inner header with the UF and
 * the version from Const is wrapped in an outer element. The reply's body element comes back as a
 * string.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.nfe.v3.consulta.NfeConsulta2Stub;

import java.net.URL;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class WsNFe3ConsultaSituacao
{

    public WsNFe3ConsultaSituacao() { }

    /**
     * Chama Web Service para consultar a situacao da NF-e (3.10).
     * @return XML String
     * @throws NfeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws NfeException
    {
        try
        {
            OMElement ome = AXIOMUtil.stringToOM(xml);

            NfeConsulta2Stub.NfeDadosMsg dadosMsg = new NfeConsulta2Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            NfeConsulta2Stub.NfeCabecMsg cabecMsg = new NfeConsulta2Stub.NfeCabecMsg();
            // The UF text is converted for the header through Uf.valueOf.
            cabecMsg.setCUF(Uf.valueOf(uf));
            // This uses the status query version, which is separate from the constant used for lot
            // submission.
            cabecMsg.setVersaoDados(Const.NFE3_VERSAO_CONSITNFE);

            NfeConsulta2Stub.NfeCabecMsgE cabecMsgE = new NfeConsulta2Stub.NfeCabecMsgE();
            cabecMsgE.setNfeCabecMsg(cabecMsg);

            NfeConsulta2Stub stub = new NfeConsulta2Stub(url.toString());
            // This call blocks until the reply arrives or the transport throws.
            NfeConsulta2Stub.NfeConsultaNF2Result result = stub.nfeConsultaNF2(dadosMsg, cabecMsgE);

            return result.getExtraElement().toString();
        }
        catch (Exception e)
        {
            // The exception becomes plain message text, and the cause is not attached.
            throw new NfeException("WsNFe3ConsultaSituacao.execute(): " + e.toString());
        }
    }
}
