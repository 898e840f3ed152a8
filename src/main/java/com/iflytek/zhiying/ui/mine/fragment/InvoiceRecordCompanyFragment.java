/*
 * Shows the invoice records for one title type, company or personal, in a pull-to-refresh list.
 * newInstance stores the type in the fragment arguments, and getTitleType reads it back for the
 * adapter, the cache key and every presenter request. When the BaseFragment visibility hook runs,
 * the list is built and then filled from cached JSON when offline, or otherwise through the
 * presenter, which answers via setInvoiceList or onError. Row buttons call back here either to
 * show status tips or to change the delivery email, whose success returns as modifyInvoiceEmail.
 */
package com.iflytek.zhiying.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragment;
import com.iflytek.zhiying.bean.InvoiceRecordListBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.FragInvoiceRecordCompanyBinding;
import com.iflytek.zhiying.dialog.TipsDialogFragment;
import com.iflytek.zhiying.dialog.UpdateEmailDialogFragment;
import com.iflytek.zhiying.model.InvoiceRecordListModel;
import com.iflytek.zhiying.model.impl.InvoiceRecordListModelImpl;
import com.iflytek.zhiying.presenter.InvoiceRecordListPresenter;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.InformationSubmitSuccessActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.InvoiceListActivity;
import com.iflytek.zhiying.ui.mine.adapter.InvoiceRecordListAdapter;
import com.iflytek.zhiying.utils.DensityUtil;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.InvoiceRecordListView;

import java.util.List;

public class InvoiceRecordCompanyFragment extends BaseFragment<InvoiceRecordListModel, InvoiceRecordListView, InvoiceRecordListPresenter> implements InvoiceRecordListView, InvoiceRecordListAdapter.OnInvoiceItemClickListener {

    private FragInvoiceRecordCompanyBinding binding;
    private InvoiceRecordListAdapter mInvoiceRecordListAdapter;
    /**
     * Argument key shared by newInstance and getTitleType.
     */
    private static String Title_Type = "titleType";

    /**
     * Putting the type in the arguments Bundle rather than in a field means Android restores it
     * when it recreates the fragment.
     */
    public static InvoiceRecordCompanyFragment newInstance(int titleType) {
        InvoiceRecordCompanyFragment fragment = new InvoiceRecordCompanyFragment();
        Bundle args = new Bundle();
        args.putInt(Title_Type, titleType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initOnCreateView(View view) {
        binding = FragInvoiceRecordCompanyBinding.bind(view);
    }

    @Override
    protected void initOnActivityCreate(Intent data, Bundle savedInstanceState) {

    }

    /**
     * Order matters here: initRecycleView must create the adapter before initCacheData runs,
     * because initCacheData calls refreshData synchronously and writes into that adapter. Each
     * call installs a new adapter, so rows from an earlier load disappear until the next result
     * arrives.
     */
    @Override
    protected void setUserVisibleHint() {
        initRefreshLayout();
        initRecycleView();
        // Adds 15 dp of bottom padding, converted to pixels for this screen's density.
        binding.layoutRecycler.rlvLayout.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 15.0F));
        if (!NetWorkUtils.checkNetState(getActivity())) {
            //加载缓存
            initCacheData();
        } else {
            presenter.getInvoiceListData(getActivity(), getTitleType());
        }
    }

    private void initRecycleView() {
        mInvoiceRecordListAdapter = new InvoiceRecordListAdapter(mActivity, getTitleType(), this);
        binding.layoutRecycler.rlvLayout.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.layoutRecycler.rlvLayout.setAdapter(mInvoiceRecordListAdapter);
    }

