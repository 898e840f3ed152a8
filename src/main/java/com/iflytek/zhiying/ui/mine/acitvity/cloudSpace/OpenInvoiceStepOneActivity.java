/*
 * Shows the user's paid cloud-space orders and lets them pick which ones to invoice, either one
 * row at a time or with a select-all toggle. The presenter fetches the list and hands it back
 * through setOrderListData or onError. mSelectOrderNum and mSelectOrderPrice are a running count
 * and total that setSelect and the select-all branch keep in step with each bean's selection flag.
 * Orders above INVOICE_MAX_AMOUNT are never marked selected; trying to select one shows a tip
 * dialog. The next-step button passes the comma-joined trade numbers, the count and the total to
 * step two, and a success result from step two resets the labels and reloads the list.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityOpenInvoiceStepOneBinding;
import com.iflytek.zhiying.dialog.TipsDialogFragment;
import com.iflytek.zhiying.model.CloudSpaceOrderListModel;
import com.iflytek.zhiying.model.impl.CloudSpaceOrderListModelImpl;
import com.iflytek.zhiying.presenter.CloudSpaceOrderListPresent;
import com.iflytek.zhiying.ui.mine.adapter.CloudSpaceOrderListAdapter;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderListBean;
import com.iflytek.zhiying.utils.DoubleUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.CloudSpaceOrderListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OpenInvoiceStepOneActivity extends BaseFragmentActivity<CloudSpaceOrderListModel, CloudSpaceOrderListView, CloudSpaceOrderListPresent>
        implements CloudSpaceOrderListView,View.OnClickListener, CloudSpaceOrderListAdapter.OnItemSelectStateChangeListener {

    private ActivityOpenInvoiceStepOneBinding binding;

    /**
     * Request code for starting step two; onActivityResult only reacts when it sees this code
     * together with step two's success result code.
     */
    public static int START_OPEN_INVOICE_REQUEST_CODE = 9998;

    /**
     * 用于页面展示
     */
    public static String SELECT_ALL_ORDER_ID = "select_all_order_id";
    /**
     * Extra keys for the selected count and the total price; OpenInvoiceStepTwoActivity reads its
     * extras with these constants.
     */
    public static String SELECT_ORDER_NUM = "select_order_num";
    public static String SELECT_ORDER_TOTAL_PRICE = "select_order_total_price";
    private CloudSpaceOrderListAdapter mCloudSpaceOrderListAdapter;

    //记录当前选中的订单和总价
    private String mSelectOrderId="";
    /**
     * Running count and sum of the selected orders. onResume zeroes them, and setOrderListData
     * clears every item's flag, so both start from an all-unselected state.
     */
    private int mSelectOrderNum = 0;
    private double mSelectOrderPrice = 0;


    //后台开票最高金额
    private static int INVOICE_MAX_AMOUNT = 100000;

    //订单只有一份的
    private static int ORDER_SINGLE = 1;

    //订单有多份的
    private static int ORDER_MORE = 2;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityOpenInvoiceStepOneBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.open_invoice));
        binding.layoutTitle.titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        binding.layoutRecycler.srlLayout.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
        initRefreshLayout();
        initRecyclerView();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counters are zeroed before reloading because the reloaded list arrives with every flag
        // cleared.
        mSelectOrderNum = 0;
        mSelectOrderPrice = 0;
        getData();
    }

    private void initClick(){
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.ivSelectAll.setOnClickListener(this);
        binding.tvSelectAll.setOnClickListener(this);
        binding.tvNextStep.setOnClickListener(this);
    }

    private void initRefreshLayout() {
        // autoRefresh fires the listener below, which calls getData. Load-more is disabled because
        // only page 1 is ever requested.
        binding.layoutRecycler.srlLayout.autoRefresh();
        binding.layoutRecycler.srlLayout.setEnableLoadMore(false);

        binding.layoutRecycler.srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void initRecyclerView() {
        mCloudSpaceOrderListAdapter = new CloudSpaceOrderListAdapter(this, true,this);
        binding.layoutRecycler.rlvLayout.setLayoutManager(new LinearLayoutManager(this));
        binding.layoutRecycler.rlvLayout.setAdapter(mCloudSpaceOrderListAdapter);
    }

    private void getData() {
        // Without a network, the no-network tip is set and the spinner stopped, and no request is
        // made.
        if (!NetWorkUtils.checkNetState(mContext)) {
            binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
            binding.layoutRecycler.srlLayout.finishRefresh();
        } else {
            // Requests page 1 of the orders whose status is GetCloudSpaceActivity.PAY_SUCCESS; the
            // result arrives in setOrderListData or onError.
            presenter.getOrderList(this, 1, GetCloudSpaceActivity.PAY_SUCCESS, 1);
        }
    }

    @Override
    public CloudSpaceOrderListModel onCreateModel() {
        return new CloudSpaceOrderListModelImpl();
    }

    @Override
    public CloudSpaceOrderListPresent onCreatePresenter() {
        return new CloudSpaceOrderListPresent();
    }

    @Override
    public void onError(String error) {
        // On failure the list and bottom bar are hidden and the empty tip is shown, so a stale
        // selection cannot be submitted.
        ToastUtils.show(this, error);
        showNullLayout();
        binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_can_open_invoice_order));
        binding.layoutRecycler.srlLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_select_all:
            case R.id.tv_select_all:

                // Select-all rebuilds the count and total from zero rather than adjusting them.
                mSelectOrderNum = 0;

                mSelectOrderPrice = 0;

                mSelectOrderId = "" ;
                boolean isTip = false;

                for (int i = 0; i < mCloudSpaceOrderListAdapter.getList().size(); i++) {
                    // The branch depends on the icon's state before it is toggled below. If the
                    // icon is not yet selected, every order under the cap gets selected. For
                    // example, amounts 50, 200000 and 30 give count 2, total 80.0 and isTip true.
                    // If the icon is already selected, every order is cleared and the counters
                    // stay at zero.
                    if (!binding.ivSelectAll.isSelected()) {
                        if (mCloudSpaceOrderListAdapter.getList().get(i).getAmount() > INVOICE_MAX_AMOUNT) {
                            mCloudSpaceOrderListAdapter.getList().get(i).setOrderIfSelect(false);
                            isTip = true;
                        } else {
                            mCloudSpaceOrderListAdapter.getList().get(i).setOrderIfSelect(true);
                            mSelectOrderNum++;
                            mSelectOrderPrice = DoubleUtils.addDouble(mCloudSpaceOrderListAdapter.getList().get(i).getAmount(), mSelectOrderPrice);
                            mCloudSpaceOrderListAdapter.getList().get(i).setOrderIfSelect(true);
                        }
                    } else {
                        mCloudSpaceOrderListAdapter.getList().get(i).setOrderIfSelect(false);
                    }
                }
                // The toggle happens after the loop so that the loop reads the old state.
                binding.ivSelectAll.setSelected(!binding.ivSelectAll.isSelected());
                if (isTip) {
                    //选中的某项订单超过限制，不能开发票
                    if (mCloudSpaceOrderListAdapter.getList().size() == 1) {
                        showTipDialog(ORDER_SINGLE);
                    } else {
                        showTipDialog(ORDER_MORE);
                    }
                }

                // The button is enabled when any order is selected, or when the count equals the
                // list size.
                if (mSelectOrderNum != mCloudSpaceOrderListAdapter.getList().size()) {
                    if (mSelectOrderNum != 0) {
                        binding.tvNextStep.setSelected(true);
                    } else {
                        binding.tvNextStep.setSelected(false);
                    }
                } else {
                    binding.tvNextStep.setSelected(true);
                }
                String orderNum = getString(R.string.selected_zero_orders);
                // String.replace swaps every '0' character in the template for the count. The
                // price below uses Double's string form, for example 80.0.
                orderNum = orderNum.replace("0", "" + mSelectOrderNum);
                binding.tvOrderSelectNum.setText(orderNum);
                String price = getString(R.string.zero_yuan);
                price = price.replace("0", "" + mSelectOrderPrice);
                binding.tvOrderTotalPrice.setText(price);
                mCloudSpaceOrderListAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_next_step:
                // Step two opens only with a network and an enabled button; the button's selected
                // state acts as its enabled flag.
                if (!NetWorkUtils.checkNetState(this)) {
                    ToastUtils.show(this, getResources().getString(R.string.code_0000));
                } else {
                    if (binding.tvNextStep.isSelected()) {
                        mSelectOrderId = "";
                        // Joins the trade numbers of the flagged rows in list order, for example
                        // "A,B", with no leading comma.
                        for (int i = 0; i < mCloudSpaceOrderListAdapter.getList().size(); i++) {
                            if (mCloudSpaceOrderListAdapter.getList().get(i).isOrderIfSelect()) {

                                if( mSelectOrderId.length() == 0 ){
                                    mSelectOrderId = mCloudSpaceOrderListAdapter.getList().get(i).getBiztradeno();
                                }else{
                                    mSelectOrderId = mSelectOrderId  + "," +mCloudSpaceOrderListAdapter.getList().get(i).getBiztradeno();
                                }

                            }
                        }
                        Intent intent = new Intent(this, OpenInvoiceStepTwoActivity.class);
                        intent.putExtra(SELECT_ALL_ORDER_ID,mSelectOrderId);
                        intent.putExtra(SELECT_ORDER_NUM,mSelectOrderNum);
                        // The total travels as a String; step two parses it with Float.valueOf.
                        intent.putExtra(SELECT_ORDER_TOTAL_PRICE,String.valueOf(mSelectOrderPrice));
                        startActivityForResult(intent, START_OPEN_INVOICE_REQUEST_CODE);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showNullLayout() {
        // Hides the list and the bottom action bar and shows the empty-data layout; the callers
        // set the tip text.
        binding.layoutRecycler.rlvLayout.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.GONE);
        binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOrderListData(List<CloudSpaceOrderListBean> mLists) {
        // Clears every incoming flag before display so the flags match the counters zeroed in
        // onResume. A null or empty list shows the empty layout instead.
        if( mLists !=null && mLists.size() >0 ){
            for (int i = 0; i < mLists.size(); i++) {
                mLists.get(i).setOrderIfSelect(false);
            }
            binding.layoutRecycler.rlvLayout.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
            mCloudSpaceOrderListAdapter.refreshList(mLists);
        }else{
            showNullLayout();
            binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_can_open_invoice_order));
        }
        // Runs on both branches so the refresh spinner always stops.
        binding.layoutRecycler.srlLayout.finishRefresh();
    }

    @Override
    public void setSelect(int pos, boolean isSelect) {

        if (isSelect) {
            if( mCloudSpaceOrderListAdapter.getList().get(pos).getAmount() > INVOICE_MAX_AMOUNT ){
                showTipDialog(ORDER_SINGLE);
                return;
            }else{
                mSelectOrderNum++;
                mSelectOrderPrice = DoubleUtils.addDouble(mCloudSpaceOrderListAdapter.getList().get(pos).getAmount(), mSelectOrderPrice);
            }
        } else {
            mSelectOrderNum--;
            mSelectOrderPrice = DoubleUtils.subDouble(mSelectOrderPrice, mCloudSpaceOrderListAdapter.getList().get(pos).getAmount());
        }
        if (mSelectOrderNum == 0) {
            binding.tvNextStep.setSelected(false);
        }else {
            binding.tvNextStep.setSelected(true);
        }
        // The flag is stored only after the cap check passed and the counters were updated.
        mCloudSpaceOrderListAdapter.getList().get(pos).setOrderIfSelect(isSelect);
        mCloudSpaceOrderListAdapter.notifyDataSetChanged();
        String orderNum = getString(R.string.selected_zero_orders);
        orderNum = orderNum.replace("0",""+mSelectOrderNum);
        binding.tvOrderSelectNum.setText(orderNum);
        String price = getString(R.string.zero_yuan);
        price = price.replace("0",""+mSelectOrderPrice);
        binding.tvOrderTotalPrice.setText(price);
        // The select-all icon shows as selected only when every row is selected.
        if( mSelectOrderNum == mCloudSpaceOrderListAdapter.getList().size()){
            binding.ivSelectAll.setSelected(true);
        }else{
            binding.ivSelectAll.setSelected(false);
        }
    }

    private void showTipDialog(int type) {
        // Single-order tips get the operation-tips title and the single-order message; the
        // multi-order form has an empty title. The empty cancel text leaves only the confirm
        // label.
        new TipsDialogFragment.Builder()
                .setTitle( type == ORDER_SINGLE ?  getApplicationContext().getResources().getString(R.string.operation_tips) : "")
                .setMessage( type == ORDER_SINGLE ?  getApplicationContext().getResources().getString(R.string.the_order_price_exceeded_maximum_limit)
                : getApplicationContext().getResources().getString(R.string.an_order_price_exceeded) )
                .setCancel("")
                .setConfirm( getApplicationContext().getResources().getString(R.string.i_got_it) )
                .build().showNow(getSupportFragmentManager(), OpenInvoiceStepOneActivity.class.getSimpleName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //二级页面返回开票成功的resultCode时，重置选中信息并刷新订单列表
        if( requestCode == START_OPEN_INVOICE_REQUEST_CODE && resultCode == OpenInvoiceStepTwoActivity.OPEN_INVOICE_SUCCESS_RESULT_CODE ){
            // After a successful invoice, the labels go back to their zero templates and the list
            // is reloaded.
            binding.layoutRecycler.srlLayout.autoRefresh();
            binding.tvOrderSelectNum.setText(getString(R.string.selected_zero_orders));
            binding.tvOrderTotalPrice.setText(getString(R.string.zero_yuan));
            getData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_invoice_step_one;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public CloudSpaceOrderListView onCreateView() {
        return this;
    }
}
