/*
 * Runs the portal jobs end to end: each test writes request files into the program's folders and
 * waits for the replies the running threads write back. A processed document from proc is
 * archived. Its receipt must hold cStat 100 and the key, and a download by key must return the
 * same XML. The last test also expects a 403 for another emitter and an error file when the
 * archive host cannot be reached, and it restores the static Config in finally.
 */
package br.com.dortevel.mdf.thread;

import static br.com.dortevel.StandIns.CNPJ;
import static br.com.dortevel.StandIns.await;
import static br.com.dortevel.StandIns.drop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.StandIns;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.mdf.thread.nfe.ThreadPortalNFe;

import org.junit.BeforeClass;
import org.junit.Test;

/** Archive to the portal and download from it (NF-e and CT-e), through the threads, against the portal stand-in. */
public class PortalJobsTest {

    @BeforeClass
    public static void inicia() throws Exception {
        StandIns.start();
        StandIns.threads(new ThreadArquivamento(), new ThreadPortalNFe(), new ThreadArquivamentoCTe(), new ThreadPortalCTe());
    }

    /**
     * Builds a minimal processed document from the type name and the key. For example, proc("NFe",
     * k) gives an nfeProc in the .../nfe namespace holding infNFe Id "NFe"+k and a protNFe with
     * chNFe k and cStat 100. The output depends only on its arguments, which lets the download
     * checks compare with assertEquals.
     */
    static String proc(String tipo, String chave) {
        String ns = "http://www.portalfiscal.inf.br/" + tipo.toLowerCase();
        return "<" + tipo.toLowerCase() + "Proc xmlns=\"" + ns + "\" versao=\"4.00\"><" + tipo + "><inf" + tipo + " Id=\"" + tipo + chave
                + "\" versao=\"4.00\"/></" + tipo + "><prot" + tipo + "><infProt><ch" + tipo + ">" + chave + "</ch" + tipo
                + "><cStat>100</cStat></infProt></prot" + tipo + "></" + tipo.toLowerCase() + "Proc>";
    }

    @Test
    public void nfeArquivadaEBaixadaDeVolta() throws Exception {
        String k = "35261212345678000195550010000007011000007015";
        // Requests go in with upper-case names; the receipt is awaited under the lower-case name
        // with -PROC-NFE.XML replaced by -proc-arq-rec.xml.
        drop(NFeDirs.pathOfNFeArquivamentoEnvio(), CNPJ + "-" + k + "-PROC-NFE.XML", proc("NFe", k));
        String ret = await(NFeDirs.pathOfNFeArquivamentoRetorno(), CNPJ + "-" + k + "-proc-arq-rec.xml");
        assertTrue(ret, ret.contains("<cStat>100</cStat>") && ret.contains(k));
        drop(NFeDirs.pathOfNFePortalNFeEnvio(), CNPJ + "-d7-down-ped.xml", "<downNFe><chNFe>" + k + "</chNFe></downNFe>");
        assertEquals(proc("NFe", k), await(NFeDirs.pathOfNFePortalNFeRetorno(), CNPJ + "-d7-down-ret.xml"));
    }

    @Test
    public void cteArquivadoEBaixadoDeVolta() throws Exception {
        String k = "35261212345678000195570010000007011000007015";
        // The file name carries the id C7 instead of the key, yet the receipt must still name the
        // key, so the key has to come from the XML content.
        drop(CTeDirs.pathOfCTeArquivamentoEnvio(), CNPJ + "-C7-PROC-CTE.XML", proc("CTe", k));
        String ret = await(CTeDirs.pathOfCTeArquivamentoRetorno(), CNPJ + "-c7-arq-rec.xml");
        assertTrue(ret, ret.contains("<cStat>100</cStat>") && ret.contains(k));
        drop(CTeDirs.pathOfCTePortalEnvio(), CNPJ + "-D8-DOWN-PED.XML", "<downCTe><chCTe>" + k + "</chCTe></downCTe>");
        assertEquals(proc("CTe", k), await(CTeDirs.pathOfCTePortalRetorno(), CNPJ + "-d8-down-ret.xml"));
    }

    @Test
    public void downloadRecusadoParaOutroEmitenteEPortalForaDoAr() throws Exception {
        String k = "35261212345678000195550010000008011000008015";
        drop(NFeDirs.pathOfNFeArquivamentoEnvio(), CNPJ + "-" + k + "-PROC-NFE.XML", proc("NFe", k));
        await(NFeDirs.pathOfNFeArquivamentoRetorno(), CNPJ + "-" + k + "-proc-arq-rec.xml");
        // A second emitter, with the same A1 certificate, asks for a key whose emitter digits
        // (positions 7 to 20) are 12345678000195 rather than its own CNPJ, and it must get cStat
        // 403.
        Config.getEmitentes().put("42345678000195", StandIns.emitente("42345678000195", "SP", StandIns.certificadoA1("emitente")));
        drop(NFeDirs.pathOfNFePortalNFeEnvio(), "42345678000195-D9-DOWN-PED.XML", "<downNFe><chNFe>" + k + "</chNFe></downNFe>");
        String recusa = await(NFeDirs.pathOfNFePortalNFeRetorno(), "42345678000195-d9-down-ret.xml");
        assertTrue(recusa, recusa.contains("<cStat>403</cStat>"));

        // Points the archive host at port 1 of the local machine, so sending fails and the job
        // writes -proc-erro.xml with the host message instead of a receipt.
        Config.HOST_ARQUIVAMENTO = "localhost:1";
        try {
            drop(NFeDirs.pathOfNFeArquivamentoEnvio(), CNPJ + "-X9-PROC-NFE.XML", proc("NFe", k));
            String erro = await(NFeDirs.pathOfNFeArquivamentoRetorno(), CNPJ + "-x9-proc-erro.xml");
            assertTrue(erro, erro.contains("Problemas no envio, verifique a configuracao do Host Portal"));
        } finally {
            // Config is static, so without this restore any later archive test in the same JVM
            // would also go to the failing host.
            Config.HOST_ARQUIVAMENTO = StandIns.PORTAL;
        }
    }
}
