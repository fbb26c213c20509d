package talvotra.br.tvdiario.videos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ShotTmpTest {
    static void png(Activity a, String n) throws Exception {
        App.passar(500);
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void t() throws Exception {
        TelaDoVideoTest t = new TelaDoVideoTest();
        ConteinerVideoActivity_ tela = t.abrirVideo(true);
        png(t.sidebar, "grade");
        png(tela, "video");
        ComentariosDoVideoTest.abrirComentarios(tela);
        png(tela, "comentarios");
        App.tocarLinha(t.sidebar, "Minha Playlist");
        App.esperar(() -> t.sidebar.findViewById(R.id.loading).getVisibility() == View.GONE, "pl");
        png(t.sidebar, "playlist");
        App.tocarLinha(t.sidebar, "Vídeos do App");
        App.passar(1000);
        png(t.sidebar, "app");
    }
}
