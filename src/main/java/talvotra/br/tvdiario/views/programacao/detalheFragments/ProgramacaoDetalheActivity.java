/*
 * Shows a program's detail fragment in a container and swaps it for the program's video list when
 * the radio group's selection changes. The extras go straight into the fragment builders. The
 * detail fragment is built once in afterViews and kept, while a new video fragment is built on
 * every switch to that tab.
 */
package talvotra.br.tvdiario.views.programacao.detalheFragments;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.views.videos.videos_programas.VideosProgramasFragment_;

/**
 * Program screen: the program's detail and, on the second tab, the program's videos.
 */
@EActivity(R.layout.activity_programacao_detalhe)
public class ProgramacaoDetalheActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Given to the detail fragment as idPrograma and to the video fragment. It stays null when the
     * launching intent did not carry it.
     */
    @Extra
    Integer identificador;

    @Extra
    Integer identificadorProgramacao;

    @Extra
    String hora;

    @Extra
    Integer idProgramaAgendado;

    @ViewById
    RadioGroup videoRadioGroup;

    @ViewById
    TextView titulo_janela_textview;

    /**
     * Kept so that going back to the detail tab reuses this instance instead of building a new
     * one.
     */
    ProgramaDetalheFragment detalhePrograma;

    @AfterViews
    public void afterViews() {
        // Runs only after the views are bound, and the extras were read before that, so all four
        // values are already set here.
        detalhePrograma = ProgramaDetalheFragment_.builder().idPrograma(identificador).hora(hora)
                .idProgramacao(identificadorProgramacao).idProgramaAgendado(idProgramaAgendado).build();
        swithFragment(detalhePrograma);
        // The listener is attached after the first fragment is shown, so the initial display does
        // not go through onCheckedChanged and does not set the title.
        videoRadioGroup.setOnCheckedChangeListener(this);
    }

    private void swithFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after the activity state is saved;
        // a swap made then may be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.conteiner_detalhe_programa, fragment).commitAllowingStateLoss();
    }

    @Click(R.id.botomVoltar)
    public void voltar() {
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the selection is cleared, matches no case and changes
        // nothing.
        switch (checkedId) {
            case R.id.detalheProgramaRadioButton:
                titulo_janela_textview.setText(R.string.programa);
                swithFragment(detalhePrograma);
                break;
            case R.id.videosProgramaRadioButton:
                titulo_janela_textview.setText(R.string.programacao_aba_videos);
                swithFragment(VideosProgramasFragment_.builder().idPrograma(identificador).build());
                break;
        }
    }
}
