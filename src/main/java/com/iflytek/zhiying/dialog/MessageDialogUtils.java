/*
 * Builds and shows modal dialogs through CustomDialog. Three variants share dialog_layout, which
 * has a title, a message, an optional negative button and a positive button. Two more dialogs
 * cover an upload-parsing prompt and a role-name editor. Each method inflates its layout,
 * configures the views from its arguments, shows the dialog as non-cancelable and wires the
 * buttons so a click dismisses first and then calls the listener if one was given. Every method
 * casts the passed Activity to AppCompatActivity, so callers must pass one.
 */
package com.iflytek.zhiying.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.DensityUtil;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageDialogUtils {

    /**
     * Styling codes passed as the color argument. Because 1 and 2 share values with BLUE and RED,
     * they pick the positive-button color. 3 centers the message, and any other value, such as 4,
     * left-aligns it.
     */
    public static final int BUTTOM_BLUE_COLOR = 1;//底部字体设置蓝色
    public static final int BUTTOM_RED_COLOR = 2;//底部字体设置红色
    public static final int BUTTOM_OTHER = 3;//内容居中
    public static final int BUTTOM_MSG_LEFT = 4;//内容居左

    /**
     * Type codes for showUploadFile: UPLOAD_PDF_FILE selects the PDF preference, and every other
     * value selects the other-file preference.
     */
    public static final int UPLOAD_PDF_FILE = 1;
    public static final int UPLOAD_OTHER_FILE = 2;

    /**
     * 公共提示 按钮颜色 蓝色
     */
    public static final int BLUE = 1;
    /**
     * Positive-button red. BLUE and RED leave the message gravity as the layout sets it, because
     * the color checks form one if-else chain.
     */
    public static final int RED = 2;

    /**
     * 创建一个 提示框
     */
    public static void showLayout(final Activity mContext, String title, String msg, String negative, String positive, int color, final OnMessageDialogListener listener) {
        // Shows the dialog without returning it. An empty title hides the title and enlarges the
        // message to 15sp with a 20dp top gap, while a title shrinks the message to 13sp under a
        // 5dp gap. The cancel button only dismisses, so the listener hears only the positive
        // button.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null);
        final TextView tvTitle = view.findViewById(R.id.txt_dialog_title);
        final TextView tvContent = view.findViewById(R.id.txt_dialog_tip);
        final TextView mCancelButton = view.findViewById(R.id.btn_selectNegative);
        final TextView mConfirmButton = view.findViewById(R.id.btn_selectPositive);
        ImageView splitVertical = view.findViewById(R.id.split_vertical2);
        if (!StringUtils.isEmpty(title)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 5);
            tvContent.setLayoutParams(layoutParams);

            tvTitle.setVisibility(View.VISIBLE);
            tvContent.setTextSize(13);
            tvTitle.setText(title);
            // With a title but no message, the title gets a 12dp bottom margin because the message
            // below it is hidden; with a message that margin is zeroed.
            if (StringUtils.isEmpty(msg)) {
                LinearLayout.LayoutParams mTitleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                mTitleParams.bottomMargin = DensityUtil.dip2px(mContext, 12);
                tvTitle.setLayoutParams(mTitleParams);
            } else {
                LinearLayout.LayoutParams mTitleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                mTitleParams.bottomMargin = 0;
                tvTitle.setLayoutParams(mTitleParams);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 20);
            tvContent.setLayoutParams(layoutParams);
            tvContent.setTextSize(15);
            tvTitle.setVisibility(View.GONE);
        }
        // An empty negative label hides both the cancel button and its divider, leaving a single
        // positive button. A label equal to the neglect string is drawn blue instead of the
        // layout's default color.
        if (!StringUtils.isEmpty(negative)) {
            splitVertical.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setText(negative);
            if (negative.equals(mContext.getResources().getString(R.string.neglect))) {
                mCancelButton.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
            }
        } else {
            splitVertical.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        }
        // One chain serves two purposes: BLUE or RED only recolor the positive button,
        // BUTTOM_OTHER centers the message, and anything else, e.g. BUTTOM_MSG_LEFT (4), aligns it
        // left.
        if (color == BLUE) {
            mConfirmButton.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
        } else if (color == RED) {
            mConfirmButton.setTextColor(mContext.getResources().getColor(R.color.color_FF4F5C));
        } else if (color == BUTTOM_OTHER) {
            tvContent.setGravity(Gravity.CENTER);
        } else {
            tvContent.setGravity(Gravity.LEFT);
        }
        if (!StringUtils.isEmpty(msg)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(msg);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        mConfirmButton.setText(positive);
        // The cast throws ClassCastException if mContext is not an AppCompatActivity.
        // setCancelable(false) leaves closing to the buttons.
        final CustomDialog customDialog = CustomDialog.show((AppCompatActivity) mContext, view);
        customDialog.setCancelable(false);
        // 设置点击取消按钮的监听事件
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
            }
        });
        // 设置点击确定按钮的监听事件
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismisses before notifying, so a listener that opens another dialog does so
                // after this one is closing.
                customDialog.doDismiss();
                if (listener != null)
                    listener.onMessageDialogClick();
            }
        });

    }

    /**
     * Uses the same layout and styling as showLayout, but returns the dialog so callers can
     * dismiss it themselves. Unlike showLayout, it never hides the message view or adjusts the
     * title's bottom margin. msg is set as given, so an empty message leaves an empty view in
     * place.
     */
    public static CustomDialog showCustomLayout(final Activity mContext, String title, String msg, String negative, String positive, int color, final OnMessageDialogListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null);
        final TextView tvTitle = view.findViewById(R.id.txt_dialog_title);
        final TextView tvContent = view.findViewById(R.id.txt_dialog_tip);
        final TextView mCancelButton = view.findViewById(R.id.btn_selectNegative);
        final TextView mConfirmButton = view.findViewById(R.id.btn_selectPositive);
        ImageView splitVertical = view.findViewById(R.id.split_vertical2);
        if (!StringUtils.isEmpty(title)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 5);
            tvContent.setLayoutParams(layoutParams);

            tvTitle.setVisibility(View.VISIBLE);
            tvContent.setTextSize(13);
            tvTitle.setText(title);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 20);
            tvContent.setLayoutParams(layoutParams);
            tvContent.setTextSize(15);

            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(negative)) {
            splitVertical.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setText(negative);
            if (negative.equals(mContext.getResources().getString(R.string.neglect))) {
                mCancelButton.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
            }
        } else {
            splitVertical.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        }
        if (color == BLUE) {
            mConfirmButton.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
        } else if (color == RED) {
            mConfirmButton.setTextColor(mContext.getResources().getColor(R.color.color_FF4F5C));
        } else if (color == BUTTOM_OTHER) {
            tvContent.setGravity(Gravity.CENTER);
        } else {
            tvContent.setGravity(Gravity.LEFT);
        }
        tvContent.setText(msg);
        mConfirmButton.setText(positive);
        final CustomDialog customDialog = CustomDialog.show((AppCompatActivity) mContext, view);
        customDialog.setCancelable(false);
        // 设置点击取消按钮的监听事件
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
            }
        });
        // 设置点击确定按钮的监听事件
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
                if (listener != null)
                    listener.onMessageDialogClick();
            }
        });
        // The returned dialog is already showing, and its buttons still dismiss it on click.
        return customDialog;
    }

    /**
     * 文件解析提示
     */
    public static void showUploadFile(final Activity mContext, final int type, String msg, final OnUploadFileDialogListener listener) {
        // Shows the file-parsing prompt; an empty msg keeps the layout's default text. Confirm
        // dismisses and then calls the listener, while cancel only dismisses.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_upload_file, null);
        final CheckBox mBox = view.findViewById(R.id.cb_upload_file);
        final TextView mMsg = view.findViewById(R.id.tv_upload_file_msg);
        final TextView mCancelButton = view.findViewById(R.id.btn_selectNegative);
        final TextView mConfirmButton = view.findViewById(R.id.btn_selectPositive);
        if (!StringUtils.isEmpty(msg)) {
            mMsg.setText(msg);
        }
        final CustomDialog customDialog = CustomDialog.show((AppCompatActivity) mContext, view);
        customDialog.setCancelable(false);
        //开始解析
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
                if (listener != null)
                    listener.onUploadFileDialogClick();
            }
        });
        // 取消，关闭dialog
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
            }
        });

        // The checkbox writes its state to preferences on every toggle, immediately and regardless
        // of which button is pressed later. Type UPLOAD_PDF_FILE stores to the PDF flag and every
        // other type to the other-file flag; ticking stores true and unticking stores false.
        mBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (type == UPLOAD_PDF_FILE) {
                    if (isChecked) {
                        MyApplication.mPreferenceProvider.setShowUploadDialog(true);
                    } else {
                        MyApplication.mPreferenceProvider.setShowUploadDialog(false);
                    }
                } else {
                    if (isChecked) {
                        MyApplication.mPreferenceProvider.setOrtherShowUploadDialog(true);
                    } else {
                        MyApplication.mPreferenceProvider.setOrtherShowUploadDialog(false);
                    }
                }
            }
        });
    }

    /**
     * 编辑角色名称
     */
    public static void showUpdateRoleName(final Activity activity, final String mRoleName, final DocumentBean mDocumentBean, final OnUpdateRoleNameListener listener) {
        // Edits a speaker role's display name, prefilled from the document's role-name map and
        // reported to the listener as the original key plus the new name.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_role_name, null);
        final TextView mCancelButton = view.findViewById(R.id.btn_selectNegative);
        final TextView mConfirmButton = view.findViewById(R.id.btn_selectPositive);
        final EditText edtRoleName = view.findViewById(R.id.edt_role_name);
        ImageView clear = view.findViewById(R.id.iv_clear);
        // Strips every character except ASCII letters, digits and CJK ideographs U+4E00 to U+9FA5
        // from each inserted chunk, then trims it; e.g. pasting ' ab-1 ' inserts 'ab1'. Returning
        // a string always replaces the insertion, so a chunk made only of symbols inserts nothing.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[^a-zA-Z0-9\u4E00-\u9FA5]";//只允许字母数字和汉字，其他过滤掉
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                return matcher.replaceAll("").trim();
            }
        };
        // Filters run in array order, so the 15-character length limit cuts the raw chunk first
        // and the character filter may then shorten it further.
        edtRoleName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(15), inputFilter}
        );
        // roleNames is parsed as a JSON object mapping each original role name to its renamed
        // value. If the document, its metadata or the map holder is missing, the parsed map is
        // empty, or it has no non-empty entry for mRoleName, the original name is shown. Example:
        // roleNames {'speaker1':'host'} with mRoleName speaker1 prefills host.
        if (null != mDocumentBean && null != mDocumentBean.getMetadata() && null != mDocumentBean.getMetadata().getDocSpeakerRoleMap()) {
            HashMap<String, String> mRole = JSON.parseObject(mDocumentBean.getMetadata().getDocSpeakerRoleMap().getRoleNames(), HashMap.class);
            if (null == mRole || mRole.isEmpty()) {
                edtRoleName.setText(mRoleName);
            } else {
                String newName = mRole.get(mRoleName);
                if (!StringUtils.isEmpty(newName)) {
                    edtRoleName.setText(newName);
                } else {
                    edtRoleName.setText(mRoleName);
                }
            }
        } else {
            edtRoleName.setText(mRoleName);
        }

        final CustomDialog customDialog = CustomDialog.show((AppCompatActivity) activity, view);
        customDialog.setCancelable(false);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtRoleName.setText("");
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
            }
        });
        // 设置点击确定按钮的监听事件
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When NetWorkUtils.checkNetWord reports no network, the click returns before
                // dismissing, so the dialog stays open with the typed name.
                if (!NetWorkUtils.checkNetWord(activity))
                    return;
                customDialog.doDismiss();
                if (null != listener) {
                    String newName = edtRoleName.getText().toString().trim();
                    // An empty or whitespace-only name still closes the dialog but skips the
                    // listener, so no rename is reported.
                    if (!StringUtils.isEmpty(newName)) {
                        listener.OnUpdateRoleName(mRoleName, newName);
                    }
                }
            }
        });
    }

    /**
     * Works like showLayout, including hiding an empty message, but the cancel button also reports
     * through onMessageDialogCancelClick so callers can react to both choices.
     */
    public static void showTwoLayout(final Activity mContext, String title, String msg, String negative, String positive, int color, final OnMessageDialogTwoListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null);
        final TextView tvTitle = view.findViewById(R.id.txt_dialog_title);
        final TextView tvContent = view.findViewById(R.id.txt_dialog_tip);
        final TextView mCancelButton = view.findViewById(R.id.btn_selectNegative);
        final TextView mConfirmButton = view.findViewById(R.id.btn_selectPositive);
        ImageView splitVertical = view.findViewById(R.id.split_vertical2);
        if (!StringUtils.isEmpty(title)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 5);
            tvContent.setLayoutParams(layoutParams);

            tvTitle.setVisibility(View.VISIBLE);
            tvContent.setTextSize(13);
            tvTitle.setText(title);
            if (StringUtils.isEmpty(msg)) {
                LinearLayout.LayoutParams mTitleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                mTitleParams.bottomMargin = DensityUtil.dip2px(mContext, 12);
                tvTitle.setLayoutParams(mTitleParams);
            } else {
                LinearLayout.LayoutParams mTitleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                mTitleParams.bottomMargin = 0;
                tvTitle.setLayoutParams(mTitleParams);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 20);
            tvContent.setLayoutParams(layoutParams);
            tvContent.setTextSize(15);

            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(negative)) {
            splitVertical.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setText(negative);
            if (negative.equals(mContext.getResources().getString(R.string.neglect))) {
                mCancelButton.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
            }
        } else {
            splitVertical.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        }
        if (color == BLUE) {
            mConfirmButton.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
        } else if (color == RED) {
            mConfirmButton.setTextColor(mContext.getResources().getColor(R.color.color_FF4F5C));
        } else if (color == BUTTOM_OTHER) {
            tvContent.setGravity(Gravity.CENTER);
        } else {
            tvContent.setGravity(Gravity.LEFT);
        }
        if (!StringUtils.isEmpty(msg)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(msg);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        mConfirmButton.setText(positive);
        final CustomDialog customDialog = CustomDialog.show((AppCompatActivity) mContext, view);
        customDialog.setCancelable(false);
        // 设置点击取消按钮的监听事件
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
                if (listener != null)
                    listener.onMessageDialogCancelClick();
            }
        });
        // 设置点击确定按钮的监听事件
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customDialog.doDismiss();
                if (listener != null)
                    listener.onMessageDialogClick();
            }
        });

    }


    /**
     * Notified only when the positive button is pressed.
     */
    public interface OnMessageDialogListener {
        void onMessageDialogClick();
    }

    public interface OnMessageDialogTwoListener {
        void onMessageDialogClick();//确定

        void onMessageDialogCancelClick();//取消
    }

    /**
     * oldName is the role key passed to showUpdateRoleName, not the prefilled display name;
     * newName is trimmed and non-empty.
     */
    public interface OnUpdateRoleNameListener {
        void OnUpdateRoleName(String oldName, String newName);
    }

    /**
     * Called after the upload prompt is dismissed by its confirm button.
     */
    public interface OnUploadFileDialogListener {
        void onUploadFileDialogClick();
    }

}
