/*
 * Second entry point that runs Nfe.start with the EBM company name.
 */
package br.com.dortevel.app;

import br.com.dortevel.app.util.Const;

public class NfeEbm {

    private NfeEbm() {
    }

    public static void main(String[] args) {
        Nfe.start(Const.EBM_SISTEMAS, args);
    }

}
