/*
 * Shows a bottom sheet of actions for one document and reports the tapped action to a listener as
 * a numeric code plus the document's id. A caller configures it through Builder. Builder puts the
 * role, file id and compile flag into the arguments bundle and hands the listener to the fragment
 * directly. onCreate reads the arguments back, onViewCreated picks the visible rows from the role
 * and the flag, and onClick dismisses the sheet and then calls the listener. The static
 * isClickRestore flag is true from view creation until dismissal, so other code can read it while
 * the sheet is open.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDocumentMoreBinding;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

public class DocumentMoreDialogFragment extends BottomSheetDialogFragment  implements View.OnClickListener {

    private static final String TAG = DocumentMoreDialogFragment.class.getSimpleName();
    private FragDocumentMoreBinding binding;
    private String mRole;
    private String mFileId;
    /**
     * Read from the "isCompile" argument in onCreate; getBoolean yields false when the key is
     * absent, so after onCreate it holds true or false.
     */
    private Boolean mIsCompile = false;
    /**
     * Set by Builder.build rather than carried in the arguments, so only the instance Builder
     * created has it; onClick checks it for null before each call.
     */
    private OnDialogListener mOnDialogListener;
    /**
     * Static, so one value is shared by every instance: set true in onViewCreated and false in
     * onDismiss.
     */
    public static boolean isClickRestore;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the dialog so the no-title BottomDialog theme
        // is applied to the dialog it returns.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from Builder.build, so a fragment created without a bundle has
        // nothing to read here.
        mRole = getArguments().getString("role");
        mFileId = getArguments().getString("fileId");
        mIsCompile = getArguments().getBoolean("isCompile");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDocumentMoreBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isClickRestore = true;
        // The export path text is filled in for every role, even when the export row is hidden
        // below.
        binding.tvExportMsg.setText(UploadDownloadUtils.getExportPath());
        // With no role, the compile flag chooses between a single restore entry and the
        // open-elsewhere entry.
        if (StringUtils.isEmpty(mRole)) {
            // Only the document-information row stays, relabelled as restore; tapping it still
            // sends code 1, the same code document information sends.
            if(mIsCompile){
                binding.tvDocumentInformation.setVisibility(View.VISIBLE);
                binding.viewDocumentInformation.setVisibility(View.GONE);
                binding.tvHistory.setVisibility(View.GONE);
                binding.viewHistory.setVisibility(View.GONE);
                binding.lltExport.setVisibility(View.GONE);
                binding.viewExport.setVisibility(View.GONE);
                binding.tvRename.setVisibility(View.GONE);
                binding.viewRename.setVisibility(View.GONE);
                binding.tvDelFile.setVisibility(View.GONE);
                //无角色时只显示恢复
                binding.tvElseOpenFile.setVisibility(View.GONE);
                binding.viewElseOpenFile.setVisibility(View.GONE);
                binding.tvDocumentInformation.setText(getActivity().getResources().getString(R.string.restore));
            }else{
                // Outside compile mode, information and export are hidden and open-elsewhere is
                // shown; history, rename and delete keep their visibility from the layout.
                binding.tvDocumentInformation.setVisibility(View.GONE);
                binding.viewDocumentInformation.setVisibility(View.GONE);
                binding.lltExport.setVisibility(View.GONE);
                binding.viewExport.setVisibility(View.GONE);
                binding.tvElseOpenFile.setVisibility(View.VISIBLE);
                binding.viewElseOpenFile.setVisibility(View.VISIBLE);
            }
        }else{
            // A role that matches none of the cases leaves every row as the layout inflated it.
            switch (mRole) {
                //编辑或管理员权限
                case "editor":
                case "admin":
                    binding.tvDocumentInformation.setVisibility(View.VISIBLE);
                    binding.viewDocumentInformation.setVisibility(View.VISIBLE);
                    binding.lltExport.setVisibility(View.VISIBLE);
                    binding.viewExport.setVisibility(View.VISIBLE);
                    binding.tvRename.setVisibility(View.VISIBLE);
                    // Editors and admins may rename but not delete; the rename divider is hidden
                    // together with the delete row.
                    binding.viewRename.setVisibility(View.GONE);
                    binding.tvDelFile.setVisibility(View.GONE);
                    // History shows only in compile mode, and the owner case applies the same
                    // rule.
                    if(mIsCompile){
                        binding.tvHistory.setVisibility(View.VISIBLE);
                        binding.viewHistory.setVisibility(View.VISIBLE);
                    }else{
                        binding.tvHistory.setVisibility(View.GONE);
                        binding.viewHistory.setVisibility(View.GONE);
                    }
                    break;

                // The owner gets every row, including rename with its divider and delete.
                case "owner":
                    binding.tvDocumentInformation.setVisibility(View.VISIBLE);
                    binding.viewDocumentInformation.setVisibility(View.VISIBLE);
                    binding.lltExport.setVisibility(View.VISIBLE);
                    binding.viewExport.setVisibility(View.VISIBLE);
                    binding.tvRename.setVisibility(View.VISIBLE);
                    binding.viewRename.setVisibility(View.VISIBLE);
                    binding.tvDelFile.setVisibility(View.VISIBLE);
                    if(mIsCompile){
                        binding.tvHistory.setVisibility(View.VISIBLE);
                        binding.viewHistory.setVisibility(View.VISIBLE);
                    }else{
                        binding.tvHistory.setVisibility(View.GONE);
                        binding.viewHistory.setVisibility(View.GONE);
                    }
                    break;
                //读者权限
                case "reader":
                    // Readers keep only the document-information row, without its divider.
                    binding.tvDocumentInformation.setVisibility(View.VISIBLE);
                    binding.viewDocumentInformation.setVisibility(View.GONE);
                    binding.tvHistory.setVisibility(View.GONE);
                    binding.viewHistory.setVisibility(View.GONE);
                    binding.lltExport.setVisibility(View.GONE);
                    binding.viewExport.setVisibility(View.GONE);
                    binding.tvRename.setVisibility(View.GONE);
                    binding.viewRename.setVisibility(View.GONE);
                    binding.tvDelFile.setVisibility(View.GONE);
                    break;
                // The message role shows the delete row alone.
                case "message":
                    binding.tvDocumentInformation.setVisibility(View.GONE);
                    binding.viewDocumentInformation.setVisibility(View.GONE);
                    binding.tvHistory.setVisibility(View.GONE);
                    binding.viewHistory.setVisibility(View.GONE);
                    binding.lltExport.setVisibility(View.GONE);
                    binding.viewExport.setVisibility(View.GONE);
                    binding.tvRename.setVisibility(View.GONE);
                    binding.viewRename.setVisibility(View.GONE);
                    binding.tvDelFile.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Listeners are attached to all six rows whatever their visibility; rows set to GONE are
        // not laid out, so they cannot be tapped.
        binding.tvDocumentInformation.setOnClickListener(this);
        binding.tvElseOpenFile.setOnClickListener(this);
        binding.lltExport.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvDelFile.setOnClickListener(this);
        binding.tvHistory.setOnClickListener(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared flag on every dismissal, including the one onClick starts.
        isClickRestore = false;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before dispatching, so every tap closes the sheet even when no listener was
        // set.
        dismiss();
        // Row ids map to codes: information or restore 1, export 2, rename 3, delete 4, history 5,
        // open elsewhere 6. Each call carries the file id read from the arguments.
        switch (view.getId()) {
            case R.id.tv_document_information:
                if (mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick(1,mFileId);
                }
                break;
            case R.id.llt_export:
                if (mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick(2,mFileId);
                }
                break;
            case R.id.tv_rename:
                if (mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick(3,mFileId);
                }
                break;
            case R.id.tv_del_file:
                if (mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick(4,mFileId);
                }
                break;
            case R.id.tv_history:
                if (mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick(5,mFileId);
                }
                break;
            case R.id.tv_else_open_file:
                if (mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick(6,mFileId);
                }
                break;
        }
    }

    /**
     * Collects the options and creates the fragment; role, file id and compile flag go into the
     * arguments bundle, and the listener goes straight into the fragment's field.
     */
    public static class Builder {
        private OnDialogListener mOnDialogListener;
        private String mRole;
        private String mFileId;
        private boolean mIsCompile;

        public Builder isCompile(Boolean boo) {
            mIsCompile = boo;
            return this;
        }

        public Builder setRole(String role) {
            mRole = role;
            return this;
        }

        public Builder setFileId(String fileId) {
            mFileId = fileId;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener onDialogListener) {
            mOnDialogListener = onDialogListener;
            return this;
        }

        /**
         * Setters that were not called leave the role and file id null and the compile flag false
         * in the bundle.
         */
        public DocumentMoreDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("role", mRole);
            bundle.putString("fileId", mFileId);
            bundle.putBoolean("isCompile", mIsCompile);
            DocumentMoreDialogFragment fragment = new DocumentMoreDialogFragment();
            fragment.setArguments(bundle);
            fragment.mOnDialogListener = mOnDialogListener;
            return fragment;
        }
    }

    /**
     * Receives the action code (1 to 6, mapped in onClick) and the document id.
     */
    public interface OnDialogListener {
        void OnDialogClick(int type,String fileId);
    }

}
