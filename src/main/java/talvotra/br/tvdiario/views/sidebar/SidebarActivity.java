/*
 * Hosts the app's navigation drawer, header bar, banner ad and a search field that swaps the
 * drawer's list between a menu fragment and a search-results fragment. After the views are bound,
 * AfterViewsSidebar loads the ad, shows the menu list, installs the debounced search watcher and
 * builds the drawer toggle. Opening the drawer hides the keyboard and, when online and no fetch is
 * running, fetches menu items in the background and then notifies the menu fragment on the UI
 * thread. Tapping the search field enters search mode: the drawer goes full width and is locked
 * open until cancelarPesquisa reverses each step. Many fields are static, so the flags and views
 * are shared with other classes through the class itself.
 */
package talvotra.br.tvdiario.views.sidebar;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.service.MenuService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.login.LoginUtils;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharAdapter;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharUtils;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.ItemSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.ListenerLogarUsuario;
import talvotra.br.tvdiario.views.sidebar.Searchbar.FragmentListaSearchView;
import talvotra.br.tvdiario.views.sidebar.Searchbar.FragmentListaSearchView_;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView.IListenerSearchView;
import talvotra.br.tvdiario.views.vc_na_tvdiario.FragmentVCnaTvDiario;
import talvotra.br.tvdiario.views.vc_na_tvdiario.FragmentVCnaTvDiario_;

