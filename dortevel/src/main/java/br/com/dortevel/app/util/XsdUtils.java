/*
 * Copies the XSD schema files bundled on the classpath into local directories relative to the
 * working directory, one directory per document family, and keeps those directories matching the
 * bundled set. The static initializer fills eight file-name lists before any call can reach them.
 * atualizaXsd pairs each list with its classpath package and destination directory and hands them
 * to atualiza. atualiza first prunes .xsd files the list does not name, then calls updateXSD per
 * name, which rewrites a local file only when its MD5 differs from the bundled resource. The
 * public XSD_* constants give callers relative paths to the copied schemas.
 */
package br.com.dortevel.app.util;

import br.com.velroria.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class XsdUtils {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	
	// Diretorio de origem
	private static final String PACOTE_CANC_EVENTO_XSD = "/br/com/dortevel/xsd/cancevento/";
	/**
	 * Classpath roots are absolute (leading slash), so Class.getResourceAsStream resolves them
	 * from the classpath root rather than from this class's package; the trailing slash is needed
	 * because updateXSD appends the file name directly.
	 */
	private static final String PACOTE_NFE4_XSD = "/br/com/dortevel/xsd/nfe4/";
	private static final String PACOTE_NFE3_XSD = "/br/com/dortevel/xsd/nfe3/";
	private static final String PACOTE_CCE_XSD = "/br/com/dortevel/xsd/cce/";
	private static final String PACOTE_CTE_XSD = "/br/com/dortevel/xsd/cte/";
	private static final String PACOTE_NFSE_XSD = "/br/com/dortevel/xsd/nfse/";
	private static final String PACOTE_GNRE_XSD = "/br/com/dortevel/xsd/gnre/";
	private static final String PACOTE_MDFE_XSD = "/br/com/dortevel/xsd/mdfe/";
	
	// Diretorio de destino
	private static final String DIR_CANC_EVENTO_XSD = "xsd/nfe/canc-evt/";
	/**
	 * Destination directories are relative paths, so java.io.File resolves them against the
	 * process working directory; like the package roots they must end in a slash because updateXSD
	 * builds dir + file.
	 */
	private static final String DIR_NFE4_XSD = "xsd/nfe/v4/";
	private static final String DIR_NFE3_XSD = "xsd/nfe/v3/";
	private static final String DIR_CCE_XSD = "xsd/cce/v1/";
	private static final String DIR_CTE_XSD = "xsd/cte/";
	private static final String DIR_NFSE_XSD = "xsd/nfse/";
	private static final String DIR_GNRE_XSD = "xsd/gnre/";
	private static final String DIR_MDFE_XSD = "xsd/mdfe/";
	
	/**
	 * Each constant is a destination directory plus a file name, e.g. "xsd/cte/" +
	 * "enviCTe_v3.00.xsd" gives "xsd/cte/enviCTe_v3.00.xsd", the path of the copy atualizaXsd
	 * writes; every name used here is also in its family's list, so that file is copied rather
	 * than pruned.
	 */
	public static final String XSD_CTE_ENVI = DIR_CTE_XSD.concat("enviCTe_v3.00.xsd");
	public static final String XSD_CTEOS = DIR_CTE_XSD.concat("cteOS_v3.00.xsd");
	public static final String XSD_CTE_INUT = DIR_CTE_XSD.concat("inutCTe_v3.00.xsd");
	public static final String XSD_CTE_EVENTO = DIR_CTE_XSD.concat("eventoCTe_v3.00.xsd");
	public static final String XSD_GNRE_LOTE = DIR_GNRE_XSD.concat("lote_gnre_v1.00.xsd");
	public static final String XSD_CCE_ENV = DIR_CCE_XSD.concat("envCCe_v1.00.xsd");
	public static final String XSD_MDFE_EVENTO = DIR_MDFE_XSD.concat("eventoMDFe_v3.00.xsd");
	public static final String XSD_MDFE_ENVIO = DIR_MDFE_XSD.concat("enviMDFe_v3.00.xsd");
	public static final String XSD_NFE_EVENTO_CANC = DIR_CANC_EVENTO_XSD.concat("envEventoCancNFe_v1.00.xsd");
	public static final String XSD_NFE_ENVI = DIR_NFE4_XSD.concat("enviNFe_v4.00.xsd");
	public static final String XSD_NFE_INUT = DIR_NFE4_XSD.concat("inutNFe_v4.00.xsd");
	public static final String XSD_NFES_LOTE_RPS = DIR_NFSE_XSD.concat("servico_enviar_lote_rps_envio_v01.xsd");
	public static final String XSD_NFES_CANC = DIR_NFSE_XSD.concat("servico_cancelar_nfse_envio_v01.xsd");
	public static final String XSD_NFE3_ENVI = DIR_NFE3_XSD.concat("enviNFe_v3.10.xsd");
	public static final String XSD_NFE3_INUT = DIR_NFE3_XSD.concat("inutNFe_v3.10.xsd");
	
	// Lsitas de arquivos XSD
	private static List<String> listOfXsdCancEvento = new ArrayList<String>();
	/**
	 * Each list serves both as the set of files to copy and as the keep-list for pruning, so a
	 * name missing from a list is deleted from its directory on the next update; shared schemas
	 * such as xmldsig-core-schema_v1.01.xsd appear in several lists because every directory holds
	 * its own copy.
	 */
	private static List<String> listOfXsdNFe4 = new ArrayList<String>();
	private static List<String> listOfXsdNFe3 = new ArrayList<String>();
	private static List<String> listOfXsdCCe = new ArrayList<String>();
	private static List<String> listOfXsdCTe3 = new ArrayList<String>();
	private static List<String> listOfXsdNFSe = new ArrayList<String>();
	private static List<String> listOfXsdGNRe = new ArrayList<String>();
	private static List<String> listOfXsdMDFe3 = new ArrayList<String>();
	
	static {
		// Filling the lists in the static initializer guarantees they are populated before
		// atualizaXsd runs, since class initialization completes before any static method
		// executes; the order of these calls does not matter because each fills a separate list.
		xsdCancelamentoPorEvento();
		xsdNFe400();
		xsdNFe310();
		xsdCTe300();
		xsdCCe();
		xsdNFSe();
		xsdGNRE();
		xsdMDFe300();
	}
	
	/**
	 * Any exception from pruning or copying is caught and logged here, so a failure stops the
	 * remaining files of this one family, while atualizaXsd still goes on to the next family.
	 */
	private static void atualiza(List<String> listOfXsd,String pacote,String dir) {
		try {
			LOG.info("| Inicio atualização dos XSDs: ".concat(dir));
			
			// removre todos os arquivo que não estão na lista
			FileUtils.removerArquivosNotInList(new File(dir),".xsd",listOfXsd);
			
			// Files are processed in list order; the first failing file ends the loop through the
			// catch below.
			for (String file : listOfXsd) {
				updateXSD(dir,file,pacote);
			}

		} catch (Exception e) {
			LOG.error("| XsdUtils.atualizaXsd():");
			Utils.stackTraceOf(LOG, "| ", e);
		}
	}
	
	/**
	 * Compares the MD5 of the bundled resource with that of the local copy and writes the resource
	 * over the local file only when they differ, so repeated updates leave unchanged files
	 * untouched.
	 */
	private static void updateXSD(String dir,String file,String pacote) throws IOException, NoSuchAlgorithmException {
		InputStream inputStream = null;
		
		// cria diretorio se não existir
		File homeDir = new File(dir);
		// The directory is created here as well as being pruned in atualiza, so a fresh working
		// directory gets its tree built on the first copy; the boolean result of mkdirs is not
		// checked.
		if ( ! homeDir.exists()) {
			homeDir.mkdirs();
		}
			
		// Class.getResourceAsStream returns null when no resource exists at pacote + file, so
		// every list entry must match a bundled file name exactly.
		inputStream = XsdUtils.class.getResourceAsStream( pacote  + file );
		String newMD5 = MD5Utils.file2MD5(inputStream); 
		String oldMD5 = MD5Utils.file2MD5(dir + file);
		
		// equalsIgnoreCase makes the comparison independent of the letter case of the hex digests;
		// identical content gives identical digests and skips the write.
		if ( ! newMD5.equalsIgnoreCase(oldMD5)) {
			// The resource is opened a second time so the copy starts from its first byte, after
			// the first stream was handed to the MD5 computation.
			inputStream = XsdUtils.class.getResourceAsStream( pacote  + file );
			File f = new File(dir + file);
			// FileOutputStream truncates an existing file, so a stale copy is replaced entirely
			// rather than partially overwritten.
			OutputStream out = new FileOutputStream(f);
			byte buf[] = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
			// blocks until at least one byte is available instead of returning 0.
			while ((len = inputStream.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.flush();
			out.close();
		}
		
		inputStream.close();
	}
	
	/**
	 * Names must match resources under PACOTE_GNRE_XSD; lote_gnre_v1.00.xsd is the one exposed as
	 * XSD_GNRE_LOTE.
	 */
	private static void xsdGNRE() {
		listOfXsdGNRe.add("config_uf_v1.00.xsd");
		listOfXsdGNRe.add("consulta_config_uf_v1.00.xsd");
		listOfXsdGNRe.add("lote_gnre_consulta_v1.00.xsd");
		listOfXsdGNRe.add("lote_gnre_recibo_v1.00.xsd");
		listOfXsdGNRe.add("lote_gnre_result_v1.00.xsd");
		listOfXsdGNRe.add("lote_gnre_v1.00.xsd");
		listOfXsdGNRe.add("tiposBasicoGNRE_v1.00.xsd");
	}
	
	
	/**
	 * Both xmldsig-core-schema_v01.xsd and xmldsig-core-schema.xsd are listed, so both survive
	 * pruning in the NFSe directory.
	 */
	private static void xsdNFSe() {
		listOfXsdNFSe.add("nfse_v01.xsd");
		listOfXsdNFSe.add("servico_cancelar_nfse_envio_v01.xsd");
		listOfXsdNFSe.add("servico_cancelar_nfse_resposta_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_lote_rps_envio_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_lote_rps_resposta_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_nfse_envio_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_nfse_resposta_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_nfse_rps_envio_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_nfse_rps_resposta_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_situacao_lote_rps_envio_v01.xsd");
		listOfXsdNFSe.add("servico_consultar_situacao_lote_rps_resposta_v01.xsd");
		listOfXsdNFSe.add("servico_enviar_lote_rps_envio_v01.xsd");
		listOfXsdNFSe.add("servico_enviar_lote_rps_resposta_v01.xsd");
		listOfXsdNFSe.add("TiposNFe_v01.xsd");
		listOfXsdNFSe.add("xmldsig-core-schema_v01.xsd");
		listOfXsdNFSe.add("xmldsig-core-schema.xsd");
	}
	
	/**
	 * tiposBasico_v1.03.xsd also appears in the cancellation-event list; each copy lives in its
	 * own directory.
	 */
	private static void xsdCCe() {
		listOfXsdCCe.add("CCe_v1.00.xsd");
		listOfXsdCCe.add("envCCe_v1.00.xsd");
		listOfXsdCCe.add("leiauteCCe_v1.00.xsd");
		listOfXsdCCe.add("procCCeNFe_v1.00.xsd");
		listOfXsdCCe.add("retEnvCCe_v1.00.xsd");
		listOfXsdCCe.add("tiposBasico_v1.03.xsd");
		listOfXsdCCe.add("xmldsig-core-schema_v1.01.xsd");
	}
	
	/**
	 * Holds the CT-e 3.00 set, including the OS variants behind XSD_CTEOS; all of it goes to
	 * DIR_CTE_XSD.
	 */
	private static void xsdCTe300() {
		listOfXsdCTe3.add("cancCTeTiposBasico_v3.00.xsd");
		listOfXsdCTe3.add("consReciCTe_v3.00.xsd");
		listOfXsdCTe3.add("consReciCTeTiposBasico_v3.00.xsd");
		listOfXsdCTe3.add("consSitCTe_v3.00.xsd");
		listOfXsdCTe3.add("consSitCTeTiposBasico_v3.00.xsd");
		listOfXsdCTe3.add("consStatServCTe_v3.00.xsd");
		listOfXsdCTe3.add("consStatServTiposBasico_v3.00.xsd");
		listOfXsdCTe3.add("cte_v3.00.xsd");
		listOfXsdCTe3.add("cteModalAereo_v3.00.xsd");
		listOfXsdCTe3.add("cteModalAquaviario_v3.00.xsd");
		listOfXsdCTe3.add("cteModalDutoviario_v3.00.xsd");
		listOfXsdCTe3.add("cteModalFerroviario_v3.00.xsd");
		listOfXsdCTe3.add("cteModalRodoviario_v3.00.xsd");
		listOfXsdCTe3.add("cteModalRodoviarioOS_v3.00.xsd");
		listOfXsdCTe3.add("cteMultiModal_v3.00.xsd");
		listOfXsdCTe3.add("cteOS_v3.00.xsd");
		listOfXsdCTe3.add("cteTiposBasico_v3.00.xsd");
		listOfXsdCTe3.add("enviCTe_v3.00.xsd");
		listOfXsdCTe3.add("evCancCTe_v3.00.xsd");
		listOfXsdCTe3.add("evCCeCTe_v3.00.xsd");
		listOfXsdCTe3.add("eventoCTe_v3.00.xsd");
		listOfXsdCTe3.add("eventoCTeTiposBasico_v3.00.xsd");
		listOfXsdCTe3.add("evEPECCTe_v3.00.xsd");
		listOfXsdCTe3.add("evGTV_v3.00.xsd");
		listOfXsdCTe3.add("evPrestDesacordo_v3.00.xsd");
		listOfXsdCTe3.add("evRegMultimodal_v3.00.xsd");
		listOfXsdCTe3.add("inutCTe_v3.00.xsd");
		listOfXsdCTe3.add("inutCTeTiposBasico_v3.00.xsd");
		listOfXsdCTe3.add("procCTe_v3.00.xsd");
		listOfXsdCTe3.add("procCTeOS_v3.00.xsd");
		listOfXsdCTe3.add("procEventoCTe_v3.00.xsd");
		listOfXsdCTe3.add("procInutCTe_v3.00.xsd");
		listOfXsdCTe3.add("retConsReciCTe_v3.00.xsd");
		listOfXsdCTe3.add("retConsSitCTe_v3.00.xsd");
		listOfXsdCTe3.add("retConsStatServCTe_v3.00.xsd");
		listOfXsdCTe3.add("retCTeOS_v3.00.xsd");
		listOfXsdCTe3.add("retEnviCTe_v3.00.xsd");
		listOfXsdCTe3.add("retEventoCTe_v3.00.xsd");
		listOfXsdCTe3.add("retInutCTe_v3.00.xsd");
		listOfXsdCTe3.add("tiposGeralCTe_v3.00.xsd");
		listOfXsdCTe3.add("xmldsig-core-schema_v1.01.xsd");
	}
	
	/**
	 * Kept alongside the 4.00 set in a separate directory, so both versions stay available through
	 * XSD_NFE3_* and XSD_NFE_*.
	 */
	private static void xsdNFe310() {
		listOfXsdNFe3.add("consReciNFe_v3.10.xsd");
		listOfXsdNFe3.add("consSitNFe_v3.10.xsd");
		listOfXsdNFe3.add("consStatServ_v3.10.xsd");
		listOfXsdNFe3.add("enviNFe_v3.10.xsd");
		listOfXsdNFe3.add("inutNFe_v3.10.xsd");
		listOfXsdNFe3.add("leiauteConsSitNFe_v3.10.xsd");
		listOfXsdNFe3.add("leiauteConsStatServ_v3.10.xsd");
		listOfXsdNFe3.add("leiauteInutNFe_v3.10.xsd");
		listOfXsdNFe3.add("leiauteNFe_v3.10.xsd");
		listOfXsdNFe3.add("nfe_v3.10.xsd");
		listOfXsdNFe3.add("procInutNFe_v3.10.xsd");
		listOfXsdNFe3.add("procNFe_v3.10.xsd");
		listOfXsdNFe3.add("retConsReciNFe_v3.10.xsd");
		listOfXsdNFe3.add("retConsSitNFe_v3.10.xsd");
		listOfXsdNFe3.add("retConsStatServ_v3.10.xsd");
		listOfXsdNFe3.add("retEnviNFe_v3.10.xsd");
		listOfXsdNFe3.add("retInutNFe_v3.10.xsd");
		listOfXsdNFe3.add("tiposBasico_v3.10.xsd");
		listOfXsdNFe3.add("xmldsig-core-schema_v1.01.xsd");
	}
	
	private static void xsdNFe400() {
		listOfXsdNFe4.add("consReciNFe_v4.00.xsd");
		listOfXsdNFe4.add("consSitNFe_v4.00.xsd");
		listOfXsdNFe4.add("consStatServ_v4.00.xsd");
		listOfXsdNFe4.add("enviNFe_v4.00.xsd");
		listOfXsdNFe4.add("inutNFe_v4.00.xsd");
		listOfXsdNFe4.add("leiauteConsSitNFe_v4.00.xsd");
		listOfXsdNFe4.add("leiauteConsStatServ_v4.00.xsd");
		listOfXsdNFe4.add("leiauteInutNFe_v4.00.xsd");
		listOfXsdNFe4.add("leiauteNFe_v4.00.xsd");
		listOfXsdNFe4.add("nfe_v4.00.xsd");
		listOfXsdNFe4.add("procInutNFe_v4.00.xsd");
		listOfXsdNFe4.add("procNFe_v4.00.xsd");
		listOfXsdNFe4.add("retConsReciNFe_v4.00.xsd");
		listOfXsdNFe4.add("retConsSitNFe_v4.00.xsd");
		listOfXsdNFe4.add("retConsStatServ_v4.00.xsd");
		listOfXsdNFe4.add("retEnviNFe_v4.00.xsd");
		listOfXsdNFe4.add("retInutNFe_v4.00.xsd");
		listOfXsdNFe4.add("tiposBasico_v4.00.xsd");
		listOfXsdNFe4.add("xmldsig-core-schema_v1.01.xsd");
	}
	
	/**
	 * The set behind XSD_NFE_EVENTO_CANC, copied to DIR_CANC_EVENTO_XSD.
	 */
	private static void xsdCancelamentoPorEvento() {
		listOfXsdCancEvento.add("e110111_v1.00.xsd");
		listOfXsdCancEvento.add("envEventoCancNFe_v1.00.xsd");
		listOfXsdCancEvento.add("eventoCancNFe_v1.00.xsd");
		listOfXsdCancEvento.add("leiauteEventoCancNFe_v1.00.xsd");
		listOfXsdCancEvento.add("procEventoCancNFe_v1.00.xsd");
		listOfXsdCancEvento.add("retEnvEventoCancNFe_v1.00.xsd");
		listOfXsdCancEvento.add("tiposBasico_v1.03.xsd");
		listOfXsdCancEvento.add("xmldsig-core-schema_v1.01.xsd");
	}
	
	/**
	 * Lists retConsMDFeNaoEnc in both v1.00 and v3.00, so both files are kept and copied.
	 */
	private static void xsdMDFe300() {
		listOfXsdMDFe3.add("consMDFeNaoEnc_v3.00.xsd");
		listOfXsdMDFe3.add("consMDFeNaoEncTiposBasico_v3.00.xsd");
		listOfXsdMDFe3.add("consReciMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("consReciMDFeTiposBasico_v3.00.xsd");
		listOfXsdMDFe3.add("consSitMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("consSitMDFeTiposBasico_v3.00.xsd");
		listOfXsdMDFe3.add("consStatServMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("consStatServTiposBasico_v3.00.xsd");
		listOfXsdMDFe3.add("distMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("enviMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("evCancMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("evEncMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("eventoMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("eventoMDFeTiposBasico_v3.00.xsd");
		listOfXsdMDFe3.add("evIncCondutorMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("leiauteDistMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("mdfe_v3.00.xsd");
		listOfXsdMDFe3.add("mdfeConsultaDFe_v3.00.xsd");
		listOfXsdMDFe3.add("mdfeConsultaDFeTiposBasico_v3.00.xsd");
		listOfXsdMDFe3.add("mdfeModalAereo_v3.00.xsd");
		listOfXsdMDFe3.add("mdfeModalAquaviario_v3.00.xsd");
		listOfXsdMDFe3.add("mdfeModalFerroviario_v3.00.xsd");
		listOfXsdMDFe3.add("mdfeModalRodoviario_v3.00.xsd");
		listOfXsdMDFe3.add("mdfeTiposBasico_v3.00.xsd");
		listOfXsdMDFe3.add("procEventoMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("procMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("retConsMDFeNaoEnc_v1.00.xsd");
		listOfXsdMDFe3.add("retConsMDFeNaoEnc_v3.00.xsd");
		listOfXsdMDFe3.add("retConsReciMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("retConsSitMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("retConsStatServMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("retDistMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("retEnviMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("retEventoMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("retMDFeConsultaDFe_v3.00.xsd");
		listOfXsdMDFe3.add("tiposGeralMDFe_v3.00.xsd");
		listOfXsdMDFe3.add("xmldsig-core-schema_v1.01.xsd");
	}

	
	/**
	 * Runs the eight families in a fixed order, each independent of the others; calling it again
	 * copies nothing for files whose digests already match, and only prunes or rewrites what
	 * changed in the bundled set.
	 */
	public static void atualizaXsd() {
		atualiza(listOfXsdCancEvento,PACOTE_CANC_EVENTO_XSD,DIR_CANC_EVENTO_XSD);
		atualiza(listOfXsdNFe4,PACOTE_NFE4_XSD,DIR_NFE4_XSD);
		atualiza(listOfXsdNFe3,PACOTE_NFE3_XSD,DIR_NFE3_XSD);
		atualiza(listOfXsdCTe3,PACOTE_CTE_XSD,DIR_CTE_XSD);
		atualiza(listOfXsdCCe,PACOTE_CCE_XSD,DIR_CCE_XSD);
		atualiza(listOfXsdNFSe,PACOTE_NFSE_XSD,DIR_NFSE_XSD);
		atualiza(listOfXsdGNRe,PACOTE_GNRE_XSD,DIR_GNRE_XSD);
		atualiza(listOfXsdMDFe3,PACOTE_MDFE_XSD,DIR_MDFE_XSD);
	}

}
