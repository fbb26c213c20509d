/*
 * Hosts the login screen as a fragment. onCreate registers it and obtains the login helper and the
 * social-network list adapter, onCreateView keeps the root view, and onViewCreated binds the
 * network list, user name and avatar from that root. No method here switches threads; every step
 * runs inside the fragment's lifecycle callbacks. findViewById succeeds only while the root view
 * exists, between onCreateView and onDestroyView.
 */
package talvotra.br.tvdiario.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.utils.login.LoginUtils_;
import talvotra.br.tvdiario.views.login.adapter.ListaResdesSociaisAdapter_;

public final class LoginFragment_
    extends LoginFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration inside init_ attach to this fragment's notifier.
        // Restoring the previous notifier afterwards keeps nested construction intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Both helpers are assigned by init_ before the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup target for binding; it returns null when no root view is held.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class is kept. Otherwise the login layout is inflated
        // unattached, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so lookups after view destruction return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginUtils = LoginUtils_.getInstance_(getActivity());
        adapter = ListaResdesSociaisAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the base onViewCreated and reads the root stored in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFragment_.FragmentBuilder_ builder() {
        return new LoginFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listaRedeSocialLogin = ((ListView) hasViews.findViewById(R.id.listaRedesSociais));
        nomeUsuario = ((TextView) hasViews.findViewById(R.id.nomeUsuario));
        imageLoginUser = ((CircleImageView) hasViews.findViewById(R.id.imageLoginUser));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoginFragment_.FragmentBuilder_, LoginFragment>
    {


        @Override
        public LoginFragment build() {
            // The builder's accumulated arguments are set on the new instance; this builder adds
            // no typed setters of its own.
            LoginFragment_ fragment_ = new LoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
