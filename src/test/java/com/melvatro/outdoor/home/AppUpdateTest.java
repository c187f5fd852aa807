/*
 * Tests the update prompt the home screen shows at start when the server offers a newer version.
 * updateDialogAtStart waits for that prompt and checks its version and notes. One test confirms
 * the prompt and follows the download dialog to a complete archive. The other cancels it and
 * checks that the offered version is stored as ignored, so the next start shows no new dialog.
 */
package com.melvatro.outdoor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.utils.ImageUtil;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.view.impl.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/** J4: the update check at start (the manifest says versionCode 1, the server offers 1.2.0 = code 3). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The latest dialog may be another one, so the prompt is recognised by its confirm button and
     * by still showing.
     */
    static Dialog updateDialogAtStart() {
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.app_update_confirm) != null;
            }
        }, 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本: 1.2.0", ((TextView) dialog.findViewById(R.id.app_update_version_val)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.app_update_content_val)).getText().toString().contains("新增退款进度查询"));
        assertTrue(dialog.findViewById(R.id.app_update_cancel).isShown());
        return dialog;
    }

    @Test
    public void confirmDownloadsTheNewApkWithProgress() throws Exception {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        File apk = new File(ImageUtil.APP_DOWNLOAD_TEMP);
        // A file left over from an earlier run would let the archive check pass without a new
        // download.
        apk.delete();
        updateDialogAtStart().findViewById(R.id.app_update_confirm).performClick();
        final Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        assertEquals("已下载 0%", ((TextView) download.findViewById(R.id.app_download_progress_val)).getText().toString());
        // Runs 500 ms of posted main-looper work before polling, so progress updates posted with a
        // delay are handled.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestSupport.idleUntil(new TestSupport.Condition() {
            public boolean holds() { return !download.isShowing(); }
        }, 15000);
        // Progress is read after the dialog closes, so it must have reached 100 by the time the
        // download finished.
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.app_download_progressbar)).getProgress());
        assertEquals("已下载 100%", ((TextView) download.findViewById(R.id.app_download_progress_val)).getText().toString());
        // ZipFile fails to open a truncated file, so opening it and finding the entry shows that
        // the whole archive was written.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("assets/version.txt") != null);
        }
        // the served archive carries no signature of this app, so it is not handed to the installer
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cancelIgnoresThatVersionOnLaterStarts() {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Dialog dialog = updateDialogAtStart();
        dialog.findViewById(R.id.app_update_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The cancel stores version code 3, the one the server offers, as the version to ignore.
        assertEquals(3, SharedPreferencesUtils.getIgnoreUpdateVersion(home));

        // The number of dialogs shown is taken before a second start; an equal number afterwards
        // means the ignored version brought no prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity_.class).setup();
        TestSupport.idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
