/*
 * Shows a horizontal strip of cooperation type tabs above a pager of two DocumentFragment pages.
 * The tabs are built from DocumentCooperationType.COOPERATION_TYPE with the first one selected.
 * Tapping a tab marks only that tab as selected, redraws the strip and moves the pager to the same
 * index. The first page lists the folder whose ID was passed to newInstance, and the second page
 * uses "0".
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.MainViewPagerAdapter;
import com.iflytek.zhiying.databinding.FragDocumentCooperationBinding;
import com.iflytek.zhiying.ui.document.DocumentCooperationType;
import com.iflytek.zhiying.ui.document.adapter.DocumentCooperationTypeAdapter;
import com.iflytek.zhiying.ui.document.bean.DocumentCooperationTypeBean;
import com.iflytek.zhiying.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentCooperationTypeFragment extends Fragment{

    private FragDocumentCooperationBinding binding;

    /**
     * The parent folder ID is stored in the arguments under "fid", which is how getFid reads it
     * back after the fragment is recreated.
     */
    public static DocumentCooperationTypeFragment newInstance(String parentFileID) {
        DocumentCooperationTypeFragment fragment = new DocumentCooperationTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", parentFileID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only works for instances made through newInstance; otherwise getArguments returns null.
     */
    private String getFid(){
        return getArguments().getString("fid");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root layout parameters are not applied from a
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_document_cooperation,null);
        binding = FragDocumentCooperationBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initFragment();
        initRecyclerView();
    }

    /**
     * The order of the pages must match the order of the tabs, because the tab click handler uses
     * the tab position as the page index.
     */
    private void initFragment() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(DocumentFragment.newInstance(getFid(),1,"",false));
        list.add(DocumentFragment.newInstance("0",2,"",false));
        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), list);
        binding.nsvpLayout.setAdapter(mainViewPagerAdapter);
    }

    /**
     * Builds the tab models so that exactly one of them, index 0, starts with its click flag set,
     * which matches the pager's first page.
     */
    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rlvDocumentCooperationType.setLayoutManager(mLinearLayoutManager);
        DocumentCooperationTypeAdapter mInfoAdapter = new DocumentCooperationTypeAdapter(getActivity());
        binding.rlvDocumentCooperationType.setAdapter(mInfoAdapter);

        List<DocumentCooperationTypeBean> list = new ArrayList<DocumentCooperationTypeBean>();
        for (int i = 0; i < DocumentCooperationType.COOPERATION_TYPE.length; i++) {
            DocumentCooperationTypeBean bean = new DocumentCooperationTypeBean();
            bean.setType(DocumentCooperationType.COOPERATION_TYPE[i]);
            if (i == 0) {
                bean.setClick(true);
            } else {
                bean.setClick(false);
            }
            list.add(bean);
        }
        mInfoAdapter.refreshList(list);
        mInfoAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<DocumentCooperationTypeBean>() {
            @Override
            public void onItemClick(View v, int position, DocumentCooperationTypeBean model) {
                // Clears every flag before setting the tapped one, so only one tab is ever shown
                // as selected.
                for (int i = 0; i < mInfoAdapter.getList().size(); i++) {
                    mInfoAdapter.getItem(i).setClick(false);
                }
                mInfoAdapter.getItem(position).setClick(true);
                mInfoAdapter.notifyDataSetChanged();
                // Tab position maps directly to page index, so a tab beyond the two pages has no
                // matching page.
                binding.nsvpLayout.setCurrentItem(position);

                // Runs the network check after each tab switch.
                NetWorkUtils.checkNetWord(getActivity());
            }

            @Override
            public void onItemLongClick(View v, int position, DocumentCooperationTypeBean model) {
            }
        });
    }
}
