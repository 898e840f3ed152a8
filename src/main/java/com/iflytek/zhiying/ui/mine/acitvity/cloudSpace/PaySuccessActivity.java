/*
 * Shows the receipt for a successful cloud-space purchase. Account and nickname come from the
 * shared preference provider, while price, capacity and expiry come from the order bean passed in
 * the intent. Leaving by either the complete button or the back arrow first sends a
 * DOCUMENT_OPERATION message with code 99 through MessageManager, then finishes.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityPaySuccessBinding;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderDecBean;
import com.iflytek.zhiying.utils.DateUtils;

import java.util.Date;

/**
 * Description:  购买成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private ActivityPaySuccessBinding mViewBinding;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        mViewBinding = ActivityPaySuccessBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        mViewBinding.layoutTitle.tvTitleName.setText(getString(R.string.pay_order));

        mViewBinding.tvAccount.setText(MyApplication.mPreferenceProvider.getPhoneAll());
        mViewBinding.tvNickname.setText(MyApplication.mPreferenceProvider.getNickname());
        CloudSpaceOrderDecBean orderDecBean = (CloudSpaceOrderDecBean) getIntent().getSerializableExtra(GetCloudSpaceActivity.Order_Info_Bean);
        mViewBinding.tvPrice.setText(String.valueOf(orderDecBean.getAmount()));
        String spaceSize = orderDecBean.getMsg();
        // Capacity is shown as the order message followed by a fixed 365-day suffix, so an order
        // message of 10G displays as 10G+365天.
        mViewBinding.tvCapacity.setText(spaceSize + "+365天");
        // Only the first commodity's expiration is used, so the commodity list must hold at least
        // one entry; the string is parsed and reformatted with the same yyyy-MM-dd pattern.
        Date dateExp = DateUtils.stringToDate(orderDecBean.getCommodityInfos().get(0).getExpirationtime(), "yyyy-MM-dd");
        mViewBinding.tvValidityTime.setText(DateUtils.dateToString(dateExp, "yyyy-MM-dd"));

        mViewBinding.layoutTitle.ivBack.setOnClickListener(this);
        mViewBinding.btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both exit paths send the same message before finishing, so listeners learn of the
        // purchase whichever control the user taps.
        if (id == R.id.btn_complete) {
            //发送购买成功消息
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
            finish();
        } else if (id == R.id.iv_back) {
            //发送购买成功消息
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }
}
