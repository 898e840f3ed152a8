/*
 * Binds invoice records into list rows showing title, application time, amount and order numbers,
 * with the company tax number only when the adapter was created with type 1. Each row's single
 * action button is labelled from the record's status and applysign. Its click is routed by the
 * same two values to one of four OnInvoiceItemClickListener callbacks, so for statuses 1 to 3 the
 * label matches the callback. Any other status leaves the button text untouched, and its click
 * does nothing.
 */
package com.iflytek.zhiying.ui.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.bean.InvoiceRecordListBean;
import com.iflytek.zhiying.databinding.RvItemInvoiceRecordListBinding;
import com.iflytek.zhiying.utils.DateUtils;

import java.util.Date;

/**
 * Description:  发票记录
 */
public class InvoiceRecordListAdapter extends AFinalRecyclerViewAdapter<InvoiceRecordListBean> {
    /**
     * Title type passed at construction; only the value 1 enables the tax-number line.
     */
    private int mTitleType;
    public final static int Apply_Already = 1;
    public final static int Open_Already = 2;
    public final static int Apply_Again = 3;

    private OnInvoiceItemClickListener mOnInvoiceItemClickListener;

    public InvoiceRecordListAdapter(Activity ctx, int type, OnInvoiceItemClickListener onInvoiceItemClickListener) {
        super(ctx);
        this.mTitleType = type;
        this.mOnInvoiceItemClickListener = onInvoiceItemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.rv_item_invoice_record_list, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private RvItemInvoiceRecordListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = RvItemInvoiceRecordListBinding.bind(view);
        }

        public void setData(int position) {
            InvoiceRecordListBean invoiceRecordListBean = getItem(position);
            if (invoiceRecordListBean != null) {
                // Only the final row shows its divider; both branches set visibility so a recycled
                // holder does not carry over the previous row's state.
                if (position == getList().size() - 1) {
                    binding.viewDivider.setVisibility(View.VISIBLE);
                } else {
                    binding.viewDivider.setVisibility(View.GONE);
                }
                binding.tvTitleName.setText(invoiceRecordListBean.getInvoicetitle());
                // Creation time is parsed and reformatted with yyyy-MM-dd HH:mm, then prefixed by
                // the localized apply-time label.
                Date date = DateUtils.stringToDate(invoiceRecordListBean.getCreateTime(), "yyyy-MM-dd HH:mm");
                binding.tvApplyTime.setText(mActivity.getResources().getString(R.string.apply_time) + DateUtils.dateToString(date, "yyyy-MM-dd HH:mm"));
                // Concatenating with an empty string turns the amount into its text form for
                // display.
                binding.tvPrice.setText(invoiceRecordListBean.getAmount() + "");
                binding.tvOrderNumber.setText(mActivity.getResources().getString(R.string.order_number_1) + invoiceRecordListBean.getBiztradenos());
                if (mTitleType == 1) {
                    binding.tvCompanyTaxNumber.setVisibility(View.VISIBLE);
                    binding.tvCompanyTaxNumber.setText(mActivity.getResources().getString(R.string.company_number_1) + invoiceRecordListBean.getDutyparagraph());
                } else {
                    binding.tvCompanyTaxNumber.setVisibility(View.GONE);
                }

                //状态 3：开票中 ; 2：已开出; 1：申请已提交；0：未申请；4:删除
                //下发标志，0 默认未下发， 1、已下发，2、已打开
                int status = invoiceRecordListBean.getStatus();
                // Applysign only matters when status is 2: value 1 selects the send-again path,
                // and any other value, including 0, selects the complete path.
                int sign = invoiceRecordListBean.getApplysign();
                // For example, status 2 with sign 1 labels the button send_again and its click
                // calls resendEmail, while status 2 with sign 2 labels it
                // make_out_an_invoice_to_complete and calls invoiceComplete.
                switch (status) {
                    case 1:
                        //申请已提交
                        binding.btnEmailOperation.setText(mActivity.getResources().getString(R.string.make_out_an_invoice));
                        break;
                    case 2:
                        //"已开出"
                        if (sign == 1) {
                            //已下发，再次发送
                            binding.btnEmailOperation.setText(mActivity.getResources().getString(R.string.send_again));
                        } else {
                            //已打开，完成开票
                            binding.btnEmailOperation.setText(mActivity.getResources().getString(R.string.make_out_an_invoice_to_complete));
                        }
                        break;
                    case 3:
                        //状态开票中,再次申请
                        binding.btnEmailOperation.setText(mActivity.getResources().getString(R.string.resend));
                        break;
                    default:
                        break;
                }
                //按钮点击事件
                binding.btnEmailOperation.setOnClickListener(v -> {
                    if (status == 1) {
                        //去开票
                        mOnInvoiceItemClickListener.invoicing(position);
                    } else if (status == 2) {
                        if (sign == 1) {
                            //已下发，再次发送
                            mOnInvoiceItemClickListener.resendEmail(position);
                        } else {
                            //已打开，完成开票
                            mOnInvoiceItemClickListener.invoiceComplete(position);
                        }
                    } else if (status == 3) {
                        //再次申请
                        mOnInvoiceItemClickListener.resendAlready(position);
                    }
                });
            }
        }
    }

    /**
     * Each callback receives only the row position, so the implementer looks the record up in its
     * own list.
     */
    public interface OnInvoiceItemClickListener {
        //去开票
        void invoicing(int position);

        //完成开票
        void invoiceComplete(int position);

        //再次发送
        void resendEmail(int position);

        //再次申请
        void resendAlready(int position);
    }
}
