/*
 * Gives the folders where CTe integration files are exchanged. For most services there is an envio
 * folder for requests and a retorno folder for responses; signing uses assina and assinado
 * instead. Each method passes a fixed sub-path to FileUtils.makePathOf together with the shared
 * static prefix and userDir. These fields are public and read on every call, so changing one moves
 * every path from then on; set them before asking for paths.
 */
package br.com.dortevel.app.util;

public class CTeDirs {

    /**
     * The root is used only while userDir is false. With the defaults, pathOfCTeRecepcaoEnvio
     * gives "C:/CTeSys/CTe/CTeRecepcao/envio/".
     */
    private static final String DRIVE = "C:/";
    /**
     * When true, paths start at the user.home property, and FileUtils puts its own hidden folder,
     * "/.mdf" or "/.ebmsys" depending on Config.EBM, in place of prefix. An example is home +
     * "/.mdf/CTe/CTeConsulta/envio/".
     */
    public static boolean userDir = false;
    /**
     * Takes effect only while userDir is false, because makePathOf ignores the prefix argument in
     * home-folder mode.
     */
    public static String prefix = "CTeSys";

    public static String pathOfCTeArquivamentoEnvio() {
        String dir = "/CTe/CTeArquivamento/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeArquivamentoRetorno() {
        String dir = "/CTe/CTeArquivamento/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeAssinaturaAssina() {
        String dir = "/CTe/CTeAssinatura/assina/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeAssinaturaAssinado() {
        String dir = "/CTe/CTeAssinatura/assinado/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeRecepcaoEnvio() {
        String dir = "/CTe/CTeRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeRecepcaoRetorno() {
        String dir = "/CTe/CTeRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeOSRecepcaoEnvio() {
        String dir = "/CTe/CTeOSRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeOSRecepcaoRetorno() {
        String dir = "/CTe/CTeOSRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeCancelaEnvio() {
        String dir = "/CTe/CTeCancelamento/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeCancelaRetorno() {
        String dir = "/CTe/CTeCancelamento/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeInutilizaEnvio() {
        String dir = "/CTe/CTeInutilizacao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeInutilizaRetorno() {
        String dir = "/CTe/CTeInutilizacao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeRetRecepcaoEnvio() {
        String dir = "/CTe/CTeRetRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeRetRecepcaoRetorno() {
        String dir = "/CTe/CTeRetRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeConsultaEnvio() {
        String dir = "/CTe/CTeConsulta/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeConsultaRetorno() {
        String dir = "/CTe/CTeConsulta/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    /**
     * This request folder is named "envia", unlike the "envio" folders of the other services.
     */
    public static String pathOfCTePortalEnvio() {
        String dir = "/CTe/CTePortal/envia/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTePortalRetorno() {
        String dir = "/CTe/CTePortal/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    /**
     * Event paths use the folder CTeEvento, not CTeRecepcaoEvento.
     */
    public static String pathOfCTeRecepcaoEvento() {
        String dir = "/CTe/CTeEvento/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfCTeRecepcaoEventoRetorno() {
        String dir = "/CTe/CTeEvento/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }
}
