/*
 * Mutable holder for one emitente's settings, with plain getters and setters and no checks. Assina
 * reads the password and passes the whole object on to build the key store used for signing.
 */
package br.com.dortevel.app.domain;

/**
 * Dados de um emitente configurado: CNPJ, certificado digital, senha, estado (UF) e chave do portal
 */
public class Emitente {

	private String cnpj;
	private String certificado;
	/**
	 * Assina turns a null value into an empty PIN. It uses that PIN both to open the key store and
	 * to read the private key.
	 */
	private String senha;
	private String estado;
	/**
	 * This is an int, so it stays 0 until it is set.
	 */
	private int tipCertificado;
	private String chave;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCertificado() {
		return certificado;
	}

	public void setCertificado(String certificado) {
		this.certificado = certificado;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public int getTipCertificado() {
		return tipCertificado;
	}

	public void setTipCertificado(int tipCertificado) {
		this.tipCertificado = tipCertificado;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}
}
