/*
 * Typed digits go into a number-only edit text whose length filter caps them at MAX. After every
 * change, the watcher copies character i into cell i and blanks the remaining cells, then reports
 * the new length to the listener. Tapping anywhere on the layout focuses the edit text and asks
 * the input method, 200 ms later, to show the keyboard. clearInput and getEditContent act on the
 * same edit text, so the display cells always mirror its text.
 */
package com.iflytek.zhiying.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.iflytek.zhiying.databinding.ViewCustomInputBinding;

/**
 * 投屏码输入框：隐藏的 MyEditText 接收输入，MAX 个 CustomTextView 逐位显示数字
 */
public class CustomInputView extends RelativeLayout {

    /**
     * The length filter and the six cells in mTextViews both depend on this value, so the two stay
     * in step only while it is 6.
     */
    public static final int MAX = 6;

    private final ViewCustomInputBinding binding;
    private final CustomTextView[] mTextViews;
    private InputCompleteListener mInputCompleteListener;

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewCustomInputBinding.inflate(LayoutInflater.from(context), this, true);
        // Array order is display order: tv0 shows the first typed character and tv5 the sixth.
        mTextViews = new CustomTextView[]{binding.tv0, binding.tv1, binding.tv2, binding.tv3, binding.tv4, binding.tv5};
        binding.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer input, including pasted text, is cut to MAX characters, so the watcher never sees
        // a length above 6.
        binding.editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        binding.editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, text "385" sets the cells to "3", "8", "5", "", "", "".
                for (int i = 0; i < mTextViews.length; i++) {
                    mTextViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mInputCompleteListener != null) {
                    // Runs on every change, deletions and clearInput included, so a listener can
                    // see 6 and then 5 when the last digit is removed.
                    mInputCompleteListener.inputComplete(s.length());
                }
            }
        });
        setOnClickListener(v -> requestInputFocus());
    }

    /**
     * 回调当前已输入位数，等于 MAX 时输入完成
     */
    public interface InputCompleteListener {
        void inputComplete(int length);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public void requestInputFocus() {
        binding.editTextView.requestFocus();
        showSoftInput();
    }

    public void showSoftInput() {
        // The keyboard request runs 200 ms later on the edit text's message queue, and it is
        // skipped if no InputMethodManager is available.
        binding.editTextView.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.editTextView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public void clearInput() {
        // Setting empty text runs the watcher, which blanks all six cells and reports a length of
        // 0.
        binding.editTextView.setText("");
    }

    public String getEditContent() {
        // Returns "" rather than null when the edit text has no Editable.
        return binding.editTextView.getText() == null ? "" : binding.editTextView.getText().toString();
    }
}
