/*
 * Plain holder for five text values filled through setters. It has no JSON or database
 * annotations, so these values are never stored as a table row.
 */
package talvotra.br.tvdiario.objetos;

/**
 * Text fields of a contact message; sent as the text parts of the multipart request.
 */
public class FaleConoscoDados {

	/**
	 * The fields have package access, so code in this package can read them without the getters.
	 */
	String nome;
	String assunto;
	String email;
	String texto;
	String token;

	public FaleConoscoDados() {
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
