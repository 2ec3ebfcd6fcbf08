/*
 * Keeps process-wide settings in public static fields, one shared copy read and written by any
 * class. Booleans start false, ints 0 and Strings null until assigned. Four numbered groups repeat
 * the same six fields, and an Emitente map sits behind lazy accessors.
 */
package br.com.dortevel.app.domain;

import java.util.HashMap;
import java.util.Objects;

public class Config {

	public static boolean NFe;
	public static boolean SCAN;
	public static boolean EBM;

	public static boolean isUserDir;
	public static int TIP_AMBIENTE;
	public static int TIP_CERT_GERAL;
	public static int TIMEOUT_WS;
	public static String HOST_ARQUIVAMENTO;
	public static String versaoSefaz;
	public static boolean isVersao310;

	// DADOS DO EMITENTE 1
	public static String CNPJ_001;
	public static String UF_SEFAZ_001;
	public static String CERTIFICADO_001;
	public static String SENHA_001;
	public static int TIP_CERT_001;
	public static String CHAVE_001;

	// DADOS DO EMITENTE 2
	public static String CNPJ_002;
	public static String UF_SEFAZ_002;
	public static String CERTIFICADO_002;
	public static String SENHA_002;
	public static int TIP_CERT_002;
	public static String CHAVE_002;

	// DADOS DO EMITENTE 3
	public static String CNPJ_003;
	public static String UF_SEFAZ_003;
	public static String CERTIFICADO_003;
	public static String SENHA_003;
	public static int TIP_CERT_003;
	public static String CHAVE_003;

	// DADOS DO EMITENTE 4
	public static String CNPJ_004;
	public static String UF_SEFAZ_004;
	public static String CERTIFICADO_004;
	public static String SENHA_004;
	public static int TIP_CERT_004;
	public static String CHAVE_004;
	
	private static HashMap<String, Emitente> emitentes = null;

	/**
	 * Creates an empty map on first use and returns the shared instance itself, so entries callers
	 * add to it persist for every later caller.
	 */
	public static HashMap<String, Emitente> getEmitentes() {
		if(Objects.isNull(emitentes)){
			emitentes = new HashMap<>();
		}
		return emitentes;
	}

	/**
	 * Null is accepted; the next getEmitentes call then replaces it with a new empty map.
	 */
	public static void setEmitentes(HashMap<String, Emitente> aEmitentes) {
		emitentes = aEmitentes;
	}

}
