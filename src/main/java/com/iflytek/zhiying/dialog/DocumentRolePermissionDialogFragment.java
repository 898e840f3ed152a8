/*
 * Shows a bottom sheet for choosing a collaborator's permission on a document, or for removing or
 * leaving the collaboration, and reports the choice to a listener. Builder packs the current role,
 * whether the sheet concerns the user or someone else, and the add and invite flags into the
 * arguments. onCreate reads them back, and onViewCreated shows the permission rows and the removal
 * row that the role allows. onClick dismisses the sheet, checks the network and forwards a result
 * code, an action word and a role. Choosing the role the collaborator already holds sends nothing.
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
import com.iflytek.zhiying.databinding.FragDocumentRolePermissionBinding;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ToastUtils;

public class DocumentRolePermissionDialogFragment extends BottomSheetDialogFragment  implements View.OnClickListener {

    private static final String TAG = DocumentRolePermissionDialogFragment.class.getSimpleName();

    //自己
    public static final int DOCUMENT_ROLE_ONESELF = 0;
    //他人
    public static final int  DOCUMENT_ROLE_ELSE = 1;
    //添加
    public static final int  DOCUMENT_ROLE_ADD = 0;
    //移除
    public static final int  DOCUMENT_ROLE_REMOVE = 2;
    //离开
    public static final int  DOCUMENT_ROLE_EXIT = 1;
    private FragDocumentRolePermissionBinding binding;
    /**
     * The role the collaborator currently holds; it decides which rows are shown and is the role
     * reported when removing.
     */
    private String mRole;
    /**
     * DOCUMENT_ROLE_ONESELF (0) or DOCUMENT_ROLE_ELSE (1); it stays 0 when Builder.setType is not
     * called.
     */
    private int mType;
    /**
     * True makes permission callbacks send "add", false "update"; together with mIsInvite it also
     * decides whether removal is offered.
     */
    private boolean mIsAdd;
    private OnDialogListener mOnDialogListener;
    /**
     * Read only in the admin-on-others and owner branches, where true together with mIsAdd hides
     * removal.
     */
    private boolean mIsInvite;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the dialog so the no-title BottomDialog theme
        // is applied to it.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt and getBoolean give 0 and false for missing keys; a missing role gives null,
        // which falls to the final else branch in onViewCreated.
        mType = getArguments().getInt("type");
        mRole = getArguments().getString("role");
        mIsAdd = getArguments().getBoolean("isAdd");
        mIsInvite = getArguments().getBoolean("isInvite");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDocumentRolePermissionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //按角色显示可选权限
        if("reader".equals(mRole)){
            binding.tvManageable.setVisibility(View.GONE);
            binding.viewManageable.setVisibility(View.GONE);
            binding.tvEditable.setVisibility(View.GONE);
            binding.viewEditable.setVisibility(View.GONE);
            binding.tvViewOnly.setVisibility(View.VISIBLE);
            binding.viewOnly.setVisibility(View.VISIBLE);
            binding.tvRemoveTheCollaboration.setText(getActivity().getResources().getString(R.string.exit_the_collaboration));
            binding.tvRemoveTheCollaboration.setTextColor(getActivity().getResources().getColor(R.color.color_027AFF));
        }else if("editor".equals(mRole)){
            binding.tvManageable.setVisibility(View.GONE);
            binding.viewManageable.setVisibility(View.GONE);
            binding.tvEditable.setVisibility(View.VISIBLE);
            binding.viewEditable.setVisibility(View.VISIBLE);
            binding.tvViewOnly.setVisibility(View.GONE);
            binding.viewOnly.setVisibility(View.GONE);
            binding.tvRemoveTheCollaboration.setText(getActivity().getResources().getString(R.string.exit_the_collaboration));
            binding.tvRemoveTheCollaboration.setTextColor(getActivity().getResources().getColor(R.color.color_027AFF));
        }else if("admin".equals(mRole)){
            //自己
            if(mType == DOCUMENT_ROLE_ONESELF){
                binding.tvManageable.setVisibility(View.VISIBLE);
                binding.viewManageable.setVisibility(View.VISIBLE);
                binding.tvEditable.setVisibility(View.GONE);
                binding.viewEditable.setVisibility(View.GONE);
                binding.tvViewOnly.setVisibility(View.GONE);
                binding.viewOnly.setVisibility(View.GONE);
                binding.tvRemoveTheCollaboration.setText(getActivity().getResources().getString(R.string.exit_the_collaboration));
                binding.tvRemoveTheCollaboration.setTextColor(getActivity().getResources().getColor(R.color.color_027AFF));
            }else{
                //他人
                binding.tvManageable.setVisibility(View.GONE);
                binding.viewManageable.setVisibility(View.GONE);
                binding.tvEditable.setVisibility(View.VISIBLE);
                binding.viewEditable.setVisibility(View.VISIBLE);
                binding.tvViewOnly.setVisibility(View.VISIBLE);
                binding.viewOnly.setVisibility(View.VISIBLE);
                // When an admin manages someone else, the bottom row becomes a red remove entry.
                binding.tvRemoveTheCollaboration.setText(getActivity().getResources().getString(R.string.remove_the_collaboration));
                binding.tvRemoveTheCollaboration.setTextColor(getActivity().getResources().getColor(R.color.color_FF4F5C));
                // Removal is hidden only when both flags are true. For example, invite false shows
                // it; invite true with add false shows it; invite true with add true hides it.
                if(!mIsInvite){
                    binding.tvRemoveTheCollaboration.setVisibility(View.VISIBLE);
                }else{
                    if(!mIsAdd){
                        binding.tvRemoveTheCollaboration.setVisibility(View.VISIBLE);
                    }else{
                        binding.tvRemoveTheCollaboration.setVisibility(View.GONE);;
                    }
                }

            }
        }else if("owner".equals(mRole)){
            // The owner sees all three permission rows, with the same removal rule as an admin
            // managing others.
            binding.tvManageable.setVisibility(View.VISIBLE);
            binding.viewManageable.setVisibility(View.VISIBLE);
            binding.tvEditable.setVisibility(View.VISIBLE);
            binding.viewEditable.setVisibility(View.VISIBLE);
            binding.tvViewOnly.setVisibility(View.VISIBLE);
            binding.viewOnly.setVisibility(View.VISIBLE);
            binding.tvRemoveTheCollaboration.setText(getActivity().getResources().getString(R.string.remove_the_collaboration));
            binding.tvRemoveTheCollaboration.setTextColor(getActivity().getResources().getColor(R.color.color_FF4F5C));
            if(!mIsInvite){
                binding.tvRemoveTheCollaboration.setVisibility(View.VISIBLE);
            }else{
                if(!mIsAdd){
                    binding.tvRemoveTheCollaboration.setVisibility(View.VISIBLE);
                }else{
                    binding.tvRemoveTheCollaboration.setVisibility(View.GONE);;
                }
            }
        }else{
            // Any other role, null included, offers all three permissions and hides removal.
            binding.tvManageable.setVisibility(View.VISIBLE);
            binding.viewManageable.setVisibility(View.VISIBLE);
            binding.tvEditable.setVisibility(View.VISIBLE);
            binding.viewEditable.setVisibility(View.VISIBLE);
            binding.tvViewOnly.setVisibility(View.VISIBLE);
            binding.viewOnly.setVisibility(View.VISIBLE);
            binding.tvRemoveTheCollaboration.setVisibility(View.GONE);
        }
        // Listeners are attached regardless of visibility; rows set to GONE cannot be tapped.
        binding.tvManageable.setOnClickListener(this);
        binding.tvEditable.setOnClickListener(this);
        binding.tvViewOnly.setOnClickListener(this);
        binding.tvRemoveTheCollaboration.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manageable:
                // Each branch dismisses first, then shows a toast and stops when NetWorkUtils
                // reports no network; here return and break both simply end onClick.
                dismiss();
                if (!NetWorkUtils.checkNetState(getActivity())) {
                    ToastUtils.show(getActivity(),getString(R.string.code_0000));
                    return;
                }
                // Picking the role already held sends nothing. Otherwise DOCUMENT_ROLE_ADD is sent
                // with "add" or "update" according to mIsAdd. For example, role "reader" with
                // mIsAdd false, tapping manageable, sends (0, "update", "admin").
                if(!"admin".equals(mRole)){
                    if (mOnDialogListener != null) {
                        if(mIsAdd){
                            mOnDialogListener.onDialogClick(DOCUMENT_ROLE_ADD,"add","admin");
                        }else{
                            mOnDialogListener.onDialogClick(DOCUMENT_ROLE_ADD,"update","admin");
                        }
                    }
                }
                break;
            case R.id.tv_editable:
                dismiss();
                if (!NetWorkUtils.checkNetState(getActivity())) {
                    ToastUtils.show(getActivity(),getString(R.string.code_0000));
                    return;
                }
                // Same pattern for editor: no callback when the collaborator is already an editor.
                if(!"editor".equals(mRole)){
                    if (mOnDialogListener != null) {
                        if(mIsAdd){
                            mOnDialogListener.onDialogClick(DOCUMENT_ROLE_ADD,"add","editor");
                        }else{
                            mOnDialogListener.onDialogClick(DOCUMENT_ROLE_ADD,"update","editor");
                        }
                    }
                }
                break;
            case R.id.tv_view_only:
                dismiss();
                if (!NetWorkUtils.checkNetState(getActivity())) {
                    ToastUtils.show(getActivity(),getString(R.string.code_0000));
                    return;
                }
                // Same pattern for reader: no callback when the collaborator is already a reader.
                if(!"reader".equals(mRole)){
                    if (mOnDialogListener != null) {
                        if(mIsAdd){
                            mOnDialogListener.onDialogClick(DOCUMENT_ROLE_ADD,"add","reader");
                        }else{
                            mOnDialogListener.onDialogClick(DOCUMENT_ROLE_ADD,"update","reader");
                        }
                    }
                }
                break;
            case R.id.tv_remove_the_collaboration:
                dismiss();
                if (!NetWorkUtils.checkNetState(getActivity())) {
                    ToastUtils.show(getActivity(),getString(R.string.code_0000));
                    return;
                }
                if (mOnDialogListener != null) {
                    // Leaving one's own entry sends DOCUMENT_ROLE_EXIT (1) and removing someone
                    // else sends DOCUMENT_ROLE_REMOVE (2), both with "del" and the currently held
                    // role. These result codes reuse the numbers of the type constants (EXIT and
                    // ELSE are both 1), so only where a number is used tells which meaning it has.
                    if (mType == DOCUMENT_ROLE_ONESELF) {
                        mOnDialogListener.onDialogClick(DOCUMENT_ROLE_EXIT, "del", mRole);
                    } else {
                        mOnDialogListener.onDialogClick(DOCUMENT_ROLE_REMOVE, "del", mRole);
                    }
                }
                break;
        }
    }

    /**
     * type is a result code (ADD, EXIT or REMOVE); state is "add", "update" or "del"; role is the
     * chosen role, or the held one for "del".
     */
    public interface OnDialogListener {
        void onDialogClick(int type,String state,String role);
    }

    /**
     * Only the listener bypasses the arguments bundle: it is set directly on the new fragment, so
     * only the instance built here has it.
     */
    public static class Builder{
        private String mRole;
        private int mType;
        private boolean mIsAdd;
        private boolean mIsInvite;
        private OnDialogListener mOnDialogListener;

        public Builder setInvite(boolean isInvite) {
            mIsInvite = isInvite;
            return this;
        }

        public Builder setAdd(boolean add) {
            mIsAdd = add;
            return this;
        }

        public Builder setRole(String role) {
            mRole = role;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener onDialogListener) {
            mOnDialogListener = onDialogListener;
            return this;
        }

        /**
         * Setters that were not called leave a null role, type 0 (oneself) and false flags in the
         * bundle.
         */
        public DocumentRolePermissionDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putInt("type", mType);
            bundle.putString("role", mRole);
            bundle.putBoolean("isAdd", mIsAdd);
            bundle.putBoolean("isInvite", mIsInvite);
            DocumentRolePermissionDialogFragment fragment = new DocumentRolePermissionDialogFragment();
            fragment.setArguments(bundle);
            fragment.mOnDialogListener = mOnDialogListener;
            return fragment;
        }
    }

}
