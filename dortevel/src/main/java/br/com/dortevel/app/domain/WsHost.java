/*
 * Carries one set of web service addresses as mutable URL properties, filled by builders such as
 * CteMG and read by the code that sends requests. Each getter returns null until its setter has
 * run. Getters hand back the stored URL object directly, and setters overwrite with no check, so a
 * null argument is stored as is.
 */
package br.com.dortevel.app.domain;

import java.net.URL;

public class WsHost {
	private URL autorizacao;
	private URL retAutorizacao;
	private URL inutilizacao;
	private URL cancelamento;
	private URL consultaProtocolo;
	private URL statusServico;
	private URL consultaCadastro;
	private URL recepcaoEvento;
	/**
	 * None of the Cte builders shown set configuracao or host, so on the WsHost objects they
	 * return these two getters give null.
	 */
	private URL configuracao;
	private URL recepcaoOS;
	private URL host;

	public URL getAutorizacao() {
		return autorizacao;
	}

	public void setAutorizacao(URL autorizacao) {
		this.autorizacao = autorizacao;
	}

	public URL getRetAutorizacao() {
		return retAutorizacao;
	}

	public void setRetAutorizacao(URL retAutorizacao) {
		this.retAutorizacao = retAutorizacao;
	}

	/**
	 * The inutilizacao, consultaProtocolo and statusServico accessors are final, so subclasses can
	 * override the others but not these.
	 */
	public final URL getInutilizacao() {
		return inutilizacao;
	}

	public final void setInutilizacao(URL inutilizacao) {
		this.inutilizacao = inutilizacao;
	}

	public URL getCancelamento() {
		return cancelamento;
	}

	public void setCancelamento(URL cancelamento) {
		this.cancelamento = cancelamento;
	}

	public final URL getConsultaProtocolo() {
		return consultaProtocolo;
	}

	public final void setConsultaProtocolo(URL consultaProtocolo) {
		this.consultaProtocolo = consultaProtocolo;
	}

	public final URL getStatusServico() {
		return statusServico;
	}

	public final void setStatusServico(URL statusServico) {
		this.statusServico = statusServico;
	}

	public URL getConsultaCadastro() {
		return consultaCadastro;
	}

	public void setConsultaCadastro(URL consultaCadastro) {
		this.consultaCadastro = consultaCadastro;
	}

	public URL getRecepcaoEvento() {
		return recepcaoEvento;
	}

	public void setRecepcaoEvento(URL recepcaoEvento) {
		this.recepcaoEvento = recepcaoEvento;
	}

	public URL getConfiguracao() {
		return configuracao;
	}

	public void setConfiguracao(URL configuracao) {
		this.configuracao = configuracao;
	}

	public URL getRecepcaoOS() {
		return recepcaoOS;
	}

	public void setRecepcaoOS(URL recepcaoOS) {
		this.recepcaoOS = recepcaoOS;
	}

	public URL getHost() {
		return host;
	}

	public void setHost(URL host) {
		this.host = host;
	}
}
