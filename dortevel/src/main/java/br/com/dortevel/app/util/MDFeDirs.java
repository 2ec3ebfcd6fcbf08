/*
 * Gives the MDFe folders. Unlike the other *Dirs classes, prefix and userDir are private and can
 * only be changed through prefix(String) and enableUserDir(boolean). Every path method reads their
 * current values, so set them before asking for paths. With the defaults, pathOfMDFeRecepcaoEnvio
 * gives "C:/NFeSys/MDFe/MDFeRecepcao/envio/"; event paths use the MDFeRecepcaoEvento folder.
 */
package br.com.dortevel.app.util;

public class MDFeDirs {

    private static final String DRIVE = "C:/";
    private static String prefix = "NFeSys";
    private static boolean userDir = false;

    private MDFeDirs() {
    }

    /**
     * Only affects paths built while userDir is off. A null value makes those calls throw a
     * NullPointerException from String.concat.
     */
    public static void prefix(String valor) {
        prefix = valor;
    }

    /**
     * When enabled, paths start at user.home followed by "/.mdf" or "/.ebmsys", and the configured
     * prefix is ignored, for example home + "/.mdf/MDFe/MDFeConsulta/envio/".
     */
    public static void enableUserDir(boolean enabled) {
        userDir = enabled;
    }

    public static String pathOfMDFeAssinaturaAssina() {
        String dir = "/MDFe/MDFeAssinatura/assina/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeAssinaturaAssinado() {
        String dir = "/MDFe/MDFeAssinatura/assinado/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeRecepcaoEnvio() {
        String dir = "/MDFe/MDFeRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeRecepcaoRetorno() {
        String dir = "/MDFe/MDFeRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeRecepcaoEvento() {
        String dir = "/MDFe/MDFeRecepcaoEvento/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeRecepcaoEventoRetorno() {
        String dir = "/MDFe/MDFeRecepcaoEvento/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeInutilizaEnvio() {
        String dir = "/MDFe/MDFeInutilizacao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeInutilizaRetorno() {
        String dir = "/MDFe/MDFeInutilizacao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeRetRecepcaoEnvio() {
        String dir = "/MDFe/MDFeRetRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeRetRecepcaoRetorno() {
        String dir = "/MDFe/MDFeRetRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeConsultaEnvio() {
        String dir = "/MDFe/MDFeConsulta/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfMDFeConsultaRetorno() {
        String dir = "/MDFe/MDFeConsulta/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }
}
