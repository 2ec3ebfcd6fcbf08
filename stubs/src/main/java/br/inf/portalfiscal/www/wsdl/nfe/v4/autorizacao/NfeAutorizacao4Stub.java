package br.inf.portalfiscal.www.wsdl.nfe.v4.autorizacao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/nfe/wsdl/NFeAutorizacao4 (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class NfeAutorizacao4Stub extends SoapStub {

    public NfeAutorizacao4Stub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/nfe/wsdl/NFeAutorizacao4");
    }

    public NfeResultMsg nfeAutorizacaoLote(final NfeDadosMsg dadosMsg) throws RemoteException {
        return call(new NfeResultMsg(), "nfeAutorizacaoLote", "nfeDadosMsg", dadosMsg, null, (CabecMsg) null);
    }

    public static class NfeDadosMsg extends Msg {
    }

    public static class NfeResultMsg extends Msg {
    }
}