    private void initRefreshLayout() {
        binding.layoutRecycler.srlLayout.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
        binding.layoutRecycler.srlLayout.autoRefresh();
        binding.layoutRecycler.srlLayout.setEnableLoadMore(false);
        binding.layoutRecycler.srlLayout.setOnRefreshListener(refreshLayout -> {
            // Offline pulls make no request, so finishComplete must be called here or the spinner
            // would keep turning.
            if (!NetWorkUtils.checkNetState(getActivity())) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.code_0000));
                binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
                finishComplete();
            } else {
                presenter.getInvoiceListData(getActivity(), getTitleType());
            }

        });
    }

    @Override
    public InvoiceRecordListModel onCreateModel() {
        return new InvoiceRecordListModelImpl();
    }

    @Override
    public InvoiceRecordListPresenter onCreatePresenter() {
        return new InvoiceRecordListPresenter();
    }

    @Override
    public InvoiceRecordListView onCreateView() {
        return this;
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.frag_invoice_record_company;
    }

    /**
     * Stops the spinner and leaves the current rows as they were.
     */
    @Override
    public void onError(String errorMsg) {
        ToastUtils.show(mActivity, errorMsg);
        finishComplete();
    }

    /**
     * Reads the cached list for the current title type. Any other type has no cache key, and
     * whatever the parser yields is passed on to refreshData, where null or empty shows the empty
     * view.
     */
    private void initCacheData() {
        List<InvoiceRecordListBean> datas;
        if (getTitleType() == InvoiceListActivity.Title_Type_Company) {
            datas = JSONUtils.jsonString2Beans(MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.INVOICE_LIST_COMPANY), InvoiceRecordListBean.class);
        } else if (getTitleType() == InvoiceListActivity.Title_Type_Personal) {
            datas = JSONUtils.jsonString2Beans(MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.INVOICE_LIST_PERSONAL), InvoiceRecordListBean.class);
        } else {
            datas = JSONUtils.jsonString2Beans("", InvoiceRecordListBean.class);
        }
        // The no-network toast is shown whenever the cache is used, even if the cache holds rows.
        ToastUtils.show(getActivity(), getResources().getString(R.string.code_0000));
        refreshData(datas);
    }

    /**
     * Every loaded result ends here. The spinner stops first; a non-empty list then replaces the
     * adapter's rows, while null or empty swaps in the empty view, whose tip depends on the
     * network state checked at this moment.
     */
    private void refreshData(List<InvoiceRecordListBean> documentBeans) {
        finishComplete();
        if (documentBeans != null && documentBeans.size() > 0) {
            binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
            binding.layoutRecycler.rlvLayout.setVisibility(View.VISIBLE);
            mInvoiceRecordListAdapter.refreshList(documentBeans);
        } else {
            binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
            binding.layoutRecycler.rlvLayout.setVisibility(View.GONE);
            if (!NetWorkUtils.checkNetState(mActivity)) {
                binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
            } else {
                binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_invoice_record));
            }
        }
    }

    @Override
    public void setInvoiceList(List<InvoiceRecordListBean> mDate) {
        refreshData(mDate);
    }

    /**
     * Presenter callback after an email change succeeds for row pos. The row's status is set to 3
     * in place and only that row is redrawn, with no reload, before the success screen opens.
     */
    @Override
    public void modifyInvoiceEmail(int pos) {
        mInvoiceRecordListAdapter.getList()
                .get(pos).setStatus(3);
        mInvoiceRecordListAdapter.notifyItemChanged(pos);
        startActivity(new Intent(mActivity, InformationSubmitSuccessActivity.class));
    }

    private void finishComplete() {
        binding.layoutRecycler.srlLayout.finishRefresh();
    }

    /**
     * Throws NullPointerException if the fragment was created without arguments, so it must be
     * built through newInstance.
     */
    private int getTitleType() {
        return getArguments().getInt(Title_Type);
    }

    /**
     * This and the other status callbacks only show a tip; pos is unused.
     */
    @Override
    public void invoicing(int pos) {
        showTipDialog(getString(R.string.invoicing_in_progress));
    }

    @Override
    public void invoiceComplete(int pos) {
        showTipDialog(getString(R.string.invoicing_complete));
    }

    /**
     * pos travels with the dialog result to the presenter so that modifyInvoiceEmail can later
     * update the same row. The network check runs first, so the dialog never opens offline.
     */
    @Override
    public void resendEmail(int pos) {
        if (!NetWorkUtils.checkNetState(getActivity())) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.code_0000));
            return;
        }
        new UpdateEmailDialogFragment.Builder()
                .setInvoiceId(mInvoiceRecordListAdapter.getList().get(pos).getId())
                .setOnDialogListener((invoiceId, emailAddress) -> presenter.modifyEmailAddress(getActivity(), pos, invoiceId, emailAddress))
                .build()
                .show(getActivity().getSupportFragmentManager(), InvoiceRecordCompanyFragment.class.getSimpleName());
    }

    @Override
    public void resendAlready(int pos) {
        showTipDialog(getString(R.string.invoiceSent));
    }

    /**
     * Shows a single-button dialog whose confirm does nothing; showNow commits the transaction
     * immediately instead of queueing it.
     */
    private void showTipDialog(String msgTitle) {
        new TipsDialogFragment.Builder()
                .setTitle("")
                .setMessage(msgTitle)
                .setCancel("")
                .setConfirm(getActivity().getResources().getString(R.string.i_got_it))
                .setOnMessageDialogListener(() -> {

                })
                .build()
                .showNow(getActivity().getSupportFragmentManager(), InvoiceRecordCompanyFragment.class.getSimpleName());
    }

}
