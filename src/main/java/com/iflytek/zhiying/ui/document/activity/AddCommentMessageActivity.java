/*
 * Lets the user search for something to mention in a comment, with a search box over three tab
 * pages (recent, contacts, documents) in a ViewPager. On creation it asks the presenter for
 * results for the intent's file ID with an empty query. Each edit to the box restarts a 300 ms
 * timer before querying again. Results come back through onSearchMentionSuccess, which caches them
 * and hands the same bean to all three fragments after 500 ms. Cancel and the back key both close
 * the screen with RESULT_OK.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.MainViewPagerAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityAddCommentMessageBinding;
import com.iflytek.zhiying.model.AddCommentMessageModel;
import com.iflytek.zhiying.model.impl.AddCommentMessageModelImpl;
import com.iflytek.zhiying.presenter.AddCommentMessagePresenter;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;
import com.iflytek.zhiying.ui.document.fragment.CommentDocumentFragment;
import com.iflytek.zhiying.ui.document.fragment.CommentRecentlyFragment;
import com.iflytek.zhiying.ui.document.fragment.ContactPeopleFragment;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.AddCommentMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：添加评论消息
 */
public class AddCommentMessageActivity extends BaseFragmentActivity<AddCommentMessageModel, AddCommentMessageView, AddCommentMessagePresenter> implements AddCommentMessageView, View.OnClickListener{
    private ActivityAddCommentMessageBinding binding;

    private CommentRecentlyFragment mRecentlyFragment;
    private ContactPeopleFragment mPeopleFragment;
    private CommentDocumentFragment mDocumentFragment;

    /**
     * Latest search result, replaced on every success callback and null until the first one
     * arrives.
     */
    private SearchMentionBean mSearchMentionBean;
    public SearchMentionBean getSearchMentionBean() {
        return mSearchMentionBean;
    }

    /**
     * Read from the intent on every call under the key "fileID"; if that extra is absent, null is
     * passed on to the presenter.
     */
    private String getFileId() {
        return getIntent().getStringExtra("fileID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_comment_message;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityAddCommentMessageBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Titles and fragments are added in the same order because the adapter pairs them by
        // index: 0 is recent, 1 is contacts, 2 is documents.
        List<String> titleList = new ArrayList<>();
        titleList.add(mContext.getResources().getString(R.string.recently));
        titleList.add(mContext.getResources().getString(R.string.contact_people));
        titleList.add(mContext.getResources().getString(R.string.document));

        ArrayList<Fragment> fragments = new ArrayList<>();
        mRecentlyFragment = CommentRecentlyFragment.newInstance();
        mPeopleFragment = ContactPeopleFragment.newInstance();
        mDocumentFragment = CommentDocumentFragment.newInstance();
        fragments.add(mRecentlyFragment);
        fragments.add(mPeopleFragment);
        fragments.add(mDocumentFragment);

        //配置适配器
        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), titleList,
                fragments);
        binding.nsvLayout.setAdapter(mainViewPagerAdapter);
        binding.tbLayout.setupWithViewPager(binding.nsvLayout);
        binding.nsvLayout.setCurrentItem(0);//初始化显示的数据
        // Selecting a tab first calls NetWorkUtils.checkNetWord and then moves the pager to that
        // tab's index.
        binding.tbLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                NetWorkUtils.checkNetWord(mContext);
                // viewpager滑动
                binding.nsvLayout.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // The first load uses an empty query, so the pages get unfiltered data before anything is
        // typed.
        presenter.getSearchMentionBean(mContext,getFileId(),"");
        binding.tvCancel.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Removing the pending search means only the last edit within 300 ms reaches the
                // presenter: typing "a" then "b" 100 ms later cancels the "a" run, so one request
                // for "ab" goes out 300 ms after the "b".
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // s is the live Editable, so the text is read when the runnable runs, not
                        // when it was posted; empty text is sent as "".
                        if (!StringUtils.isEmpty(s.toString())) {
                            presenter.getSearchMentionBean(mContext,getFileId(),s.toString());
                        } else {
                            presenter.getSearchMentionBean(mContext,getFileId(),"");
                        }
                    }
                };

                handler.postDelayed(runnable, 300);
            }
        });
    }

    /**
     * Created while the activity is being constructed, so it uses that thread's Looper and the
     * debounced searches run on it.
     */
    Handler handler = new Handler();
    Runnable runnable;

    @Override
    public AddCommentMessageModel onCreateModel() {
        return new AddCommentMessageModelImpl();
    }

    @Override
    public AddCommentMessagePresenter onCreatePresenter() {
        return new AddCommentMessagePresenter();
    }

    @Override
    public AddCommentMessageView onCreateView() {
        return this;
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(mContext, error);
    }

    @Override
    public void onSearchMentionSuccess(SearchMentionBean searchMentionBean) {
        // The cached bean is set at once, while the fragments receive it only after the 500 ms
        // delay below.
        mSearchMentionBean = searchMentionBean;
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {

                mRecentlyFragment.setData(searchMentionBean);

                mPeopleFragment.setData(searchMentionBean);

                mDocumentFragment.setData(searchMentionBean);
            }
        },500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not run after
        // setResult and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监控返回键
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_clear:
                // Setting "" fires the TextWatcher, so an unfiltered search follows 300 ms later.
                binding.edtSearch.setText("");
                break;
        }
    }
}
