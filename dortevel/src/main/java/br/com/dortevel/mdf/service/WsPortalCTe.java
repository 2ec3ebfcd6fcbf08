/*
 * Sends CT-e XML to a remote archiving SOAP service and fetches it back. Each call authenticates
 * with the emitter's CNPJ and key. Each method builds a fresh Auth and points a generated service
 * client at a WSDL URL formed from Config.HOST_ARQUIVAMENTO. It then returns the service's string
 * reply; nothing is kept between calls.
 */
package br.com.dortevel.mdf.service;

import br.com.velroria.portalnfe.ws.arquivar.Auth;
import br.com.velroria.portalnfe.ws.arquivar.RecepcaoCTe;
import br.com.velroria.portalnfe.ws.arquivar.RecepcaoCTeService;
import br.com.velroria.portalnfe.ws.download.DownloadCTe;
import br.com.velroria.portalnfe.ws.download.DownloadCTeService;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.NfeException;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;

public class WsPortalCTe {
	
	/**
	 * Both failure kinds become NfeException with a user-facing message: a WebServiceException
	 * from building the client or calling it, and a MalformedURLException when the configured host
	 * does not form a valid URL.
	 */
	public String arquivar(Emitente emitente, String xml) throws NfeException {
		try {
			Auth auth = new Auth();
			auth.setCnpj(emitente.getCnpj());
			auth.setHashId(emitente.getChave());

			URL url = new URL("https://" + Config.HOST_ARQUIVAMENTO + "/nfe/recepcaocte?wsdl");
			QName qName = new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoCTeService");

			// The client is given an explicit URL and QName, so the WSDL is read from the
			// configured host; the QName has to match the service name declared in that WSDL.
			RecepcaoCTeService recepcaoCTeService = new RecepcaoCTeService(url, qName);
			RecepcaoCTe recepcaoCTe = recepcaoCTeService.getRecepcaoCTePort();
			
			return recepcaoCTe.arquivarCTe(auth, xml);
			
		} catch (WebServiceException e) {
			throw new NfeException("Problemas no envio, verifique a configuracao do Host Portal NF-e ou o link de Acesso Internet.");
		} catch (MalformedURLException e1) {
			throw new NfeException("Host Portal NF-e invalido.");
		}
	}
	
	/**
	 * Nothing is caught here, unlike arquivar: a malformed host URL or a WebServiceException
	 * reaches the caller unwrapped. The download package has its own Auth type, hence the fully
	 * qualified name.
	 */
	public String download(Emitente emitente, String xml) throws MalformedURLException {
		br.com.velroria.portalnfe.ws.download.Auth auth = new br.com.velroria.portalnfe.ws.download.Auth();
		auth.setCnpj(emitente.getCnpj());
		auth.setHashId(emitente.getChave());
		
		URL url = new URL("https://" + Config.HOST_ARQUIVAMENTO + "/nfe/downloadcte?wsdl");
		QName qName = new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadCTeService");
		
		DownloadCTeService downloadNFeService = new DownloadCTeService(url, qName);
		DownloadCTe downloadCTe = downloadNFeService.getDownloadCTePort();
		
		return downloadCTe.downloadCTe(auth, xml);
	}

}
