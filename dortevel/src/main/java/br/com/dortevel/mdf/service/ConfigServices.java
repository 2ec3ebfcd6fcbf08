/*
 * Loads and saves the program's global settings and up to four emitter slots, moving them between
 * a configuration file and the static fields of Config. When Config.EBM is set and the INI file
 * exists, loadConfigs reads the sections geral and cnpj01 to cnpj04. Otherwise it reads flat
 * properties keys with the suffixes 001 to 004. Both paths fill the general fields first and then
 * each slot, and populaEmitentes then rebuilds the CNPJ-keyed emitter map that EmitenteService
 * reads. save validates the slots, raises the timeout to its floor and writes back in the format
 * chosen by Config.EBM alone.
 */
package br.com.dortevel.mdf.service;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.ConfigDirs;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.GNREDirs;
import br.com.dortevel.app.util.MDFeDirs;
import br.com.dortevel.app.util.NFSeDirs;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.app.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JComboBox;

import org.ini4j.Wini;

public class ConfigServices {

    /**
     * Used when timeoutWs is absent or not an integer, and also the lowest value save will write:
     * a configured 10 is raised to 25 before it is stored.
     */
    private static final int MINIMO_TIMEOUT_WS = 25;

    private ConfigServices() {}

    /**
     * Returns the absolute path of the file that was read, or an empty string when the chosen file
     * is missing, in which case no Config field is touched. With EBM set but no INI file present,
     * the properties file is read instead.
     */
    public static String loadConfigs() throws Exception {
        if (Config.EBM) {
            if (isFileIniExists()) {
                return loadConfigWithIniFile();
            } else {
                return loadConfigWithProperties();
            }
        } else {
            return loadConfigWithProperties();
        }
    }

    /**
     * Pushes the same flag into every directory helper and into Config.isUserDir, so all document
     * types resolve their paths the same way. The loaders call it only when the userDir value is
     * non-empty; otherwise the current flags stay as they are.
     */
    public static void configuraUserDir(boolean userDir) {
        NFeDirs.enableUserDir(userDir);
        CTeDirs.userDir = userDir;
        NFSeDirs.userDir = userDir;
        GNREDirs.userDir = userDir;
        ConfigDirs.userDir = userDir;
        MDFeDirs.enableUserDir(userDir);
        Config.isUserDir = userDir;
    }
    
    /**
     * Reads geral before the cnpj sections and builds the emitter map last, because
     * populaEmitentes copies from the fields that those steps set.
     */
    private static String loadConfigWithIniFile() throws FileNotFoundException, IOException {
        File fIniFile = fileConfig(true);
        if (fIniFile.exists()) {
            Wini ini = new Wini(fIniFile);
            ini.load();
            loadIniConfigGeral(ini);
            loadIniDadosEmitente01(ini);
            loadIniDadosEmitente02(ini);
            loadIniDadosEmitente03(ini);
            loadIniDadosEmitente04(ini);
            populaEmitentes();
            return fIniFile.getAbsolutePath();
        }
        return "";
    }

    private static void loadIniDadosEmitente04(Wini ini) {
        Config.CNPJ_004 = ini.get("cnpj04", "cnpj");
        Config.CERTIFICADO_004 = ini.get("cnpj04", "certificado");
        Config.SENHA_004 = ini.get("cnpj04", "senha");
        Config.UF_SEFAZ_004 = ini.get("cnpj04", "ufSefaz");
        // An absent or empty tpCerti becomes Const.TPCERT_A1_ARQUIVO through tipoCertificado.
        Config.TIP_CERT_004 = tipoCertificado(ini.get("cnpj04", "tpCerti"));
        Config.CHAVE_004 = ini.get("cnpj04", "chave");
    }

