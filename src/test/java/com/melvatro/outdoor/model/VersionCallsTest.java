/*
 * Checks the home page version data, the home video download, the app update check and the APK
 * download against the local server. Version data comes from the repository in the Dagger
 * component. Downloads go through VideoUseCase and VersionUseCase. Calls.items collects every
 * progress value the APK download emits.
 */
package com.melvatro.outdoor.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatro.outdoor.common.widget.utils.ImageUtil;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.beans.home.HomeItemBean;
import com.melvatro.outdoor.model.beans.home.HomeItemDatas;
import com.melvatro.outdoor.model.beans.home.HomeVersionBean;
import com.melvatro.outdoor.model.repository.IVersionRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.impl.VersionUseCase;
import com.melvatro.outdoor.model.usecases.impl.VideoUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

/** Home page versions and their items, the home video, the app update check and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class VersionCallsTest {

    @Test
    public void homeVersionsMatchTheirPagesAndTheHomeVideoDownloads() throws Exception {
        // The component hands back a raw repository, so the typed assignment is unchecked.
        @SuppressWarnings("unchecked") IVersionRepository<HomeVersionBean> versions = DaggerRepositoryComponent.create().provideVersionRepository();
        HomeVersionBean latest = Calls.one(versions.getLastestVersion());
        // The page names go in as one comma-separated string, and the pages come back in that
        // order.
        List<HomeItemDatas> pages = Calls.one(versions.getLastestInfo("MAIN,AD")).getResults();
        assertEquals(2, pages.size());
        HomeItemDatas main = pages.get(0), ad = pages.get(1);
        assertEquals("MAIN", main.getPagerName());
        assertEquals(latest.getDatas().getMain(), (int) main.getVersionCode());
        // Each page's version code must equal the number the latest-version call gives for it.
        assertEquals(latest.getDatas().getAd(), (int) ad.getVersionCode());
        assertEquals(11, ad.getItemBeans().size());

        HomeItemBean video = main.getItemBeans().get(0);
        assertEquals("MP4", video.getType());
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video/lesking_tmp");
        target.getParentFile().mkdirs();
        // The target is deleted first so the download writes a fresh file.
        target.delete();
        File saved = Calls.one(new VideoUseCase().downloadVideo(video.getUrl(), target));
        // The use case must return the very file it was given.
        assertEquals(target.getAbsolutePath(), saved.getPath());
        // The saved file must match a direct fetch of the same URL byte for byte.
        assertArrayEquals(Calls.bytes(new URL(video.getUrl()).openStream()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloadsWithProgress() throws Exception {
        VersionUseCase versions = new VersionUseCase();
        // Version 1 is older than the server's, so an update is offered.
        AppInfo update = Calls.one(versions.checkAppVersion("melvatro", 1));
        assertTrue(update.getVersionCode() > 1);
        // At the current version the call still emits exactly one item, and that item is null.
        assertNull(Calls.one(versions.checkAppVersion("melvatro", update.getVersionCode())));

        // Any earlier APK is removed, so the zip checked below is from this download.
        new File(ImageUtil.APP_DOWNLOAD_TEMP).delete();
        List<Integer> progress = Calls.items(versions.downloadApp(update.getDownloadUrl()));
        // The last progress value emitted must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        try (ZipFile apk = new ZipFile(ImageUtil.APP_DOWNLOAD_TEMP)) {
            // The APK is opened as a zip, and its version file must start with the offered code
            // and name.
            assertTrue(new String(Calls.bytes(apk.getInputStream(apk.getEntry("assets/version.txt"))), "UTF-8")
                    .startsWith(update.getVersionCode() + " " + update.getVersionName()));
        }
    }

    @Test
    public void failedApkDownloadTellsWhy() {
        // A file the server does not have must fail the download with a message.
        assertNotNull(Calls.error(new VersionUseCase().downloadApp("http://127.0.0.1:8090/files/none.apk")).getMessage());
    }
}
