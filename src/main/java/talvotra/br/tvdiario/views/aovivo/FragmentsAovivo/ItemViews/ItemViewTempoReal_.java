/*
 * Builds one real-time news row by inflating fragment_ao_vivo_item_temporeal into itself. It binds
 * six views: the network image, its container, three TextViews and a play icon. It also makes a
 * tap on detalheNoticia call abrirNoticia. The constructor registers the row with its own
 * notifier. build() calls onFinishInflate, which inflates once and fires the notifier so
 * onViewChanged fills the fields. The click listener is set at the same moment as the fields, so
 * it exists only after inflation.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound.
 */
public final class ItemViewTempoReal_ extends ItemViewTempoReal implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    /**
     * Private notifier whose only job is to deliver the inflated layout to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemViewTempoReal_(Context context) {
        super(context);
        init_();
    }

    /**
     * The return type is the superclass, so callers can keep the row as ItemViewTempoReal.
     * Skipping build() leaves the row without children or bindings.
     */
    public static ItemViewTempoReal build(Context context) {
        ItemViewTempoReal_ instance = new ItemViewTempoReal_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_ao_vivo_item_temporeal, this);
            // View.findViewById is final here, so the notifier gets a HasViews that delegates to
            // this view.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return ItemViewTempoReal_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only around registration, so this row, and no other view
        // being built, listens on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageNoticia = ((NetworkImageView) hasViews.findViewById(R.id.imageNoticia));
        layoutImagemNoticia = ((RelativeLayout) hasViews.findViewById(R.id.layoutImagemNoticia));
        tituloNoticia = ((TextView) hasViews.findViewById(R.id.tituloNoticia));
        detalheNoticia = ((TextView) hasViews.findViewById(R.id.detalheNoticia));
        intervaloTempo = ((TextView) hasViews.findViewById(R.id.intervaloTempo));
        icone_videos_play = ((ImageView) hasViews.findViewById(R.id.icone_videos_play));
        // The listener is attached only when detalheNoticia is found, and only that view gets a
        // listener here. A tap elsewhere on the row does not reach abrirNoticia through this code.
        if (detalheNoticia != null) {
            detalheNoticia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    abrirNoticia();
                }
            }
            );
        }
    }

}
