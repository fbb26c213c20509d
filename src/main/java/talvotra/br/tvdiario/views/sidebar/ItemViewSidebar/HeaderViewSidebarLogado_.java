/*
 * Builds a drawer header view: it inflates sidebar_header_logado_layout into itself and binds the
 * photo and name views to the inherited fields. The constructor registers the listener on this
 * instance's notifier. build then calls onFinishInflate, which inflates once and notifies, and
 * onViewChanged assigns the fields. Without that call the fields stay unset.
 */
package talvotra.br.tvdiario.views.sidebar.ItemViewSidebar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound. View.findViewById is final, so the notifier gets a small HasViews that looks up in this
 * view.
 */
public final class HeaderViewSidebarLogado_ extends HeaderViewSidebarLogado implements OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call, from build or from XML inflation, from adding the
     * layout's children again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderViewSidebarLogado_(Context context) {
        super(context);
        init_();
    }

    public static HeaderViewSidebarLogado build(Context context) {
        HeaderViewSidebarLogado_ instance = new HeaderViewSidebarLogado_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view, so lookups through this view find them.
            inflate(getContext(), R.layout.sidebar_header_logado_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return HeaderViewSidebarLogado_.this.findViewById(id);
                }
            });
        }
        // The superclass hook runs after the binding, so it sees the fields already set.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the listener on it,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Searches this view's children; an id missing from the layout leaves its field null.
        fotoUsuario = ((CircleImageView) hasViews.findViewById(R.id.foto_usuario));
        nomeIcone = ((TextView) hasViews.findViewById(R.id.nome_Header));
    }

}
