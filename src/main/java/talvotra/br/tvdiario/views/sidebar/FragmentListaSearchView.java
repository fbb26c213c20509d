/*
 * Shows a sidebar search panel: once the layout is bound it styles the list and shows the feedback
 * text with the progress bar hidden, then writes each search callback's text into that feedback
 * view. swithFragment swaps whatever occupies fragmentLista after a short delay.
 */
package talvotra.br.tvdiario.views.sidebar;

import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Adapter.SearchViewAdapter;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView.IListenerSearchView;

@EFragment(R.layout.listview_sidebar_search_view)
public class FragmentListaSearchView extends Fragment implements IListenerSearchView {
    @Bean(SearchViewAdapter.class)
    SearchViewAdapter searchViewAdapter;

    @ViewById(R.id.textViewNadaEncontrado)
    TextView feedback;

    @ViewById(R.id.listview_sidebar)
    ListView listViewPesquisa;

    @ViewById(R.id.progressbar_sidebar)
    ProgressBar loading;



    /**
     * Sets the divider drawable and a divider height of 20 pixels. It starts with the feedback
     * text visible and the progress bar hidden.
     */
    @AfterViews
    public void AfterViews() {
        listViewPesquisa.setDivider(getResources().getDrawable(R.drawable.divider_listview_chat));
        listViewPesquisa.setDividerHeight(20);
        feedback.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Replaces the fragment in fragmentLista 300 ms later, through a Handler on the calling
     * thread's looper; nothing is replaced once this fragment is detached, and the commit is
     * allowed after the state is saved.
     */
    public void swithFragment(final Fragment fragment){
        new Handler().postDelayed( new Runnable(){
            @Override
            public void run() {
                if (!isAdded())
                    return;
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.fragmentLista, fragment );

                ft.commitAllowingStateLoss();
            }
        }, 300);
    }

    /**
     * The support-library annotation only marks the expected thread for lint and does not move the
     * call. Callers must already be on the main thread before touching the TextView.
     */
    @UiThread
    public void rodarUiThread(String texto) {
        feedback.setText(texto);

    }

    /**
     * Texts longer than two characters are shown as they are, and shorter ones are replaced by a
     * fixed message. For example, "abc" is shown, while "ab" or an empty string gives the message.
     * texto must not be null, since its length is read first.
     */
    @Override
    public void callback(View view, String texto) {
        if (texto.length() > 2) {
            feedback.setText(texto);
        } else {
            feedback.setText("Nada a relatar");
        }
    }
}
