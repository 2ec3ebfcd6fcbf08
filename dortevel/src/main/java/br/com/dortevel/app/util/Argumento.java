/*
 * Turns the command-line words into four flags: NFe, CTe, SCAN and use of the user's home folder.
 * Words are compared without regard to case, and unknown words are skipped. With no arguments, NFe
 * is on and the other three flags are off. If anything inside the parsing throws, the error is
 * logged, a usage text is shown through ErrorController.showError and UtilsBase.closeApplication
 * is called.
 */
package br.com.dortevel.app.util;

import br.com.dortevel.app.controller.ErrorController;

import org.apache.log4j.Logger;

public class Argumento {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);
    private static final String USER_DIR = "user-dir";

    private boolean nfe;
    private boolean cte;
    private boolean scan;
    private boolean userDir;

    private Argumento() {
    }

    /**
     * A null args array fails at args.length inside the try, so it ends in the usage message
     * rather than escaping to the caller.
     */
    public Argumento(String[] args) {
        this();
        try {
            // Defaults are set before the loop so each flag is defined even when no word matches;
            // a later word can only turn a flag on, except that "cte" can turn NFe off.
            setNfe(true);
            setCte(false);
            setScan(false);
            setUserDir(false);
            // "CTe" desativa a NFe, a menos que "NFe" tenha sido informado antes
            boolean cteNfe = false;
            if (args.length >= 1) {
                for (String arg : args) {
                    if (Const.CTE.equalsIgnoreCase(arg)) {
                        setCte(true);
                        // Example: "cte" alone gives cte=true and nfe=false. "nfe cte" keeps
                        // nfe=true because cteNfe is already set. "cte nfe" also ends with both
                        // true, because the later "nfe" sets it back on.
                        setNfe(cteNfe);
                    } else if (Const.NFE.equalsIgnoreCase(arg)) {
                        setNfe(true);
                        cteNfe = true;
                    } else if (Const.SCAN.equalsIgnoreCase(arg)) {
                        setScan(true);
                    } else if (USER_DIR.equalsIgnoreCase(arg)) {
                        setUserDir(true);
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("| Argumento.(): ", e);
            // The usage text lists the accepted words and is built only in the failure path, since
            // it is needed only before the application closes.
            String help = "Erro de execusão use: java -jar nfe.jar user-dir/nfe/cte/scan.\n\n";
            help = help.concat("user-dir: Utiliza a pasta do usuário para os arquivos de integração e configuração;\n");
            help = help.concat("nfe: Ativa o módulo NFe (Nota Fiscal Eletrônica);\n");
            help = help.concat("cte: Ativa o módulo CTe (Conhecimento de Transporte de Frete);\n");
            help = help.concat("scan: Habilita o envio em contigência para o SCAN.");
            ErrorController.showError(help);
            UtilsBase.closeApplication();
        }
    }

    public boolean isNfe() {
        return nfe;
    }

    public void setNfe(boolean nfe) {
        this.nfe = nfe;
    }

    public boolean isCte() {
        return cte;
    }

    public void setCte(boolean cte) {
        this.cte = cte;
    }

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public boolean isUserDir() {
        return userDir;
    }

    public void setUserDir(boolean userDir) {
        this.userDir = userDir;
    }
}
