/*
 * Callback through which a schedule item reports a successful schedule or unschedule request.
 */
package talvotra.br.tvdiario.views.programacao;

public interface ListenerAtualizarBanco {
    void atualizarBanco(int id, boolean response);
}
