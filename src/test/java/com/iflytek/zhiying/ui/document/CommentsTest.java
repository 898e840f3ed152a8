/*
 * Robolectric tests for comments on a document that another user shares with the signed-in user.
 * They run against the fake back end on the Driver rule (app.server) and against Page, which
 * records the app's javascript: calls to a web view and plays the messages that page would send
 * back over the bridge. Each test follows one order: it seeds users, folder and file on the
 * server, then signs in and opens the document through "shared with me". Next it starts the editor
 * page with EditorTest.started, and only then opens a comment box and sends from it. The
 * assertions check the dialogs and lists on screen, the calls made to the pages, and the messages
 * the server queued for each user.
 */
package com.iflytek.zhiying.ui.document;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.row;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.ui.document.activity.AddCommentMessageActivity;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.adapter.SearchMentionDocumentAdapter;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;
import com.iflytek.zhiying.ui.document.fragment.CommentDocumentFragment;
import com.iflytek.zhiying.ui.document.fragment.ContactPeopleFragment;
import com.iflytek.zhiying.ui.document.fragment.DocumentFragment;
import com.iflytek.zhiying.ui.document.fs.ClickableMentionSpan;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Comments on a document shared with the user: the comment box and the comment list over the editor, mentions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Recorder.class)
public class CommentsTest {

    /**
     * Phone numbers used as server user ids for the document's owner and a third member, kept
     * apart from Driver.PHONE, the user the app signs in as.
     */
    static final String OWNER = "13900000002";
    static final String THIRD = "13900000003";

    /**
     * JUnit makes a new test instance for each test, so every test gets its own Driver and with it
     * an empty app.server.
     */
    @Rule
    public final Driver app = new Driver();

    @Before
    public void grantStorage() {
        // Granted before any screen starts, so no storage permission request stops the flows under
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }

    /** Another user's meeting folder with minutes, shared with the signed-in user as an editor; returns the minutes' fid. */
    static String sharedMinutes(Driver app) {
        // Users are added before they get a nickname or a membership; the signed-in user is added
        // here too, because this setup is used instead of EditorTest.minutes.
        app.server.addUser(PHONE);
        app.server.addUser(OWNER);
        app.server.setNickname(OWNER, "王芳");
        String folder = app.server.deviceFolder(OWNER, "项目周会");
        // The membership is put on the folder, not the file, so the document inside is reached
        // through the shared folder with the editor role.
        app.server.addMember(folder, PHONE, "editor");
        // The returned fid is what mention arguments and server lookups are later compared
        // against.
        return app.server.deviceFile(OWNER, folder, "项目纪要", "note", "", "进度".getBytes(StandardCharsets.UTF_8));
    }

    /** Signs in, opens the folder from "shared with me" and the document in it. */
    static DocumentCompileActivity openShared(Driver app) throws Exception {
        return openShared(sharedFolder(app));
    }

    /** Signs in and opens the folder from "shared with me". */
    static DocumentFileActivity sharedFolder(Driver app) throws Exception {
        MainActivity main = app.signIn();
        DocumentFragment shared = DocumentsTest.sharedWithMe(DocumentsTest.documents(main));
        // Polls until the shared list has loaded from the server; tapping before that would find
        // no row named 项目周会.
        waitFor(() -> DocumentsTest.names(DocumentsTest.list(shared)).contains("项目周会"));
        DocumentsTest.tap(DocumentsTest.list(shared), "项目周会");
        return Driver.follow(main, DocumentFileActivity.class);
    }

    static DocumentCompileActivity openShared(DocumentFileActivity folder) throws Exception {
        waitFor(() -> DocumentsTest.names(folder.findViewById(R.id.rlv_layout)).contains("项目纪要"));
        DocumentsTest.tap(folder.findViewById(R.id.rlv_layout), "项目纪要");
        return Driver.follow(folder, DocumentCompileActivity.class);
    }

