/*
 * Shows a bottom sheet where the user picks one of three permission levels for a role: "reader",
 * "editor" or "admin". The Builder puts the current role and the user's own role into the fragment
 * arguments, and sets the listener directly on the fragment. onCreate reads the two strings back,
 * and onViewCreated highlights the row that matches the current role. A tap resets every row to
 * the plain look, highlights the tapped row, reports its level string to the listener and closes
 * the sheet.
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
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragRolePermissionBinding;

public class RolePermissionDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used by onViewCreated, refreshView and onClick, so those only work
     * once the view exists.
     */
    private FragRolePermissionBinding binding;

    private OnDialogListener mOnDialogListener;
    //角色
    private String mRole;
    /**
     * Role of the user opening the sheet. Only the value "admin" changes anything, by hiding the
     * manage row so "admin" can't be picked.
     */
    private String mUserRole;

    /**
     * The role strings travel in the arguments bundle, but the listener is assigned straight to
     * the fragment's field rather than stored in the arguments.
     */
    public static class Builder {
        private OnDialogListener mOnDialogListener;

        private String mRole;
        private String mUserRole;

        public Builder setUserRole(String userRole) {
            mUserRole = userRole;
            return this;
        }

        public Builder setRole(String role) {
            mRole = role;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener listener) {
            mOnDialogListener = listener;
            return this;
        }

        public RolePermissionDialogFragment build() {
            Bundle bundle = new Bundle();
            // The keys "role" and "userRole" must match the ones onCreate reads. A role that was
            // never set is stored as null.
            bundle.putString("role", mRole);
            bundle.putString("userRole", mUserRole);
            RolePermissionDialogFragment fragment = new RolePermissionDialogFragment();
            fragment.setArguments(bundle);
            fragment.mOnDialogListener = mOnDialogListener;
            return fragment;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the BottomDialog theme applies to the
        // dialog that super builds.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must come from Builder.build(), which supplies the arguments
        // read here.
        mRole = getArguments().getString("role");
        mUserRole = getArguments().getString("userRole");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragRolePermissionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if ("admin".equals(mUserRole)) {//团队管理员没有管理权限
            binding.lltManageable.setVisibility(View.GONE);
        }
        // Marks the current level with the clicked icon and blue text. For example, mRole "editor"
        // lights only the editable row, and a string other than the three cases leaves every row
        // plain.
        switch (mRole) {
            case "admin":
                binding.ivManageable.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission_click));
                binding.tvManageable.setTextColor(getResources().getColor(R.color.color_027AFF));
                break;
            case "editor":
                binding.ivEditable.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission_click));
                binding.tvEditable.setTextColor(getResources().getColor(R.color.color_027AFF));
                break;
            case "reader":
                binding.ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission_click));
                binding.tvCheck.setTextColor(getResources().getColor(R.color.color_027AFF));
                break;
        }
        // All three rows share onClick, which tells them apart by view id.
        binding.lltCheck.setOnClickListener(this);
        binding.lltEditable.setOnClickListener(this);
        binding.lltManageable.setOnClickListener(this);
    }

    /**
     * Returns all three rows to the grey default icon and colour, so only one row stays
     * highlighted after a tap.
     */
    private void refreshView() {
        binding.ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission));
        binding.tvCheck.setTextColor(getResources().getColor(R.color.color_666666));
        binding.ivEditable.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission));
        binding.tvEditable.setTextColor(getResources().getColor(R.color.color_666666));
        binding.ivManageable.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission));
        binding.tvManageable.setTextColor(getResources().getColor(R.color.color_666666));
    }

    @Override
    public void onClick(View v) {
        // The reset runs first, so the highlight set in onViewCreated is cleared before the new
        // one is drawn.
        refreshView();
        switch (v.getId()) {
            // The row maps to its level: check gives "reader", editable gives "editor", manageable
            // gives "admin". With no listener, the row is still highlighted and the sheet still
            // closes.
            case R.id.llt_check:
                binding.ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission_click));
                binding.tvCheck.setTextColor(getResources().getColor(R.color.color_027AFF));
                if (mOnDialogListener != null) {
                    mOnDialogListener.onDialogClick("reader");
                }
                dismiss();
                break;
            case R.id.llt_editable:
                binding.ivEditable.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission_click));
                binding.tvEditable.setTextColor(getResources().getColor(R.color.color_027AFF));
                if (mOnDialogListener != null) {
                    mOnDialogListener.onDialogClick("editor");
                }
                dismiss();
                break;
            case R.id.llt_manageable:
                binding.ivManageable.setImageDrawable(getResources().getDrawable(R.drawable.ic_role_permission_click));
                binding.tvManageable.setTextColor(getResources().getColor(R.color.color_027AFF));
                if (mOnDialogListener != null) {
                    mOnDialogListener.onDialogClick("admin");
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the chosen level as "reader", "editor" or "admin", the same strings the role
     * argument uses.
     */
    public interface OnDialogListener {

        void onDialogClick(String permissions);

    }

}
