/*
 * Runs the Me-screen jobs end to end, starting each one from the launcher, under Robolectric and
 * against the server the app calls. openMe clicks the home screen's fourth tab and builds
 * MeActivity_ from the recorded intent; startedFrom does the same for any screen a click opens.
 * Tests that need an account call TestSupport.logIn. They then drive taps, dialogs and activity
 * results by hand and wait with idleUntil on screen text or on the manager's stored account,
 * because the work behind each tap completes asynchronously. Helpers read text views, gather the
 * shown text of a view tree, make a fresh nickname and read the last SMS code from the server's
 * outbox.
 */
package com.melvatro.outdoor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.common.widget.PullToRefreshScrollView;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.view.impl.AboutActivity_;
import com.melvatro.outdoor.view.impl.BindingPhoneActivity_;
import com.melvatro.outdoor.view.impl.FeedBackActivity_;
import com.melvatro.outdoor.view.impl.FollowingActivity_;
import com.melvatro.outdoor.view.impl.MainActivity_;
import com.melvatro.outdoor.view.impl.MeActivity_;
import com.melvatro.outdoor.view.impl.MyTalentShowActivity_;
import com.melvatro.outdoor.view.impl.ProductCollectionActivity_;
import com.melvatro.outdoor.view.impl.SetupActivity_;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;
import com.melvatro.outdoor.view.impl.fragment.MainFragmentActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The Me jobs (J19, J21-J24, J29-J32, D1 and the gated entries), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {

    /**
     * The binding test enters this number and later expects it as the account's mobile. The Me
     * screen shows it masked as 138****8000.
     */
    static final String PHONE = "13800138000";

    /** The launcher's fourth tab, as a user opens the Me screen. */
    static Activity openMe() {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.main_tab_button_fourth).performClick();
        // The tab click only records the intent, so the test checks its target and then builds
        // MeActivity_ from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MeActivity_.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MeActivity_.class, next).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth-first and appends the text of every shown TextView followed by
     * '|'. For example, two shown labels "A" and "B" give "A|B|". A hidden group contributes
     * nothing, because isShown is false for all of its children too.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.isShown() && v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v.isShown() && v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String uniqueName() {
        // The suffix is the current milliseconds modulo 100000000, so it has at most eight digits.
        // Two calls in the same millisecond give the same name.
        return "雪友" + System.currentTimeMillis() % 100000000;
    }

    /** The code the server's SMS stand-in last "sent" to the phone, as the user reads it there. */
    static String smsCode(String phone) throws Exception {
        // The regex keeps the digits of the JSON data field. A body whose data is not all digits
        // comes back whole.
        return TestSupport.http("http://127.0.0.1:8090/dev/outbox?to=" + phone, null).replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
    }

    static Activity startedFrom(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // asSubclass checks at run time that expected is an Activity type before the activity is
        // built from the recorded intent.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void j19ProfileShowsLoginEntryThenTheServerAccountAndPullReloadsIt() throws Exception {
        final Activity me = openMe();
        assertEquals("注册/登录", text(me, R.id.activity_me_header_name));
        // While logged out, the header shows the login prompt and the logout row is hidden.
        assertFalse(me.findViewById(R.id.activity_me_logout).isShown());
        TestSupport.screenshot(me, "me-logged-out");

        me.findViewById(R.id.activity_me_header_name).performClick();
        ShadowActivity.IntentForResult login = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(UnionLoginActivity_.class.getName(), login.intent.getComponent().getClassName());
        OathAccount account = TestSupport.logIn();
        // The login screen's answer is delivered by hand, with result code 261 and the account
        // from TestSupport.logIn in the oathAccount extra. These are the same code and extra the
        // union screen sets when a record is picked.
        shadowOf(me).receiveResult(login.intent, 261, new Intent().putExtra("oathAccount", account));
        assertEquals(account.getNickName(), text(me, R.id.activity_me_header_name));
        assertEquals("138****8000", text(me, R.id.activity_me_binding_phone_val));
        assertTrue(me.findViewById(R.id.activity_me_logout).isShown());

        // The name changes on the server behind the screen; a pull shows the server's.
        final String renamed = uniqueName();
        final boolean[] renamedOnServer = {false};
        // The rename is sent straight through the use case with the account's token, not through
        // the screen. The header therefore keeps the old name until a refresh.
        DaggerModelInteracter.create().makerOathAccountUsecase().changeUserName(renamed, account.getAccessToken())
                .subscribe(new rx.functions.Action1<Integer>() {
                    public void call(Integer ret) { renamedOnServer[0] = true; }
                });
        TestSupport.idleUntil(() -> renamedOnServer[0], 15000);
        final PullToRefreshScrollView pull = (PullToRefreshScrollView) me.findViewById(R.id.activity_me_scrollview);
        pull.setRefreshing();
        // The wait needs both the server's new name in the header and the end of the refresh.
        TestSupport.idleUntil(() -> renamed.equals(text(me, R.id.activity_me_header_name)) && !pull.isRefreshing(), 15000);
        TestSupport.screenshot(me, "me-logged-in");
    }

    @Test
    public void j21ChangesTheNicknameOnTheServerAndRefusesAnInvalidOne() {
        OathAccount account = TestSupport.logIn();
        final Activity me = openMe();
        me.findViewById(R.id.activity_me_header_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.change_name_val);
        assertEquals(account.getNickName(), field.getText().toString());

        field.setText("snow fan!");
        dialog.findViewById(R.id.change_name_dialog_confirm).performClick();
        // "snow fan!" holds a space and a '!'. The refusal comes as a toast, and the dialog stays
        // open for another try.
        assertEquals("昵称格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        final String name = uniqueName();
        field.setText(name);
        dialog.findViewById(R.id.change_name_dialog_confirm).performClick();
        // A valid name closes the dialog at once. The header and the stored account change only
        // after the server answers, hence the wait.
        assertFalse(dialog.isShowing());
        TestSupport.idleUntil(() -> name.equals(text(me, R.id.activity_me_header_name)), 15000);
        assertEquals(name, MelvaTroAccountManager.getManager().getOathAccount(me).getNickName());
    }

    @Test
    public void j22ChangesTheAvatarFromTheAlbumThroughCropAndUpload() throws Exception {
        TestSupport.logIn();
        final Activity me = openMe();
        final String before = MelvaTroAccountManager.getManager().getOathAccount(me).getAvatar();
        me.findViewById(R.id.activity_me_header_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        ShadowActivity.IntentForResult album = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());

        // The album hands back a blue picture; the cropper writes its 200x200 square where asked.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File picked = new File(me.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) { picture.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        // The album's answer is a file URI for the JPEG. The screen must then start a crop request
        // on that same URI.
        shadowOf(me).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(me).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // No cropper app runs, so the test writes the 200x200 square itself to the file named in
        // EXTRA_OUTPUT, creating the parent directories first.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createScaledBitmap(picture, 200, 200, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(me).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The upload counts as done once the stored avatar value changes. The new value must
        // contain "/upload/".
        TestSupport.idleUntil(() -> !before.equals(MelvaTroAccountManager.getManager().getOathAccount(me).getAvatar()), 15000);
        assertTrue(MelvaTroAccountManager.getManager().getOathAccount(me).getAvatar().contains("/upload/"));
        final ImageView head = (ImageView) me.findViewById(R.id.activity_me_header_img);
        // The check passes only when the drawable is a bitmap whose centre pixel has a blue value
        // above 200 and a red value below 60. These margins allow for JPEG compression of the blue
        // picture.
        TestSupport.idleUntil(() -> {
            Drawable d = head.getDrawable();
            if (!(d instanceof BitmapDrawable)) return false;
            Bitmap shown = ((BitmapDrawable) d).getBitmap();
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
        }, 15000);
    }

    @Test
    public void j23LogoutClearsTheAccountAndTheCommunityLogin() {
        TestSupport.logIn();
        final Activity me = openMe();
        // Logging in also sets the community user id to 10001, and logout must reset it to null.
        assertEquals("10001", MelvaTroAccountManager.getManager().getCommunityUserID(me));
        me.findViewById(R.id.activity_me_logout).performClick();
        // The progress dialog's message is found by gathering the text of its whole decor view.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在退出…"));
        TestSupport.idleUntil(() -> "注册/登录".equals(text(me, R.id.activity_me_header_name)), 5000);
        assertFalse(me.findViewById(R.id.activity_me_logout).isShown());
        assertFalse(MelvaTroAccountManager.getManager().isLogin(me));
        assertEquals(null, MelvaTroAccountManager.getManager().getCommunityUserID(me));
        // The progress dialog must be dismissed once the header shows the login prompt again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j24UnbindsAndBindsThePhoneWithSmsCodes() throws Exception {
        TestSupport.logIn();
        final Activity me = openMe();
        me.findViewById(R.id.activity_me_binding_phone).performClick();
        ShadowActivity.IntentForResult open = shadowOf(me).getNextStartedActivityForResult();
        // 260 is the request code for the binding screen. The test later delivers the binding
        // screen's result using the same number as the result code.
        assertEquals(260, open.requestCode);
        final Activity binding = Robolectric.buildActivity(BindingPhoneActivity_.class, open.intent).setup().get();
        TextView title = ((com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar)
                binding.findViewById(R.id.binding_phone_navigation)).getTitleView();
        // The isBanding extra decides whether the screen opens in unbind mode. When it does, an
        // unbind round runs first, so the bind round below always starts from an unbound phone.
        if (open.intent.getBooleanExtra("isBanding", false)) {
            // Bound (as seeded): unbinding turns the screen into the binding form.
            assertEquals("解绑手机", title.getText().toString());
            requestAndEnterCode(binding);
            binding.findViewById(R.id.binding_phone_submit).performClick();
            TestSupport.idleUntil(() -> "绑定手机".equals(title.getText().toString()), 15000);
            assertEquals("获取验证码", text(binding, R.id.binding_phone_code_get));
        }
        requestAndEnterCode(binding);
        assertTrue(text(binding, R.id.binding_phone_code_get).matches("(60|59)秒后重发")); // the first tick, as the clock stands
        // While the countdown runs, the code button must not be clickable.
        assertFalse(binding.findViewById(R.id.binding_phone_code_get).isClickable());
        binding.findViewById(R.id.binding_phone_submit).performClick();
        TestSupport.idleUntil(binding::isFinishing, 15000);

        Intent result = shadowOf(binding).getResultIntent();
        // The refresh extra in the result is what makes the Me screen reload the account, so the
        // test waits for the pull refresh to end.
        assertTrue(result.getBooleanExtra("refresh", false));
        shadowOf(me).receiveResult(open.intent, 260, result);
        TestSupport.idleUntil(() -> !((PullToRefreshScrollView) me.findViewById(R.id.activity_me_scrollview)).isRefreshing(), 15000);
        assertEquals("138****8000", text(me, R.id.activity_me_binding_phone_val));
        // The stored account holds the full number, while the screen shows only the masked form.
        assertEquals(PHONE, MelvaTroAccountManager.getManager().getOathAccount(me).getMobile());
    }

    private static void requestAndEnterCode(final Activity binding) throws Exception {
        ((EditText) binding.findViewById(R.id.binding_phone_number)).setText(PHONE);
        binding.findViewById(R.id.binding_phone_code_get).performClick();
        // The outbox is read only after the button shows the countdown. This way it holds the code
        // that this click requested.
        TestSupport.idleUntil(() -> text(binding, R.id.binding_phone_code_get).contains("秒后重发"), 15000);
        ((EditText) binding.findViewById(R.id.binding_phone_code)).setText(smsCode(PHONE));
    }

    @Test
    public void j29CheckUpdateOffersTheNewerReleaseOrSaysThereIsNone() {
        Activity me = openMe();
        me.findViewById(R.id.activity_me_check_update).performClick();
        // The wait needs a showing dialog that contains the version view, because another dialog
        // could be the latest one before the update dialog appears.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.app_update_version_val) != null, 15000);
        Dialog update = ShadowDialog.getLatestDialog();
        // The first check must offer version 1.2.0.
        assertTrue(texts(update.getWindow().getDecorView()).contains("1.2.0"));
        update.findViewById(R.id.app_update_cancel).performClick();
        assertFalse(update.isShowing());

        PackageInfo installed = shadowOf(me.getPackageManager()).getInternalMutablePackageInfo(me.getPackageName());
        // Raising the installed versionCode to 3 through the shadow's mutable PackageInfo makes
        // the same check report that there is nothing newer.
        installed.versionCode = 3;
        me.findViewById(R.id.activity_me_check_update).performClick();
        TestSupport.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // This time only a toast appears, and the latest dialog must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j30to32AboutFeedbackAndLoginPassword() {
        Activity me = openMe();
        me.findViewById(R.id.activity_me_about).performClick();
        Activity about = startedFrom(me, AboutActivity_.class);
        assertEquals("版本号: 1.0", text(about, R.id.activity_about_app_version));
        assertEquals("@2016 Melvatro Outdoor 版权所有", text(about, R.id.activity_about_app_stat));

        me.findViewById(R.id.activity_me_feedback).performClick();
        String feedback = texts(startedFrom(me, FeedBackActivity_.class).getWindow().getDecorView());
        for (String s : new String[]{"QQ群 123456789", "melvatro_outdoor", "客服QQ: 800012345", "客服电话: 400-000-0000"}) {
            // Each contact string must appear somewhere on the feedback screen. On failure the
            // whole gathered text is reported.
            assertTrue(feedback, feedback.contains(s));
        }

        me.findViewById(R.id.activity_me_login_password).performClick();
        assertEquals("暂不支持修改密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d1SettingsSaveTheTogglesAndClearTheImageCache() {
        // The Me screen's head portrait fills the image cache.
        OathAccount account = TestSupport.logIn();
        openMe();
        // The avatar value holds comma-separated parts, and the second part is the key used for
        // the disk cache. For example, "x,y" gives "y".
        final File avatar = ImageLoader.getInstance().getDiskCache().get(account.getAvatar().split(",")[1]);
        TestSupport.idleUntil(avatar::exists, 15000);

        // Settings are reached from the fragment main screen: its third tab shows the Me fragment,
        // and that fragment's navigation bar right button opens SetupActivity_.
        Activity host = Robolectric.buildActivity(MainFragmentActivity_.class).setup().get();
        host.findViewById(R.id.main_tab_button_third).performClick();
        ShadowLooper.idleMainLooper();
        ((UINavigationBar) host.findViewById(R.id.fragment_me_navigation)).getRightButton().performClick();
        Activity setup = startedFrom(host, SetupActivity_.class);
        // The size must look like "1.25M": digits, a dot, digits, then M.
        assertTrue(text(setup, R.id.setup_cache_size).matches("\\d+\\.\\d+M"));

        setup.findViewById(R.id.setup_notifications_switch).performClick();
        setup.findViewById(R.id.setup_location_switch).performClick();
        // Each switch tap starts from on, so after one tap both preferences must hold false. The
        // default of true in getBoolean means a key that was never written would fail the check.
        assertFalse(SharedPreferencesUtils.getSharedPreferences(setup, 0).getBoolean("PUSH_NOTIFICATIONS", true));
        assertFalse(SharedPreferencesUtils.getSharedPreferences(setup, 0).getBoolean("AUTO_LOCATION", true));

        setup.findViewById(R.id.setup_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0M", text(setup, R.id.setup_cache_size));
        assertFalse(avatar.exists());
        // After clearing, the cache folder may hold only directories. Any file left over fails the
        // test with its name as the message.
        for (File f : avatar.getParentFile().listFiles()) assertTrue(f.getName(), f.isDirectory());

        // Opened again: the size is measured afresh, and the push toggle starts off, so a tap turns it on.
        Activity again = Robolectric.buildActivity(SetupActivity_.class).setup().get();
        assertEquals("0.0M", text(again, R.id.setup_cache_size));
        again.findViewById(R.id.setup_notifications_switch).performClick();
        // The default here is false, so the check passes only if the tap wrote true.
        assertTrue(SharedPreferencesUtils.getSharedPreferences(again, 0).getBoolean("PUSH_NOTIFICATIONS", false));
    }

    @Test
    public void gatedEntriesOpenLoginWhenLoggedOutAndTheirScreensWhenLoggedIn() {
        int[] entries = {R.id.activity_me_talent_show, R.id.activity_me_following, R.id.activity_me_collection, R.id.activity_me_binding_phone};
        Class<?>[] screens = {MyTalentShowActivity_.class, FollowingActivity_.class, ProductCollectionActivity_.class, BindingPhoneActivity_.class};
        Activity me = openMe();
        for (int id : entries) {
            me.findViewById(id).performClick();
            ShadowActivity.IntentForResult next = shadowOf(me).getNextStartedActivityForResult();
            // Logged out, every gated row starts the union login for result with request code 261
            // and shows a toast.
            assertEquals(UnionLoginActivity_.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(261, next.requestCode);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // After the login the same Me screen is reused, and each row now starts its own screen
        // directly, in the order the two arrays pair them.
        TestSupport.logIn();
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
