package br.inf.portalfiscal.www.wsdl.mdfe.retrecepcao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeRetRecepcao (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class MDFeRetRecepcaoStub extends SoapStub {

    public MDFeRetRecepcaoStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeRetRecepcao");
    }

    public MdfeRetRecepcaoResult mdfeRetRecepcao(final MdfeDadosMsg dadosMsg, final MdfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new MdfeRetRecepcaoResult(), "mdfeRetRecepcao", "mdfeDadosMsg", dadosMsg, "mdfeCabecMsg", cabecMsgE);
    }

    public static class MdfeDadosMsg extends Msg {
    }

    public static class MdfeRetRecepcaoResult extends Msg {
    }

    public static class MdfeCabecMsg extends CabecMsg {
    }

    public static class MdfeCabecMsgE extends CabecMsgE {
        public void setMdfeCabecMsg(final MdfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
