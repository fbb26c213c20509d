/*
 * Lets AdapterPlaylist tell its host screen that a row was deleted or that the screen should
 * reload.
 */
package talvotra.br.tvdiario.views.minha_playlist;

public interface IRemoverItemLista {
    void removeuItemLista();
    void atualizarTela();
}
