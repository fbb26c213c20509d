/*
 * Copies a Videos result into a new Midias field by field: id, name, description, image and the
 * plain, HD and SD URLs. A null input gives null rather than an empty Midias.
 */
package talvotra.br.tvdiario.utils.videos;

import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.objetos.Videos;

/**
 * Converte um video da busca na Midias que a tela de detalhe mostra.
 */
public class ConverterMidia {

    public Midias convertVideoToMidia(Videos videos) {
        if (videos == null) {
            return null;
        }
        Midias midia = new Midias();
        midia.setId(videos.getId());
        midia.setNome(videos.getNome());
        midia.setDescricao(videos.getDescricao());
        midia.setImagem(videos.getImagem());
        midia.setUrl(videos.getUrl());
        midia.setUrl_hd(videos.getUrl_hd());
        midia.setUrl_sd(videos.getUrl_sd());
        return midia;
    }
}
