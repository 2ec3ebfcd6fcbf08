/*
 * Tests that ConfigServices.save writes the settings held in Config's static fields to one file
 * and that loadConfigs reads them back, with Config.EBM choosing between nfe.properties and
 * nfe.ini. Each save test fills Config, saves, checks that the other file was not written, then
 * wipes fields and reloads. Other tests cover an ini without unused emitter sections, saving an
 * emitter that has no UF, and the Argumento flags. Because Config is global state, the @After
 * method resets EBM and deletes both files.
 */
package br.com.dortevel.mdf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.Argumento;
import br.com.dortevel.app.util.ConfigDirs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

public class ConfigServicesTest {

    @After
    public void limpa() {
        // Both files are deleted after each test, so a test never loads a file saved by another
        // one.
        Config.EBM = false;
        new File(ConfigDirs.pathOfConfigIni()).delete();
        new File(ConfigDirs.pathOfConfigProperties()).delete();
    }

    /**
     * Only emitter slot 1 is filled; slots 2 to 4 are blanked, which confere relies on when it
     * expects one emitter.
     */
    private static void preenche() {
        Config.TIP_AMBIENTE = 1;
        Config.TIP_CERT_GERAL = 3;
        // Saved as 10 and read back as 25.
        Config.TIMEOUT_WS = 10;
        Config.HOST_ARQUIVAMENTO = "localhost:8080";
        Config.versaoSefaz = "3.10";
        Config.CNPJ_001 = "12345678000195";
        Config.CERTIFICADO_001 = "cert/emitente.p12";
        Config.SENHA_001 = "senha123";
        Config.UF_SEFAZ_001 = "RS";
        Config.TIP_CERT_001 = 2;
        Config.CHAVE_001 = "hash-1";
        Config.CNPJ_002 = Config.CNPJ_003 = Config.CNPJ_004 = "";
        Config.CERTIFICADO_002 = Config.CERTIFICADO_003 = Config.CERTIFICADO_004 = "";
        Config.SENHA_002 = Config.SENHA_003 = Config.SENHA_004 = "";
        Config.UF_SEFAZ_002 = Config.UF_SEFAZ_003 = Config.UF_SEFAZ_004 = "";
        Config.CHAVE_002 = Config.CHAVE_003 = Config.CHAVE_004 = "";
    }

    /**
     * One field from each group is cleared and the emitter map emptied first, so the assertions
     * can pass only on what loadConfigs read from the file named by arquivo.
     */
    private static void confere(String arquivo) throws Exception {
        Config.CNPJ_001 = "";
        Config.HOST_ARQUIVAMENTO = null;
        Config.getEmitentes().clear();
        assertTrue(ConfigServices.loadConfigs().endsWith(arquivo));
        assertEquals(25, Config.TIMEOUT_WS); // o minimo e aplicado ao salvar
        assertEquals("localhost:8080", Config.HOST_ARQUIVAMENTO);
        assertTrue(Config.isVersao310);
        assertEquals(1, Config.getEmitentes().size());
        assertEquals("RS", EmitenteService.getInstance().findByCnpj("12345678000195").getEstado());
        // Slot 1's TIP_CERT_001 of 2 must come back as this emitter's certificate type.
        assertEquals(2, ConfigServices.tipoCertif(EmitenteService.getInstance().findByCnpj("12345678000195")));
    }

    @Test
    public void salvaECarregaProperties() throws Exception {
        preenche();
        ConfigServices.save();
        assertFalse(new File(ConfigDirs.pathOfConfigIni()).exists());
        confere("nfe.properties");
    }

    @Test
    public void salvaECarregaIniDoNfeEbm() throws Exception {
        Config.EBM = true;
        preenche();
        ConfigServices.save();
        assertFalse(new File(ConfigDirs.pathOfConfigProperties()).exists());
        confere("nfe.ini");
    }

    /** An nfe.ini without the sections of the emitters not in use (or without their cnpj) gives no emitter for them. */
    @Test
    public void iniSemAsSecoesDosOutrosEmitentes() throws Exception {
        Config.EBM = true;
        // The cnpj02 section has a UF but no cnpj, so loading must yield one emitter, the RS one.
        Files.write(Paths.get(ConfigDirs.pathOfConfigIni()), ("[geral]\ntpCerti=0\n[cnpj01]\ncnpj=12345678000195\nufSefaz=RS\n"
                + "[cnpj02]\nufSefaz=SP\n").getBytes());
        assertTrue(ConfigServices.loadConfigs().endsWith("nfe.ini"));
        assertEquals(1, Config.getEmitentes().size());
        assertEquals("RS", EmitenteService.getInstance().findByCnpj("12345678000195").getEstado());
    }

    @Test(expected = NfeException.class)
    public void recusaEmitenteSemUf() throws Exception {
        preenche();
        // Slot 2 gets a CNPJ while its UF stays empty from preenche, and save must reject it with
        // an NfeException.
        Config.CNPJ_002 = "99999999000191";
        ConfigServices.save();
    }

    @Test
    public void regrasDosArgumentos() {
        // With no arguments, only the nfe flag is on.
        Argumento padrao = new Argumento(new String[0]);
        assertTrue(padrao.isNfe() && !padrao.isCte() && !padrao.isScan() && !padrao.isUserDir());
        // Arguments match regardless of case, and naming cte alone turns nfe off.
        Argumento cte = new Argumento(new String[] { "CTE", "user-dir" });
        assertTrue(cte.isCte() && !cte.isNfe() && cte.isUserDir());
        // Several kinds can be on at once.
        Argumento ambos = new Argumento(new String[] { "nfe", "cte", "scan" });
        assertTrue(ambos.isNfe() && ambos.isCte() && ambos.isScan());
    }
}
