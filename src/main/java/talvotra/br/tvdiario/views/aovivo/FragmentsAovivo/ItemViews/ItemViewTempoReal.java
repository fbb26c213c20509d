/*
 * A list row that shows one Evento as a bracketed title, a description, an optional thumbnail and
 * a relative send time. bind fills every view and picks the URL that a click on the description
 * opens: the image URL if there is one, otherwise the video URL. A play icon appears only in the
 * video case. The click logs an analytics event and opens that URL in a browser dialog.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.Evento;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.dialogs.DialogsUtils;
import talvotra.br.tvdiario.utils.strings.StringsUtils;

@EViewGroup(R.layout.fragment_ao_vivo_item_temporeal)
public class ItemViewTempoReal extends LinearLayout {

    @ViewById NetworkImageView imageNoticia;
    @ViewById RelativeLayout layoutImagemNoticia;
    @ViewById TextView tituloNoticia;
    @ViewById TextView detalheNoticia;
    @ViewById TextView intervaloTempo;
    @ViewById ImageView icone_videos_play;
    /**
     * Set only by verificarTipoMidia during bind. It is null until the first bind, and
     * abrirNoticia passes it on as it is.
     */
    private String urlNoticia;

    public ItemViewTempoReal(Context context) {
        super(context);
    }

    public void bind(Evento evento) {
        // A title "Gol" shows as "[ Gol ]". A null title becomes "[ null ]" through string
        // concatenation.
        tituloNoticia.setText("[ " + evento.getTitulo() + " ]");
        detalheNoticia.setText(evento.getDescricao());
        preencherImagem(evento);
        preencherTempo(evento);
        verificarTipoMidia(evento);
    }

    private void verificarTipoMidia(Evento evento) {
        // The image URL wins: when both URLs are set, the image is chosen and the icon is hidden.
        // INVISIBLE keeps the icon's space in the layout.
        if(evento.getImage_url() != null) {
            icone_videos_play.setVisibility(INVISIBLE);
            urlNoticia = evento.getImage_url();
        } else {
            icone_videos_play.setVisibility(VISIBLE);
            urlNoticia = evento.getVideo_url();
        }
    }

    private void preencherTempo(Evento evento) {
        StringsUtils stringsUtils = new StringsUtils();
        String data = stringsUtils.converterTempo(evento.getEnviado_em());
        intervaloTempo.setText(data);
    }

    private void preencherImagem(Evento evento) {
        String urlImagem = evento.getThumbnail();
        // Both branches set visibility, so binding the same view again restores the container
        // after an earlier GONE.
        if (urlImagem != null) {
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            imageNoticia.setImageUrl(urlImagem, imageLoader);
            layoutImagemNoticia.setVisibility(View.VISIBLE);
        } else {
            layoutImagemNoticia.setVisibility(View.GONE);
        }
    }

    /**
     * Only the description text opens the browser; the title and image do not.
     */
    @Click(R.id.detalheNoticia)
    public void abrirNoticia() {
        UsuarioUtils.setGoogleAnalytics(getContext(), new StaticObjectAnalytic(true, getClass().getName(), "Tela Tempo Real", "Click no programa ‘titulo do programa", "Abre uma webView", null));
        DialogsUtils.createDialogBrowser(getContext(),urlNoticia);
    }
}
