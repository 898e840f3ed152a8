/*
 * Builds a two-tab pager whose fragments are created with arguments 0 and 1. It re-queries the
 * unread count on every resume, and the presenter's callback updates the first tab title and the
 * badge. refreshMessages re-queries the count and reloads every other tab whose view already
 * exists.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.MainViewPagerAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityMessageNotificationBinding;
import com.iflytek.zhiying.model.MessageNotificationModel;
import com.iflytek.zhiying.model.impl.MessageNotificationModelImpl;
import com.iflytek.zhiying.presenter.MessageNotificationPresent;
import com.iflytek.zhiying.ui.home.fragment.MessageNotificationFramgent;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.view.MessageNotificationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知：未读 / 已读两页（页码即列表接口的 readSign），显示未读数
 */
public class MessageNotificationActivity extends BaseFragmentActivity<MessageNotificationModel, MessageNotificationView,
        MessageNotificationPresent> implements MessageNotificationView, View.OnClickListener {

    private static final String TAG = MessageNotificationActivity.class.getSimpleName();
    private static final String TITLE_UNREAD = "未读";
    private static final String TITLE_READ = "已读";

    private ActivityMessageNotificationBinding binding;
    private final List<String> mTitles = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private MainViewPagerAdapter mAdapter;

    @Override
    public MessageNotificationModel onCreateModel() {
        return new MessageNotificationModelImpl();
    }

    @Override
    public MessageNotificationView onCreateView() {
        return this;
    }

    @Override
    public MessageNotificationPresent onCreatePresenter() {
        return new MessageNotificationPresent();
    }

    @Override
    protected int getLayoutId() {
        // The layout id is 0; the content view comes from the binding inflated in initOnCreate.
        return 0;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityMessageNotificationBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        mTitles.add(TITLE_UNREAD);
        mTitles.add(TITLE_READ);
        // Fragment order matches the title order above, and onMessageNotificationCount rewrites
        // title 0 on the assumption that it is the unread tab.
        mFragments.add(MessageNotificationFramgent.newInstance(0));
        mFragments.add(MessageNotificationFramgent.newInstance(1));
        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        binding.nsvpLayout.setAdapter(mAdapter);
        binding.tbLayout.setupWithViewPager(binding.nsvpLayout);
        binding.nsvpLayout.setCurrentItem(0);
        // The badge starts hidden until the first count arrives.
        binding.bvLayout.setVisibility(View.GONE);
        binding.ivBack.setOnClickListener(this);
        binding.ivClearMessage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count updates after returning from another screen.
        getMessageUnreadCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Casting the current page's fragment is valid because both entries in mFragments are
            // MessageNotificationFramgent instances.
            case R.id.iv_clear_message:
                // 全部标为已读
                ((MessageNotificationFramgent) mFragments.get(binding.nsvpLayout.getCurrentItem())).clearAllMessage();
                break;
        }
    }

    /**
     * 请求未读消息数
     */
    public void getMessageUnreadCount() {
        presenter.getMessageUnreadCount(this);
    }

    /**
     * 某页消息已读后：刷新未读数和其他页的列表
     */
    public void refreshMessages() {
        getMessageUnreadCount();
        int current = binding.nsvpLayout.getCurrentItem();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            // Skips the current page and any fragment whose view is not yet created, so only other
            // created pages reload.
            if (i != current && fragment.getView() != null) {
                ((MessageNotificationFramgent) fragment).refreshMessages();
            }
        }
    }

    @Override
    public void onMessageNotificationCount(int count) {
        // The badge shows only when the count is positive and the notification preference is on;
        // otherwise it is hidden.
        boolean show = count > 0 && MyApplication.mPreferenceProvider.getMessageNotification();
        binding.bvLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        String title = count > 0 ? TITLE_UNREAD + "(" + count + ")" : TITLE_UNREAD;
        // Example: count 3 turns the first title into 未读(3). The adapter is notified and the tabs
        // are relinked only when the text actually changes, because setupWithViewPager rebuilds
        // the tabs from the adapter.
        if (!title.equals(mTitles.get(0))) {
            mTitles.set(0, title);
            mAdapter.notifyDataSetChanged();
            binding.tbLayout.setupWithViewPager(binding.nsvpLayout);
        }
    }

    @Override
    public void onError(String error) {
        // Errors are only logged; the badge and titles keep their last values.
        LogUtils.d(TAG, "onError", error);
    }
}
