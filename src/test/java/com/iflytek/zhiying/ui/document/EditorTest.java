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
import android.widget.EditText;
import android.view.View;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.dp.RealmManage;
import com.iflytek.zhiying.pop.KeyBoardPopup;
import com.iflytek.zhiying.ui.document.activity.CooperationHistoryActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentComplaintActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void aVersionRestoredFromTheHistoryIsRevertedInTheEditor() throws Exception {
        String fid = minutes(app);
        app.server.recordVersion(fid, PHONE, 3);
        app.server.recordVersion(fid, PHONE, 7);
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        started(editor);
        click(editor, R.id.iv_more);
        click(DocumentsTest.inDialog(editor.getSupportFragmentManager(), "DocumentCompileActivity", R.id.tv_history));
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        CooperationHistoryActivity history = Robolectric.buildActivity(CooperationHistoryActivity.class, asked.intent).setup().get();

        // the history page asks for the versions and gets them newest first
        Page page = new Page(history.findViewById(R.id.wv_view));
        assertTrue(page.loaded("file:///android_asset/history/index.html"));
        page.call("historyDoming", "");
        waitFor(() -> page.last("loadMore(JSON.parse(") != null);
        JSONObject data = new JSONObject(new JSONObject("{\"d\":" + page.last("loadMore(JSON.parse(").replaceAll("\\)$", "") + "}").getString("d"));
        assertEquals(7, data.getJSONArray("hislist").getJSONObject(0).getInt("endV"));
        assertEquals(3, data.getJSONArray("hislist").getJSONObject(1).getInt("endV"));

        // the user taps the older version, restores it and confirms
        page.call("historyRecordsTapEmit", data.getJSONArray("hislist").getJSONObject(1).toString());
        click(DocumentsTest.inDialog(history.getSupportFragmentManager(), "CooperationHistoryActivity", R.id.tv_document_information));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        assertTrue(history.isFinishing());
        shadowOf(editor).receiveResult(asked.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        assertEquals("3", new Page(editor.findViewById(R.id.web_view)).last("javascript:handler.collaborationDocRevert("));
    }

    @Test
    public void aDocumentThatFailedTheAuditIsAppealedOnceWithTheReason() throws Exception {
        String fid = minutes(app);
        app.server.failAudit(fid, "含有违规内容");
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        View banner = editor.findViewById(R.id.layout_confine);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        click(editor, R.id.tv_click_appeal);
        waitFor(() -> DocumentComplaintActivity.class.getName().equals(Driver.next(editor)));
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        DocumentComplaintActivity complaint = Robolectric.buildActivity(DocumentComplaintActivity.class, asked.intent).setup().get();
        assertEquals("含有违规内容", ((android.widget.TextView) complaint.findViewById(R.id.tv_banned_reason)).getText().toString());
        ((EditText) complaint.findViewById(R.id.edt_appeal_reason)).setText("会议正常记录");
        click(complaint, R.id.tv_submit);
        waitFor(complaint::isFinishing);
        assertEquals("会议正常记录", app.server.appeal(fid));
        shadowOf(editor).receiveResult(asked.intent, shadowOf(complaint).getResultCode(), shadowOf(complaint).getResultIntent());
        assertEquals(View.GONE, banner.getVisibility());

        // opened again, the document is still limited; a second appeal is refused
        DocumentCompileActivity again = Robolectric.buildActivity(DocumentCompileActivity.class, editor.getIntent()).setup().get();
        View limited = again.findViewById(R.id.layout_confine);
        waitFor(() -> limited.getVisibility() == View.VISIBLE);
        click(again, R.id.tv_click_appeal);
        waitFor(() -> limited.getVisibility() == View.GONE);
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.code_4904)));
    }
}
