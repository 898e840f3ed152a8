/*
 * Drives the text-format toolbar of a document editor. It binds four style buttons and three lists
 * (heading level, font size, colour), fills the lists from fixed tables, and turns each tap into a
 * setFormat call on the CustomWebView given by the host. It also works the other way: onJsonCall,
 * called with a type code, updates button icons, toggle flags and list selections to match
 * reported formatting, without calling setFormat. setCustomWebView must be called before any tap,
 * since the tap handlers use mCustomWebView without a null check. Views are bound in onCreateView
 * and the lists are filled in onActivityCreated.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.adapter.TextAttributeToolbarAdapter;
import com.iflytek.zhiying.ui.document.adapter.TextColorOrBackgroundToolbarAdapter;
import com.iflytek.zhiying.ui.document.adapter.TextSizeToolbarAdapter;
import com.iflytek.zhiying.ui.document.bean.TextAttributeToolbarBean;
import com.iflytek.zhiying.ui.document.bean.TextColorOrBackgroundBean;
import com.iflytek.zhiying.ui.document.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本属性栏修改Fragment
 */

public class TextToolbarFragment extends Fragment implements TextAttributeToolbarAdapter.OnTextAttributeToolbarClickListener,
                                                            TextSizeToolbarAdapter.OnTextSizeToolbarClickListener,
                                                            TextColorOrBackgroundToolbarAdapter.OnTextColorOrBackgroundToolClickListener {

    /**
     * Editor that receives every format change. It stays null until setCustomWebView is called,
     * and the click handlers dereference it directly.
     */
    private CustomWebView mCustomWebView;

    /**
     * 粗体文本
     */
    @BindView(R.id.iv_text_bold)
    ImageView ivTextBold;
    /**
     * 斜体文本
     */
    @BindView(R.id.iv_text_italic)
    ImageView ivTextItalic;
    /**
     * 删除线文本
     */
    @BindView(R.id.iv_text_strikethrough)
    ImageView ivTextStrikethrough;
    /**
     * 下划线文本
     */
    @BindView(R.id.iv_text_underline)
    ImageView ivTextUnderline;
    /**
     * 文章级别
     */
    @BindView(R.id.rlv_text_title)
    RecyclerView rlvTextTitle;
    /**
     * 文章大小
     */
    @BindView(R.id.rlv_text_size)
    RecyclerView rlvTextSize;
    /**
     * 文本颜色
     */
    @BindView(R.id.rlv_text_color)
    RecyclerView rlvTextColor;

    /**
     * 级别适配器
     */
    private TextAttributeToolbarAdapter mToolbarAdapter;

    /**
     * 大小适配器
     */
    private TextSizeToolbarAdapter mSizeToolbarAdapter;

    /**
     * 颜色适配器
     */
    private TextColorOrBackgroundToolbarAdapter mColorToolbarAdapter;


    /**
     * 设置WebView对象
     * @param customWebView WebView对象
     */
    public void setCustomWebView(CustomWebView customWebView) {
        this.mCustomWebView = customWebView;
    }

    /**
     * Each flag holds the state the next tap will request, so true means the next tap turns the
     * style on. The setters flip the flag after applying it, and onJsonCall resets it from the
     * reported state: bold reported as "false" sets isClickBold to true, so the next tap sends
     * bold on.
     */
    private boolean isClickBold = true;
    private boolean isClickItalic = true;
    private boolean isClickStrikethrough = true;
    private boolean isClickUnderline = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout params from container are
        // applied. ButterKnife.bind then fills the @BindView fields and wires onViewClicked to the
        // four style buttons.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_compile_toolbar_text, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters must exist before initData runs, because initData hands each adapter its
        // list.
        initRecyclerView();
        initData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Five columns so the five heading-level entries built in initData fit in one row at the
        // default span size of one.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),5);
        rlvTextTitle.setLayoutManager(manager);
        mToolbarAdapter = new TextAttributeToolbarAdapter(getActivity());
        rlvTextTitle.setAdapter(mToolbarAdapter);
        mToolbarAdapter.setOnTextAttributeToolbarClickListener(this);

        // The size and colour lists scroll horizontally. Each adapter reports taps back to this
        // fragment through the listener interface it implements.
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rlvTextSize.setLayoutManager(manager2);
        mSizeToolbarAdapter = new TextSizeToolbarAdapter(getActivity());
        rlvTextSize.setAdapter(mSizeToolbarAdapter);
        mSizeToolbarAdapter.setOnTextSizeToolbarClickListener(this);

        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rlvTextColor.setLayoutManager(manager3);
        mColorToolbarAdapter = new TextColorOrBackgroundToolbarAdapter(getActivity());
        rlvTextColor.setAdapter(mColorToolbarAdapter);
        mColorToolbarAdapter.setOnTextColorOrBackgroundToolClickListener(this);
    }

    /**
     * Pairs of colour name and hex value. The name is what is sent to the editor and what
     * onJsonCall matches against; the hex string is stored on each bean as its colour value.
     */
    private String[][] mTextColors = {{"gray7","#545454"},{"red","#fd4c51"},
            {"orange","#ff9500"},{"yellow","#ffd500"},{"green","#52c41c"},
            {"lakeBlue","#1990ff"},{"darkLakeBlue","#0a58a6"},{"roseRed8","#f87cc2"},
            {"gray","#0d0d0d"},{"gray8","#353535"},{"gray6","#9e9e9e"},{"gray5","#cccccc"},
            {"gray4","#e6e6e6"},{"gray3","#f7f7f7"},{"red2","#fad6d7"},{"red4","#fe9d9f"},
            {"red8","#fe787c"},{"darkRed","#a4181c"},{"orange2","#fae5c7"},{"orange4","#fec673"},
            {"orange8","#ffb040"},{"darkOrange","#a66100"},{"yellow2","#faf2c7"},{"yellow4","#ffe873"},
            {"yellow8","#ffdf40"},{"darkYellow","#a68a02"},{"green2","#d7eecd"},{"green4","#9ae277"},
            {"green8","#80e250"},{"darkGreen","#2f7f0a"},{"lakeBlue2","#cce4fa"},{"lakeBlue4","#81c1ff"},
            {"lakeBlue8","#52aaff"},{"cyan","#0e65ff"},{"cyan2","#cadbfa"},{"cyan4","#7aa9ff"},{"cyan8","#4a8aff"},
            {"darkCyan","#033da6"},{"purple","#966fe7"},{"purple2","#e5ddf5"},{"purple4","#c4aef3"},
            {"purple8","#b394f3"},{"darkPurple","#4a2496"},{"roseRed","#f050aa"},{"roseRed2","#f6c6e1"},
            {"roseRed4","#f89dd0"},{"darkRoseRed","#9c1a64"}};

    /**
     * Font sizes on offer. Each one is shown as its own number and sent to the editor as that
     * number in string form.
     */
    private int[] textSizes = {9, 12, 14, 16, 18, 22};

    /**
     * 初始化数据
     */
    private void initData() {
        List<TextAttributeToolbarBean> toolbarBeans = new ArrayList<>();
        // i runs from 1 to 5. Entries 1 to 4 get the title string followed by the number, with
        // value 1 to 4. Entry 5 gets the body-text string with value 5, and the click handler
        // recognises body text by that string, not by the value.
        for(int i = 1; i < 6; i++) {
            TextAttributeToolbarBean bean = new TextAttributeToolbarBean();
            if(i == 5) {
                bean.setTextAttribute(getString(R.string.text));
            }else {
                bean.setTextAttribute(getString(R.string.title) + i);
            }
            bean.setValue(i);
            toolbarBeans.add(bean);
        }
        mToolbarAdapter.refreshList(toolbarBeans);

        List<TextAttributeToolbarBean> sizeToolbarBeans = new ArrayList<>();
        // Label and value are the same number, so 14 gives label "14" and value 14. onJsonCall
        // matches the reported size against the label.
        for(int i = 0; i < textSizes.length; i++) {
            TextAttributeToolbarBean bean = new TextAttributeToolbarBean();
            bean.setTextAttribute(textSizes[i]+"");
            bean.setValue(textSizes[i]);
            sizeToolbarBeans.add(bean);
        }
        mSizeToolbarAdapter.refreshList(sizeToolbarBeans);

        List<TextColorOrBackgroundBean> textColorBeans = new ArrayList<>();
        for(int i = 0; i < mTextColors.length; i++) {
            TextColorOrBackgroundBean bean = new TextColorOrBackgroundBean();
            bean.setColorName(mTextColors[i][0]);
            bean.setColorValue(mTextColors[i][1]);
            textColorBeans.add(bean);
        }
        mColorToolbarAdapter.refreshList(textColorBeans);
    }

    /**
     * Each tap passes the stored flag, so the button alternates between applying and removing its
     * style.
     */
    @OnClick({R.id.iv_text_bold, R.id.iv_text_italic, R.id.iv_text_strikethrough, R.id.iv_text_underline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_text_bold:
                setTextBold(isClickBold);
                break;
            case R.id.iv_text_italic:
                setTextItalic(isClickItalic);
                break;
            case R.id.iv_text_strikethrough:
                setTextStrikethrough(isClickStrikethrough);
                break;
            case R.id.iv_text_underline:
                setTextUnderline(isClickUnderline);
                break;
        }
    }

    /**
     * 设置文本加粗
     */
    public void setTextBold(boolean isClickBold) {
        // The icon follows the requested state, and the flag is flipped afterwards. Starting from
        // true, a first tap shows the highlighted icon, sends bold true and leaves the flag false
        // for the next tap.
        if(isClickBold) {
            ivTextBold.setImageResource(R.mipmap.ic_text_bold_click);
        }else {
            ivTextBold.setImageResource(R.mipmap.ic_text_bold);
        }
        mCustomWebView.setFormat("bold",isClickBold);
        this.isClickBold = !isClickBold;
    }

    /**
     * 设置文本斜体
     */
    public void setTextItalic(boolean isClickItalic) {
        if(isClickItalic) {
            ivTextItalic.setImageResource(R.mipmap.ic_text_italic_click);
        }else {
            ivTextItalic.setImageResource(R.mipmap.ic_text_italic);
        }
        mCustomWebView.setFormat("italic",isClickItalic);
        this.isClickItalic = !isClickItalic;
    }

    /**
     * 设置文本删除线
     */
    public void setTextStrikethrough(boolean isClickStrikethrough) {
        if(isClickStrikethrough) {
            ivTextStrikethrough.setImageResource(R.mipmap.ic_text_strikethrough_click);
        }else {
            ivTextStrikethrough.setImageResource(R.mipmap.ic_text_strikethrough);
        }
        mCustomWebView.setFormat("strike",isClickStrikethrough);
        this.isClickStrikethrough = !isClickStrikethrough;
    }

    /**
     * 设置文本下划线
     */
    public void setTextUnderline(boolean isClickUnderline) {
        if(isClickUnderline) {
            ivTextUnderline.setImageResource(R.mipmap.ic_text_underline_click);
        }else {
            ivTextUnderline.setImageResource(R.mipmap.ic_text_underline);
        }
        mCustomWebView.setFormat("underline",isClickUnderline);
        this.isClickUnderline = !isClickUnderline;
    }

    @Override
    public void OnTextAttributeToolbarClick(View view, int position, TextAttributeToolbarBean attributeToolbarBean) {
        // Only the tapped entry can end up selected; it toggles, and every other entry is cleared.
        // Tapping the selected entry sends header false, and selecting body text also sends header
        // false. Selecting a title sends its value as a string, so the third entry sends header
        // "3".
        for(int i = 0; i < mToolbarAdapter.getItemCount(); i++) {
            if(i == position) {
                if(attributeToolbarBean.isClick()) {
                    attributeToolbarBean.setClick(false);
                    mCustomWebView.setFormat("header",false);
                }else {
                    attributeToolbarBean.setClick(true);
                    if(getString(R.string.text).equals(attributeToolbarBean.getTextAttribute())) {
                        mCustomWebView.setFormat("header",false);
                    }else {
                        mCustomWebView.setFormat("header",mToolbarAdapter.getItem(position).getValue()+"");
                    }
                }
            }else {
                mToolbarAdapter.getItem(i).setClick(false);
            }
        }
        // The whole list is refreshed because several entries may change selection at once.
        mToolbarAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnTextSizeToolbarClick(View view, int position, TextAttributeToolbarBean sizeToolbarBean) {
        // Uses the same single-selection toggle as the heading list. A repeat tap sends size
        // false; otherwise the size number is sent as a string, so 16 sends "16".
        for(int i = 0; i < mSizeToolbarAdapter.getItemCount(); i++) {
            if(i == position) {
                if(sizeToolbarBean.isClick()) {
                    sizeToolbarBean.setClick(false);
                    mCustomWebView.setFormat("size",false);
                }else {
                    sizeToolbarBean.setClick(true);
                    mCustomWebView.setFormat("size",mSizeToolbarAdapter.getItem(position).getValue()+"");
                }
            }else {
                mSizeToolbarAdapter.getItem(i).setClick(false);
            }
        }
        mSizeToolbarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTextColorOrBackgroundToolClick(View view, int position, TextColorOrBackgroundBean colorOrBackgroundBean) {
        for(int i = 0; i < mColorToolbarAdapter.getItemCount(); i++) {
            if(i == position) {
                if(colorOrBackgroundBean.isClick()) {
                    colorOrBackgroundBean.setClick(false);
                    // Unlike the heading and size lists, deselecting here sends the string "false"
                    // rather than a boolean. Selecting sends the colour name, such as red, not its
                    // hex value.
                    mCustomWebView.setFormat("color","false");
                }else {
                    colorOrBackgroundBean.setClick(true);
                    mCustomWebView.setFormat("color",mColorToolbarAdapter.getItem(position).getColorName());
                }
            }else {
                mColorToolbarAdapter.getItem(i).setClick(false);
            }
        }
        mColorToolbarAdapter.notifyDataSetChanged();
    }

    /**
     * json回调
     * @param type 回调类型
     */
    public void onJsonCall(int type,String key,String value) {
        // type picks what is being reported: 1 is size, 2 is text colour, 3 is background colour,
        // and 4 to 7 are bold, italic, strikethrough and underline. Other values do nothing. Each
        // case returns early while its adapter or view is still null, that is, before the view is
        // bound or the lists are set up.
        switch (type) {
            case 1://设置文本大小
                if(mSizeToolbarAdapter == null) return;
                List<TextAttributeToolbarBean> fontSizeBeans = mSizeToolbarAdapter.getList();
                for(int i = 0; i < fontSizeBeans.size(); i++) {
                    // value is matched against the label text, so a reported size that is not in
                    // textSizes clears every selection.
                    if(fontSizeBeans.get(i).getTextAttribute().equals(value)) {
                        fontSizeBeans.get(i).setClick(true);
                    }else {
                        fontSizeBeans.get(i).setClick(false);
                    }
                }
                mSizeToolbarAdapter.notifyDataSetChanged();
                break;
            case 2: //设置文本颜色
                if(mColorToolbarAdapter == null) return;
                List<TextColorOrBackgroundBean> colorBeans = mColorToolbarAdapter.getList();
                for(int i = 0; i < colorBeans.size(); i++) {
                    // Colour is matched on key, the colour name, not on value, so key must not be
                    // null.
                    if(key.equals(colorBeans.get(i).getColorName())) {
                        colorBeans.get(i).setClick(true);
                    }else {
                        colorBeans.get(i).setClick(false);
                    }
                }
                mColorToolbarAdapter.notifyDataSetChanged();
                break;
            case 3: //设置文本背景颜色
                if(mColorToolbarAdapter == null) return;
                List<TextColorOrBackgroundBean> backgroundBeans = mColorToolbarAdapter.getList();
                // This shares the text-colour list but only marks matching entries; entries that
                // are already selected stay selected.
                for(int i = 0; i < backgroundBeans.size(); i++) {
                    if(key.equals(backgroundBeans.get(i).getColorName())) {
                        backgroundBeans.get(i).setClick(true);
                    }
                }
                mColorToolbarAdapter.notifyDataSetChanged();
                break;
            case 4://设置文本加粗
                if(ivTextBold == null) return;
                // Only the exact string "false" counts as off. Any other value, including null,
                // marks bold as on and clears the flag so the next tap removes bold.
                if("false".equals(value)) {
                    isClickBold = true;
                    ivTextBold.setImageResource(R.mipmap.ic_text_bold);
                }else {
                    isClickBold = false;
                    ivTextBold.setImageResource(R.mipmap.ic_text_bold_click);
                }
                break;
            case 5://设置文本斜体
                if(ivTextItalic == null) return;
                if("false".equals(value)) {
                    isClickItalic = true;
                    ivTextItalic.setImageResource(R.mipmap.ic_text_italic);
                }else {
                    isClickItalic = false;
                    ivTextItalic.setImageResource(R.mipmap.ic_text_italic_click);
                }
                break;
            case 6://设置文本删除线
                if(ivTextStrikethrough == null) return;
                if("false".equals(value)) {
                    isClickStrikethrough = true;
                    ivTextStrikethrough.setImageResource(R.mipmap.ic_text_strikethrough);
                }else {
                    isClickStrikethrough = false;
                    ivTextStrikethrough.setImageResource(R.mipmap.ic_text_strikethrough_click);
                }
                break;
            case 7://设置文本下划线
                if(ivTextUnderline == null) return;
                if("false".equals(value)) {
                    isClickUnderline = true;
                    ivTextUnderline.setImageResource(R.mipmap.ic_text_underline);
                }else {
                    isClickUnderline = false;
                    ivTextUnderline.setImageResource(R.mipmap.ic_text_underline_click);
                }
                break;
        }
    }
}
