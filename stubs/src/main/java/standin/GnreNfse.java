package standin;

import static standin.SefazServer.agora;
import static standin.SefazServer.assinaturaConfere;
import static standin.SefazServer.children;
import static standin.SefazServer.numero;
import static standin.SefazServer.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;

/**
 * STAND-IN (part of SefazServer) for the GNRE services (lote, resultado do lote, configuracao da UF) and for
 * Betha Sistemas' NFS-e services (lote de RPS, situacao, consulta, cancelamento): each answer is computed from
 * the message and from what the server keeps.
 */
final class GnreNfse {

    private static final String GNRE = "http://www.gnre.pe.gov.br";
    /**
     * Only these three receita codes count as enabled, and loteGnre and configUf check them
     * without regard to the UF. The real GNRE configuration service answers per UF, so a code
     * enabled here may be refused there, and the reverse.
     */
    private static final Map<String, String> RECEITAS = new TreeMap<>();

    static {
        RECEITAS.put("100013", "ICMS Comunicacao");
        RECEITAS.put("100099", "ICMS Substituicao Tributaria por Operacao");
        RECEITAS.put("100102", "ICMS Consumidor Final Nao Contribuinte Outra UF por Operacao");
    }

    private GnreNfse() {
    }

    static String loteGnre(SefazServer s, Element msg) {
        StringBuilder guias = new StringBuilder();
        int i = 0;
        for (Element guia : children(SefazServer.child(msg, "guias"), "TDadosGNRE")) {
            String uf = text(guia, "c01_UfFavorecida");
            String receita = text(guia, "c02_receita");
            String valor = text(guia, "c06_valorPrincipal");
            String barras = "8" + (receita + uf.hashCode() + valor.replaceAll("\\D", "") + (++i)).replaceAll("\\D", "");
            guias.append("<guia><situacaoGuia>").append(RECEITAS.containsKey(receita) ? "0" : "1").append("</situacaoGuia><UF>").append(uf)
                    .append("</UF><receita>").append(receita).append("</receita><valor>").append(valor).append("</valor>")
                    .append(RECEITAS.containsKey(receita) ? "<codigoBarras>" + barras + "</codigoBarras>"
                            : "<motivosRejeicao><motivo><codigo>200</codigo><descricao>Receita nao habilitada para a UF</descricao></motivo></motivosRejeicao>")
                    .append("</guia>");
        }
        String recibo = numero(msg, 10);
        s.lotes.put("GNRE" + recibo, guias.toString());
        // This reply and the other two GNRE replies always state ambiente 2 (homologacao),
        // whatever the request, and this one always gives an estimated processing time of 1. The
        // real GNRE service reports its own environment, 1 in producao, and its own estimate.
        return "<ns1:TRetLote_GNRE xmlns:ns1=\"" + GNRE + "\"><ns1:ambiente>2</ns1:ambiente><ns1:situacaoRecepcao><ns1:codigo>100</ns1:codigo>"
                + "<ns1:descricao>Lote recebido com sucesso</ns1:descricao></ns1:situacaoRecepcao><ns1:recibo><ns1:numero>" + recibo
                + "</ns1:numero><ns1:dataHoraRecibo>" + agora() + "</ns1:dataHoraRecibo><ns1:tempoEstimadoProc>1</ns1:tempoEstimadoProc>"
                + "</ns1:recibo></ns1:TRetLote_GNRE>";
    }

    static String resultadoGnre(SefazServer s, Element msg) {
        String recibo = text(msg, "numeroRecibo");
        String guias = s.lotes.get("GNRE" + recibo);
        String situacao = guias == null ? "<codigo>602</codigo><descricao>Recibo nao encontrado</descricao>"
                : "<codigo>402</codigo><descricao>Lote processado</descricao>";
        return "<TResultLote_GNRE xmlns=\"" + GNRE + "\"><ambiente>2</ambiente><numeroRecibo>" + recibo + "</numeroRecibo><situacaoProcess>"
                + situacao + "</situacaoProcess>" + (guias == null ? "" : "<resultado>" + guias + "</resultado>") + "</TResultLote_GNRE>";
    }

    static String configUf(Element msg) {
        String uf = text(msg, "uf");
        String receita = text(msg, "receita");
        String descricao = RECEITAS.get(receita);
        String corpo = descricao == null
                ? "<situacaoConsulta><codigo>451</codigo><descricao>Receita " + receita + " nao habilitada para a UF</descricao></situacaoConsulta>"
                : "<situacaoConsulta><codigo>450</codigo><descricao>Consulta realizada com sucesso</descricao></situacaoConsulta>"
                        + "<exigeUfFavorecida>S</exigeUfFavorecida><exigeReceita>S</exigeReceita><receitas><receita codigo=\"" + receita
                        + "\" descricao=\"" + descricao + "\"><exigeContribuinteEmitente>S</exigeContribuinteEmitente>"
                        + "<exigeDataVencimento>S</exigeDataVencimento><exigeValor>S</exigeValor></receita></receitas>";
        return "<ns1:TConfigUf xmlns:ns1=\"" + GNRE + "\" xmlns=\"" + GNRE + "\"><ambiente>2</ambiente><uf>" + uf + "</uf>" + corpo + "</ns1:TConfigUf>";
    }

    private static String erro(String resposta, String ns, String codigo, String mensagem) {
        return "<" + resposta + " xmlns=\"" + ns + "\"><ListaMensagemRetorno><MensagemRetorno><Codigo>" + codigo + "</Codigo><Mensagem>"
                + mensagem + "</Mensagem></MensagemRetorno></ListaMensagemRetorno></" + resposta + ">";
    }

