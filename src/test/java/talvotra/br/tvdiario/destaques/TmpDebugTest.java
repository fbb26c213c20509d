package talvotra.br.tvdiario.destaques;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TmpDebugTest {
    static void dump(View v, String ind) {
        int[] loc = new int[2]; v.getLocationOnScreen(loc);
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " screen=" + loc[0] + "," + loc[1] + " alpha=" + v.getAlpha() + " tx=" + v.getTranslationX() + " scrollX=" + v.getScrollX());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dbg() throws Exception {
        App.preparar();
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        Tela.aguardar(() -> tela.findViewById(R.id.progressBarDestaques).getVisibility() != View.VISIBLE, "d");
        App.passar(1000);
        Tela.aguardar(() -> true, "x");
        App.passar(5000);
        Tela.aguardar(() -> true, "x");
        dump(tela.findViewById(R.id.sliderLayout), "");
        View decor = tela.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/a2dbg.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
