/*
 * Holds one analytics hit, read only through getters. The two-argument constructor sets just the
 * action flag and screen name and leaves category, action and label null; the long constructor
 * chains to it first and then fills those three.
 */
package talvotra.br.tvdiario.utils;

/**
 * One analytics hit: a screen (isAcao false) or an event with category, action and label.
 */
public class StaticObjectAnalytic {

    /**
     * Selects how the hit is read: false means only nomeTela matters, true means the category,
     * action and label describe the event.
     */
    private boolean isAcao;
    private String nomeTela;
    private String categoria;
    private String acao;
    private String rotulo;

    public StaticObjectAnalytic(boolean isAcao, String nomeTela) {
        this.isAcao = isAcao;
        this.nomeTela = nomeTela;
    }

    public StaticObjectAnalytic(boolean isAcao, String nomeTela, String categoria, String acao, String rotulo, Long valor) {
        this(isAcao, nomeTela);
        this.categoria = categoria;
        this.acao = acao;
        this.rotulo = rotulo;
    }

    public boolean isAcao() {
        return isAcao;
    }

    public String getNomeTela() {
        return nomeTela;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getAcao() {
        return acao;
    }

    public String getRotulo() {
        return rotulo;
    }
}
