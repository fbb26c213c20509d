/*
 * Callback contract with a single method that takes and returns nothing.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete;

public interface IlistenerComentarioEnquete {
    void callbackEnquete();
}
