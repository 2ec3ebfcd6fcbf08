package br.inf.portalfiscal.www.wsdl.mdfe.recepcaoevento;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeRecepcaoEvento (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class MDFeRecepcaoEventoStub extends SoapStub {

    public MDFeRecepcaoEventoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeRecepcaoEvento");
    }

    public MdfeRecepcaoEventoResult mdfeRecepcaoEvento(final MdfeDadosMsg dadosMsg, final MdfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new MdfeRecepcaoEventoResult(), "mdfeRecepcaoEvento", "mdfeDadosMsg", dadosMsg, "mdfeCabecMsg", cabecMsgE);
    }

    public static class MdfeDadosMsg extends Msg {
    }

    public static class MdfeRecepcaoEventoResult extends Msg {
    }

    public static class MdfeCabecMsg extends CabecMsg {
    }

    public static class MdfeCabecMsgE extends CabecMsgE {
        public void setMdfeCabecMsg(final MdfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
