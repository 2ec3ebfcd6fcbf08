/*
 * Holds the log4j logger name used by these classes and a divider line for log output.
 */
package br.com.dortevel.app.util;

public class LogConst {

    private LogConst() {
    }

    public static final String MDF = "mdf";
    public static final String LINE_LOG = "+-----------------------------------------------------";
}
