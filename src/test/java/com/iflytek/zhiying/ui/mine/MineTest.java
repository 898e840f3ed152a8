/*
 * Runs the app's mine tab end to end under Robolectric. Each test signs in through the Driver
 * rule, seeds files, capacity or app versions on app.server, taps views, and follows the
 * activities the app starts, then checks text, toasts, dialogs and server state. Private helpers
 * wrap the recurring gestures: starting the next launched activity, reading home and recycle-bin
 * rows, sending a home row to the bin, acting on a bin row, and pulling a scroll view to refresh.
 * waitFor polls until asynchronous responses land, and reflection reads private screen fields the
 * UI does not expose.
 */
package com.iflytek.zhiying.ui.mine;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.home;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.dp.RealmManage;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileBean;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.adapter.HomeAdapter;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.mine.acitvity.AboutActivity;
import com.iflytek.zhiying.ui.mine.acitvity.AccountSettingActivity;
import com.iflytek.zhiying.ui.mine.acitvity.AuthorityManagementActivity;
import com.iflytek.zhiying.ui.mine.acitvity.MessageSettingActivity;
import com.iflytek.zhiying.ui.mine.acitvity.NickNameUpdateActivity;
import com.iflytek.zhiying.ui.mine.acitvity.PersonalInfoActivity;
import com.iflytek.zhiying.ui.mine.acitvity.RecycleBinActivity;
import com.iflytek.zhiying.ui.mine.acitvity.UpdatePhoneActivity;
import com.iflytek.zhiying.ui.mine.acitvity.VersionUpdateActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.GetCloudSpaceActivity;
import com.iflytek.zhiying.ui.mine.adapter.RecycleBinAdapter;
import com.iflytek.zhiying.ui.mine.bean.RecycleBinBean;
import com.iflytek.zhiying.ui.mine.fragment.MineFragment;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The mine tab's jobs from MainActivity after sign-in, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * 10 × 1024³ = 10,737,418,240 bytes. The L suffix makes the product long, since as an int it
     * would overflow past 2,147,483,647. The first test expects this capacity after the "/" in the
     * usage text until setCapacity changes it.
     */
    private static final long CAPACITY = 10L * 1024 * 1024 * 1024;

    /**
     * As a JUnit rule it wraps every test, and it supplies signIn, server and pull to the tests
     * below.
     */
    @Rule
    public final Driver app = new Driver();

    /** A 1x1 PNG, as a cropped avatar would be. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void grantStorage() {
        // Runs before each test so screens that check storage access go ahead. The About test
        // relies on it: the storage row reads "opened" while the camera row, not granted here,
        // reads "go set".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }

    /** Starts the activity the app started next, as the system would, keeping its controller. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue. A second call for the
        // same tap gets null and fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities itself. Building one from the captured
        // intent keeps the extras the app passed, and setup() drives it to resumed. The controller
        // is returned so a test can pause, resume or destroy it later.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static String dialogTitle() {
        // Assumes the newest dialog has a txt_dialog_title view; otherwise the cast chain throws a
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString();
    }

    private static BusinessLoginBean.UserInfoBean userInfo(PersonalInfoActivity personal) throws Exception {
        // mUserInfoBean is private and stays null until the profile request returns, so tests poll
        // this before tapping rows that need it.
        java.lang.reflect.Field field = PersonalInfoActivity.class.getDeclaredField("mUserInfoBean");
        field.setAccessible(true);
        return (BusinessLoginBean.UserInfoBean) field.get(personal);
    }

    /** Asks for a code for the phone field's number and returns it once the stand-in has "sent" it. */
    private String smsCode(UpdatePhoneActivity screen, String phone) throws Exception {
        // Notes the code already on record for this number so the wait below only ends on a
        // freshly sent one.
        String before = app.server.lastSmsCode(phone);
        click(screen, R.id.btn_get_verify_code);
        // A non-empty mMsgId shows the app has received the send response; the server's last code
        // must also have changed from the one noted before.
        java.lang.reflect.Field msgid = UpdatePhoneActivity.class.getDeclaredField("mMsgId");
        msgid.setAccessible(true);
        waitFor(() -> !((String) msgid.get(screen)).isEmpty() && app.server.lastSmsCode(phone) != null
                && !app.server.lastSmsCode(phone).equals(before));
        return app.server.lastSmsCode(phone);
    }


    private static List<DocumentBean> homeList(MainActivity main) {
        // Reads the HomeAdapter's backing list, so the result reflects the loaded data rather than
        // only the rows laid out on screen.
        RecyclerView list = home(main).getView().findViewById(R.id.rlv_layout);
        return ((HomeAdapter) list.getAdapter()).getList();
    }

    private static List<String> homeNames(MainActivity main) {
        // Names come in adapter order, so indexOf gives a row position; a duplicate name resolves
        // to its first row.
        List<String> names = new ArrayList<>();
        for (DocumentBean bean : homeList(main)) {
            names.add(bean.getName());
        }
        return names;
    }

    /** The home list's "more" on the row, "delete", and the confirmation: the file goes to the recycle bin. */
    private static void removeFromHome(MainActivity main, String name) throws Exception {
        RecyclerView list = home(main).getView().findViewById(R.id.rlv_layout);
        // The code treats fsType 1 as a folder. Folders and files open menus with different delete
        // ids, so the id clicked below follows this flag.
        boolean folder = homeList(main).get(homeNames(main).indexOf(name)).getFsType() == 1;
        click(Driver.row(list, homeNames(main).indexOf(name)).findViewById(R.id.iv_home_document_more));
        click(Driver.dialog(main, HomeFragment.class.getSimpleName()).getDialog()
                .findViewById(folder ? R.id.tv_pop_delete : R.id.tv_del_file));
        // Confirms the delete prompt, then waits until the row has left the home list, meaning the
        // server call finished.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> !homeNames(main).contains(name));
    }

    private static List<String> binNames(RecycleBinActivity bin) {
        List<String> names = new ArrayList<>();
        // Reads names from the RecycleBinAdapter's list in display order; tests compare this order
        // exactly.
        for (RecycleBinBean bean : ((RecycleBinAdapter) ((RecyclerView) bin.findViewById(R.id.rlv_layout)).getAdapter()).getList()) {
            names.add(bean.getName());
        }
        return names;
    }

    /** The recycle bin row's "more" and the action in its menu. */
    private static void binAction(RecycleBinActivity bin, String name, int action) throws Exception {
        // action is a view id in the row's menu dialog, which is found by the activity's simple
        // class name as its tag. Tests pass tv_pop_revert or tv_pop_delete.
        click(Driver.row(bin.findViewById(R.id.rlv_layout), binNames(bin).indexOf(name)).findViewById(R.id.iv_home_document_more));
        click(Driver.dialog(bin, RecycleBinActivity.class.getSimpleName()).getDialog().findViewById(action));
    }

    /** Taps the third tab and returns the mine tab once it is shown. */
    static MineFragment mine(MainActivity main) throws Exception {
        // The tab layout's first child holds the tab views, so index 2 is the third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(0);
        click(tabs.getChildAt(2));
        // A one-slot array lets the lambda record a result, since captured locals must be
        // effectively final. Each poll keeps the last resumed MineFragment found.
        MineFragment[] mine = new MineFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                mine[0] = f instanceof MineFragment && f.isResumed() ? (MineFragment) f : mine[0];
            }
            return mine[0] != null;
        });
        return mine[0];
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String usage(long used) {
        // Builds the expected "used/capacity" text with FormetFileSize at precision 4 for both
        // sides. For example, usage(1536) is the formatted 1536 followed by "/" and the formatted
        // CAPACITY.
        return FileUtil.FormetFileSize(used, 4) + "/" + FileUtil.FormetFileSize(CAPACITY, 4);
    }

    /** Pulls the page down past its top and lets go, the thumb starting on a row (the header). */
    static void bounce(View scroll) {
        // The touch starts on the header row so the gesture begins over a child view, not empty
        // scroll space.
        View row = scroll.findViewById(R.id.rlt_header);
        int[] at = new int[2], top = new int[2];
        row.getLocationInWindow(at);
        scroll.getLocationInWindow(top);
        // Subtracting the scroll view's window location from the row's gives the row's centre in
        // the scroll view's own coordinates, which dispatchTouchEvent expects.
        float x = at[0] - top[0] + row.getWidth() / 2f, y = at[1] - top[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All four events share down time t, as one gesture must. The finger moves 300 then 600
        // pixels down over 150 ms and lifts, pulling past the top.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 600, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 600, 0));
        // Runs pending main-looper work so the refresh the release triggers gets started.
        Driver.idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen, on which the page fits: only the mend lets a pull from a row refresh
    public void mineShowsTheUsageAndNicknameAndEachRowOpensItsScreen() throws Exception {
        MainActivity main = app.signIn();
        // A 1536-byte file in the upload folder makes the used part non-zero, so the usage text
        // can be checked exactly.
        app.server.deviceFile(PHONE, app.server.uploadFolder(PHONE), "资料.pdf", "", "", new byte[1536]);
        MineFragment mine = mine(main);
        waitFor(() -> text(mine, R.id.tv_cloud_num).equals(usage(1536)));
        assertEquals("用户0001", text(mine, R.id.tv_mine_user_name));
        assertEquals("138****0001", text(mine, R.id.tv_mine_user_phone));

        // the plan grown meanwhile: the pull-down refresh shows the new capacity
        app.server.setCapacity(PHONE, 2 * CAPACITY);
        // Only the capacity changed on the server, so the wait below checks just the part after
        // "/".
        bounce(mine.getView().findViewById(R.id.bsv_layout));
        waitFor(() -> text(mine, R.id.tv_cloud_num).endsWith("/" + FileUtil.FormetFileSize(2 * CAPACITY, 4)));

        // Each pair is a row view id and the activity class its tap must start. Both web rows
        // start MyWebViewActivity and differ only in the "type" extra: 2 for feedback, 1 for the
        // usage guide.
        Object[][] rows = {{R.id.rlt_header, PersonalInfoActivity.class}, {R.id.tv_cloud_space, GetCloudSpaceActivity.class},
                {R.id.tv_account_setting, AccountSettingActivity.class}, {R.id.tv_message_setting, MessageSettingActivity.class},
                {R.id.tv_recycle_bin, RecycleBinActivity.class}, {R.id.tv_about, AboutActivity.class},
                {R.id.tv_product_use_guidance, MyWebViewActivity.class}, {R.id.tv_feedback, MyWebViewActivity.class}};
        for (Object[] row : rows) {
            click(mine.getView().findViewById((Integer) row[0]));
            // Only the start intent is checked; these activities are never built, and reading the
            // intent clears it for the next row.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            if (row[1] == MyWebViewActivity.class) {
                assertEquals(row[0].equals(R.id.tv_feedback) ? 2 : 1, opened.getIntExtra("type", 0));
            }
        }
    }

    @Test
    public void anAvatarGoesThroughUploadAndReviewAndAnEmptyNicknameIsRefused() throws Exception {
        MainActivity main = app.signIn();
        MineFragment mine = mine(main);
        click(mine.getView().findViewById(R.id.rlt_header));
        ActivityController<PersonalInfoActivity> controller = open(main, PersonalInfoActivity.class);
        PersonalInfoActivity personal = controller.get();
        // Waits until the profile has loaded, because its rows do nothing before then (see the
        // failed-load test).
        waitFor(() -> userInfo(personal) != null);

        // the album, and the cropped picture handed back as the picker would
        click(personal, R.id.rlt_header);
        DialogFragment choose = Driver.dialog(personal, PersonalInfoActivity.class.getSimpleName());
        click(choose.getDialog().findViewById(R.id.tv_select_from_album));
        ShadowActivity.IntentForResult picker = shadowOf(personal).getNextStartedActivityForResult();
        // The album picker must be started with request code 10002, which receiveResult below
        // answers.
        assertEquals(10002, picker.requestCode);
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(cropped.toPath(), PNG);
        // The media is marked as cut with its cut path set, so the app takes the cropped file,
        // written with the PNG bytes, as the new avatar.
        LocalMedia media = new LocalMedia();
        media.setPath(cropped.getPath());
        media.setCut(true);
        media.setCutPath(cropped.getPath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Clears earlier toasts so showedToast only matches one raised by this upload.
        ShadowToast.reset();
        shadowOf(personal).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> ShadowToast.showedToast(personal.getString(R.string.header_under_review)));
        // A non-empty head audit value means the profile now records a pending avatar. The header
        // tap below is then expected to show the under-review title instead of the chooser.
        waitFor(() -> !userInfo(personal).getHeadAudit().isEmpty());
        // under review: no second change meanwhile
        click(personal, R.id.rlt_header);
        assertEquals(personal.getString(R.string.head_portrait) + personal.getString(R.string.under_review), dialogTitle());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));

        // the nickname: an empty one is refused, a new one saved and shown
        click(personal, R.id.rlt_nickname);
        ShadowActivity.IntentForResult nickIntent = shadowOf(personal).getNextStartedActivityForResult();
        // NickNameUpdateActivity is built from the intent captured for the result, so it gets the
        // extras the profile screen passed.
        NickNameUpdateActivity nick = Robolectric.buildActivity(NickNameUpdateActivity.class, nickIntent.intent).setup().get();
        EditText field = nick.findViewById(R.id.edt_nickname);
        View confirm = nick.findViewById(R.id.tv_title_confirm);
        // The clear button empties the field and makes confirm unclickable. Refocusing the empty
        // field makes confirm clickable again, which lets the test reach the app's empty-nickname
        // check.
        click(nick, R.id.iv_nickname_eliminate);
        assertFalse(confirm.isClickable());
        field.clearFocus();
        field.requestFocus();
        assertTrue(confirm.isClickable());
        click(confirm);
        assertEquals(nick.getString(R.string.user_nickname_no_null), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        field.setText("新昵称");
        click(confirm);
        waitFor(nick::isFinishing);
        assertEquals(nick.getString(R.string.nickname_under_review), ShadowToast.getTextOfLatestToast());
        // Pausing before and resuming after the result follows the order an activity sees when a
        // result comes back. The name text is expected to show the new nickname only after this.
        controller.pause();
        shadowOf(personal).receiveResult(nickIntent.intent, Activity.RESULT_OK, null);
        controller.resume();
        waitFor(() -> ((TextView) personal.findViewById(R.id.tv_nickname)).getText().toString().equals("新昵称"));

        // leaving the screen: the mine tab shows the new name; after the review its refresh shows the new avatar
        controller.pause().stop().destroy();
        waitFor(() -> text(mine, R.id.tv_mine_user_name).equals("新昵称"));
        View header = mine.getView().findViewById(R.id.civ_mine_header);
        // Waits two real seconds before the pull-to-refresh. The check after it needs the
        // refreshed profile to carry an avatar address.
        Thread.sleep(2000);
        bounce(mine.getView().findViewById(R.id.bsv_layout));
        // The header view's tag holds the avatar address. Downloading it must give back exactly
        // the PNG bytes that were uploaded.
        waitFor(() -> header.getTag() != null && !header.getTag().toString().isEmpty());
        try (InputStream in = new URL(header.getTag().toString()).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
    }

    @Test
    public void aProfileThatFailedToLoadLeavesItsRowsWaiting() throws Exception {
        MainActivity main = app.signIn();
        click(mine(main).getView().findViewById(R.id.rlt_header));
        // The server stops after the tap but before the activity is built, so its profile request
        // fails and raises the code_0000 toast.
        app.server.stop();
        PersonalInfoActivity personal = open(main, PersonalInfoActivity.class).get();
        waitFor(() -> ShadowToast.showedToast(personal.getString(R.string.code_0000)));
        click(personal, R.id.rlt_nickname);
        click(personal, R.id.rlt_header);
        // With no profile loaded, both rows stay inert: no activity is started and no chooser
        // dialog appears.
        assertNull(shadowOf(personal).getNextStartedActivity());
        assertNull(Driver.dialog(personal, PersonalInfoActivity.class.getSimpleName()));
    }

    @Test
    public void logoutLeadsToTheLoginScreenWithThePhoneKept() throws Exception {
        MainActivity main = app.signIn();
        click(mine(main).getView().findViewById(R.id.tv_account_setting));
        AccountSettingActivity settings = Driver.follow(main, AccountSettingActivity.class);
        // Captured before any action so the account-cancel address can be checked against the
        // session in use.
        String session = MyApplication.mPreferenceProvider.getSession();

        // cancelling the account is the account service's page, opened with this session; the page names the screen
        click(settings, R.id.tv_exit);
        MyWebViewActivity page = Driver.follow(settings, MyWebViewActivity.class);
        // Type 8 is the extra this screen must carry for the account-cancel page.
        assertEquals(8, page.getIntent().getIntExtra("type", 0));
        // The SDK's WebView wraps a platform WebView; getView returns that so shadowOf can read
        // the last loaded address.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.wv_view)).getView();
        // The address must carry the app id as aid and the current session as sid.
        assertEquals("https://account.vendor.example/pass/mobile/del?aid=" + BaseConstans.APP_ID_IFLYTEK + "&sid=" + session
                + "&showbk=0", shadowOf(web).getLastLoadedUrl());
        // Calls the chrome client by hand, as a loaded page would, so the title bar shows the
        // page's title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "注销账号");
        assertEquals("注销账号", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());

        click(settings, R.id.tv_logout);
        assertEquals(settings.getString(R.string.is_logout),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        // The logout request is asynchronous; the wait ends once the settings screen has started
        // its next activity.
        waitFor(() -> Driver.next(settings) != null);
        // Logout empties the stored session and finishes the main activity, so a back press cannot
        // return to it.
        assertEquals("", MyApplication.mPreferenceProvider.getSession());
        assertTrue(main.isFinishing());
        PhoneCodeLoginActivity login = Driver.follow(settings, PhoneCodeLoginActivity.class);
        // Spaces are stripped because the phone field shows the number with spaces, while PHONE
        // has none.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.edt_phone_num)).getText().toString().replace(" ", ""));
    }

    @Test
    public void aPhoneChangeChecksBothNumbersAndEndsWithTheNewOne() throws Exception {
        String newPhone = "13900000002";
        MainActivity main = app.signIn();
        MineFragment mine = mine(main);
        click(mine.getView().findViewById(R.id.tv_account_setting));
        AccountSettingActivity settings = Driver.follow(main, AccountSettingActivity.class);

        // the current number, locked, checked by its SMS code
        click(settings, R.id.rlt_update_phone);
        UpdatePhoneActivity current = Driver.follow(settings, UpdatePhoneActivity.class);
        EditText phone = current.findViewById(R.id.edt_phone_num);
        // The first step shows the bound number, disabled so it cannot be edited.
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());
        String code = smsCode(current, PHONE);
        ((EditText) current.findViewById(R.id.edt_verification_code)).setText(code);
        click(current, R.id.btn_next);
        // Waits for the server to accept the code before following. The first screen then finishes
        // and the second takes a new, editable number.
        waitFor(() -> Driver.next(current) != null);
        UpdatePhoneActivity next = Driver.follow(current, UpdatePhoneActivity.class);
        assertTrue(current.isFinishing());
        EditText newField = next.findViewById(R.id.edt_phone_num);
        assertTrue(newField.isEnabled());

        // the same number again is refused before any code is sent
        newField.setText(PHONE);
        // Entering the bound number again raises a dialog at the get-code tap, so no SMS is
        // requested for it.
        click(next, R.id.btn_get_verify_code);
        assertEquals(next.getString(R.string.currently_bound_cell_phone_number),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));

        // the new number: a wrong code gets its message, the right one changes the number
        newField.setText(newPhone);
        String newCode = smsCode(next, newPhone);
        EditText codeField = next.findViewById(R.id.edt_verification_code);
        // Chooses a code sure to differ from the real one: "111111" if the real code is "000000",
        // else "000000".
        codeField.setText(newCode.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        click(next, R.id.btn_next);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(next.getString(R.string.verification_fails), ShadowToast.getTextOfLatestToast());
        codeField.setText(newCode);
        click(next, R.id.btn_next);
        // The success dialog appears only after the server accepts the new number and code, and
        // confirming it finishes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && next.getString(R.string.update_phone_success).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip)).getText().toString()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        // phone/sync accepted the new number (the stand-in refuses any other), and the mine tab shows it
        waitFor(next::isFinishing);
        // The mine tab shows the new number masked, and the stored full number is the new one.
        assertEquals("139****0002", text(mine, R.id.tv_mine_user_phone));
        assertEquals(newPhone, MyApplication.mPreferenceProvider.getPhoneAll());
    }

    @Test
    public void aFileIsRestoredThenRestoredAgainKeepingBothAndAnotherIsDeletedForGood() throws Exception {
        MainActivity main = app.signIn();
        String uploads = app.server.uploadFolder(PHONE);
        app.server.deviceFile(PHONE, uploads, "周报.pdf", "", "", new byte[]{1});
        app.server.deviceFile(PHONE, uploads, "旧稿.pdf", "", "", new byte[]{2});
        // Refreshes the home list so the two files just added on the server appear.
        app.pull(home(main).getView().findViewById(R.id.srl_layout), true);
        waitFor(() -> homeNames(main).containsAll(List.of("周报.pdf", "旧稿.pdf")));
        // the old draft was opened once, so the app keeps a local copy of it
        DocumentBean draft = homeList(main).get(homeNames(main).indexOf("旧稿.pdf"));
        // Adds a local compile record for the draft so the permanent delete can be checked to
        // remove it.
        RealmManage.getInstance(main).addDocumentCompileData(draft);
        removeFromHome(main, "周报.pdf");
        removeFromHome(main, "旧稿.pdf");

        MineFragment mine = mine(main);
        click(mine.getView().findViewById(R.id.tv_recycle_bin));
        RecycleBinActivity bin = Driver.follow(main, RecycleBinActivity.class);
        // The later-deleted file is expected first in the bin.
        waitFor(() -> binNames(bin).equals(List.of("旧稿.pdf", "周报.pdf")));

        // restored: back in its folder, and the home tab is told (bus 99) and shows it
        ShadowToast.reset();
        binAction(bin, "周报.pdf", R.id.tv_pop_revert);
        waitFor(() -> ShadowToast.showedToast(bin.getString(R.string.recover_success)));
        // Restoring removes the row from the bin and puts the file back in the home list.
        waitFor(() -> homeNames(main).contains("周报.pdf") && binNames(bin).equals(List.of("旧稿.pdf")));

        // deleted again, and a device syncs a new 周报.pdf into the folder: restoring asks to keep both
        removeFromHome(main, "周报.pdf");
        // deviceFile returns the new file's id; this must still own the plain name after the
        // restore below.
        String synced = app.server.deviceFile(PHONE, uploads, "周报.pdf", "", "", new byte[]{3});
        // Refreshes the bin so the second deletion of the file shows up.
        app.pull(bin.findViewById(R.id.layout_recycler), true);
        waitFor(() -> binNames(bin).contains("周报.pdf"));
        binAction(bin, "周报.pdf", R.id.tv_pop_revert);
        // A visible negative button marks the two-choice name-conflict dialog instead of a plain
        // notice.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectNegative).getVisibility() == View.VISIBLE);
        TextView keepBoth = ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive);
        assertEquals(bin.getString(R.string.keep_both), keepBoth.getText().toString());
        click(keepBoth);
        waitFor(() -> ShadowToast.showedToast(bin.getString(R.string.update_name)));
        // Keeping both leaves the synced file under its name and gives the restored one the "(1)"
        // suffix.
        assertEquals(synced, app.server.fileId(PHONE, "周报.pdf"));
        assertNotNull(app.server.fileId(PHONE, "周报(1).pdf"));

        // deleted for good: gone from the server, and the local copy with it
        ShadowToast.reset();
        binAction(bin, "旧稿.pdf", R.id.tv_pop_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> ShadowToast.showedToast(bin.getString(R.string.delete_success)));
        // A permanent delete removes the content from the server.
        assertNull(app.server.content(draft.getFileID()));
        // Opens the per-user database by the name built from the user id, where the compile record
        // for the file must no longer exist.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder()
                .name("iflytekZhiYing_" + MyApplication.mPreferenceProvider.getUesrId() + ".realm").build());
        assertNull(realm.where(DBDocumentCompileBean.class).equalTo("fileID", draft.getFileID()).findFirst());
        waitFor(() -> binNames(bin).isEmpty());
    }

    @Test
    public void aNewVersionFoundFromAboutIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = app.signIn();
        MineFragment mine = mine(main);
        // at the release the server holds: About shows the app's version, and the update page says it is the latest
        click(mine.getView().findViewById(R.id.tv_about));
        AboutActivity current = Driver.follow(main, AboutActivity.class);
        // Before any new release is published, About shows "1.0" and the update page shows its
        // latest-version view.
        assertEquals("1.0", ((TextView) current.findViewById(R.id.tv_new_version)).getText().toString());
        click(current, R.id.tv_version_update);
        VersionUpdateActivity latest = Driver.follow(current, VersionUpdateActivity.class);
        waitFor(() -> latest.findViewById(R.id.rlv_new_version).getVisibility() == View.VISIBLE);

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        byte[] apk = "PK apk 3.0".getBytes(StandardCharsets.UTF_8);
        StringBuilder md5 = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, giving the 32-character MD5 published
        // with the package.
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        // Published as version code 300, name "3.0.0", with the package bytes and their hash.
        app.server.publishVersion(pkg, 300, "3.0.0", apk, md5.toString(), false);
        click(mine.getView().findViewById(R.id.tv_about));
        AboutActivity about = Driver.follow(main, AboutActivity.class);
        // A fresh About screen checks again and shows the update message.
        waitFor(() -> about.findViewById(R.id.tv_version_update_msg).getVisibility() == View.VISIBLE);

        // the agreements and the website open in the browser
        for (int link : new int[]{R.id.tv_user_agreement, R.id.tv_privacy_agreement, R.id.tv_privacy_agreement_digest,
                R.id.tv_visit_the_website, R.id.tv_personal_information_collection_list, R.id.tv_entrust_processing}) {
            // Each link must start a view intent at the product website's host.
            click(about, link);
            Intent browser = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("www.product.example", browser.getData().getHost());
        }
        // the permissions and their state; a tap opens the system settings
        click(about, R.id.tv_authority_management);
        AuthorityManagementActivity authority = Driver.follow(about, AuthorityManagementActivity.class);
        assertEquals(authority.getString(R.string.opened),
                ((TextView) authority.findViewById(R.id.tv_store_permissions_opened)).getText().toString());
        assertEquals(authority.getString(R.string.go_set),
                ((TextView) authority.findViewById(R.id.tv_camera_permissions_opened)).getText().toString());
        // Tapping the row for a permission that is not granted opens the system's app-details
        // settings. The data is a package URI whose scheme-specific part is the package name.
        click(authority, R.id.tv_camera_permissions_opened);
        Intent settings = shadowOf(authority).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(pkg, settings.getData().getSchemeSpecificPart());

        click(about, R.id.tv_version_update);
        // The update screen comes from the second About, which found version 3.0.0.
        VersionUpdateActivity update = Driver.follow(about, VersionUpdateActivity.class);
        assertEquals(update.getString(R.string.new_version_1) + "3.0.0",
                ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        TextView button = update.findViewById(R.id.tv_version_update);
        click(button);
        // After the download completes, the button text becomes "install"; a second tap hands the
        // file to the installer.
        waitFor(() -> button.getText().toString().equals(update.getString(R.string.install)));
        click(button);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is named after the package and version in DOWNLOAD_PATH and must
        // hold the published bytes unchanged.
        assertArrayEquals(apk, Files.readAllBytes(new File(UploadDownloadUtils.DOWNLOAD_PATH, pkg + "-3.0.0.apk").toPath()));
    }

    @Test
    public void aFileWhoseFolderIsGoneIsNotRestored() throws Exception {
        MainActivity main = app.signIn();
        String folder = app.server.deviceFolder(PHONE, "评审会");
        app.server.deviceFile(PHONE, folder, "评审纪要.pdf", "", "", new byte[]{1});
        app.pull(home(main).getView().findViewById(R.id.srl_layout), true);
        waitFor(() -> homeNames(main).contains("评审会"));
        // the minutes deleted inside their folder, then the folder from the home tab
        click(Driver.row(home(main).getView().findViewById(R.id.rlv_layout), homeNames(main).indexOf("评审会")));
        DocumentFileActivity inside = Driver.follow(main, DocumentFileActivity.class);
        RecyclerView files = inside.findViewById(R.id.rlv_layout);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        click(Driver.row(files, 0).findViewById(R.id.iv_home_document_more));
        // This screen's menu dialog is tagged with the literal activity name.
        click(Driver.dialog(inside, "DocumentFileActivity").getDialog().findViewById(R.id.tv_del_file));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> files.getAdapter().getItemCount() == 0);
        removeFromHome(main, "评审会");

        click(mine(main).getView().findViewById(R.id.tv_recycle_bin));
        RecycleBinActivity bin = Driver.follow(main, RecycleBinActivity.class);
        // The folder, deleted last, is listed first.
        waitFor(() -> binNames(bin).equals(List.of("评审会", "评审纪要.pdf")));
        binAction(bin, "评审纪要.pdf", R.id.tv_pop_revert);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.txt_dialog_tip)).getText().toString().startsWith("【评审纪要.pdf】"));
        assertEquals("【评审纪要.pdf】" + bin.getString(R.string.file_original_path_does_not_exist),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip)).getText().toString());
        // Restoring is refused, so the file does not come back on the server.
        assertNull(app.server.fileId(PHONE, "评审纪要.pdf"));
    }
}
