/*
 * Static helpers for fiscal-document XML files: text cleanup, reading and writing in ISO-8859-1,
 * deriving an id from a file name, schema validation, and loading the issuer's digital
 * certificate. The text helpers feed one another; for example, saveXmlRetorno names its output
 * with getIdFile and cleans its text with utf8Value. loadCertificado picks the A1 or A3 loader
 * from the certificate type. Those loaders change JVM-wide state: javax.net.ssl system properties,
 * security providers, and the socket factory built by SocketFactoryDinamico.load. Whatever they
 * set stays in place for the whole process until another load replaces it.
 */
package br.com.dortevel.app.util;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.exception.UtilsException;
import br.com.dortevel.mdf.service.ConfigServices;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.security.KeyStore;
import java.security.Security;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class UtilsBase {

	/**
	 * All errors that are caught here are logged to the logger named by LogConst.MDF.
	 */
	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
		
	/**
	 * Does nothing for null or "" and ignores whether mkdirs succeeded.
	 */
	public static void checkDirs(final String path) {
        if (path != null && !"".equals(path)) {
            final File diretorio = new File(path);
            if (!diretorio.exists()) {
                diretorio.mkdirs();
            }
        }
    }
	
	public static String normalizeXML(String xml) {
        if (xml != null && !"".equals(xml)) {        	
        	// Only CRLF pairs are removed; a lone "\n" or "\r" stays in the text.
        	xml = xml.replaceAll("\\r\\n", "");
        	xml = xml.replaceAll(" standalone=\"no\"", "");
        }
        return xml;
    }
	
	public static String removeHeaderXML(String xml) {
        if (xml != null && !"".equals(xml)) {
            // "utf" is upper-cased anywhere in the text, content included, so a lower-case
            // declaration matches the pattern below. Example: encoding="utf-8" standalone="no"
            // becomes encoding="UTF-8", and the whole declaration is then removed.
            xml = xml.replaceAll("utf", "UTF");
            xml = xml.replaceAll(" standalone=\"no\"", "");
            xml = xml.replaceAll("<\\?xml version=\"1.0\" encoding=\"UTF-8\"\\?>", "");
        }
        return xml;
    }

    /**
     * Drops the characters in the exclusion list by default.
     */
    public static String utf8Value(final String value) {
    	return utf8Value(value, true);
    }

    /**
     * Texto de uma mensagem como conteúdo de um elemento xml (&, < e > escapados)
     */
    public static String xmlValue(final String value) {
        // "&" is escaped first so that the "&" inside the "&lt;" and "&gt;" added afterwards is
        // not escaped a second time; a null value throws NullPointerException.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Builds a copy of the text in which each character found in acentos is swapped for the
     * character at the same index in traducao. Code points from 160 to 191 are dropped, and so are
     * the chars listed in exclusao when withExclusao is true. Example: "Ação" becomes "Acao".
     * Characters in neither string, such as ASCII capitals, are copied unchanged. A null value
     * returns null.
     */
    public static String utf8Value(final String value, final boolean withExclusao) {
        final String acentos = "°ºªáàãâäÁÀÃÂÄéèêëÉÈÊËíìîïÍÌÎÏóòõôöÓÒÔÕÖúùûüÚÙÛÜçÇabcdefghijklmnopqrstuvxwyz";
        final String traducao = "ooaaaaaaAAAAAeeeeEEEEiiiiIIIIoooooOOOOOuuuuUUUUcCabcdefghijklmnopqrstuvxwyz";
        final char[] exclusao = new char[] { 34, 168, 96, 180, 94, 126 };
        String utf8 = "";
        int pos = 0;
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                // codePointAt is called with a char index, so both halves of a surrogate pair are
                // tested on their own.
                if (((value.codePointAt(i) < 160) || (value
                        .codePointAt(i) > 191))) {
                    final char caracter = value.charAt(i);
                    boolean charExclude = false;
                    if (withExclusao) {
	                    for (int c = 0; c < exclusao.length; c++) {
	                        if (caracter == exclusao[c]) {
	                        	charExclude = true;
	                        }
	                    }
                    }
                    if (!charExclude) {
						// pos is the index shared by acentos and traducao, so the two strings must
						// stay aligned one for one.
						pos = acentos.indexOf(caracter);
						if (pos > -1) {
						    utf8 += traducao.charAt(pos);
						} else {
						    utf8 += (value.charAt(i));
						}
					}
                }
            }
            return utf8;
        } else {
            return null;
        }
    }
    
    /**
     * Salva um arquivo xml de erro com a mensagem e o detalhe informados
     */
    public static void saveXmlRetorno(final String dirSave, final String arquivo, final String mensagem, final String detalhe) {
        // Any failure, including a bad directory, is logged and swallowed, so callers get no sign
        // that the file was not written.
        try {
        	final File diretorio = new File(dirSave);
            if (!diretorio.exists()) {
                diretorio.mkdirs();
            }
        	// The output name is dirSave + id + "-erro.xml" joined with no separator, so dirSave
        	// must end with one.
        	String id = getIdFile(arquivo);
            try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dirSave
            		+ id
                    + "-erro.xml"), "ISO-8859-1"))) {
                file.write("<erro>");
                // A null mensagem or detalhe comes back from utf8Value as null, and the
                // concatenation writes the text "null".
                file.write("<item>"
                        + utf8Value(mensagem) + "</item>");
                file.write("<detalhe>"
                        + utf8Value(detalhe) + "</detalhe>");
                file.write("</erro>");
            }
        } catch (final Exception e) {
        	LOG.error("| NfeUtils.saveXmlRetorno(): ", e);
        }
    }

    /**
     * Salvar o arquivo xml no caminho especificado
     */
    public static void saveXml(String conteudoXml, final String dirSave, String caminhoArquivo) throws IOException {
        // The file is written in ISO-8859-1, the same charset lerXml reads it with; an existing
        // file is overwritten.
        final File diretorio = new File(dirSave);
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }
        if (conteudoXml == null || "".equals(conteudoXml)) {
            conteudoXml = "Sem conteudo.";
        }
        // o caminho pode vir todo em minúsculas: em disco que diferencia maiúsculas, a pasta é a de dirSave
        if (caminhoArquivo.toLowerCase().startsWith(dirSave.toLowerCase())) {
            // Example: dirSave "/Dados/Xml/" and caminhoArquivo "/dados/xml/a.xml" give
            // "/Dados/Xml/a.xml".
            caminhoArquivo = dirSave + caminhoArquivo.substring(dirSave.length());
        }
        try (Writer file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(caminhoArquivo), "ISO-8859-1"))) {
            file.write(conteudoXml);
        }
    }
    
    /**
     * Lower-cases the name and removes every known suffix. Longer suffixes come before the shorter
     * ones they end with, so "123-MDFE-ENV-LOT.XML" becomes "123" and not "123-mdfe". replaceAll
     * takes regular expressions, so each "." matches any character, and a match is removed
     * wherever it appears, not only at the end.
     */
    public static String getIdFile(String nomeFile) {
    	nomeFile = nomeFile.toLowerCase();
    	nomeFile = nomeFile.
    			replaceAll("-mdfe-env-lot.xml","").
    			replaceAll("-mdfe-eve.xml","").
    			replaceAll("-mdfe-ped-rec.xml","").
    			replaceAll("-mdfe-ped-sit.xml","").
    			
    			replaceAll("-gnre-env-lot.xml","").
    			replaceAll("-gnre-rec.xml","").
    			replaceAll("-gnre-ped-rec.xml","").
    			replaceAll("-gnre-pro-rec.xml","").
    			replaceAll("-gnre-cfg-con.xml","").
    			replaceAll("-gnre-cfg-ret.xml","").
    			replaceAll("-down-ped.xml","").
    			        	
	        
	        replaceAll("-env-lot.xml","").
	        replaceAll("-ped-rec.xml","").
	        replaceAll("-pro-rec.xml","").	        
	        replaceAll("-ped-can.xml","").
	        replaceAll("-ped-inu.xml","").
	        replaceAll("-ped-sit.xml","").
	        replaceAll("-ped-sta.xml","").	        
	        replaceAll("-env-eve.xml","").	    
			        
			replaceAll("-proc-cte.xml","").
			replaceAll("-cte-eve.xml","").		
			
			replaceAll("-nfse-env-lot.xml","").
			
	        replaceAll("-can-eve.xml","").
	        replaceAll("-sit.xml","").
	        replaceAll("-inu.xml","").
	        replaceAll("-can.xml","").
	        replaceAll("-den.xml","").	        
	        replaceAll("-rec.xml","").
	        replaceAll("-nfe.xml","").
	        replaceAll("-sta.xml","");
    			
        return nomeFile;
	}
    
    /**
     * Takes the first 14 characters of the file name, without its directory. A shorter name throws
     * StringIndexOutOfBoundsException, which is rethrown as NfeException with the same message.
     */
    public static String getCnpj(String arquivo) throws NfeException {
		try {
			File file  = new File(arquivo);
			return file.getName().substring(0,14);
		} catch (Exception e) {
			throw new NfeException(e.getMessage());
		}
	}
    
    /**
     * Returns the name, not the path, of the least recently modified regular file whose
     * upper-cased name ends with any of the given suffixes, or "" when none match.
     */
    public static String fileOld(String diretorio, String... endWith) {
    	String fileOld  = "";
    	String nomeArquivo = "";
    	long   lData	= 0;
    	
    	File file = new File(diretorio);
		File[] files = file.listFiles();
		for (int i=0; i<files.length; i++) {
			nomeArquivo = files[i].getName().toUpperCase();								
			for (String fim : endWith)
				if (files[i].isFile() && nomeArquivo.endsWith(fim.toUpperCase()))
					if (files[i].lastModified() < lData || lData == 0) {
						lData = files[i].lastModified();
						fileOld = files[i].getName();
					}
		}							
		
		return fileOld;
    }
    
    /**
	 * Carregar os dados do certificado digital e senha para acessar ao mesmo
	 * baseado no tipo do certificado
	 * 
	 * @throws UtilsException
	 */
	public static void loadA3Certificates(Emitente emitente, URL url, TypeDocument typeDocument) throws UtilsException {
		try {
			// For CT-e only, the JVM key store is set to the PKCS11 type, with the provider name
			// chosen by A3 card or token.
			if (typeDocument == TypeDocument.CTE) {
				System.setProperty("javax.net.ssl.keyStore", "NONE");			
				System.setProperty("javax.net.ssl.keyStoreType", "PKCS11");
				if (ConfigServices.tipoCertif(emitente) == Const.TPCERT_A3_CARTAO)
					System.setProperty("javax.net.ssl.keyStoreProvider", "SunPKCS11-SmartCard");
				else if (ConfigServices.tipoCertif(emitente) == Const.TPCERT_A3_TOKEN)
					System.setProperty("javax.net.ssl.keyStoreProvider", "SunPKCS11-eToken");	
			}							
			
			// The returned file is used as a trust store; when it is null, no key store or socket
			// factory is loaded and the method returns normally.
			final File cert = CertUtil.get(url.getHost(), Const.SSL_PORT, true, typeDocument, emitente.getCnpj());			
			if (cert != null) {
				if (typeDocument == TypeDocument.CTE) {
					System.setProperty("javax.net.ssl.trustStoreType", "JKS");
					System.setProperty("javax.net.ssl.trustStore", cert.getAbsolutePath());
				}			
				
				final char[] pin = emitente.getSenha().toCharArray();
				
				// The issuer's password doubles as the A3 PIN; the key store and trust store path
				// go to SocketFactoryDinamico.load.
				final KeyStore keyStore = KeyStoreFactory.instanceOfA3(emitente, pin);
				
				SocketFactoryDinamico.load(keyStore, pin, cert.getAbsolutePath());
			}
		} catch (UtilsException e) {
			throw e;
		} catch (Exception e) {
			LOG.error("| UtilsBase.loadA3Certificates(): ", e);
			throw new UtilsException(e.toString());
		}		
	}

	
	public static void loadA1Certificates(Emitente emitente, URL url, TypeDocument typeDocument) throws UtilsException {
		try {
			// GNRE and NFS-e rely on the JVM's default SSL properties instead of
			// SocketFactoryDinamico. Old key store and trust store values are cleared, then the
			// PKCS12 certificate file and password of this issuer are set.
			if (isTypeDocumentGNReNFSe(typeDocument)) {
			//GNRE - NFSE
				System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");		
				Security.addProvider(Security.getProvider("SunJSSE"));
				System.setProperty("javax.net.ssl.keyStoreType","PKCS12");
				System.clearProperty("javax.net.ssl.keyStore");
				System.clearProperty("javax.net.ssl.keyStorePassword");
				System.clearProperty("javax.net.ssl.trustStore");
				System.setProperty("javax.net.ssl.keyStore", emitente.getCertificado());
				System.setProperty("javax.net.ssl.keyStorePassword", emitente.getSenha());
			}		
			
			LOG.info("| Host: " + url.toString()); 
			// For GNRE or NFS-e the returned file becomes the JVM trust store; for other types it
			// goes to SocketFactoryDinamico with a key store built from the A1 file. A null file
			// leaves the properties set above in place and skips the rest.
			final File cert = CertUtil.get(url.getHost(), Const.SSL_PORT, true, typeDocument, emitente.getCnpj());
			if (cert != null) {
				if (isTypeDocumentGNReNFSe(typeDocument)) {
				//GNRE - NFSE
					System.setProperty("javax.net.ssl.trustStoreType", "JKS");
					System.setProperty("javax.net.ssl.trustStore", cert.getAbsolutePath());
				} else {
					final char[] pin = emitente.getSenha().toCharArray();
					
					KeyStore keyStore = KeyStoreFactory.instanceOfA1(emitente, pin);
					
					SocketFactoryDinamico.load(keyStore, pin, cert.getAbsolutePath());
				}
			}
		} catch (UtilsException e) {
			throw e;
		} catch (Exception e) {
			LOG.error("| UtilsBase.loadA1Certificates(): ", e);
			throw new UtilsException(e.toString());
		}
	}
	
	/**
	 * True only for GNRE and NFSE.
	 */
	private static boolean isTypeDocumentGNReNFSe(TypeDocument typeDocument) {
		if (TypeDocument.GNRE == typeDocument || TypeDocument.NFSE == typeDocument)
			return true;
		else
			return false;
	}	
	
	/**
	 * Carregar os dados do certificado digital e senha para acessar ao mesmo
	 * baseado no tipo do certificado
	 * 
	 * @throws UtilsException
	 */	
	public static void loadCertificado(Emitente emitente, URL url, TypeDocument typeDocument) throws UtilsException {
		// Certificate types other than A3 card, A3 token, and A1 file load nothing and raise no
		// error.
		if (ConfigServices.tipoCertif(emitente) == Const.TPCERT_A3_CARTAO || ConfigServices.tipoCertif(emitente) == Const.TPCERT_A3_TOKEN) {
			loadA3Certificates(emitente, url, typeDocument);
		} else if (ConfigServices.tipoCertif(emitente) == Const.TPCERT_A1_ARQUIVO) {
			loadA1Certificates(emitente, url, typeDocument);
		}
	}
	
	/**
	 * readLine drops line terminators, so lines are joined with nothing between them.
	 */
	public static String lerXml(String caminhoArquivo) throws IOException {
		String linha = "";
		final StringBuilder xml = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(caminhoArquivo), "ISO-8859-1"))) {
			while ((linha = in.readLine()) != null) {
				xml.append(linha);
			}
		}
		return xml.toString();
	}

	/**
	 * The parser validates against the XSD passed as the schemaSource attribute. Schema errors are
	 * collected by HandlerValidaXml, not thrown, and come back as the returned list, which is
	 * empty when the document is valid. Parse or configuration failures are logged and rethrown as
	 * a plain Exception holding the original toString text.
	 */
	public static List<String> validateXml(String xml, String xsd) throws Exception {
		final HandlerValidaXml handlerValidaXml = new HandlerValidaXml();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", false);
		// the document itself may not declare a DOCTYPE (no external entities)
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setNamespaceAware(true);
		factory.setValidating(true);
		factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage","http://www.w3.org/2001/XMLSchema");
		factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource", xsd);
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
			builder.setErrorHandler(handlerValidaXml);
		} catch (ParserConfigurationException ex) {
			LOG.error("| UtilsBase.validateXml(): ", ex);
			throw new Exception(ex.toString());
		}
		try {
			// getBytes uses the platform default charset.
			Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
			Node rootNode = document.getFirstChild();
			LOG.info("| Validando Node: " + rootNode.getNodeName());
			return handlerValidaXml.getListError();
		} catch (Exception ex) {
			LOG.error("| UtilsBase.validateXml(): ", ex);
			throw new Exception(ex.toString());
		}
	}
	
	/**
	 * A3 types get a SunPKCS11 provider configured from the card or token config file, which is
	 * created first if absent; every other type returns null.
	 */
	public static java.security.Provider getProvider(Emitente emitente) throws IOException {
		if (ConfigServices.tipoCertif(emitente) == Const.TPCERT_A3_CARTAO) {
			final File confA3 = new File(Const.SMARTCARD_CFG);
			if (!confA3.exists()) {
				/**
				 * Verificar o arquivo de configuracao, caso nao exista deve ser
				 * criado de acordo com o tipo de certificado A3.
				 */
				createConfigA3(Const.TPCERT_A3_CARTAO);
			}
			// Provider.configure returns a new configured provider instance, built here from the
			// config file path.
			return Security.getProvider("SunPKCS11").configure(Const.SMARTCARD_CFG);
		} else if (ConfigServices.tipoCertif(emitente) == Const.TPCERT_A3_TOKEN) {
			final File confA3 = new File(Const.TOKEN_CFG);
			if (!confA3.exists()) {
				/**
				 * Verificar o arquivo de configuracao, caso nao exista deve ser
				 * criado de acordo com o tipo de certificado A3.
				 */
				createConfigA3(Const.TPCERT_A3_TOKEN);
			}
			return Security.getProvider("SunPKCS11").configure(Const.TOKEN_CFG);
		}
		return null;
	}
	
	/**
	 * Writes the PKCS#11 config for the given A3 type, overwriting any existing file; other values
	 * write nothing.
	 */
	public static void createConfigA3(int tipoA3) throws IOException {
		if (tipoA3 == Const.TPCERT_A3_CARTAO) {
			try (Writer fileConfig = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(Const.SMARTCARD_CFG), "ISO-8859-1"))) {
				fileConfig.write("name = SmartCard\r\n");
				fileConfig.write("library = c:\\windows\\system32\\aetpkss1.dll\r\n");
				fileConfig.flush();
			}
		} else if (tipoA3 == Const.TPCERT_A3_TOKEN) {
			try (Writer fileConfig = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(Const.TOKEN_CFG), "ISO-8859-1"))) {
				fileConfig.write("name = eToken\r\n");
				fileConfig.write("library = c:\\windows\\system32\\eTpkcs11.dll\r\n");
				fileConfig.write("showInfo = true");
				fileConfig.flush();
			}
		}
	}
	
	/**
	 * Ends the JVM with status 0.
	 */
	public static void closeApplication() {
		System.exit(0);
	}
}
