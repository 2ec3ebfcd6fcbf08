package br.inf.portalfiscal.www.wsdl.nfse;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.betha.com.br/e-nota-contribuinte-ws (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class NfseBethaStub extends SoapStub {

    public NfseBethaStub(final String endpoint) {
        super(endpoint, "http://www.betha.com.br/e-nota-contribuinte-ws");
    }

    public NfseResultMsg recepcionarLoteRps(final NfseDadosMsg dadosMsg) throws RemoteException {
        return call(new NfseResultMsg(), "recepcionarLoteRps", "nfseDadosMsg", dadosMsg, null, (CabecMsg) null);
    }

    public NfseResultMsg consultarSituacaoLoteRps(final NfseDadosMsg dadosMsg) throws RemoteException {
        return call(new NfseResultMsg(), "consultarSituacaoLoteRps", "nfseDadosMsg", dadosMsg, null, (CabecMsg) null);
    }

    public NfseResultMsg consultarLoteRps(final NfseDadosMsg dadosMsg) throws RemoteException {
        return call(new NfseResultMsg(), "consultarLoteRps", "nfseDadosMsg", dadosMsg, null, (CabecMsg) null);
    }

    public NfseResultMsg cancelarNfse(final NfseDadosMsg dadosMsg) throws RemoteException {
        return call(new NfseResultMsg(), "cancelarNfse", "nfseDadosMsg", dadosMsg, null, (CabecMsg) null);
    }

    public static class NfseDadosMsg extends Msg {
    }

    public static class NfseResultMsg extends Msg {
    }
}
