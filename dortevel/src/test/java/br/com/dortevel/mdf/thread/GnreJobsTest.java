/*
 * Runs the GNRE guide jobs end to end through the three GNRE threads. A batch of two guides is
 * dropped for reception, and the receipt number in the reply is fed to the result query, whose
 * per-guide outcome is checked. A separate test asks for a state's configuration. A batch that
 * breaks the schema must produce a validation file that quotes the bad value.
 */
package br.com.dortevel.mdf.thread;

import static br.com.dortevel.StandIns.CNPJ;
import static br.com.dortevel.StandIns.await;
import static br.com.dortevel.StandIns.between;
import static br.com.dortevel.StandIns.drop;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.StandIns;
import br.com.dortevel.app.util.GNREDirs;

import org.junit.BeforeClass;
import org.junit.Test;

/** The GNRE jobs through the program's threads, against the stand-in. */
public class GnreJobsTest {

    static final String NS = "http://www.gnre.pe.gov.br";

    @BeforeClass
    public static void inicia() throws Exception {
        StandIns.start();
        StandIns.threads(new ThreadRecepcaoGNRE(), new ThreadRetRecepcaoGNRE(), new ThreadConsultaGNRE());
    }

    /**
     * Builds a guide with only a state, a revenue code and a principal value.
     */
    static String guia(String uf, String receita, String valor) {
        return "<TDadosGNRE><c01_UfFavorecida>" + uf + "</c01_UfFavorecida><c02_receita>" + receita + "</c02_receita><c06_valorPrincipal>" + valor
                + "</c06_valorPrincipal></TDadosGNRE>";
    }

    @Test
    public void loteEnviadoEResultadoDeCadaGuia() throws Exception {
        // Two guides, RJ with revenue 100099 and MG with 999999, so the result can be checked per
        // guide.
        drop(GNREDirs.pathOfRecepcaoEnvio(), CNPJ + "-G1-GNRE-ENV-LOT.XML", "<TLote_GNRE xmlns=\"" + NS + "\"><guias>" + guia("RJ", "100099", "10.50")
                + guia("MG", "999999", "20.00") + "</guias></TLote_GNRE>");
        String rec = await(GNREDirs.pathOfRecepcaoRetorno(), CNPJ + "-g1-gnre-rec.xml");
        // The receipt must carry code 100, and the written text must have no ns1: prefixes left.
        assertTrue(rec, rec.contains("<codigo>100</codigo>") && !rec.contains("ns1:"));
        // numeroRecibo takes the text of the reply's first numero element.
        drop(GNREDirs.pathOfRetRecepcaoEnvio(), CNPJ + "-G1-GNRE-PED-REC.XML", "<TConsLote_GNRE xmlns=\"" + NS + "\"><ambiente>2</ambiente><numeroRecibo>"
                + between(rec, "numero") + "</numeroRecibo></TConsLote_GNRE>");
        String res = await(GNREDirs.pathOfRetRecepcaoRetorno(), CNPJ + "-g1-gnre-pro-rec.xml");
        // The result must carry code 402, the RJ guide with a bar code, and the MG guide with its
        // revenue, value and rejection reasons.
        assertTrue(res, res.contains("<codigo>402</codigo>") && res.contains("<UF>RJ</UF>") && res.contains("<codigoBarras>"));
        assertTrue(res, res.contains("<receita>999999</receita><valor>20.00</valor><motivosRejeicao>"));
    }

    @Test
    public void consultaConfiguracaoDaUf() throws Exception {
        drop(GNREDirs.pathOfConsultaUFEnvio(), CNPJ + "-G2-GNRE-CFG-CON.XML", "<TConsultaConfigUf xmlns=\"" + NS
                + "\"><ambiente>2</ambiente><uf>BA</uf><receita>100102</receita></TConsultaConfigUf>");
        String cfg = await(GNREDirs.pathOfConsultaUFRetorno(), CNPJ + "-g2-gnre-cfg-ret.xml");
        // The reply must echo BA, code 450 and a codigo attribute holding the revenue that was
        // asked for.
        assertTrue(cfg, cfg.contains("<uf>BA</uf>") && cfg.contains("<codigo>450</codigo>") && cfg.contains("codigo=\"100102\""));
    }

    @Test
    public void loteForaDoXsdGravaValidacao() throws Exception {
        // The word Rio in place of a state code, with revenue and value of 1, must fail
        // validation, and the resulting file must quote it.
        drop(GNREDirs.pathOfRecepcaoEnvio(), CNPJ + "-G3-GNRE-ENV-LOT.XML", "<TLote_GNRE xmlns=\"" + NS + "\"><guias>" + guia("Rio", "1", "1")
                + "</guias></TLote_GNRE>");
        String valida = await(GNREDirs.pathOfRecepcaoRetorno(), CNPJ + "-g3-gnre-valida.xml");
        assertTrue(valida, valida.contains("Rio"));
    }
}
