/*
 * Shows the user's recycle-bin documents page by page and lets them permanently delete or restore
 * them. Page requests go through the presenter, and when the device is offline or the request
 * fails with certain errors, a cached JSON copy of the same page is used instead. pageNum is
 * shared by loadData, the success and error callbacks and mHandler, and it decides whether rows
 * replace the adapter list or are appended to it. Tapping an item's more button stores that item
 * and its ID and opens a dialog. The dialog's OnRecycleBin callback sends the stored IDs to the
 * presenter. onRecycleBinDeleteOrRevertSuccess then shows a toast, drops the row, reloads page 0
 * and broadcasts a document-operation message.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityRecycleBinBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.RecycleBinDialogFragment;
import com.iflytek.zhiying.dp.RealmManage;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.RecycleBinModel;
import com.iflytek.zhiying.model.impl.RecycleBinModelImpl;
import com.iflytek.zhiying.presenter.RecycleBinPresenter;
import com.iflytek.zhiying.ui.mine.adapter.RecycleBinAdapter;
import com.iflytek.zhiying.ui.mine.bean.RecycleBinBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.RecycleBinView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 回收站
 */
public class RecycleBinActivity extends BaseFragmentActivity<RecycleBinModel, RecycleBinView, RecycleBinPresenter>
        implements RecycleBinView, AFinalRecyclerViewAdapter.OnItemClickListener<RecycleBinBean>, RecycleBinDialogFragment.OnRecycleBinListener, View.OnClickListener {

    private ActivityRecycleBinBinding binding;

    private RecycleBinAdapter mRecycleBinAdapter;
    /**
     * Item last picked through its more button. onError and onRecycleBinDeleteOrRevertSuccess read
     * its name and ID, so those paths expect a pick to have happened before the request.
     */
    private RecycleBinBean mRecycleBinBean;
    /**
     * Zero-based page index. onRefresh resets it to 0 and onLoadMore increments it. Callbacks
     * compare it with 0 to choose between replacing and appending rows.
     */
    private int pageNum = 0;
    /**
     * Sent as the request size. onRecycleBinListSuccess treats exactly 10 rows as a full page,
     * which matches this value.
     */
    private int pageSize = 10;
    /**
     * True while in selection mode: checkboxes are shown, the title button reads cancel and the
     * bottom bar is visible.
     */
    private boolean isTitleSelect = false;
    /**
     * Mirrors the select-all icon. Only refreshAllSelectView flips it.
     */
    private boolean isAllSelect = false;

    /**
     * IDs handed to the presenter by OnRecycleBin. The more-button handler resets it to a single
     * ID.
     */
    private List<String> mDeleteFiles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_bin;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityRecycleBinBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.recycle_bin));
        loadData();
        initRefreshlayout();
        initRecycleView();
        initListener();
    }

    /**
     * 点击事件
     */
    private void initListener() {
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.layoutTitle.tvTitleConfirm.setOnClickListener(this);
        binding.tvAllDelete.setOnClickListener(this);
        binding.tvAllRecover.setOnClickListener(this);
        binding.tvAllSelect.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Offline, the empty-view tip says there is no network and the cached page is shown first.
        // The request is still issued in both cases, and its failure is handled in onError.
        if (!NetWorkUtils.checkNetState(mContext)) {
            binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
            initCacheData();
        } else {
            binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_data));
        }
        // Starts the refresh indicator. onRecycleBinListSuccess or onError later finishes it.
        binding.layoutRecycler.srlLayout.autoRefresh();
        presenter.getRecycleBinList(mContext, pageNum, pageSize);
    }

    /**
     * 加载缓存数据
     */
    private void initCacheData() {
        // Cache reads and JSON parsing run on a pool thread. The cache key is
        // BaseConstans.RECYCLE_BIN followed by the page number, so page 2 reads RECYCLE_BIN + "2".
        // A missing or empty entry posts nothing, so the list stays unchanged.
        ThreadPoolUtils.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                String json = MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.RECYCLE_BIN + pageNum);
                if (!StringUtils.isEmpty(json)) {
                    List<RecycleBinBean> beans = JSONUtils.jsonString2Beans(json, RecycleBinBean.class);

                    // Parsed rows reach the adapter only through mHandler, never from this worker
                    // thread. handleMessage ignores what.
                    Message message = mHandler.obtainMessage();
                    message.obj = beans;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 上拉加载 、下拉刷新的监听
     */
    private void initRefreshlayout() {
        binding.layoutRecycler.srlLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before loadData because loadData and the callbacks read the new
                // value.
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page so the result replaces the list instead of being
                // appended.
                pageNum = 0;
                loadData();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.layoutRecycler.rlvLayout.setLayoutManager(layoutManager);
        mRecycleBinAdapter = new RecycleBinAdapter(mContext);
        binding.layoutRecycler.rlvLayout.setAdapter(mRecycleBinAdapter);
        mRecycleBinAdapter.setOnItemClickListener(this);

    }

    @Override
    public RecycleBinModel onCreateModel() {
        return new RecycleBinModelImpl();
    }

    @Override
    public RecycleBinView onCreateView() {
        return this;
    }

    @Override
    public RecycleBinPresenter onCreatePresenter() {
        return new RecycleBinPresenter();
    }

    @Override
    public void onError(String msg) {
        // Sorts the failure by comparing its text with resource strings. Code 4209 shows an
        // information dialog. Code 4210 offers to keep both files. Any other text finishes the
        // refresh or load, may show the empty view, and shows a toast.
        LoadingUtils.dismissLoading();
        // 4209 原文件路径不存在
        if (!StringUtils.isEmpty(msg) && msg.equals(mContext.getResources().getString(R.string.code_4209))) {
            LoadingUtils.dismissLoading();
            // The picked item's display name is built by getDocumentName. The dialog's click
            // handler does nothing, so the dialog only informs.
            MessageDialogUtils.showLayout(mContext, "", "【" + getDocumentName(mRecycleBinBean.getName()) + "】" + mContext.getResources().getString(R.string.file_original_path_does_not_exist), "", mContext.getResources().getString(R.string.good), 1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {

                }
            });
            // 4210 已存在同名文件
        } else if (!StringUtils.isEmpty(msg) && msg.equals(mContext.getResources().getString(R.string.code_4210))) {
            LoadingUtils.dismissLoading();
            // 弹出确认是否保留两者
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.the_existing_name_is) + getDocumentName(mRecycleBinBean.getName()) + mContext.getResources().getString(R.string.do_you_want_to_replace_the_document), mContext.getResources().getString(R.string.cancel), mContext.getResources().getString(R.string.keep_both), 4, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {
                    LoadingUtils.showLoading(mContext);
                    String name = mRecycleBinBean.getName();
                    int dot = name.lastIndexOf('.');
                    // Adds "(1)" before the last dot: "report.docx" becomes "report(1).docx" and
                    // "notes" becomes "notes(1)". With a leading dot, dot is 0, so ".cfg" becomes
                    // ".cfg(1)".
                    String newName = dot > 0 ? name.substring(0, dot) + "(1)" + name.substring(dot) : name + "(1)";
                    // onUpdateNameSuccess hides the loading dialog that was shown just above.
                    presenter.updateName(mContext, mRecycleBinBean.getFileID(), newName);
                }
            });
        } else {
            // A failed first page ends the refresh, and the empty view appears only if no rows are
            // loaded. A failed later page marks no more data, so further load-more attempts stop.
            if (pageNum == 0) {
                binding.layoutRecycler.srlLayout.finishRefresh();
                if (mRecycleBinAdapter != null && (mRecycleBinAdapter.getList() == null || mRecycleBinAdapter.getList().size() == 0)) {
                    binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                }
            } else {
                binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
            }
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.show(mContext, msg);
                // 服务器异常、没有网络、请求超时
                if (msg.equals(getString(R.string.code_4201)) || msg.equals(getString(R.string.code_5000)) || msg.equals(getString(R.string.code_0000))) {
                    // For server error, no network and timeout, the cached copy of the current
                    // page is loaded.
                    initCacheData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // 全选
            case R.id.tv_all_select:
                // Flips isAllSelect and its icon first, then copies the new flag onto every loaded
                // row.
                refreshAllSelectView();
                List<RecycleBinBean> list = mRecycleBinAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(isAllSelect);
                }
                mRecycleBinAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_title_confirm:
                // Entering or leaving selection mode shows or hides every row's checkbox and
                // clears every row's check.
                refreshTitle();
                List<RecycleBinBean> all = mRecycleBinAdapter.getList();
                for (int i = 0; i < all.size(); i++) {
                    all.get(i).setShowSelect(isTitleSelect);
                    all.get(i).setSelect(false);
                }
                mRecycleBinAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_delete:
                for (int i = 0; i < mRecycleBinAdapter.getList().size(); i++) {
                    if (mRecycleBinAdapter.getItem(i).isSelect()) {
                        mDeleteFiles.add(mRecycleBinAdapter.getItem(i).getFileID());
                    }

                }
                break;
            case R.id.tv_all_recover:
                for (int i = 0; i < mRecycleBinAdapter.getList().size(); i++) {
                    if (mRecycleBinAdapter.getItem(i).isSelect()) {
                        mDeleteFiles.add(mRecycleBinAdapter.getItem(i).getFileID());
                    }
                }
                break;

        }
    }

    /**
     * 刷新全选状态
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void refreshAllSelectView() {
        // Off uses ic_select and on uses ic_select_click, drawn to the left of the select-all
        // text.
        if (isAllSelect) {
            isAllSelect = false;
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.mipmap.ic_select);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvAllSelect.setCompoundDrawables(drawable, null, null, null);

        } else {
            isAllSelect = true;
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.mipmap.ic_select_click);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvAllSelect.setCompoundDrawables(drawable, null, null, null);

        }
    }

    /**
     * 刷新title 状态
     */
    private void refreshTitle() {
        // The title button reads select outside selection mode and cancel inside it. The bottom
        // bar lltBtm is visible only inside it.
        if (isTitleSelect) {
            isTitleSelect = false;
            binding.layoutTitle.tvTitleConfirm.setText(getString(R.string.select));
            binding.lltBtm.setVisibility(View.GONE);
        } else {
            isTitleSelect = true;
            binding.layoutTitle.tvTitleConfirm.setText(getString(R.string.cancel));
            binding.lltBtm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecycleBinListSuccess(List<RecycleBinBean> list) {
        // Page 0 replaces the adapter list and sets the title button and empty view. Later pages
        // are appended.
        if (pageNum == 0) {
            // Only a full page means more may exist: 10 rows calls finishRefresh, and 0 to 9 rows
            // marks no more data.
            if (list.size() > 0 && list.size() == 10) {
                // 完成刷新
                binding.layoutRecycler.srlLayout.finishRefresh();
            } else {
                // 完成刷新并标记没有更多数据
                binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
            }
            // 如果请求数据为空就显示空数据提示
            if (list.size() > 0) {
                // Selection mode can be entered only when the first page has rows. The button is
                // greyed out otherwise.
                binding.layoutTitle.tvTitleConfirm.setEnabled(true);
                binding.layoutTitle.tvTitleConfirm.setTextColor(getResources().getColor(R.color.theme));
                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
            } else {
                binding.layoutTitle.tvTitleConfirm.setEnabled(false);
                binding.layoutTitle.tvTitleConfirm.setTextColor(getResources().getColor(R.color.color_8093B6));
                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
            }
            mRecycleBinAdapter.refreshList(list);
        } else {
            if (list.size() > 0 && list.size() == 10) {
                // 完成加载
                binding.layoutRecycler.srlLayout.finishLoadMore();
            } else {
                // 完成加载并标记没有更多数据
                binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
            }
            // 如果界面处于编辑状态，则以后添加到列表的文档也是处于编辑显示状态的
            if (isTitleSelect) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setShowSelect(true);
                }
            }
            // 如果项目处于全选状态，则以后添加到列表的项目也是处于全选状态
            if (isAllSelect) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(true);
                }
            }
            // Appended rows already carry the selection-mode and select-all flags set above, so
            // they match the rows already shown.
            mRecycleBinAdapter.appendToList(list);
        }
    }


    @Override
    public void onRecycleBinDeleteOrRevertSuccess(int status, String code, List<String> fileID) {
        // status 2 is treated as restore and any other value as delete. code counts as success
        // only when it equals "success" exactly.
        if (status == 2) {
            // 恢复操作
            if ("success".equals(code)) {
                ToastUtils.show(mContext, getString(R.string.recover_success));
            } else {
                ToastUtils.show(mContext, getString(R.string.recover_failed));
            }
        } else {
            if ("success".equals(code)) {
                ToastUtils.show(mContext, getString(R.string.delete_success));
            } else {
                ToastUtils.show(mContext, getString(R.string.delete_failed));
            }
        }
        // Drops the row whose ID equals the first entry of fileID, so fileID must hold at least
        // one ID.
        List<RecycleBinBean> list = mRecycleBinAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i).getFileID();
            if (!StringUtils.isEmpty(s) && s.equals(fileID.get(0))) {
                list.remove(i);
            }
        }
        mRecycleBinAdapter.notifyDataSetChanged();

        LoadingUtils.dismissLoading();
        // Reloads page 0 so the list matches the server after the change.
        pageNum = 0;
        loadData();

        // 1 永久删除操作  2 恢复操作
        if (status == 2 && "success".equals(code)) {
            // A successful restore posts an empty Message on DOCUMENT_OPERATION.
            sendMessage();
        } else if ("success".equals(code)) {
            // A successful delete also removes the local Realm record, using the picked item's ID.
            RealmManage.getInstance(mContext).deleteDocumentBean(mRecycleBinBean.getFileID());
        }
        // Runs whatever the outcome. It clears IS_UPLOAD_PDF and posts 99 on DOCUMENT_OPERATION.
        sendOperationMessage();
    }

    /**
     * 发送文档操作消息
     */
    private void sendOperationMessage() {
        BaseConstans.IS_UPLOAD_PDF = false;
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
    }

    @Override
    public void onUpdateNameSuccess(String msg) {
        LoadingUtils.dismissLoading();
        ToastUtils.show(mContext, getString(R.string.update_name));
    }

    @Override
    public void OnRecycleBin(int type) {
        // Type 1 (delete) asks for confirmation first. Type 2 (restore) sends the request at once.
        // Both check the network before any request, and when offline they show a toast and no
        // loading dialog.
        switch (type) {
            case 1:
                MessageDialogUtils.showLayout(mContext, mContext.getResources().getString(R.string.confirm_delete_title), mContext.getResources().getString(R.string.completely_delete_tips), mContext.getResources().getString(R.string.cancel), mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        if (!NetWorkUtils.checkNetState(mContext)) {
                            ToastUtils.show(mContext, getString(R.string.code_0000));
                            return;
                        }
                        presenter.deleteRecycleBin(mContext, mDeleteFiles);
                        LoadingUtils.showLoading(mContext);
                    }
                });
                break;
            case 2:
                if (!NetWorkUtils.checkNetState(mContext)) {
                    ToastUtils.show(mContext, getString(R.string.code_0000));
                    return;
                }
                presenter.revertRecycleBin(mContext, mDeleteFiles);
                LoadingUtils.showLoading(mContext);
                break;
        }

    }

    @Override
    public void onItemClick(View v, int position, RecycleBinBean bean) {
        // Tapping the checkbox toggles the row's selection. Unchecking a row while everything is
        // selected also turns select-all off through refreshAllSelectView.
        if (v.getId() == R.id.iv_select) {
            if (bean.isSelect()) {
                // 取消单项选择时同时取消全选状态
                if (isAllSelect) {
                    refreshAllSelectView();
                }
                bean.setSelect(false);
            } else {
                bean.setSelect(true);
            }
            mRecycleBinAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.iv_home_document_more) {
            // Stores the item for the later callbacks and makes mDeleteFiles hold only its ID
            // before the dialog opens.
            mRecycleBinBean = bean;
            mDeleteFiles.clear();
            mDeleteFiles.add(bean.getFileID());

            RecycleBinDialogFragment dialogFragment = new RecycleBinDialogFragment();
            dialogFragment.setOnRecycleBinListener(this);
            dialogFragment.show(getSupportFragmentManager(), RecycleBinActivity.class.getSimpleName());
        }
    }

    @Override
    public void onItemLongClick(View v, int position, RecycleBinBean bean) {

    }

    @Override
    protected void onDestroy() {
        // Resets both mode flags and clears the adapter. Pending cache messages are removed so
        // mHandler does not touch the adapter after destroy.
        isTitleSelect = false;
        isAllSelect = false;
        mRecycleBinAdapter.clear();
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the looper of the thread that builds the activity. Page 0 replaces the rows and
     * later pages append them. The empty view is hidden only when rows are present.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<RecycleBinBean> beans = (List<RecycleBinBean>) msg.obj;
            if (mRecycleBinAdapter != null && beans != null && beans.size() > 0) {
                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
            }
            if (pageNum == 0) {
                mRecycleBinAdapter.refreshList(beans);
            } else {
                mRecycleBinAdapter.appendToList(beans);
            }
        }
    };

    /**
     * 发送文档操作消息
     */
    private void sendMessage() {
        Message message = new Message();
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, message);
    }

    /**
     * 获取文档显示名称
     *
     * @param name 文档名称
     * @return 显示名称
     */
    private String getDocumentName(String name) {
        // For names ending in .subtitle, .mas, .opus or .transcribe, the text before the first dot
        // is passed to DateUtils.YmdHmsToDate. On success the name becomes a localized label plus
        // the time in yyyy/MM/dd/HH:mm. Otherwise, or for other suffixes, the name is returned
        // unchanged. name must not be null.
        if (name.endsWith(".subtitle")) {
            Date date = DateUtils.YmdHmsToDate(name.substring(0, name.indexOf(".")));
            if (date != null) {
                String time = DateUtils.dateToString(date, "yyyy/MM/dd/HH:mm");
                name = mContext.getResources().getString(R.string.instant_transfer) + time;
            }
        } else if (name.endsWith(".mas")) {
            Date date = DateUtils.YmdHmsToDate(name.substring(0, name.indexOf(".")));
            if (date != null) {
                String time = DateUtils.dateToString(date, "yyyy/MM/dd/HH:mm");
                name = mContext.getResources().getString(R.string.digest_document) + time;
            }
        } else if (name.endsWith(".opus")) {
            Date date = DateUtils.YmdHmsToDate(name.substring(0, name.indexOf(".")));
            if (date != null) {
                String time = DateUtils.dateToString(date, "yyyy/MM/dd/HH:mm");
                name = mContext.getResources().getString(R.string.meeting_voice) + time;
            }
        } else if (name.endsWith(".transcribe")) {
            Date date = DateUtils.YmdHmsToDate(name.substring(0, name.indexOf(".")));
            if (date != null) {
                String time = DateUtils.dateToString(date, "yyyy/MM/dd/HH:mm");
                name = mContext.getResources().getString(R.string.accurate_transcription) + time;
            }
        }
        return name;
    }
}
