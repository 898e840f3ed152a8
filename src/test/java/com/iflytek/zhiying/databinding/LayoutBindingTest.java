/*
 * Inflates every listed view-binding class with a themed inflater and collects each failure
 * instead of stopping at the first, so one run reports every layout that cannot be built. Each
 * class is reached by reflection through its static inflate(LayoutInflater), and an exception from
 * inside it is unwrapped and traced to its deepest cause for the report. A binding whose root
 * comes back null counts as a failure too. The single assertion at the end passes only when the
 * failure list is empty, and its message carries the count and one line per failing binding.
 */
package com.iflytek.zhiying.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Inflates every layout through its binding class: bind() throws when a view is missing or of the wrong class. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    // written by the layout generator, one per class in databinding/
    private static final Class<?>[] BINDINGS = {
            ActivityAboutBinding.class,
            ActivityAccountSettingBinding.class,
            ActivityAddCommentMessageBinding.class,
            ActivityAudioPlayBinding.class,
            ActivityAuthorityManagementBinding.class,
            ActivityCloudSpaceOrderListBinding.class,
            ActivityCollectBinding.class,
            ActivityCooperationBinding.class,
            ActivityCooperationListBinding.class,
            ActivityDocumentCompileBinding.class,
            ActivityDocumentComplaintBinding.class,
            ActivityEducationalPatternBinding.class,
            ActivityEducationalPatternHelpBinding.class,
            ActivityExtractCodeBinding.class,
            ActivityFeedbackSuccessBinding.class,
            ActivityGetCloudSpaceBinding.class,
            ActivityGuiddeBinding.class,
            ActivityHistoryBinding.class,
            ActivityInformationSubmitSuccessBinding.class,
            ActivityInviteCooperationBinding.class,
            ActivityInvoiceListBinding.class,
            ActivityLaunchBinding.class,
            ActivityLogoutBinding.class,
            ActivityMainBinding.class,
            ActivityMessageNotificationBinding.class,
            ActivityMessageSettingBinding.class,
            ActivityMyWebviewBinding.class,
            ActivityNicknameUpdateBinding.class,
            ActivityOpenInvoiceStepOneBinding.class,
            ActivityOpenInvoiceStepTwoBinding.class,
            ActivityPayFaileBinding.class,
            ActivityPaySuccessBinding.class,
            ActivityPersonalInfoBinding.class,
            ActivityPhoneCodeLoginBinding.class,
            ActivityRecycleBinBinding.class,
            ActivityScanBinding.class,
            ActivityScanResultBinding.class,
            ActivityScreenCastBinding.class,
            ActivitySearchBinding.class,
            ActivityUpdatePhoneBinding.class,
            ActivityUpdatePwdBinding.class,
            ActivityVersionUpdateBinding.class,
            DialogBackgroundLayoutBinding.class,
            DialogCommentListBinding.class,
            DialogDcoumentSendCommentBinding.class,
            DialogDeleteCommentBinding.class,
            DialogDownloadFileBinding.class,
            DialogInvoicingInfoConfirmBinding.class,
            DialogLayoutBinding.class,
            DialogUpdateEmailBinding.class,
            DialogUpdateHeaderBinding.class,
            DialogUploadFileBinding.class,
            DialogUploadLayoutBinding.class,
            FragContactPeopleBinding.class,
            FragDialogAgreementBinding.class,
            FragDialogDocumentCopyBinding.class,
            FragDialogDocumentInfomationBinding.class,
            FragDialogExportBinding.class,
            FragDialogFileMoreBinding.class,
            FragDialogQuestionnaireSurveyBinding.class,
            FragDialogRecycleBinBinding.class,
            FragDialogShareCodeBinding.class,
            FragDialogShareCodeBitmapBinding.class,
            FragDialogUpdateFileNameBinding.class,
            FragDialogUploadFileBinding.class,
            FragDialogVersionDownloadBinding.class,
            FragDialogVersionUpdateBinding.class,
            FragDialogWeixinShareBinding.class,
            FragDocumentBinding.class,
            FragDocumentCooperationBinding.class,
            FragDocumentMoreBinding.class,
            FragDocumentRolePermissionBinding.class,
            FragDocumentTypeBinding.class,
            FragHomeBinding.class,
            FragHomeItemListBinding.class,
            FragHomeItemListItemBinding.class,
            FragHomeItemListOutsideBinding.class,
            FragHomeItemTopBinding.class,
            FragInvoiceRecordCompanyBinding.class,
            FragMineBinding.class,
            FragRolePermissionBinding.class,
            FragShareDialogBinding.class,
            ItemComileWebviewBinding.class,
            ItemCommentRecyclerBinding.class,
            ItemCompileHeaderBinding.class,
            ItemContactPeopleBinding.class,
            ItemCooperationListBinding.class,
            ItemDialogCommentListBinding.class,
            ItemDocumentCooperationTypeBinding.class,
            ItemGuideBinding.class,
            ItemMessageNoticationBinding.class,
            ItemSearchBinding.class,
            ItemSearchMentionBinding.class,
            ItemSpinnerViewBinding.class,
            ItemTextAttributeToolbarBinding.class,
            ItemTextColorOrBackgroundToolbarBinding.class,
            ItemTextSizeToolbarBinding.class,
            ItemUserFileBinding.class,
            LayoutComileAudioPlayBinding.class,
            LayoutComileAudioPlayCopyBinding.class,
            LayoutCompileToolbarBinding.class,
            LayoutCompileToolbarInsertBinding.class,
            LayoutCompileToolbarListBinding.class,
            LayoutCompileToolbarTextBinding.class,
            LayoutCompileWebviewBinding.class,
            LayoutDocumentConfineBinding.class,
            LayoutHeaderViewBinding.class,
            LayoutLoadingBinding.class,
            LayoutNotificationBinding.class,
            LayoutPersonalInfoUploadBinding.class,
            LayoutTitleBinding.class,
            LayoutToastCustomBinding.class,
            LayoutViewNoDataBinding.class,
            NotificationLayoutBinding.class,
            PopCloudMessageTipsBinding.class,
            PopCloudSpaceRightWindowBinding.class,
            PopCommentListMoreBinding.class,
            PopCompileShareBinding.class,
            PopExportBinding.class,
            PopFiltrateLayoutBinding.class,
            RecyclerLayoutBinding.class,
            RvItemCloudOrderListBinding.class,
            RvItemInvoiceRecordListBinding.class,
            ToastCustomLayoutBinding.class,
            ToastImageLayoutBinding.class,
            ViewBeginnerGuidance1Binding.class,
            ViewBeginnerGuidance2Binding.class,
            ViewBeginnerGuidance3Binding.class,
            ViewCustomInputBinding.class,
    };

    /**
     * Works on classes, not instances, so adding a layout only needs its binding class added to
     * the list above; nothing else here names a layout.
     */
    @Test
    public void everyLayoutInflatesThroughItsBinding() {
        // Inflating through a ContextThemeWrapper with AppTheme lets theme attributes used in the
        // layouts resolve against the app's theme instead of whatever theme the application
        // context carries.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Holds one line per failing binding; filled in the loop and read only by the final
        // assertion.
        List<String> failures = new ArrayList<>();
        for (Class<?> binding : BINDINGS) {
            try {
                // Generated bindings have a static inflate taking only a LayoutInflater, so invoke
                // gets null as its target; a class without that method throws
                // NoSuchMethodException, which lands in the catch below like any inflate error.
                Object b = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                // The cast is to ViewBinding; a listed class that does not implement it throws
                // ClassCastException, which is caught and reported the same way.
                if (((ViewBinding) b).getRoot() == null) {
                    failures.add(binding.getSimpleName() + ": no root view");
                }
            } catch (Throwable t) {
                // Method.invoke wraps anything thrown inside inflate in an
                // InvocationTargetException, so its cause is the error the layout raised; errors
                // from reflection itself are kept as they are, and since Throwable is caught,
                // Errors such as NoClassDefFoundError are reported rather than ending the loop.
                Throwable e = t instanceof InvocationTargetException ? t.getCause() : t;
                Throwable root = e;
                // Walks down to the deepest cause, and the check against root.getCause() != root
                // stops on an exception that names itself as its cause. Example: an
                // InflateException caused by a RuntimeException caused by a ClassNotFoundException
                // ends with root at the ClassNotFoundException.
                while (root.getCause() != null && root.getCause() != root) {
                    root = root.getCause();
                }
                // Shows the outer error, then " <- " and the deepest cause only when the two
                // differ, so the line gives both what inflate reported and what started it.
                failures.add(binding.getSimpleName() + ": " + e + (root == e ? "" : " <- " + root));
            }
        }
        // With two failures the message starts "2 of " followed by the number of listed bindings,
        // then one failure per line.
        assertTrue(failures.size() + " of " + BINDINGS.length + " bindings failed:\n"
                + String.join("\n", failures), failures.isEmpty());
    }
}
