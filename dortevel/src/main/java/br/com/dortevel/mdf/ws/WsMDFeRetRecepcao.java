/*
 * Asks the MDF-e return service for the outcome of a batch sent earlier and returns the XML reply.
 * The query XML forms the body, and the header carries the state code with the batch-return layout
 * version. Each call builds its own stub for the given URL.
 */
package br.com.dortevel.mdf.ws;

import br.com.dortevel.app.exception.MDFeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.Uf;
import br.inf.portalfiscal.www.wsdl.mdfe.retrecepcao.MDFeRetRecepcaoStub;

import java.net.URL;

public class WsMDFeRetRecepcao
{
    public WsMDFeRetRecepcao() { }

    /** Chama Web Service para efetuar a consulta de um lote assinado
     * @return XML String
     * @throws MDFeException Possui uma mensagem detalhada
     */
    public String execute(String xml, URL url, String uf) throws MDFeException
    {
        try
        {

            // Parsing runs first, so malformed XML is reported before any connection is tried.
            org.apache.axiom.om.OMElement ome = org.apache.axiom.om.util.AXIOMUtil.stringToOM(xml);
            MDFeRetRecepcaoStub.MdfeDadosMsg dadosMsg = new MDFeRetRecepcaoStub.MdfeDadosMsg();
            dadosMsg.setExtraElement(ome);


            MDFeRetRecepcaoStub.MdfeCabecMsg cabecMsg = new MDFeRetRecepcaoStub.MdfeCabecMsg();
            cabecMsg.setCUF(Uf.valueOf(uf));
            cabecMsg.setVersaoDados(Const.MDFE_VERSAO_RETORNO_ENVIO);

            MDFeRetRecepcaoStub.MdfeCabecMsgE cabecMsgE = new MDFeRetRecepcaoStub.MdfeCabecMsgE();
            cabecMsgE.setMdfeCabecMsg(cabecMsg);

            MDFeRetRecepcaoStub stub = new MDFeRetRecepcaoStub(url.toString());
            MDFeRetRecepcaoStub.MdfeRetRecepcaoResult result = stub.mdfeRetRecepcao(dadosMsg, cabecMsgE);

            return result.getExtraElement().toString();
        }
        catch(Exception e)
        {
            // Wraps any exception in MDFeException, keeping the cause's class name and message but
            // not the cause object itself.
            throw new MDFeException("WsMDFeRetRecepcao.execute(): "+e.toString());
        }
    }
}
