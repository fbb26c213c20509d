package talvotra.br.tvdiario.utils.login.compartilhar;

import java.util.List;

/**
 * Source of share targets. Item names also act as keys that CompartilharUtils matches on click.
 */
public interface IListarRedes {
    /**
     * Lista redes sociais.
     *
     * @return lista de itens de compartilhamento
     */
    List<ItemCompartilhar> findAll();

}
