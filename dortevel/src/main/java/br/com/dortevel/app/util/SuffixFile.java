/*
 * Collects filename suffixes for XML files, grouped by the NFE, CTE, NFSE, GNRE and MDFE name
 * prefixes. Every value starts with a hyphen and ends in .xml. For example, appending NFSE_ENV_LOT
 * to a base name such as 123 gives 123-nfse-env-lot.xml.
 */
package br.com.dortevel.app.util;

public class SuffixFile {

    /**
     * Same value as NFeConst.NFE_PREFIX_LOTE_EVENTO.
     */
    public static final String NFE_LOTE_EVENTO = "-env-eve.xml";
    public static final String NFE_CANC_EVENTO = "-can-eve.xml";
    /**
     * Same value as NFeConst.CTE_PREFIX_PROC_CTE.
     */
    public static final String CTE_PROC_CTE = "-proc-cte.xml";
    public static final String CTE_LOTE_EVENTO = "-cte-eve.xml";
    public static final String CTE_RET_LOTE_EVENTO = "-cte-ret-eve.xml";
    /**
     * The NFSE and GNRE groups share one pattern of valida, env-lot, rec, ped-rec and pro-rec,
     * differing only in the name part after the hyphen.
     */
    public static final String NFSE_VALIDA = "-nfse-valida.xml";
    public static final String NFSE_ENV_LOT = "-nfse-env-lot.xml";
    public static final String NFSE_REC_LOT = "-nfse-rec.xml";
    public static final String NFSE_PED_REC = "-nfse-ped-rec.xml";
    public static final String NFSE_PRO_REC = "-nfse-pro-rec.xml";
    public static final String NFSE_PED_CAN = "-nfse-ped-can.xml";
    public static final String NFSE_RET_CAN = "-nfse-can.xml";
    public static final String NFSE_PED_CON = "-nfse-ped-con.xml";
    public static final String NFSE_RET_CON = "-nfse-ret-con.xml";
    public static final String GNRE_VALIDA = "-gnre-valida.xml";
    public static final String GNRE_ENV_LOT = "-gnre-env-lot.xml";
    public static final String GNRE_REC_LOT = "-gnre-rec.xml";
    public static final String GNRE_PED_REC = "-gnre-ped-rec.xml";
    public static final String GNRE_PRO_REC = "-gnre-pro-rec.xml";
    public static final String GNRE_CFG_CON = "-gnre-cfg-con.xml";
    public static final String GNRE_CFG_RET = "-gnre-cfg-ret.xml";
    public static final String MDFE_LOTE_ENVIO = "-mdfe-env-lot.xml";
    public static final String MDFE_LOTE_EVENTO = "-mdfe-eve.xml";
    public static final String MDFE_RET_LOTE_EVENTO = "-mdfe-ret-eve.xml";
    public static final String MDFE_PEDIDO_RECIBO = "-mdfe-ped-rec.xml";
    public static final String MDFE_PEDIDO_CONSULTA = "-mdfe-ped-sit.xml";
    public static final String MDFE_LOTE_RECIBO = "-mdfe-rec.xml";
    public static final String MDFE_PROCESSAMENTO_RECIBO = "-mdfe-pro-rec.xml";

    /**
     * Private so the constants are reached only statically.
     */
    private SuffixFile() {
    }
}
