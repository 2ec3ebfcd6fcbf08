package br.inf.portalfiscal.www.wsdl.gnre.configuf;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.gnre.pe.gov.br/webservice/GnreConfigUF (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class GnreConfigUFStub extends SoapStub {

    public GnreConfigUFStub(final String endpoint) {
        super(endpoint, "http://www.gnre.pe.gov.br/webservice/GnreConfigUF");
    }

    public GnreRespostaMsg consultar(final GnreDadosMsg dadosMsg, final GnreCabecMsg cabecMsg) throws RemoteException {
        return call(new GnreRespostaMsg(), "consultar", "gnreDadosMsg", dadosMsg, "gnreCabecMsg", cabecMsg);
    }

    public static class GnreDadosMsg extends Msg {
    }

    public static class GnreRespostaMsg extends Msg {
    }

    public static class GnreCabecMsg extends CabecMsg {
    }
}
