/*
 * Sends an MDF-e status query to the given endpoint and returns the reply as an XML string. The
 * request XML is parsed into an Axiom element and used as the body, next to a header that carries
 * the state code and the query layout version. A fresh stub is built on each call, so the class
 * keeps no state.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.MDFeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.mdfe.consulta.MDFeConsultaStub;

import java.net.URL;

public class WsMDFeConsulta
{
    public WsMDFeConsulta() { }

    /**
     * Chama Web Service para efetuar consulta da situação do MDF-e
     */
    public String execute(String xml, URL url, String uf) throws MDFeException
    {
        try
        {
            org.apache.axiom.om.OMElement ome = org.apache.axiom.om.util.AXIOMUtil.stringToOM(xml);
            MDFeConsultaStub.MdfeDadosMsg dadosMsg = new MDFeConsultaStub.MdfeDadosMsg();
            dadosMsg.setExtraElement(ome);

            MDFeConsultaStub.MdfeCabecMsg cabecMsg = new MDFeConsultaStub.MdfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            cabecMsg.setVersaoDados(Const.MDFE_VERSAO_CONSULTA);

            MDFeConsultaStub.MdfeCabecMsgE cabecMsgE = new MDFeConsultaStub.MdfeCabecMsgE();
            cabecMsgE.setMdfeCabecMsg(cabecMsg);

            MDFeConsultaStub stub = new MDFeConsultaStub(url.toString());
            MDFeConsultaStub.MdfeConsultaMDFResult result = stub.mdfeConsultaMDF(dadosMsg, cabecMsgE);

            return result.getExtraElement().toString();
        }
        catch(Exception e)
        {
            // Only the cause's message is kept, not its class name, so a cause with no message
            // leaves the text ending in null.
            throw new MDFeException("| WsCTeConsulta.execute(): "+e.getMessage());
        }
    }
}
