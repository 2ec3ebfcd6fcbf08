package br.com.dortevel.app;

public class NfeEbm {

    private NfeEbm() {
    }

    public static void main(String[] args) {
        Nfe.start("EBM", args);
    }

}
