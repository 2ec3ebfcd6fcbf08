/*
 * Builds folder paths for NFe work files. Every getter hands the fixed C:/ drive, the current
 * prefix, the userDir flag and one relative folder to FileUtils.makePathOf, so the two settings
 * are read fresh on each call. The state is static and shared by the whole process. Call prefix
 * and enableUserDir before taking paths, since a path string taken earlier keeps the old values.
 * Folders mostly come as envio/retorno pairs per operation, plus assina/assinado for signing.
 */
package br.com.dortevel.app.util;

public class NFeDirs {

    private static final String DRIVE = "C:/";
    /**
     * Default root folder name, replaced only through prefix(String).
     */
    private static String prefix = "NFeSys";
    private static boolean userDir = false;

    /**
     * Private so the class is used only through its static methods.
     */
    private NFeDirs() {
    }

    /**
     * Sets the root name for all later path calls; the value is stored as given, with no check for
     * null or empty text.
     */
    public static void prefix(String value) {
        prefix = value;
    }

    public static String prefixValue() {
        return prefix;
    }

    /**
     * Sets the flag passed to makePathOf on every later path call.
     */
    public static void enableUserDir(boolean value) {
        userDir = value;
    }

    public static String pathOfNFeAssinaturaAssina() {
        String dir = "/NFe/NFeAssinatura/assina/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeAssinaturaAssinado() {
        String dir = "/NFe/NFeAssinatura/assinado/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeRecepcaoEnvio() {
        String dir = "/NFe/NFeRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeRecepcaoRetorno() {
        String dir = "/NFe/NFeRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    /**
     * Returns the envio folder of NFeRecepcaoEvento; its counterpart is
     * pathOfNFeRecepcaoEventoRetorno.
     */
    public static String pathOfNFeRecepcaoEvento() {
        String dir = "/NFe/NFeRecepcaoEvento/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeRecepcaoEventoRetorno() {
        String dir = "/NFe/NFeRecepcaoEvento/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeCancelaEnvio() {
        String dir = "/NFe/NFeCancelamento/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeCancelaRetorno() {
        String dir = "/NFe/NFeCancelamento/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeInutilizaEnvio() {
        String dir = "/NFe/NFeInutilizacao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeInutilizaRetorno() {
        String dir = "/NFe/NFeInutilizacao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeRetRecepcaoEnvio() {
        String dir = "/NFe/NFeRetRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeRetRecepcaoRetorno() {
        String dir = "/NFe/NFeRetRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeConsultaEnvio() {
        String dir = "/NFe/NFeConsulta/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeConsultaRetorno() {
        String dir = "/NFe/NFeConsulta/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeArquivamentoEnvio() {
        String dir = "/NFe/NFeArquivar/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFeArquivamentoRetorno() {
        String dir = "/NFe/NFeArquivar/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    /**
     * Its outgoing folder is named envia, unlike the envio used by the other pairs.
     */
    public static String pathOfNFePortalNFeEnvio() {
        String dir = "/NFe/NFePortalNFe/envia/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFePortalNFeRetorno() {
        String dir = "/NFe/NFePortalNFe/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

}
