/*
 * Callback pair for reporting success or failure, each with a message string.
 */
package talvotra.br.tvdiario.utils;

public interface ListenerContact {
    void OnSucess(String message);
    void OnFailed(String message);
}
