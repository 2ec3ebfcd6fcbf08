/*
 * Holds two XML filename suffixes with the same values as SuffixFile.NFE_LOTE_EVENTO and
 * SuffixFile.CTE_PROC_CTE.
 */
package br.com.dortevel.app.util;

public class NFeConst {

    public static final String NFE_PREFIX_LOTE_EVENTO = "-env-eve.xml";
    public static final String CTE_PREFIX_PROC_CTE = "-proc-cte.xml";

}
