/*
 * Runs NFS-e work end to end for an emitter registered in SC. A batch of two RPS is signed and
 * sent, and its protocol drives a situation query and a batch query; a cancellation is then
 * signed, sent and repeated to check that it is refused. The last test covers a batch that breaks
 * the schema and an emitter in PR, for which the job must write an error file naming the state.
 * Emitters are kept in the shared Config.getEmitentes() map, filled here before the five threads
 * start.
 */
package br.com.dortevel.mdf.thread;

import static br.com.dortevel.StandIns.await;
import static br.com.dortevel.StandIns.between;
import static br.com.dortevel.StandIns.drop;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.StandIns;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.util.NFSeDirs;

import org.junit.BeforeClass;
import org.junit.Test;

/** The NFS-e jobs (Betha Sistemas, UF SC) through the program's threads, against the stand-in. */
public class NfseJobsTest {

    static final String NS = "http://www.betha.com.br/e-nota-contribuinte-ws";
    /**
     * This class uses its own CNPJ instead of StandIns.CNPJ and registers it as an SC emitter.
     */
    static final String CNPJ = "52345678000195";
    /**
     * Provider block reused by the situation, batch and cancellation-flow queries.
     */
    static final String PRESTADOR = "<Prestador><Cnpj>" + CNPJ + "</Cnpj><InscricaoMunicipal>1234</InscricaoMunicipal></Prestador>";

    @BeforeClass
    public static void inicia() throws Exception {
        StandIns.start();
        Config.getEmitentes().put(CNPJ, StandIns.emitente(CNPJ, "SC", StandIns.certificadoA1("emitente")));
        StandIns.threads(new ThreadAssinaturaNFSe(), new ThreadRecepcaoNFSe(), new ThreadRetRecepcaoNFSe(), new ThreadConsultaNFSe(),
                new ThreadCancelamentoNFSe());
    }

    /**
     * Each RPS has its own InfRps Id, rps1 or rps2, with series A and type 1.
     */
    static String rps(int numero) {
        return "<Rps><InfRps Id=\"rps" + numero + "\"><IdentificacaoRps><Numero>" + numero + "</Numero><Serie>A</Serie><Tipo>1</Tipo></IdentificacaoRps>"
                + "<Servico><Valores><ValorServicos>150.00</ValorServicos></Valores></Servico></InfRps></Rps>";
    }

    static String assina(String nome, String xml) throws Exception {
        drop(NFSeDirs.pathOfNFSeAssinaturaAssina(), nome, xml);
        // As in the CT-e tests, the signed file is awaited under the lower-cased name.
        return await(NFSeDirs.pathOfNFSeAssinaturaAssinado(), nome.toLowerCase());
    }

    /** Sends a signed batch of two RPS and returns the protocol. */
    static String enviaLote(String id) throws Exception {
        // The lot number is the id without its first letter, so N1 gives 1.
        String lote = "<EnviarLoteRpsEnvio xmlns=\"" + NS + "\"><LoteRps Id=\"lote" + id + "\"><NumeroLote>" + id.substring(1) + "</NumeroLote><Cnpj>"
                + CNPJ + "</Cnpj><InscricaoMunicipal>1234</InscricaoMunicipal><QuantidadeRps>2</QuantidadeRps><ListaRps>" + rps(1) + rps(2)
                + "</ListaRps></LoteRps></EnviarLoteRpsEnvio>";
        String assinado = assina(CNPJ + "-" + id + "-NFSE-ENV-LOT.XML", lote);
        // Four pieces after the split mean three signatures in the signed batch, one more than the
        // number of RPS.
        assertTrue(assinado, assinado.split("<Signature ").length == 4);
        drop(NFSeDirs.pathOfNFSeRecepcaoEnvio(), CNPJ + "-" + id + "-NFSE-ENV-LOT.XML", assinado);
        // The reception reply's name repeats nfse, as CNPJ-n1-nfse-nfse-rec.xml for id N1.
        String ret = await(NFSeDirs.pathOfNFSeRecepcaoRetorno(), CNPJ + "-" + id.toLowerCase() + "-nfse-nfse-rec.xml");
        assertTrue(ret, ret.contains("<Protocolo>"));
        // The protocol is the text of the first Protocolo element.
        return between(ret, "Protocolo");
    }

