package br.inf.portalfiscal.www.wsdl.gnre.loterecepcao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.gnre.pe.gov.br/webservice/GnreLoteRecepcao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class GnreLoteRecepcaoStub extends SoapStub {

    public GnreLoteRecepcaoStub(final String endpoint) {
        super(endpoint, "http://www.gnre.pe.gov.br/webservice/GnreLoteRecepcao");
    }

    public GnreRespostaMsg processar(final GnreDadosMsg dadosMsg, final GnreCabecMsg cabecMsg) throws RemoteException {
        return call(new GnreRespostaMsg(), "processar", "gnreDadosMsg", dadosMsg, "gnreCabecMsg", cabecMsg);
    }

    public static class GnreDadosMsg extends Msg {
    }

    public static class GnreRespostaMsg extends Msg {
    }

    public static class GnreCabecMsg extends CabecMsg {
    }
}
