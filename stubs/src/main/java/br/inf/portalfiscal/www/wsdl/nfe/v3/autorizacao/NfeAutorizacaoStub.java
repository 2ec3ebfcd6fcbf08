package br.inf.portalfiscal.www.wsdl.nfe.v3.autorizacao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/nfe/wsdl/NfeAutorizacao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class NfeAutorizacaoStub extends SoapStub {

    public NfeAutorizacaoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/nfe/wsdl/NfeAutorizacao");
    }

    public NfeAutorizacaoLoteResult nfeAutorizacaoLote(final NfeDadosMsg dadosMsg, final NfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new NfeAutorizacaoLoteResult(), "nfeAutorizacaoLote", "nfeDadosMsg", dadosMsg, "nfeCabecMsg", cabecMsgE);
    }

    public static class NfeDadosMsg extends Msg {
    }

    public static class NfeAutorizacaoLoteResult extends Msg {
    }

    public static class NfeCabecMsg extends CabecMsg {
    }

    public static class NfeCabecMsgE extends CabecMsgE {
        public void setNfeCabecMsg(final NfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
