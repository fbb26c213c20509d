/*
 * Groups the data for one contact message: the form fields, an optional image stream and an
 * integer identifier, all set together by the constructor. The class only holds the stream; it
 * never reads or closes it, so whoever consumes it must close it.
 */
package talvotra.br.tvdiario.objetos;

import java.io.InputStream;

public class Contato 
{
	

	FaleConoscoDados params;
	Integer identificador;
	InputStream imageInputStream;
	/**
	 * The int identifier is autoboxed into the Integer field, so a Contato built here never has a
	 * null identifier.
	 */
	public Contato(FaleConoscoDados params, InputStream imageInputStream,
			int identificador) 
	{
		 this.params = params;
		 this.identificador = identificador;
		 this.imageInputStream = imageInputStream;
	}
	public FaleConoscoDados getParams() {
		return params;
	}
	public void setParams(FaleConoscoDados params) {
		this.params = params;
	}
	public InputStream getImageInputStream() {
		return imageInputStream;
	}
	public void setImageInputStream(InputStream imageInputStream) {
		this.imageInputStream = imageInputStream;
	}
	public Integer getIdentificador() {
		return identificador;
	}
	public void setIdentificador(Integer identificador) {
		this.identificador = identificador;
	}
	
	

}
