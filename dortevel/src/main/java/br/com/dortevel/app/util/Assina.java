package br.com.dortevel.app.util;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.mdf.service.ConfigServices;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Assinatura digital (XML-DSig enveloped, RSA-SHA1, C14N) dos documentos fiscais com o certificado do emitente.
 */
public class Assina {

	private static final Logger LOG = Logger.getLogger(LogConst.MDF);
	private static final String C14N = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
	private static Assina instance;

	static {
		// base64 sem quebras de linha: o arquivo assinado e relido linha a linha e as assinaturas internas
		// (InfRps dentro do LoteRps) fazem parte do digest da externa
		System.setProperty("com.sun.org.apache.xml.internal.security.ignoreLineBreaks", "true");
	}

	private Assina() {
	}

	/**
	 * Lazy singleton; the method is synchronized so concurrent first calls create a single
	 * instance.
	 */
	public static synchronized Assina getInstance() {
		if (instance == null) {
			instance = new Assina();
		}
		return instance;
	}

	/**
	 * Assina cada elemento do XML que possui o atributo Id (infNFe, infInut, infEvento, InfRps, LoteRps...);
	 * a assinatura e incluida no elemento pai, logo apos o elemento assinado.
	 *
	 * @param tipo envi, canc, cnut, even, eveCTe, eveMDFe
	 * @param tag  documento assinado (NFe, CTe, CTeOS, MDFe, NFSe, evento)
	 */
	public String assinarXML(String xml, Emitente emitente, String tipo, String tag) throws Exception {
		// An A1 certificate is read from a file; any other type goes through the PKCS#11 (A3)
		// store.
		int tipoCertificado = ConfigServices.tipoCertif(emitente);
		LOG.info("| Assinatura (" + tipo + (tag != null ? "/" + tag : "") + ") tipo certificado: " + tipoCertificado);
		// A null password becomes an empty PIN rather than failing.
		char[] pin = emitente.getSenha() == null ? new char[0] : emitente.getSenha().toCharArray();
		KeyStore keyStore = tipoCertificado == Const.TPCERT_A1_ARQUIVO ? KeyStoreFactory.instanceOfA1(emitente, pin)
				: KeyStoreFactory.instanceOfA3(emitente, pin);
		// The key and the certificate come from the same alias, so the KeyInfo certificate matches
		// the signing key.
		String alias = aliasDaChave(keyStore);
		PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, pin);
		X509Certificate certificado = (X509Certificate) keyStore.getCertificate(alias);

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the getElementsByTagNameNS lookup of existing
		// Signature elements.
		dbf.setNamespaceAware(true);
		// Any input carrying a DOCTYPE is rejected with a parse exception.
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		List<Transform> transforms = new ArrayList<Transform>();
		// Enveloped must come first, so the signature being added is excluded from the digest
		// before canonicalization.
		transforms.add(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
		transforms.add(fac.newTransform(C14N, (TransformParameterSpec) null));
		KeyInfoFactory kif = fac.getKeyInfoFactory();
		// The KeyInfo carries only the signer's certificate, not a chain.
		KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(certificado))));

		List<String> ids = new ArrayList<String>();
		// Elements are visited in document order, parents before children. The root is skipped
		// because its signature would have no parent element to go in.
		NodeList todos = document.getElementsByTagName("*");
		for (int i = 0; i < todos.getLength(); i++) {
			Element elemento = (Element) todos.item(i);
			if (elemento.hasAttribute("Id") && elemento.getParentNode() instanceof Element) {
				ids.add(elemento.getAttribute("Id"));
			}
		}
		// A document with no Id to sign is an error, not a no-op.
		if (ids.isEmpty()) {
			throw new NfeException("Nenhum elemento com o atributo Id para assinar.");
		}
		// os internos primeiro (ex.: InfRps antes do LoteRps), para que a assinatura externa os inclua; antes de
		// assinar um elemento que ja contem assinaturas, o documento e relido, para que a externa seja calculada
		// sobre o XML como ele sera gravado
		Collections.reverse(ids);
		// Ids must be unique, because elementoComId returns the first element in document order
		// with that Id.
		for (String id : ids) {
			Element elemento = elementoComId(document, id);
			if (elemento.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").getLength() > 0) {
				// Reparsing also drops the Id registration, which is why setIdAttribute runs on
				// every iteration.
				document = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml(document).getBytes("UTF-8")));
				elemento = elementoComId(document, id);
			}
			// Without this, the "#id" reference cannot be resolved and sign() fails.
			elemento.setIdAttribute("Id", true);
			Reference ref = fac.newReference("#" + id, fac.newDigestMethod(DigestMethod.SHA1, null), transforms, null, null);
			SignedInfo si = fac.newSignedInfo(
					fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
					fac.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));
			// The signature is placed right after the signed element, or appended when that
			// element is the last child.
			DOMSignContext dsc = elemento.getNextSibling() == null ? new DOMSignContext(privateKey, elemento.getParentNode())
					: new DOMSignContext(privateKey, elemento.getParentNode(), elemento.getNextSibling());
			fac.newXMLSignature(si, keyInfo).sign(dsc);
		}

		return UtilsBase.normalizeXML(xml(document));
	}

	private static Element elementoComId(Document document, String id) {
		NodeList todos = document.getElementsByTagName("*");
		for (int i = 0; i < todos.getLength(); i++) {
			if (id.equals(((Element) todos.item(i)).getAttribute("Id"))) {
				return (Element) todos.item(i);
			}
		}
		// Only reached if an Id collected earlier is missing after a reparse.
		throw new IllegalStateException("Id " + id);
	}

	private static String xml(Document document) throws Exception {
		StringWriter out = new StringWriter();
		// Identity transform with default output settings.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
		return out.toString();
	}

	/**
	 * Entries holding only certificates are skipped. The first entry with a private key wins.
	 */
	private String aliasDaChave(KeyStore keyStore) throws Exception {
		Enumeration<String> aliases = keyStore.aliases();
		while (aliases.hasMoreElements()) {
			String alias = aliases.nextElement();
			if (keyStore.isKeyEntry(alias)) {
				return alias;
			}
		}
		throw new NfeException("Certificado Digital sem chave privada.");
	}
}
