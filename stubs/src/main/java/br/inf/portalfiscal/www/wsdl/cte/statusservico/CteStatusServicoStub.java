package br.inf.portalfiscal.www.wsdl.cte.statusservico;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteStatusServico (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteStatusServicoStub extends SoapStub {

    public CteStatusServicoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteStatusServico");
    }

    public CteStatusServicoCTResult cteStatusServicoCT(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteStatusServicoCTResult(), "cteStatusServicoCT", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteStatusServicoCTResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