    @Test
    public void loteDeRpsEnviadoSituacaoEConsulta() throws Exception {
        String protocolo = enviaLote("N1");
        drop(NFSeDirs.pathOfNFSeRetRecepcaoEnvio(), CNPJ + "-N1-NFSE-PED-REC.XML", "<ConsultarSituacaoLoteRpsEnvio xmlns=\"" + NS + "\">"
                + PRESTADOR + "<Protocolo>" + protocolo + "</Protocolo></ConsultarSituacaoLoteRpsEnvio>");
        String sit = await(NFSeDirs.pathOfNFSeRetRecepcaoRetorno(), CNPJ + "-n1-nfse-nfse-pro-rec.xml");
        // The situation query for the same protocol must report Situacao 4.
        assertTrue(sit, sit.contains("<Situacao>4</Situacao>"));
        drop(NFSeDirs.pathOfNFSeConsultaEnvio(), CNPJ + "-N1-NFSE-PED-CON.XML", "<ConsultarLoteRpsEnvio xmlns=\"" + NS + "\">" + PRESTADOR
                + "<Protocolo>" + protocolo + "</Protocolo></ConsultarLoteRpsEnvio>");
        // The batch query reply keeps the whole lower-cased request name and adds
        // -nfse-ret-con.xml.
        String con = await(NFSeDirs.pathOfNFSeConsultaRetorno(), CNPJ + "-n1-nfse-ped-con.xml-nfse-ret-con.xml");
        // Three pieces mean two CompNfse, one per RPS, and RPS 2 of series A must be among them.
        assertTrue(con, con.split("<CompNfse>").length == 3 && con.contains("<Numero>2</Numero><Serie>A</Serie>"));
    }

    @Test
    public void cancelamentoDeNfseEmitidaERecusaDeRepetido() throws Exception {
        String protocolo = enviaLote("N2");
        drop(NFSeDirs.pathOfNFSeConsultaEnvio(), CNPJ + "-N2-NFSE-PED-CON.XML", "<ConsultarLoteRpsEnvio xmlns=\"" + NS + "\">" + PRESTADOR
                + "<Protocolo>" + protocolo + "</Protocolo></ConsultarLoteRpsEnvio>");
        // The first Numero in the batch query reply becomes the number to cancel.
        String numero = between(await(NFSeDirs.pathOfNFSeConsultaRetorno(), CNPJ + "-n2-nfse-ped-con.xml-nfse-ret-con.xml"), "Numero");
        String pedido = "<CancelarNfseEnvio xmlns=\"" + NS + "\"><Pedido><InfPedidoCancelamento Id=\"canc" + numero + "\"><IdentificacaoNfse><Numero>"
                + numero + "</Numero><Cnpj>" + CNPJ + "</Cnpj></IdentificacaoNfse><CodigoCancelamento>1</CodigoCancelamento></InfPedidoCancelamento>"
                + "</Pedido></CancelarNfseEnvio>";
        String assinado = assina(CNPJ + "-C2-NFSE-PED-CAN.XML", pedido);
        drop(NFSeDirs.pathOfNFSeCancelaEnvio(), CNPJ + "-C2-NFSE-PED-CAN.XML", assinado);
        String can = await(NFSeDirs.pathOfNFSeCancelaRetorno(), CNPJ + "-c2-nfse-nfse-can.xml");
        assertTrue(can, can.contains("<ConfirmacaoCancelamento>") && can.contains("<Numero>" + numero + "</Numero>"));
        // The same signed request goes again under C3 and must be refused with code E79.
        drop(NFSeDirs.pathOfNFSeCancelaEnvio(), CNPJ + "-C3-NFSE-PED-CAN.XML", assinado);
        String recusa = await(NFSeDirs.pathOfNFSeCancelaRetorno(), CNPJ + "-c3-nfse-nfse-can.xml");
        assertTrue(recusa, recusa.contains("<Codigo>E79</Codigo>"));
    }

    @Test
    public void loteForaDoXsdGravaValidacao() throws Exception {
        // A lot holding only an Id and a non-numeric NumeroLote must produce a validation file
        // with item entries.
        drop(NFSeDirs.pathOfNFSeRecepcaoEnvio(), CNPJ + "-X4-NFSE-ENV-LOT.XML", "<EnviarLoteRpsEnvio xmlns=\"" + NS
                + "\"><LoteRps Id=\"l\"><NumeroLote>L</NumeroLote></LoteRps></EnviarLoteRpsEnvio>");
        String valida = await(NFSeDirs.pathOfNFSeRecepcaoRetorno(), CNPJ + "-x4-nfse-nfse-valida.xml");
        assertTrue(valida, valida.contains("<item>"));

        // UF sem servico de NFS-e: o erro diz qual, em vez de um NullPointerException
        Config.getEmitentes().put("62345678000195", StandIns.emitente("62345678000195", "PR", StandIns.certificadoA1("emitente")));
        // An empty batch is dropped under the PR emitter's CNPJ, and the job must answer with an
        // error file that names PR.
        drop(NFSeDirs.pathOfNFSeRecepcaoEnvio(), "62345678000195-X5-NFSE-ENV-LOT.XML", "<EnviarLoteRpsEnvio xmlns=\"" + NS + "\"/>");
        String erro = await(NFSeDirs.pathOfNFSeRecepcaoRetorno(), "62345678000195-x5-nfse-erro.xml");
        assertTrue(erro, erro.contains("NFS-e nao disponivel para a UF: PR"));
    }
}