    /** The page marks a new comment on the selected text: the comment box opens with its own page, started. */
    static Page commentBox(DocumentCompileActivity editor, Page page, String gid) throws Exception {
        // The page reports a newly marked annotation; the test picks the gid, which later comes
        // back in loadAnnotationMark. The JSON is concatenated, so gid must not contain a quote.
        page.call("iflydocs-editor-formatAnnotation", "{\"isNew\":true,\"annotationGid\":\"" + gid + "\"}");
        // Both checks are needed: the dialog fragment is found by its tag before its view has been
        // created, and the box lives inside that view.
        waitFor(() -> Driver.dialog(editor, "DocumentCompileActivity") != null
                && Driver.dialog(editor, "DocumentCompileActivity").getView() != null);
        Page box = new Page(Driver.dialog(editor, "DocumentCompileActivity").getView().findViewById(R.id.cwv_layout));
        // The box's web view goes through the same dom-done and initEditor messages as the
        // editor's page, in that order, but without a collaboration step.
        waitFor(() -> box.loaded(EditorTest.DIST));
        box.call("iflydocs-editor-load-dom-done", "");
        box.call("iflydocs-initEditor", "");
        return box;
    }

    /** Taps send: the box asks its page for the contents, which answers with the ops. */
    static void send(DocumentCompileActivity editor, Page box, String ops) throws Exception {
        send(Driver.dialog(editor, "DocumentCompileActivity"), box, ops);
    }

    static void send(DialogFragment dialog, Page box, String ops) throws Exception {
        // Counting getContents calls before and after the tap proves the tap asked the page
        // exactly once; with 2 recorded before, 3 are expected after.
        int asked = box.calls("javascript:shorthand.getContents(").size();
        click(dialog.getView().findViewById(R.id.iv_document_comment_send));
        assertEquals(asked + 1, box.calls("javascript:shorthand.getContents(").size());
        // The test answers as the page would, wrapping the ops in {"ops": ...}.
        box.call("iflydocs-editor-getContents", "{\"ops\":" + ops + "}");
    }

    static String text(String text) {
        // Builds a one-insert delta ending in an escaped newline: text("请补充预算") gives
        // [{"insert":"请补充预算\n"}]. The text is not escaped, so it must not contain a quote or
        // backslash.
        return "[{\"insert\":\"" + text + "\\n\"}]";
    }

