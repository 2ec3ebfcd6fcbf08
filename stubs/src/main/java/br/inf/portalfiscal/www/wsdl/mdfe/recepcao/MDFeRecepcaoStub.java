package br.inf.portalfiscal.www.wsdl.mdfe.recepcao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeRecepcao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class MDFeRecepcaoStub extends SoapStub {

    public MDFeRecepcaoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeRecepcao");
    }

    public MdfeRecepcaoLoteResult mdfeRecepcaoLote(final MdfeDadosMsg dadosMsg, final MdfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new MdfeRecepcaoLoteResult(), "mdfeRecepcaoLote", "mdfeDadosMsg", dadosMsg, "mdfeCabecMsg", cabecMsgE);
    }

    public static class MdfeDadosMsg extends Msg {
    }

    public static class MdfeRecepcaoLoteResult extends Msg {
    }

    public static class MdfeCabecMsg extends CabecMsg {
    }

    public static class MdfeCabecMsgE extends CabecMsgE {
        public void setMdfeCabecMsg(final MdfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
