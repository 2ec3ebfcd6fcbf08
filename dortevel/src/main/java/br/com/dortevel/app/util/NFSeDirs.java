/*
 * Builds folder paths for NFSe work files: each getter passes the fixed C:/ drive, the current
 * prefix, the userDir flag and its own relative folder to FileUtils.makePathOf and returns the
 * result. The folders come in envio/retorno pairs per operation, with assina/assinado for signing.
 * prefix and userDir are public static fields read on every call, so assigning either one changes
 * every path built afterwards, anywhere in the process.
 */
package br.com.dortevel.app.util;

public class NFSeDirs {

    private static final String DRIVE = "C:/";
    /**
     * Passed through to FileUtils.makePathOf; it stays false until some caller assigns it.
     */
    public static boolean userDir = false;
    /**
     * Default root folder name; public and directly assignable, unlike the private prefix in
     * NFeDirs.
     */
    public static String prefix = "NFSeSys";

    public static String pathOfNFSeAssinaturaAssina() {
        String dir = "/NFSe/NFSeAssinatura/assina/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeAssinaturaAssinado() {
        String dir = "/NFSe/NFSeAssinatura/assinado/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeRecepcaoEnvio() {
        String dir = "/NFSe/NFSeRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeRecepcaoRetorno() {
        String dir = "/NFSe/NFSeRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeCancelaEnvio() {
        String dir = "/NFSe/NFSeCancelamento/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeCancelaRetorno() {
        String dir = "/NFSe/NFSeCancelamento/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeRetRecepcaoEnvio() {
        String dir = "/NFSe/NFSeRetRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeRetRecepcaoRetorno() {
        String dir = "/NFSe/NFSeRetRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeConsultaEnvio() {
        String dir = "/NFSe/NFSeConsulta/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfNFSeConsultaRetorno() {
        String dir = "/NFSe/NFSeConsulta/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

}
