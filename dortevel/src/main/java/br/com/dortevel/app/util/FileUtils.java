/*
 * Builds and prepares file system paths for the *Dirs classes. It provides a fixed-drive or
 * home-folder root for the work folders, a relative folder for configuration files, and a cleanup
 * that deletes files with a given extension that are not in a keep list.
 */
package br.com.dortevel.app.util;

import br.com.dortevel.app.domain.Config;

import java.io.File;
import java.util.List;

public class FileUtils {

    private static final String EBM = "/.ebmsys";
    private static final String MDF = "/.mdf";

    public static String userDir() {
        return System.getProperty("user.home");
    }

    /**
     * Example: ("C:/", "CTeSys", false, "/CTe/x/") gives "C:/CTeSys/CTe/x/". With userDir true it
     * gives user.home + "/.mdf/CTe/x/", or "/.ebmsys" when Config.EBM is set; the drive and prefix
     * arguments are then unused.
     */
    public static String makePathOf(String drive, String prefix, boolean userDir, String dir) {
        if (userDir) {
            return userDir().concat(prefix()).concat(dir);
        }
        return drive.concat(prefix).concat(dir);
    }

    /**
     * The folder is created as a side effect and userDir is not read. No separator is added, so
     * dir must end with "/" (for example "conf/" + "nfe.ini").
     */
    public static String makePathConfigOf(boolean userDir, String dir, String file) {
        verificaCriaPasta(dir);
        return dir.concat(file);
    }

    public static void verificaCriaPasta(String path) {
        if (path != null && !"".equals(path)) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    private static String prefix() {
        return Config.EBM ? EBM : MDF;
    }

    /**
     * Deletes the files directly in diretorio whose names end with extencao and are not in
     * listaArquivos. The match uses bare file names and is case-sensitive, and subfolders are not
     * visited. A path that is not a directory is left untouched.
     */
    public static void removerArquivosNotInList(File diretorio, String extencao, List<String> listaArquivos) {
        if (diretorio.isDirectory()) {
            File[] files = diretorio.listFiles();
            for (File file : files) {
                if (file.getName().endsWith(extencao)) {
                    if (listaArquivos.indexOf(file.getName()) == -1) {
                        file.delete();
                    }
                }
            }
        }
    }
}
