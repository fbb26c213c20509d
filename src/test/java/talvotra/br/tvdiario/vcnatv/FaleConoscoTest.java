/*
 * Robolectric tests for the viewer contact form opened from the drawer. They cover the prefilled
 * fields, sending messages to the server, attaching a camera photo, gallery video or recorded
 * audio, the media size limit, and the WhatsApp row. abrir opens the main screen, taps the drawer
 * row, and waits for the contact-data request and, when there is one, for the stored contact row.
 * Every test calls it after editing BackendServer.data(), so the fragment loads the edited data.
 * The helpers fill the fields, press send and return the toast, walk the attachment chooser and
 * feed activity results back, and read the last stored message. Contatos answers the contact
 * lookups for the WhatsApp test.
 */
package talvotra.br.tvdiario.vcnatv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.service.FaleConoscoService_;
import talvotra.br.tvdiario.utils.DatabaseHelper;
import talvotra.br.tvdiario.views.vc_na_tvdiario.Audio.AudioActivity_;
import talvotra.br.tvdiario.views.vc_na_tvdiario.FragmentVCnaTvDiario;

/** Viewer submissions (issue 10), from the drawer of the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaleConoscoTest {

    /**
     * Phone number that Contatos matches and that the form is expected to display.
     */
    static final String NUMERO = "5585999990000";
    /**
     * Both are set by abrir: activity is the main screen, and tela is the contact fragment shown
     * in it.
     */
    Activity activity;
    FragmentVCnaTvDiario tela;

    @Before
    public void setUp() {
        // Runs before each test, so the tests never see each other's backend edits or stored
        // messages.
        App.preparar();
    }

    /** From the main screen, taps the drawer row "Você na TV" (alias faleConosco) and waits for the contact-data call. */
    void abrir() throws Exception {
        activity = App.abrirTelaPrincipal();
        // The drawer row is found by its visible label, and App.conteudo returns the fragment then
        // on screen.
        App.tocarLinha(activity, "Você na TV");
        tela = (FragmentVCnaTvDiario) App.conteudo(activity);
        // Read before the wait starts. When the data has no fale_conosco, the wait needs only the
        // GET, because no contact row will ever be stored.
        final boolean temContato = BackendServer.data().has("fale_conosco");
        App.esperar(() -> BackendServer.requests().contains("GET /fale_conoscos.json")
                && (!temContato || FaleConoscoService_.getInstance_(activity).getContatoFaleConosco() != null), "dados de contato");
        Thread.sleep(200); // preencherNumeroAdmin is posted right after the row is stored
        // Idling the main looper runs the work posted after the store, which fills in the number
        // and the WhatsApp row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    TextView texto(int id) {
        return (TextView) tela.getView().findViewById(id);
    }

    void preencher(String nome, String email, String assunto, String mensagem) {
        // Overwrites all four fields, so each call replaces whatever the previous attempt left in
        // them.
        texto(R.id.editTextNome).setText(nome);
        texto(R.id.editTextEmail).setText(email);
        texto(R.id.edittextASsunto).setText(assunto);
        texto(R.id.editTextNovoTexto).setText(mensagem);
    }

    String enviar() {
        // Toasts are reset first so the wait below sees only the toast from this send.
        ShadowToast.reset();
        tela.getView().findViewById(R.id.buttonEnviar).performClick();
        App.esperar(() -> ShadowToast.getLatestToast() != null, "aviso do envio");
        return ShadowToast.getTextOfLatestToast();
    }

    JsonNode ultimaMensagem() {
        JsonNode msgs = BackendServer.data().get("fale_conosco_mensagens");
        // Returns null when nothing has been stored, otherwise the most recently stored message.
        return msgs.size() == 0 ? null : msgs.get(msgs.size() - 1);
    }

    String s(int id) {
        return activity.getString(id);
    }

    /** Taps the attach icon, then the chooser's group (and child, if >= 0); returns the intent started for a result. */
    Intent escolher(int grupo, int filho) {
        // The chooser is an AlertDialog holding an ExpandableListView. The tests use (0,0) for the
        // camera photo, (1,1) for the gallery video and (2,-1) for audio recording.
        tela.getView().findViewById(R.id.imageViewUpload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails early if the attach icon did not open the chooser.
        assertTrue(dialog.isShowing());
        ExpandableListView lista = expandable(dialog.getWindow().getDecorView());
        // A negative filho means a group click; otherwise the position is packed for the child.
        long packed = filho < 0 ? ExpandableListView.getPackedPositionForGroup(grupo) : ExpandableListView.getPackedPositionForChild(grupo, filho);
        if (filho >= 0) {
            // The group has to be expanded before getFlatListPosition can place its child, because
            // a collapsed group's children have no flat position.
            lista.expandGroup(grupo);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clicking the flat position reaches the list's group or child click handler.
        lista.performItemClick(lista, lista.getFlatListPosition(packed), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The choice starts its target for a result. The intent is returned so that devolver can
        // answer it.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Depth-first search of the view tree for the first ExpandableListView. Returns null when
     * there is none.
     */
    static ExpandableListView expandable(View v) {
        if (v instanceof ExpandableListView) return (ExpandableListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ExpandableListView r = expandable(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Writes the bytes to a file in the app's cache directory, so a file Uri can be handed back as
     * a picked media result.
     */
    static File arquivo(String nome, byte[] conteudo) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), nome);
        FileOutputStream out = new FileOutputStream(f);
        out.write(conteudo);
        out.close();
        return f;
    }

    void devolver(Intent pedido, Intent resultado) {
        // Delivers RESULT_OK and resultado to the activity as the answer to pedido, then idles the
        // main looper so the fragment's result handling runs before the caller's checks.
        shadowOf(activity).receiveResult(pedido, Activity.RESULT_OK, resultado);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Contacts stand-in: knows the station's number while conhecido. */
    public static class Contatos extends ContentProvider {
        static boolean conhecido;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Returns a one-row cursor only when conhecido is true and the Uri's last segment is
            // NUMERO; every other lookup gets an empty cursor. addRow needs as many values as the
            // projection has columns, so the caller is expected to ask for three.
            if (conhecido && NUMERO.equals(uri.getLastPathSegment())) c.addRow(new Object[]{1, NUMERO, "TV"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // job 1: the form, with the contact data fetched and stored
    @Test
    public void formularioComDadosDeContatoEUsuarioLogado() throws Exception {
        // A user stored in the local database before abrir makes the form prefill name and email
        // and lock those two fields, while the subject stays editable.
        Usuario u = new Usuario();
        u.setId(7);
        u.setNomeUsuario("Maria Souza");
        u.setEmail("maria@exemplo.com");
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).getDao(Usuario.class).create(u);

        abrir();
        assertEquals(View.VISIBLE, tela.getView().findViewById(R.id.layoutWhatApp).getVisibility());
        CharSequence numero = texto(R.id.numeroAdminTextView).getText();
        assertEquals(NUMERO, numero.toString());
        // The number is shown as a Spanned that carries exactly one UnderlineSpan.
        assertEquals(1, ((Spanned) numero).getSpans(0, numero.length(), UnderlineSpan.class).length);
        // The service keeps the url from the fetched contact data, and the sends in this class are
        // made to that endpoint.
        assertEquals("http://api.tvapp.example/projetos/1/fale_conoscos/enviar.json",
                FaleConoscoService_.getInstance_(activity).getContatoFaleConosco().getUrl());
        assertEquals("Maria Souza", texto(R.id.editTextNome).getText().toString());
        assertEquals("maria@exemplo.com", texto(R.id.editTextEmail).getText().toString());
        assertFalse(texto(R.id.editTextNome).isEnabled());
        assertFalse(texto(R.id.editTextEmail).isEnabled());
        assertTrue(texto(R.id.edittextASsunto).isEnabled());
    }

    @Test
    public void semTelefoneALinhaDoWhatsappFicaEscondida() throws Exception {
        ((ObjectNode) BackendServer.data().get("fale_conosco")).put("telefone", "");
        // With a blank telefone the WhatsApp row is hidden. No user is stored here, so the name
        // field stays editable.
        abrir();
        assertEquals(View.GONE, tela.getView().findViewById(R.id.layoutWhatApp).getVisibility());
        assertTrue(texto(R.id.editTextNome).isEnabled());
    }

    // job 2: send
    @Test
    public void enviaFormularioValidoELimpaAssuntoEMensagem() throws Exception {
        abrir();
        preencher("João", "joao@exemplo.com", "Pauta", "Buraco na rua");
        // A valid send shows the success string and stores all four fields as typed. Afterwards
        // only the subject and the message are cleared, and the name stays.
        assertEquals(s(R.string.enviado_sucesso_mensagem), enviar());
        JsonNode m = ultimaMensagem();
        assertEquals("João", m.get("nome").asText());
        assertEquals("joao@exemplo.com", m.get("email").asText());
        assertEquals("Pauta", m.get("assunto").asText());
        assertEquals("Buraco na rua", m.get("texto").asText());
        assertEquals("", texto(R.id.edittextASsunto).getText().toString());
        assertEquals("", texto(R.id.editTextNovoTexto).getText().toString());
        assertEquals("João", texto(R.id.editTextNome).getText().toString());
    }

    @Test
    public void campoVazioEmailInvalidoESemConexaoNaoEnviam() throws Exception {
        abrir();
        // Three refused attempts in a row: a malformed email, an empty message, and no active
        // network. Each shows its own error toast, and none reaches the server.
        preencher("João", "joao@exemplo", "Pauta", "Texto");
        assertEquals(s(R.string.erro_preencher_campos), enviar());
        preencher("João", "joao@exemplo.com", "Pauta", "");
        assertEquals(s(R.string.erro_preencher_campos), enviar());
        preencher("João", "joao@exemplo.com", "Pauta", "Texto");
        // setActiveNetworkInfo(null) makes the connectivity check report no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(s(R.string.erro_conexao), enviar());
        assertEquals(0, BackendServer.data().get("fale_conosco_mensagens").size());
    }

    @Test
    public void semDadosDeContatoNaoEnvia() throws Exception {
        ((ObjectNode) BackendServer.data()).remove("fale_conosco");
        // With fale_conosco removed from the data, no contact row is stored, so sending fails with
        // falha_enviar_mensagem.
        abrir();
        preencher("João", "joao@exemplo.com", "Pauta", "Texto");
        assertEquals(s(R.string.falha_enviar_mensagem), enviar());
        assertEquals(0, BackendServer.data().get("fale_conosco_mensagens").size());
    }

    @Test
    public void recusaEFalhaMostramToastMantemOsCamposEONovoEnvioLevaOMesmoAnexo() throws Exception {
        // contato is the node held inside BackendServer.data(), so putting values into it changes
        // that data directly.
        ObjectNode contato = (ObjectNode) BackendServer.data().get("fale_conosco");
        // A different token makes the server refuse the send. The toast carries the refusal text,
        // and the subject is kept for a retry.
        contato.put("token", "outro");
        abrir();
        // A five-byte video is attached once, before the first send, and must still be attached
        // after both failures.
        devolver(escolher(1, 1), new Intent().setData(Uri.fromFile(arquivo("v.mp4", new byte[]{1, 2, 3, 4, 5}))));
        preencher("João", "joao@exemplo.com", "Pauta", "Texto");
        assertEquals("Envio não autorizado.", enviar());
        assertEquals("Pauta", texto(R.id.edittextASsunto).getText().toString());

        contato.put("token", "YOUR_FALE_CONOSCO_TOKEN");
        contato.put("url", "http://api.tvapp.example/projetos/1/nao_existe.json");
        // fetchFaleConosco reloads the contact data so the service picks up the new url. The send
        // to that endpoint is expected to fail and keep the fields.
        FaleConoscoService_.getInstance_(activity).fetchFaleConosco();
        assertEquals(s(R.string.falha_enviar_mensagem), enviar());
        assertEquals("Pauta", texto(R.id.edittextASsunto).getText().toString());
        assertEquals(0, BackendServer.data().get("fale_conosco_mensagens").size());

        contato.put("url", "http://api.tvapp.example/projetos/1/fale_conoscos/enviar.json");
        // After the url is restored and the data fetched again, the send succeeds. The stored
        // arquivo.conteudo, read back as binary, must hold the same five bytes attached at the
        // start.
        FaleConoscoService_.getInstance_(activity).fetchFaleConosco();
        assertEquals(s(R.string.enviado_sucesso_mensagem), enviar());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, ultimaMensagem().path("arquivo").path("conteudo").binaryValue());
    }

    // job 3: attach media (camera photo, gallery video), sent with the message
    @Test
    public void anexaFotoDaCameraEVideoDaGaleria() throws Exception {
        abrir();
        Intent camera = escolher(0, 0);
        // Choice (0,0) starts an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 64 by 48 bitmap in the "data" extra, as an image capture
        // returns when no output Uri is given.
        devolver(camera, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        assertEquals(s(R.string.string_imagem_selecionada_feedback), texto(R.id.textview_midia_selecionada).getText().toString());
        assertEquals(View.VISIBLE, texto(R.id.textview_midia_selecionada).getVisibility());

        // Picking a video after the photo replaces it, and the feedback text switches to the video
        // string.
        Intent galeria = escolher(1, 1);
        assertEquals(Intent.ACTION_PICK, galeria.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, galeria.getData());
        devolver(galeria, new Intent().setData(Uri.fromFile(arquivo("v.mp4", new byte[]{1, 2, 3, 4, 5}))));
        assertEquals(s(R.string.string_video_selecionado_feedback), texto(R.id.textview_midia_selecionada).getText().toString());

        preencher("João", "joao@exemplo.com", "Vídeo", "Olha isso");
        assertEquals(s(R.string.enviado_sucesso_mensagem), enviar());
        // The stored message has tipo 1 for this video send; the audio test below expects 2.
        assertEquals(1, ultimaMensagem().get("tipo").asInt());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, ultimaMensagem().path("arquivo").path("conteudo").binaryValue());
        // A successful send clears the attachment and hides the feedback line, so the next send
        // stores no arquivo.
        assertEquals(View.GONE, texto(R.id.textview_midia_selecionada).getVisibility());
        preencher("João", "joao@exemplo.com", "De novo", "Sem anexo");
        assertEquals(s(R.string.enviado_sucesso_mensagem), enviar());
        assertTrue(ultimaMensagem().path("arquivo").isMissingNode());
    }

    @Test
    public void midiaAcimaDe10MBERecusadaETentarNovamenteReabreAGaleria() throws Exception {
        abrir();
        Intent galeria = escolher(1, 1);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grande.mp4");
        RandomAccessFile f = new RandomAccessFile(video, "rw");
        // 10 × 1024 × 1024 + 1 = 10485761 bytes, one byte over ten mebibytes.
        f.setLength(10L * 1024 * 1024 + 1);
        f.close();
        devolver(galeria, new Intent().setData(Uri.fromFile(video)));
        // The oversized file raises an alert and leaves no media selected.
        AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Voce ultrapassou o tamanho permitido!", shadowOf(erro).getMessage().toString());
        assertEquals(View.GONE, texto(R.id.textview_midia_selecionada).getVisibility());
        // The alert's positive button starts the same video gallery pick again.
        erro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent denovo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, denovo.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, denovo.getData());
    }

    @Test
    public void videoDeGigabytesDaGaleriaERecusadoSemSerLidoInteiro() throws Exception {
        abrir();
        Intent galeria = escolher(1, 1);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "enorme.mp4");
        RandomAccessFile f = new RandomAccessFile(video, "rw");
        f.setLength(4L * 1024 * 1024 * 1024); // more than the test JVM's whole heap
        f.close();
        // The 4 GiB file must be rejected with the same alert. This works only if the size is
        // checked before the content is read. The file is deleted right after the result is
        // handled so the cache directory does not keep it.
        devolver(galeria, new Intent().setData(Uri.fromFile(video)));
        video.delete();
        assertEquals("Voce ultrapassou o tamanho permitido!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // job 4: record audio, hand it back, send it
    @Test
    public void gravaAudioDevolveOsBytesEEnviaOArquivo() throws Exception {
        abrir();
        // Group 2 has no children. Clicking it starts AudioActivity_ for a result.
        Intent pedido = escolher(2, -1);
        assertEquals(AudioActivity_.class.getName(), pedido.getComponent().getClassName());

        // Recording needs both permissions granted. The audio screen is built from the same intent
        // that the chooser started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioActivity_ audio = Robolectric.buildActivity(AudioActivity_.class, pedido).setup().get();
        audio.findViewById(R.id.buttonGravar).performClick();
        // recorder is read by reflection to get the output path given to the shadow MediaRecorder.
        // That path must equal the fragment's setValuePathFile().
        MediaRecorder recorder = ReflectionHelpers.getField(audio, "recorder");
        String caminho = shadowOf(recorder).getOutputPath();
        assertEquals(tela.setValuePathFile(), caminho);
        // These bytes are written to the output path between the two taps on buttonGravar, and the
        // audio screen must return exactly them.
        byte[] som = "#!AMR\n gravado".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(caminho); // what the microphone wrote
        out.write(som);
        out.close();
        audio.findViewById(R.id.buttonGravar).performClick();
        audio.findViewById(R.id.buttonEnviarAudio).performClick();
        // Sending finishes the audio screen with RESULT_OK and the file's bytes in the "result"
        // extra.
        assertTrue(audio.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());
        Intent resultado = shadowOf(audio).getResultIntent();
        assertArrayEquals(som, resultado.getByteArrayExtra("result"));

        // Handing that result to the form attaches the audio. The send then stores tipo 2 and an
        // arquivo of type audio/3gpp holding the same bytes.
        devolver(pedido, resultado);
        assertEquals(s(R.string.string_audio_selecionado_feedback), texto(R.id.textview_midia_selecionada).getText().toString());
        preencher("João", "joao@exemplo.com", "Áudio", "Escuta");
        assertEquals(s(R.string.enviado_sucesso_mensagem), enviar());
        assertEquals(2, ultimaMensagem().get("tipo").asInt());
        assertEquals("audio/3gpp", ultimaMensagem().path("arquivo").path("tipo").asText());
        assertArrayEquals(som, ultimaMensagem().path("arquivo").path("conteudo").binaryValue());
    }

    // job 5: WhatsApp the station
    @Test
    public void whatsappAbreAConversaOuAdicionaOContato() throws Exception {
        // READ_CONTACTS is granted and Contatos registered before abrir, so the row's contact
        // lookup queries this provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contatos.class, ContactsContract.AUTHORITY);
        abrir();

        Contatos.conhecido = true;
        // With the number known, the Whatsapp view asks for confirmation. The positive button
        // starts a SENDTO to smsto:NUMERO addressed to the com.whatsapp package.
        tela.getView().findViewById(R.id.Whatsapp).performClick();
        AlertDialog confirma = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.whatsapp_alerta), shadowOf(confirma).getMessage().toString());
        confirma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent conversa = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, conversa.getAction());
        assertEquals("smsto:" + NUMERO, conversa.getDataString());
        assertEquals("com.whatsapp", conversa.getPackage());

        Contatos.conhecido = false;
        // With the number unknown, tapping the number text offers to add the contact instead. The
        // positive button starts ACTION_INSERT with NUMERO as the phone and the
        // administrador_tv_diario string as the name.
        tela.getView().findViewById(R.id.textViewNumeroWhatsapp).performClick();
        AlertDialog adiciona = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.add_contato_alerta), shadowOf(adiciona).getMessage().toString());
        adiciona.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent novo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, novo.getAction());
        assertEquals(NUMERO, novo.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals(s(R.string.administrador_tv_diario), novo.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }
}
