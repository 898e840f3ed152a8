/*
 * End-to-end Robolectric tests of folder sharing: each test seeds users, folders and memberships
 * on the Driver rule's server, signs in, drives the screens by clicking views found in lists and
 * dialogs, then checks both what the screens show and what the server records. The helpers chain
 * together: minutes signs in and waits for a folder to be listed, share and members open that
 * folder's "more" menu and pick one entry, and people and tapPerson read and tap the collaborator
 * lists. Server round trips finish asynchronously, so results are awaited with waitFor polling.
 * Screens started by another activity are brought up with Driver.follow or
 * Robolectric.buildActivity before they are inspected.
 */
package com.iflytek.zhiying.ui.document;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.row;
import static com.iflytek.zhiying.Driver.waitFor;
import static com.iflytek.zhiying.ui.document.DocumentsTest.OTHER;
import static com.iflytek.zhiying.ui.document.DocumentsTest.documents;
import static com.iflytek.zhiying.ui.document.DocumentsTest.inDialog;
import static com.iflytek.zhiying.ui.document.DocumentsTest.list;
import static com.iflytek.zhiying.ui.document.DocumentsTest.more;
import static com.iflytek.zhiying.ui.document.DocumentsTest.names;
import static com.iflytek.zhiying.ui.document.DocumentsTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.activity.CooperationListActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.activity.InviteCooperationActivity;
import com.iflytek.zhiying.ui.document.bean.CooperationListBean;
import com.iflytek.zhiying.ui.document.adapter.CooperationListAdapter;
import com.iflytek.zhiying.ui.document.fragment.DocumentFragment;
import com.iflytek.zhiying.ui.home.activity.ScanActivity;
import com.iflytek.zhiying.utils.CommonShareUtils;
import com.iflytek.zhiying.ui.home.activity.ScanResultActivity;
import com.iflytek.zhiying.widget.ShareDialogSwitch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sharing a folder, its members and invitations, and a meeting screen joined by its code, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own Driver
     * and server, and seeded users do not carry over between tests.
     */
    @Rule
    public final Driver app = new Driver();

    /** Signs in and returns the documents tab's minutes list once it shows the folder. */
    private DocumentFragment minutes(String folder) throws Exception {
        // The list loads after sign-in, so the folder is awaited by name; the caller must add the
        // user and folder on the server first, or this wait cannot succeed.
        DocumentFragment mine = shown(documents(app.signIn()), DocumentFragment.class);
        waitFor(() -> names(list(mine)).contains(folder));
        return mine;
    }

    /** "More", then "share", on the folder's row: the share dialog's switch. */
    private static ShareDialogSwitch share(DocumentFragment mine, String folder) throws Exception {
        // Both lookups use the "DocumentFragment" tag: first the popup's share entry, then the
        // switch of the share dialog that the tap opens under that same tag.
        more(list(mine), folder);
        click(inDialog(mine.getParentFragmentManager(), "DocumentFragment", R.id.tv_pop_share));
        return (ShareDialogSwitch) inDialog(mine.getParentFragmentManager(), "DocumentFragment", R.id.sw_share);
    }

    @Test
    public void sharingPutsTheFolderLinkOnTheClipboardAndTurningItOffKillsTheLink() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        DocumentFragment mine = minutes("周一例会");
        Context context = mine.requireContext();
        // Clears the toasts from sign-in so the latest-toast check below can only see a toast
        // raised by this dialog.
        ShadowToast.reset();
        ShareDialogSwitch on = share(mine, "周一例会");
        // Sharing starts off, and copying the link while it is off only raises the open_share
        // toast asking for sharing to be turned on.
        assertFalse(on.isChecked());
        click(on.getRootView().findViewById(R.id.llt_copylink));
        assertEquals(context.getString(R.string.open_share), ShadowToast.getTextOfLatestToast());
        click(on);
        // The switch flips only after the server answers, hence the wait instead of an immediate
        // check.
        waitFor(on::isChecked);
        // the device is still making the meeting's documents: nothing to share yet
        click(on.getRootView().findViewById(R.id.llt_copylink));
        waitFor(() -> ShadowToast.showedToast(context.getString(R.string.no_share)));

        // A freshly opened dialog reads its switch state from the server, so it must already show
        // sharing as on.
        ShareDialogSwitch again = share(mine, "周一例会");
        assertTrue(again.isChecked());
        click(again.getRootView().findViewById(R.id.llt_copylink));
        waitFor(() -> ShadowToast.showedToast(context.getString(R.string.copy_to_clipboard)));
        String text = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // The clip is a title line, then the link; everything after the first newline is kept. For
        // "【name】周一例会\nL" this yields "L"; with no newline indexOf returns -1 and the whole text
        // is kept.
        String link = text.substring(text.indexOf('\n') + 1);
        assertTrue(text, text.startsWith("【" + context.getString(R.string.app_name) + "】周一例会\n"));
        // The server must resolve the copied link back to the same folder id that deviceFolder
        // returned.
        assertEquals(folder, app.server.sharedFolder(link));

        ShareDialogSwitch off = share(mine, "周一例会");
        click(off);
        // Turning sharing off asks for confirmation; the positive button of the newest dialog
        // confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> !off.isChecked());
        // Once sharing is off, the old link no longer resolves to any folder.
        assertNull(app.server.sharedFolder(link));
    }

    /**
     * Lists each collaborator as "nickName:role" in adapter order, so tests can compare whole
     * lists; an empty role leaves a trailing colon, as in the recent list's "用户0002:".
     */
    private static List<String> people(RecyclerView list) {
        List<String> people = new ArrayList<>();
        for (CooperationListBean bean : ((CooperationListAdapter) list.getAdapter()).getList()) {
            people.add(bean.getNickName() + ":" + bean.getRole());
        }
        return people;
    }

    /** Taps the role button on the person's row. */
    private static void tapPerson(RecyclerView list, String nickName) throws Exception {
        List<String> people = people(list);
        for (int i = 0; i < people.size(); i++) {
            // Matching on the name plus the colon keeps "用户0001" from also matching a longer name
            // that merely starts with it; the adapter index is used as the row position.
            if (people.get(i).startsWith(nickName + ":")) {
                click(row(list, i).findViewById(R.id.tv_cooperation_click));
                return;
            }
        }
        // Fails with the whole list in the message, so a missing person shows what was listed
        // instead.
        throw new AssertionError(nickName + " not in " + people);
    }

    @Test
    public void aMemberIsAddedFromTheRecentCollaboratorsGivenAnotherRoleAndRemoved() throws Exception {
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        // OTHER worked with the user on an earlier folder
        app.server.addMember(app.server.deviceFolder(PHONE, "旧项目"), OTHER, "editor");
        String folder = app.server.deviceFolder(PHONE, "新项目");
        // The controller is kept rather than just the activity, because the test later pauses and
        // resumes this screen to make it reload.
        ActivityController<CooperationListActivity> controller = members(minutes("新项目"), "新项目");
        CooperationListActivity members = controller.get();
        RecyclerView list = members.findViewById(R.id.rlv_layout);
        // A new folder has only its owner as a member.
        waitFor(() -> people(list).equals(List.of("用户0001:owner")));

        click(members, R.id.tv_invite_cooperation);
        InviteCooperationActivity invite = Driver.follow(members, InviteCooperationActivity.class);
        RecyclerView recent = invite.findViewById(R.id.rlv_layout);
        // OTHER appears among recent collaborators only because of the earlier folder; the role is
        // blank because OTHER is not yet a member of this folder.
        waitFor(() -> people(recent).equals(List.of("用户0002:")));
        tapPerson(recent, "用户0002");
        // Choosing the editable role in the role dialog is what adds OTHER to the folder on the
        // server.
        click(inDialog(invite.getSupportFragmentManager(), "InviteCooperationActivity", R.id.tv_editable));
        waitFor(() -> people(recent).equals(List.of("用户0002:editor")));
        assertEquals("editor", app.server.role(folder, OTHER));

        // back on the members: a new role, then removed
        controller.pause().resume();
        waitFor(() -> people(list).equals(List.of("用户0001:owner", "用户0002:editor")));
        FragmentManager fm = members.getSupportFragmentManager();
        tapPerson(list, "用户0002");
        // The view-only entry maps to the server role "reader", as the two checks below confirm.
        click(inDialog(fm, "CooperationListActivity", R.id.tv_view_only));
        waitFor(() -> people(list).equals(List.of("用户0001:owner", "用户0002:reader")));
        assertTrue(ShadowToast.showedToast(members.getString(R.string.update_permissions_success)));
        assertEquals("reader", app.server.role(folder, OTHER));
        tapPerson(list, "用户0002");
        click(inDialog(fm, "CooperationListActivity", R.id.tv_remove_the_collaboration));
        // Removal needs the confirmation dialog's positive button before anything is sent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> people(list).equals(List.of("用户0001:owner")));
        assertNull(app.server.role(folder, OTHER));
    }

    /** Scans the meeting screen's code: the places to pick from are the roots; the minutes folder's pages. */
    private static ScanResultActivity scanMinutes(MainActivity main, String request) throws Exception {
        // A type of 0 is passed, and the scan result is fed straight to onScanQRCodeSuccess
        // instead of a camera, with the request id as the code's castorId parameter.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(main, ScanActivity.class).putExtra("type", 0)).setup().get();
        scan.onScanQRCodeSuccess("https://www.scanhost.example/wxapp?castorId=" + request);
        DocumentFileActivity pick = Driver.follow(scan, DocumentFileActivity.class);
        RecyclerView roots = pick.findViewById(R.id.rlv_layout);
        // The roots are compared as a set, so their order on screen does not matter.
        waitFor(() -> new HashSet<>(names(roots)).equals(Set.of("会议纪要", "我的上传")));
        DocumentsTest.tap(roots, "会议纪要");
        return Driver.follow(pick, ScanResultActivity.class);
    }

    @Test
    public void aMeetingScreenJoinsTheDocumentPickedAfterItsCodeIsScanned() throws Exception {
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        String minutes = app.server.deviceFile(PHONE, folder, "纪要", "shorthand", "transcribe", new byte[]{1});
        // the meeting screen, signed in as OTHER, shows its temporary code
        String request = app.server.screenRequest(OTHER);
        MainActivity main = app.signIn();
        ScanResultActivity pages = scanMinutes(main, request);
        // The scan result screen's first fragment is the document list; it must also be resumed
        // before its names are trusted.
        DocumentFragment mine = (DocumentFragment) pages.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> mine.isResumed() && names(list(mine)).equals(List.of("周一例会")));
        DocumentsTest.tap(list(mine), "周一例会");
        DocumentFileActivity inFolder = Driver.follow(pages, DocumentFileActivity.class);
        RecyclerView documents = inFolder.findViewById(R.id.rlv_layout);
        waitFor(() -> names(documents).equals(List.of("纪要")));
        DocumentsTest.tap(documents, "纪要");
        // Picking the document sends the user back to MainActivity; Driver.next gives the class
        // name of the next started activity.
        waitFor(() -> Driver.next(inFolder) != null);
        assertEquals(MainActivity.class.getName(), Driver.next(inFolder));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.screen_success)));
        // The server records the picked document against the screen's request and gives the
        // screen's user, OTHER, the editor role on it.
        assertEquals(minutes, app.server.screenDocument(request));
        assertEquals("editor", app.server.role(minutes, OTHER));
    }

    @Test
    public void aScannedSharedFolderClosedToMeIsAskedForAgainOnlyAfterAPause() throws Exception {
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        String folder = app.server.deviceFolder(OTHER, "项目周会");
        app.server.addMember(folder, PHONE, "reader");
        String request = app.server.screenRequest(OTHER);
        MainActivity main = app.signIn();
        ScanResultActivity pages = scanMinutes(main, request);
        // Row 1 of the type bar switches to the second list, the folders shared with the user.
        click(row(pages.findViewById(R.id.rlv_document_cooperation_type), 1).findViewById(R.id.tv_cooperation_type));
        // A one-element array lets the lambda keep the found fragment; the last resumed
        // DocumentFragment whose type argument is 2 wins.
        DocumentFragment[] shared = new DocumentFragment[1];
        waitFor(() -> {
            pages.getSupportFragmentManager().getFragments().forEach(f -> shared[0] = f instanceof DocumentFragment
                    && f.getArguments().getInt("type") == 2 && f.isResumed() ? (DocumentFragment) f : shared[0]);
            return shared[0] != null && names(list(shared[0])).equals(List.of("项目周会"));
        });
        // the owner takes the member out before the folder is opened: each answer is refused
        app.server.removeMember(folder, PHONE);
        DocumentsTest.tap(list(shared[0]), "项目周会");
        Driver.follow(pages, DocumentFileActivity.class);
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.code_4203)));
        // After the refusal toast, the toast count is taken and then checked again after a longer
        // settle, proving the refused request is not repeated while the screen stays resumed.
        Driver.settle(500);
        int shown = ShadowToast.shownToastCount();
        Driver.settle(1000);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** From the folder's "more": the members screen. */
    private static ActivityController<CooperationListActivity> members(DocumentFragment mine, String folder) throws Exception {
        more(list(mine), folder);
        click(inDialog(mine.getParentFragmentManager(), "DocumentFragment", R.id.tv_cooperation_list));
        // Builds the members screen from the intent the fragment's activity started;
        // getNextStartedActivity consumes it. The controller is returned without fetching the
        // activity, so callers can drive its lifecycle.
        return Robolectric.buildActivity(CooperationListActivity.class,
                shadowOf(mine.requireActivity()).getNextStartedActivity()).setup();
    }

    /**
     * Same title-then-link split as above; call it only after a copy has put a clip on the
     * clipboard.
     */
    private static String clipboard(Context context) {
        String text = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        return text.substring(text.indexOf('\n') + 1);
    }

    @Test
    public void anInvitationLinkCarriesTheChosenRoleAndAResetReplacesIt() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "新项目");
        CooperationListActivity members = members(minutes("新项目"), "新项目").get();
        waitFor(() -> people(members.findViewById(R.id.rlv_layout)).equals(List.of("用户0001:owner")));
        click(members, R.id.tv_invite_cooperation);
        InviteCooperationActivity invite = Driver.follow(members, InviteCooperationActivity.class);
        click(invite, R.id.tv_permissions_click);
        // The check entry sets the label to the check string; the server check further down shows
        // it stands for the "reader" role.
        click(inDialog(invite.getSupportFragmentManager(), "InviteCooperationActivity", R.id.llt_check));
        assertEquals(invite.getString(R.string.check), ((TextView) invite.findViewById(R.id.tv_permissions)).getText().toString());
        // WeChat with the new role: the share service reports the invitation shared
        boolean[] shared = {false};
        // The listener is set on the shared singleton before the tap so the success callback is
        // not missed; the array lets the anonymous class set the flag.
        CommonShareUtils.getInstance().setOnShareListener(new CommonShareUtils.OnShareListener() {
            @Override
            public void onShareSuccess() {
                shared[0] = true;
            }

            @Override
            public void onShareFailed(String msg) {
            }
        });
        click(invite, R.id.llt_weixin);
        waitFor(() -> shared[0]);
        // Clears the share step's toasts so the wait below needs a toast from the copy itself.
        ShadowToast.reset();
        click(invite, R.id.llt_copylink);
        waitFor(() -> ShadowToast.showedToast(invite.getString(R.string.invitation_link_replication_succeeded)));
        String link = clipboard(invite);
        assertTrue(link, link.startsWith("https://co.scanhost.example/"));
        // The invitation link carries both the folder and the role chosen above.
        assertArrayEquals(new String[]{folder, "reader"}, app.server.invitation(link));

        click(invite, R.id.tv_reset_link);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> ShadowToast.showedToast(invite.getString(R.string.reset_link_success)));
        // Resetting makes the server forget the old link at once.
        assertNull(app.server.invitation(link));
        click(invite, R.id.llt_copylink);
        // The copy finishes asynchronously, so the wait is for the clipboard to differ from the
        // old link rather than for the copy toast.
        waitFor(() -> !clipboard(invite).equals(link));
        // The replacement link keeps the same folder and role.
        assertArrayEquals(new String[]{folder, "reader"}, app.server.invitation(clipboard(invite)));
    }

    @Test
    public void aMemberLeavesTheCollaborationFromTheMembersScreenAndIsSentHome() throws Exception {
        app.server.addUser(PHONE);
        app.server.addUser(OTHER);
        String folder = app.server.deviceFolder(OTHER, "项目周会");
        app.server.addMember(folder, PHONE, "editor");
        MainActivity main = app.signIn();
        DocumentFragment shared = DocumentsTest.sharedWithMe(documents(main));
        waitFor(() -> names(list(shared)).equals(List.of("项目周会")));
        CooperationListActivity members = members(shared, "项目周会").get();
        RecyclerView list = members.findViewById(R.id.rlv_layout);
        // The owner is listed first, then the signed-in member.
        waitFor(() -> people(list).equals(List.of("用户0002:owner", "用户0001:editor")));
        tapPerson(list, "用户0001");
        TextView exit = (TextView) inDialog(members.getSupportFragmentManager(), "CooperationListActivity", R.id.tv_remove_the_collaboration);
        // On your own row the remove entry reads as leaving the collaboration, and it stays
        // visible for a member who is not the owner.
        assertEquals(members.getString(R.string.exit_the_collaboration), exit.getText().toString());
        assertEquals(View.VISIBLE, exit.getVisibility());
        click(exit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        waitFor(() -> Driver.next(members) != null);
        // Leaving sends the member back to MainActivity, and the server then has no role for them.
        assertEquals(MainActivity.class.getName(), Driver.next(members));
        assertNull(app.server.role(folder, PHONE));
        // The shared list, still alive behind the members screen, empties once the membership is
        // gone.
        waitFor(() -> names(list(shared)).isEmpty());
    }

    @Test
    public void aFolderThatFailedTheAuditIsNotShared() throws Exception {
        app.server.addUser(PHONE);
        app.server.failAudit(app.server.deviceFolder(PHONE, "周一例会"), "违规内容");
        DocumentFragment mine = minutes("周一例会");
        more(list(mine), "周一例会");
        click(inDialog(mine.getParentFragmentManager(), "DocumentFragment", R.id.tv_pop_share));
        // A folder that failed its audit raises the confine_msg toast instead of opening the share
        // dialog.
        assertEquals(mine.getString(R.string.confine_msg), ShadowToast.getTextOfLatestToast());
        Driver.settle(500);
        // After settling, no dialog remains under the "DocumentFragment" tag, so the share switch
        // never appears.
        assertNull(mine.getParentFragmentManager().findFragmentByTag("DocumentFragment"));
    }
}
