package br.inf.portalfiscal.www.wsdl.cte.retrecepcao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteRetRecepcao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteRetRecepcaoStub extends SoapStub {

    public CteRetRecepcaoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteRetRecepcao");
    }

    public CteRetRecepcaoResult cteRetRecepcao(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteRetRecepcaoResult(), "cteRetRecepcao", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteRetRecepcaoResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
