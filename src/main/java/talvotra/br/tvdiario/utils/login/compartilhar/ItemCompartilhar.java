package talvotra.br.tvdiario.utils.login.compartilhar;

/**
 * One network of the share dialog: its shown name and its icon resource.
 */
public class ItemCompartilhar {

    private String nome;
    private int imagem;

    public ItemCompartilhar(String nome, int imagem) {
        this.nome = nome;
        this.imagem = imagem;
    }

    public String getNome() {
        return nome;
    }

    public int getImagem() {
        return imagem;
    }
}