@EActivity(R.layout.sidebar_activity_layout)
public class SidebarActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Results arriving with this request code skip the login handler in onActivityResult.
     */
    private static final int RESULT_FULLSCREEN = 136072;

    /**
     * True while search mode is active. pesquisaClickNormal sets it, cancelarPesquisa clears it,
     * and it also gates the keyboard retry in pesquisaClickLongo.
     */
    public static boolean isAlreadyOpen = false;

    public static boolean FECHOUKEYBOARD = false;

    public static boolean isbuttonAovivoClicked = false;

    public static int lastPositionSelected = 0;

    /**
     * Set before requestSidebar starts and cleared in organizarDadosTelaSidebar, so drawer
     * openings during a fetch start no second request.
     */
    public static boolean isAlreadyTryingRequest = false;

    public static boolean findSidebarWithoutItens = false;

    /**
     * These view fields are static, so static helpers such as setTituloPagina can reach them
     * without an instance. They are valid only once this activity has bound its views.
     */
    @ViewById(R.id.drawer_layout)
    public static DrawerLayout drawerLayout;

    @ViewById(R.id.iconeAovivo)
    public static ImageButton buttonAovivo;

    @ViewById(R.id.conteudo_layout)
    static FrameLayout frame_Content;

    @ViewById(R.id.relativeCabecalho)
    public static RelativeLayout relativeTituloPagina;

    @ViewById(R.id.propagandaRelativeLayout)
    public static LinearLayout relativeLayoutBanner;

    @ViewById
    public static TextView tituloPagina;

    @ViewById
    static ImageView compartilhar_imagebutton;

    @ViewById
    static NetworkImageView logoFragment;

    ActionBarDrawerToggle actionBarDrawerToggle;

    @Bean(MenuService.class)
    MenuService menuService;

    @Bean
    CompartilharAdapter adapter;

    @Bean(LoginService.class)
    LoginService loginService;

    @Bean(LoginService.class)
    LoginService acesso;

    @Bean(LoginUtils.class)
    public static LoginUtils loginUtils;

    @Bean(CompartilharUtils.class)
    CompartilharUtils compartilharUtils;

    @ViewById(R.id.buscaCampo)
    EditText editTextSidebar;

    @ViewById(R.id.cancelarPesquisaButtao)
    TextView textViewCancelar;

    /**
     * Drawer margin in pixels, computed in AfterViewsSidebar from 64dp. The value is restored when
     * search mode ends.
     */
    int mMinDrawerMargin;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.frameContent)
    RelativeLayout frameContent;

    @ViewById(R.id.id_layout_sidebar)
    LinearLayout linearLayout;

    @ViewById(R.id.adView_banner)
    AdView adview;

    FragmentListaSidebar fragmentListaSidebar;

    FragmentListaSearchView fragmentListaSearchView;

    IListenerSearchView listenerSearchView;

    ListenerLogarUsuario listenerLogarUsuario;

    /**
     * Previous offset of the pre-Honeycomb slide animation, used as the next animation's starting
     * point.
     */
    private float lastTranslate = 0.0f;

    public void swithFragment(Fragment fragment) {
        // Replaces the fragment in the drawer's list container, not the main content.
        // commitAllowingStateLoss lets this run after state is saved, but the change may then be
        // lost if the activity is recreated.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLista, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void AnimationSearchViewSidebar(boolean isAlreadyOpen) {
        // A true argument restores the normal margin; false sets it to 0, which lets the drawer
        // cover the whole screen width.
        int widthSidebar = isAlreadyOpen ? mMinDrawerMargin : 0;
        setSidebarWidth(widthSidebar);
    }

    // DrawerLayout does not expose its minimum margin, so it is changed through reflection
    private void setSidebarWidth(int width) {
        try {
            Field f = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            f.setAccessible(true);
            // Writes the private field directly, then requestLayout applies the new margin. If
            // reflection fails, the trace is printed and the width stays unchanged.
            f.set(drawerLayout, width);
            drawerLayout.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void callFragmentSidebar(boolean callSearch) {
        // The iscallofSearch flag tells the new menu fragment whether it is replacing the search
        // list. The fragment also becomes the listener for login and drawer events.
        fragmentListaSidebar = FragmentListaSidebar_.builder().iscallofSearch(callSearch).build();
        listenerLogarUsuario = fragmentListaSidebar;
        swithFragment(this.fragmentListaSidebar);
    }


    public static void setTituloPagina(String titulo) {
        tituloPagina.setText(titulo);
    }

    public void searchViewGetString() {
        // Adds a debounced watcher. Each edit cancels the pending timer and starts a new one, so
        // only a pause of 700 ms triggers a search. Typing "abc" quickly fires once, 700 ms after
        // the "c".
        editTextSidebar.addTextChangedListener(new TextWatcher() {

            private Timer timer = new Timer();

            private final long DELAY = 700; // milliseconds

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Wait for a pause in typing before searching
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // Do after the delay
                                SidebarActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only texts of three or more characters are searched.
                                        // "ab" is ignored, while "abc" reaches the search
                                        // fragment's listener when one is set.
                                        if (s.toString().length() > 2) {
                                            if (listenerSearchView != null) {
                                                listenerSearchView.callback(getCurrentFocus(), s.toString());
                                            }
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );

            }


        });
    }


    @AfterViews
    public void AfterViewsSidebar() {
        try {
            // A failure to load the ad is printed and does not stop the rest of setup.
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final float density = getResources().getDisplayMetrics().density;
        // Converts 64dp to pixels, rounding to the nearest pixel. At density 2.0 this is 64 × 2.0
        // + 0.5 = 128.5, which truncates to 128.
        mMinDrawerMargin = (int) (64 * density + 0.5f);

        UsuarioUtils.setContext(SidebarActivity.this);
        loginUtils.initConexao(this);
        // The menu fragment must be created here, because organizarDadosTelaSidebar and
        // pesquisaClickNormal call listenerLogarUsuario.
        callFragmentSidebar(false);

        searchViewGetString();
        setSupportActionBar(toolbar);

        compartilhar_imagebutton.setVisibility(View.GONE);

        editTextSidebar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pesquisaClickLongo();
                // Returning false leaves the long click unconsumed. The field starts with long
                // clicks disabled, and pesquisaClickNormal enables them only in search mode.
                return false;
            }
        });

        editTextSidebar.setLongClickable(false);


        editTextSidebar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Search mode is entered on finger lift. Returning false still lets the field
                    // take focus and place the cursor normally.
                    pesquisaClickNormal();
                }

                return false;
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        // Must run before onPostCreate and onOptionsItemSelected, which both dereference
        // actionBarDrawerToggle.
        clickToggleSidebar();
    }


    public void clickToggleSidebar() {
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each time the drawer finishes opening, it may trigger a menu fetch.
                isSidebarAberta();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the main content along with the drawer as it slides.
                empurrarTelaSidebar(drawerView, slideOffset);
            }
        };

        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
    }

    @Background
    public void requestSidebar() {
        // Runs off the UI thread. The follow-up call is posted back to the UI thread by its
        // annotation.
        menuService.fetchItensMenu();
        organizarDadosTelaSidebar();
    }


    @UiThread
    public void organizarDadosTelaSidebar() {
        // Clearing the flag here lets the next drawer opening fetch again.
        isAlreadyTryingRequest = false;
        listenerLogarUsuario.sidebarOpen();
    }

    public void isSidebarAberta() {
        UsuarioUtils.hideKeyboard(this);
        // The fetch starts only when online and no earlier fetch is in flight.
        if (UsuarioUtils.isConnected(this)) {
            if (!isAlreadyTryingRequest) {
                isAlreadyTryingRequest = true;
                requestSidebar();
            }
        }

        try {
            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.conteudo_layout);
            // The fragment checks apply only while the banner is not visible. Classes are compared
            // by name against the generated subclasses.
            if (SidebarActivity.relativeLayoutBanner.getVisibility() != View.VISIBLE) {
                if (currentFragment.getClass().toString().equals(AovivoFragment_.class.toString())) {
                    AovivoFragment.callback(false);
                    FECHOUKEYBOARD = false;
                }
                Log.d(currentFragment.getClass().toString(), FragmentVCnaTvDiario.class.toString());
                if (currentFragment.getClass().toString().equals(FragmentVCnaTvDiario_.class.toString())) {
                    FECHOUKEYBOARD = false;
                }
            }

        } catch (Exception e) {
            Log.e("TVDiario", e.getLocalizedMessage());
        }

    }

    public void pesquisaClickLongo() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard without forcing it. The receiver learns whether the request
        // changed anything.
        imm.showSoftInput(editTextSidebar, InputMethodManager.SHOW_IMPLICIT, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // If the keyboard was not already showing and search mode is still open, the
                // request is repeated once without a receiver.
                if (resultCode != InputMethodManager.RESULT_UNCHANGED_SHOWN) {
                    if (isAlreadyOpen)
                        imm.showSoftInput(editTextSidebar, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

    }

    public void pesquisaClickNormal() {

        // Runs only on the first tap. Later taps while searching leave the search fragment and its
        // typed text in place.
        if (!isAlreadyOpen) {
            listenerLogarUsuario.callback(getCurrentFocus(),UsuarioUtils.isLogado,false);
            // Called while the flag is still false, so the drawer margin drops to 0 and the drawer
            // can span the full width.
            AnimationSearchViewSidebar(isAlreadyOpen);
            editTextSidebar.setLongClickable(true);
            isAlreadyOpen = true;
            // Locking the drawer open and hiding the hamburger indicator keeps the drawer from
            // closing mid-search. cancelarPesquisa undoes both.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            textViewCancelar.setVisibility(View.VISIBLE);
            fragmentListaSearchView = new FragmentListaSearchView_();
            // From here, debounced text from the watcher is sent to this new search fragment.
            listenerSearchView = fragmentListaSearchView;
            swithFragment(this.fragmentListaSearchView);
        }

    }

    public void empurrarTelaSidebar(View drawerView, float slideOffset) {
        // The shift equals the drawer width times the slide fraction. A 300px drawer at offset 0.5
        // moves the content 150px.
        float moveFactor = (drawerView.getWidth() * slideOffset);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            frameContent.setTranslationX(moveFactor);
        } else {
            // Older platforms lack setTranslationX. A zero-length animation from the last offset,
            // with fillAfter, leaves the content drawn at the new offset.
            TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
            anim.setDuration(0);
            anim.setFillAfter(true);
            frameContent.startAnimation(anim);
            lastTranslate = moveFactor;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @UiThread
    public void atualizarSidebar() {
        // Looks up the fragment currently in the drawer's list container and casts it to the menu
        // fragment.
        FragmentListaSidebar fragmentListaSidebar = (FragmentListaSidebar) getFragmentManager().findFragmentById(R.id.fragmentLista);
        for (int i = 0; i < fragmentListaSidebar.itensSidebarInterfaces.size(); i++) {
            if (fragmentListaSidebar.itensSidebarInterfaces.get(i) instanceof ItemSidebar) {
                ItemSidebar item = (ItemSidebar) fragmentListaSidebar.itensSidebarInterfaces.get(i);
                // Marks the entry with alias "aoVivo" as selected and copies its text and image
                // into the header.
                if (item.getAlias().equals("aoVivo")) {
                    lastPositionSelected = i;
                    tituloPagina.setText(item.getTexto());
                    relativeTituloPagina.setVisibility(View.VISIBLE);
                    logoFragment.setColorFilter(Color.GRAY);
                    // Loads the item's picture through the shared Volley image loader, replacing
                    // any image set earlier.
                    logoFragment.setImageUrl(item.getUrlFoto(), AppController.getInstance().getImageLoader());
                    fragmentListaSidebar.setSelectorItemSidebar();
                }
            }
        }
    }

    public void callButtonAovivo() {
        // INVISIBLE hides the live button but keeps its layout space. The share button takes its
        // place.
        buttonAovivo.setVisibility(View.INVISIBLE);
        compartilhar_imagebutton.setVisibility(View.VISIBLE);
        compartilhar_imagebutton.setBackgroundResource(R.mipmap.compartilhar);
        logoFragment.setColorFilter(Color.GRAY);
        logoFragment.setImageResource(R.mipmap.ic_ao_vivo_sidebar);
        // Runs after the local icon is set, so a matching sidebar item's remote image then
        // replaces it.
        atualizarSidebar();
    }

    @Click(R.id.iconeAovivo)
    public void clickAovivo() {
        // Records an analytics event before the animation and the switch to the live fragment.
        UsuarioUtils.setGoogleAnalytics(this, new StaticObjectAnalytic(true, this.getClass().getName(), "Botão AO VIVO do cabeçalho",
                "Click no aoVivo", "Vai pra tela AoVivo”", null));
        UsuarioUtils.setAnimationScale(buttonAovivo);
        UsuarioUtils.setFragmentAoVivo(this);
    }

    @Click(R.id.buscaCampo)
    public void cliqueCampoBuscar() {
        try {
            // Stops a playing live video when the search field is tapped. If another fragment is
            // shown, the cast fails and the exception is only printed.
            AovivoFragment fragmentAovivo = (AovivoFragment) getFragmentManager().findFragmentById(R.id.conteudo_layout);
            if (fragmentAovivo != null) {
                fragmentAovivo.pararVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.cancelarPesquisaButtao)
    public void cancelarPesquisa() {
        // Receives the flag before it is cleared. When search was open, this restores the normal
        // drawer margin.
        AnimationSearchViewSidebar(isAlreadyOpen);
        editTextSidebar.setLongClickable(false);
        isAlreadyOpen = false;
        textViewCancelar.setVisibility(View.GONE);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        editTextSidebar.setText("");
        // Rebuilds the menu list with its search flag set. The login callback is sent only if the
        // menu fragment is already attached.
        callFragmentSidebar(true);
        if (this.fragmentListaSidebar.isAdded()) {
            listenerLogarUsuario.callback(getCurrentFocus(),UsuarioUtils.isLogado,false);
        }

        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getBaseContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Uses the search field's window token to dismiss the keyboard opened for typing.
        inputMethodManager.hideSoftInputFromWindow(editTextSidebar.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed and does nothing. Other items go to the drawer toggle
        // first, so the home button opens and closes the drawer.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return actionBarDrawerToggle.onOptionsItemSelected(item) ||
                super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer's restored open or closed state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator after a configuration change.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Click(R.id.compartilhar_imagebutton)
    public void compartilharRedeSocial() {

        UsuarioUtils.setGoogleAnalytics(this, new StaticObjectAnalytic(true, this.getClass().getName(), "Click Compartilhar",
                "Click botão Compartilhar", "Compartilhar", null));
        UsuarioUtils.setAnimationScale(compartilhar_imagebutton);
        String mensagem = this.getString(R.string.mensagem_compartilhar_inicio);
        String link = this.getString(R.string.link_tvdiario_aovivo);
        // The shared text is the opening message resource, a space, then the live-stream link. The
        // link is also passed on separately.
        mensagem = mensagem + " " + link;
        compartilharUtils.compartilharRedesSociais(loginUtils, link, mensagem, null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // All other results are forwarded to the login helper. Exceptions from either step are
            // printed rather than propagated.
            if (requestCode != RESULT_FULLSCREEN) {
                loginUtils.onLoginResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance accessors over the static search-mode flag, so every instance reads and writes the
     * same value.
     */
    public boolean isAlreadyOpen() {
        return isAlreadyOpen;
    }

    public void setAlreadyOpen(boolean alreadyOpen) {
        isAlreadyOpen = alreadyOpen;
    }
}