    static String enviarLoteRps(SefazServer s, Element msg) throws Exception {
        String ns = msg.getNamespaceURI();
        if (!assinaturaConfere(msg)) {
            return erro("EnviarLoteRpsResposta", ns, "E515", "Erro ao validar assinatura");
        }
        List<String[]> rpsList = new ArrayList<>();
        for (Element rps : (List<Element>) nodes(msg, "InfRps")) {
            String numero = numero(rps, 9).substring(2);
            String comp = "<CompNfse><Nfse><InfNfse><Numero>" + Long.parseLong(numero) + "</Numero><CodigoVerificacao>"
                    + Integer.toHexString(rps.getTextContent().hashCode()).toUpperCase() + "</CodigoVerificacao><DataEmissao>" + agora()
                    + "</DataEmissao><IdentificacaoRps><Numero>" + text(rps, "Numero") + "</Numero><Serie>" + text(rps, "Serie")
                    + "</Serie><Tipo>" + text(rps, "Tipo") + "</Tipo></IdentificacaoRps><ValorServicos>" + text(rps, "ValorServicos")
                    + "</ValorServicos></InfNfse></Nfse></CompNfse>";
            s.nfses.put(String.valueOf(Long.parseLong(numero)), comp);
            rpsList.add(new String[] { String.valueOf(Long.parseLong(numero)), comp });
        }
        String protocolo = numero(msg, 12);
        s.lotesNfse.put(protocolo, rpsList);
        s.lotes.put("NFSE" + protocolo, text(msg, "NumeroLote"));
        return "<EnviarLoteRpsResposta xmlns=\"" + ns + "\"><NumeroLote>" + text(msg, "NumeroLote") + "</NumeroLote><DataRecebimento>" + agora()
                + "</DataRecebimento><Protocolo>" + protocolo + "</Protocolo></EnviarLoteRpsResposta>";
    }

    static String situacaoLoteRps(SefazServer s, Element msg) {
        String ns = msg.getNamespaceURI();
        List<String[]> lote = s.lotesNfse.get(text(msg, "Protocolo"));
        if (lote == null) {
            return erro("ConsultarSituacaoLoteRpsResposta", ns, "E86", "Protocolo " + text(msg, "Protocolo") + " nao encontrado");
        }
        // Situacao is always 4, processed with success in the ABRASF layout, as soon as the
        // protocol is known. The real service can also answer 1 to 3, while a lot is still pending
        // or after it failed.
        return "<ConsultarSituacaoLoteRpsResposta xmlns=\"" + ns + "\"><NumeroLote>" + s.lotes.get("NFSE" + text(msg, "Protocolo")) + "</NumeroLote><Situacao>4</Situacao>"
                + "</ConsultarSituacaoLoteRpsResposta>";
    }

    static String consultarLoteRps(SefazServer s, Element msg) {
        String ns = msg.getNamespaceURI();
        List<String[]> lote = s.lotesNfse.get(text(msg, "Protocolo"));
        if (lote == null) {
            return erro("ConsultarLoteRpsResposta", ns, "E86", "Protocolo " + text(msg, "Protocolo") + " nao encontrado");
        }
        StringBuilder lista = new StringBuilder();
        for (String[] nfse : lote) {
            lista.append(s.nfses.get(nfse[0]));
        }
        return "<ConsultarLoteRpsResposta xmlns=\"" + ns + "\"><ListaNfse>" + lista + "</ListaNfse></ConsultarLoteRpsResposta>";
    }

    static String consultarNfse(SefazServer s, Element msg) {
        String ns = msg.getNamespaceURI();
        String comp = s.nfses.get(text(msg, "NumeroNfse").replaceFirst("^0+", ""));
        if (comp == null) {
            return erro("ConsultarNfseResposta", ns, "E78", "NFS-e " + text(msg, "NumeroNfse") + " nao encontrada");
        }
        return "<ConsultarNfseResposta xmlns=\"" + ns + "\"><ListaNfse>" + comp + "</ListaNfse></ConsultarNfseResposta>";
    }

    static String cancelarNfse(SefazServer s, Element msg) throws Exception {
        String ns = msg.getNamespaceURI();
        String numero = text(msg, "Numero").replaceFirst("^0+", "");
        String comp = s.nfses.get(numero);
        if (!assinaturaConfere(msg)) {
            return erro("CancelarNfseResposta", ns, "E515", "Erro ao validar assinatura");
        } else if (comp == null) {
            return erro("CancelarNfseResposta", ns, "E78", "NFS-e " + numero + " nao encontrada");
        } else if (comp.contains("<NfseCancelamento>")) {
            return erro("CancelarNfseResposta", ns, "E79", "NFS-e " + numero + " ja esta cancelada");
        }
        String cancelamento = "<NfseCancelamento><ConfirmacaoCancelamento><Pedido><InfPedidoCancelamento><IdentificacaoNfse><Numero>" + numero
                + "</Numero></IdentificacaoNfse><CodigoCancelamento>" + text(msg, "CodigoCancelamento")
                + "</CodigoCancelamento></InfPedidoCancelamento></Pedido><DataHora>" + agora() + "</DataHora></ConfirmacaoCancelamento></NfseCancelamento>";
        s.nfses.put(numero, comp.replace("</CompNfse>", cancelamento + "</CompNfse>"));
        return "<CancelarNfseResposta xmlns=\"" + ns + "\"><Cancelamento>" + cancelamento.replace("NfseCancelamento", "Confirmacao")
                + "</Cancelamento></CancelarNfseResposta>";
    }

    private static List<Element> nodes(Element e, String nome) {
        List<Element> l = new ArrayList<>();
        org.w3c.dom.NodeList nl = e.getElementsByTagNameNS("*", nome);
        for (int i = 0; i < nl.getLength(); i++) {
            l.add((Element) nl.item(i));
        }
        return l;
    }
}
