package br.inf.portalfiscal.www.wsdl.cte.recepcao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteRecepcaoStub extends SoapStub {

    public CteRecepcaoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcao");
    }

    public CteRecepcaoLoteResult cteRecepcaoLote(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteRecepcaoLoteResult(), "cteRecepcaoLote", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteRecepcaoLoteResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
