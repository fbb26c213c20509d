/*
 * Callback that tells a chat screen whether an animation has finished.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat;

public interface IListenerChat {
    void callBackAnimation(boolean isAnimationFinish);
}
