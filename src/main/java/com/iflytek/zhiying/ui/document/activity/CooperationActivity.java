/*
 * Shows the cooperating users passed in the intent as a serializable list under the key "model".
 * The header shows how many there are, and a vertical RecyclerView lists each one through
 * CooperationAdapter. The back icon behaves like the system back action.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityCooperationBinding;
import com.iflytek.zhiying.ui.document.adapter.CooperationAdapter;
import com.iflytek.zhiying.ui.document.bean.CooperationUserInfoBean;

import java.util.List;

public class CooperationActivity extends BaseActivity {
    private ActivityCooperationBinding binding;
    /**
     * Casts the extra on each call; initOnCreate calls size() on the result, so the extra must be
     * present.
     */
    private List<CooperationUserInfoBean> getBeans() {
        return (List<CooperationUserInfoBean>) getIntent().getSerializableExtra("model");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityCooperationBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The count comes first and the personal_num string follows it: three users give "3"
        // followed by that text.
        binding.tvPeopleNum.setText(getBeans().size() + getString(R.string.personal_num));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.rlvCooperation.setLayoutManager(manager);

        CooperationAdapter adapter = new CooperationAdapter(mContext);
        binding.rlvCooperation.setAdapter(adapter);

        adapter.refreshList(getBeans());

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
