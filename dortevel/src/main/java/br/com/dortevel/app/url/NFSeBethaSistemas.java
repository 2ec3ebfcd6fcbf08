/*
 * Supplies the NFS-e endpoints of Betha Sistemas through NfseURL, one WsHost for each environment.
 * Production and homologation expose the same operations, with homologation under a separate test
 * service prefix. Both environments use plain HTTP rather than HTTPS. Slots with no matching
 * operation get an empty literal.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.DFeUtils;

import java.net.MalformedURLException;

/**
 * Url do webservice Betha Sistemas
 *
 */

public class NFSeBethaSistemas extends NfseURL {

    public NFSeBethaSistemas() {
        super();
    }

    /**
     * RPS batch reception fills autorizacao, the batch situation query fills retAutorizacao, and
     * the batch lookup fills consultaProtocolo.
     */
    @Override
    public WsHost producao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-ws/recepcionarLoteRps"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-ws/consultarSituacaoLoteRps"));
        wsHost.setCancelamento(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-ws/cancelarNfseV02"));
        // Invalidation, service status and registration lookup have no operation here and get
        // empty literals.
        wsHost.setInutilizacao(DFeUtils.urlOf(""));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-ws/consultarLoteRps"));
        wsHost.setStatusServico(DFeUtils.urlOf(""));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));

        return wsHost;
    }

    /**
     * Fills the same slots as producao, with each path under the test service prefix.
     */
    @Override
    public WsHost homologacao() throws MalformedURLException {
        WsHost wsHost = new WsHost();

        wsHost.setAutorizacao(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-test-ws/recepcionarLoteRps"));
        wsHost.setRetAutorizacao(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-test-ws/consultarSituacaoLoteRps"));
        wsHost.setCancelamento(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-test-ws/cancelarNfseV02"));
        wsHost.setInutilizacao(DFeUtils.urlOf(""));
        wsHost.setConsultaProtocolo(DFeUtils.urlOf("http://e-gov.betha.com.br/e-nota-contribuinte-test-ws/consultarLoteRps"));
        wsHost.setStatusServico(DFeUtils.urlOf(""));
        wsHost.setConsultaCadastro(DFeUtils.urlOf(""));

        return wsHost;
    }
}
