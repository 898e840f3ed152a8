/*
 * Top-level documents screen that uses an MVP base fragment, with two tabs: meeting minutes and
 * user files. initOnActivityCreate builds the pager from the folder IDs saved in preferences and
 * wires the tabs, back button and search button. When a document list arrives, onDocumentList
 * finds the two folders by display name, saves their IDs, and rebuilds both pages so they use the
 * new IDs. mPosition follows the selected tab and decides which folder the search screen is opened
 * on.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.MainViewPagerAdapter;
import com.iflytek.zhiying.base.BaseFragment;
import com.iflytek.zhiying.databinding.FragDocumentTypeBinding;
import com.iflytek.zhiying.model.DocumentTypeModel;
import com.iflytek.zhiying.model.impl.DocumentTypeModelImpl;
import com.iflytek.zhiying.presenter.DocumentTypePresenter;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.activity.SearchActivity;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StatusBarUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.DocumentTypeView;

import java.util.ArrayList;
import java.util.List;

public class DocumentTypeFragment extends BaseFragment<DocumentTypeModel, DocumentTypeView, DocumentTypePresenter>
        implements DocumentTypeView, View.OnClickListener  {

    private FragDocumentTypeBinding binding;
    private DocumentCooperationTypeFragment mDocumentFragment;
    private UserFileFragment mUserFileFragment;

    /**
     * Index of the selected tab: 0 is the minutes tab and 1 is the user-file tab. The search
     * button reads it.
     */
    private int mPosition = 0;

    @Override
    protected void initOnCreateView(@Nullable View view) {
        binding = FragDocumentTypeBinding.bind(view);
    }

    @Override
    protected void initOnActivityCreate(@Nullable Intent fromActivityIntent, @Nullable Bundle savedInstanceState) {

        //动态高度（沉浸式除外）
        ViewGroup.LayoutParams params = binding.viewStatueBar.getLayoutParams();
        // Sizes the spacer view to the status bar height so the header sits below the status bar.
        params.height = StatusBarUtils.getStatusBarHeight(mActivity);

        List<String> titles = new ArrayList<String>();
        ArrayList<Fragment> lstfragment = new ArrayList<Fragment>();
        titles.add(mActivity.getResources().getString(R.string.minutes_of_the_meeting));
        titles.add(mActivity.getResources().getString(R.string.user_file));
        // Both pages use the folder IDs saved at this moment; onDocumentList later replaces them
        // once the real IDs are known.
        mDocumentFragment = DocumentCooperationTypeFragment.newInstance(MyApplication.mPreferenceProvider.getMinutesFid());
        mUserFileFragment = UserFileFragment.newInstance(MyApplication.mPreferenceProvider.getUserFid());
        lstfragment.add(mDocumentFragment);
        lstfragment.add(mUserFileFragment);
        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), titles, lstfragment);
        binding.nsvpLayout.setAdapter(mainViewPagerAdapter);
        // Links the tab row to the pager so the titles come from the adapter and swiping moves the
        // tab indicator.
        binding.tbLayout.setupWithViewPager(binding.nsvpLayout);

        binding.nsvpLayout.setCurrentItem(0);

        binding.tbLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Keeps mPosition in sync with the tab so that search opens on the folder being
                // viewed.
                mPosition = tab.getPosition();
                binding.nsvpLayout.setCurrentItem(mPosition);

                NetWorkUtils.checkNetWord(mActivity);
            }
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        binding.ivDocumentBack.setOnClickListener(this);
        binding.ivDpocumentSear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_document_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_dpocument_sear:
                Bundle bundle = new Bundle();
                // Tab 0 searches inside the minutes folder and any other tab searches inside the
                // user folder. The event's "type" value is 0 or 1 to match.
                if (mPosition == 0) {
                    bundle.putString("parentFileID", MyApplication.mPreferenceProvider.getMinutesFid());
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100009", "type", "0");
                } else {
                    bundle.putString("parentFileID", MyApplication.mPreferenceProvider.getUserFid());
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100009", "type", "1");
                }
                MyApplication.toActivity(getActivity(),SearchActivity.class,bundle);
                break;
        }
    }

    /**
     * Left empty, so visibility changes trigger no refresh here.
     */
    @Override
    protected void setUserVisibleHint() {

    }

    @Override
    public DocumentTypeModel onCreateModel() {
        return new DocumentTypeModelImpl();
    }

    @Override
    public DocumentTypePresenter onCreatePresenter() {
        return new DocumentTypePresenter();
    }

    @Override
    protected int setFragmentLayoutId(){
        return R.layout.frag_document_type;
    }

    @Override
    public DocumentTypeView onCreateView() {
        return this;
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(mActivity, error);
    }

    /**
     * Folders are matched by comparing their names with the app's localized strings, so a name
     * that differs from those strings leaves the saved ID unchanged. The "my upload" folder
     * supplies the user-file ID.
     */
    @Override
    public void onDocumentList(List<DocumentBean> baseBean) {
        for (int i = 0; i < baseBean.size(); i++) {
            if (mActivity.getResources().getString(R.string.minutes_of_the_meeting).equals(baseBean.get(i).getName())) {
                MyApplication.mPreferenceProvider.setMinutesFid(baseBean.get(i).getFileID());
            } else if (mActivity.getResources().getString(R.string.my_upload).equals(baseBean.get(i).getName())) {
                MyApplication.mPreferenceProvider.setUserFid(baseBean.get(i).getFileID());
            }
        }

        // Creates fresh page fragments and a new adapter, because the existing pages read their
        // folder ID only from the arguments they were created with.
        List<String> titles = new ArrayList<String>();
        ArrayList<Fragment> lstfragment = new ArrayList<Fragment>();

        titles.add(mActivity.getResources().getString(R.string.minutes_of_the_meeting));
        titles.add(mActivity.getResources().getString(R.string.user_file));
        mDocumentFragment = DocumentCooperationTypeFragment.newInstance(MyApplication.mPreferenceProvider.getMinutesFid());
        mUserFileFragment = UserFileFragment.newInstance(MyApplication.mPreferenceProvider.getUserFid());
        lstfragment.add(mDocumentFragment);
        lstfragment.add(mUserFileFragment);
        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), titles, lstfragment);
        binding.nsvpLayout.setAdapter(mainViewPagerAdapter);
        binding.tbLayout.setupWithViewPager(binding.nsvpLayout);

        // After the rebuild the pager always starts again on the first page.
        binding.nsvpLayout.setCurrentItem(0);
    }
}
