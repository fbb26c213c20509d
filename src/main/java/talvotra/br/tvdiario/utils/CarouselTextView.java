package talvotra.br.tvdiario.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line title that scrolls (marquee, set in the layout) while its text doesn't fit, without needing the focus.
 */
public class CarouselTextView extends TextView {

    public CarouselTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
