package br.inf.portalfiscal.www.wsdl;

import java.rmi.RemoteException;
import java.util.Iterator;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAP12Constants;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;

/**
 * STAND-IN for the SOAP client stubs that wsdl2java generated from the SEFAZ, GNRE and Betha WSDLs
 * (br.inf.portalfiscal.www.wsdl.*Stub). Only the members that br.com.dortevel.mdf.ws calls are here.
 * Each call is a real SOAP 1.2 request through Axis2's HTTP transport (commons-httpclient), so the
 * "https" protocol that SocketFactoryDinamico registers carries the client certificate.
 */
public abstract class SoapStub {

    private final String endpoint;
    private final String namespace;

    protected SoapStub(final String endpoint, final String namespace) {
        this.endpoint = endpoint;
        this.namespace = namespace;
    }

    protected <T extends Msg> T call(final T result, final String operation, final String dadosName, final Msg dados,
            final String cabecName, final CabecMsgE cabecE) throws RemoteException {
        return call(result, operation, dadosName, dados, cabecName, cabecE.cabec);
    }

    /** Envia dadosMsg (e o cabecalho, quando houver) e devolve o primeiro elemento da resposta. */
    protected <T extends Msg> T call(final T result, final String operation, final String dadosName, final Msg dados,
            final String cabecName, final CabecMsg cabec) throws RemoteException {
        try {
            final OMFactory factory = OMAbstractFactory.getOMFactory();
            final OMNamespace ns = factory.createOMNamespace(namespace, "");
            final OMElement body = factory.createOMElement(dadosName, ns);
            body.addChild(dados.getExtraElement());
            final ServiceClient client = new ServiceClient();
            try {
                final Options options = client.getOptions();
                options.setTo(new EndpointReference(endpoint));
                options.setSoapVersionURI(SOAP12Constants.SOAP_ENVELOPE_NAMESPACE_URI);
                options.setAction(namespace + "/" + operation);
                if (cabec != null) {
                    final OMElement header = factory.createOMElement(cabecName, ns);
                    if (cabec.cUF != null) {
                        factory.createOMElement("cUF", ns, header).setText(cabec.cUF);
                    }
                    factory.createOMElement("versaoDados", ns, header).setText(cabec.versaoDados);
                    client.addHeader(header);
                }
                final OMElement resposta = client.sendReceive(body);
                final Iterator<?> filhos = resposta.getChildElements();
                result.setExtraElement(filhos.hasNext() ? (OMElement) filhos.next() : resposta);
                return result;
            } finally {
                client.cleanupTransport();
            }
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new RemoteException(e.toString(), e);
        }
    }

    /** Mensagem de dados ou de resultado: o XML do documento. */
    public static class Msg {
        private OMElement extraElement;

        public void setExtraElement(final OMElement extraElement) {
            this.extraElement = extraElement;
        }

        public OMElement getExtraElement() {
            return extraElement;
        }
    }

    /** Cabecalho da mensagem SOAP. */
    public static class CabecMsg {
        private String cUF;
        private String versaoDados;

        public void setCUF(final String cUF) {
            this.cUF = cUF;
        }

        public void setVersaoDados(final String versaoDados) {
            this.versaoDados = versaoDados;
        }
    }

    /** Elemento que leva o cabecalho. */
    public static class CabecMsgE {
        protected CabecMsg cabec;
    }
}
