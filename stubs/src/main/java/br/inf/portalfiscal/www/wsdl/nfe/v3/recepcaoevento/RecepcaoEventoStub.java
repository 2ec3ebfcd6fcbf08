package br.inf.portalfiscal.www.wsdl.nfe.v3.recepcaoevento;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/nfe/wsdl/RecepcaoEvento (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class RecepcaoEventoStub extends SoapStub {

    public RecepcaoEventoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/nfe/wsdl/RecepcaoEvento");
    }

    public NfeRecepcaoEventoResult nfeRecepcaoEvento(final NfeDadosMsg dadosMsg, final NfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new NfeRecepcaoEventoResult(), "nfeRecepcaoEvento", "nfeDadosMsg", dadosMsg, "nfeCabecMsg", cabecMsgE);
    }

    public static class NfeDadosMsg extends Msg {
    }

    public static class NfeRecepcaoEventoResult extends Msg {
    }

    public static class NfeCabecMsg extends CabecMsg {
    }

    public static class NfeCabecMsgE extends CabecMsgE {
        public void setNfeCabecMsg(final NfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
