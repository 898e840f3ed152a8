/*
 * Shows the document entries of a SearchMentionBean in a list and hands the tapped entry back as
 * the host activity's result. The view is inflated in onCreateView, and the adapter is built in
 * onViewCreated, which then pulls the bean from the host AddCommentMessageActivity. setData can be
 * called again later to swap the list or show the empty layout.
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

import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.databinding.RecyclerLayoutBinding;
import com.iflytek.zhiying.ui.document.activity.AddCommentMessageActivity;
import com.iflytek.zhiying.ui.document.adapter.SearchMentionDocumentAdapter;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;

public class CommentDocumentFragment extends Fragment {
    private RecyclerLayoutBinding binding;
    private SearchMentionDocumentAdapter mDocumentAdapter;

    /**
     * Does nothing until initRecyclerView has created the adapter, so calls made before the view
     * exists are dropped, not queued.
     */
    public void setData(SearchMentionBean bean) {
        if (mDocumentAdapter != null) {
            // A null bean, a null list and an empty list all take the else branch, which clears
            // old rows and shows the no-data layout.
            if (bean != null && bean.getFileInfoDTOList() != null && bean.getFileInfoDTOList().size() > 0) {
                mDocumentAdapter.refreshList(bean.getFileInfoDTOList());
                binding.layoutEmpty.llytNoData.setVisibility(View.GONE);
            } else {
                mDocumentAdapter.clear();
                binding.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    public static CommentDocumentFragment newInstance() {
        CommentDocumentFragment fragment = new CommentDocumentFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container, so the layout is not attached here; the fragment system
        // attaches the returned root.
        binding = RecyclerLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.srlLayout.setEnableRefresh(false);
        binding.srlLayout.setEnableLoadMore(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rlvLayout.setLayoutManager(layoutManager);
        mDocumentAdapter = new SearchMentionDocumentAdapter(getActivity());
        binding.rlvLayout.setAdapter(mDocumentAdapter);
        mDocumentAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<SearchMentionBean.FileInfoDTOListBean>() {
            @Override
            public void onItemClick(View view, int position, SearchMentionBean.FileInfoDTOListBean model) {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                // The tapped entry goes back under the key fileInfo, and the host is then
                // finished, so one tap both sets the result and closes the host activity.
                bundle.putSerializable("fileInfo", model);
                mIntent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, mIntent);
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(View view, int position, SearchMentionBean.FileInfoDTOListBean model) {

            }
        });

        // Runs after the adapter exists, so the guard in setData passes; the cast throws
        // ClassCastException if the host is any other activity.
        setData(((AddCommentMessageActivity) getActivity()).getSearchMentionBean());
    }
}
