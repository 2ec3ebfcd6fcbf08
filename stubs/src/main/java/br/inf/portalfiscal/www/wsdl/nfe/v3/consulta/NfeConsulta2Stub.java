package br.inf.portalfiscal.www.wsdl.nfe.v3.consulta;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/nfe/wsdl/NfeConsulta2 (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class NfeConsulta2Stub extends SoapStub {

    public NfeConsulta2Stub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/nfe/wsdl/NfeConsulta2");
    }

    public NfeConsultaNF2Result nfeConsultaNF2(final NfeDadosMsg dadosMsg, final NfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new NfeConsultaNF2Result(), "nfeConsultaNF2", "nfeDadosMsg", dadosMsg, "nfeCabecMsg", cabecMsgE);
    }

    public static class NfeDadosMsg extends Msg {
    }

    public static class NfeConsultaNF2Result extends Msg {
    }

    public static class NfeCabecMsg extends CabecMsg {
    }

    public static class NfeCabecMsgE extends CabecMsgE {
        public void setNfeCabecMsg(final NfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
