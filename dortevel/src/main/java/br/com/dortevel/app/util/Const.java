/*
 * Holds shared constants: the schema version strings for each document type and message, the
 * module words matched against command-line arguments, the configuration file paths, the
 * certificate type codes and the environment indexes. All are compile-time constants, so Java
 * inlines them into the classes that use them, and those classes must be recompiled after a value
 * changes.
 */
package br.com.dortevel.app.util;

public class Const {

    private Const() {
    }

    //////////////////////////////////////Sistema//////////////////////////////////////////
    public static final String VERSAO_APP = "8.7.1";

    //////////////////////////////////////NFE///////////////////////////////////////////////
    public static final String NFE4 = "4.00";
    /**
     * Each NFe 4.00 message has its own version constant, all equal to NFE4. A single message can
     * therefore move to a new layout without touching the others.
     */
    public static final String NFE4_VERSAO_CONS_STAT_SERV = "4.00";
    public static final String NFE4_VERSAO_ENVINFE = "4.00";
    public static final String NFE4_VERSAO_CABECALHO = "4.00";
    public static final String NFE4_VERSAO_CONSRECINFE = "4.00";
    public static final String NFE4_VERSAO_CANCNFE = "4.00";
    public static final String NFE4_VERSAO_INUTNFE = "4.00";
    public static final String NFE4_VERSAO_CONSITNFE = "4.00";
    /**
     * These are the parallel constants for the 3.10 layout, one for each message of the 4.00 set
     * above.
     */
    public static final String NFE3 = "3.10";
    public static final String NFE3_VERSAO_CONS_STAT_SERV = "3.10";
    public static final String NFE3_VERSAO_ENVINFE = "3.10";
    public static final String NFE3_VERSAO_CABECALHO = "3.10";
    public static final String NFE3_VERSAO_CONSRECINFE = "3.10";
    public static final String NFE3_VERSAO_CANCNFE = "3.10";
    public static final String NFE3_VERSAO_INUTNFE = "3.10";
    public static final String NFE3_VERSAO_CONSITNFE = "3.10";
    public static final String CCE_ENVEVENTO = "1.00";

    //////////////////////////////////////CTE///////////////////////////////////////////////
    public static final String CTE_VERSAO_CONS_STAT_SERV = "3.00";
    public static final String CTE_VERSAO_ENVI_CTE = "3.00";
    public static final String CTE_VERSAO_RET_ENVI_CTE = "3.00";
    public static final String CTE_VERSAO_CONS_CTE = "3.00";
    public static final String CTE_VERSAO_CANCELAMENTO_CTE = "3.00";
    public static final String CTE_VERSAO_INUTILIZACAO_CTE = "3.00";
    public static final String CTE_VERSAO_EVENTO_CTE = "3.00";

    //////////////////////////////////////MDFE///////////////////////////////////////////////
    public static final String MDFE_VERSAO_CONSULTA_STATUS_SERVICO = "3.00";
    public static final String MDFE_VERSAO_ENVIO = "3.00";
    public static final String MDFE_VERSAO_RETORNO_ENVIO = "3.00";
    public static final String MDFE_VERSAO_CONSULTA = "3.00";
    public static final String MDFE_VERSAO_EVENTO = "3.00";

    //////////////////////////////////////GNRE///////////////////////////////////////////////
    public static final String GNRE_VERSAO_LOTE = "1.00";

    /**
     * Both paths are relative to the working directory. Atualizacao creates TOKEN_CFG when it is
     * missing and then removes the older conf/Token.cfg.
     */
    public static final String SMARTCARD_CFG = "conf/SmartCard.cfg";
    public static final String TOKEN_CFG = "conf/Token-1.cfg";

    /**
     * Argumento compares NFE, CTE and SCAN with equalsIgnoreCase, so "nfe", "NFE" and "NFe" all
     * match.
     */
    public static final String NFE = "NFe";
    public static final String CTE = "CTe";
    public static final String CTEOS = "CTeOS";
    public static final String NFSE = "NFSe";
    public static final String EVENTO = "evento";
    public static final String EVENTO_CTE = "eventoCTe";
    public static final String SCAN = "SCAN";

    //////////////////////////////////////MDFE///////////////////////////////////////////////
    public static final String MDFE = "MDFe";

    /**
     * 443 is the standard HTTPS port.
     */
    public static final int SSL_PORT = 443;

    /**
     * These are codes for how the certificate is held. Atualizacao passes TPCERT_A3_TOKEN when it
     * writes the token configuration.
     */
    public static final int TPCERT_A1_ARQUIVO = 0;
    public static final int TPCERT_A3_CARTAO = 1;
    public static final int TPCERT_A3_TOKEN = 2;
    public static final int TPCERT_CONF_EMITENTE = 3;
    /**
     * These are indexes for the two environments: 0 for homologation and 1 for production.
     */
    public static final int HOMOLOGACAO_IDX = 0;
    public static final int PRODUCAO_IDX = 1;

    public static final String EBM_SISTEMAS = "EBM";
    /**
     * The leading slash makes this an absolute classpath resource name, resolved from the
     * classpath root rather than from a class's package.
     */
    public static final String APPICON = "/br/com/dortevel/app/imagens/appicon.png";
    public static final String SIM = "S";

    public static final String PREFIX_EBMSYS = "EbmSys";

}
