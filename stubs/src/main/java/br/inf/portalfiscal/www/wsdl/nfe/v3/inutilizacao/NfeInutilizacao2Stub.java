package br.inf.portalfiscal.www.wsdl.nfe.v3.inutilizacao;

import br.inf.portalfiscal.www.wsdl.SoapStub;

import java.rmi.RemoteException;

/**
 * STAND-IN for the generated SOAP client stub of http://www.portalfiscal.inf.br/nfe/wsdl/NfeInutilizacao2 (see SoapStub): only the members that
 * br.com.dortevel.mdf.ws calls.
 */
public class NfeInutilizacao2Stub extends SoapStub {

    public NfeInutilizacao2Stub(final String endpoint) {
        super(endpoint, "http://www.portalfiscal.inf.br/nfe/wsdl/NfeInutilizacao2");
    }

    public NfeInutilizacaoNF2Result nfeInutilizacaoNF2(final NfeDadosMsg dadosMsg, final NfeCabecMsgE cabecMsgE) throws RemoteException {
        return call(new NfeInutilizacaoNF2Result(), "nfeInutilizacaoNF2", "nfeDadosMsg", dadosMsg, "nfeCabecMsg", cabecMsgE);
    }

    public static class NfeDadosMsg extends Msg {
    }

    public static class NfeInutilizacaoNF2Result extends Msg {
    }

    public static class NfeCabecMsg extends CabecMsg {
    }

    public static class NfeCabecMsgE extends CabecMsgE {
        public void setNfeCabecMsg(final NfeCabecMsg cabecMsg) {
            this.cabec = cabecMsg;
        }
    }
}
