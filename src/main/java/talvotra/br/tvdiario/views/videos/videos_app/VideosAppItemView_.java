/*
 * Inflates the item layout into this view once and then binds the image, title and subtitle
 * fields. The constructor registers the view with its own notifier; onFinishInflate inflates the
 * layout on its first call and notifies, which runs onViewChanged. build creates the view in code
 * and calls onFinishInflate itself, because no layout inflation triggers it.
 */
package talvotra.br.tvdiario.views.videos.videos_app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * View.findViewById is final and generic on current Android, so this view cannot itself be the
 * HasViews handed to the notifier; a small HasViews delegating to it is handed instead.
 */
public final class VideosAppItemView_
    extends VideosAppItemView
    implements OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate and bind only on its first call; later calls go straight to
     * the parent.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VideosAppItemView_(Context context) {
        super(context);
        init_();
    }

    public static VideosAppItemView build(Context context) {
        VideosAppItemView_ instance = new VideosAppItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_video_especial, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    return VideosAppItemView_.this.findViewById(id);
                }

            }
            );
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current just long enough for registration to land on it,
        // then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageEspecial = ((NetworkImageView) hasViews.findViewById(R.id.imageEspecial));
        tituloEspecial = ((TextView) hasViews.findViewById(R.id.tituloEspecial));
        subtituloEspecial = ((TextView) hasViews.findViewById(R.id.subtituloEspecial));
    }

}
