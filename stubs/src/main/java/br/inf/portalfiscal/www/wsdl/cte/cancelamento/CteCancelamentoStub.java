package br.inf.portalfiscal.www.wsdl.cte.cancelamento;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteCancelamento (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteCancelamentoStub extends SoapStub {

    public CteCancelamentoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteCancelamento");
    }

    public CteCancelamentoCTResult cteCancelamentoCT(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteCancelamentoCTResult(), "cteCancelamentoCT", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteCancelamentoCTResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
