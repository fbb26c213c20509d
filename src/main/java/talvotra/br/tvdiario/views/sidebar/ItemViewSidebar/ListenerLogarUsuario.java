/*
 * Declares a callback taking a view plus pressed and logged-in flags, and a notice for when the
 * sidebar opens.
 */
package talvotra.br.tvdiario.views.sidebar.ItemViewSidebar;

import android.view.View;

public interface ListenerLogarUsuario {
    public void callback(View v, boolean pressed, boolean logado);
    public void sidebarOpen();
}
