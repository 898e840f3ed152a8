/*
 * Shows a combined recent list built from one SearchMentionBean, keeping at most ten file entries
 * and ten user entries, and returns a tapped user or file to the host activity as its result.
 * Setup mirrors CommentDocumentFragment: inflate the view, create the adapter in onViewCreated,
 * then load the host AddCommentMessageActivity's bean through setData. setData wraps the trimmed
 * lists in a new bean and gives the adapter a one-item list holding it.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.databinding.RecyclerLayoutBinding;
import com.iflytek.zhiying.ui.document.activity.AddCommentMessageActivity;
import com.iflytek.zhiying.ui.document.adapter.CommentRecentlyAdapter;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;

import java.util.ArrayList;
import java.util.List;


public class CommentRecentlyFragment extends Fragment {

    private RecyclerLayoutBinding binding;
    private CommentRecentlyAdapter mCommentRecentlyAdapter;

    /**
     * Ignored until initRecyclerView has created the adapter; a null bean clears the rows and
     * shows the empty layout.
     */
    public void setData(SearchMentionBean bean) {
        if (mCommentRecentlyAdapter != null) {
            if (bean != null) {
                List<SearchMentionBean> searchMentionBeanList = new ArrayList<>();
                List<SearchMentionBean.FileInfoDTOListBean> getFileInfoDTOList = bean.getFileInfoDTOList();
                List<SearchMentionBean.UserInfoDTOListBean> getUserInfoDTOList = bean.getUserInfoDTOList();
                // A fresh bean is filled so the bean passed in is not modified; only its two lists
                // are read.
                SearchMentionBean searchMentionBean = new SearchMentionBean();
                // A list longer than ten is cut to its first ten entries, indices 0 to 9, so 25
                // files give 10. A list of ten or fewer, or null, is passed on as the same
                // reference without copying.
                if (getFileInfoDTOList != null && getFileInfoDTOList.size() > 10) {
                    List<SearchMentionBean.FileInfoDTOListBean> fileInfoDTOList = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        fileInfoDTOList.add(getFileInfoDTOList.get(i));
                    }
                    searchMentionBean.setFileInfoDTOList(fileInfoDTOList);
                } else {
                    searchMentionBean.setFileInfoDTOList(getFileInfoDTOList);
                }

                // Users are trimmed by the same rule, independently of files, so a bean can end up
                // with 10 users and 3 files.
                if (getUserInfoDTOList != null && getUserInfoDTOList.size() > 10) {
                    List<SearchMentionBean.UserInfoDTOListBean> userInfoDTOList = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        userInfoDTOList.add(getUserInfoDTOList.get(i));
                    }
                    searchMentionBean.setUserInfoDTOList(userInfoDTOList);
                } else {
                    searchMentionBean.setUserInfoDTOList(getUserInfoDTOList);
                }


                // Counts as empty only when both lists are null or have no entries; one non-empty
                // list is enough to hand the bean to the adapter.
                if ((searchMentionBean.getUserInfoDTOList() == null || searchMentionBean.getUserInfoDTOList().size() <= 0) && (searchMentionBean.getFileInfoDTOList() == null || searchMentionBean.getFileInfoDTOList().size() <= 0)) {
                    mCommentRecentlyAdapter.clear();
                    binding.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                } else {
                    // The adapter receives a list of exactly one SearchMentionBean that holds both
                    // trimmed lists, not the entries themselves.
                    searchMentionBeanList.add(searchMentionBean);
                    mCommentRecentlyAdapter.refreshList(searchMentionBeanList);
                    binding.layoutEmpty.llytNoData.setVisibility(View.GONE);
                }
            } else {
                mCommentRecentlyAdapter.clear();
                binding.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    public static CommentRecentlyFragment newInstance() {
        CommentRecentlyFragment fragment = new CommentRecentlyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh and load-more are turned off, since rows arrive only through setData and
        // never from paging in this fragment.
        binding.srlLayout.setEnableRefresh(false);
        binding.srlLayout.setEnableLoadMore(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rlvLayout.setLayoutManager(layoutManager);
        mCommentRecentlyAdapter = new CommentRecentlyAdapter(getActivity());
        binding.rlvLayout.setAdapter(mCommentRecentlyAdapter);
        // Called before the listener is attached, which is harmless because taps can only be
        // handled after this method returns.
        setData(((AddCommentMessageActivity) getActivity()).getSearchMentionBean());

        mCommentRecentlyAdapter.setOnItemClickListener(new CommentRecentlyAdapter.OnItemCommentClickListener() {
            @Override
            public void onItemUserInfoClick(View view, int position, SearchMentionBean.UserInfoDTOListBean model) {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                // A user tap returns under the key userInfo and a file tap under fileInfo, the
                // same key CommentDocumentFragment uses, so the result's key tells which kind was
                // chosen.
                bundle.putSerializable("userInfo", model);
                mIntent.putExtras(bundle);
                // setResult must come before finish so that the result is delivered when the
                // activity closes.
                getActivity().setResult(Activity.RESULT_OK, mIntent);
                getActivity().finish();
            }

            @Override
            public void onItemFileInfoClick(View view, int position, SearchMentionBean.FileInfoDTOListBean model) {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("fileInfo", model);
                mIntent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, mIntent);
                getActivity().finish();
            }
        });
    }
}
