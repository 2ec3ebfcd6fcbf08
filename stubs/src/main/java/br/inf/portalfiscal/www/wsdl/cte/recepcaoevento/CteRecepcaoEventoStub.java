package br.inf.portalfiscal.www.wsdl.cte.recepcaoevento;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcaoEvento (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteRecepcaoEventoStub extends SoapStub {

    public CteRecepcaoEventoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcaoEvento");
    }

    public CteRecepcaoEventoResult cteRecepcaoEvento(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteRecepcaoEventoResult(), "cteRecepcaoEvento", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteRecepcaoEventoResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
