/*
 * Shows a non-cancelable rename dialog that pre-fills the current name, preselects the editable
 * part and reports the file id and new name to a listener. Builder.build stores the id, name and
 * type in the arguments bundle, onCreate reads them back, and onViewCreated prepares the text
 * field and wires both buttons. For the type equal to FILE_TYPE, the name is split at dots to find
 * an extension. That extension drives trimming to 50 characters, the initial selection, and a
 * confirmation prompt when the user changes it. The keyboard request is posted after a 500 ms
 * delay.
 */
package com.iflytek.zhiying.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogUpdateFileNameBinding;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.SoftInputUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;

/**
 * 重命名弹框
 */

public class UpdateFileNameDialogFragment extends AppCompatDialogFragment {
    private FragDialogUpdateFileNameBinding binding;
    /**
     * 所需操作文件的类型
     * 带后缀名的文件类型
     */
    public static final int FILE_TYPE = 2;

    private String mFileId;
    private String mFileName;
    private int mFileType;
    /**
     * Extension of the current name, without the dot. It is null when the name has none or when
     * trimming dropped it. It is set in onViewCreated and compared on submit.
     */
    private String mSuffix = null;

    private OnDialogListener mOnDialogListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        mFileId = getArguments().getString("fileId");
        mFileName = getArguments().getString("fileName");
        mFileType = getArguments().getInt("fileType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogUpdateFileNameBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        if(mFileType == FILE_TYPE) {//文件类型
            // The extension is the text after the last dot. "a.b.docx" splits into three parts and
            // gives "docx". A name with no dot gives one part and leaves mSuffix null. Because
            // split drops trailing empty strings, "name." also yields no extension.
            String[] nameArray = mFileName.split("\\.");//获取文件后缀名
            if(nameArray != null && nameArray.length > 1) {
                mSuffix = nameArray[nameArray.length - 1];
            }
            // Names over 50 characters are cut while keeping the extension. For a 60-character
            // name ending in ".docx", the code keeps the first 50 - 4 - 1 = 45 characters and
            // appends ".docx", giving exactly 50. An extension of 50 or more characters is
            // dropped, and the name is simply cut to 50.
            if(mFileName.length() > 50) {//默认保留50字符
                if(!StringUtils.isEmpty(mSuffix) && mSuffix.length() < 50) {
                    mFileName = mFileName.substring(0, 50 - mSuffix.length() - 1) + "." + mSuffix;
                }else {
                    mFileName = mFileName.substring(0, 50);
                    mSuffix = null;
                }
            }
            binding.edtDialogNewName.setText(mFileName);
            if(!StringUtils.isEmpty(mSuffix)) {
                // Selects only the base name. For "report.docx" (11 characters) the range ends at
                // 11 - 4 - 1 = 6, so typing replaces "report" and keeps ".docx".
                binding.edtDialogNewName.setSelection(0, mFileName.length() - mSuffix.length() - 1);//需要-1，选中不包含“.”及后缀名
            }else {
                binding.edtDialogNewName.setSelectAllOnFocus(true);//文件名无后缀名默认全选
            }
        }else{//其他类型
            binding.edtDialogNewName.setText(mFileName);
            binding.edtDialogNewName.setSelectAllOnFocus(true);
        }
        binding.edtDialogNewName.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showKeyboard(binding.edtDialogNewName);
            }
        }, 500);
        binding.btnSelectNegative.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnSelectPositive.setOnClickListener(new View.OnClickListener() {//提交
            @Override
            public void onClick(View v) {
                // Nothing happens unless a listener is set and NetWorkUtils.checkNetWord passes.
                // Because of short-circuit evaluation, the network check runs only when a listener
                // exists.
                if(mOnDialogListener != null && NetWorkUtils.checkNetWord(getActivity())) {
                    String fileName = binding.edtDialogNewName.getText().toString().trim();
                    if(!StringUtils.isEmpty(fileName)) {
                        // Compared against mFileName after any trimming above, so leaving a
                        // trimmed name untouched counts as the same name and shows the
                        // file_name_already_exists message.
                        if(!fileName.equals(mFileName)) {
                            if(mFileType == FILE_TYPE) {//比较后缀名是否相同
                                // A new name without dots yields its whole text as the extension,
                                // so "report" against an original "docx" counts as a change. A
                                // name made only of dots splits to an empty array, and the click
                                // returns without doing anything.
                                String[] nameArray = fileName.split("\\.");//获取文件后缀名
                                if(nameArray != null && nameArray.length > 0) {
                                    String fileSuffix = nameArray[nameArray.length - 1];
                                    // The prompt appears only when the original name had an
                                    // extension. This dialog stays open unless the user confirms,
                                    // and confirming calls the listener and then dismisses it.
                                    if(!StringUtils.isEmpty(fileSuffix) && !StringUtils.isEmpty(mSuffix) && !fileSuffix.equals(mSuffix)) {//修改过后缀名，弹框提醒
                                        MessageDialogUtils.showLayout(getActivity()
                                                , getActivity().getResources().getString(R.string.changing_the_file_type)
                                                , getActivity().getResources().getString(R.string.changing_the_file_type_msg)
                                                , getActivity().getResources().getString(R.string.cancel)
                                                , getActivity().getResources().getString(R.string.btn_continue)
                                                , 1, new MessageDialogUtils.OnMessageDialogListener() {
                                                    @Override
                                                    public void onMessageDialogClick() {
                                                        mOnDialogListener.OnDialogClick(mFileId, fileName);
                                                        dismiss();
                                                    }
                                                });
                                        return;
                                    }
                                }else {
                                    return;
                                }
                            }
                            // Reached for non-file types, or when the extension is unchanged, or
                            // when the original name had none.
                            mOnDialogListener.OnDialogClick(mFileId, fileName);
                            dismiss();
                        }else {
                            ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.file_name_already_exists));
                        }
                    }else {
                        ToastUtils.show(getContext(), getContext().getResources().getString(R.string.rechristen_no_null));
                    }
                }
            }
        });
    }

    public static class Builder {
        private OnDialogListener mOnDialogListener;
        private String fileId;
        private String fileName;
        private int mFileType;

        public Builder setFileType(int fileType){
            this.mFileType = fileType;
            return this;
        }

        public Builder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener onDialogListener) {
            mOnDialogListener = onDialogListener;
            return this;
        }

        /**
         * Stores id, name and type in the arguments bundle for onCreate; the listener is assigned
         * directly to the new instance instead.
         */
        public UpdateFileNameDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("fileId", this.fileId);
            bundle.putString("fileName", this.fileName);
            bundle.putInt("fileType", this.mFileType);
            UpdateFileNameDialogFragment updateFileNameDialogFragment = new UpdateFileNameDialogFragment();
            updateFileNameDialogFragment.setArguments(bundle);
            updateFileNameDialogFragment.mOnDialogListener = mOnDialogListener;
            return updateFileNameDialogFragment;
        }
    }

    public interface OnDialogListener{
        void OnDialogClick(String fileId, String fileName);
    }
}
