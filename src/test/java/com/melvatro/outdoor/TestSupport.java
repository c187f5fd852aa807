package com.melvatro.outdoor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.letv.component.login.activity.LetvLoginActivity;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Shared test helpers: waiting for the local server's answers, and screenshots. */
public final class TestSupport {

    public static final String USER = "skier@example.com";
    public static final String PASSWORD = "snow2015";

    public interface Condition { boolean holds(); }

    /** Runs the main looper until the condition holds (answers of the local server arrive on background threads). */
    public static void idleUntil(Condition condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /**
     * Logs the seeded account in as a user does: the union login screen's other-account button, the LeTV login
     * screen, name and password, then waits until the union login screen hands the account back.
     */
    public static OathAccount logIn() {
        final Activity union = Robolectric.buildActivity(UnionLoginActivity_.class).setup().get();
        union.findViewById(R.id.union_login_other_account).performClick();
        Intent next = Shadows.shadowOf(union).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.letv_account)).setText(USER);
        ((EditText) login.findViewById(R.id.letv_account_password)).setText(PASSWORD);
        login.findViewById(R.id.letv_login_btn).performClick();
        idleUntil(new Condition() {
            public boolean holds() { return union.isFinishing(); }
        }, 15000);
        return (OathAccount) Shadows.shadowOf(union).getResultIntent().getSerializableExtra("oathAccount");
    }

    /** Runs the main looper until background work (HTTP to the local server) has come back, up to the timeout. */
    public static void idle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        }
        ShadowLooper.idleMainLooper();
    }

    /** GETs (or, with a form, POSTs) a URL of the local server and returns the body. */
    public static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes("UTF-8")); }
        }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), "UTF-8"); }
    }

    /** A pager adapter of two blank pages, for the widgets that follow a ViewPager. */
    public static PagerAdapter twoBlankPages() {
        return new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object o) { return view == o; }
            public Object instantiateItem(ViewGroup container, int position) { View v = new View(container.getContext()); container.addView(v); return v; }
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        };
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
