/*
 * Builds one chat comment row by inflating item_listviews_chat_aovivo into itself and binding the
 * user photo, name and comment views. The constructor registers the row with its own notifier.
 * build() calls onFinishInflate, which inflates once and fires the notifier so onViewChanged
 * assigns the three fields. No listeners are added, so the row only displays data set on those
 * fields.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews;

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
 * bound.
 */
public final class ItemViewsComentario_ extends ItemViewsComentario implements OnViewChangedListener {

    /**
     * Guards against a second inflation. A repeat onFinishInflate call would otherwise add a
     * second copy of the layout's children and rebind the fields to that copy.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemViewsComentario_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a row made in code never gets it from the framework.
     * Without it, fotoUsuario, nomeUsuario and comentarioUsuario would stay null.
     */
    public static ItemViewsComentario build(Context context) {
        ItemViewsComentario_ instance = new ItemViewsComentario_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_listviews_chat_aovivo, this);
            // View.findViewById is final here, so the notifier gets a HasViews that delegates to
            // this view.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return ItemViewsComentario_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id in the layout leaves the matching field null. The casts assume the ids name
        // CircleImageView and TextView views.
        fotoUsuario = ((CircleImageView) hasViews.findViewById(R.id.foto_usuario));
        nomeUsuario = ((TextView) hasViews.findViewById(R.id.nome_usuario));
        comentarioUsuario = ((TextView) hasViews.findViewById(R.id.comentario_usuario));
    }

}
