// Stand-in for the GifView library by ant.liao (not served): plays a GIF resource with
// android.graphics.Movie, stretched to the size given by setShowDimension.
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    /**
     * How the picture shows while the GIF is decoded. Movie decodes it in one go, so it shows at
     * once with every type.
     */
    public enum GifImageType {
        COVER
    }

    private static final long FRAME_MILLIS = 20;

    private Movie movie;
    /** The first frame, drawn where Movie cannot decode the GIF. */
    private Bitmap still;
    private int showWidth = -1;
    private int showHeight = -1;
    private long startTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hardware canvases of older Android versions do not draw a Movie.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        movie = Movie.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            // the GIF has been read already
        }
        still = movie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        startTime = 0;
        requestLayout();
        invalidate();
    }

    public void setGifImageType(GifImageType type) {
    }

    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = showWidth > 0 ? showWidth : movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int height = showHeight > 0 ? showHeight : movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = now;
            }
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
            canvas.save();
            canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (duration > 0) {
                postInvalidateDelayed(FRAME_MILLIS);
            }
        } else if (still != null) {
            canvas.save();
            canvas.scale(getWidth() / (float) still.getWidth(), getHeight() / (float) still.getHeight());
            canvas.drawBitmap(still, 0, 0, null);
            canvas.restore();
        }
    }
}
