/*
 * Shows one entry of the programme schedule and lets the user open its details or toggle whether
 * it is scheduled. setItensProgramcao fills the views from a GradeProgramacoes and keeps that
 * object, the context and the update listener for later clicks. A tap on the schedule button
 * checks for a logged-in user, then sendPrograma or desagendarPrograma calls ProgramacaoService
 * off the main thread. The boolean result goes to setAgendar on the UI thread, which reports the
 * programacao id to the ListenerAtualizarBanco on success or shows a toast on failure.
 */
package talvotra.br.tvdiario.views.programacao.ItemViews;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.programacao.ListenerAtualizarBanco;
import talvotra.br.tvdiario.views.programacao.Objeto.GradeProgramacoes;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;

@EViewGroup(R.layout.fragment_programacao_itemview_programas)
public class ProgramacaoItemViews extends LinearLayout {

    @ViewById(R.id.relativeAgendar)
    RelativeLayout relativeAgendar;
    @ViewById(R.id.detalhePrograma)
    RelativeLayout relativeLayout;
    @ViewById(R.id.data_programacao)
    TextView data;
    @ViewById(R.id.imageVIewAgendar)
    ImageView imageViewAgendar;
    @ViewById(R.id.textViewSelo)
    TextView textViewSelo;
    @ViewById(R.id.titulo_programacao)
    TextView titulo;
    @ViewById(R.id.image_programacao)
    NetworkImageView imagem;
    @ViewById(R.id.AovivoLabel)
    TextView textViewLabel;
    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;
    @Bean(LoginService.class)
    LoginService loginService;
    /**
     * Taken when the instance is created; setItensProgramcao asks AppController again if this came
     * back null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Set only when the entry has a programme; setAgendar calls it after a successful request.
     */
    ListenerAtualizarBanco listenerAtualizarBanco;
    GradeProgramacoes gradeProgramacoes;
    Context context;

    public ProgramacaoItemViews(Context context){
        super(context);
    }

    /**
     * Must run before any click, since the click handlers and the background requests read
     * gradeProgramacoes and context. When the entry has no Programas, only the grid object and
     * context are stored and no view is touched.
     */
    public void setItensProgramcao(GradeProgramacoes gradeProgramacoes, ListenerAtualizarBanco listenerAtualizarBanco, Context context) {
        this.context = context;
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        this.gradeProgramacoes = gradeProgramacoes;
        Programas programas = gradeProgramacoes.getProgramas();
        if (programas != null) {
            imagem.setImageUrl(programas.getImagem(), imageLoader);
            textViewLabel.setVisibility(gradeProgramacoes.getProgramacoes().isNoAr() ? View.VISIBLE : View.GONE);
            // The seal is made visible first and hidden only when neither flag is set; when both
            // isReprise and isEspecial are true, the reprise text wins.
            textViewSelo.setVisibility(View.VISIBLE);
            if (gradeProgramacoes.getProgramacoes().isReprise())
                textViewSelo.setText(getResources().getString(R.string.reprise_programacao));
            else if (gradeProgramacoes.getProgramacoes().isEspecial())
                textViewSelo.setText(getResources().getString( R.string.especial_programacao));
            else
                textViewSelo.setVisibility(View.GONE);
            // The button background and icon mirror isAgendado, the same flag clickAgendar reads
            // to choose between scheduling and unscheduling.
            if (gradeProgramacoes.getProgramacoes().isAgendado()) {
                relativeAgendar.setBackgroundResource(R.drawable.selector_fale_conosco_button);
                imageViewAgendar.setBackgroundResource(R.mipmap.check);
            } else {
                relativeAgendar.setBackgroundResource(R.drawable.selector_programacao_agendar);
                imageViewAgendar.setBackgroundResource(R.mipmap.agendar);
            }
            this.listenerAtualizarBanco = listenerAtualizarBanco;


            titulo.setText(gradeProgramacoes.getProgramas().getNome());
            data.setText(gradeProgramacoes.getProgramacoes().getHora());
        }



    }

    /**
     * Runs off the main thread because agendarPrograma is a blocking service call; its result goes
     * to setAgendar with isAgendar true.
     */
    @Background
    public void sendPrograma() {
        Integer id = gradeProgramacoes.getProgramacoes().getProgramas().getId();
        String dia = gradeProgramacoes.getProgramacoes().getDia();
        String hora = gradeProgramacoes.getProgramacoes().getHora();
        boolean resultado = programacaoService.agendarPrograma(id, dia, hora);
        setAgendar(resultado, gradeProgramacoes.getProgramas().getId(), true);
    }

    /**
     * Stores true under newValueList in the isUpdateView preferences; apply writes to disk
     * asynchronously. ProgramacaoFragment writes false to the same key.
     */
    public void saveSharedPreferences(){
        SharedPreferences sharedPref = context.getSharedPreferences("isUpdateView",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("newValueList", true);
        editor.apply();
    }

    /**
     * Runs on the UI thread because it touches the listener and shows toasts. On success the
     * listener gets the programacao id from gradeProgramacoes plus isAgendar, so it learns which
     * entry changed and in which direction.
     */
    @UiThread
    public void setAgendar(boolean resultado,Integer identificador,boolean isAgendar){
        if(resultado) {
            listenerAtualizarBanco.atualizarBanco(gradeProgramacoes.getProgramacoes().getId(),isAgendar);
        }else {
            if(isAgendar)
                Toast.makeText(getContext(),"Não foi possivel agendar programa",Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getContext(),"Não foi possivel desagendar programa",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both the whole row and the detail area open the detail screen; nothing happens when the
     * entry has no Programas.
     */
    @Click({R.id.relative_click,R.id.detalhePrograma})
    public void clickEntrarDetalhePrograma(){
        Programas programa = gradeProgramacoes.getProgramas();
        if (programa != null) {
            UsuarioUtils.setGoogleAnalytics(context, new StaticObjectAnalytic(true, this.getClass().getName(), "Tela Grade de Programação",
                    "Click no programa ‘titulo do programa" , "AVai pra tela Detalhe do programa”", null));
            // The detail screen receives the programme id, the programacao id and its hour;
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is not an
            // Activity.
            Programacoes programacoes = gradeProgramacoes.getProgramacoes();
            Integer id = programa.getId();
            String hora = programacoes.getHora();

            //indo para Detalhe do programa.
            ProgramacaoDetalheActivity_
                    .intent(getContext())
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .identificador(id)
                    .identificadorProgramacao(programacoes.getId())
                    .hora(hora)
                    .start();

        }

    }

    @Click(R.id.relativeAgendar)
    public void clickAgendar(){

        // A null getDadosUsuario means no logged-in user, so a dialog is shown instead of calling
        // the service.
        if(loginService.getDadosUsuario() != null){
            // The current isAgendado value decides the direction, so a tap on an already scheduled
            // entry unschedules it.
            if(!gradeProgramacoes.getProgramacoes().isAgendado()){
                sendPrograma();}
            else {
                desagendarPrograma();
            }
        }else {
            UsuarioUtils.createDialog(getContext());
        }
    }

    /**
     * Same flow as sendPrograma, but it sends null as the first argument to the service and
     * reports with isAgendar false.
     */
    @Background
    public void desagendarPrograma() {
        Integer id = gradeProgramacoes.getProgramacoes().getProgramas().getId();
        String dia = gradeProgramacoes.getProgramacoes().getDia();
        String hora = gradeProgramacoes.getProgramacoes().getHora();
        boolean resposta = programacaoService.desagendarPrograma(null, id, dia, hora);
        setAgendar(resposta,id,false);
    }

}
