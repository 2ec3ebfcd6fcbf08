/*
 * Looks up a configured emitter by CNPJ in the map that ConfigServices rebuilds on each load,
 * through a single instance created on first use.
 */
package br.com.dortevel.mdf.service;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.EmitenteNaoLocalizadoException;

public class EmitenteService {

    private static EmitenteService emitenteService;

    private EmitenteService() {
    }

    public static EmitenteService getInstance() {
        if (emitenteService == null) {
            emitenteService = new EmitenteService();
        }
        return emitenteService;
    }

    /**
     * The key must match the configured CNPJ string exactly. An unknown CNPJ throws instead of
     * returning null.
     */
    public Emitente findByCnpj(final String cnpj) throws EmitenteNaoLocalizadoException {
        Emitente emitente = Config.getEmitentes().get(cnpj);
        if (emitente == null) {
            throw new EmitenteNaoLocalizadoException("Emitente não localizado.");
        }
        return emitente;
    }

}
