/*
 * Wires the main sidebar screen around SidebarActivity. onCreate fills the service and helper
 * fields, runs the base onCreate, then sets sidebar_activity_layout, whose notification binds the
 * views, attaches four click listeners and calls AfterViewsSidebar. Three UI methods are
 * overridden to post the base body to the main thread, and requestSidebar to run it on
 * BackgroundExecutor, so callers of these return at once and the work happens later.
 */
package talvotra.br.tvdiario.views.sidebar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.service.MenuService_;
import talvotra.br.tvdiario.utils.login.LoginUtils_;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharAdapter_;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharUtils_;

/**
 * Generated subclass: the main screen. Beans are set before super.onCreate; the views (several of
 * them static), the clicks and AfterViewsSidebar run inside onCreate, right after setContentView.
 */
public final class SidebarActivity_
    extends SidebarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in init_, and is notified from each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so Runnables posted from any thread run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ attaches to it; the previous
        // notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the base onCreate can already use the
        // services.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so views are bound only after the base
        // onCreate has run.
        setContentView(R.layout.sidebar_activity_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        menuService = MenuService_.getInstance_(this);
        adapter = CompartilharAdapter_.getInstance_(this);
        loginService = LoginService_.getInstance_(this);
        // acesso and loginService both come from the same LoginService_.getInstance_ call with
        // this context.
        acesso = LoginService_.getInstance_(this);
        loginUtils = LoginUtils_.getInstance_(this);
        compartilharUtils = CompartilharUtils_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The activity itself is the HasViews, so lookups go through the activity's own
        // findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, which is why each listener below
        // is attached only under a null check.
        drawerLayout = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        buttonAovivo = ((ImageButton) hasViews.findViewById(R.id.iconeAovivo));
        frame_Content = ((FrameLayout) hasViews.findViewById(R.id.conteudo_layout));
        relativeTituloPagina = ((RelativeLayout) hasViews.findViewById(R.id.relativeCabecalho));
        relativeLayoutBanner = ((LinearLayout) hasViews.findViewById(R.id.propagandaRelativeLayout));
        tituloPagina = ((TextView) hasViews.findViewById(R.id.tituloPagina));
        compartilhar_imagebutton = ((ImageView) hasViews.findViewById(R.id.compartilhar_imagebutton));
        logoFragment = ((NetworkImageView) hasViews.findViewById(R.id.logoFragment));
        editTextSidebar = ((EditText) hasViews.findViewById(R.id.buscaCampo));
        textViewCancelar = ((TextView) hasViews.findViewById(R.id.cancelarPesquisaButtao));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        frameContent = ((RelativeLayout) hasViews.findViewById(R.id.frameContent));
        linearLayout = ((LinearLayout) hasViews.findViewById(R.id.id_layout_sidebar));
        adview = ((AdView) hasViews.findViewById(R.id.adView_banner));
        if (buttonAovivo!= null) {
            buttonAovivo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SidebarActivity_.this.clickAovivo();
                }

            }
            );
        }
        if (editTextSidebar!= null) {
            editTextSidebar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SidebarActivity_.this.cliqueCampoBuscar();
                }

            }
            );
        }
        if (textViewCancelar!= null) {
            textViewCancelar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SidebarActivity_.this.cancelarPesquisa();
                }

            }
            );
        }
        if (compartilhar_imagebutton!= null) {
            compartilhar_imagebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SidebarActivity_.this.compartilharRedeSocial();
                }

            }
            );
        }
        // Called last, after every view field is bound and every listener is set, so it can use
        // all of them.
        AfterViewsSidebar();
    }

    @Override
    public void callFragmentSidebar(final boolean callSearch) {
        // Posting even from the main thread queues the base body, so it runs after the current
        // call returns rather than inside it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SidebarActivity_.super.callFragmentSidebar(callSearch);
            }

        }
        );
    }

    @Override
    public void organizarDadosTelaSidebar() {
        // Same posting as callFragmentSidebar: the caller returns before the base method runs on
        // the UI thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SidebarActivity_.super.organizarDadosTelaSidebar();
            }

        }
        );
    }

    @Override
    public void atualizarSidebar() {
        // Also posted to the main looper, so a call from a background thread still runs the base
        // body on the UI thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SidebarActivity_.super.atualizarSidebar();
            }

        }
        );
    }

    @Override
    public void requestSidebar() {
        // Runs the base requestSidebar on a BackgroundExecutor thread with zero delay; the caller
        // returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SidebarActivity_.super.requestSidebar();
                } catch (final Throwable e) {
                    // Any failure is handed to the default uncaught exception handler together
                    // with the worker thread, as if it had escaped that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
