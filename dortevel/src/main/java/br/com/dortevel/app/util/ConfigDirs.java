/*
 * Gives the paths of nfe.ini and nfe.properties inside the relative folder conf/, creating that
 * folder on each call if it is missing. userDir is passed along, but makePathConfigOf does not use
 * it, so both paths stay relative to the working directory.
 */
package br.com.dortevel.app.util;

public class ConfigDirs {

    private static final String FILE_CONFIG_PROPERTIES = "nfe.properties";
    private static final String FILE_CONFIG_INI = "nfe.ini";
    public static boolean userDir = false;

    public static String pathOfConfigIni() {
        String dir = "conf/";
        return FileUtils.makePathConfigOf(userDir, dir, FILE_CONFIG_INI);
    }

    public static String pathOfConfigProperties() {
        String dir = "conf/";
        return FileUtils.makePathConfigOf(userDir, dir, FILE_CONFIG_PROPERTIES);
    }
}
