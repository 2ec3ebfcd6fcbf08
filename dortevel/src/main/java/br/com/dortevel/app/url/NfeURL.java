/*
 * Chooses which endpoint set a caller gets by reading global Config flags each time it is called.
 * Subclasses supply one set for each environment and version. urlOf dispatches to those methods,
 * or in contingency mode to the static methods of NfeSCAN.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.Const;

import java.net.MalformedURLException;

public abstract class NfeURL {

    public abstract WsHost homologacaoVersao4() throws MalformedURLException;

    public abstract WsHost producaoVersao4() throws MalformedURLException;

    public abstract WsHost homologacaoVersao3() throws MalformedURLException;

    public abstract WsHost producaoVersao3() throws MalformedURLException;

    /**
     * Config.SCAN is checked first, so contingency bypasses the subclass entirely. Next,
     * Config.isVersao310 picks version 3 or 4, and TIP_AMBIENTE equal to HOMOLOGACAO_IDX picks
     * homologation. For example, SCAN false, isVersao310 false and a production environment return
     * this instance's producaoVersao4().
     */
    public WsHost urlOf() throws MalformedURLException {

        boolean homologacao = Config.TIP_AMBIENTE == Const.HOMOLOGACAO_IDX;
        if (Config.SCAN) {
            if (Config.isVersao310) {
                return homologacao ? NfeSCAN.homologacaoVersao3() : NfeSCAN.producaoVersao3();
            } else {
                return homologacao ? NfeSCAN.homologacaoVersao4() : NfeSCAN.producaoVersao4();
            }
        } else {
            if (Config.isVersao310) {
                return homologacao ? homologacaoVersao3() : producaoVersao3();
            } else {
                return homologacao ? homologacaoVersao4() : producaoVersao4();
            }
        }
    }
}
