/*
 * Maps a UF code, compared case-insensitively, to an NfeURL implementation and returns the WsHost
 * built by its urlOf. Thirteen UFs share NfeSVRS, six (CE, ES, MA, PA, PI and RN) share NfeSVAN,
 * and BA, GO, MT, MG, PR, PE, RS and SP each use their own class. Each call logs the requested UF
 * first and then creates a new implementation object.
 */
package br.com.dortevel.app.url;

import br.com.dortevel.app.domain.WsHost;
import br.com.dortevel.app.util.LogConst;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;

public class UrlsWsNFe {
    /**
     * Logs under the LogConst.MDF category, so these entries go to that named log4j logger along
     * with its other output.
     */
    private static final Logger LOG = Logger.getLogger(LogConst.MDF);


    public WsHost getHost(String uf) throws MalformedURLException {
        NfeURL nfeURL = null;
        // Logged before matching, so the value is recorded even when the lookup then fails.
        LOG.info("| UrlsWsNFe -> UF: " + uf);

        if ("AC".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("AL".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("AP".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("AM".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("BA".equalsIgnoreCase(uf))
            nfeURL = new NfeBA();
        else if ("CE".equalsIgnoreCase(uf))
            nfeURL = new NfeSVAN();
        else if ("DF".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("ES".equalsIgnoreCase(uf))
            nfeURL = new NfeSVAN();
        else if ("GO".equalsIgnoreCase(uf))
            nfeURL = new NfeGO();
        else if ("MA".equalsIgnoreCase(uf))
            nfeURL = new NfeSVAN();
        else if ("MT".equalsIgnoreCase(uf))
            nfeURL = new NfeMT();
        else if ("MS".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("MG".equalsIgnoreCase(uf))
            nfeURL = new NfeMG();
        else if ("PA".equalsIgnoreCase(uf))
            nfeURL = new NfeSVAN();
        else if ("PB".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("PR".equalsIgnoreCase(uf))
            nfeURL = new NfePR();
        else if ("PE".equalsIgnoreCase(uf))
            nfeURL = new NfePE();
        else if ("PI".equalsIgnoreCase(uf))
            nfeURL = new NfeSVAN();
        else if ("RJ".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("RN".equalsIgnoreCase(uf))
            nfeURL = new NfeSVAN();
        else if ("RS".equalsIgnoreCase(uf))
            nfeURL = new NfeRS();
        else if ("RO".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("RR".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("SC".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("SP".equalsIgnoreCase(uf))
            nfeURL = new NfeSP();
        else if ("SE".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();
        else if ("TO".equalsIgnoreCase(uf))
            nfeURL = new NfeSVRS();

        // Throws NullPointerException when uf matched none of the 27 codes or was null, because
        // nfeURL is still null. For example, "mg" reaches NfeMG.urlOf().
        return nfeURL.urlOf();
    }
}
