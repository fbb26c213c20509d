/*
 * Declares a single callback for starting a share action with Google.
 */
package talvotra.br.tvdiario.views.login.adapter;

public interface ICompartilharGoogle {
    void compartilharGoogle();
}
