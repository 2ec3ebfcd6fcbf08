package br.inf.portalfiscal.www.wsdl.cte.inutilizacao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteInutilizacao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteInutilizacaoStub extends SoapStub {

    public CteInutilizacaoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteInutilizacao");
    }

    public CteInutilizacaoCTResult cteInutilizacaoCT(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteInutilizacaoCTResult(), "cteInutilizacaoCT", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteInutilizacaoCTResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
