/*
 * Builds one row of the social-network login list. The constructor registers the view with its own
 * notifier, and build() inflates the row layout. Binding stores the logo, network name and
 * logged-in user name, and wires a click on the row container to clicarRede. backGround sends its
 * base body to a background executor. Use build(), because the constructor alone leaves the layout
 * uninflated and the fields unset.
 */
package talvotra.br.tvdiario.views.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound.
 */
public final class ItemViewRedeSociais_ extends ItemViewRedeSociais implements OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemViewRedeSociais_(Context context) {
        super(context);
        init_();
    }

    public static ItemViewRedeSociais build(Context context) {
        ItemViewRedeSociais_ instance = new ItemViewRedeSociais_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_lista_redesocial_login, this);
            // View.findViewById is final and generic on current platforms, so the lookups go
            // through a small HasViews that delegates to this view.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return ItemViewRedeSociais_.this.findViewById(id);
                }
            });
        }
        // Called on every invocation, after binding on the first one.
        super.onFinishInflate();
    }

    private void init_() {
        // Only the registration is wrapped; this view obtains no helpers, so the swap just routes
        // the listener to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        logoRedeSocialImageView = ((ImageView) hasViews.findViewById(R.id.logoRedeSocialImageView));
        nomeRedeSocialTextView = ((TextView) hasViews.findViewById(R.id.nomeRedeSocialTextView));
        nomeUsuarioLogado = ((TextView) hasViews.findViewById(R.id.nomeUsuarioLogado));
        {
            // If the layout lacks this id, nothing here installs a click handler for the row.
            View view = hasViews.findViewById(R.id.relativeItem);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs on the main thread, as click callbacks do, so clicarRede may touch
                        // views directly.
                        clicarRede();
                    }
                }
                );
            }
        }
    }

    @Override
    public void backGround() {
        // Queued with zero delay and executed off the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ItemViewRedeSociais_.super.backGround();
                } catch (Throwable e) {
                    // Forwards the failure to the default handler so the process's crash policy
                    // applies.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
