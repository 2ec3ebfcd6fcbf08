/*
 * Submits a signed MDF-e batch to the reception service at the given URL and returns the service's
 * XML reply. The batch XML becomes the message body, and a header carries the state code and the
 * sending layout version. A new stub targets the URL on every call.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.MDFeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.mdfe.recepcao.MDFeRecepcaoStub;

import java.net.URL;

public class WsMDFeRecepcao
{

    public WsMDFeRecepcao() { }

    /** Chama Web Service para efetuar a recepcao dos lotes assinados.
     * @return XML String
     * @throws MDFeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws MDFeException
    {
        try
        {

            org.apache.axiom.om.OMElement ome = org.apache.axiom.om.util.AXIOMUtil.stringToOM(xml);

            MDFeRecepcaoStub.MdfeDadosMsg dadosMsg = new MDFeRecepcaoStub.MdfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            MDFeRecepcaoStub.MdfeCabecMsg cabecMsg = new MDFeRecepcaoStub.MdfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            cabecMsg.setVersaoDados(Const.MDFE_VERSAO_ENVIO);

            MDFeRecepcaoStub.MdfeCabecMsgE cabecMsgE = new MDFeRecepcaoStub.MdfeCabecMsgE();
            cabecMsgE.setMdfeCabecMsg(cabecMsg);
			
            MDFeRecepcaoStub stub = new MDFeRecepcaoStub(url.toString());
            MDFeRecepcaoStub.MdfeRecepcaoLoteResult result = stub.mdfeRecepcaoLote(dadosMsg, cabecMsgE);

            return result.getExtraElement().toString();
			
        }
        catch(Exception e)
        {
            // Any exception from parsing, header setup or the remote call is rethrown as
            // MDFeException with the cause's toString, so the cause's class name stays in the
            // message.
            throw new MDFeException("WsMDFeRecepcao.execute(): "+e.toString());
        }
    }
}
