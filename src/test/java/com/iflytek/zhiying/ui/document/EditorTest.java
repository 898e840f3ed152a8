/*
 * Robolectric tests for the document editor, whose web view is played by Page: the app's
 * javascript: calls are recorded and the page's bridge messages are sent by the test. The helpers
 * seed a device folder on the fake server, open it through DocumentsTest, and bring the page
 * through its three-step start, and every test goes through them in that order. Beyond that, the
 * tests fake system pieces the editor reacts to: the screen height for the soft keyboard, the
 * album picker's result, the network state, and results from screens started for a result. They
 * then check the server's state, the page calls and the screens started, over images, history,
 * audits, the more menu, speakers, permissions, offline caching and formatting.
 */
package com.iflytek.zhiying.ui.document;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileImageBean;
import com.iflytek.zhiying.pop.KeyBoardPopup;
import com.iflytek.zhiying.ui.document.activity.CooperationHistoryActivity;
import com.iflytek.zhiying.ui.document.activity.CooperationListActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentComplaintActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONObject;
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
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor (DocumentCompileActivity) opened from a meeting folder, with the test as its web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Recorder.class)
public class EditorTest {

    /**
     * The address the editor and comment box web views load; Page.loaded compares a view's URL
     * with it.
     */
    static final String DIST = "file:///android_asset/dist/index.html";

