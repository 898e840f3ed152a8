/*
 * Drives the app under Robolectric against the server held by the Driver rule, for codes that
 * arrive as QR images or are typed in. Each test seeds users, folders, extract codes or binding
 * links on app.server and then signs in. It reaches the scan screen from one of two home-tab
 * buttons and either answers the album picker with a generated QR photo or types into the code
 * screen. It then waits for the toast, screen or server state that follows. qr makes the image,
 * scanner opens the scan screen, scan delivers the picker's result, and byCode goes on from the
 * scan screen to the typing screen. Native graphics mode makes Robolectric draw real bitmaps
 * instead of shadowed ones.
 */
package com.iflytek.zhiying.ui.home;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.home;
import static com.iflytek.zhiying.Driver.waitFor;
import static com.iflytek.zhiying.ui.home.FindTest.OTHER;
import static com.iflytek.zhiying.ui.home.FindTest.names;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.ui.home.activity.EducationalPatternActivity;
import com.iflytek.zhiying.ui.home.activity.EducationalPatternHelpActivity;
import com.iflytek.zhiying.ui.home.activity.ExtractCodeFileActivity;
import com.iflytek.zhiying.ui.home.activity.ScanActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Codes scanned from album pictures or typed: share links, invitations, meeting extract codes and the education
 * binding, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * JUnit builds a new Driver for each test; through app.server the tests seed accounts and data
     * before signIn and afterwards read back the files, roles and bindings that resulted.
     */
    @Rule
    public final Driver app = new Driver();

    @Before
    public void grant() {
        // Runs before every test and grants the camera-or-storage permission set on the
        // application's shadow, so permission checks made by the scan screen and the picker find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mCameraOrStorePermissions);
    }

    /**
     * A photo of the QR code with the text, in the album. It is taken upside down, as ZXing's detector misses about one
     * upright clean code in a hundred.
     */
    private static File qr(String text) throws Exception {
        // Encodes the text as a 400 by 400 QR matrix; the UTF-8 hint makes any non-ASCII
        // characters in the text go in as UTF-8 bytes.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Pixel (x, y) takes the module at (width-1-x, height-1-y), a 180-degree turn:
                // with width 400, pixel (0, 0) reads module (399, 399); set modules are drawn
                // black and unset ones white.
                image.setRGB(x, y, matrix.get(matrix.getWidth() - 1 - x, matrix.getHeight() - 1 - y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // A fresh temp name for each call, in the app's cache directory, so the path later placed
        // in the picker result points at a file the app can read.
        File photo = File.createTempFile("code", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(image, "png", photo);
        return photo;
    }

    /** The home tab's scan or extract button: the scan screen. */
    private static ScanActivity scanner(MainActivity main, int button) throws Exception {
        // In these tests the button is either iv_home_scan or tv_extract_the_file; Driver.follow
        // then yields the ScanActivity that main started.
        click(home(main).getView().findViewById(button));
        return Driver.follow(main, ScanActivity.class);
    }

    /** The album button, and the picker's answer: the photo of the code. */
    private static void scan(ScanActivity scan, String code) throws Exception {
        // The photo is written before the album click so the file exists when the result is
        // delivered.
        File photo = qr(code);
        click(scan, R.id.iv_scan_album);
        // The album click must have started an activity for result with request code 188; its
        // intent is reused below so the result pairs with that request.
        ShadowActivity.IntentForResult picker = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // Drains the plain started-activity queue, which includes the picker's launch, so a later
        // Driver.next(scan) sees only what the scan screen starts after the result.
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // the picker's screens
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // PictureSelector.putIntentResult packs the one-item media list into a result intent,
        // which is delivered as RESULT_OK against the picker's original intent.
        shadowOf(scan).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    private static RecyclerView homeList(MainActivity main) {
        // The home tab's document list; FindTest.names reads the shown names from it.
        return home(main).getView().findViewById(R.id.rlv_layout);
    }

    @Test
    public void aShareCodeFromAnotherUsersLinkCopiesTheFolderIntoTheHomeList() throws Exception {
        // PHONE must exist on the server to receive the copy, while OTHER owns and shares the
        // folder.
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        String folder = app.server.deviceFolder(OTHER, "项目资料");
        app.server.deviceFile(OTHER, folder, "需求纪要", "note", "transcribe", "范围".getBytes(StandardCharsets.UTF_8));
        String link = app.server.shareLink(OTHER, folder);
        MainActivity main = app.signIn();
        ScanActivity scanner = scanner(main, R.id.iv_home_scan);
        scan(scanner, link);
        waitFor(() -> names(homeList(main)).contains("项目资料"));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.extract_success)));
        // Once the copy is made, the scan screen's next start is MainActivity, which brings the
        // user back home.
        assertEquals(MainActivity.class.getName(), Driver.next(scanner));
        // The file inside the folder now exists under PHONE with the same bytes, so the contents
        // were copied and not only the folder name.
        assertArrayEquals("范围".getBytes(StandardCharsets.UTF_8), app.server.content(app.server.fileId(PHONE, "需求纪要")));
    }

    @Test
    public void aCodeOfAnotherHostIsRefused() throws Exception {
        app.server.addUser(OTHER);
        String link = app.server.shareLink(OTHER, app.server.deviceFolder(OTHER, "项目资料"));
        MainActivity main = app.signIn();
        ScanActivity scanner = scanner(main, R.id.iv_home_scan);
        // Only the host is changed and the rest of the link stays valid, so the refusal comes from
        // the host alone.
        scan(scanner, link.replace("www.scanhost.example", "www.elsewhere.example"));
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.please_show_the_correct_QR_code)));
        // Gives any late navigation or copy 500 ms to happen before the test checks that neither
        // did.
        Driver.settle(500);
        assertNull(Driver.next(scanner));
        assertNull(app.server.fileId(PHONE, "项目资料"));
    }

    @Test
    public void anInvitationCodeJoinsTheCollaboration() throws Exception {
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        String folder = app.server.deviceFolder(OTHER, "项目周会");
        // The invitation carries the role "editor", which is read back from the server for PHONE
        // once the scan screen finishes.
        String link = app.server.invitationLink(OTHER, folder, "editor");
        MainActivity main = app.signIn();
        ScanActivity scanner = scanner(main, R.id.iv_home_scan);
        scan(scanner, link);
        waitFor(scanner::isFinishing);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.cooperation_verify_success)));
        assertEquals("editor", app.server.role(folder, PHONE));
        waitFor(() -> names(homeList(main)).contains("项目周会"));
    }

    @Test
    public void aMeetingDevicesExtractQrBringsItsDocumentsUnderTheNameShown() throws Exception {
        app.server.addUser(PHONE);
        String code = app.server.extractCode("周五评审会", Map.of("评审纪要", "结论".getBytes(StandardCharsets.UTF_8)));
        MainActivity main = app.signIn();
        // The same scan screen, entered from the extract button rather than the scan button.
        ScanActivity scanner = scanner(main, R.id.tv_extract_the_file);
        scan(scanner, app.server.extractLink(code));
        waitFor(() -> names(homeList(main)).contains("周五评审会"));
        assertArrayEquals("结论".getBytes(StandardCharsets.UTF_8), app.server.content(app.server.fileId(PHONE, "评审纪要")));
    }

    @Test
    public void anExtractQrWithoutAFolderNameBringsTheDocumentsUnderTheDevicesName() throws Exception {
        app.server.addUser(PHONE);
        String link = app.server.extractLink(app.server.extractCode("周五评审会", Map.of("评审纪要", new byte[]{1})));
        MainActivity main = app.signIn();
        // Cuts the link at its first '&', dropping every parameter from there on; the name the
        // test expects is then the device's name given to extractCode.
        scan(scanner(main, R.id.tv_extract_the_file), link.substring(0, link.indexOf('&')));
        waitFor(() -> names(homeList(main)).contains("周五评审会"));
    }

    /** From the home tab's extract button, "by code": the code typing screen. */
    private static ExtractCodeFileActivity byCode(MainActivity main) throws Exception {
        // Scan screen, then its "by code" entry, then the typing screen that the scan screen
        // started.
        ScanActivity scanner = scanner(main, R.id.tv_extract_the_file);
        click(scanner, R.id.tv_extraction_code_extraction);
        return Driver.follow(scanner, ExtractCodeFileActivity.class);
    }

    @Test
    public void aTypedExtractCodeBringsTheMeetingsDocumentsAndAShortOneCannotBeSent() throws Exception {
        app.server.addUser(PHONE);
        String code = app.server.extractCode("周五评审会", Map.of("评审纪要", "结论".getBytes(StandardCharsets.UTF_8)));
        MainActivity main = app.signIn();
        ExtractCodeFileActivity typed = byCode(main);
        EditText field = typed.findViewById(R.id.edt_extract_code);
        View confirm = typed.findViewById(R.id.btn_confirm);
        // An 11-character prefix keeps confirm disabled; the same code with a space inserted after
        // its sixth character enables it.
        field.setText(code.substring(0, 11));
        assertFalse(confirm.isEnabled());
        field.setText(code.substring(0, 6) + " " + code.substring(6));
        assertTrue(confirm.isEnabled());
        click(confirm);
        waitFor(typed::isFinishing);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.extract_success)));
        waitFor(() -> names(homeList(main)).contains("周五评审会"));
    }

    @Test
    public void wrongCodesAreRefusedAndTooManyLockTheExtractionForMinutes() throws Exception {
        app.server.addUser(PHONE);
        String code = app.server.extractCode("周五评审会", Map.of("评审纪要", new byte[]{1}));
        MainActivity main = app.signIn();
        ExtractCodeFileActivity typed = byCode(main);
        EditText field = typed.findViewById(R.id.edt_extract_code);
        for (int i = 1; i <= 5; i++) {
            // Cleared each round so the waitFor below has to see this round's refusal toast and
            // not the one left over from the round before.
            ShadowToast.reset();
            // Five wrong 12-character codes, "000000000001" through "000000000005".
            field.setText("00000000000" + i);
            click(typed, R.id.btn_confirm);
            waitFor(() -> ShadowToast.showedToast(main.getString(R.string.verification_or_share_link_error)));
        }
        // locked: even the right code is refused, with the minutes left
        field.setText(code);
        // A sixth attempt, now with the right code, after the five refusals.
        click(typed, R.id.btn_confirm);
        // Waits for a shown dialog that actually contains the tip view, since getLatestDialog can
        // be null or a different dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip) != null);
        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip)).getText().toString();
        // The resource's "$#" placeholder is expected to be filled with 9, the minutes left in the
        // lock.
        assertEquals(main.getString(R.string.extract_error_10).replace("$#", "9"), tip);
        assertNull(app.server.fileId(PHONE, "周五评审会"));
    }

    @Test
    public void aCopyThatDoesNotFitTheSpaceIsRefusedAndTheNextTryStopsAtTheSpaceDialog() throws Exception {
        app.server.addUser(PHONE);
        // A capacity of 10 for PHONE against a 64-byte document, so the copy cannot fit.
        app.server.setCapacity(PHONE, 10);
        String code = app.server.extractCode("周五评审会", Map.of("评审纪要", new byte[64]));
        MainActivity main = app.signIn();
        ExtractCodeFileActivity typed = byCode(main);
        ((EditText) typed.findViewById(R.id.edt_extract_code)).setText(code);
        click(typed, R.id.btn_confirm);
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.code_4208)));
        // The second confirm is checked right away with no wait: the space dialog appears at once
        // and no request reaches the server, as nothing lands under PHONE.
        click(typed, R.id.btn_confirm);
        assertEquals(main.getString(R.string.memory_capacity_limit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip)).getText().toString());
        assertNull(app.server.fileId(PHONE, "周五评审会"));
    }

    @Test
    public void anEducationDeviceIsBoundOnceAndASecondBindingIsRefused() throws Exception {
        app.server.addUser(PHONE);
        String link = app.server.eduBindingLink("三年二班");
        MainActivity main = app.signIn();
        ScanActivity scanner = scanner(main, R.id.iv_home_scan);
        scan(scanner, link);
        // The scan screen has started something; its intent is taken next and reused twice.
        waitFor(() -> Driver.next(scanner) != null);
        Intent started = shadowOf(scanner).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the binding screen is built
        // from the intent the scan screen started.
        EducationalPatternActivity binding = Robolectric.buildActivity(EducationalPatternActivity.class, started).setup().get();
        click(binding, R.id.iv_black_help);
        assertEquals(EducationalPatternHelpActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        click(binding, R.id.tv_binding);
        waitFor(() -> binding.findViewById(R.id.rlt_binding_success).getVisibility() == View.VISIBLE);
        // The server records PHONE as bound to the device in the link.
        assertEquals(PHONE, app.server.eduBoundPhone(link));
        waitFor(binding::isFinishing);

        // A second screen built from the same intent stands for scanning the same code again; its
        // bind is refused with the code_4611 toast and the success layout stays gone.
        EducationalPatternActivity again = Robolectric.buildActivity(EducationalPatternActivity.class, started).setup().get();
        click(again, R.id.tv_binding);
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.code_4611)));
        assertEquals(View.GONE, again.findViewById(R.id.rlt_binding_success).getVisibility());
    }
}
