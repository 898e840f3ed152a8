/*
 * Robolectric tests of the home tab's search, favourites and message screens; each seeds the
 * rule's server, signs in and drives the screens with clicks, polling with waitFor until the lists
 * and refresh layouts settle. names reads any list whose adapter holds SearchBean or DocumentBean
 * items, and tap clicks the row at a name's index. search types a keyword one prefix at a time,
 * then waits for results, a quiet server and an idle refresh layout. page finds one message page
 * by its type argument, and storage permission is granted before each test so opened files can be
 * downloaded.
 */
package com.iflytek.zhiying.ui.home;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.home;
import static com.iflytek.zhiying.Driver.row;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.activity.CollectActivity;
import com.iflytek.zhiying.ui.home.activity.MessageNotificationActivity;
import com.iflytek.zhiying.ui.home.activity.SearchActivity;
import com.iflytek.zhiying.ui.home.bean.SearchBean;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.ui.home.fragment.MessageNotificationFramgent;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Search, favourites and messages from the home tab, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /**
     * The second user's phone number, used as the commenter in the message test.
     */
    static final String OTHER = "13900000002";

    @Rule
    public final Driver app = new Driver();

    @Before
    public void grantStorage() {
        // Runs before each test: opening a file downloads it to UploadDownloadUtils.DOWNLOAD_PATH
        // first, which needs these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }


    /** The names in a list of documents or search results. */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object bean : ((AFinalRecyclerViewAdapter<Object>) list.getAdapter()).getList()) {
            // Any item that is not a SearchBean is cast to DocumentBean, so the list's adapter
            // must hold only these two types.
            names.add(bean instanceof SearchBean ? ((SearchBean) bean).getName() : ((DocumentBean) bean).getName());
        }
        return names;
    }

    static void tap(RecyclerView list, String name) throws Exception {
        // Clicks the first row carrying the name; the name must be listed, since indexOf gives -1
        // otherwise.
        click(row(list, names(list).indexOf(name)));
    }

    private static boolean done(SmartRefreshLayout pull) {
        // RefreshState.None means neither a refresh nor a load-more is running, so the list is no
        // longer changing.
        return pull.getState() == RefreshState.None;
    }

    /** Types the keyword into the search screen opened from the home tab; returns the screen once its answer is shown. */
    private SearchActivity search(MainActivity main, String keyword) throws Exception {
        click(home(main).getView().findViewById(R.id.rlv_home_search));
        SearchActivity search = Driver.follow(main, SearchActivity.class);
        EditText field = search.findViewById(R.id.edt_search);
        // Sets each prefix in turn to mimic typing: "会议" sets "会", then "会议", so a search can
        // start on each change.
        for (int i = 1; i <= keyword.length(); i++) {
            field.setText(keyword.substring(0, i));
        }
        // A search from an earlier prefix could answer first; waiting for 300 ms of server silence
        // and an idle layout makes the shown results those of the full keyword.
        waitFor(() -> !names(search.findViewById(R.id.rlv_layout)).isEmpty() && app.server.quietFor(300)
                && done(search.findViewById(R.id.srl_layout)));
        return search;
    }

    @Test
    public void aSearchFindsAFileByNameLeavesOutTheRootFoldersAndOpensItThroughTheDownload() throws Exception {
        app.server.addUser(PHONE);
        byte[] pdf = "%PDF-1.4 会议".getBytes(StandardCharsets.UTF_8);
        app.server.deviceFile(PHONE, app.server.uploadFolder(PHONE), "会议记录.pdf", "", "", pdf);
        app.server.deviceFile(PHONE, app.server.uploadFolder(PHONE), "预算.pdf", "", "", new byte[]{1});
        MainActivity main = app.signIn();
        // "会议纪要", the minutes folder, matches too
        SearchActivity search = search(main, "会议");
        RecyclerView results = search.findViewById(R.id.rlv_layout);
        // Only the uploaded PDF is found: the root folder whose name also matches is left out, and
        // "预算.pdf" does not match.
        assertEquals(List.of("会议记录.pdf"), names(results));
        TextView title = row(results, 0).findViewById(R.id.stv_title_name);
        Spanned marked = (Spanned) title.getText();
        BackgroundColorSpan[] spans = marked.getSpans(0, marked.length(), BackgroundColorSpan.class);
        // Exactly one background span marks the match, and it covers just the keyword within the
        // title.
        assertEquals(1, spans.length);
        assertEquals("会议", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());

        tap(results, "会议记录.pdf");
        // The file is downloaded before the viewer intent is started, so the wait is for the
        // start.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(search).getNextStartedActivity().getAction());
        // The downloaded copy must hold exactly the bytes uploaded.
        assertArrayEquals(pdf, Files.readAllBytes(new File(UploadDownloadUtils.DOWNLOAD_PATH, "会议记录.pdf").toPath()));
    }

    @Test
    public void searchResultsComeTenAtATime() throws Exception {
        app.server.addUser(PHONE);
        for (int i = 1; i <= 12; i++) {
            app.server.deviceFile(PHONE, null, "周报" + i, "note", "", new byte[]{1});
        }
        SearchActivity search = search(app.signIn(), "周报");
        RecyclerView results = search.findViewById(R.id.rlv_layout);
        // Twelve matches are seeded and the first page holds 10; a load-more brings the remaining
        // 2.
        assertEquals(10, names(results).size());
        ((SmartRefreshLayout) search.findViewById(R.id.srl_layout)).autoLoadMore();
        waitFor(() -> names(results).size() == 12);
        assertTrue(names(results).containsAll(List.of("周报1", "周报12")));
    }

    @Test
    public void aFavouriteStarredInAFolderIsListedOpenedAndRemovedInSelectMode() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        app.server.deviceFile(PHONE, folder, "纪要", "note", "transcribe", "要点".getBytes(StandardCharsets.UTF_8));
        app.server.deviceFile(PHONE, folder, "方案.docx", "", "", "word".getBytes(StandardCharsets.UTF_8));
        MainActivity main = app.signIn();
        RecyclerView home = home(main).getView().findViewById(R.id.rlv_layout);
        waitFor(() -> names(home).contains("周一例会"));
        tap(home, "周一例会");
        DocumentFileActivity open = Driver.follow(main, DocumentFileActivity.class);
        RecyclerView files = open.findViewById(R.id.rlv_layout);
        // The folder's files are read only once the extraction message has gone and the note is
        // listed.
        waitFor(() -> open.findViewById(R.id.rlt_extract_file_msg).getVisibility() == View.GONE
                && names(files).contains("纪要"));
        click(row(files, names(files).indexOf("纪要")).findViewById(R.id.iv_document_collect));
        waitFor(() -> ShadowToast.showedToast(open.getString(R.string.added_to_collection)));
        // Both stars raise the same toast, so it is cleared in between to make the second wait see
        // a new one.
        ShadowToast.reset();
        click(row(files, names(files).indexOf("方案.docx")).findViewById(R.id.iv_document_collect));
        waitFor(() -> ShadowToast.showedToast(open.getString(R.string.added_to_collection)));

        click(home(main).getView().findViewById(R.id.tv_collect));
        CollectActivity collect = Driver.follow(main, CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.rlv_layout);
        waitFor(() -> names(list).size() == 2 && names(list).containsAll(List.of("纪要", "方案.docx")));
        tap(list, "纪要");
        // A note opens the editor screen directly.
        assertEquals(DocumentCompileActivity.class.getName(), Driver.next(collect));
        // a converted Word file opens (downloaded, then handed to a viewer)
        shadowOf(collect).getNextStartedActivity();
        tap(list, "方案.docx");
        waitFor(() -> shadowOf(collect).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(collect).getNextStartedActivity().getAction());

        // select mode: all, then un-collect
        TextView select = collect.findViewById(R.id.tv_title_confirm);
        click(select);
        // Select mode turns the title button into cancel.
        assertEquals(collect.getString(R.string.cancel), select.getText().toString());
        // 纪要 was opened, not chosen: nothing is un-collected yet
        click(collect, R.id.tv_all_delete);
        assertTrue(ShadowToast.showedToast(collect.getString(R.string.select_uncolect_document)));
        click(collect, R.id.tv_all_select);
        click(collect, R.id.tv_all_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        // The list empties before the server is quiet, so both are awaited before the toast is
        // checked.
        waitFor(() -> names(list).isEmpty() && app.server.quietFor(300));
        assertTrue(ShadowToast.showedToast(collect.getString(R.string.unbookmarked)));
    }

    /** The list of the message screen's page: 0 unread, 1 read. */
    private static RecyclerView page(MessageNotificationActivity messages, int type) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            // Each page is a MessageNotificationFramgent told apart by its "type" argument; no
            // match fails the test.
            if (f instanceof MessageNotificationFramgent && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.rlv_layout);
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void aCommentByAnotherUserLightsTheBellAndIsReadOpenedAndDeleted() throws Exception {
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        app.server.setNickname(OTHER, "王芳");
        String folder = app.server.deviceFolder(PHONE, "项目周会");
        String minutes = app.server.deviceFile(PHONE, folder, "项目纪要", "note", "", "进度".getBytes(StandardCharsets.UTF_8));
        app.server.addMember(folder, OTHER, "editor");
        app.server.comment(OTHER, minutes, "请补充预算");
        MainActivity main = app.signIn();
        View badge = home(main).getView().findViewById(R.id.bv_layout);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        click(home(main).getView().findViewById(R.id.iv_message_notification));
        MessageNotificationActivity messages = Driver.follow(main, MessageNotificationActivity.class);
        RecyclerView unread = page(messages, 0);
        // The list sits two levels inside its SmartRefreshLayout, so its parent's parent must be
        // idle before the single unread row is read.
        waitFor(() -> unread.getAdapter().getItemCount() == 1 && done((SmartRefreshLayout) unread.getParent().getParent()));
        View message = row(unread, 0);
        assertEquals("王芳", ((TextView) message.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("在文档“项目纪要”中添加了批注：请补充预算", ((TextView) message.findViewById(R.id.tv_message_content)).getText().toString());
        // tapped: read, and its document opens
        click(message);
        waitFor(() -> Driver.next(messages) != null);
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(DocumentCompileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(minutes, ((DocumentBean) open.getSerializableExtra("model")).getFileID());
        RecyclerView read = page(messages, 1);
        // Tapping the message marks it read, so it moves from the unread page to the read page.
        waitFor(() -> unread.getAdapter().getItemCount() == 0 && read.getAdapter().getItemCount() == 1);
        // back home: the bell has no badge
        app.main.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);

        // a long press on it: delete
        row(read, 0).performLongClick();
        // Lets the long press finish showing its dialog before the delete entry is looked up under
        // the fragment's tag.
        Driver.idle();
        click(Driver.dialog(messages, "MessageNotificationFramgent").getDialog().findViewById(R.id.tv_del_file));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> read.getAdapter().getItemCount() == 0);
        // After the confirmed delete the server keeps no messages for the user.
        assertEquals(List.of(), app.server.messages(PHONE));
    }
}
