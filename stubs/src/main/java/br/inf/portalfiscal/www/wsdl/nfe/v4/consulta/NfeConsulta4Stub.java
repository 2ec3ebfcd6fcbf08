package br.inf.portalfiscal.www.wsdl.nfe.v4.consulta;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/nfe/wsdl/NFeConsultaProtocolo4 (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class NfeConsulta4Stub extends SoapStub {

    public NfeConsulta4Stub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/nfe/wsdl/NFeConsultaProtocolo4");
    }

    public NfeResultMsg nfeConsultaNF(final NfeDadosMsg dadosMsg) throws RemoteException {
        return call(new NfeResultMsg(), "nfeConsultaNF", "nfeDadosMsg", dadosMsg, null, (CabecMsg) null);
    }

    public static class NfeDadosMsg extends Msg {
    }

    public static class NfeResultMsg extends Msg {
    }
}
