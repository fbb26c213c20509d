/*
 * Runs sidebar searches and shows the results as a sectioned list. callback, invoked by the search
 * view, shows the spinner, hides the feedback text and detaches the adapter. buscarBackground then
 * fetches through BuscarService on a worker thread and hands off to UithreadBuscar on the UI
 * thread. There, the ordered programmes and videos read back from the service become a header plus
 * one ItemSearchBar per result for each non-empty group, bound into SearchViewAdapter. Tapping a
 * row opens a video or programme screen by id.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.Videos;
import talvotra.br.tvdiario.service.BuscarService;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Adapter.SearchViewAdapter;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.HeaderSearchBar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.ItemSearchBar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.ObjectSection;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView.IListenerSearchView;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

@EFragment(R.layout.listview_sidebar_tela_buscar)
public class FragmentListaSearchView extends Fragment implements IListenerSearchView {

    @ViewById(R.id.listview_sidebar)
    ListView listViewPesquisa;

    @ViewById(R.id.progressbar_sidebar)
    ProgressBar loading;

    @ViewById(R.id.textViewNadaEncontrado)
    TextView feedback;

    @Bean(BuscarService.class)
    BuscarService buscarService;

    @Bean(SearchViewAdapter.class)
    SearchViewAdapter searchViewAdapter;

    @AfterViews
    public void AfterViews() {
        // Both indicators stay hidden until a search starts.
        feedback.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);

        listViewPesquisa.setOnItemClickListener(itemClick);
    }

    /**
     * Reads the tapped row back from the adapter and chooses the destination from isVideo.
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

            // Any exception from the lookup, cast or activity start is swallowed, so a failed tap
            // simply opens nothing.
            try{
                ItemSearchBar item = (ItemSearchBar)searchViewAdapter.getItem(position);

                if(item.isVideo()){
                    // Videos open in the video container with media type 3; programmes open in the
                    // programme detail screen. Both use the item's id.
                    ConteinerVideoActivity_.intent(getActivity()).tipoMidia(3).idenficador(item.getId()).start();
                } else {
                    ProgramacaoDetalheActivity_.intent(getActivity()).identificador(item.getId()).start();
                }


            } catch (Exception ex){}




        }
    };

    @Override
    public void callback(View v, String searchString) {
        loading.setVisibility(View.VISIBLE);
        feedback.setVisibility(View.GONE);
        // Detaching the old adapter keeps previous results from showing while the new search runs.
        limparAdapterListview();
        buscarBackground(searchString);
    }


    public void limparAdapterListview() {
        if (this.listViewPesquisa.getAdapter() != null) {
            this.listViewPesquisa.setAdapter(null);
        }
    }

    @Background
    public void buscarBackground(String search) {
        // The service keeps the results itself. The UI step reads them later through its getters,
        // so the two steps share state only through buscarService.
        buscarService.fetchItensBuscar(search,"video");
        // Called only after the fetch returns. Because it is annotated @UiThread, the work is
        // posted to the main thread.
        UithreadBuscar(search);
    }

    @UiThread
    public void UithreadBuscar(String search) {

        // The fetch can finish after the fragment is detached. In that case nothing is touched,
        // and the spinner is not hidden.
        if (isAdded()) {
            Collection<Videos> listaVideos;
            Collection<Programas> listaProgramas;

            loading.setVisibility(View.GONE);

            // The fetch runs for every query, but only queries longer than two characters show
            // results. For example, "ab" (length 2) shows the no-results message, while "abc"
            // reads the service's lists.
            if (search.length() > 2) {
                feedback.setVisibility(View.GONE);

                ArrayList<ObjectSection> resultado = new ArrayList<>();

                listaProgramas = buscarService.getProgramasOrdenados();
                listaVideos = buscarService.getVideosOrdenados();

                // When both lists are null or empty, the no-results message appears and the list
                // stays without an adapter.
                if ((listaProgramas == null || listaProgramas.isEmpty()) &&
                        (listaVideos == null || listaVideos.isEmpty())) {

                    feedback.setText(R.string.nenhum_resultado_busca);
                    feedback.setVisibility(View.VISIBLE);
                } else {

                    // Programmes are listed before videos. Each group gets its header only when it
                    // has at least one entry, and is copied into an ArrayList so it can be
                    // indexed.
                    if (listaProgramas != null && !listaProgramas.isEmpty()) {
                        ArrayList<Programas> programas = new ArrayList<>();
                        programas.addAll(listaProgramas);

                        resultado.add(new HeaderSearchBar("Programas"));
                        for (int i = 0; i < programas.size(); i++) {

                            Programas programa = programas.get(i);
                            String titulo = programa.getNome();
                            String corpo = programa.getDescricao();
                            String url = programa.getImagem();
                            Integer id = programa.getId();

                            // false marks the row as a programme; the click handler reads this
                            // flag through isVideo.
                            resultado.add(new ItemSearchBar(id, titulo, corpo, url, false));
                        }
                    }

                    if (listaVideos != null && !listaVideos.isEmpty()) {
                        ArrayList<Videos> videos = new ArrayList<>();
                        videos.addAll(listaVideos);

                        resultado.add(new HeaderSearchBar("V\u00eddeos"));
                        for (int i = 0; i < videos.size(); i++) {

                            Videos video = videos.get(i);
                            String titulo = video.getNome();
                            String corpo = video.getDescricao();
                            String url = video.getImagem();
                            Integer id = video.getId();

                            // true marks the row as a video, which sends taps to the video
                            // container.
                            resultado.add(new ItemSearchBar(id, titulo, corpo, url, true));
                        }
                    }
                    // The adapter receives the new rows first and is then attached, so the list
                    // draws the fresh result set.
                    searchViewAdapter.bind(resultado, getActivity());
                    searchViewAdapter.notifyDataSetChanged();
                    listViewPesquisa.setAdapter(searchViewAdapter);

                }
            } else {
                feedback.setText(R.string.nenhum_resultado_busca);
                feedback.setVisibility(View.VISIBLE);
            }
        }
    }
}
