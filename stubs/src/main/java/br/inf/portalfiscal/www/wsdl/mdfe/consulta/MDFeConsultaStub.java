package br.inf.portalfiscal.www.wsdl.mdfe.consulta;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeConsulta (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class MDFeConsultaStub extends SoapStub {

    public MDFeConsultaStub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/mdfe/wsdl/MDFeConsulta");
    }

    public MdfeConsultaMDFResult mdfeConsultaMDF(final MdfeDadosMsg dadosMsg, final MdfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new MdfeConsultaMDFResult(), "mdfeConsultaMDF", "mdfeDadosMsg", dadosMsg, "mdfeCabecMsg", cabecMsgE);
    }

    public static class MdfeDadosMsg extends Msg {
    }

    public static class MdfeConsultaMDFResult extends Msg {
    }

    public static class MdfeCabecMsg extends CabecMsg {
    }

    public static class MdfeCabecMsgE extends CabecMsgE {
        public void setMdfeCabecMsg(final MdfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
