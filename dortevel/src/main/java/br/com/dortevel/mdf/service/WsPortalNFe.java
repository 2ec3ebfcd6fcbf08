/*
 * Archives NF-e XML on a remote SOAP service and downloads it again. Every call is authenticated
 * by the emitter's CNPJ and key. Both methods create a new Auth and a generated client bound to a
 * WSDL URL built from Config.HOST_ARQUIVAMENTO. They return the string the service answers, and no
 * state is shared between calls.
 */
package br.com.dortevel.mdf.service;

import br.com.velroria.portalnfe.ws.arquivar.Auth;
import br.com.velroria.portalnfe.ws.arquivar.RecepcaoNFe;
import br.com.velroria.portalnfe.ws.arquivar.RecepcaoNFeService;
import br.com.velroria.portalnfe.ws.download.DownloadNFe;
import br.com.velroria.portalnfe.ws.download.DownloadNFeService;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.NfeException;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;

public class WsPortalNFe {
	
	/**
	 * A WebServiceException during client creation or the call, and a malformed host URL, are both
	 * turned into NfeException with a message naming the likely configuration problem.
	 */
	public String arquivar(Emitente emitente, String xml) throws NfeException, MalformedURLException {
		try {
			Auth auth = new Auth();
			auth.setCnpj(emitente.getCnpj());
			auth.setHashId(emitente.getChave());

			URL url = new URL("https://" + Config.HOST_ARQUIVAMENTO + "/nfe/recepcaonfe?wsdl");
			QName qName = new QName("http://arquivar.ws.portalnfe.velroria.com.br/", "RecepcaoNFeService");

			// The explicit URL and QName make the client read its WSDL from the configured host;
			// the QName must equal the service name that WSDL declares.
			RecepcaoNFeService recepcaoNFeService = new RecepcaoNFeService(url, qName);
			RecepcaoNFe recepcaoNFe = recepcaoNFeService.getRecepcaoNFePort();
			
			return recepcaoNFe.arquivarNFe(auth, xml);
			
		} catch (WebServiceException e) {
			throw new NfeException("Problemas no envio, verifique a configuracao do Host Portal NF-e ou o link de Acesso Internet.");
		} catch (MalformedURLException e1) {
			throw new NfeException("Host Portal NF-e invalido.");
		}
	}
	
	/**
	 * No exception is caught: URL and web service failures propagate as thrown. The fully
	 * qualified Auth is the download package's own type, distinct from the arquivar one imported
	 * above.
	 */
	public String download(Emitente emitente, String xml) throws MalformedURLException {
		br.com.velroria.portalnfe.ws.download.Auth auth = new br.com.velroria.portalnfe.ws.download.Auth();
		auth.setCnpj(emitente.getCnpj());
		auth.setHashId(emitente.getChave());
		
		URL url = new URL("https://" + Config.HOST_ARQUIVAMENTO + "/nfe/downloadnfe?wsdl");
		QName qName = new QName("http://download.ws.portalnfe.velroria.com.br/", "DownloadNFeService");
		
		DownloadNFeService downloadNFeService = new DownloadNFeService(url, qName);
		DownloadNFe downloadNFe = downloadNFeService.getDownloadNFePort();
		
		return downloadNFe.downloadNFe(auth, xml);
	}

}
