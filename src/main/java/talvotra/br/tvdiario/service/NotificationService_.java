/*
 * Subclass that wires the cookie helper and REST client from an Android Context. getInstance_
 * creates a new instance on each call, and rebind rewires both fields for a new Context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;

import talvotra.br.tvdiario.cloud.NotificationCloud_;
import talvotra.br.tvdiario.utils.CookieUtils_;

public final class NotificationService_
    extends NotificationService
{

    private Context context_;

    private NotificationService_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationService_ getInstance_(Context context) {
        return new NotificationService_(context);
    }

    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        notificationCloud = new NotificationCloud_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
