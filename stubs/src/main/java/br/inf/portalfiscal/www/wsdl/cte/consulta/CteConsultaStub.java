package br.inf.portalfiscal.www.wsdl.cte.consulta;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/cte/wsdl/CteConsulta (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class CteConsultaStub extends SoapStub {

    public CteConsultaStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/cte/wsdl/CteConsulta");
    }

    public CteConsultaCTResult cteConsultaCT(final CteDadosMsg dadosMsg, final CteCabecMsgE cabecMsgE) throws RemoteException {
        return call(new CteConsultaCTResult(), "cteConsultaCT", "cteDadosMsg", dadosMsg, "cteCabecMsg", cabecMsgE);
    }

    public static class CteDadosMsg extends Msg {
    }

    public static class CteConsultaCTResult extends Msg {
    }

    public static class CteCabecMsg extends CabecMsg {
    }

    public static class CteCabecMsgE extends CabecMsgE {
        public void setCteCabecMsg(final CteCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
