/*
 * Builds a multipart request from a Contato, posts it with a session cookie supplied by the
 * caller, and turns the JSON reply into a callback. The text fields always go. The file parts go
 * only when the contact carries a stream, and then its identificador picks both the file name and
 * the content type from two parallel arrays. The reply is read as a string and parsed with Jackson
 * only when it is not blank. Any exception thrown inside the try, from reading the stream to
 * parsing the reply, ends in OnFailed instead of leaving the method.
 */
package talvotra.br.tvdiario.cloud;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

import talvotra.br.tvdiario.objetos.Contato;
import talvotra.br.tvdiario.objetos.FaleConoscoDados;
import talvotra.br.tvdiario.utils.ListenerContact;

/**
 * Posts a contact message as multipart/form-data to the URL given by the contact settings: the
 * text fields, and the attachment (part "arquivo", typed by "tipo") when there is a stream.
 */
public class FaleConoscoMultipartCloud {

    /**
     * Indexed by the identificador together with TIPOS_ARQUIVO, so both arrays must keep the same
     * order: 0 sends imagem.jpg as image/jpeg, 1 sends video.mp4 as video/mp4, and 2 sends
     * audio.3gp as audio/3gpp.
     */
    static final String[] NOMES_ARQUIVO = {"imagem.jpg", "video.mp4", "audio.3gp"};
    static final String[] TIPOS_ARQUIVO = {"image/jpeg", "video/mp4", "audio/3gpp"};

    /**
     * Runs synchronously. An empty server "mensagem" reaches OnSucess(""), a non-empty one
     * OnSucess(mensagem); an HTTP or IO error reaches OnFailed.
     */
    public void requestContact(Context context, String url, Contato contato, String cookie, ListenerContact listener) {
        try {
            FaleConoscoDados dados = contato.getParams();
            LinkedMultiValueMap<String, Object> partes = new LinkedMultiValueMap<String, Object>();
            partes.add("nome", dados.getNome());
            partes.add("email", dados.getEmail());
            partes.add("assunto", dados.getAssunto());
            partes.add("texto", dados.getTexto());
            partes.add("token", dados.getToken());

            // The stream decides whether a file goes, whatever the identificador says.
            InputStream stream = contato.getImageInputStream();
            if (stream != null) {
                int tipo = contato.getIdentificador();
                // An identificador outside 0 to 2 throws ArrayIndexOutOfBoundsException here, and
                // the catch turns it into OnFailed before anything is sent.
                final String nomeArquivo = NOMES_ARQUIVO[tipo];
                // The whole attachment is held in memory as one byte array.
                byte[] bytes = IOUtils.toByteArray(stream);
                // The stream is rewound, so a retry after a failure sends the same bytes again.
                if (stream.markSupported()) {
                    stream.reset();
                } else if (stream instanceof FileInputStream) {
                    ((FileInputStream) stream).getChannel().position(0);
                }
                HttpHeaders headersArquivo = new HttpHeaders();
                headersArquivo.setContentType(MediaType.parseMediaType(TIPOS_ARQUIVO[tipo]));
                // Overriding getFilename gives the part a filename, which FormHttpMessageConverter
                // writes into the part's Content-Disposition. A plain ByteArrayResource reports no
                // filename.
                ByteArrayResource arquivo = new ByteArrayResource(bytes) {
                    @Override
                    public String getFilename() {
                        return nomeArquivo;
                    }
                };
                partes.add("tipo", String.valueOf(tipo));
                partes.add("arquivo", new HttpEntity<ByteArrayResource>(arquivo, headersArquivo));
            }

            HttpHeaders httpHeaders = new HttpHeaders();
            // The session id comes straight from the caller rather than from a cookie map, so the
            // caller must pass the current value.
            httpHeaders.set("Cookie", String.format("_BackgroundMobile_session=%s;", cookie));
            httpHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);

            RestTemplate restTemplate = new RestTemplate();
            restTemplate.getMessageConverters().clear();
            // FormHttpMessageConverter writes the multipart body and StringHttpMessageConverter
            // reads the reply as text. No JSON converter is registered, so the reply is parsed by
            // hand below.
            restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
            restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
            ResponseEntity<String> responseEntity = restTemplate.exchange(url, HttpMethod.POST,
                    new HttpEntity<LinkedMultiValueMap<String, Object>>(partes, httpHeaders), String.class);

            String mensagem = "";
            String corpo = responseEntity.getBody();
            if (corpo != null && !corpo.trim().isEmpty()) {
                JsonNode resposta = new ObjectMapper().readTree(corpo);
                // path returns a missing node instead of null and asText("") gives empty text for
                // it, so a reply such as {"ok":true} yields an empty mensagem rather than an
                // exception.
                mensagem = resposta.path("mensagem").asText("");
            }
            listener.OnSucess(mensagem);
        } catch (Exception e) {
            // An exception without a message is reported as empty text, so the listener gets a
            // string here, not null.
            listener.OnFailed(e.getMessage() == null ? "" : e.getMessage());
        }
    }
}
