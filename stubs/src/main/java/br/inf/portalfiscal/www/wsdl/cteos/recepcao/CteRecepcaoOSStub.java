package br.inf.portalfiscal.www.wsdl.cteos.recepcao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcaoOS (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteRecepcaoOSStub extends SoapStub {

    public CteRecepcaoOSStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcaoOS");
    }

    public CteRecepcaoOSResult cteRecepcaoOS(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteRecepcaoOSResult(), "cteRecepcaoOS", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteRecepcaoOSResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
