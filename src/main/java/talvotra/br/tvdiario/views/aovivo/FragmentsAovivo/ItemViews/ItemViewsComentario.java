package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Mensagem;

@EViewGroup(R.layout.item_listviews_chat_aovivo)
public class ItemViewsComentario extends RelativeLayout {

    @ViewById(R.id.foto_usuario) CircleImageView fotoUsuario;
    @ViewById(R.id.nome_usuario)  TextView nomeUsuario;
    @ViewById(R.id.comentario_usuario) TextView comentarioUsuario;

    public ItemViewsComentario(Context context) {
        super(context);
    }

    /**
     * If the message, its user or the user id is null, nothing is written, and the views keep
     * whatever they showed before. A user without a photo shows no picture.
     */
    public void bind(Mensagem mensagem) {
        if(mensagem != null && mensagem.getUsuario() != null && mensagem.getUsuario().getId() != null) {
            String foto = mensagem.getUsuario().getFoto();
            final String url = foto != null ? foto.replace("http://", "https://") : null;
            Picasso.with(getContext()).load(url).into(fotoUsuario);
            nomeUsuario.setText(mensagem.getUsuario().getNome());
            comentarioUsuario.setText(mensagem.getDescricao());
        }
    }

}
