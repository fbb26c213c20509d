package de.hdodenhof.circleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Stands in for de.hdodenhof.circleimageview.CircleImageView as this app used it: an ImageView
 * drawn inside a circle, with setImageUrl(url, imageLoader) loading the picture through Volley's
 * ImageLoader. Until the picture arrives, and when it fails, the image already set stays.
 */
public class CircleImageView extends ImageView {

    private final Path circle = new Path();
    private ImageLoader.ImageContainer request;
    private String url;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
        this.url = url;
        if (url == null || url.isEmpty()) {
            return;
        }
        request = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null && response.getRequestUrl().equals(CircleImageView.this.url)) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
