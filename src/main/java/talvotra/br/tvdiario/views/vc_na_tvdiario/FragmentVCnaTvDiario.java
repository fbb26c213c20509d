/*
 * Runs a contact form that sends a name, e-mail, subject and text, with an optional image, video
 * or audio attachment. An expandable-list dialog picks the source and launches the camera, the
 * gallery or the audio screen. Results come back through onActivityResult, which checks each file
 * against a 10 MB limit and buffers it into inputStream with a type code in identificadorMedia.
 * Sending validates the fields, shows a blocking progress dialog and hands a Contato to the
 * service on a background thread; the service answers through OnSucess or OnFailed. The admin
 * phone is also loaded for the WhatsApp shortcut, and touching any field hides the sidebar banner
 * until onStop shows it again.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BoundedInputStream;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Contato;
import talvotra.br.tvdiario.objetos.ContatoFaleConosco;
import talvotra.br.tvdiario.objetos.FaleConoscoDados;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.service.FaleConoscoService;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.utils.CustomEditText;
import talvotra.br.tvdiario.utils.ListenerContact;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharUtils;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.vc_na_tvdiario.Audio.AudioActivity_;

@EFragment(R.layout.fragment_vc_na_tvdiario)
public class FragmentVCnaTvDiario extends Fragment implements ListenerContact {
    /**
     * Made in createProgressDialog and dismissed by the service callbacks; it stays null until the
     * first send.
     */
    ProgressDialog progressDialog;
    @Bean(FaleConoscoService.class)
    FaleConoscoService faleConoscoService;
    @ViewById(R.id.edittextASsunto)
    CustomEditText editTextAssunto;
    @ViewById(R.id.editTextEmail)
    CustomEditText editTextEmail;
    @ViewById(R.id.editTextNome)
    CustomEditText editTextNome;
    @ViewById(R.id.editTextNovoTexto)
    CustomEditText editTextTexto;
    @ViewById(R.id.imageViewUpload)
    ImageView imageViewUpload;
    /**
     * Holds the last toast so tratamentoToast can cancel it, which keeps repeated messages from
     * queueing.
     */
    Toast toast = null;
    @Bean(AdapterItemViewDialog.class)
    AdapterItemViewDialog adapterItemViewDialog;
    /**
     * Copied into every FaleConoscoDados built in enviarDadosFaleConosco.
     */
    final static String TOKEN = "YOUR_FALE_CONOSCO_TOKEN";
    /**
     * The media chooser built at the end of afterViews; clickImageUpload shows it, and
     * onActivityResult and the audio group click dismiss it.
     */
    AlertDialog dialog;
    ExpandableListView expandableListView;
    @ViewById(R.id.textview_midia_selecionada)
    TextView feedbackMidia;
    @Bean(CompartilharUtils.class)
    CompartilharUtils compartilharUtils;
    @Bean(LoginService.class)
    LoginService loginService;
    @ViewById
    RelativeLayout layoutWhatApp;
    @ViewById
    TextView numeroAdminTextView;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to pick
     * the handler.
     */
    static final int CAMERA_IMAGEM = 100;
    static final int GALERIA_IMAGEM = 200;
    @ViewById(R.id.Whats_imagem)
    ImageView imageViewWhats;
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, the size limit for every attachment; the product fits
     * in an int before widening to long.
     */
    final long STATIC_10_MEGA = (1024 * 1024) * 10;
    static final int CAMERA_VIDEO = 150;
    static final int GALERIA_VIDEO = 250;
    /**
     * Public and static, so it is shared across instances; callback(false) resets it to false.
     */
    public static boolean isAlreadyClicked = false;
    static final int AUDIO = 300;
    /**
     * Type code of the buffered attachment: -1 none, 0 image, 1 video, 2 audio. It is passed
     * unchanged into Contato with inputStream, so the two must be set together.
     */
    Integer identificadorMedia = -1;
    /**
     * The current attachment's bytes, replaced only when a new pick passes the size check and
     * cleared by a successful send.
     */
    InputStream inputStream;

    /**
     * Runs on a background thread; the service fetch finishes before preencherNumeroAdmin is
     * posted to the UI thread, so that method reads the freshly fetched contact.
     */
    @Background
    public void fetchDadosFaleConosco(){
        faleConoscoService.fetchFaleConosco();
        preencherNumeroAdmin();
    }



    /**
     * Posted to the UI thread because it touches views.
     */
    @UiThread
    public void preencherNumeroAdmin(){
        ContatoFaleConosco contato = faleConoscoService.getContatoFaleConosco();
        // A null contact, null phone or empty phone hides the whole WhatsApp row.
        if(contato != null && contato.getTelefone() != null && !contato.getTelefone().isEmpty()){
            layoutWhatApp.setVisibility(View.VISIBLE);
            // The underline covers the full phone string, from 0 to its length.
            SpannableString spanString = new SpannableString(contato.getTelefone());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            numeroAdminTextView.setText(spanString);
        }else{
            layoutWhatApp.setVisibility(View.GONE);
        }
    }

    @Click(R.id.Whatsapp)
    public void enviarMensagemWhatsApp(){
        try {
            // The contact lookup needs READ_CONTACTS, a runtime permission: it is asked for first,
            // and the next tap looks the number up.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_CONTACTS}, 0);
                return;
            }
            // The number is read back from the text view, so it is whatever preencherNumeroAdmin
            // last wrote there.
            String numeroWhatApp = numeroAdminTextView.getText().toString();
            compartilharUtils.enviarMensagemWhatsapp(numeroWhatApp);
            // Analytics and the button animation run only if the send call returned without
            // throwing.
            UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true, this.getClass().getName(), "Tela Vc Na Tv Diario", "Click no botão do Whatsapp", "Foi Clicado no @whatsapp", null));
            UsuarioUtils.setAnimationScale(imageViewWhats);
        } catch (Exception e){
            // Any exception from the lines above ends here, and the same not-installed message is
            // shown whatever the cause.
            Toast.makeText(getActivity(), R.string.whatsapp_nao_instalado, Toast.LENGTH_SHORT).show();
        }
    }

    @Click(R.id.textViewNumeroWhatsapp)
    public void clickNumeroContato(){
        // Tapping the number itself does the same as tapping the WhatsApp button, including the
        // permission check.
        enviarMensagemWhatsApp();
    }

    @AfterViews
    public void afterViews(){
        // The fetch starts first; it runs off the UI thread, so the rest of this method does not
        // wait for it.
        fetchDadosFaleConosco();
        setDialogsButtons();
        // The adapter gets its groups and children here, before it is attached to the list below.
        setItensDialog();

        // With a logged-in user, name and e-mail are filled from the account and locked, so only
        // subject and text are typed.
        Usuario usuario = loginService.getDadosUsuario();
        if(usuario != null) {
            editTextNome.setText(usuario.getNomeUsuario());
            editTextEmail.setText(usuario.getEmail());
            editTextEmail.setEnabled(false);
            editTextEmail.setClickable(false);
            editTextNome.setEnabled(false);
            editTextNome.setClickable(false);
        }
        //AlertDialog
        expandableListView = new ExpandableListView(getActivity());
        expandableListView.setAdapter(adapterItemViewDialog);
        expandableListView.setDivider(getResources().getDrawable(R.drawable.dividerexpandable));
        expandableListView.setGroupIndicator(null);

        AlertDialog.Builder alert = new AlertDialog.Builder( new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
                // The listener does nothing; the dialog still closes because AlertDialog buttons
                // dismiss it by default.
                alert.setNegativeButton(getString(R.string.cancelar_vc_na_tv_diario),            new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {               }
        });

        alert.setTitle(getResources().getString(R.string.escolha_vc_na_tv_diario));
        alert.setView(expandableListView);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean resultado = false;
                // Group 2 is the audio header, which has no children, so a tap opens the audio
                // screen at once. Returning true consumes the click, so the empty group is not
                // expanded; groups 0 and 1 return false and expand normally.
                if(groupPosition == 2) {
                    try {
                        identificarMidia(5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    resultado = true;
                }
                return resultado;
            }
        });
        //Click Expandable list
        setClickItensExpandable();
        // Created last so the list already has both click listeners attached.
        dialog = alert.create();
    }


    public void setDialogsButtons(){

        // Each field gets the same listener setup with the argument 1.
        editTextAssunto.setiListenerAovivo(getActivity(), 1);
        editTextTexto.setiListenerAovivo(getActivity(), 1);
        editTextNome.setiListenerAovivo(getActivity(), 1);
        editTextEmail.setiListenerAovivo(getActivity(), 1);

        editTextNome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Only ACTION_UP counts, so one tap runs this once, not once for the press and
                // again for the release.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                        // The shared flag makes only the first field tap post the banner-hiding
                        // callback; later taps skip it until the flag is cleared.
                        if(SidebarActivity.FECHOUKEYBOARD == false) {
                            callback(true);
                            SidebarActivity.FECHOUKEYBOARD = true;
                        }
                }
                // Returning false leaves the event to the EditText, so focus and the cursor still
                // work.
                return false;
            }
        });

        // Same rule as the name field.
        editTextEmail.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if(SidebarActivity.FECHOUKEYBOARD == false) {
                        callback(true);
                        SidebarActivity.FECHOUKEYBOARD = true;
                    }
                }
                return false;
            }
        });

        // Same rule as the name field.
        editTextAssunto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if(SidebarActivity.FECHOUKEYBOARD == false) {
                        callback(true);
                        SidebarActivity.FECHOUKEYBOARD = true;
                    }
                }
                return false;
            }
        });

        // Same rule as the name field.
        editTextTexto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if(SidebarActivity.FECHOUKEYBOARD == false) {
                        callback(true);
                        SidebarActivity.FECHOUKEYBOARD = true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the banner again when the screen leaves view; SidebarActivity.FECHOUKEYBOARD is
        // not reset here.
        callback(false);
    }


    /**
     * Reads the bitmap from the "data" extra, which the image-capture intent returns when no
     * output file is given. It is recompressed to JPEG at quality 50, and only those bytes are
     * measured and kept.
     */
    public void salvarImagemCamera(Intent data){
        Bitmap bmp = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        assert bmp != null;
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        // Over the limit, the error dialog gets code 1, so retrying reopens the camera for an
        // image, and the old attachment stays.
        if(stream.toByteArray().length > STATIC_10_MEGA){
            createDialogErroTamanho(1);
        }else {
            inputStream = new ByteArrayInputStream(stream.toByteArray());
            identificadorMedia = 0;
            setarFeedbackMidia(getString(R.string.string_imagem_selecionada_feedback));
        }
    }

    /**
     * Shows the selected-media label; OnSucess hides it again.
     */
    public void setarFeedbackMidia(String mensagem){
            feedbackMidia.setVisibility(View.VISIBLE);
            feedbackMidia.setText(mensagem);
    }

    /**
     * Handles a recorded video: the URI is opened through the ContentResolver and its bytes are
     * buffered.
     */
    public void salvarVideoCamera(Intent data){

        Uri myVideo = data.getData();
        InputStream iStream = null;
        try {
            ContentResolver cr = getActivity().getContentResolver();
            iStream = cr.openInputStream(myVideo);
            // At most one byte past the limit is read into memory, enough to tell an oversized
            // video. Any exception is printed, leaving the previous attachment unchanged.
            byte[] resposta = IOUtils.toByteArray(new BoundedInputStream(iStream, STATIC_10_MEGA + 1));
            // Uses >=, so a video of exactly 10,485,760 bytes gets the error dialog here; code 2
            // reopens the video camera.
            if(resposta.length >= STATIC_10_MEGA){
                createDialogErroTamanho(2);
            }else{
                // iStream was fully consumed while reading its size
                inputStream = new ByteArrayInputStream(resposta);

                identificadorMedia = 1;
                setarFeedbackMidia(getString(R.string.string_video_selecionado_feedback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether reading succeeded or not; closeQuietly ignores a null stream and any
            // close error.
            IOUtils.closeQuietly(iStream);
        }
    }

    /**
     * A gallery image is decoded at full size, then recompressed to JPEG at quality 50, and the
     * limit is checked on those recompressed bytes.
     */
    public void salvarImagemGaleria(Intent data){
        Uri photoUri = data.getData();
        Bitmap bitmap = null; // Load the image
        // A result without a URI changes nothing.
        if (photoUri != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte byteImagem[] = stream.toByteArray();
                if (byteImagem.length > STATIC_10_MEGA) {
                    // Code 3 makes retry reopen the image picker.
                    createDialogErroTamanho(3);
                } else{
                    identificadorMedia = 0;
                    setarFeedbackMidia(getString(R.string.string_imagem_selecionada_feedback));
                    inputStream = new ByteArrayInputStream(stream.toByteArray());
                }
            } catch (IOException e) {
                // On a failed load the previous attachment and type stay as they were.
                e.printStackTrace();
            }
        }
    }

      /**
       * Same flow as salvarVideoCamera, but for a video picked from the gallery.
       */
      public void salvarVideoGaleria(Intent data){
          Uri myVideo = data.getData();
          InputStream iStream = null;
          try {
              ContentResolver cr = getActivity().getContentResolver();
              iStream = cr.openInputStream(myVideo);
              // At most one byte past the limit is read, as for the camera video.
              byte[] resposta = IOUtils.toByteArray(new BoundedInputStream(iStream, STATIC_10_MEGA + 1));
              // Uses >, so exactly 10,485,760 bytes is accepted here; 10,485,761 bytes, the most
              // the bounded read returns, gets the error dialog with code 4.
              if (resposta.length > STATIC_10_MEGA){
                  createDialogErroTamanho(4);
              } else{
                  identificadorMedia = 1;
                  setarFeedbackMidia(getString(R.string.string_video_selecionado_feedback));
                  // iStream was fully consumed while reading its size
                  inputStream = new ByteArrayInputStream(resposta);
              }
          } catch (Exception e) {
              e.printStackTrace();
          } finally {
              IOUtils.closeQuietly(iStream);
          }
      }

    /**
     * The byte array under "result" only feeds the size check; the bytes sent are read from the
     * file path given by setValuePathFile.
     */
    public void salvarAudio(Intent data){
        byte[] result = data.getByteArrayExtra("result");
        if (result.length > STATIC_10_MEGA){
            // Code 5 makes retry reopen the audio screen.
            createDialogErroTamanho(5);
        }else{
            // The type code and the label are set before the file is opened, so if opening fails
            // they stay set while inputStream keeps its earlier value.
            identificadorMedia = 2;
            setarFeedbackMidia(getString(R.string.string_audio_selecionado_feedback));
            try {
                inputStream = new FileInputStream(setValuePathFile());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Results other than RESULT_OK, such as a cancelled picker, are ignored and leave the
        // chooser dialog open.
        if (resultCode == activity.RESULT_OK) {
            dialog.dismiss();
            // Request codes not listed do nothing, apart from the dialog already being dismissed.
            switch (requestCode) {
                case CAMERA_IMAGEM:
                    salvarImagemCamera(data);
                    break;
                case GALERIA_IMAGEM:
                    salvarImagemGaleria(data);
                    break;
                case CAMERA_VIDEO:
                    salvarVideoCamera(data);
                    break;
                case GALERIA_VIDEO:
                    salvarVideoGaleria(data);
                    break;
                case AUDIO:
                    salvarAudio(data);
                    break;
            }
        }
    }

    /**
     * Returns the buffered attachment, or null when none was picked; the stream is not copied or
     * reset, so it is handed over as it stands.
     */
    InputStream getImageInputStream(){
        try {
            if(inputStream == null) {
                return null;
                }
            return inputStream;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Codes 1 to 5 match the chooser entries and the codes passed to createDialogErroTamanho: 1
     * camera image, 2 camera video, 3 gallery image, 4 gallery video, 5 audio screen. Any other
     * value does nothing.
     */
    public void identificarMidia(int identificador) throws IOException {
        switch (identificador) {
            case 1:
                Intent intentImageCamera =new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intentImageCamera, CAMERA_IMAGEM);
                break;
            case 2:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // A quality extra of 0 asks the camera app for a low-quality recording.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                startActivityForResult(intent, CAMERA_VIDEO);
                break;
            case 3:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, GALERIA_IMAGEM);
                break;
            case 4:
                Intent VideoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(VideoPickerIntent, GALERIA_VIDEO);
                break;
            case 5:
                // Opens the generated AudioActivity_ subclass, not the annotated class.
                Intent audioIntent = new Intent(getActivity(),  AudioActivity_.class);
                startActivityForResult(audioIntent, AUDIO);
                break;

        }
    }

    /**
     * The identificador is the same code identificarMidia takes, so "Tentar Novamente" relaunches
     * the source that produced the oversized file.
     */
    public void createDialogErroTamanho(final int identificador){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Voce ultrapassou o tamanho permitido!");
        // The empty listener only closes the dialog; the oversized media was never buffered, so
        // nothing is removed.
        builder.setNegativeButton("Apagar Midia", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("Tentar Novamente", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    identificarMidia(identificador);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    public void setClickItensExpandable(){
        // Children map by group and position: group 0 (camera) and group 1 (gallery), each with
        // child 0 image and child 1 video. Returning false leaves the chooser open until
        // onActivityResult dismisses it.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                if(groupPosition == 0) {
                        if(childPosition == 0) {
                            //camera: item 0 -> imagem, item 1 -> video
                            identificarMidia(1); // identificador para camera image
                        }else if(childPosition == 1){
                            identificarMidia(2);
                        }
                    }else if(groupPosition == 1){
                        if(childPosition == 0) {
                            //cliclou no item 0 -> galeria + imagem
                            identificarMidia(3);// identificador galeria image
                        }else if(childPosition == 1){
                            //cliclou no item 1 -> galeria + video
                            identificarMidia(4); // identificador galeria video
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Feeds the chooser adapter with three headers and their children. The order must match the
     * positions checked in setClickItensExpandable and the group click in afterViews.
     */
    public void setItensDialog(){

        List<String> listDataHeader; // grupo dos headers
        HashMap<String, List<String>> listDataChild;
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        listDataHeader.add( getResources().getString(R.string.camera_vc_na_tv_diario));
        listDataHeader.add( getResources().getString(R.string.galeria_vc_na_tv_diario));
        listDataHeader.add( getResources().getString(R.string.audio_vc_na_tv_diario));

        List<String> camera = new ArrayList<String>();
        camera.add(getResources().getString(R.string.imagem_dialog_vc_na_tv_diario));
        camera.add(getResources().getString(R.string.video_dialog_vc_na_tv_diario));

        List<String> galeria = new ArrayList<String>();
        galeria.add(getResources().getString(R.string.imagem_dialog_vc_na_tv_diario));
        galeria.add(getResources().getString(R.string.video_dialog_vc_na_tv_diario));

        // Left empty, so the audio header has nothing to expand; its tap is handled in the group
        // click listener.
        List<String> audio = new ArrayList<String>();

        // Children are keyed by header text, so two headers with the same string would share one
        // entry.
        listDataChild.put(listDataHeader.get(0),camera);
        listDataChild.put(listDataHeader.get(1), galeria);
        listDataChild.put(listDataHeader.get(2), audio);

        adapterItemViewDialog.setheaderItens(getActivity(), listDataHeader, listDataChild);

    }

    /**
     * Static, and both branches post to a Handler created on the calling thread, so it must be
     * called from a thread with a Looper, such as the UI thread. true hides the banner after 70
     * ms; false shows it after 60 ms and clears isAlreadyClicked.
     */
    public static void callback(boolean isVisibility) {
        if (isVisibility) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SidebarActivity.relativeLayoutBanner.setVisibility(View.GONE);
                }
            }, 70);

        } else {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAlreadyClicked = false;
                    SidebarActivity.relativeLayoutBanner.setVisibility(View.VISIBLE);

                }
            }, 60);
        }
    }

    /**
     * Runs on a background thread after clickEnviarDados has shown the progress dialog.
     */
    @Background
    public void enviarDadosFaleConosco() {
        // The fields are checked again here, even though clickEnviarDados already checked them.
        if(validarCampos()){
            // May be null, in which case Contato carries no stream and identificadorMedia is -1.
            InputStream inputStream = getImageInputStream();
            FaleConoscoDados faleConoscoDados = new FaleConoscoDados();
            faleConoscoDados.setNome(editTextNome.getText().toString());
            faleConoscoDados.setAssunto(editTextAssunto.getText().toString());
            faleConoscoDados.setEmail(editTextEmail.getText().toString());
            faleConoscoDados.setTexto(editTextTexto.getText().toString());
            faleConoscoDados.setToken(TOKEN);
            Contato contato = new Contato(faleConoscoDados, inputStream, identificadorMedia);
            // Passes this as the listener, so the service reports back through OnSucess or
            // OnFailed.
            faleConoscoService.enviarDadosFaleConosco(getActivity(), contato, this);
        }else{
            imprimirErroValidarCampos();
        }
    }



    private boolean validarEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @UiThread
    public void imprimirErroValidarCampos(){
        tratamentoToast(getActivity().getString(R.string.erro_validar_campos));
    }

    /**
     * All four fields must be non-empty and the e-mail must match. Only length is tested, so a
     * field of spaces passes.
     */
    private boolean validarCampos() {
        return (editTextEmail.getText().toString().length() != 0) && validarEmail(editTextEmail.getText().toString())
                && (editTextNome.getText().toString().length() != 0) &&
                (editTextAssunto.getText().toString().length() != 0)
                && (editTextTexto.getText().toString().length() != 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String nameFile = "armazenar";
        // Removes a file named "armazenar" at the root of external storage, if one exists, when
        // the fragment is destroyed; an IOException from resolving the path is only printed.
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + nameFile;
        File file = new File(file_path);
        try {
            if (file.getCanonicalFile().exists()) file.getCanonicalFile().delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void createProgressDialog() {
        // Made not cancellable, so only OnSucess, OnFailed or dismissProgressDialog can close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.enviando_mensagem));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    public void dismissProgressDialog(){
        // Throws if called before createProgressDialog, since progressDialog is still null then.
        progressDialog.dismiss();
    }


    @Click(R.id.buttonEnviar)
    public void clickEnviarDados(){
            // Checks run in order: network, then the contact fetched by fetchDadosFaleConosco,
            // then the fields. Until that fetch has a result, every send is refused with the
            // failure message.
            if (UsuarioUtils.isConnected(getActivity())) {
                if(faleConoscoService.getContatoFaleConosco() != null){
                    if(validarCampos()) {
                        createProgressDialog();
                        enviarDadosFaleConosco();
                    } else{
                        tratamentoToast(getResources().getString(R.string.erro_preencher_campos));
                    }
                }else{
                    tratamentoToast(getResources().getString(R.string.falha_enviar_mensagem));
                }
            } else{
                tratamentoToast(getActivity().getResources().getString(R.string.erro_conexao));
            }
    }

    /**
     * Cancelling the previous toast first means a new message replaces the old one at once.
     */
    public void tratamentoToast(String mensagem) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), mensagem, Toast.LENGTH_SHORT);
        toast.show();

    }

    @Click(R.id.imageViewUpload)
    public void clickImageUpload(){

        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true, this.getClass().getName(), "Tela Vc Na Tv Diario", "Click no botão de Enviar", "foi clicado no botão enviar", null));
        UsuarioUtils.setAnimationScale(imageViewUpload);
        // Shows the chooser made in afterViews; tapping before afterViews would find dialog still
        // null.
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a screen hit using the two-argument StaticObjectAnalytic with false, unlike the
        // button-click hits.
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, this.getClass().getName()));
    }


    @Override
    @UiThread
    public void OnSucess(String mensagem) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // An empty message means success; any other text is shown as it is, and the form is left
        // unchanged.
        if (mensagem.isEmpty()) {
            tratamentoToast(getResources().getString(R.string.enviado_sucesso_mensagem));
            // Only text and subject are cleared; name and e-mail are kept for the next message.
            editTextTexto.setText("");
            editTextAssunto.setText("");
            feedbackMidia.setVisibility(View.GONE);
            // Dropping the stream and its type means the next send carries no attachment unless a
            // new one is picked.
            inputStream = null;
            identificadorMedia = -1;
        }else{
            tratamentoToast(mensagem);
        }
    }
    /**
     * Returns the Music path when that file exists; otherwise it returns the Downloads path
     * without checking that one. A missing file then makes FileInputStream in salvarAudio throw
     * FileNotFoundException.
     */
    public String setValuePathFile(){
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + "/audiorecordtest.3gp";
        File arquivo = new File(fileName);
        if(!arquivo.exists()){
            fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/audiorecordteste.3gp";
        }
        return fileName;
    }


    @Override
    @UiThread
    public void OnFailed(String mensagem) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The service message is not shown; the user always sees the same failure string.
        tratamentoToast(getResources().getString(R.string.falha_enviar_mensagem));
    }
}
