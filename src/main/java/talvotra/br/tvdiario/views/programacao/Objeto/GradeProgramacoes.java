/*
 * Holds one schedule entry together with its program, as the element type of the list shown by
 * AdapterListProgramacao; both references come from the constructor and can be replaced through
 * the setters, with no checks.
 */
package talvotra.br.tvdiario.views.programacao.Objeto;

import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.objetos.Programas;

public class GradeProgramacoes {

    private Programacoes programacoes;

    private Programas programas;

    public GradeProgramacoes(Programacoes programacoes, Programas programas) {
        this.programacoes = programacoes;
        this.programas = programas;
    }

    public Programacoes getProgramacoes() {
        return programacoes;
    }

    public void setProgramacoes(Programacoes programacoes) {
        this.programacoes = programacoes;
    }

    public Programas getProgramas() {
        return programas;
    }

    public void setProgramas(Programas programas) {
        this.programas = programas;
    }
}