    private static void loadIniDadosEmitente03(Wini ini) {
        Config.CNPJ_003 = ini.get("cnpj03", "cnpj");
        Config.CERTIFICADO_003 = ini.get("cnpj03", "certificado");
        Config.SENHA_003 = ini.get("cnpj03", "senha");
        Config.UF_SEFAZ_003 = ini.get("cnpj03", "ufSefaz");
        Config.TIP_CERT_003 = tipoCertificado(ini.get("cnpj03", "tpCerti"));
        Config.CHAVE_003 = ini.get("cnpj03", "chave");
    }

    private static void loadIniDadosEmitente02(Wini ini) {
        Config.CNPJ_002 = ini.get("cnpj02", "cnpj");
        Config.CERTIFICADO_002 = ini.get("cnpj02", "certificado");
        Config.SENHA_002 = ini.get("cnpj02", "senha");
        Config.UF_SEFAZ_002 = ini.get("cnpj02", "ufSefaz");
        Config.TIP_CERT_002 = tipoCertificado(ini.get("cnpj02", "tpCerti"));
        Config.CHAVE_002 = ini.get("cnpj02", "chave");
    }

    /**
     * Values are stored exactly as ini.get returns them, with no empty-string default and no
     * fallback to a shared UF, unlike the properties loader. populaEmitentes and validate treat
     * null and empty alike.
     */
    private static void loadIniDadosEmitente01(Wini ini) {
        Config.CNPJ_001 = ini.get("cnpj01", "cnpj");
        Config.CERTIFICADO_001 = ini.get("cnpj01", "certificado");
        Config.SENHA_001 = ini.get("cnpj01", "senha");
        Config.UF_SEFAZ_001 = ini.get("cnpj01", "ufSefaz");
        Config.TIP_CERT_001 = tipoCertificado(ini.get("cnpj01", "tpCerti"));
        Config.CHAVE_001 = ini.get("cnpj01", "chave");
    }

    private static void loadIniConfigGeral(Wini ini) {
        String timeoutWs = ini.get("geral", "timeoutWs");
        if (timeoutWs != null) {
            // Any timeoutWs that Integer.valueOf rejects, such as "abc", is replaced by
            // MINIMO_TIMEOUT_WS instead of failing the load.
            try {
                Config.TIMEOUT_WS = Integer.valueOf(timeoutWs);
            } catch (Exception e) {
                Config.TIMEOUT_WS = MINIMO_TIMEOUT_WS;
            }
        } else {
            Config.TIMEOUT_WS = MINIMO_TIMEOUT_WS;
        }
        String host = ini.get("geral", "hostArquivamento");
        if (host != null && !"".equals(host)) {
            Config.HOST_ARQUIVAMENTO = host;
        } else {
            Config.HOST_ARQUIVAMENTO = "localhost";
        }
        String tpAmb = ini.get("geral", "tpAmb");
        // tpAmb has no catch, so a non-numeric value lets NumberFormatException escape
        // loadConfigs.
        if (tpAmb != null && !"".equals(tpAmb)) {
            Config.TIP_AMBIENTE = Integer.parseInt(tpAmb);
        } else {
            Config.TIP_AMBIENTE = Const.HOMOLOGACAO_IDX;
        }
        String userDir = ini.get("geral", "userDir");
        if (userDir != null && !"".equals(userDir)) {
            configuraUserDir(Const.SIM.equals(userDir));
        }
        String versaoSefaz = ini.get("geral", "versaoSefaz");
        // isNotEmpty treats an empty value like a missing one, so a line that reads versaoSefaz=
        // yields Const.NFE4.
        if (StringUtils.isNotEmpty(versaoSefaz)) {
            Config.versaoSefaz = versaoSefaz;
        } else {
            Config.versaoSefaz = Const.NFE4;
        }
        // Derived only after versaoSefaz is settled, so isVersao310 is true only when the stored
        // version equals Const.NFE3.
        Config.isVersao310 = Const.NFE3.equals(Config.versaoSefaz);
        // The general certificate type decides, through tipoCertif, whether the per-emitter types
        // are used at all.
        Config.TIP_CERT_GERAL =tipoCertificado(ini.get("geral", "tpCerti")); 
    }

