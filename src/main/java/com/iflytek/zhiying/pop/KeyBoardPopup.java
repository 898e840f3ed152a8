/*
 * Builds and drives a formatting toolbar popup that sits above the soft keyboard of a web-view
 * editor. Showing the popup inflates the toolbar layout, wires its tab, undo and redo buttons, and
 * fills three sub-panels whose controls turn taps into setFormat calls on the current
 * CustomWebView. Four public flags record which tab is active. A tab tap first hides every panel
 * through resetView, then showToobarLayout toggles the chosen tab, after an 80 ms
 * Timer-and-Handler delay if the keyboard flag is set. When a toggle leaves all four flags false,
 * the popup is dismissed, and a registered listener is told about keyboard-hide and insert taps.
 */
package com.iflytek.zhiying.pop;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.databinding.LayoutCompileToolbarBinding;
import com.iflytek.zhiying.ui.document.adapter.RowledgeAdapter;
import com.iflytek.zhiying.ui.document.adapter.TextAttributeToolbarAdapter;
import com.iflytek.zhiying.ui.document.adapter.TextColorOrBackgroundToolbarAdapter;
import com.iflytek.zhiying.ui.document.adapter.TextSizeToolbarAdapter;
import com.iflytek.zhiying.ui.document.bean.TextAttributeToolbarBean;
import com.iflytek.zhiying.ui.document.bean.TextColorOrBackgroundBean;
import com.iflytek.zhiying.ui.document.widget.CustomWebView;
import com.iflytek.zhiying.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardPopup {

    /**
     * Current popup; set by showKeyboardTopPopupWindow and set back to null by closePopupWindow,
     * so a later show builds a fresh window.
     */
    private PopupWindow mSoftKeyboardTopPopupWindow;

    /**
     * Shared instance handed out by getInstance; the public constructor can still create separate
     * instances that do not share it.
     */
    private static KeyBoardPopup mInstance;

    /**
     * Activity used to inflate the layout, read string resources and show or hide the soft
     * keyboard.
     */
    private Activity mContext;

    /**
     * Editor that receives every setFormat, undo and redo call; replaced on each
     * showKeyboardTopPopupWindow call, even when the popup is already showing.
     */
    private CustomWebView mWebView;

    private LayoutCompileToolbarBinding mPopBinding;

    private TextAttributeToolbarAdapter mToolbarAdapter;

    private TextSizeToolbarAdapter mSizeToolbarAdapter;

    private TextColorOrBackgroundToolbarAdapter mColorToolbarAdapter;

    private RowledgeAdapter mRowledgeAdapter;

    /**
     * Mutually exclusive tab flags: showToobarLayout sets the tapped one and clears the rest. The
     * keyboard flag starts true, so the first tab tap after construction goes through the delayed
     * timer path in startToobarTimer.
     */
    public boolean isKeyboardClick = true;
    public boolean isTextClick = false;
    public boolean isListClick = false;
    public boolean isInsertClick = false;

    public KeyBoardPopup(Activity context) {
        mContext = context;
    }

    public void setOnKeyBoardListener(OnKeyBoardListener onKeyBoardListener) {

        mOnKeyBoardListener = onKeyBoardListener;

    }

    /**
     * Double-checked lazy creation; only the Activity from the first call is kept, and later calls
     * return that instance whatever context they pass.
     */
    public static KeyBoardPopup getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (KeyBoardPopup.class) {
                if (mInstance == null) {
                    mInstance = new KeyBoardPopup(context);
                }
            }
        }
        return mInstance;
    }

    public PopupWindow getSoftKeyboardTopPopupWindow() {
        return mSoftKeyboardTopPopupWindow;
    }

    public LayoutCompileToolbarBinding getPopBinding() {
        return mPopBinding;
    }

    public void setKeyboardClick(boolean keyboardClick) {
        isKeyboardClick = keyboardClick;
    }

    public void setTextClick(boolean textClick) {
        isTextClick = textClick;
    }

    public void setListClick(boolean listClick) {
        isListClick = listClick;
    }

    public void setInsertClick(boolean insertClick) {
        isInsertClick = insertClick;
    }

    /**
     * x and y are offsets from the bottom edge of the window that holds view, because the popup is
     * shown with Gravity.BOTTOM. A second call while the popup is showing only swaps the web view
     * and keeps the existing toolbar.
     */
    public void showKeyboardTopPopupWindow(View view, CustomWebView customWebView, int x, int y) {
        mWebView = customWebView;
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            return;
        }
        // Each new show inflates a new content view and binding, so every listener below is
        // attached to fresh views; fields such as isClickBold are not reset here.
        View contentView = mContext.getLayoutInflater().inflate(R.layout.layout_compile_toolbar, null);
        mPopBinding = LayoutCompileToolbarBinding.bind(contentView);
        initTextToolbar();
        initListToolbar();
        initInsertToolbar();
        // Each tab first hides all panels and tells the listener onHideKeyBoard(false), then
        // passes its type to startToobarTimer: 0 for text, 1 for list, 3 for insert.
        mPopBinding.ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLayout();
                startToobarTimer(0);
            }
        });
        mPopBinding.ivList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLayout();
                startToobarTimer(1);
            }
        });
        mPopBinding.ivInsertMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLayout();
                startToobarTimer(3);
            }
        });
        // The keyboard button reports onHideKeyBoard(true) before the popup is dismissed and
        // dropped.
        mPopBinding.ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeyBoardListener != null) {
                    mOnKeyBoardListener.onHideKeyBoard(true);
                }
                closePopupWindow();
            }
        });
        mPopBinding.ivCompileAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.onHistoryRedo();
            }
        });
        mPopBinding.ivCompileRetreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.onHistoryUndo();
            }
        });
        // The constructor's focusable argument is true, but setFocusable(false) below overrides it
        // before the window is shown.
        mSoftKeyboardTopPopupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置弹窗外点击不会关闭
        mSoftKeyboardTopPopupWindow.setTouchable(true);
        // Taps outside the popup do not dismiss it; the popup closes only through closePopupWindow
        // or dismiss.
        mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
        // A non-focusable popup does not take focus away from the web view, so typing keeps going
        // to the editor while the toolbar is visible.
        mSoftKeyboardTopPopupWindow.setFocusable(false);
        // INPUT_METHOD_NEEDED lets the popup be laid out together with the input method, so it can
        // sit above the keyboard instead of behind it.
        mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mSoftKeyboardTopPopupWindow.showAtLocation(view, Gravity.BOTTOM, x, y);
    }

    /**
     * Moves a visible popup to new offsets while keeping its current width and height; does
     * nothing if no popup is showing.
     */
    public void updateKeyboardTopPopupWindow(int x, int y) {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.update(x, y, mSoftKeyboardTopPopupWindow.getWidth(), mSoftKeyboardTopPopupWindow.getHeight());
        }
    }

    /**
     * Unlike dismiss(), this closes the popup whatever the tab flags are and also clears the
     * reference, so the next show builds a new window.
     */
    public void closePopupWindow() {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            mSoftKeyboardTopPopupWindow = null;
        }
    }

    /**
     * Puts the four tab icons back to their unselected images and hides the three sub-panels. It
     * returns early before the first show, when no binding exists yet.
     */
    public void resetView() {
        if (mPopBinding == null) {
            return;
        }
        mPopBinding.ivKeyboard.setImageResource(R.drawable.ic_keyboard);
        mPopBinding.ivText.setImageResource(R.drawable.ic_text);
        mPopBinding.ivList.setImageResource(R.drawable.ic_list);
        mPopBinding.ivInsertMore.setImageResource(R.drawable.ic_insert_more);
        mPopBinding.toolbarText.toolbarText.setVisibility(View.GONE);
        mPopBinding.toolbarList.toolbarList.setVisibility(View.GONE);
        mPopBinding.toolbarInsert.toolbarInsert.setVisibility(View.GONE);
    }

    /**
     * Shared first step of every tab tap: notify the listener with false, then clear all tab
     * visuals so only the panel chosen next is shown.
     */
    private void updateLayout() {
        if (mOnKeyBoardListener != null) {
            mOnKeyBoardListener.onHideKeyBoard(false);
        }
        resetView();
    }

    /**
     * Timer and task behind the 80 ms delay in startToobarTimer; both are cancelled and cleared
     * once the delayed message is handled.
     */
    private Timer mToolbarTimer;
    private TimerTask mToolbarTimerTask;
    /**
     * The no-argument Handler is tied to the Looper of the thread that builds this object, so the
     * Timer thread's message is handled there. msg.what carries the tab type.
     */
    public Handler mToobarHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // The timer has already fired once, so it is cancelled to stop its background thread
            // before the panel is toggled.
            clearToobarTimer();

            showToobarLayout(msg.what);

        }

    };

    /**
     * The popup closes only when no tab is active, for example after a second tap on the open text
     * tab. Pending delayed tab messages are always dropped, so a toggle already applied cannot be
     * followed by a stale one.
     */
    public void dismiss() {

        if (!isKeyboardClick && !isTextClick && !isListClick && !isInsertClick) {

            mSoftKeyboardTopPopupWindow.dismiss();

        }

        mToobarHandler.removeCallbacksAndMessages(null);

    }


    /**
     * type follows the showToobarLayout cases: 0 text, 1 list, 2 keyboard, 3 insert.
     */
    public void startToobarTimer(int type) {

        // With the keyboard flag cleared, the panel is toggled at once; with it set, the toggle
        // waits 80 ms so the keyboard can begin hiding before the panel appears.
        if (!isKeyboardClick) {

            showToobarLayout(type);

        } else {

            // A new Timer is created per delayed tap; clearToobarTimer cancels it after its single
            // message has been handled.
            mToolbarTimer = new Timer();

            mToolbarTimerTask = new TimerTask() {

                @Override

                public void run() {

                    if (mToobarHandler != null) {

                        mToobarHandler.sendEmptyMessage(type);

                    }

                }

            };

            // One-shot run after 80 ms; the task only posts the type to mToobarHandler and touches
            // no views itself.
            mToolbarTimer.schedule(mToolbarTimerTask, 80);

        }

    }


    /**
     * Cancels the task before the timer so neither fires again, then clears both references so the
     * next delayed tap starts clean.
     */
    private void clearToobarTimer() {

        if (mToolbarTimerTask != null) {

            mToolbarTimerTask.cancel();

            mToolbarTimerTask = null;

        }

        if (mToolbarTimer != null) {

            mToolbarTimer.cancel();

            mToolbarTimer = null;

        }

    }


    /**
     * Toggles one tab. Because updateLayout has already hidden every panel, a tab that was active
     * only gets its plain icon back and its panel stays hidden. For example, text open and text
     * tapped again: isTextClick is true, the icon resets, the flag becomes false, every flag is
     * now false, and dismiss() closes the popup.
     */
    private void showToobarLayout(int type) {

        switch (type) {

            case 0:

                if (isTextClick) {
                    mPopBinding.ivText.setImageResource(R.drawable.ic_text);
                } else {
                    mPopBinding.ivText.setImageResource(R.drawable.ic_text_click);
                    mPopBinding.toolbarText.toolbarText.setVisibility(View.VISIBLE);
                }
                // Flipping the tapped flag and clearing the others keeps at most one tab marked as
                // active.
                isTextClick = !isTextClick;

                isKeyboardClick = false;

                isListClick = false;

                isInsertClick = false;

                // dismiss() runs after the flags are updated, so it sees the new state when
                // deciding whether to close the popup.
                dismiss();

                break;

            case 1:
                if (isListClick) {
                    mPopBinding.ivList.setImageResource(R.drawable.ic_list);
                } else {
                    mPopBinding.toolbarList.toolbarList.setVisibility(View.VISIBLE);
                    mPopBinding.ivList.setImageResource(R.drawable.ic_list_click);
                }

                isListClick = !isListClick;

                isKeyboardClick = false;

                isTextClick = false;

                isInsertClick = false;

                dismiss();

                break;

            // Type 2 toggles the system soft keyboard for the web view instead of a panel; like
            // the other types, it clears the three panel flags.
            case 2:
                if (isKeyboardClick) {
                    SoftInputUtils.hideInput(mContext);
                } else {
                    SoftInputUtils.showSystemKeyBord(mContext, mWebView);
                }

                isKeyboardClick = !isKeyboardClick;

                isTextClick = false;

                isListClick = false;

                isInsertClick = false;

                dismiss();

                break;

            // Type 3 follows the same rule for the insert panel: show it and highlight its icon
            // only if it was not already active.
            case 3:

                if (isInsertClick) {

                    mPopBinding.ivInsertMore.setImageResource(R.drawable.ic_insert_more);

                } else {

                    mPopBinding.toolbarInsert.toolbarInsert.setVisibility(View.VISIBLE);

                    mPopBinding.ivInsertMore.setImageResource(R.drawable.ic_insert_more_click);

                }

                isInsertClick = !isInsertClick;

                isKeyboardClick = false;

                isTextClick = false;

                isListClick = false;

                dismiss();

                break;

            default:

                break;

        }

    }

    /**
     * Sets up every control of the text panel: the four style toggles, the heading grid, the size
     * row and the colour row.
     */
    private void initTextToolbar() {
        setTextListener();
        initTextTitle();
        initTextSize();
        initTextColor();
    }

    /**
     * Each flag holds the value the next tap will send; starting true means the first tap turns
     * the style on.
     */
    private boolean isClickBold = true;
    private boolean isClickItalic = true;
    private boolean isClickStrikethrough = true;
    private boolean isClickUnderline = true;

    /**
     * Each style button sends its current flag to setFormat and then flips it. For bold: the first
     * tap sends true and shows the highlighted icon, the second sends false and shows the plain
     * icon.
     */
    private void setTextListener() {
        mPopBinding.toolbarText.ivTextBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickBold) {
                    mPopBinding.toolbarText.ivTextBold.setImageResource(R.mipmap.ic_text_bold_click);
                } else {
                    mPopBinding.toolbarText.ivTextBold.setImageResource(R.mipmap.ic_text_bold);
                }
                mWebView.setFormat("bold", isClickBold);
                isClickBold = !isClickBold;
            }
        });
        mPopBinding.toolbarText.ivTextItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickItalic) {
                    mPopBinding.toolbarText.ivTextItalic.setImageResource(R.mipmap.ic_text_italic_click);
                } else {
                    mPopBinding.toolbarText.ivTextItalic.setImageResource(R.mipmap.ic_text_italic);
                }
                mWebView.setFormat("italic", isClickItalic);
                isClickItalic = !isClickItalic;
            }
        });
        mPopBinding.toolbarText.ivTextStrikethrough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickStrikethrough) {
                    mPopBinding.toolbarText.ivTextStrikethrough.setImageResource(R.mipmap.ic_text_strikethrough_click);
                } else {
                    mPopBinding.toolbarText.ivTextStrikethrough.setImageResource(R.mipmap.ic_text_strikethrough);
                }
                mWebView.setFormat("strike", isClickStrikethrough);
                isClickStrikethrough = !isClickStrikethrough;
            }
        });
        mPopBinding.toolbarText.ivTextUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickUnderline) {
                    mPopBinding.toolbarText.ivTextUnderline.setImageResource(R.mipmap.ic_text_underline_click);
                } else {
                    mPopBinding.toolbarText.ivTextUnderline.setImageResource(R.mipmap.ic_text_underline);
                }
                mWebView.setFormat("underline", isClickUnderline);
                isClickUnderline = !isClickUnderline;
            }
        });

    }

    /**
     * 文字标题
     */
    private void initTextTitle() {
        // Five-column grid, one cell per heading entry built below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mPopBinding.toolbarText.rlvTextTitle.setLayoutManager(gridLayoutManager);
        mToolbarAdapter = new TextAttributeToolbarAdapter(mContext);
        mPopBinding.toolbarText.rlvTextTitle.setAdapter(mToolbarAdapter);
        mToolbarAdapter.setOnTextAttributeToolbarClickListener(new TextAttributeToolbarAdapter.OnTextAttributeToolbarClickListener() {
            @Override
            public void OnTextAttributeToolbarClick(View view, int position, TextAttributeToolbarBean model) {
                // Single selection: the tapped entry flips its own clicked state and every other
                // entry is cleared, then the whole list is redrawn.
                for (int i = 0; i < mToolbarAdapter.getItemCount(); i++) {
                    if (i == position) {
                        if (model.isClick()) {
                            model.setClick(false);
                            mWebView.setFormat("header", false);
                        } else {
                            model.setClick(true);
                            // The plain-text entry clears the heading instead of setting a level,
                            // even when it becomes selected.
                            if (mContext.getResources().getString(R.string.text).equals(model.getTextAttribute())) {
                                mWebView.setFormat("header", false);
                            } else {
                                // The level is the entry's value as a string; for example, the
                                // second cell sends "2".
                                mWebView.setFormat("header", mToolbarAdapter.getItem(position).getValue() + "");
                            }
                        }
                    } else {
                        mToolbarAdapter.getItem(i).setClick(false);
                    }
                }
                mToolbarAdapter.notifyDataSetChanged();
            }
        });

        List<TextAttributeToolbarBean> list = new ArrayList<>();
        TextAttributeToolbarBean bean;
        // Builds values 1 to 4 as title entries, with the title string plus the number as label,
        // and value 5 as the plain-text entry.
        for (int i = 1; i < 6; i++) {
            bean = new TextAttributeToolbarBean();
            if (i == 5) {
                bean.setTextAttribute(mContext.getResources().getString(R.string.text));
            } else {
                bean.setTextAttribute(mContext.getResources().getString(R.string.title) + i);
            }
            bean.setValue(i);
            list.add(bean);
        }
        mToolbarAdapter.refreshList(list);
    }

    /**
     * Font sizes offered in the size row; each becomes both the label and the value of one entry.
     */
    private int[] textSizes = {9, 12, 14, 16, 18, 22};

    /**
     * 文字大小
     */
    private void initTextSize() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mPopBinding.toolbarText.rlvTextSize.setLayoutManager(layoutManager);
        mSizeToolbarAdapter = new TextSizeToolbarAdapter(mContext);
        mPopBinding.toolbarText.rlvTextSize.setAdapter(mSizeToolbarAdapter);
        mSizeToolbarAdapter.setOnTextSizeToolbarClickListener(new TextSizeToolbarAdapter.OnTextSizeToolbarClickListener() {
            @Override
            public void OnTextSizeToolbarClick(View view, int position, TextAttributeToolbarBean model) {
                for (int i = 0; i < mSizeToolbarAdapter.getItemCount(); i++) {
                    if (i == position) {
                        if (model.isClick()) {
                            model.setClick(false);
                            mWebView.setFormat("size", false);
                        } else {
                            model.setClick(true);
                            // The selected size goes out as its number in string form, for example
                            // "16"; deselecting sends false instead.
                            mWebView.setFormat("size", mSizeToolbarAdapter.getItem(position).getValue() + "");
                        }
                    } else {
                        mSizeToolbarAdapter.getItem(i).setClick(false);
                    }
                }
                mSizeToolbarAdapter.notifyDataSetChanged();
            }
        });

        List<TextAttributeToolbarBean> list = new ArrayList<>();
        TextAttributeToolbarBean bean;
        for (int i = 0; i < textSizes.length; i++) {
            bean = new TextAttributeToolbarBean();
            bean.setTextAttribute(textSizes[i] + "");
            bean.setValue(textSizes[i]);
            list.add(bean);
        }
        mSizeToolbarAdapter.refreshList(list);
    }

    /**
     * Pairs of colour name and hex value; only the name is sent to the editor, while the hex is
     * stored in each bean's colorValue for the adapter.
     */
    private String[][] mTextColors = {

            {"gray7", "#545454"}, {"red", "#fd4c51"}, {"orange", "#ff9500"}, {"yellow", "#ffd500"}, {"green", "#52c41c"}, {"lakeBlue", "#1990ff"}, {"darkLakeBlue", "#0a58a6"}, {"roseRed8", "#f87cc2"},

            {"gray", "#0d0d0d"}, {"gray8", "#353535"}, {"gray6", "#9e9e9e"}, {"gray5", "#cccccc"}, {"gray4", "#e6e6e6"}, {"gray3", "#f7f7f7"},

            {"red2", "#fad6d7"}, {"red4", "#fe9d9f"}, {"red8", "#fe787c"}, {"darkRed", "#a4181c"},

            {"orange2", "#fae5c7"}, {"orange4", "#fec673"}, {"orange8", "#ffb040"}, {"darkOrange", "#a66100"},

            {"yellow2", "#faf2c7"}, {"yellow4", "#ffe873"}, {"yellow8", "#ffdf40"}, {"darkYellow", "#a68a02"},

            {"green2", "#d7eecd"}, {"green4", "#9ae277"}, {"green8", "#80e250"}, {"darkGreen", "#2f7f0a"},

            {"lakeBlue2", "#cce4fa"}, {"lakeBlue4", "#81c1ff"}, {"lakeBlue8", "#52aaff"}, {"cyan", "#0e65ff"},

            {"cyan2", "#cadbfa"}, {"cyan4", "#7aa9ff"}, {"cyan8", "#4a8aff"}, {"darkCyan", "#033da6"},

            {"purple", "#966fe7"}, {"purple2", "#e5ddf5"}, {"purple4", "#c4aef3"}, {"purple8", "#b394f3"}, {"darkPurple", "#4a2496"},

            {"roseRed", "#f050aa"}, {"roseRed2", "#f6c6e1"}, {"roseRed4", "#f89dd0"}, {"darkRoseRed", "#9c1a64"}

    };

    /**
     * 颜色
     */
    private void initTextColor() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mPopBinding.toolbarText.rlvTextColor.setLayoutManager(layoutManager);
        mColorToolbarAdapter = new TextColorOrBackgroundToolbarAdapter(mContext);
        mPopBinding.toolbarText.rlvTextColor.setAdapter(mColorToolbarAdapter);
        mColorToolbarAdapter.setOnTextColorOrBackgroundToolClickListener(new TextColorOrBackgroundToolbarAdapter.OnTextColorOrBackgroundToolClickListener() {
            @Override
            public void onTextColorOrBackgroundToolClick(View view, int position, TextColorOrBackgroundBean model) {
                for (int i = 0; i < mColorToolbarAdapter.getItemCount(); i++) {
                    if (i == position) {
                        if (model.isClick()) {
                            model.setClick(false);
                            // Deselecting sends the string "false" here rather than the boolean
                            // the size and heading rows use.
                            mWebView.setFormat("color", "false");
                        } else {
                            model.setClick(true);
                            // The colour is sent by name, for example selecting the second entry
                            // sends "red".
                            mWebView.setFormat("color", mColorToolbarAdapter.getItem(position).getColorName());
                        }
                    } else {
                        mColorToolbarAdapter.getItem(i).setClick(false);
                    }
                }
                mColorToolbarAdapter.notifyDataSetChanged();
            }
        });

        List<TextColorOrBackgroundBean> list = new ArrayList<>();
        TextColorOrBackgroundBean bean;
        // Entry order follows the array, so list positions match its rows.
        for (int i = 0; i < mTextColors.length; i++) {
            bean = new TextColorOrBackgroundBean();
            bean.setColorName(mTextColors[i][0]);
            bean.setColorValue(mTextColors[i][1]);
            list.add(bean);
        }
        mColorToolbarAdapter.refreshList(list);
    }

    
    /**
     * Line-height choices; each string is both the label and the value sent to the editor.
     */
    private String[] mRowledge = new String[]{"1", "1.5", "1.7", "2", "2.5", "3"};

    /**
     * 初始化列表
     */
    private void initListToolbar() {
        // Six columns, one row for the six line-height entries.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        mPopBinding.toolbarList.rlvRowledge.setLayoutManager(layoutManager);
        mRowledgeAdapter = new RowledgeAdapter(mContext);
        mPopBinding.toolbarList.rlvRowledge.setAdapter(mRowledgeAdapter);
        mRowledgeAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<TextAttributeToolbarBean>() {
            @Override
            public void onItemClick(View view, int position, TextAttributeToolbarBean model) {
                for (int i = 0; i < mRowledgeAdapter.getItemCount(); i++) {
                    if (i == position) {
                        if (model.isClick()) {
                            model.setClick(false);
                        } else {
                            model.setClick(true);
                        }
                    } else {
                        mRowledgeAdapter.getItem(i).setClick(false);
                    }
                }
                mRowledgeAdapter.notifyDataSetChanged();
                // The format is sent after the selection loop, so it reflects the tapped entry's
                // new state: selecting "1.5" sends "1.5", deselecting sends "false".
                if (model.isClick()) {
                    mWebView.setFormat("line-height", model.getTextAttribute());
                } else {
                    mWebView.setFormat("line-height", "false");
                }
            }

            @Override
            public void onItemLongClick(View view, int position, TextAttributeToolbarBean model) {

            }
        });

        List<TextAttributeToolbarBean> list = new ArrayList<>();
        TextAttributeToolbarBean bean;
        for (int i = 0; i < mRowledge.length; i++) {
            bean = new TextAttributeToolbarBean();
            bean.setTextAttribute(mRowledge[i]);
            list.add(bean);
        }
        mRowledgeAdapter.refreshList(list);

        setListToolbarListener();
    }

    /**
     * Alignment flags are mutually exclusive, and so are the ordered and bullet list flags; the
     * to-do list flag is toggled on its own.
     */
    private boolean isAlignment = false;
    private boolean isAlignmentLeft = false;
    private boolean isAlignmentConter = false;
    private boolean isAlignmentRight = false;
    private boolean isOrderlyList = false;
    private boolean isUnorderlyList = false;
    private boolean isBacklogSchedule = false;

    private void setListToolbarListener() {
        mPopBinding.toolbarList.ivAlignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each alignment tap resets all four icons and clears the other three flags before
                // toggling its own.
                resetAlignmentView();
                isAlignmentLeft = false; isAlignmentConter = false; isAlignmentRight = false;
                if (isAlignment) {
                    isAlignment = false;
                    mPopBinding.toolbarList.ivAlignment.setImageResource(R.mipmap.ic_alignment);
                } else {
                    mPopBinding.toolbarList.ivAlignment.setImageResource(R.mipmap.ic_alignment_click);
                    isAlignment = true;
                }
                // This button and the left one send align false on every tap, whether they are
                // being turned on or off.
                mWebView.setFormat("align", false);
            }
        });
        mPopBinding.toolbarList.ivAlignmentLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAlignmentView();
                isAlignment = false; isAlignmentConter = false; isAlignmentRight = false;
                if (isAlignmentLeft) {
                    isAlignmentLeft = false;
                    mPopBinding.toolbarList.ivAlignmentLeft.setImageResource(R.mipmap.ic_alignment_left);
                } else {
                    mPopBinding.toolbarList.ivAlignmentLeft.setImageResource(R.mipmap.ic_alignment_left_click);
                    isAlignmentLeft = true;
                }
                mWebView.setFormat("align", false);
            }
        });
        mPopBinding.toolbarList.ivAlignmentConter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAlignmentView();
                isAlignment = false; isAlignmentLeft = false; isAlignmentRight = false;
                if (isAlignmentConter) {
                    isAlignmentConter = false;
                    mWebView.setFormat("align", false);
                    mPopBinding.toolbarList.ivAlignmentConter.setImageResource(R.mipmap.ic_alignment_conter);
                } else {
                    isAlignmentConter = true;
                    // Centre and right send their alignment name when turned on and align false
                    // when turned off.
                    mWebView.setFormat("align", "center");
                    mPopBinding.toolbarList.ivAlignmentConter.setImageResource(R.mipmap.ic_alignment_conter_click);
                }
            }
        });
        mPopBinding.toolbarList.ivAlignmentRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAlignmentView();
                isAlignment = false; isAlignmentLeft = false; isAlignmentConter = false;
                if (isAlignmentRight) {
                    isAlignmentRight = false;
                    mWebView.setFormat("align", false);
                    mPopBinding.toolbarList.ivAlignmentRight.setImageResource(R.mipmap.ic_alignment_right);
                } else {
                    isAlignmentRight = true;
                    mWebView.setFormat("align", "right");
                    mPopBinding.toolbarList.ivAlignmentRight.setImageResource(R.mipmap.ic_alignment_right_click);
                }
            }
        });
        // Ordered and bullet lists clear each other's icon and flag; turning one on sends
        // "ordered" or "bullet", and turning it off sends list false.
        mPopBinding.toolbarList.ivOrderlyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetListView();
                isUnorderlyList = false;
                if (isOrderlyList) {
                    isOrderlyList = false;
                    mWebView.setFormat("list", false);
                    mPopBinding.toolbarList.ivOrderlyList.setImageResource(R.mipmap.ic_orderly_list);
                } else {
                    isOrderlyList = true;
                    mWebView.setFormat("list", "ordered");
                    mPopBinding.toolbarList.ivOrderlyList.setImageResource(R.mipmap.ic_orderly_list_click);
                }
            }
        });
        mPopBinding.toolbarList.ivUnorderedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetListView();
                isOrderlyList = false;
                if (isUnorderlyList) {
                    isUnorderlyList = false;
                    mWebView.setFormat("list", false);
                    mPopBinding.toolbarList.ivUnorderedList.setImageResource(R.mipmap.ic_unordered_list);
                } else {
                    isUnorderlyList = true;
                    mWebView.setFormat("list", "bullet");
                    mPopBinding.toolbarList.ivUnorderedList.setImageResource(R.mipmap.ic_unordered_list_click);
                }
            }
        });
        // The to-do toggle sends "unchecked" when on and list false when off, without resetting
        // the ordered or bullet icons or flags.
        mPopBinding.toolbarList.ivBacklogSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBacklogSchedule) {
                    isBacklogSchedule = false;
                    mWebView.setFormat("list", false);
                    mPopBinding.toolbarList.ivBacklogSchedule.setImageResource(R.mipmap.ic_backups);
                } else {
                    isBacklogSchedule = true;
                    mWebView.setFormat("list", "unchecked");
                    mPopBinding.toolbarList.ivBacklogSchedule.setImageResource(R.mipmap.ic_backups_click);
                }
            }
        });
        // ivRetractLeft sends indent "+1" and ivRetractRight sends "-1" on every tap; neither
        // keeps any state.
        mPopBinding.toolbarList.ivRetractLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.setFormat("indent", "+1");
            }
        });
        mPopBinding.toolbarList.ivRetractRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.setFormat("indent", "-1");
            }
        });
    }

    /**
     * Restores the plain image on all four alignment buttons; the tapped handler then sets its own
     * image if it turns on.
     */
    private void resetAlignmentView() {
        mPopBinding.toolbarList.ivAlignment.setImageResource(R.mipmap.ic_alignment);
        mPopBinding.toolbarList.ivAlignmentLeft.setImageResource(R.mipmap.ic_alignment_left);
        mPopBinding.toolbarList.ivAlignmentConter.setImageResource(R.mipmap.ic_alignment_conter);
        mPopBinding.toolbarList.ivAlignmentRight.setImageResource(R.mipmap.ic_alignment_right);
    }

    private void resetListView() {
        mPopBinding.toolbarList.ivOrderlyList.setImageResource(R.mipmap.ic_orderly_list);
        mPopBinding.toolbarList.ivUnorderedList.setImageResource(R.mipmap.ic_unordered_list);
    }

    /**
     * Tapping insert image closes the insert area by hand, clearing only the insert flag and its
     * icon, then hands the action to the listener.
     */
    private void initInsertToolbar() {
        mPopBinding.toolbarInsert.ivInsertImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInsertClick = false;
                // nsvpLayout is hidden here, which resetView does not do, so this view stays
                // hidden after an insert.
                mPopBinding.nsvpLayout.setVisibility(View.GONE);
                mPopBinding.ivInsertMore.setImageResource(R.drawable.ic_insert_more);
                if (mOnKeyBoardListener != null) {
                    mOnKeyBoardListener.onKeyBoardInsert();
                }
            }
        });
    }

    /**
     * Callbacks to the host: onHideKeyBoard gets true from the keyboard button and false when a
     * tab is tapped; onKeyBoardInsert fires on the insert image button.
     */
    public interface OnKeyBoardListener {
        void onHideKeyBoard(boolean isShow);

        void onKeyBoardInsert();
    }

    /**
     * Optional; every call site checks for null, so the popup works without a listener.
     */
    private OnKeyBoardListener mOnKeyBoardListener;
}
