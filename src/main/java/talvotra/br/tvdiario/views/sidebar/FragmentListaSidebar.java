/*
 * Builds and drives the sidebar menu. The menu items held by MenuService become a list of headers
 * and entries bound to the ListView, and each click swaps the fragment in conteudo_layout.
 * AfterViewsSidebar and sidebarOpen both end in Uithread, which reads the items MenuService
 * already holds; fetchSidebar refreshes them on a background thread first. Selection, title, logo
 * and drawer are static fields of SidebarActivity shared with the activity. lastPositionSelected,
 * an index into itensSidebarInterfaces, decides both the highlighted row and whether a click
 * replaces the content.
 */
package talvotra.br.tvdiario.views.sidebar;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.Item;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.service.MenuService;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.agendados.AgendadosFragment_;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.destaques.DestaquesFragment_;
import talvotra.br.tvdiario.views.favoritos.FavoritosFragment_;
import talvotra.br.tvdiario.views.login.LoginFragment_;
import talvotra.br.tvdiario.views.minha_playlist.MinhaPlayListFragment_;
import talvotra.br.tvdiario.views.programacao.ProgramacaoFragment_;
import talvotra.br.tvdiario.views.sidebar.Adapter.AdapterListViewSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.HeaderSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.IitensSidebarInterface;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.ItemSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.ListenerLogarUsuario;
import talvotra.br.tvdiario.views.vc_na_tvdiario.FragmentVCnaTvDiario_;
import talvotra.br.tvdiario.views.videos.videos_app.VideosAppFragment_;
import talvotra.br.tvdiario.views.videos.videos_on_demand.OnDemandFragment_;
import talvotra.br.tvdiario.views.webview.WebViewFragment_;

@EFragment(R.layout.listview_sidebar_search_view)
public class FragmentListaSidebar extends Fragment implements ListenerLogarUsuario {

    /**
     * Cleared by every ItemSidebar click before trocaFragmenteSetaImagens runs. While it is true,
     * that method closes the drawer without replacing the content.
     */
    public boolean isCallSidebarLogin = false;

    @Bean(AdapterListViewSidebar.class)
    AdapterListViewSidebar adapterListViewSidebar;

    @Bean(MenuService.class)
    MenuService menuService;

    @Bean(LoginService.class)
    LoginService loginService;

    @ViewById(R.id.textViewNadaEncontrado)
    TextView textViewFeedBack;

    @ViewById(R.id.progressbar_sidebar)
    ProgressBar loading;

    @ViewById(R.id.listview_sidebar)
    ListView listViewSidebar;

    /**
     * True when the list is shown through sidebarOpen rather than on first start. Uithread then
     * skips loading the home fragment unless the previous pass found no items, and
     * AfterViewsSidebar skips the offline toast.
     */
    @FragmentArg
    boolean iscallofSearch;

    /**
     * Row count of itensSidebarInterfaces and the loop bound for setSelectorItemSidebar. It is
     * updated each time the list is rebuilt and bound.
     */
    int qtdItensSidebar;

    /**
     * Raw items from the last Uithread pass, kept so callback can rebuild the rows after a login
     * change without fetching again.
     */
    ArrayList<Item> itensSidebar;
    /**
     * The list the adapter shows. Click positions and lastPositionSelected index into it, so it is
     * replaced together with the adapter binding.
     */
    ArrayList<IitensSidebarInterface> itensSidebarInterfaces;

    ImageLoader imageLoader;

    /**
     * Fetches the menu off the main thread through AndroidAnnotations, then hands over to
     * Uithread, which AndroidAnnotations runs on the main thread to read the result.
     */
    @Background
    public void fetchSidebar() {
        menuService.fetchItensMenu();
        Uithread();
    }