    /**
     * The stream is closed in finally even when load or a parsing step throws, for example on a
     * non-numeric tpAmb.
     */
    private static String loadConfigWithProperties() throws FileNotFoundException, IOException {
        FileInputStream fileInputStream = null;
        File fileConfig = fileConfig(false);
        if (fileConfig.exists()) {
            try {
                fileInputStream = new FileInputStream(fileConfig);
                Properties properties = new Properties();
                properties.load(fileInputStream);
                loadConfigGeral(properties);
                // The shared ufSefaz key is read once and passed to each slot as the UF to use
                // when that slot gives none.
                String ufSefaz = properties.getProperty("ufSefaz", "");
                loadDadosEmitente01(properties, ufSefaz);
                loadDadosEmitente02(properties, ufSefaz);
                loadDadosEmitente03(properties, ufSefaz);
                loadDadosEmitente04(properties, ufSefaz);
                populaEmitentes();
                return fileConfig.getAbsolutePath();
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        }
        return "";
    }

    private static void loadConfigGeral(Properties properties) {
        String timeoutWs = properties.getProperty("timeoutWs");
        if (timeoutWs != null) {
            try {
                Config.TIMEOUT_WS = Integer.valueOf(timeoutWs);
            } catch (Exception e) {
                Config.TIMEOUT_WS = MINIMO_TIMEOUT_WS;
            }
        } else {
            Config.TIMEOUT_WS = MINIMO_TIMEOUT_WS;
        }
        String host = properties.getProperty("hostArquivamento");
        if (host != null && !"".equals(host)) {
            Config.HOST_ARQUIVAMENTO = host;
        } else {
            Config.HOST_ARQUIVAMENTO = "localhost";
        }
        String tpAmb = properties.getProperty("tpAmb");
        if (tpAmb != null && !"".equals(tpAmb)) {
            Config.TIP_AMBIENTE = Integer.parseInt(tpAmb);
        } else {
            Config.TIP_AMBIENTE = Const.HOMOLOGACAO_IDX;
        }
        String userDir = properties.getProperty("userDir");
        if (userDir != null && !"".equals(userDir)) {
            configuraUserDir(Const.SIM.equals(userDir));
        }
        // Unlike the INI path, the default applies only when the key is absent. A present but
        // empty versaoSefaz is stored as an empty string, and isVersao310 then becomes false.
        Config.versaoSefaz = properties.getProperty("versaoSefaz", Const.NFE4);
        Config.isVersao310 = Const.NFE3.equals(Config.versaoSefaz);
        Config.TIP_CERT_GERAL = tipoCertificado(properties.getProperty("tpCerti"));
    }

    private static void loadDadosEmitente04(Properties properties, String ufSefaz) {
        Config.CNPJ_004 = properties.getProperty("cnpj004", "");
        Config.CERTIFICADO_004 = properties.getProperty("certificado004", "");
        Config.SENHA_004 = properties.getProperty("senha004", "");
        Config.UF_SEFAZ_004 = properties.getProperty("ufSefaz004", "");
        Config.TIP_CERT_004 = tipoCertificado(properties.getProperty("tpCerti004", ""));
        // Slots 2 to 4 take the shared UF only when a CNPJ is set and their own UF is empty, so an
        // unused slot keeps an empty UF.
        if (!"".equals(Config.CNPJ_004) && "".equals(Config.UF_SEFAZ_004)) {
            Config.UF_SEFAZ_004 = ufSefaz;
        }
        // chave has no default, so a missing key leaves CHAVE_004 null.
        Config.CHAVE_004 = properties.getProperty("chave004");
    }

    private static void loadDadosEmitente03(Properties properties, String ufSefaz) {
        Config.CNPJ_003 = properties.getProperty("cnpj003", "");
        Config.CERTIFICADO_003 = properties.getProperty("certificado003", "");
        Config.SENHA_003 = properties.getProperty("senha003", "");
        Config.UF_SEFAZ_003 = properties.getProperty("ufSefaz003", "");
        Config.TIP_CERT_003 = tipoCertificado(properties.getProperty("tpCerti003", ""));
        if (!"".equals(Config.CNPJ_003) && "".equals(Config.UF_SEFAZ_003)) {
            Config.UF_SEFAZ_003 = ufSefaz;
        }
        Config.CHAVE_003 = properties.getProperty("chave003");
    }

    private static void loadDadosEmitente02(Properties properties, String ufSefaz) {
        Config.CNPJ_002 = properties.getProperty("cnpj002", "");
        Config.CERTIFICADO_002 = properties.getProperty("certificado002", "");
        Config.SENHA_002 = properties.getProperty("senha002", "");
        Config.UF_SEFAZ_002 = properties.getProperty("ufSefaz002", "");
        Config.TIP_CERT_002 = tipoCertificado(properties.getProperty("tpCerti002", ""));
        if (!"".equals(Config.CNPJ_002) && "".equals(Config.UF_SEFAZ_002)) {
            Config.UF_SEFAZ_002 = ufSefaz;
        }
        Config.CHAVE_002 = properties.getProperty("chave002");
    }

    private static void loadDadosEmitente01(Properties properties, String ufSefaz) {
        Config.CNPJ_001 = properties.getProperty("cnpj001", "");
        Config.CERTIFICADO_001 = properties.getProperty("certificado001", "");
        Config.SENHA_001 = properties.getProperty("senha001", "");
        Config.UF_SEFAZ_001 = properties.getProperty("ufSefaz001", "");
        Config.TIP_CERT_001 = tipoCertificado(properties.getProperty("tpCerti001", ""));
        // Slot 1 takes the shared UF whenever its own UF is empty, even with no CNPJ: an empty
        // cnpj001 with ufSefaz=SP still gives UF_SEFAZ_001 = SP.
        if ("".equals(Config.UF_SEFAZ_001)) {
            Config.UF_SEFAZ_001 = ufSefaz;
        }
        Config.CHAVE_001 = properties.getProperty("chave001");
    }

    /**
     * Checks the four slots in order and throws for the first one that has a CNPJ but no UF. Slots
     * without a CNPJ are never checked, so a UF on its own is accepted.
     */
    private static void validate() throws NfeException {
        if (Config.CNPJ_001 != null && !"".equals(Config.CNPJ_001)) {
            if (Config.UF_SEFAZ_001 == null || "".equals(Config.UF_SEFAZ_001)) {
                throw new NfeException("Estado do emitente 1 deve ser preenchido.");
            }
        }

        if (Config.CNPJ_002 != null && !"".equals(Config.CNPJ_002)) {
            if (Config.UF_SEFAZ_002 == null || "".equals(Config.UF_SEFAZ_002)) {
                throw new NfeException("Estado do emitente 2 deve ser preenchido.");
            }
        }

        if (Config.CNPJ_003 != null && !"".equals(Config.CNPJ_003)) {
            if (Config.UF_SEFAZ_003 == null || "".equals(Config.UF_SEFAZ_003)) {
                throw new NfeException("Estado do emitente 3 deve ser preenchido.");
            }
        }

        if (Config.CNPJ_004 != null && !"".equals(Config.CNPJ_004)) {
            if (Config.UF_SEFAZ_004 == null || "".equals(Config.UF_SEFAZ_004)) {
                throw new NfeException("Estado do emitente 4 deve ser preenchido.");
            }
        }
    }

    /**
     * Validation runs before any write, so a failing slot leaves the file untouched. The timeout
     * floor changes Config itself, not just the stored value. The format follows Config.EBM only,
     * unlike loading, which also checks that the INI file exists.
     */
    public static void save() throws IOException, NfeException {
        validate();
        if (Config.TIMEOUT_WS < MINIMO_TIMEOUT_WS) {
            Config.TIMEOUT_WS = MINIMO_TIMEOUT_WS;
        }
        if (Config.EBM) {
            saveWithIniFile();
        } else {
            saveWithProperties();
        }
    }

    /**
     * Creates an empty file if needed so that Wini can load it. Existing content is loaded before
     * the puts, so store keeps the sections and keys not written here, such as geral.userDir.
     */
    private static void saveWithIniFile() throws FileNotFoundException, IOException {
        File fIniFile = fileConfig(true);
        if (!fIniFile.exists()) {
            fIniFile.createNewFile();
        }
        Wini ini = new Wini(fIniFile);
        ini.load();
        ini.put("geral", "tpAmb", Integer.toString(Config.TIP_AMBIENTE));
        ini.put("geral", "tpCerti", Integer.toString(Config.TIP_CERT_GERAL));
        ini.put("geral", "timeoutWs", Integer.toString(Config.TIMEOUT_WS));
        ini.put("geral", "hostArquivamento", Config.HOST_ARQUIVAMENTO);
        ini.put("geral", "versaoSefaz", Config.versaoSefaz);
        ini.put("cnpj01", "cnpj", Config.CNPJ_001);
        ini.put("cnpj01", "tpCerti", Integer.toString(Config.TIP_CERT_001));
        ini.put("cnpj01", "certificado", Config.CERTIFICADO_001);
        ini.put("cnpj01", "senha", Config.SENHA_001);
        ini.put("cnpj01", "ufSefaz", Config.UF_SEFAZ_001);
        ini.put("cnpj01", "chave", Config.CHAVE_001);
        ini.put("cnpj02", "cnpj", Config.CNPJ_002);
        ini.put("cnpj02", "tpCerti", Integer.toString(Config.TIP_CERT_002));
        ini.put("cnpj02", "certificado", Config.CERTIFICADO_002);
        ini.put("cnpj02", "senha", Config.SENHA_002);
        ini.put("cnpj02", "ufSefaz", Config.UF_SEFAZ_002);
        ini.put("cnpj02", "chave", Config.CHAVE_002);        
        ini.put("cnpj03", "cnpj", Config.CNPJ_003);
        ini.put("cnpj03", "tpCerti", Integer.toString(Config.TIP_CERT_003));
        ini.put("cnpj03", "certificado", Config.CERTIFICADO_003);
        ini.put("cnpj03", "senha", Config.SENHA_003);
        ini.put("cnpj03", "ufSefaz", Config.UF_SEFAZ_003);
        ini.put("cnpj03", "chave", Config.CHAVE_003);        
        ini.put("cnpj04", "cnpj", Config.CNPJ_004);
        ini.put("cnpj04", "tpCerti", Integer.toString(Config.TIP_CERT_004));
        ini.put("cnpj04", "certificado", Config.CERTIFICADO_004);
        ini.put("cnpj04", "senha", Config.SENHA_004);
        ini.put("cnpj04", "ufSefaz", Config.UF_SEFAZ_004);
        ini.put("cnpj04", "chave", Config.CHAVE_004);        
        ini.store();
    }

    /**
     * Builds a fresh Properties and overwrites the file, so only the keys set here are stored.
     * userDir and the shared ufSefaz, which loadConfigWithProperties reads, are not among them.
     */
    private static void saveWithProperties() throws FileNotFoundException, IOException {
        FileOutputStream fileOutputStream = null;
        Properties properties = new Properties();
        properties.setProperty("tpAmb", Integer.toString(Config.TIP_AMBIENTE));
        properties.setProperty("tpCerti", Integer.toString(Config.TIP_CERT_GERAL));
        properties.setProperty("timeoutWs", Integer.toString(Config.TIMEOUT_WS));
        properties.setProperty("hostArquivamento", Config.HOST_ARQUIVAMENTO);
        properties.setProperty("versaoSefaz", Config.versaoSefaz);
        properties.setProperty("cnpj001", Config.CNPJ_001);
        properties.setProperty("tpCerti001", Integer.toString(Config.TIP_CERT_001));
        properties.setProperty("certificado001", Config.CERTIFICADO_001);
        properties.setProperty("senha001", Config.SENHA_001);
        properties.setProperty("ufSefaz001", Config.UF_SEFAZ_001);
        properties.setProperty("chave001", Config.CHAVE_001);       
        properties.setProperty("cnpj002", Config.CNPJ_002);
        properties.setProperty("tpCerti002", Integer.toString(Config.TIP_CERT_002));
        properties.setProperty("certificado002", Config.CERTIFICADO_002);
        properties.setProperty("senha002", Config.SENHA_002);
        properties.setProperty("ufSefaz002", Config.UF_SEFAZ_002);
        properties.setProperty("chave002", Config.CHAVE_002);        
        properties.setProperty("cnpj003", Config.CNPJ_003);
        properties.setProperty("tpCerti003", Integer.toString(Config.TIP_CERT_003));
        properties.setProperty("certificado003", Config.CERTIFICADO_003);
        properties.setProperty("senha003", Config.SENHA_003);
        properties.setProperty("ufSefaz003", Config.UF_SEFAZ_003);
        properties.setProperty("chave003", Config.CHAVE_003);        
        properties.setProperty("cnpj004", Config.CNPJ_004);
        properties.setProperty("tpCerti004", Integer.toString(Config.TIP_CERT_004));
        properties.setProperty("certificado004", Config.CERTIFICADO_004);
        properties.setProperty("senha004", Config.SENHA_004);
        properties.setProperty("ufSefaz004", Config.UF_SEFAZ_004);
        properties.setProperty("chave004", Config.CHAVE_004);        
        try {
            File fileConfig = fileConfig(false);
            fileOutputStream = new FileOutputStream(fileConfig);
            properties.store(fileOutputStream, "");
            fileOutputStream.flush();
            fileOutputStream.close();
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Resolves the certificate type for one emitter. When the general setting is
     * Const.TPCERT_CONF_EMITENTE, the emitter's own type is used; otherwise the general type
     * overrides every emitter.
     */
    public static int tipoCertif(Emitente emitente) {
        if (Config.TIP_CERT_GERAL == Const.TPCERT_CONF_EMITENTE) {
            return emitente.getTipCertificado();
        }
        return Config.TIP_CERT_GERAL;
    }

    /**
     * Null or empty maps to Const.TPCERT_A1_ARQUIVO and "2" gives 2. A non-numeric value throws
     * NumberFormatException up to the loader.
     */
    private static int tipoCertificado(String tpCerti) {
        if (tpCerti == null || "".equals(tpCerti)) {
            return Const.TPCERT_A1_ARQUIVO;
        }
        return Integer.parseInt(tpCerti);
    }

    /**
     * Appends an empty entry at index 0 and then the 27 UF codes at the indexes noted beside them.
     * A null combo box is ignored, and each call appends again without clearing earlier items.
     */
    public static void populaEstadosSefaz(JComboBox comboBoxUF) {
        if (comboBoxUF != null) {
            comboBoxUF.addItem(""); //0
            comboBoxUF.addItem("AC"); //1
            comboBoxUF.addItem("AL"); //2
            comboBoxUF.addItem("AP"); //3
            comboBoxUF.addItem("AM"); //4
            comboBoxUF.addItem("BA"); //5
            comboBoxUF.addItem("CE"); //6
            comboBoxUF.addItem("DF"); //7
            comboBoxUF.addItem("ES"); //8
            comboBoxUF.addItem("GO"); //9
            comboBoxUF.addItem("MA"); //10
            comboBoxUF.addItem("MT"); //11
            comboBoxUF.addItem("MS"); //12
            comboBoxUF.addItem("MG"); //13
            comboBoxUF.addItem("PA"); //14
            comboBoxUF.addItem("PB"); //15
            comboBoxUF.addItem("PR"); //16
            comboBoxUF.addItem("PE"); //17
            comboBoxUF.addItem("PI"); //18
            comboBoxUF.addItem("RJ"); //19
            comboBoxUF.addItem("RN"); //20
            comboBoxUF.addItem("RS"); //21
            comboBoxUF.addItem("RO"); //22
            comboBoxUF.addItem("RR"); //23
            comboBoxUF.addItem("SC"); //24
            comboBoxUF.addItem("SP"); //25
            comboBoxUF.addItem("SE"); //26
            comboBoxUF.addItem("TO"); //27
        }
    }

    /**
     * Replaces the emitter map on every load and adds one Emitente for each slot with a non-empty
     * CNPJ, keyed by that CNPJ. Slots are added from 001 to 004, so when two slots share a CNPJ
     * the later one replaces the earlier: if slots 001 and 003 hold the same CNPJ, only slot 3's
     * data remains.
     */
    private static void populaEmitentes() {
        Config.setEmitentes(new HashMap<String, Emitente>());

        if (Config.CNPJ_001 != null && !"".equals(Config.CNPJ_001)) {
            Emitente emitente001 = new Emitente();
            emitente001.setCnpj(Config.CNPJ_001);
            emitente001.setTipCertificado(Config.TIP_CERT_001);
            emitente001.setCertificado(Config.CERTIFICADO_001);
            emitente001.setEstado(Config.UF_SEFAZ_001);
            emitente001.setSenha(Config.SENHA_001);
            emitente001.setChave(Config.CHAVE_001);
            Config.getEmitentes().put(Config.CNPJ_001, emitente001);
        }

        if (Config.CNPJ_002 != null && !"".equals(Config.CNPJ_002)) {
            Emitente emitente002 = new Emitente();
            emitente002.setCnpj(Config.CNPJ_002);
            emitente002.setTipCertificado(Config.TIP_CERT_002);
            emitente002.setCertificado(Config.CERTIFICADO_002);
            emitente002.setEstado(Config.UF_SEFAZ_002);
            emitente002.setSenha(Config.SENHA_002);
            emitente002.setChave(Config.CHAVE_002);
            Config.getEmitentes().put(Config.CNPJ_002, emitente002);
        }

        if (Config.CNPJ_003 != null && !"".equals(Config.CNPJ_003)) {
            Emitente emitente003 = new Emitente();
            emitente003.setCnpj(Config.CNPJ_003);
            emitente003.setTipCertificado(Config.TIP_CERT_003);
            emitente003.setCertificado(Config.CERTIFICADO_003);
            emitente003.setEstado(Config.UF_SEFAZ_003);
            emitente003.setSenha(Config.SENHA_003);
            emitente003.setChave(Config.CHAVE_003);
            Config.getEmitentes().put(Config.CNPJ_003, emitente003);
        }

        if (Config.CNPJ_004 != null && !"".equals(Config.CNPJ_004)) {
            Emitente emitente004 = new Emitente();
            emitente004.setCnpj(Config.CNPJ_004);
            emitente004.setTipCertificado(Config.TIP_CERT_004);
            emitente004.setCertificado(Config.CERTIFICADO_004);
            emitente004.setEstado(Config.UF_SEFAZ_004);
            emitente004.setSenha(Config.SENHA_004);
            emitente004.setChave(Config.CHAVE_004);
            Config.getEmitentes().put(Config.CNPJ_004, emitente004);
        }

    }

    /**
     * loadConfigs uses this to choose the format, checking the same path that fileConfig gives the
     * loaders.
     */
    private static boolean isFileIniExists() {
    	File fIniFile = fileConfig(true);
        return fIniFile.exists();
    }
    
    /**
     * The single place that maps the format flag to a path from ConfigDirs: true gives the INI
     * file, false gives the properties file.
     */
    private static File fileConfig(boolean isIni){
    	if(isIni){
    		return new File(ConfigDirs.pathOfConfigIni());
    	}else{
    		return new File(ConfigDirs.pathOfConfigProperties());
    	}
    }

}
