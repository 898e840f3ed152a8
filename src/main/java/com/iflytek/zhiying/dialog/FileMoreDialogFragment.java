/*
 * Bottom sheet offering per-file actions (rename, delete, cancel, cooperation list, share), whose
 * visible rows depend on a role string and an app-wide educational-mode preference. The nested
 * Builder packs the role and file id into the fragment arguments, which onCreate reads back, and
 * passes the listener straight into the field. onViewCreated hides rows for the role. Each tap
 * then reports a numeric action code, with the file id, to the listener and closes the sheet.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogFileMoreBinding;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.StringUtils;

public class FileMoreDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = FileMoreDialogFragment.class.getSimpleName();

    /**
     * Callback that receives the action code and the file id read from the arguments, so the
     * caller knows which file the action targets.
     */
    public interface OnFileMoreListener {
        // type: 1 rename, 2 delete, 3 cancel, 4 cooperation list, 5 share
        void onFileMoreClick(int type, String mShareDocumentFid);
    }

    private OnFileMoreListener mOnFileMoreListener;

    private FragDialogFileMoreBinding binding;
    private String mRole;
    private  String mShareDocumentFid;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style has to be set before super builds the dialog, because the dialog takes its
        // theme at creation; set later, it would not get the title-less BottomDialog look.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as Builder.build does; a fragment created without them has
        // no bundle here and this call fails.
        mRole = getArguments().getString("role");
        mShareDocumentFid = getArguments().getString("mShareDocumentFid");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogFileMoreBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Role rules: owner hides the rename divider and cancel, editor and admin hide delete, and
        // reader hides share, rename and delete. An empty, null or unknown role hides nothing at
        // this step.
        if (!StringUtils.isEmpty(mRole)) {
            switch (mRole) {
                case "owner":
                    binding.viewPopRename.setVisibility(View.GONE);
                    binding.tvPopCancel.setVisibility(View.GONE);
                    break;
                case "editor":
                case "admin":
                    binding.tvPopDelete.setVisibility(View.GONE);
                    binding.viewPopDelete.setVisibility(View.GONE);
                    break;
                case "reader":
                    binding.tvPopShare.setVisibility(View.GONE);
                    binding.viewShare.setVisibility(View.GONE);
                    binding.tvPopRename.setVisibility(View.GONE);
                    binding.tvPopDelete.setVisibility(View.GONE);
                    binding.viewPopDelete.setVisibility(View.GONE);
                    break;
            }
        }
        // Runs after the role switch, so it overrides it for the cancel row. In educational mode
        // cancel is hidden for every role. Otherwise any role other than owner, null included,
        // shows it again. For example, a reader outside educational mode still sees cancel.
        if (MyApplication.mPreferenceProvider.getEducationalPattern()) {
            binding.tvPopCancel.setVisibility(View.GONE);
        } else if (!"owner".equals(mRole)) {
            binding.tvPopCancel.setVisibility(View.VISIBLE);
        }
        binding.tvPopRename.setOnClickListener(this);
        binding.tvPopDelete.setOnClickListener(this);
        binding.tvPopCancel.setOnClickListener(this);
        binding.tvPopShare.setOnClickListener(this);
        binding.tvPopShare.setOnClickListener(this);

        binding.tvCooperationList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sends the code listed on OnFileMoreListener, and each case closes the sheet.
        switch (v.getId()) {
            case R.id.tv_pop_rename:
                // Tints the tapped row before notifying the listener; the sheet is dismissed right
                // after.
                binding.tvPopRename.setTextColor(getActivity().getResources().getColor(R.color.color_3079FE));
                if (mOnFileMoreListener != null) {
                    mOnFileMoreListener.onFileMoreClick(1, mShareDocumentFid);
                }
                dismiss();
                break;
            case R.id.tv_pop_delete:
                binding.tvPopDelete.setTextColor(getActivity().getResources().getColor(R.color.color_3079FE));
                if (mOnFileMoreListener != null) {
                    mOnFileMoreListener.onFileMoreClick(2, mShareDocumentFid);
                }
                dismiss();
                break;
            case R.id.tv_pop_cancel:
                if (mOnFileMoreListener != null) {
                    mOnFileMoreListener.onFileMoreClick(3, mShareDocumentFid);
                }
                dismiss();
                break;
            case R.id.tv_cooperation_list:
                if (mOnFileMoreListener != null) {
                    mOnFileMoreListener.onFileMoreClick(4, mShareDocumentFid);
                    // The analytics event is recorded only when a listener is set, because it sits
                    // inside the null check.
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100013", "type", "0");
                }
                dismiss();
                break;
            case R.id.tv_pop_share:
                // Unlike the other rows, share dismisses before notifying the listener. The
                // listener still runs, because the field keeps its reference.
                dismiss();
                if (mOnFileMoreListener != null) {
                    mOnFileMoreListener.onFileMoreClick(5, mShareDocumentFid);
                }
                break;
        }
    }

    /**
     * Collects role, file id and listener. All of them are optional: a null role skips the
     * role-based hiding, and a null listener turns taps into plain dismissals.
     */
    public static class Builder {
        private OnFileMoreListener mOnFileMoreListener;
        private String mRole;
        private String mShareDocumentFid;

        public Builder setRole(String role) {
            mRole = role;
            return this;
        }

        public Builder setShareDocumentFid(String shareDocumentFid) {
            mShareDocumentFid = shareDocumentFid;
            return this;
        }

        public Builder setOnDialogListener(OnFileMoreListener onFileMoreListener) {
            mOnFileMoreListener = onFileMoreListener;
            return this;
        }

        public FileMoreDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("role", mRole);
            bundle.putString("mShareDocumentFid", mShareDocumentFid);
            FileMoreDialogFragment fileMoreDialogFragment = new FileMoreDialogFragment();
            fileMoreDialogFragment.setArguments(bundle);
            // The listener is assigned to the field directly instead of going into the bundle, so
            // it is not part of the saved arguments.
            fileMoreDialogFragment.mOnFileMoreListener = mOnFileMoreListener;
            return fileMoreDialogFragment;
        }
    }
}
