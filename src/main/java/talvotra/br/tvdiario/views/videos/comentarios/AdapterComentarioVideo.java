/*
 * Feeds a ListView with video comments. getCount and getItem read the list set by bind, and
 * getView fills a recycled or newly inflated row from the comment at that position. bind only
 * swaps the reference, so the caller must call notifyDataSetChanged afterwards for the list to
 * redraw; the fragment does this right after bind. The context field is set by the subclass before
 * any row is inflated.
 */
package talvotra.br.tvdiario.views.videos.comentarios;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.ComentariosMidias;
import talvotra.br.tvdiario.objetos.UsuarioComentario;

/**
 * Uma linha por comentario do video: foto e nome do autor e o texto.
 */
@EBean
public class AdapterComentarioVideo extends BaseAdapter {

    /**
     * Set by the subclass from the context passed to getInstance_; used here only to obtain the
     * LayoutInflater.
     */
    @RootContext
    Context context;

    /**
     * Starts empty so getCount returns 0 before the first bind.
     */
    ArrayList<ComentariosMidias> comentarios = new ArrayList<>();

    public void bind(ArrayList<ComentariosMidias> comentarios) {
        this.comentarios = comentarios;
    }

    @Override
    public int getCount() {
        return comentarios.size();
    }

    @Override
    public Object getItem(int position) {
        return comentarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so the same comment can get a different id after bind
        // supplies a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; otherwise it inflates without attaching,
        // since the ListView adds the returned row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comentario_video, parent, false);
        }
        ComentariosMidias comentario = comentarios.get(position);
        UsuarioComentario usuario = comentario.getUsuario();
        CircleImageView foto = (CircleImageView) convertView.findViewById(R.id.foto_usuario);
        TextView nome = (TextView) convertView.findViewById(R.id.nome_usuario);
        TextView texto = (TextView) convertView.findViewById(R.id.comentario_usuario);
        // A comment without an author gets an empty name and a null photo URL, so a recycled row
        // never keeps the previous author's name.
        nome.setText(usuario != null ? usuario.getNome() : "");
        foto.setImageUrl(usuario != null ? usuario.getFoto() : null, AppController.getInstance().getImageLoader());
        texto.setText(comentario.getDescricao());
        return convertView;
    }
}