    @Rule
    public final Driver app = new Driver();

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }

    /** Signs in, opens the folder from the documents tab and the document from its list, as the user taps them. */
    static DocumentCompileActivity open(Driver app, String folder, String document) throws Exception {
        return opened(DocumentsTest.openFolder(app, folder), document).get();
    }

    /** Taps the document in the folder's list; the editor the app starts, with its lifecycle in the test's hands. */
    static ActivityController<DocumentCompileActivity> opened(DocumentFileActivity list, String document) throws Exception {
        // The list is ready once its extraction notice is gone and the document is named; tapping
        // earlier would miss the row.
        waitFor(() -> list.findViewById(R.id.rlt_extract_file_msg).getVisibility() == View.GONE
                && DocumentsTest.names(list.findViewById(R.id.rlv_layout)).contains(document));
        DocumentsTest.tap(list.findViewById(R.id.rlv_layout), document);
        // The tap only records the start, so the editor is built from that intent and handed back
        // as a controller, letting tests pause, stop and destroy it themselves.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DocumentCompileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DocumentCompileActivity.class, intent).setup();
    }

    /** The page loads and goes through its start: dom loaded, editor configured, collaboration joined. */
    static Page started(DocumentCompileActivity editor) throws Exception {
        Page page = new Page(editor.findViewById(R.id.web_view));
        // The start is a handshake, and each wait makes sure the app made its call before the
        // page's next message. The sequence is: page loaded, dom done, app sends initEditor, page
        // answers, app sends collaboration, page answers.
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
        // A device document of kind shorthand owned by the signed-in user; its text 要点 later turns
        // up in the export.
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
        // The collaboration is joined with the editor token the server issued for this user and
        // the document's fid.
        assertEquals(app.server.editorToken(PHONE), collaboration.getString("token"));
        assertEquals(fid, collaboration.getString("fid"));
        // Version 0 on a first opening with no cached copy, unlike the offline test, which sees 6.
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
        // The screen height is doubled only while the layout listeners run, so the visible frame
        // falls far short of it, as with an open keyboard: a 1920-pixel screen is read as 3840
        // against at most 1920 visible.
        metrics.heightPixels = height * 2;
        editor.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // The height is restored right after, so nothing else reads the faked value.
        metrics.heightPixels = height;
        Driver.idle();
        KeyBoardPopup toolbar = KeyBoardPopup.getInstance(editor);
        // The toolbar's binding exists once the editor has shown its keyboard toolbar.
        assertNotNull(toolbar.getPopBinding());
        return toolbar;
    }

    /** The editor's text with an image the user picks from the album through the keyboard toolbar. */
    static void pickImage(DocumentCompileActivity editor, File photo) throws Exception {
        KeyBoardPopup toolbar = keyboard(editor);
        click(toolbar.getPopBinding().ivInsertMore);
        waitFor(() -> toolbar.getPopBinding().toolbarInsert.toolbarInsert.getVisibility() == View.VISIBLE);
        // The image picker sits behind the toolbar's "insert more" panel, which must be visible
        // before its button is tapped.
        click(toolbar.getPopBinding().toolbarInsert.ivInsertImg);
        ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        // The album is started for a result with request code 10001.
        assertEquals(10001, album.requestCode);
        // A LocalMedia filled in the way the picker returns one; its width of 640 is what the page
        // later gets as dataWidth.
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
            // Reads whatever the app's image address points to, so the bytes can be compared with
            // what was uploaded.
            return in.readAllBytes();
        }
    }

    @Test
    public void aPickedImageIsUploadedItsSourceHandedToThePageAndAFailedUploadIsRetried() throws Exception {
        String fid = minutes(app);
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        Page page = started(editor);
        click(editor, R.id.iv_compile);
        // A PNG signature followed by a few filler bytes is enough for the upload and download to
        // be compared byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "白板.png");
        Files.write(photo.toPath(), png);

        // the object storage can't be reached: the page shows the image as failed
        app.server.storageDownOnce();
        pickImage(editor, photo);
        // Before inserting, the app asks the page for an object id, giving the file name and
        // "image"; the test answers img-1 as the page would.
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
        // The two arguments are split on "," between quotes: src[0] keeps its leading quote, and
        // src[1] loses its trailing one before it is fetched.
        String[] src = page.last("javascript:shorthand.imageObjectId2src(").split("\",\"");
        assertEquals("\"img-1", src[0]);
        assertTrue(java.util.Arrays.equals(png, fetch(src[1].substring(0, src[1].length() - 1))));

        // the page asks again for an image it shows (as on the next opening): the copy kept on the device, once the
        // download has ended and the app noted it in its database
        File copy = new File(UploadDownloadUtils.getDownloadPath(), "Image_" + fid + "/img-1");
        // The app's Realm database is named after the signed-in user's id, so the test opens the
        // same file to see the app's records.
        Realm db = Realm.getInstance(new RealmConfiguration.Builder()
                .name("iflytekZhiYing_" + MyApplication.mPreferenceProvider.getUesrId() + ".realm").build());
        // The page is asked again only after the app has recorded the downloaded image for this
        // fid.
        waitFor(() -> db.where(DBDocumentCompileImageBean.class).equalTo("fileID", fid).findFirst() != null);
        page.call("iflydocs-editor-transfer-image", "{\"objectId\":\"img-1\"}");
        // Now the page gets the copy on the device instead of the storage address.
        waitFor(() -> page.last("javascript:shorthand.imageObjectId2src(").endsWith(copy.getAbsolutePath() + "\""));

        // another failed upload, then a new photo picked instead of the retry: the new photo is the one inserted
        app.server.storageDownOnce();
        pickImage(editor, photo);
        page.call("iflydocs-editor-objectId", "img-2");
        // img-2 fails and is left without a retry.
        waitFor(() -> "fail".equals(new JSONObject(page.last("javascript:shorthand.updateStatus(")).getString("status")));
        File sketch = new File(RuntimeEnvironment.getApplication().getCacheDir(), "草图.png");
        Files.write(sketch.toPath(), png);
        pickImage(editor, sketch);
        page.call("iflydocs-editor-objectId", "img-3");
        // The image picked after the failure is the one inserted, under its own name.
        assertEquals("草图.png", new JSONObject(page.last("javascript:shorthand.insertImage(")).getString("name"));
    }

    @Test
    public void aVersionRestoredFromTheHistoryIsRevertedInTheEditor() throws Exception {
        String fid = minutes(app);
        // Two versions recorded on the server, ending at 3 and at 7.
        app.server.recordVersion(fid, PHONE, 3);
        app.server.recordVersion(fid, PHONE, 7);
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        started(editor);
        click(editor, R.id.iv_more);
        click(DocumentsTest.inDialog(editor.getSupportFragmentManager(), "DocumentCompileActivity", R.id.tv_history));
        // The history screen is started for a result and built by hand from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        CooperationHistoryActivity history = Robolectric.buildActivity(CooperationHistoryActivity.class, asked.intent).setup().get();

        // the history page asks for the versions and gets them newest first
        Page page = new Page(history.findViewById(R.id.wv_view));
        assertTrue(page.loaded("file:///android_asset/history/index.html"));
        page.call("historyDoming", "");
        waitFor(() -> page.last("loadMore(JSON.parse(") != null);
        // The argument of loadMore is a JSON string literal. Once its closing bracket is stripped,
        // it is wrapped as {"d": ...} so JSONObject unquotes it, and the unquoted text is then
        // parsed as the data.
        JSONObject data = new JSONObject(new JSONObject("{\"d\":" + page.last("loadMore(JSON.parse(").replaceAll("\\)$", "") + "}").getString("d"));
        assertEquals(7, data.getJSONArray("hislist").getJSONObject(0).getInt("endV"));
        // Newest first: index 0 ends at version 7 and index 1 at version 3.
        assertEquals(3, data.getJSONArray("hislist").getJSONObject(1).getInt("endV"));

        // the user taps the older version, restores it and confirms
        page.call("historyRecordsTapEmit", data.getJSONArray("hislist").getJSONObject(1).toString());
        // In the history screen's dialog, the item with id tv_document_information is the restore
        // action, confirmed in the dialog that follows.
        click(DocumentsTest.inDialog(history.getSupportFragmentManager(), "CooperationHistoryActivity", R.id.tv_document_information));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        assertTrue(history.isFinishing());
        shadowOf(editor).receiveResult(asked.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        // The editor's page is told to revert to the restored version's end, 3.
        assertEquals("3", new Page(editor.findViewById(R.id.web_view)).last("javascript:handler.collaborationDocRevert("));
    }

    @Test
    public void aDocumentThatFailedTheAuditIsAppealedOnceWithTheReason() throws Exception {
        String fid = minutes(app);
        // Taken before the audit fails, as the lower end of the one-minute check below.
        long failed = System.currentTimeMillis();
        app.server.failAudit(fid, "含有违规内容");
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        View banner = editor.findViewById(R.id.layout_confine);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        click(editor, R.id.tv_click_appeal);
        // The complaint screen starts asynchronously, so the test waits until Driver reports it as
        // the next started activity.
        waitFor(() -> DocumentComplaintActivity.class.getName().equals(Driver.next(editor)));
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        DocumentComplaintActivity complaint = Robolectric.buildActivity(DocumentComplaintActivity.class, asked.intent).setup().get();
        assertEquals("含有违规内容", ((android.widget.TextView) complaint.findViewById(R.id.tv_banned_reason)).getText().toString());
        // the ban time is when the audit failed, to the minute
        String banned = ((TextView) complaint.findViewById(R.id.tv_ban_time)).getText().toString();
        long shown = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(banned).getTime();
        // The format shows minutes only, so the shown time may be up to 60 000 ms before the
        // failure time taken above.
        assertTrue(banned, Math.abs(failed - shown) < 60000);
        ((EditText) complaint.findViewById(R.id.edt_appeal_reason)).setText("会议正常记录");
        click(complaint, R.id.tv_submit);
        waitFor(complaint::isFinishing);
        // The server keeps the reason from the appeal form.
        assertEquals("会议正常记录", app.server.appeal(fid));
        shadowOf(editor).receiveResult(asked.intent, shadowOf(complaint).getResultCode(), shadowOf(complaint).getResultIntent());
        // Once the complaint's result comes back, the editor hides the limit banner.
        assertEquals(View.GONE, banner.getVisibility());

        // opened again, the document is still limited; a second appeal is refused
        DocumentCompileActivity again = Robolectric.buildActivity(DocumentCompileActivity.class, editor.getIntent()).setup().get();
        View limited = again.findViewById(R.id.layout_confine);
        waitFor(() -> limited.getVisibility() == View.VISIBLE);
        click(again, R.id.tv_click_appeal);
        // A second appeal is turned down: the banner is hidden and code 4904's message is shown.
        waitFor(() -> limited.getVisibility() == View.GONE);
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.code_4904)));
    }
    /** Taps "more" in the editor's title bar, then the item. */
    static void more(DocumentCompileActivity editor, int item) throws Exception {
        click(editor, R.id.iv_more);
        click(DocumentsTest.inDialog(editor.getSupportFragmentManager(), "DocumentCompileActivity", item));
    }

    @Test
    public void theMoreMenuShowsThePagesWordCountRenamesExportsAndDeletesIntoTheRecycleBin() throws Exception {
        String fid = minutes(app);
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        Page page = started(editor);
        // the page counts the words as the text changes
        page.call("iflydocs-doc-counter", "128");
        more(editor, R.id.tv_document_information);
        TextView words = (TextView) DocumentsTest.inDialog(editor.getSupportFragmentManager(), "DocumentCompileActivity", R.id.tv_number);
        assertEquals("128" + editor.getString(R.string.words), words.getText().toString());
        ((androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("DocumentCompileActivity")).dismiss();

        more(editor, R.id.tv_rename);
        EditText name = (EditText) DocumentsTest.inDialog(editor.getSupportFragmentManager(), "DocumentCompileActivity", R.id.edt_dialog_new_name);
        name.setText("周一纪要");
        click(name.getRootView().findViewById(R.id.btn_selectPositive));
        waitFor(() -> ShadowToast.showedToast(editor.getString(R.string.rechristen_success)));
        // Renaming keeps the same fid under the new name.
        assertEquals(fid, app.server.fileId(PHONE, "周一纪要"));

        // exported under its new name: made by the server, downloaded and opened
        more(editor, R.id.llt_export);
        // Export finishes asynchronously, with a view intent that opens the downloaded file.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(editor).getNextStartedActivity().getAction());
        // The exported file is named after the new name and holds the document's text.
        String exported = new String(Files.readAllBytes(new File(UploadDownloadUtils.getExportPath(), "周一纪要.doc").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(exported, exported.contains("要点"));

        more(editor, R.id.tv_del_file);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(editor::isFinishing);
        // After deletion the name is no longer in the folder, but the user keeps the owner role on
        // the fid, as for a file in the recycle bin.
        assertEquals(null, app.server.fileId(PHONE, "周一纪要"));
        assertEquals("owner", app.server.role(fid, PHONE));
    }
    @Test
    public void aSpeakerRenamedInThePageIsKeptInTheDocumentsMetadataWithTheRoleDisplay() throws Exception {
        minutes(app);
        // the device's documents made before the user opens one: tapping one ends the list's polling
        DocumentFileActivity list = DocumentsTest.generated(DocumentsTest.openFolder(app, "周一例会"));
        ActivityController<DocumentCompileActivity> first = opened(list, "纪要");
        DocumentCompileActivity editor = first.get();
        Page page = started(editor);

        // the user taps a speaker's name in the transcript: the page asks to rename the speaker
        page.call("iflydocs-show-shorthand-info", "\"说话人1\"");
        EditText role = ShadowDialog.getLatestDialog().findViewById(R.id.edt_role_name);
        assertEquals("说话人1", role.getText().toString());
        role.setText("张总");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        // The page is told the old name and the new one, in that order.
        assertEquals("\"说话人1\",\"张总\"", page.last("javascript:shorthand.updateRoleName("));
        waitFor(() -> ShadowToast.showedToast(editor.getString(R.string.update_role_name_success)));
        // the speakers shown, then the editor left: the metadata is saved as it pauses
        click(editor, R.id.iv_role);
        // The role button turns the speaker display on.
        assertEquals("true", page.last("javascript:shorthand.setShowRoleName("));
        // The editor is taken through pause, stop and destroy, the point at which the speaker
        // metadata is saved.
        first.pause().stop().destroy();

        // opened again: the server's metadata configures the page
        DocumentCompileActivity again = opened(list, "纪要").get();
        Page reopened = started(again);
        JSONObject config = new JSONObject(reopened.last("javascript:handler.initEditor("));
        // The page's config on the next opening maps the speaker label to the new name.
        assertEquals("张总", config.getJSONObject("shorthand").getJSONObject("roleConfig").getString("说话人1"));
        assertEquals("true", reopened.last("javascript:shorthand.setShowRoleName("));
    }

    @Test
    public void theOwnerMakingTheUserAReaderLocksEditingAndRemovingThemClosesTheDocument() throws Exception {
        CommentsTest.sharedMinutes(app);
        DocumentFileActivity folder = CommentsTest.sharedFolder(app);
        DocumentCompileActivity editor = CommentsTest.openShared(folder);
        Page page = started(editor);
        click(editor, R.id.iv_compile);
        assertEquals("true", page.last("javascript:handler.enable("));

        // the owner makes the user a reader; the collaboration service tells the page
        app.server.addMember(app.server.fileId(CommentsTest.OWNER, "项目周会"), PHONE, "reader");
        // The server change alone is not seen by the editor; the page's permission message is what
        // makes it switch to read mode.
        page.call("iflydocs-permission-change", "{\"role\":\"reader\",\"read\":true,\"edit\":false}");
        assertEquals("false", page.last("javascript:handler.enable("));
        assertEquals(View.GONE, editor.findViewById(R.id.iv_compile).getVisibility());
        assertEquals(editor.getString(R.string.permission_update),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_tip)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        // Confirming the notice leaves the editor open in read mode.
        assertTrue(!editor.isFinishing());

        // then removes the user from the folder: the folder's members screen says so (4605), the document closes,
        // and the folder behind it
        app.server.removeMember(app.server.fileId(CommentsTest.OWNER, "项目周会"), PHONE);
        // The folder's members screen gets the server's refusal, shows code 4605's message and
        // finishes.
        click(folder, R.id.iv_title_scan);
        CooperationListActivity members = Driver.follow(folder, CooperationListActivity.class);
        waitFor(members::isFinishing);
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.code_4605)));
        // The delete role makes the editor ask for confirmation, then close both itself and the
        // folder behind it.
        page.call("iflydocs-permission-change", "{\"role\":\"delete\",\"read\":false,\"edit\":false}");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        assertTrue(editor.isFinishing());
        assertTrue(folder.isFinishing());
    }

    @Test
    public void aDocumentOpenedOfflineJoinsTheCollaborationWithThePagesCachedCopy() throws Exception {
        String fid = minutes(app);
        // the device's documents made before the user opens one: tapping one ends the list's polling
        DocumentFileActivity list = DocumentsTest.generated(DocumentsTest.openFolder(app, "周一例会"));
        ActivityController<DocumentCompileActivity> first = opened(list, "纪要");
        Page page = started(first.get());
        // the page keeps its copy of the document on the device as it syncs
        page.call("iflydocs-doc-cache-update", "{\"version\":6,\"needCacheStatus\":true,"
                + "\"snapshot\":{\"ops\":[{\"insert\":\"要点：预算\\n\"}]},"
                + "\"pendingOps\":[{\"ops\":[{\"retain\":5},{\"insert\":\"排期\"}]}],\"inflightOp\":\"\"}");
        first.pause().stop().destroy();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next opening works from the cache.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DocumentCompileActivity offline = opened(list, "纪要").get();
        JSONObject collaboration = new JSONObject(started(offline).last("javascript:handler.collaboration("));
        assertEquals(fid, collaboration.getString("fid"));
        // The collaboration starts from the cached version and carries the snapshot and the
        // pending ops, instead of starting at 0.
        assertEquals(6, collaboration.getInt("version"));
        assertEquals("要点：预算\n", collaboration.getJSONObject("snapshot").getJSONArray("ops").getJSONObject(0).getString("insert"));
        assertEquals("排期", collaboration.getJSONArray("pendingOps").getJSONObject(0).getJSONArray("ops").getJSONObject(1).getString("insert"));
    }

    @Test
    public void theKeyboardToolbarFormatsTheTextInThePage() throws Exception {
        minutes(app);
        DocumentCompileActivity editor = open(app, "周一例会", "纪要");
        Page page = started(editor);
        click(editor, R.id.iv_compile);
        KeyBoardPopup toolbar = keyboard(editor);
        String format = "javascript:shorthand.format(";

        click(toolbar.getPopBinding().ivText);
        waitFor(() -> toolbar.getPopBinding().toolbarText.toolbarText.getVisibility() == View.VISIBLE);
        click(toolbar.getPopBinding().toolbarText.ivTextBold);
        // Each format call passes the attribute, its value and "user"; tapping bold twice sets the
        // attribute and then clears it.
        assertEquals("\"bold\",true, \"user\"", page.last(format));
        click(toolbar.getPopBinding().toolbarText.ivTextBold);
        assertEquals("\"bold\",false, \"user\"", page.last(format));
        click(Driver.row(toolbar.getPopBinding().toolbarText.rlvTextTitle, 1));
        // Title row 1 asks for heading 2.
        assertEquals("\"header\",\"2\", \"user\"", page.last(format));
        // the last title row is 正文, the plain text: no heading
        click(Driver.row(toolbar.getPopBinding().toolbarText.rlvTextTitle, 4));
        assertEquals("\"header\",false, \"user\"", page.last(format));
        // the size row: 9 12 14 16 18 22
        click(Driver.row(toolbar.getPopBinding().toolbarText.rlvTextSize, 3));
        // Row 3 of the sizes is 16.
        assertEquals("\"size\",\"16\", \"user\"", page.last(format));
        click(Driver.row(toolbar.getPopBinding().toolbarText.rlvTextColor, 1));
        assertEquals("\"color\",\"red\", \"user\"", page.last(format));

        click(toolbar.getPopBinding().ivList);
        waitFor(() -> toolbar.getPopBinding().toolbarList.toolbarList.getVisibility() == View.VISIBLE);
        click(toolbar.getPopBinding().toolbarList.ivOrderlyList);
        assertEquals("\"list\",\"ordered\", \"user\"", page.last(format));
        click(toolbar.getPopBinding().toolbarList.ivAlignmentConter);
        assertEquals("\"align\",\"center\", \"user\"", page.last(format));
        // one alignment at a time: right, then center again centers
        click(toolbar.getPopBinding().toolbarList.ivAlignmentRight);
        click(toolbar.getPopBinding().toolbarList.ivAlignmentConter);
        assertEquals("\"align\",\"center\", \"user\"", page.last(format));
        click(Driver.row(toolbar.getPopBinding().toolbarList.rlvRowledge, 1));
        assertEquals("\"line-height\",\"1.5\", \"user\"", page.last(format));
        click(toolbar.getPopBinding().toolbarList.ivRetractLeft);
        // The indent button sends "+1".
        assertEquals("\"indent\",\"+1\", \"user\"", page.last(format));
        click(toolbar.getPopBinding().ivCompileRetreat);
        // The toolbar's undo button makes the app call the page's undo.
        assertNotNull(page.last("javascript:shorthand.onHistoryUndo("));
    }
}
