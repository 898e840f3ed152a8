/*
 * Shows the failed-payment screen for a cloud-space order. It reads the order bean passed in the
 * launching intent under GetCloudSpaceActivity.Order_Info_Bean, displays its amount, and closes
 * itself when either back control is tapped.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityPayFaileBinding;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderDecBean;

/**
 * Description:  购买失败
 */
public class PayFailActivity extends BaseActivity implements View.OnClickListener {
    private ActivityPayFaileBinding mViewBinding;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        mViewBinding = ActivityPayFaileBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        mViewBinding.layoutTitle.tvTitleName.setText(getString(R.string.pay_order));

        // The extra is cast straight to CloudSpaceOrderDecBean, so the caller must put a
        // serializable bean of that type under this key.
        CloudSpaceOrderDecBean orderDecBean = (CloudSpaceOrderDecBean) getIntent().getSerializableExtra(GetCloudSpaceActivity.Order_Info_Bean);
        mViewBinding.tvPrice.setText(String.valueOf(orderDecBean.getAmount()));

        mViewBinding.layoutTitle.ivBack.setOnClickListener(this);
        mViewBinding.btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar arrow and the bottom button both just finish, returning to whatever screen
        // launched this one.
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_faile;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }
}
