/*
 * Shows a document picker opened after a scan. It reads the document bean, request id and scan
 * flag from the launching intent and builds two DocumentFragment pages in a view pager. Above the
 * pager sits a horizontal row of cooperation-type tabs. Tapping a tab makes it the only selected
 * one and moves the pager to the same position, so tab i selects page i. The activity acts as its
 * own DocumentFileView for the base class's model and presenter wiring.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.MainViewPagerAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityScanResultBinding;
import com.iflytek.zhiying.model.DocumentModel;
import com.iflytek.zhiying.model.impl.DocumentModelImpl;
import com.iflytek.zhiying.presenter.DocumentFilePresenter;
import com.iflytek.zhiying.ui.document.DocumentCooperationType;
import com.iflytek.zhiying.ui.document.adapter.DocumentCooperationTypeAdapter;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentCooperationTypeBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.document.fragment.DocumentFragment;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;
import com.iflytek.zhiying.view.DocumentFileView;

import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends BaseFragmentActivity<DocumentModel, DocumentFileView, DocumentFilePresenter> implements DocumentFileView {
    private ActivityScanResultBinding binding;

    /**
     * Reads the "model" extra on every call. If the extra is absent the result is null, and
     * initFragment then throws when it calls getFileID on it.
     */
    private DocumentBean getDocumentBean() {
        return (DocumentBean) getIntent().getSerializableExtra("model");
    }

    private String getRequestId() {
        return getIntent().getStringExtra("requestId");
    }

    /**
     * Falls back to false when the launching intent has no "isScan" extra.
     */
    public boolean isScan() {
        return getIntent().getBooleanExtra("isScan", false);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // The binding must exist before any of the binding fields below are touched, so it is
        // inflated and set as the content view first.
        binding = ActivityScanResultBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.layoutTitle.tvTitleName.setText(getString(R.string.please_select_doc));
        binding.layoutTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The pager gets its adapter here, before any tab can be tapped and call setCurrentItem on
        // it.
        initFragment();
        initRecyclerView();

    }

    private void initFragment() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Page 0 is type 1, rooted at the scanned document's file id. Page 1 is type 2 with id
        // "0". Both pages share the same request id and scan flag.
        list.add(DocumentFragment.newInstance(getDocumentBean().getFileID(), 1, getRequestId(), isScan()));
        list.add(DocumentFragment.newInstance("0", 2, getRequestId(), isScan()));

        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), list);
        binding.layoutCooperation.nsvpLayout.setAdapter(mainViewPagerAdapter);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.layoutCooperation.rlvDocumentCooperationType.setLayoutManager(linearLayoutManager);
        DocumentCooperationTypeAdapter adapter = new DocumentCooperationTypeAdapter(mContext);
        binding.layoutCooperation.rlvDocumentCooperationType.setAdapter(adapter);

        List<DocumentCooperationTypeBean> list = new ArrayList<>();
        // Builds one bean per cooperation type, in array order. Only index 0 starts selected,
        // which matches the pager's initial page 0.
        for (int i = 0; i < DocumentCooperationType.COOPERATION_TYPE.length; i++) {
            DocumentCooperationTypeBean documentCooperationTypeBean = new DocumentCooperationTypeBean();
            documentCooperationTypeBean.setType(DocumentCooperationType.COOPERATION_TYPE[i]);
            if (i == 0) {
                documentCooperationTypeBean.setClick(true);
            } else {
                documentCooperationTypeBean.setClick(false);
            }
            list.add(documentCooperationTypeBean);
        }
        adapter.refreshList(list);

        adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<DocumentCooperationTypeBean>() {
            @Override
            public void onItemClick(View view, int position, DocumentCooperationTypeBean model) {
                // Clears every item's flag and then sets only the tapped one, so exactly one tab
                // stays selected; notifyDataSetChanged redraws them all. For example, tapping
                // position 1 leaves only item 1 selected and shows pager page 1.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    adapter.getItem(i).setClick(false);
                }
                adapter.getItem(position).setClick(true);
                adapter.notifyDataSetChanged();
                binding.layoutCooperation.nsvpLayout.setCurrentItem(position);
            }

            @Override
            public void onItemLongClick(View view, int position, DocumentCooperationTypeBean model) {
            }
        });
    }

    @Override
    public DocumentModel onCreateModel() {
        return new DocumentModelImpl();
    }

    @Override
    public DocumentFilePresenter onCreatePresenter() {
        return new DocumentFilePresenter();
    }

    @Override
    public DocumentFileView onCreateView() {
        // The activity itself is the view that the presenter reports to.
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    /**
     * This and every DocumentFileView callback below it has an empty body, so presenter results do
     * not change this screen.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDocumentList(List<DocumentBean> list) {

    }

    @Override
    public void onDocumentInfo(DocumentBean documentBean) {

    }

    @Override
    public void onCollectSuccess(int type, String fileId, String msg) {

    }

    @Override
    public void onDeleteSuccess(String msg, String[] deleteIds) {

    }

    @Override
    public void onUpdateFileNameSuccess(String msg) {

    }

    @Override
    public void onJoinCollaborationSuccess(String msg) {

    }


    @Override
    public void onFolderChildMetadata(int position, DocumentMetadataBean bean, String shareUrl) {

    }

    @Override
    public void onShareInfoSuccess(String documentFid, ShareDetailsBean bean) {

    }

    @Override
    public void onShareURL(int position, String shareURL) {

    }

    @Override
    public void onShareError(String msg) {

    }
}
