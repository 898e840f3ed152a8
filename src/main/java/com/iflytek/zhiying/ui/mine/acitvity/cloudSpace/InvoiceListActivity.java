/*
 * Invoice record screen with two tabs, company and personal. A ViewPager holds one
 * InvoiceRecordCompanyFragment per tab, each built with its title type. The tab bar is linked to
 * the pager, and the selected position is tracked in mSelectPos. Back closes the screen.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.MainViewPagerAdapter;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityInvoiceListBinding;
import com.iflytek.zhiying.ui.mine.fragment.InvoiceRecordCompanyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 发票记录
 */
public class InvoiceListActivity extends BaseActivity implements View.OnClickListener{
    private ActivityInvoiceListBinding binding;
    /**
     * Title type passed to each fragment's newInstance so each tab shows its own kind of invoice
     * record.
     */
    public static int Title_Type_Company = 1;//公司
    public static int Title_Type_Personal = 2;//个人
    /**
     * Starts at 0, so the company tab is shown first. onTabSelected keeps it in step with the
     * chosen tab.
     */
    private int mSelectPos = 0;

    @Override
    protected void initOnCreate(@Nullable Bundle savedInstanceState) {
        binding = ActivityInvoiceListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.invoice_record));
        binding.layoutTitle.titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        List<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add(getString(R.string.invoice_company));
        titles.add(getString(R.string.invoice_personal));
        // Fragment order must match the titles list, so position 0 is company and position 1 is
        // personal.
        fragments.add(InvoiceRecordCompanyFragment.newInstance(Title_Type_Company));
        fragments.add(InvoiceRecordCompanyFragment.newInstance(Title_Type_Personal));
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), titles, fragments);

        binding.nsvpLayout.setAdapter(adapter);
        // Linking the tab bar takes its tabs and labels from the adapter's titles.
        binding.tbTitleBar.setupWithViewPager(binding.nsvpLayout);//设置为viewPager关联
        binding.nsvpLayout.setCurrentItem(mSelectPos);

        binding.layoutTitle.ivBack.setOnClickListener(this);
        // Set after setupWithViewPager, so this listener moves the pager to the chosen tab and
        // records its position.
        binding.tbTitleBar.setOnTabSelectedListener(onTabSelectedListener);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    XTabLayout.OnTabSelectedListener onTabSelectedListener = new XTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(XTabLayout.Tab tab) {
            // The tab position is the pager index, because both lists were built in the same
            // order.
            mSelectPos = tab.getPosition();
            binding.nsvpLayout.setCurrentItem(mSelectPos);
        }

        @Override
        public void onTabUnselected(XTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(XTabLayout.Tab tab) {

        }
    };
}