    /**
     * Reads whatever MenuService holds at that moment, and the view work is skipped when the
     * fragment is detached. An empty menu shows the feedback text and sets
     * findSidebarWithoutItens, so the next pass loads the home screen even when iscallofSearch is
     * true.
     */
    @UiThread
    public void Uithread() {
        itensSidebar = menuService.getItensMenu();
        if (isAdded()) {
            loading.setVisibility(View.GONE);

            if (!itensSidebar.isEmpty()) {

                itensSidebarInterfaces = organizarItensSidebar(itensSidebar);
                // The home fragment and the "inicio" selection are set only on a first open or
                // after an empty attempt; a reopen keeps the current content.
                if (!iscallofSearch || SidebarActivity.findSidebarWithoutItens) {
                    callFirstTimeFragmentLogin();
                    getInicioSidebar(itensSidebarInterfaces);
                    textViewFeedBack.setVisibility(View.INVISIBLE);
                    SidebarActivity.findSidebarWithoutItens = false;
                }
                textViewFeedBack.setVisibility(View.GONE);
                qtdItensSidebar = itensSidebarInterfaces.size();
                adapterListViewSidebar.bind(itensSidebarInterfaces, getActivity());
                listViewSidebar.setAdapter(adapterListViewSidebar);
            } else {
                textViewFeedBack.setVisibility(View.VISIBLE);
                SidebarActivity.findSidebarWithoutItens = true;
                SidebarActivity.isAlreadyTryingRequest = false;
            }
        }
    }

