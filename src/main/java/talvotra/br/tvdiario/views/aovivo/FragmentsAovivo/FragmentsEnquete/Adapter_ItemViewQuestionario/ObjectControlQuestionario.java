/*
 * Pairs one poll answer with a winner flag for the list adapter. vencedor starts false, and the
 * fragment sets it to true for every answer whose percentage no other answer exceeds.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

import talvotra.br.tvdiario.objetos.RespostaEnquete;

public class ObjectControlQuestionario {
    boolean vencedor;
    private RespostaEnquete respostas;

    public ObjectControlQuestionario(RespostaEnquete respostas) {
        this.respostas = respostas;
    }

    public boolean isVencedor() {
        return vencedor;
    }

    public void setVencedor(boolean vencedor) {
        this.vencedor = vencedor;
    }

    public RespostaEnquete getRespostas() {
        return respostas;
    }

    public void setRespostas(RespostaEnquete respostas) {
        this.respostas = respostas;
    }
}
