package com.iflytek.zhiying.ui.document;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.dp.RealmManage;
import com.iflytek.zhiying.pop.KeyBoardPopup;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor (DocumentCompileActivity) opened from a meeting folder, with the test as its web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Recorder.class)
public class EditorTest {

    static final String DIST = "file:///android_asset/dist/index.html";

    @Rule
    public final Driver app = new Driver();

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }

    /** Signs in, opens the folder from the documents tab and the document from its list, as the user taps them. */
    static DocumentCompileActivity open(Driver app, String folder, String document) throws Exception {
        DocumentFileActivity list = DocumentsTest.openFolder(app, folder);
        waitFor(() -> list.findViewById(R.id.rlt_extract_file_msg).getVisibility() == View.GONE
                && DocumentsTest.names(list.findViewById(R.id.rlv_layout)).contains(document));
        DocumentsTest.tap(list.findViewById(R.id.rlv_layout), document);
        return Driver.follow(list, DocumentCompileActivity.class);
    }

    /** The page loads and goes through its start: dom loaded, editor configured, collaboration joined. */
    static Page started(DocumentCompileActivity editor) throws Exception {
        Page page = new Page(editor.findViewById(R.id.web_view));
        waitFor(() -> page.loaded(DIST));
        page.call("iflydocs-editor-load-dom-done", "");
        waitFor(() -> page.last("javascript:handler.initEditor(") != null);
        page.call("iflydocs-initEditor", "");
        waitFor(() -> page.last("javascript:handler.collaboration(") != null);
        page.call("iflydocs-editor-collaboration", "");
        return page;
    }

    static String minutes(Driver app) {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        return app.server.deviceFile(PHONE, folder, "纪要", "shorthand", "transcribe", "要点".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void openingADocumentJoinsTheCollaborationWithTheTokenAndFidAndEditingEnablesTheEditor() throws Exception {
        String fid = minutes(app);
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        Page page = started(editor);

        JSONObject config = new JSONObject(page.last("javascript:handler.initEditor("));
        assertTrue(config.getBoolean("counter"));
        JSONObject collaboration = new JSONObject(page.last("javascript:handler.collaboration("));
        assertEquals(app.server.editorToken(PHONE), collaboration.getString("token"));
        assertEquals(fid, collaboration.getString("fid"));
        assertEquals(0, collaboration.getInt("version"));
        // read mode until the user taps edit
        assertEquals("false", page.last("javascript:handler.enable("));
        click(editor, R.id.iv_compile);
        assertEquals("true", page.last("javascript:handler.enable("));
        assertNotNull(page.last("javascript:shorthand.focus("));
    }

    /**
     * The soft keyboard opens, as the system's input method would: the window's visible part ends above the keyboard,
     * which the editor reads against the screen height; the editor shows its keyboard toolbar.
     */
    static KeyBoardPopup keyboard(DocumentCompileActivity editor) throws Exception {
        DisplayMetrics metrics = editor.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        metrics.heightPixels = height * 2;
        editor.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        metrics.heightPixels = height;
        Driver.idle();
        KeyBoardPopup toolbar = KeyBoardPopup.getInstance(editor);
        assertNotNull(toolbar.getPopBinding());
        return toolbar;
    }

    /** The editor's text with an image the user picks from the album through the keyboard toolbar. */
    static void pickImage(DocumentCompileActivity editor, File photo) throws Exception {
        KeyBoardPopup toolbar = keyboard(editor);
        click(toolbar.getPopBinding().ivInsertMore);
        waitFor(() -> toolbar.getPopBinding().toolbarInsert.toolbarInsert.getVisibility() == View.VISIBLE);
        click(toolbar.getPopBinding().toolbarInsert.ivInsertImg);
        ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10001, album.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setFileName(photo.getName());
        media.setMimeType("image/png");
        media.setWidth(640);
        media.setHeight(480);
        media.setSize(photo.length());
        shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPickedImageIsUploadedItsSourceHandedToThePageAndAFailedUploadIsRetried() throws Exception {
        String fid = minutes(app);
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        Page page = started(editor);
        click(editor, R.id.iv_compile);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "白板.png");
        Files.write(photo.toPath(), png);

        // the object storage can't be reached: the page shows the image as failed
        app.server.storageDownOnce();
        pickImage(editor, photo);
        assertEquals("\"白板.png\",\"image\"", page.last("javascript:shorthand.getObjectId("));
        page.call("iflydocs-editor-objectId", "img-1");
        JSONObject inserted = new JSONObject(page.last("javascript:shorthand.insertImage("));
        assertEquals("img-1", inserted.getString("objectId"));
        assertEquals(640, inserted.getInt("dataWidth"));
        waitFor(() -> page.last("javascript:shorthand.updateStatus(") != null);
        assertEquals("fail", new JSONObject(page.last("javascript:shorthand.updateStatus(")).getString("status"));

        // the page's retry: uploaded, then the image's address handed to the page
        page.call("iflydocs-editor-retry-upload-image", "{\"objectId\":\"img-1\"}");
        waitFor(() -> page.last("javascript:shorthand.imageObjectId2src(") != null);
        assertEquals("success", new JSONObject(page.last("javascript:shorthand.updateStatus(")).getString("status"));
        String[] src = page.last("javascript:shorthand.imageObjectId2src(").split("\",\"");
        assertEquals("\"img-1", src[0]);
        assertTrue(java.util.Arrays.equals(png, fetch(src[1].substring(0, src[1].length() - 1))));

        // the page asks again for an image it shows (as on the next opening): the copy kept on the device
        File copy = new File(UploadDownloadUtils.getDownloadPath(), "Image_" + fid + "/img-1");
        waitFor(copy::exists);
        page.call("iflydocs-editor-transfer-image", "{\"objectId\":\"img-1\"}");
        waitFor(() -> page.last("javascript:shorthand.imageObjectId2src(").endsWith(copy.getAbsolutePath() + "\""));
    }
}
