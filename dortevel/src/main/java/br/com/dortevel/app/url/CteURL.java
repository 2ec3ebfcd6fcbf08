/*
 * Base class whose urlOf returns a subclass's production or homologation WsHost, chosen from
 * global configuration.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.Const;

import java.net.MalformedURLException;

public abstract class CteURL {
    /**
     * Adiquire o host
     */
    public WsHost urlOf() throws MalformedURLException{
        // Any TIP_AMBIENTE other than HOMOLOGACAO_IDX selects production. The static is read on
        // every call, so a change to it applies to the next lookup.
        boolean homologacao = Config.TIP_AMBIENTE == Const.HOMOLOGACAO_IDX;
        return homologacao ? homologacao() : producao();
    }

    public abstract WsHost producao() throws MalformedURLException;

    public abstract WsHost homologacao() throws MalformedURLException;


}
