/*
 * Robolectric tests of MainActivity's home tab after sign-in against the server held by the Driver
 * rule. They cover merging the home list and showing it from cache offline; uploads through the
 * file picker, the photo album and share intents, with size and space limits; conversion of Word
 * and PPT files; opening each item type and reusing downloads; the update dialog with its MD5
 * check; and deep links. The helpers list and names read the home adapter, and file writes a local
 * file into the cache dir. upload drives the upload button, its choice dialog and the picker, and
 * hands the file back as the picker's result. Each test seeds server data, then waits for the
 * screen to settle before asserting.
 */
package com.iflytek.zhiying.ui.home;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.home;
import static com.iflytek.zhiying.Driver.next;
import static com.iflytek.zhiying.Driver.row;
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
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.dialog.DownloadFileDialogFragment;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.adapter.HomeAdapter;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.GetCloudSpaceActivity;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's jobs from MainActivity after sign-in, against the stand-in's file store.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Second account, owner of the folder shared with PHONE in the home-list test.
     */
    private static final String OTHER = "13900000002";

    /**
     * A fresh Driver per test: server, signed-in activity and app.main are rebuilt each time.
     */
    @Rule
    public final Driver app = new Driver();

    @Before
    public void grantStorage() {
        // Granted up front so code that checks BaseConstans.mStorePermissions finds them held when
        // uploading, downloading and saving the update package.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }


    private static RecyclerView list(MainActivity main) {
        return home(main).getView().findViewById(R.id.rlv_layout);
    }

    private static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Names in HomeAdapter's list order, which is the display order the tests compare against.
        for (DocumentBean bean : ((HomeAdapter) list(main).getAdapter()).getList()) {
            names.add(bean.getName());
        }
        return names;
    }

    private static File file(String name, byte[] content) throws Exception {
        // Test files are written to the app's cache dir, and their file Uri is what gets handed
        // back to the app.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /** The upload button, "document", and the file manager's answer handed back as the system would. */
    private static void upload(MainActivity main, File file) throws Exception {
        click(home(main).getView().findViewById(R.id.tv_cloud_upload));
        // The choice dialog opened by the upload button is registered under the tag
        // "HomeFragment".
        DialogFragment choose = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        click(choose.getDialog().findViewById(R.id.llt_document));
        // Choosing "document" starts a picker for result; the test pins both its GET_CONTENT
        // action and its request code 10003.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(10003, picker.requestCode);
        // Robolectric records a start-for-result in the plain started-activity queue too; taking
        // it off here keeps later getNextStartedActivity checks from seeing the picker.
        shadowOf(main).getNextStartedActivity();
        // The file's Uri is returned as the picker's RESULT_OK data to the same intent, as the
        // file manager would answer.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps the row with the name in the home list. */
    private static void tap(MainActivity main, String name) throws Exception {
        // The row is found by its current position in the home list, so the name must already be
        // listed.
        click(row(list(main), names(main).indexOf(name)));
    }

    @Test
    public void homeListMergesItsThreeListsNewestFirstAndShowsTheCacheOffline() throws Exception {
        app.server.addUser(OTHER);
        // The folder is created by OTHER before sign-in; PHONE only gains access after the first
        // load.
        String shared = app.server.deviceFolder(OTHER, "项目周会");
        MainActivity main = app.signIn();
        // the newbie guide on the first visit, once
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.tv_next));
        // Added after sign-in, so only the pull-to-refresh below can bring this folder into the
        // list.
        app.server.addMember(shared, PHONE, "editor");
        // The 5 ms pauses give each seeded item a later timestamp than the one before, which fixes
        // the newest-first order expected below.
        Thread.sleep(5);
        app.server.deviceFile(PHONE, null, "会议录音.opus", "", "audio", new byte[]{1, 2, 3});
        Thread.sleep(5);
        app.server.deviceFile(PHONE, app.server.uploadFolder(PHONE), "报告.pdf", "", "", new byte[]{4, 5});
        com.scwang.smart.refresh.layout.SmartRefreshLayout pull = home(main).getView().findViewById(R.id.srl_layout);
        // A pull-to-refresh reloads the list from the server after the seeding done since sign-in.
        app.pull(pull, true);
        waitFor(() -> names(main).size() == 3);
        // One item comes from each source (the shared folder, the device recording, the upload
        // folder's PDF), ordered newest first.
        assertEquals(List.of("报告.pdf", "会议录音.opus", "项目周会"), names(main));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the fresh MainActivity below start offline, so its
        // list can only come from what the first one cached.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> names(offline).size() == 3);
        assertEquals(List.of("报告.pdf", "会议录音.opus", "项目周会"), names(offline));
        // The guide was shown on the first visit, so it must not appear again.
        assertNull(offline.getWindow().getDecorView().findViewById(R.id.tv_next));
    }

    @Test
    public void documentAndPhotoUploadsReachTheListAndTheCodesChecksRefuseOthers() throws Exception {
        MainActivity main = app.signIn();
        byte[] pdf = "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8);
        upload(main, file("季度报告.pdf", pdf));
        // The llt_toast view shows while the upload is under way.
        waitFor(() -> main.findViewById(R.id.llt_toast).getVisibility() == View.VISIBLE);
        waitFor(() -> names(main).contains("季度报告.pdf"));
        String fid = app.server.fileId(PHONE, "季度报告.pdf");
        // The server must store exactly the picked bytes.
        assertArrayEquals(pdf, app.server.content(fid));

        // a photo from the album (PictureSelector's answer): a long name is cut to 50 characters, keeping its type
        click(home(main).getView().findViewById(R.id.tv_cloud_upload));
        click(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment")).getDialog()
                .findViewById(R.id.llt_photo));
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        // The album is started with request code 10002, distinct from the document picker's.
        assertEquals(10002, album.requestCode);
        String longName = "相册照片".repeat(15) + ".png";
        LocalMedia photo = new LocalMedia();
        photo.setPath(file(longName, pdf).getAbsolutePath());
        photo.setFileName(longName);
        photo.setMimeType("image/png");
        // PictureSelector.putIntentResult builds the result intent in the library's own format.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(photo))));
        // Worked example: 15 × "相册照片" is 60 characters, plus ".png" makes 64; the first 46 kept
        // plus ".png" gives 50.
        String cut = "相册照片".repeat(15).substring(0, 46) + ".png";
        waitFor(() -> names(main).contains(cut));

        // over 200 MB: refused before anything is sent
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "录像.pdf");
        try (RandomAccessFile sparse = new RandomAccessFile(big, "rw")) {
            // A sparse file of 210 × 1024 × 1024 = 220,200,960 bytes exceeds the 200 MB limit
            // without writing any data.
            sparse.setLength(210L * 1024 * 1024);
        }
        // Cleared so the latest toast can only come from this upload.
        ShadowToast.reset();
        upload(main, big);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.upload_file_200_1), ShadowToast.getTextOfLatestToast());
        // The refused file never reaches the server.
        assertNull(app.server.fileId(PHONE, "录像.pdf"));

        // the space is full after the next upload: the app says so and offers more space; a later upload gets 4208
        app.server.setCapacity(PHONE, 2 * pdf.length + 1);
        upload(main, file("附件.pdf", pdf));
        // Other dialogs can be the latest one, so the wait holds until the showing dialog is the
        // one with a tip text view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip) != null);
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.memory_capacity_limit),
                ((android.widget.TextView) full.findViewById(R.id.txt_dialog_tip)).getText().toString());
        click(full.findViewById(R.id.btn_selectPositive));
        // The positive button offers more space by starting GetCloudSpaceActivity.
        assertEquals(GetCloudSpaceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ShadowToast.reset();
        // A fresh activity, with its own upload dialog, for the second attempt.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the space-full flag from space/info would stop the button itself: the server's own answer is wanted here
        com.iflytek.zhiying.MyApplication.mPreferenceProvider.setMemoryCapacityLimit(false);
        upload(again, file("再传.pdf", pdf));
        // The server's refusal arrives as the code_4208 toast, followed by the same offer of more
        // space.
        waitFor(() -> ShadowToast.showedToast(again.getString(R.string.code_4208)));
        assertEquals(GetCloudSpaceActivity.class.getName(), next(again));
        // The refused upload is not stored.
        assertNull(app.server.fileId(PHONE, "再传.pdf"));
    }

    @Test
    public void aWordUploadIsConvertedAndThenOpens() throws Exception {
        MainActivity main = app.signIn();
        upload(main, file("方案.docx", "word".getBytes(StandardCharsets.UTF_8)));
        // Word and PPT are converted to PDF: the app asks first
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cb_upload_file) != null);
        // Accepting the conversion prompt lets the upload go ahead.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        // The test opens the file only once its row's PDF transform status reaches 2.
        waitFor(() -> names(main).contains("方案.docx")
                && ((HomeAdapter) list(main).getAdapter()).getList().get(names(main).indexOf("方案.docx")).getPdfTransformStatus() == 2);
        // converted: it opens (downloaded, then handed to a viewer) instead of "still converting"
        tap(main, "方案.docx");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void itemsOpenByTypeAndAnUploadedFileIsDownloadedOnce() throws Exception {
        MainActivity main = app.signIn();
        // Five items of four kinds are seeded: a folder, a note, a recording, and two uploaded
        // files.
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        app.server.deviceFile(PHONE, null, "纪要", "shorthand", "transcribe", "text".getBytes(StandardCharsets.UTF_8));
        app.server.deviceFile(PHONE, null, "会议录音.opus", "", "audio", new byte[]{1});
        byte[] pdf = "%PDF-1.4 minutes".getBytes(StandardCharsets.UTF_8);
        app.server.deviceFile(PHONE, app.server.uploadFolder(PHONE), "资料.pdf", "", "", pdf);
        app.server.deviceFile(PHONE, app.server.uploadFolder(PHONE), "讲稿.pptx", "", "", "ppt".getBytes(StandardCharsets.UTF_8));
        // Everything was seeded after sign-in, so the list must be refreshed to show the five
        // items.
        app.pull(home(main).getView().findViewById(R.id.srl_layout), true);
        waitFor(() -> names(main).size() == 5);

        tap(main, "周一例会");
        // Folders, notes and recordings start their screens right away, so these checks need no
        // wait.
        assertEquals(DocumentFileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, "纪要");
        assertEquals(DocumentCompileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, "会议录音.opus");
        assertEquals(AudioPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(folder, app.server.fileId(PHONE, "周一例会"));

        tap(main, "资料.pdf");
        // A PDF not yet on the device is downloaded first, so the viewer intent comes later.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer is asked for the file as application/pdf.
        assertEquals("application/pdf", view.getType());
        File downloaded = new File(UploadDownloadUtils.DOWNLOAD_PATH, "资料.pdf");
        // The downloaded copy holds exactly the bytes stored on the server.
        assertArrayEquals(pdf, Files.readAllBytes(downloaded.toPath()));

        // already downloaded: opens at once, no download dialog
        tap(main, "资料.pdf");
        // No wait is needed here: with the file already on disk, the viewer is started at once.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // Fails only if the fragment under "HomeFragment" is a DownloadFileDialogFragment that is
        // currently added.
        assertFalse(Driver.dialog(main, "HomeFragment") instanceof DownloadFileDialogFragment
                && Driver.dialog(main, "HomeFragment").isAdded());

        // a PPT the device synced is converted as an upload is: it opens
        tap(main, "讲稿.pptx");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    private static String md5(byte[] data) throws Exception {
        // Lowercase hex, two digits per byte, so leading zeros stay: byte 0x0a gives "0a", and a
        // negative byte such as -1 gives "ff".
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The installer's intent, if the app started it (with FLAG_ACTIVITY_NEW_TASK: the application records it). */
    private static Intent installer() {
        // Drains the application's started-activity queue until it finds the package-installer
        // intent; other intents taken off the way are dropped, and null means none was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(i.getType())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aPublishedVersionIsCheckedAndHandedToTheInstallerButNotWithAWrongMd5() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        byte[] apk = "PK apk 2.0".getBytes(StandardCharsets.UTF_8);
        // Published with the MD5 of other bytes, so the downloaded package fails the check; with
        // the false flag the dialog keeps its cancel button.
        app.server.publishVersion(pkg, 200, "2.0.0", apk, md5("other".getBytes(StandardCharsets.UTF_8)), false);
        MainActivity main = app.signIn();
        // The update dialog is a fragment tagged "MainActivity", shown after sign-in once the
        // version check answers.
        waitFor(() -> Driver.dialog(main, "MainActivity") != null);
        DialogFragment update = Driver.dialog(main, "MainActivity");
        assertEquals(View.VISIBLE, update.getDialog().findViewById(R.id.tv_cancel).getVisibility());
        ShadowToast.reset();
        click(update.getDialog().findViewById(R.id.tv_install_new));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.install_error), ShadowToast.getTextOfLatestToast());
        // After the failed check, no installer intent was started.
        assertNull(installer());

        // Version 2.0.1 is published with the correct MD5 and the true flag, under which the
        // dialog has no cancel button.
        app.server.publishVersion(pkg, 201, "2.0.1", apk, md5(apk), true);
        // A new MainActivity runs the version check again and sees the newer release.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Driver.dialog(again, "MainActivity") != null);
        DialogFragment forced = Driver.dialog(again, "MainActivity");
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.tv_cancel).getVisibility());
        click(forced.getDialog().findViewById(R.id.tv_install_new));
        waitFor(() -> installer() != null);
        // The package is saved as the package name plus "-2.0.1.apk", holding the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(UploadDownloadUtils.DOWNLOAD_PATH, pkg + "-2.0.1.apk").toPath()));
    }

    @Test
    public void aSharedFileIsUploadedAndASecondOneWaits() throws Exception {
        MainActivity main = app.signIn();
        // app.main controls the signed-in MainActivity; newIntent delivers intents to it as
        // onNewIntent.
        ActivityController<MainActivity> controller = app.main;
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file("合同.pdf", new byte[]{7, 7, 7})));
        controller.newIntent(send);
        // Polls the static BaseConstans.UPLOAD_SUCCESS flag, set by the share-triggered upload.
        waitFor(() -> BaseConstans.UPLOAD_SUCCESS);
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file("另一份.pdf", new byte[]{8}))));
        // A second share arriving while the first is handled is answered with the operate_tips_msg
        // dialog instead of a second upload.
        Dialog busy = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.operate_tips_msg),
                ((android.widget.TextView) busy.findViewById(R.id.txt_dialog_tip)).getText().toString());
        waitFor(() -> names(main).contains("合同.pdf"));
        assertArrayEquals(new byte[]{7, 7, 7}, app.server.content(app.server.fileId(PHONE, "合同.pdf")));
        // The second shared file is never stored.
        assertNull(app.server.fileId(PHONE, "另一份.pdf"));
    }

    @Test
    public void aLinkOpensItsFolderAndAnErrorMessageIsShown() throws Exception {
        MainActivity main = app.signIn();
        ActivityController<MainActivity> controller = app.main;
        String folder = app.server.deviceFolder(PHONE, "评审会");
        String minutes = app.server.deviceFile(PHONE, folder, "评审纪要", "shorthand", "transcribe", new byte[]{1});
        // A link with both parentFileID and fid opens the parent folder and passes fid along for
        // the file inside it.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zhiying://open?parentFileID=" + folder + "&fid=" + minutes)));
        waitFor(() -> next(main) != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(folder, ((DocumentBean) open.getSerializableExtra("model")).getFileID());
        assertEquals(minutes, open.getStringExtra("fid"));

        // A link with only fid, here a folder's id, opens that folder.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zhiying://open?fid=" + folder)));
        waitFor(() -> next(main) != null);
        assertEquals(folder, ((DocumentBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("model")).getFileID());

        // An intent carrying "error_message" shows the connect_failed dialog; the test checks the
        // dialog's title, not the extra's text.
        controller.newIntent(new Intent().putExtra("error_message", "投屏已断开"));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.connect_failed),
                ((android.widget.TextView) error.findViewById(R.id.txt_dialog_title)).getText().toString());
        assertTrue(error.isShowing());
    }
}
