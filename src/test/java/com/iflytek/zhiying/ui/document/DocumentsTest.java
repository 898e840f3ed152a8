/*
 * Drives the documents tab of MainActivity under Robolectric by tapping real views, after seeding
 * users, folders and files through app.server and signing in. The static helpers find the tab,
 * nested fragments, list rows, row menus and dialog views, and EditorTest reuses openFolder,
 * generated, names, tap and inDialog. Every test seeds the server before signIn, then waits for
 * the lists to show the seeded names before acting. Assertions read both the screen, through
 * views, toasts and started intents, and the server's state afterwards, such as a file id under a
 * new name or the owner's role after a delete.
 */
package com.iflytek.zhiying.ui.document;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.row;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.CooperationListActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.adapter.UserFileAdapter;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.fragment.DocumentFragment;
import com.iflytek.zhiying.ui.document.fragment.DocumentTypeFragment;
import com.iflytek.zhiying.ui.document.fragment.UserFileFragment;
import com.iflytek.zhiying.ui.home.activity.SearchActivity;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The documents tab's jobs from MainActivity after sign-in: minutes, shared folders and uploads, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * A second user's phone number; the first test makes this user the owner of a folder that is
     * shared with PHONE as a reader.
     */
    static final String OTHER = "13900000002";

    /**
     * JUnit builds a new instance of the class for each test method, so each test gets a new
     * Driver; app.server seeds the data and signIn returns the MainActivity the tests tap through.
     */
    @Rule
    public final Driver app = new Driver();

    @Before
    public void grantStorage() {
        // Grants the storage permissions listed in BaseConstans.mStorePermissions before any test
        // runs, so the flows that download or export files to storage do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }

    /** Taps the documents tab at the bottom of MainActivity and returns its fragment. */
    static DocumentTypeFragment documents(MainActivity main) throws Exception {
        // The tab layout is not read by its own API: its first child holds the tab views, and
        // child 1 of that container is the second tab, the documents tab.
        com.flyco.tablayout.CommonTabLayout tabs = main.findViewById(R.id.tab_main);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // Only the top-level fragments are searched; if none is a DocumentTypeFragment after the
        // tap, the AssertionError fails the test with a clear message instead of a later
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DocumentTypeFragment) {
                return (DocumentTypeFragment) f;
            }
        }
        throw new AssertionError("no documents tab");
    }

    /** The shown fragment of the class inside the fragment, at any depth. */
    static <T extends Fragment> T shown(Fragment parent, Class<T> cls) throws Exception {
        // The lambda's result is thrown away, so find runs once more; by then the condition has
        // held, and the same resumed fragment is found again.
        waitFor(() -> find(parent, cls) != null);
        return find(parent, cls);
    }

    /**
     * Depth-first over child fragment managers: a matching fragment that is resumed wins over its
     * own children, and a match that is not resumed is skipped, but its children are still
     * searched. Returns null when nothing matches, which shown turns into a wait.
     */
    private static <T extends Fragment> T find(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isResumed()) {
                return cls.cast(f);
            }
            T inner = find(f, cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The chip "shared with me" on the minutes tab: its list. */
    static DocumentFragment sharedWithMe(DocumentTypeFragment tab) throws Exception {
        // Chip row 1 is "shared with me". The wait checks the "type" argument for 2 because the
        // list shown first is also a DocumentFragment and would otherwise be found before the
        // replacement appears.
        click(row(tab.getView().findViewById(R.id.rlv_document_cooperation_type), 1).findViewById(R.id.tv_cooperation_type));
        waitFor(() -> find(tab, DocumentFragment.class) != null && find(tab, DocumentFragment.class).getArguments().getInt("type") == 2);
        return find(tab, DocumentFragment.class);
    }

    static RecyclerView list(Fragment fragment) {
        // Every list screen in these tests, fragment or activity, keeps its RecyclerView under
        // rlv_layout.
        return fragment.getView().findViewById(R.id.rlv_layout);
    }

    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The cast holds for the adapters these lists use. Names come from the adapter's data in
        // list order, not from bound row views, so rows that are not yet laid out are included.
        for (DocumentBean bean : ((AFinalRecyclerViewAdapter<DocumentBean>) list.getAdapter()).getList()) {
            names.add(bean.getName());
        }
        return names;
    }

    static void tap(RecyclerView list, String name) throws Exception {
        // indexOf gives -1 when the name is missing, so callers must first wait until names()
        // contains it.
        click(row(list, names(list).indexOf(name)));
    }

    /** The "more" button on the row with the name. */
    static void more(RecyclerView list, String name) throws Exception {
        // Same row lookup as tap, but the click goes to the row's "more" icon instead of the row
        // itself.
        click(row(list, names(list).indexOf(name)).findViewById(R.id.iv_home_document_more));
    }

    /** Taps the tab of an XTabLayout strip. */
    static void tab(View tabLayout, int position) throws Exception {
        // The strip's first child holds the tab views; in these tests position 1 is the uploads
        // tab.
        click(((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(position));
    }

    @Test
    public void theTabListsTheMinutesTheFoldersSharedWithMeAndTheUploads() throws Exception {
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        // OTHER owns "项目周会" and PHONE is added as a reader, so it should show only under "shared
        // with me" and never in PHONE's own list.
        app.server.addMember(app.server.deviceFolder(OTHER, "项目周会"), PHONE, "reader");
        app.server.deviceFolder(PHONE, "周一例会");
        // These bytes are compared byte for byte with the downloaded copy further on.
        byte[] pdf = "%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8);
        // The PDF goes into PHONE's upload folder, so it is listed on the uploads tab and not
        // among the folders.
        app.server.deviceFile(PHONE, app.server.uploadFolder(PHONE), "计划.pdf", "", "", pdf);
        MainActivity main = app.signIn();
        DocumentTypeFragment tab = documents(main);

        // The first list the tab shows is the user's own folders.
        DocumentFragment mine = shown(tab, DocumentFragment.class);
        // The exact list equality also checks that the shared folder is missing from the user's
        // own list.
        waitFor(() -> names(list(mine)).equals(List.of("周一例会")));
        DocumentFragment shared = sharedWithMe(tab);
        waitFor(() -> names(list(shared)).equals(List.of("项目周会")));

        // the uploads: a tap downloads the file and opens it
        tab(tab.getView().findViewById(R.id.tb_layout), 1);
        UserFileFragment uploads = shown(tab, UserFileFragment.class);
        waitFor(() -> names(list(uploads)).equals(List.of("计划.pdf")));
        tap(list(uploads), "计划.pdf");
        // The download runs before the viewer starts, so the test waits with peek, which leaves
        // the intent in place, and then takes it with getNextStartedActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is saved under its own name in UploadDownloadUtils.DOWNLOAD_PATH.
        assertArrayEquals(pdf, Files.readAllBytes(new File(UploadDownloadUtils.DOWNLOAD_PATH, "计划.pdf").toPath()));
        // the search from this tab looks in the uploads
        click(tab.getView().findViewById(R.id.iv_dpocument_sear));
        // The view intent was already taken from the queue above, so the next started activity is
        // the search, which is started right on the click.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search gets the upload folder's id as parentFileID, which limits it to the uploads.
        assertEquals(app.server.uploadFolder(PHONE), search.getStringExtra("parentFileID"));
    }

    /** Signs in and opens the folder from the minutes list of the documents tab. */
    static DocumentFileActivity openFolder(Driver app, String name) throws Exception {
        MainActivity main = app.signIn();
        DocumentFragment mine = shown(documents(main), DocumentFragment.class);
        // The list loads after the tap on the tab, so the folder's name is waited for before the
        // row is tapped.
        waitFor(() -> names(list(mine)).contains(name));
        tap(list(mine), name);
        return Driver.follow(main, DocumentFileActivity.class);
    }

    /** The owner's view of a folder from a device, once it has shown the documents being made and then done. */
    static DocumentFileActivity generated(DocumentFileActivity open) throws Exception {
        View banner = open.findViewById(R.id.rlt_extract_file_msg);
        // Both waits are needed, in this order: waiting only for GONE could pass before the banner
        // had ever been shown, leaving the reload still to come.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        waitFor(() -> banner.getVisibility() == View.GONE);
        return open;
    }

    @Test
    public void aMeetingFolderShowsItsDocumentsOnceTheDeviceHasMadeThemAndOpensThemByType() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        // The kinds chosen here decide what a tap opens: the "shorthand"/"transcribe" file opens
        // the editor, the "audio" file opens the player and the "note" file has its characters
        // counted.
        String minutes = app.server.deviceFile(PHONE, folder, "纪要", "shorthand", "transcribe", "要点".getBytes(StandardCharsets.UTF_8));
        app.server.deviceFile(PHONE, folder, "会议录音", "", "audio", new byte[]{1, 2});
        app.server.deviceFile(PHONE, folder, "笔记", "note", "", "笔记".getBytes(StandardCharsets.UTF_8));
        DocumentFileActivity open = openFolder(app, "周一例会");
        View banner = open.findViewById(R.id.rlt_extract_file_msg);
        // the owner's view polls the device's progress: generating, then done and the list reloaded
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // While the device's documents are being made, the banner shows the
        // meeting_document_generation string.
        assertEquals(open.getString(R.string.meeting_document_generation),
                ((TextView) open.findViewById(R.id.tv_extract_file_msg)).getText().toString());
        waitFor(() -> banner.getVisibility() == View.GONE);
        RecyclerView list = open.findViewById(R.id.rlv_layout);
        // Compared as a set because only the members of the list are checked, not their order.
        assertEquals(Set.of("会议录音", "笔记", "纪要"), new HashSet<>(names(list)));
        // a note's information counts the characters of its text
        more(list, "笔记");
        // The "more" popup is a DialogFragment under the tag "DocumentFileActivity"; the
        // information item then shows the count in the same dialog.
        click(inDialog(open.getSupportFragmentManager(), "DocumentFileActivity", R.id.tv_document_information));
        TextView words = (TextView) inDialog(open.getSupportFragmentManager(), "DocumentFileActivity", R.id.tv_number);
        // "笔记" has two characters, so the count reads "2" followed by the words string.
        assertEquals("2" + open.getString(R.string.words), words.getText().toString());
        ((DialogFragment) open.getSupportFragmentManager().findFragmentByTag("DocumentFileActivity")).dismiss();

        // The information dialog is dismissed first, so these taps go to the list and not to a
        // dialog left open.
        tap(list, "纪要");
        assertEquals(DocumentCompileActivity.class.getName(), Driver.next(open));
        // Driver.next only reads the class name; this call takes the intent from the queue so that
        // the next check sees the following start.
        shadowOf(open).getNextStartedActivity();
        tap(list, "会议录音");
        assertEquals(AudioPlayActivity.class.getName(), Driver.next(open));
        shadowOf(open).getNextStartedActivity();
        // the title icon: the members
        click(open, R.id.iv_title_scan);
        assertEquals(CooperationListActivity.class.getName(), Driver.next(open));

        // opened with a child's fid (a link to a document): the child opens by itself
        Intent link = new Intent(open.getIntent()).putExtra("fid", minutes);
        // A second screen is built from the same intent with the child's fid added; it starts the
        // editor by itself, with no tap on the list.
        DocumentFileActivity linked = Robolectric.buildActivity(DocumentFileActivity.class, link).setup().get();
        waitFor(() -> Driver.next(linked) != null);
        Intent child = shadowOf(linked).getNextStartedActivity();
        assertEquals(DocumentCompileActivity.class.getName(), child.getComponent().getClassName());
        // The started editor gets the child as a DocumentBean in the "model" extra, identified by
        // the same file id.
        assertEquals(minutes, ((DocumentBean) child.getSerializableExtra("model")).getFileID());
    }

    @Test
    public void aFolderLoadsItsContentsTenAtATime() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "年度大会");
        // 17 notes make one full page of 10 and a second page of 7.
        for (int i = 1; i <= 17; i++) {
            app.server.deviceFile(PHONE, folder, "议题" + i, "note", "", new byte[]{1});
        }
        // generated comes first so the reload after the device's documents are done has already
        // answered and cannot replace the second page.
        DocumentFileActivity open = generated(openFolder(app, "年度大会"));
        RecyclerView list = open.findViewById(R.id.rlv_layout);
        com.scwang.smart.refresh.layout.SmartRefreshLayout pull = open.findViewById(R.id.layout_recycler);
        // The first load shows only the first page of 10.
        waitFor(() -> names(list).size() == 10);
        // pulled up at the bottom, once the reload after the device's documents were done has answered: the next page
        app.pull(pull, false);
        // 10 + 7 = 17 once the next page has loaded.
        waitFor(() -> names(list).size() == 17);
        // The first and the last names both being present shows that both pages were kept, not
        // just the second.
        assertTrue(names(list).containsAll(List.of("议题1", "议题17")));
    }

    /** The view in the dialog fragment shown under the tag in the fragment manager. */
    static View inDialog(FragmentManager fm, String tag, int id) throws Exception {
        // The dialog fragment is shown after the tap that asks for it, so three things are waited
        // for: a DialogFragment under the tag, its Dialog, and the view inside it. The tag depends
        // on the screen, such as "DocumentFragment", "HomeFragment" or "UserFileFragment".
        waitFor(() -> fm.findFragmentByTag(tag) instanceof DialogFragment && ((DialogFragment) fm.findFragmentByTag(tag))
                .getDialog() != null && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().findViewById(id) != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    @Test
    public void aFolderIsRenamedButNotToAnEmptyNameAndIsDeletedIntoTheRecycleBin() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        MainActivity main = app.signIn();
        DocumentFragment mine = shown(documents(main), DocumentFragment.class);
        waitFor(() -> names(list(mine)).contains("周一例会"));

        more(list(mine), "周一例会");
        // The row's popup lives in the parent fragment manager of the list, under the tag
        // "DocumentFragment".
        click(inDialog(mine.getParentFragmentManager(), "DocumentFragment", R.id.tv_pop_rename));
        // The name dialog is a child of the list fragment, under the tag "HomeFragment".
        EditText name = (EditText) inDialog(mine.getChildFragmentManager(), "HomeFragment", R.id.edt_dialog_new_name);
        name.setText("  ");
        click(name.getRootView().findViewById(R.id.btn_selectPositive));
        // A name of spaces alone counts as empty and is refused with a toast; the list keeps the
        // old name.
        assertEquals(main.getString(R.string.rechristen_no_null), ShadowToast.getTextOfLatestToast());
        name.setText("周二例会");
        click(name.getRootView().findViewById(R.id.btn_selectPositive));
        waitFor(() -> names(list(mine)).equals(List.of("周二例会")));
        // A rename keeps the folder's id; only its name changes on the server.
        assertEquals(folder, app.server.fileId(PHONE, "周二例会"));

        more(list(mine), "周二例会");
        click(inDialog(mine.getParentFragmentManager(), "DocumentFragment", R.id.tv_pop_delete));
        // The delete asks for confirmation in a plain dialog, so the latest dialog's positive
        // button is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.delete_success)));
        waitFor(() -> names(list(mine)).isEmpty());
        assertNull(app.server.fileId(PHONE, "周二例会"));
        // The folder no longer has a name in the user's files but the user is still its owner, as
        // for an item moved to the recycle bin.
        assertEquals("owner", app.server.role(folder, PHONE));
    }

    /** Opens the folder, waits for the device's documents, and taps "more", then the item, on the document's row. */
    static DocumentFileActivity documentMenu(Driver app, String folder, String document, int item) throws Exception {
        // Waits for generation first so the row menu is not opened in a list that is about to be
        // reloaded.
        DocumentFileActivity open = generated(openFolder(app, folder));
        waitFor(() -> names(open.findViewById(R.id.rlv_layout)).contains(document));
        more(open.findViewById(R.id.rlv_layout), document);
        click(inDialog(open.getSupportFragmentManager(), "DocumentFileActivity", item));
        return open;
    }

    @Test
    public void anExportedDocumentIsMadeByTheServerDownloadedAndOpened() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        // The two lines of the minutes are separated by one newline.
        app.server.deviceFile(PHONE, folder, "纪要", "shorthand", "transcribe", "一、预算\n二、排期".getBytes(StandardCharsets.UTF_8));
        DocumentFileActivity open = documentMenu(app, "周一例会", "纪要", R.id.llt_export);
        // the export job finishes on a later poll; the file is downloaded to the export folder and opened
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent view = shadowOf(open).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The export is saved in UploadDownloadUtils.getExportPath() as the document's name plus
        // ".doc".
        String exported = new String(Files.readAllBytes(new File(UploadDownloadUtils.getExportPath(), "纪要.doc").toPath()),
                StandardCharsets.UTF_8);
        // Each line of the text becomes its own paragraph, so "一、预算\n二、排期" gives two p elements in
        // a row.
        assertTrue(exported, exported.contains("<p>一、预算</p><p>二、排期</p>"));
    }

    @Test
    public void aRecordingIsExportedAndThenSavedAsFromTheDownloadedCopy() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        byte[] opus = {79, 103, 103, 83, 1, 2, 3};
        // The recording's bytes are compared with the exported file byte for byte.
        app.server.deviceFile(PHONE, folder, "会议录音", "", "audio", opus);
        DocumentFileActivity open = documentMenu(app, "周一例会", "会议录音", R.id.llt_export);
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(open).getNextStartedActivity().getAction());
        // A recording is exported under its name with the ".opus" extension.
        File exported = new File(UploadDownloadUtils.getExportPath(), "会议录音.opus");
        assertArrayEquals(opus, Files.readAllBytes(exported.toPath()));

        // exported again: the downloaded copy is saved as, without a download
        assertTrue(exported.delete());
        more(open.findViewById(R.id.rlv_layout), "会议录音");
        click(inDialog(open.getSupportFragmentManager(), "DocumentFileActivity", R.id.llt_export));
        // This time the result appears in a dialog under the tag "DocumentCopyDialogFragment",
        // whose title switches to the export-success string when the copy is done.
        TextView title = (TextView) inDialog(open.getSupportFragmentManager(), "DocumentCopyDialogFragment", R.id.tv_title);
        waitFor(() -> open.getString(R.string.exprot_success).equals(title.getText().toString()));
        assertArrayEquals(opus, Files.readAllBytes(exported.toPath()));
    }

    @Test
    public void aConvertedWordUploadOpensFromTheUploadsTabAlsoWithAnotherApp() throws Exception {
        MainActivity main = app.signIn();
        DocumentTypeFragment tab = documents(main);
        tab(tab.getView().findViewById(R.id.tb_layout), 1);
        UserFileFragment uploads = shown(tab, UserFileFragment.class);
        click(uploads.getView().findViewById(R.id.iv_upload_file));
        // The upload menu is shown in the parent fragment manager of the uploads fragment; its
        // document item starts a file picker for a result.
        click(inDialog(uploads.getParentFragmentManager(), "HomeFragment", R.id.llt_document));
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker's request code is checked so the result below reaches the same request.
        assertEquals(10003, picker.requestCode);
        // The picker start is also in the plain queue of started activities; taking it out here
        // keeps the later peek from seeing it as the viewer.
        shadowOf(main).getNextStartedActivity();
        File docx = new File(RuntimeEnvironment.getApplication().getCacheDir(), "方案.docx");
        Files.write(docx.toPath(), "word".getBytes(StandardCharsets.UTF_8));
        // The picked file is a docx written into the cache directory and handed back as a file
        // URI.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(docx)));
        // Word is converted to PDF on the server after the app's consent
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cb_upload_file) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        RecyclerView list = list(uploads);
        // The row's bean is found by the same index as its name; the wait lasts until the adapter
        // reports pdfTransformStatus 2, and only then is the file opened.
        waitFor(() -> names(list).contains("方案.docx") && ((UserFileAdapter) list.getAdapter()).getList()
                .get(names(list).indexOf("方案.docx")).getPdfTransformStatus() == 2);

        tap(list, "方案.docx");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        more(list, "方案.docx");
        // "Open with another app" is in the row menu under the tag "UserFileFragment" and starts a
        // chooser, not a direct view.
        click(inDialog(uploads.getChildFragmentManager(), "UserFileFragment", R.id.tv_else_open_file));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        more(list, "方案.docx");
        click(inDialog(uploads.getChildFragmentManager(), "UserFileFragment", R.id.tv_rename));
        // On this tab the rename dialog uses the same tag, "UserFileFragment", as the row menu.
        EditText name = (EditText) inDialog(uploads.getChildFragmentManager(), "UserFileFragment", R.id.edt_dialog_new_name);
        name.setText("新方案.docx");
        click(name.getRootView().findViewById(R.id.btn_selectPositive));
        waitFor(() -> names(list).contains("新方案.docx"));
    }
}