    /**
     * Both branches call Uithread, so the list is built from the items MenuService already has.
     * Without a connection only a toast is added, and not when iscallofSearch is set.
     */
    @AfterViews
    public void AfterViewsSidebar() {
        itensSidebarInterfaces = new ArrayList<>();
        imageLoader = AppController.getInstance().getImageLoader();

        if (UsuarioUtils.isConnected(getActivity())) {
            Uithread();
        } else {
            if (!iscallofSearch && getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.erro_conexao), Toast.LENGTH_LONG).show();
            }
            Uithread();
        }
    }

    /**
     * Puts DestaquesFragment_ into conteudo_layout without the delay swithFragment uses. It uses a
     * plain commit(), so it must run before the activity's state is saved or Android throws
     * IllegalStateException.
     */
    public void callFirstTimeFragmentLogin() {
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment fragment = new DestaquesFragment_();
        fragmentTransaction.replace(R.id.conteudo_layout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Marks the "inicio" entry as the current position and shows its title and greyed logo. The
     * index counts header rows too: with a logged-in user's header, "inicio" at menu index 0
     * becomes position 1. If several rows carry that alias, the last one wins.
     */
    public void getInicioSidebar(ArrayList<IitensSidebarInterface> itens) {
        for (int i = 0; i < itens.size(); i++) {
            if (itens.get(i) instanceof ItemSidebar) {
                ItemSidebar itemSidebar = (ItemSidebar) itens.get(i);

                if (itemSidebar.getAlias().equals("inicio")) {
                    SidebarActivity.lastPositionSelected = i;
                    SidebarActivity.tituloPagina.setText(itemSidebar.getTexto());
                    SidebarActivity.logoFragment.setImageUrl(itemSidebar.getUrlFoto(), imageLoader);
                    SidebarActivity.logoFragment.setColorFilter(Color.GRAY);
                }
            }
        }
        setSelectorItemSidebar();
    }

    /**
     * Puts a user header first when a user is logged in, then one ItemSidebar per item, with a
     * single section header before the first "playlist", "agendados" or "favoritos" entry.
     * Example: logged in, with items [inicio, aoVivo, favoritos, playlist], the result is [user
     * header, inicio, aoVivo, section header, favoritos, playlist], six rows.
     */
    public ArrayList<IitensSidebarInterface> organizarItensSidebar(ArrayList<Item> itensSidebar) {
        ItemSidebar itemSidebar;
        ArrayList<IitensSidebarInterface> itensListSidebar = new ArrayList<>();
        Item item;
        Usuario usuario = loginService.getDadosUsuario();
        HeaderSidebar headerSidebar;
        boolean isHeaderalreadyset = false;
        if (usuario != null) {
            headerSidebar = new HeaderSidebar(usuario.getNomeUsuario(), usuario.getFotoUsuario(), true);
            headerSidebar.setIsCabecalho(true);
            itensListSidebar.add(headerSidebar);
        }
        for (int i = 0; i < itensSidebar.size(); i++) {
            item = itensSidebar.get(i);
            if ((item.getAlias().equals("playlist") || item.getAlias().equals("agendados") || item.getAlias().equals("favoritos")) && !isHeaderalreadyset) {
                headerSidebar = new HeaderSidebar(getString(R.string.menu_Header_sidebar), "", false);
                itensListSidebar.add(headerSidebar);
                isHeaderalreadyset = true;
            }
            itemSidebar = new ItemSidebar(item.getName(), item.getIcon(),
                    item.getAlias(), item.getIs_webview(), item.getWebview_url());

            itensListSidebar.add(itemSidebar);
        }
        return itensListSidebar;

    }


    /**
     * The ListView position indexes itensSidebarInterfaces directly, which works because the
     * adapter is bound to that same list. Non-webview entries pick a fragment by alias; an alias
     * not in the switch leaves fragment null, and nothing is replaced. Any exception is printed
     * and the click is dropped.
     */
    @ItemClick(R.id.listview_sidebar)
    public void myListItemClicked(int position) {
        try {
            Fragment fragment = null;
            ItemSidebar itemSidebar;
            if (itensSidebarInterfaces.get(position) instanceof ItemSidebar) {
                itemSidebar = (ItemSidebar) itensSidebarInterfaces.get(position);
                String alias;
                boolean isUUserPersonalSelection = false;
                if (!itemSidebar.is_webview()) {
                    SidebarActivity.logoFragment.setColorFilter(Color.GRAY);
                    alias = itemSidebar.getAlias();
                    switch (alias) {
                        case "inicio":
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new DestaquesFragment_();
                            break;

                        // Only the live entry hides the live button and shows the share button;
                        // the other entries hide the share button.
                        case "aoVivo":
                            SidebarActivity.buttonAovivo.setVisibility(View.INVISIBLE);
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.VISIBLE);
                            fragment = new AovivoFragment_();
                            break;

                        case "programacao":
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new ProgramacaoFragment_();
                            break;

                        case "faleConosco":
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new FragmentVCnaTvDiario_();
                            break;

                        case "videosOnDemand":
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new OnDemandFragment_();
                            break;

                        case "videosApp":
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new VideosAppFragment_();
                            break;

                        // The three personal entries need a logged-in user, and this flag makes
                        // trocaFragmenteSetaImagens show the login dialog instead when there is
                        // none.
                        case "playlist":
                            isUUserPersonalSelection = true;
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new MinhaPlayListFragment_();
                            break;

                        case "agendados":
                            isUUserPersonalSelection = true;
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new AgendadosFragment_();
                            break;

                        case "favoritos":
                            isUUserPersonalSelection = true;
                            configuraoIconesActionbar(itemSidebar.getUrlFoto(), View.INVISIBLE);
                            fragment = new FavoritosFragment_();
                            break;
                    }
                } else {
                    fragment = WebViewFragment_.builder().urlWebView(itemSidebar.getWebview_url()).build();
                }
                // Reset before the swap so the isCallSidebarLogin check in
                // trocaFragmenteSetaImagens lets a user click through.
                isCallSidebarLogin = false;
                if (fragment != null) {
                    trocaFragmenteSetaImagens(isUUserPersonalSelection, fragment, position, itemSidebar);
                }
            } else {
                // Rows that are not ItemSidebar are HeaderSidebar rows.
                clickHeader(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a user, personal entries only show the dialog and leave the drawer open. Otherwise
     * the drawer closes, and the content is replaced only when position differs from
     * lastPositionSelected. Tapping the current entry again therefore just closes the drawer.
     */
    public void trocaFragmenteSetaImagens(boolean isUUserPersonalSelection, Fragment fragment, int position, ItemSidebar itemSidebar) {
        if (isUUserPersonalSelection && loginService.getDadosUsuario() == null) {
            UsuarioUtils.createDialog(getActivity());
        } else {
            SidebarActivity.drawerLayout.closeDrawers();
            if (SidebarActivity.lastPositionSelected != position && !isCallSidebarLogin) {
                swithFragment(fragment);
                // Restores the title bar that clickHeader hides for the login screen.
                if(SidebarActivity_.relativeTituloPagina.getVisibility() != View.VISIBLE) {
                    SidebarActivity_.relativeTituloPagina.setVisibility(View.VISIBLE);
                }

                SidebarActivity_.setTituloPagina(itemSidebar.getTexto());
                SidebarActivity.lastPositionSelected = position;
                setSelectorItemSidebar();
            }
        }
    }

    /**
     * Casts without a check, relying on the list holding only ItemSidebar and HeaderSidebar rows.
     * Only the user header reacts, by opening the login screen and hiding the title bar; the
     * section header built with false does nothing.
     */
    public void clickHeader(int position) {
        HeaderSidebar headerSidebar = (HeaderSidebar) itensSidebarInterfaces.get(position);
        if (headerSidebar.isUsuario()) {
            SidebarActivity.drawerLayout.closeDrawers();
            if (SidebarActivity.lastPositionSelected != position) {
                swithFragment(new LoginFragment_());
                SidebarActivity_.relativeTituloPagina.setVisibility(View.GONE);
                SidebarActivity.lastPositionSelected = position;
                setSelectorItemSidebar();
            }
        }
    }

    /**
     * Shows the entry's icon as the greyed action bar logo and sets the share button's visibility.
     */
    private void configuraoIconesActionbar(String url, int visibilidade) {
        SidebarActivity.logoFragment.setImageUrl(url, imageLoader);
        SidebarActivity.logoFragment.setColorFilter(Color.GRAY);
        SidebarActivity.compartilhar_imagebutton.setVisibility(visibilidade);

    }

    /**
     * Runs the replacement 300 ms after the caller, which has already called closeDrawers. The
     * activity's manager is taken now, since this list may be detached by then (the search
     * replaces it), and the commit is allowed after the state is saved.
     */
    public void swithFragment(final Fragment fragment) {
        final FragmentManager manager = getActivity().getFragmentManager();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.replace(R.id.conteudo_layout, fragment);

                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 300);
    }

    /**
     * Repaints the highlight on the visible rows to match lastPositionSelected, run on the main
     * thread through AndroidAnnotations. Errors while repainting are printed and ignored.
     */
    @UiThread
    public void setSelectorItemSidebar() {
        if (!(SidebarActivity.lastPositionSelected < 0) || !(SidebarActivity.lastPositionSelected == 0 && loginService.getDadosUsuario() != null)) {

            try {
                for (int i = 0; i < qtdItensSidebar; i++) {
                    // Children are the visible rows only; rows off screen get their colour from
                    // the adapter when shown.
                    View item = listViewSidebar.getChildAt(i - listViewSidebar.getFirstVisiblePosition());
                    if (item == null) {
                        continue;
                    }
                    if (i == SidebarActivity.lastPositionSelected) {
                        item.setBackgroundColor(getResources().getColor(R.color.selector_azul_claro));
                    } else {
                        item.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With state true, the adapter is bound to an empty list, which clears the menu. Otherwise,
     * when attached, the rows are rebuilt from itensSidebar so the user header follows the current
     * login. A true result also clears the Volley request cache first.
     */
    @Override
    public void callback(View view, boolean result, boolean state) {
        if (state) {
            adapterListViewSidebar.bind(new ArrayList<IitensSidebarInterface>(), getActivity());
            adapterListViewSidebar.notifyDataSetChanged();
        } else {
            if (isAdded()) {
                if (result) {
                    AppController.getInstance().getRequestQueue().getCache().clear();
                }
                itensSidebarInterfaces = organizarItensSidebar(itensSidebar);
                qtdItensSidebar = itensSidebarInterfaces.size();
                adapterListViewSidebar.bind(itensSidebarInterfaces, getActivity());
                listViewSidebar.setAdapter(adapterListViewSidebar);
            }
        }

    }

    /**
     * Reruns setup with iscallofSearch set, so Uithread refreshes the list without replacing the
     * content unless the last attempt found no items.
     */
    @Override
    public void sidebarOpen() {
        iscallofSearch = true;
        AfterViewsSidebar();
    }
}