    static RecyclerView contactsOf(AddCommentMessageActivity mention) {
        // Returns the list of the first ContactPeopleFragment that has a view, and null until the
        // contacts tab has built one, which is why callers wait on it.
        for (androidx.fragment.app.Fragment f : mention.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactPeopleFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rlv_layout);
            }
        }
        return null;
    }

    @Test
    public void aCommentIsCreatedListedAndDeletedAndItsOwnerGetsAMessage() throws Exception {
        sharedMinutes(app);
        DocumentCompileActivity editor = openShared(app);
        Page page = EditorTest.started(editor);

        Page box = commentBox(editor, page, "a1");
        send(editor, box, text("请补充预算"));
        // The main page is told there is one comment on a1 once the server has stored it; the
        // string is compared exactly as the app formats it.
        waitFor(() -> "[{count:1,annotationGid:'a1'}]".equals(page.last("javascript:handler.loadAnnotationMark(")));
        // A message carries a kind number, the document name and the comment text: 1 here, 2 for a
        // reply and 3 for a mention in the tests below.
        assertEquals(List.of("1 项目纪要: 请补充预算"), app.server.messages(OWNER));

        // tapping the marked text in read mode: the comment list
        page.call("iflydocs-editor-annotation", "{\"annotationGid\":\"a1\"}");
        // The same dialog tag as the comment box is now used by the comment list.
        waitFor(() -> Driver.dialog(editor, "DocumentCompileActivity") != null
                && Driver.dialog(editor, "DocumentCompileActivity").getView() != null);
        View list = Driver.dialog(editor, "DocumentCompileActivity").getView();
        RecyclerView comments = list.findViewById(R.id.rlv_comment_list);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("请补充预算", ((TextView) row(comments, 0).findViewById(R.id.tv_comment_msg)).getText().toString().trim());

        // the writer deletes it: the list is empty
        click(row(comments, 0).findViewById(R.id.iv_comment_more));
        // The row's "more" opens a popup window rather than a dialog, so its delete item is found
        // through Robolectric's latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlt_delete));
        waitFor(() -> Driver.dialog(editor, "CommentListDialogFragment") != null
                && Driver.dialog(editor, "CommentListDialogFragment").getView() != null);
        // Deleting asks again in a second dialog, tagged CommentListDialogFragment, before the
        // server call.
        click(Driver.dialog(editor, "CommentListDialogFragment").getView().findViewById(R.id.tv_del_comment));
        waitFor(() -> comments.getAdapter().getItemCount() == 0);
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.delete_comment_success)));
    }

    @Test
    public void aCommentOverTwoHundredCharactersIsKeptWhileItsMessageIsCutToTheServersLimit() throws Exception {
        sharedMinutes(app);
        DocumentCompileActivity editor = openShared(app);
        Page page = EditorTest.started(editor);
        // 130 repeats of a two-character word give 260 characters.
        String longText = "预算".repeat(130);

        send(editor, commentBox(editor, page, "a2"), text(longText));
        waitFor(() -> page.last("javascript:handler.loadAnnotationMark(") != null);
        // The message keeps only the first 200 of the 260 characters, while the full comment is
        // what was sent.
        assertEquals(List.of("1 项目纪要: " + longText.substring(0, 200)), app.server.messages(OWNER));
    }

    @Test
    public void aMentionSearchInsertsTheChosenUserWhoGetsAMessage() throws Exception {
        String fid = sharedMinutes(app);
        app.server.addUser(THIRD);
        // The nickname holds a double quote, to check how it is escaped when it is put into the
        // page's insertMention string.
        app.server.setNickname(THIRD, "李\"雷");
        // The third user is only a reader of the folder, yet can still be mentioned.
        app.server.addMember(app.server.fileId(OWNER, "项目周会"), THIRD, "reader");
        DocumentCompileActivity editor = openShared(app);
        Page page = EditorTest.started(editor);
        Page box = commentBox(editor, page, "a3");

        // typing "@" in the box: the page asks for someone to mention
        box.call("iflydocs-editor-remind-input-status", "{\"inputing\":true}");
        // Typing "@" makes the editor start the mention screen for a result with request code
        // 10009; Robolectric only records the start, so the test builds the screen from the
        // recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10009, asked.requestCode);
        AddCommentMessageActivity mention = Robolectric.buildActivity(AddCommentMessageActivity.class, asked.intent).setup().get();
        // Tab 1 of the mention screen holds the contacts.
        DocumentsTest.tab(mention.findViewById(R.id.tb_layout), 1);
        waitFor(() -> contactsOf(mention) != null);
        RecyclerView contacts = contactsOf(mention);
        // the contacts by the first letter of their names' pinyin: 李雷 under L, 王芳 under W
        waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        assertEquals("L", ((TextView) row(contacts, 0).findViewById(R.id.tv_pinyin)).getText().toString());
        assertEquals("W", ((TextView) row(contacts, 1).findViewById(R.id.tv_pinyin)).getText().toString());
        ((EditText) mention.findViewById(R.id.edt_search)).setText("李");
        waitFor(() -> contacts.getAdapter().getItemCount() == 1);
        // The contacts list is nested: outer row 0 is the L group, and row 0 of its inner
        // rlv_layout is the person.
        click(row(row(contacts, 0).findViewById(R.id.rlv_layout), 0));
        assertTrue(mention.isFinishing());
        // The result is handed back by hand, as Robolectric does not return it by itself.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(mention).getResultCode(), shadowOf(mention).getResultIntent());
        Driver.idle();
        // Splitting on "," between quotes yields name, uid, fid and type. The first and last
        // pieces keep their outer quotes: args[0] starts with a quote and args[3] ends with one.
        String[] args = box.last("javascript:shorthand.insertMention(").split("\",\"");
        // the name's quote stays inside the page's string
        assertEquals("\"李\\\"雷", args[0]);
        assertEquals(fid, args[2]);
        assertEquals("user\"", args[3]);

        // The sent ops hold a mention block with the uid the app inserted, followed by plain text.
        // The server turns the block's denotationChar into "@李雷" in the message.
        send(editor, box, "[{\"insert\":{\"mention-block\":{\"uid\":\"" + args[1]
                + "\",\"type\":\"user\",\"denotationChar\":\"李雷\"}}},{\"insert\":\"请确认\\n\"}]");
        waitFor(() -> !app.server.messages(THIRD).isEmpty());
        assertEquals(List.of("3 项目纪要: @李雷 请确认"), app.server.messages(THIRD));
    }
    /** Taps the marked text in read mode: the comment list of the annotation, once it has the comments. */
    static RecyclerView commentList(DocumentCompileActivity editor, Page page, String gid, int count) throws Exception {
        page.call("iflydocs-editor-annotation", "{\"annotationGid\":\"" + gid + "\"}");
        waitFor(() -> Driver.dialog(editor, "DocumentCompileActivity") != null
                && Driver.dialog(editor, "DocumentCompileActivity").getView() != null);
        RecyclerView comments = Driver.dialog(editor, "DocumentCompileActivity").getView().findViewById(R.id.rlv_comment_list);
        waitFor(() -> comments.getAdapter().getItemCount() == count);
        return comments;
    }

    /** The "more" menu of a comment in the list, then its item (reply, copy, delete). */
    static void commentMenu(RecyclerView comments, int position, int item) throws Exception {
        // Item ids used with this menu are rlt_revert to reply, rlt_copy to copy and rlt_delete to
        // delete.
        click(row(comments, position).findViewById(R.id.iv_comment_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void aReplyReachesTheRepliedCommenterAndTheOwnerOnlyAndACommentIsCopied() throws Exception {
        String fid = sharedMinutes(app);
        app.server.addUser(THIRD);
        app.server.setNickname(THIRD, "李雷");
        app.server.addMember(app.server.fileId(OWNER, "项目周会"), THIRD, "editor");
        // THIRD comments first, so the owner's comment added next sits at list position 1.
        app.server.comment(fid, THIRD, "a5", "预算偏高");
        // The owner's nickname is changed to one with a quote before the owner comments, so the
        // reply prefix shows the escaped name.
        app.server.setNickname(OWNER, "王\"芳");
        app.server.comment(fid, OWNER, "a5", "请补充预算");
        DocumentCompileActivity editor = openShared(app);
        Page page = EditorTest.started(editor);
        waitFor(() -> "[{count:2,annotationGid:'a5'}]".equals(page.last("javascript:handler.loadAnnotationMark(")));
        RecyclerView comments = commentList(editor, page, "a5", 2);

        // a reply to the owner's comment, the second one: its own comment box
        commentMenu(comments, 1, R.id.rlt_revert);
        waitFor(() -> Driver.dialog(editor, "CommentListDialogFragment") != null
                && Driver.dialog(editor, "CommentListDialogFragment").getView() != null);
        DialogFragment reply = Driver.dialog(editor, "CommentListDialogFragment");
        Page box = new Page(reply.getView().findViewById(R.id.cwv_layout));
        waitFor(() -> box.loaded(EditorTest.DIST));
        box.call("iflydocs-editor-load-dom-done", "");
        box.call("iflydocs-initEditor", "");
        // The reply prefix has two spaces before the name, and the name's quote is escaped inside
        // the JS string.
        assertEquals("\"回复  王\\\"芳\"", box.last("javascript:handler.beforeText("));
        send(reply, box, text("已补充"));
        waitFor(() -> !app.server.messages(OWNER).isEmpty());
        // The replied-to commenter is the owner here, so the owner gets one message of kind 2, and
        // THIRD, who commented earlier in the same thread, gets none.
        assertEquals(List.of("2 项目纪要: 已补充"), app.server.messages(OWNER));
        assertEquals(List.of(), app.server.messages(THIRD));
        // The replied comment's row shows its reply section once the list has refreshed.
        waitFor(() -> row(comments, 1).findViewById(R.id.llt_respond).getVisibility() == View.VISIBLE);

        commentMenu(comments, 0, R.id.rlt_copy);
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the row at position 0 puts THIRD's comment text, not the owner's, on the
        // clipboard.
        assertEquals("预算偏高", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Typing "@" in the box and choosing a document from the mention search's Documents tab. */
    static void mentionDocument(DocumentCompileActivity editor, Page box, String name) throws Exception {
        box.call("iflydocs-editor-remind-input-status", "{\"inputing\":true}");
        // The mention screen is started for a result, as in the user mention test.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        // The same start is also taken off the plain started-activity queue, so the later reads of
        // the next started activity see the player and the editor, not this screen.
        shadowOf(editor).getNextStartedActivity();
        AddCommentMessageActivity mention = Robolectric.buildActivity(AddCommentMessageActivity.class, asked.intent).setup().get();
        // Tab 2 of the mention screen lists documents.
        DocumentsTest.tab(mention.findViewById(R.id.tb_layout), 2);
        // A one-element array lets the polling lambda hand out the list, since a captured local
        // must be effectively final.
        RecyclerView[] docs = new RecyclerView[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : mention.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentDocumentFragment && f.getView() != null) {
                    docs[0] = f.getView().findViewById(R.id.rlv_layout);
                }
            }
            return docs[0] != null && docs[0].getAdapter().getItemCount() > 0;
        });
        List<SearchMentionBean.FileInfoDTOListBean> found = ((SearchMentionDocumentAdapter) docs[0].getAdapter()).getList();
        int position = -1;
        // Keeps the last index whose name matches, and stays -1 when none does.
        for (int i = 0; i < found.size(); i++) {
            position = name.equals(found.get(i).getName()) ? i : position;
        }
        click(row(docs[0], position));
        assertTrue(mention.isFinishing());
        shadowOf(editor).receiveResult(asked.intent, shadowOf(mention).getResultCode(), shadowOf(mention).getResultIntent());
        Driver.idle();
    }

    /** The page's mention block for the arguments of the app's last insertMention call. */
    static String mentionBlock(Page box) {
        // Reuses the split of insertMention's arguments: args[2] is the fid, args[3] the type
        // without its trailing quote, and args[0] the name without its leading quote.
        String[] args = box.last("javascript:shorthand.insertMention(").split("\",\"");
        return "{\"insert\":{\"mention-block\":{\"fid\":\"" + args[2] + "\",\"type\":\"" + args[3].replace("\"", "")
                + "\",\"denotationChar\":\"" + args[0].substring(1) + "\"}}}";
    }

    @Test
    public void aDocumentMentionedInACommentOpensThatDocumentOrRecording() throws Exception {
        sharedMinutes(app);
        String folder = app.server.fileId(OWNER, "项目周会");
        // The recording is created with an empty first kind argument and "audio" as the second,
        // unlike the note.
        String recording = app.server.deviceFile(OWNER, folder, "会议录音", "", "audio", new byte[]{1, 2});
        String plan = app.server.deviceFile(OWNER, folder, "排期", "note", "", "排期".getBytes(StandardCharsets.UTF_8));
        DocumentCompileActivity editor = openShared(app);
        Page page = EditorTest.started(editor);
        Page box = commentBox(editor, page, "a6");
        mentionDocument(editor, box, "会议录音");
        String audio = mentionBlock(box);
        mentionDocument(editor, box, "排期");
        String note = mentionBlock(box);
        assertTrue(note, note.contains(plan));
        // The delta alternates mentions and text: the recording mention, " 与 ", the note mention,
        // then " 对一下" and the closing newline.
        send(editor, box, "[" + audio + ",{\"insert\":\" 与 \"}," + note + ",{\"insert\":\" 对一下\\n\"}]");
        waitFor(() -> page.last("javascript:handler.loadAnnotationMark(") != null);

        // the mentions in the listed comment open the recording's player and the document's editor
        RecyclerView comments = commentList(editor, page, "a6", 1);
        TextView message = row(comments, 0).findViewById(R.id.tv_comment_msg);
        // The listed comment's text is a Spanned, and each mention in it becomes a
        // ClickableMentionSpan; the test expects the recording's span first.
        ClickableMentionSpan[] mentions = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableMentionSpan.class);
        assertEquals(2, mentions.length);
        mentions[0].onClick(message);
        // Clicking a span starts the next screen asynchronously, so the test waits for it before
        // reading the intent.
        waitFor(() -> Driver.next(editor) != null);
        Intent player = shadowOf(editor).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the recording as a DocumentBean under "model", whose file id is the
        // recording's fid.
        assertEquals(recording, ((DocumentBean) player.getSerializableExtra("model")).getFileID());
        mentions[1].onClick(message);
        waitFor(() -> Driver.next(editor) != null);
        Intent document = shadowOf(editor).getNextStartedActivity();
        assertEquals(DocumentCompileActivity.class.getName(), document.getComponent().getClassName());
        assertEquals(plan, ((DocumentBean) document.getSerializableExtra("model")).getFileID());
    }
}
