/*
 * Lists the user's paid cloud-space expansion orders, with pull-to-refresh and a title-bar menu
 * that leads to the invoice screens. Data reloads on every onResume and every refresh. Online, the
 * presenter fetches the orders and calls back setOrderListData; offline, a cached JSON list stored
 * under CLOUD_SPACE_ORDER_LIST is parsed instead. Both paths end in setAdapter, which stops the
 * refresh animation and switches between the list and the empty view. The popup menu is built
 * lazily on first use and reused after that.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityCloudSpaceOrderListBinding;
import com.iflytek.zhiying.model.CloudSpaceOrderListModel;
import com.iflytek.zhiying.model.impl.CloudSpaceOrderListModelImpl;
import com.iflytek.zhiying.presenter.CloudSpaceOrderListPresent;
import com.iflytek.zhiying.ui.mine.adapter.CloudSpaceOrderListAdapter;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderListBean;
import com.iflytek.zhiying.utils.DensityUtil;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.CloudSpaceOrderListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CloudSpaceOrderListActivity extends BaseFragmentActivity<CloudSpaceOrderListModel, CloudSpaceOrderListView, CloudSpaceOrderListPresent>
        implements CloudSpaceOrderListView, View.OnClickListener {
    private ActivityCloudSpaceOrderListBinding binding;

    private CloudSpaceOrderListAdapter mCloudSpaceOrderListAdapter;

    private PopupWindow rightPop = null;

    @Override
    public CloudSpaceOrderListModel onCreateModel() {
        return new CloudSpaceOrderListModelImpl();
    }

    @Override
    public CloudSpaceOrderListView onCreateView() {
        return this;
    }

    @Override
    public CloudSpaceOrderListPresent onCreatePresenter() {
        return new CloudSpaceOrderListPresent();
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityCloudSpaceOrderListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.cloud_space_expansion_record));
        binding.layoutTitle.titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // The scan icon slot in the shared title bar is reused as a "more" button that opens the
        // invoice menu.
        binding.layoutTitle.ivTitleScan.setVisibility(View.VISIBLE);
        binding.layoutTitle.ivTitleScan.setImageResource(R.drawable.icon_more);
        // This activity is the one click listener for the title buttons and the popup items, and
        // onClick dispatches on the view id.
        binding.layoutTitle.ivTitleScan.setOnClickListener(this);
        binding.layoutTitle.ivBack.setOnClickListener(this);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the invoice screens.
        initData();
    }

    private void initData() {
        // The tip is reset on each load because the offline path replaces it with the no-network
        // text.
        binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_purchasing_record));
        boolean networkConnected = NetWorkUtils.checkNetState(mContext);
        if (!networkConnected){
            initCacheData();
            return;
        }
        // Requests only orders in the PAY_SUCCESS state defined by GetCloudSpaceActivity; the
        // other two arguments are passed as 0.
        presenter.getOrderList(this, 0, GetCloudSpaceActivity.PAY_SUCCESS, 0);
    }

    private void initRefreshLayout() {
        binding.layoutRecycler.srlLayout.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
        binding.layoutRecycler.srlLayout.autoRefresh();
        // Load-more is off, so the whole list comes back in one request and pull-to-refresh is the
        // only reload gesture.
        binding.layoutRecycler.srlLayout.setEnableLoadMore(false);
        binding.layoutRecycler.srlLayout.setOnRefreshListener(new OnRefreshListener() {  //目前只能刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void initRecyclerView() {
        mCloudSpaceOrderListAdapter = new CloudSpaceOrderListAdapter(this, false, null);
        binding.layoutRecycler.rlvLayout.setLayoutManager(new LinearLayoutManager(this));
        binding.layoutRecycler.rlvLayout.setAdapter(mCloudSpaceOrderListAdapter);
    }

    @Override
    public void setOrderListData(List<CloudSpaceOrderListBean> mLists) {
        setAdapter(mLists);
    }

    private void initCacheData() {
        // Shows the code_0000 message and switches the empty tip to the no-network text, then
        // falls back to the cached list.
        ToastUtils.show(mContext,getResources().getString(R.string.code_0000));
        binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
        // A missing cache or an empty parse result reaches setAdapter as null or empty, which
        // shows the empty view.
        setAdapter(JSONUtils.jsonString2Beans(MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.CLOUD_SPACE_ORDER_LIST), CloudSpaceOrderListBean.class));
    }

    private void setAdapter(List<CloudSpaceOrderListBean> mLists) {
        // The spinner is stopped before branching, so it ends on both the data path and the empty
        // path.
        binding.layoutRecycler.srlLayout.finishRefresh();
        if (mLists != null && mLists.size() > 0) {
            binding.layoutRecycler.rlvLayout.setVisibility(View.VISIBLE);
            binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
            mCloudSpaceOrderListAdapter.refreshList(mLists);
        } else {
            binding.layoutRecycler.rlvLayout.setVisibility(View.GONE);
            binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
            // Clearing the adapter keeps earlier rows from coming back when the list is next
            // shown.
            mCloudSpaceOrderListAdapter.clear();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(mContext, error);
        // On error the list keeps its current rows; only the refresh animation is stopped.
        binding.layoutRecycler.srlLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_title_scan:
                showRightPopWindow();
                break;
            case R.id.tv_open_invoice:
                // rightPop is non-null here because these ids exist only inside the popup view
                // built in showRightPopWindow.
                rightPop.dismiss();
                startActivity(new Intent(this, OpenInvoiceStepOneActivity.class));
                break;
            case R.id.tv_open_invoice_list:
                rightPop.dismiss();
                startActivity(new Intent(this, InvoiceListActivity.class));
                break;
            default:
                break;
        }
    }

    private void showRightPopWindow() {
        // The popup and its view are built once and reused on later opens.
        if (rightPop == null) {
            rightPop = new PopupWindow(CloudSpaceOrderListActivity.this);
            View view = LayoutInflater.from(this).inflate(R.layout.pop_cloud_space_right_window, null);
            // Fixes the menu content at 122 by 120 dp, converted to pixels for the current
            // density.
            view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(this, 122), DensityUtil.dip2px(this, 120)));
            rightPop.setContentView(view);
            view.findViewById(R.id.tv_open_invoice).setOnClickListener(this);
            view.findViewById(R.id.tv_open_invoice_list).setOnClickListener(this);
            rightPop.setFocusable(true);
            rightPop.setTouchable(true);
            rightPop.setBackgroundDrawable(null);
        }
        // The isShowing check stops a second showAsDropDown while the menu is already open.
        if (!rightPop.isShowing()) {
            // Negative offsets of 60 dp and 15 dp shift the menu left and up from the icon's
            // lower-left corner, so it sits under the right edge of the title bar.
            rightPop.showAsDropDown(binding.layoutTitle.ivTitleScan, DensityUtil.dip2px(this, -60), DensityUtil.dip2px(this, -15));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_space_order_list;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }
}
