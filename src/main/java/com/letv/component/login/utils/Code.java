/*
 * Draws a local captcha-style image. One shared instance, created lazily under a lock, renders
 * four random characters in dark colours at evenly spaced positions on a white 140x50 bitmap. It
 * then crosses them with three randomly coloured lines.
 */
package com.letv.component.login.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地生成的验证码图片
 */
public class Code {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int WIDTH = 140, HEIGHT = 50, LENGTH = 4;
    private static Code instance;
    private final Random random = new Random();

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /** A new image of LENGTH random characters over a few noise lines. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(36);
        for (int i = 0; i < LENGTH; i++) {
            // Keeping each channel below 150 makes the text darker than the white background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Character i starts at x = 12 + 32i, so 12, 44, 76 and 108 for the four characters,
            // each with a baseline between 36 and 43 inside the 50-pixel height.
            canvas.drawText(String.valueOf(CHARS.charAt(random.nextInt(CHARS.length()))),
                    12 + i * 32, 36 + random.nextInt(8), paint);
        }
        for (int i = 0; i < 3; i++) {
            // Noise lines use the full 0-255 colour range, and each end falls anywhere in the
            // bitmap.
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
                    random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }
}
