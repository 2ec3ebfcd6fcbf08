package br.inf.portalfiscal.www.wsdl.nfe.v3.retautorizacao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/nfe/wsdl/NfeRetAutorizacao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class NfeRetAutorizacaoStub extends SoapStub {

    public NfeRetAutorizacaoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/nfe/wsdl/NfeRetAutorizacao");
    }

    public NfeRetAutorizacaoLoteResult nfeRetAutorizacaoLote(final NfeDadosMsg dadosMsg, final NfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new NfeRetAutorizacaoLoteResult(), "nfeRetAutorizacaoLote", "nfeDadosMsg", dadosMsg, "nfeCabecMsg", cabecMsgE);
    }

    public static class NfeDadosMsg extends Msg {
    }

    public static class NfeRetAutorizacaoLoteResult extends Msg {
    }

    public static class NfeCabecMsg extends CabecMsg {
    }

    public static class NfeCabecMsgE extends CabecMsgE {
        public void setNfeCabecMsg(final NfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
