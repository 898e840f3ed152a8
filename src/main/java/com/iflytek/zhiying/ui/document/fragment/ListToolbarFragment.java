/*
 * Formatting toolbar for a document editor shown in a CustomWebView: alignment buttons, list
 * buttons, indent buttons and a one-row grid of line-height values. Every action blurs the web
 * view and then sends a format name and value through setFormat. A value of false clears a format;
 * line height uses the string "false" instead. Boolean flags remember which alignment and list
 * buttons are selected and decide whether the next tap turns a format on or off, while the tapped
 * icon swaps to its highlighted image. setCustomWebView must be called before any button or grid
 * item is tapped, since every handler uses mCustomWebView.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.ui.document.adapter.RowledgeAdapter;
import com.iflytek.zhiying.ui.document.bean.TextAttributeToolbarBean;
import com.iflytek.zhiying.ui.document.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

public class ListToolbarFragment extends Fragment implements AFinalRecyclerViewAdapter.OnItemClickListener<TextAttributeToolbarBean> {

    @BindView(R.id.rlv_rowledge)
    RecyclerView rlvRowledge;

    @BindView(R.id.iv_alignment)
    ImageView ivAlignment;
    @BindView(R.id.iv_alignment_left)
    ImageView ivAlignmentLeft;
    @BindView(R.id.iv_alignment_conter)
    ImageView ivAlignmentConter;
    @BindView(R.id.iv_alignment_right)
    ImageView ivAlignmentRight;

    @BindView(R.id.iv_backlog_schedule)
    ImageView ivBacklogSchedule;
    @BindView(R.id.iv_orderly_list)
    ImageView ivOrderlyList;
    @BindView(R.id.iv_unordered_list)
    ImageView ivUnorderedList;

    @BindView(R.id.iv_retract_left)
    ImageView ivRetractLeft;
    @BindView(R.id.iv_retract_right)
    ImageView ivRetractRight;

    private RowledgeAdapter mRowledgeAdapter;
    /**
     * Line-height multipliers shown in the grid. Each string is sent as the line-height value
     * exactly as written.
     */
    private String[] mRowledge = {"1", "1.5", "1.7", "2", "2.5", "3"};

    /**
     * After any alignment tap, at most one of these four flags is true, because turning one on
     * clears the other three.
     */
    private boolean isAlignment = false;//居中靠左靠右
    private boolean isAlignmentLeft = false;//居中靠左靠右
    private boolean isAlignmentConter = false;//居中靠左靠右
    private boolean isAlignmentRight = false;//居中靠左靠右

    /**
     * isOrderlyList and isUnorderlyList exclude each other. isBacklogSchedule is toggled on its
     * own and is not cleared by either of the other two.
     */
    private boolean isOrderlyList = false;//无序列表有序列表待办列表
    private boolean isUnorderlyList = false;//无序列表有序列表待办列表
    private boolean isBacklogSchedule = false;//无序列表有序列表待办列表

    private CustomWebView mCustomWebView;

    public void setCustomWebView(CustomWebView customWebView) {
        mCustomWebView = customWebView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. ButterKnife then fills the annotated fields from this view, so
        // they exist from here on.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_compile_toolbar_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created in initRecyclerView, so it must run before initData fills it.
        initRecyclerView();
        initData();
    }

    private void initData() {
        List<TextAttributeToolbarBean> textAttributeBeans = new ArrayList<>();
        // One bean per entry, six in all, which matches the six grid columns, so the values fill a
        // single row.
        for (int i = 0; i < mRowledge.length; i++) {
            TextAttributeToolbarBean subjectBean = new TextAttributeToolbarBean();
            subjectBean.setTextAttribute(mRowledge[i]);
            textAttributeBeans.add(subjectBean);
        }
        mRowledgeAdapter.refreshList(textAttributeBeans);
    }

    private void initRecyclerView() {
        GridLayoutManager wholeLayoutManager = new GridLayoutManager(getActivity(), 6);
        rlvRowledge.setLayoutManager(wholeLayoutManager);
        mRowledgeAdapter = new RowledgeAdapter(getActivity());
        rlvRowledge.setAdapter(mRowledgeAdapter);

        mRowledgeAdapter.setOnItemClickListener(this);
    }


    @OnClick({R.id.iv_alignment, R.id.iv_alignment_left, R.id.iv_alignment_conter, R.id.iv_alignment_right, R.id.iv_backlog_schedule,
            R.id.iv_orderly_list, R.id.iv_unordered_list, R.id.iv_retract_left, R.id.iv_retract_right
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_alignment:
                // resetAlignmentView shows every alignment icon unselected, so only the branch
                // below can set a highlighted one.
                resetAlignmentView();
                if (isAlignment) {
                    isAlignment = false;
                    ivAlignment.setImageResource(R.mipmap.ic_alignment);
                } else {
                    ivAlignment.setImageResource(R.mipmap.ic_alignment_click);
                    isAlignment = true;
                    isAlignmentLeft = isAlignmentConter = isAlignmentRight = false;
                }
                // Both branches of this button, and of the left button, send align false, which
                // clears alignment rather than setting a value.
                mCustomWebView.setFormat("align", false);
                break;

            case R.id.iv_alignment_left://靠左
                resetAlignmentView();
                if (isAlignmentLeft) {
                    isAlignmentLeft = false;
                    ivAlignmentLeft.setImageResource(R.mipmap.ic_alignment_left);
                } else {
                    ivAlignmentLeft.setImageResource(R.mipmap.ic_alignment_left_click);
                    isAlignmentLeft = true;
                    isAlignment = isAlignmentConter = isAlignmentRight = false;
                }
                mCustomWebView.setFormat("align", false);
                break;
            // Example: the first tap sets isAlignmentConter, sends align "center" and highlights
            // the icon. A second tap finds the flag set, sends align false and restores the plain
            // icon.
            case R.id.iv_alignment_conter://居中
                resetAlignmentView();
                if (isAlignmentConter) {
                    isAlignmentConter = false;
                    mCustomWebView.setFormat("align", false);
                    ivAlignmentConter.setImageResource(R.mipmap.ic_alignment_conter);
                } else {
                    isAlignmentConter = true;
                    isAlignment = isAlignmentLeft = isAlignmentRight = false;
                    mCustomWebView.setFormat("align", "center");
                    ivAlignmentConter.setImageResource(R.mipmap.ic_alignment_conter_click);
                }
                break;
            case R.id.iv_alignment_right://靠右
                resetAlignmentView();
                if (isAlignmentRight) {
                    isAlignmentRight = false;
                    mCustomWebView.setFormat("align", false);
                    ivAlignmentRight.setImageResource(R.mipmap.ic_alignment_right);
                } else {
                    isAlignmentRight = true;
                    isAlignment = isAlignmentLeft = isAlignmentConter = false;
                    mCustomWebView.setFormat("align", "right");
                    ivAlignmentRight.setImageResource(R.mipmap.ic_alignment_right_click);
                }
                break;




            // Unlike the two list buttons below, this one does not call resetListView, so the
            // ordered and unordered icons keep their current images.
            case R.id.iv_backlog_schedule://待办列表
                mCustomWebView.blur();
                if (isBacklogSchedule) {
                    isBacklogSchedule = false;
                    mCustomWebView.setFormat("list", false);
                    ivBacklogSchedule.setImageResource(R.mipmap.ic_backups);
                } else {
                    isBacklogSchedule = true;
                    mCustomWebView.setFormat("list", "unchecked");
                    ivBacklogSchedule.setImageResource(R.mipmap.ic_backups_click);
                }
                break;
            case R.id.iv_orderly_list://有序列表
                // resetListView clears both list icons. The selecting branch then highlights only
                // the tapped one and clears the other list flag.
                resetListView();
                if (isOrderlyList) {
                    isOrderlyList = false;
                    mCustomWebView.setFormat("list", false);
                    ivOrderlyList.setImageResource(R.mipmap.ic_orderly_list);
                } else {
                    isOrderlyList = true;
                    isUnorderlyList = false;
                    mCustomWebView.setFormat("list", "ordered");
                    ivOrderlyList.setImageResource(R.mipmap.ic_orderly_list_click);
                }
                break;
            case R.id.iv_unordered_list://无序列表
                resetListView();
                if (isUnorderlyList) {
                    isUnorderlyList = false;
                    mCustomWebView.setFormat("list", false);
                    ivUnorderedList.setImageResource(R.mipmap.ic_unordered_list);
                } else {
                    isUnorderlyList = true;
                    isOrderlyList = false;
                    mCustomWebView.setFormat("list", "bullet");
                    ivUnorderedList.setImageResource(R.mipmap.ic_unordered_list_click);
                }
                break;
            // The left button sends indent "+1" and the right button sends "-1". Neither keeps any
            // state.
            case R.id.iv_retract_left://缩进
                mCustomWebView.blur();
                mCustomWebView.setFormat("indent", "+1");
                break;
            case R.id.iv_retract_right:
                mCustomWebView.blur();
                mCustomWebView.setFormat("indent", "-1");
                break;
        }
    }

    private void resetAlignmentView() {
        mCustomWebView.blur();
        ivAlignment.setImageResource(R.mipmap.ic_alignment);
        ivAlignmentLeft.setImageResource(R.mipmap.ic_alignment_left);
        ivAlignmentConter.setImageResource(R.mipmap.ic_alignment_conter);
        ivAlignmentRight.setImageResource(R.mipmap.ic_alignment_right);
    }

    private void resetListView() {
        mCustomWebView.blur();
        ivOrderlyList.setImageResource(R.mipmap.ic_orderly_list);
        ivUnorderedList.setImageResource(R.mipmap.ic_unordered_list);
    }

    @Override
    public void onItemClick(View view, int position, final TextAttributeToolbarBean model) {
        // Walks every item: the tapped one flips its selection and all others are deselected, so
        // at most one line height is selected at a time.
        for (int i = 0; i < mRowledgeAdapter.getItemCount(); i++) {
            if (i == position) {
                if (model.isClick()) {
                    model.setClick(false);//再次点击复原
                } else {
                    model.setClick(true);
                }
            } else {
                mRowledgeAdapter.getItem(i).setClick(false);
            }
        }
        // A full refresh redraws both the newly selected item and any previously selected one.
        mRowledgeAdapter.notifyDataSetChanged();

        mCustomWebView.blur();
        // Example: tapping "1.5" once selects it and sends line-height "1.5". Tapping it again
        // deselects it and sends the string "false".
        if (model.isClick()) {
            mCustomWebView.setFormat("line-height", model.getTextAttribute());
        } else {
            mCustomWebView.setFormat("line-height", "false");
        }
    }

    @Override
    public void onItemLongClick(View view, int position, TextAttributeToolbarBean model) {

    }

}
