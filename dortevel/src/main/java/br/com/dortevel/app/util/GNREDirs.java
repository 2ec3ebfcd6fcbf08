/*
 * Gives the GNRE folders, with a request (envio) and a response (retorno) folder for each of three
 * services. Each is built by FileUtils.makePathOf from the public static prefix and userDir, which
 * are read on every call. With the defaults, pathOfRecepcaoEnvio gives
 * "C:/NFeSys/GNRE/Recepcao/envio/". In home-folder mode the prefix is not used.
 */
package br.com.dortevel.app.util;

public class GNREDirs {

    private static final String DRIVE = "C:/";
    public static boolean userDir = false;
    public static String prefix = "NFeSys";

    public static String pathOfRecepcaoEnvio() {
        String dir = "/GNRE/Recepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfRecepcaoRetorno() {
        String dir = "/GNRE/Recepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfRetRecepcaoEnvio() {
        String dir = "/GNRE/RetRecepcao/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfRetRecepcaoRetorno() {
        String dir = "/GNRE/RetRecepcao/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfConsultaUFEnvio() {
        String dir = "/GNRE/ConsultaUF/envio/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }

    public static String pathOfConsultaUFRetorno() {
        String dir = "/GNRE/ConsultaUF/retorno/";
        return FileUtils.makePathOf(DRIVE, prefix, userDir, dir);
    }
}
