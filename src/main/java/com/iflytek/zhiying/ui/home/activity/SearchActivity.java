/*
 * Runs a search screen: edits to the search box are debounced through mRunnable and mHandler, and
 * the trimmed text is then sent to SearchPresenter one page at a time, optionally limited to the
 * parent folder passed in the Intent. Results come back through the SearchView callbacks and feed
 * SearchAdapter, while the SmartRefresh layout drives pull-to-refresh and load-more by changing
 * mPage. Tapping a row stores it in mSearchBean and asks for its DocumentBean. onDocumentInfo then
 * opens the matching screen or a local file, or requests a download URL that leads to a download
 * dialog. Later rename, share, delete and download-URL callbacks all read mSearchBean, so they
 * depend on onItemClick having run first.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivitySearchBinding;
import com.iflytek.zhiying.dialog.DownloadFileDialogFragment;
import com.iflytek.zhiying.http.listener.DownloadDocumentListener;
import com.iflytek.zhiying.model.SearchModel;
import com.iflytek.zhiying.model.impl.SearchModelImpl;
import com.iflytek.zhiying.presenter.SearchPresenter;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.adapter.SearchAdapter;
import com.iflytek.zhiying.ui.home.bean.SearchBean;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.SoftInputUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.SearchView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的页面界面
 * */
public class SearchActivity extends BaseFragmentActivity<SearchModel, SearchView, SearchPresenter> implements SearchView, AFinalRecyclerViewAdapter.OnItemClickListener<SearchBean>, DownloadDocumentListener {

    /**
     * Used as the log tag and as the fragment tag for the download dialog.
     */
    private static String TAG = "SearchActivity";
    private ActivitySearchBinding binding;

    /**
     * 切换的图标是否被点击
     */
    private boolean isClick = false;
    private SearchAdapter mSearchAdapter;
    private SearchBean mSearchBean;
    /**
     * Set when the debounced text turns out blank; onSuccess ignores every response while it is
     * true, so a late reply to an older query cannot refill the cleared list.
     */
    private boolean isEditEmpty = false;
    /**
     * Only messages with this what value are handled by mHandler; mRunnable is the only sender.
     */
    private static int EDIT_OK = 10001;
    /**
     * Zero-based page index: 0 replaces the adapter list, while any higher page appends to it.
     */
    private int mPage = 0;
    /**
     * Page size sent to the presenter; a page holding exactly this many items is treated as
     * possibly having more.
     */
    private int mSize = 10;
    /**
     * Last trimmed query read by the handler; initData sends nothing while it is empty.
     */
    private String mSearchText = "";

    /**
     * mHandler 输入停顿后读取搜索内容并执行搜索
     * */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                LogUtils.e(TAG, "handleMessage() returned:输入完成 ");
                // The text is read when the delayed message fires, not on each keystroke, so only
                // the text present 800 ms after the last change is searched.
                mSearchText = binding.edtSearch.getText().toString().trim();
                if (!StringUtils.isEmpty(mSearchText)) {
                    isEditEmpty = false;
                    // A new query always starts again from the first page.
                    mPage = 0;
                    initData();
                } else {
                    // A blank query clears the list and shows the empty view, but no request is
                    // sent.
                    if (mSearchAdapter != null) {
                        mSearchAdapter.clear();
                        binding.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                        isEditEmpty = true;
                    }
                }
            }
        }
    };

    /**
     * Returns the "parentFileID" extra; when it is null or empty, initData sends "" and the search
     * is not limited to a folder.
     */
    private String getParentFileID() {
        Intent intent = getIntent();
        return intent.getStringExtra("parentFileID");
    }

    @Override
    protected void initOnCreate(@Nullable Bundle savedInstanceState) {

        binding = ActivitySearchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        //刷新控件
        initRefreshLayout();

        binding.edtSearch.requestFocus();
        //输入变化后延迟800ms再搜索
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Removing the pending runnable before posting again restarts the 800 ms window;
                // changes at 0, 300 and 600 ms cause one search at about 1400 ms.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 800);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.rlvLayout.setLayoutManager(manager);
        mSearchAdapter = new SearchAdapter(mContext);
        binding.rlvLayout.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(this);
        binding.tvSearchCancel.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume mSearchText is still "", so nothing is sent; on later resumes, such
        // as coming back from an opened document, the current query is reloaded from page 0.
        mPage = 0;
        initData();
    }

    /**
     * 执行搜索
     */
    private void initData() {
        // Runs before the empty-query check so the empty-view tip matches the network state even
        // when no search is sent.
        checkNetState();
        if (StringUtils.isEmpty(mSearchText)) {
            return;
        }
        binding.srlLayout.autoRefresh();
        if (StringUtils.isEmpty(getParentFileID())) {
            // An empty parent ID is normalised to "" so a null value is never passed on.
            presenter.getSearchData(mContext, mSearchText, "", mPage, mSize);
        } else {
            presenter.getSearchData(mContext, mSearchText, getParentFileID(), mPage, mSize);
        }

    }

    private void initRefreshLayout() {
        //设置Footer没有更多数据时的文字
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.all_search_result);
        //下拉刷新回调
        binding.srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh only reloads when rows are already shown; on an empty list it
                // just updates the tip and closes the header without a request.
                if (mSearchAdapter != null && mSearchAdapter.getList() != null && mSearchAdapter.getList().size() > 0) {
                    mPage = 0;
                    if (NetWorkUtils.checkNetWord(mContext)) {
                        initData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    checkNetState();
                    refreshLayout.finishRefresh();
                }
            }
        });
        //加载更多回调
        binding.srlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more applies the same rule as refresh: with no rows it only updates the tip
                // and closes the footer.
                if (mSearchAdapter != null && mSearchAdapter.getList() != null && mSearchAdapter.getList().size() > 0) {
                    mPage = mPage + 1;
                    if (NetWorkUtils.checkNetWord(mContext)) {
                        initData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    checkNetState();
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * 检测网络状态
     */
    private void checkNetState() {
        // Chooses the empty-view tip: the no-network text when offline, otherwise the plain
        // no-data text.
        if (!NetWorkUtils.checkNetState(mContext)) {
            binding.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
        } else {
            binding.layoutEmpty.tvTip.setText(getString(R.string.no_data));
        }
    }

    @Override
    public SearchModel onCreateModel() {
        return new SearchModelImpl();
    }

    @Override
    public SearchPresenter onCreatePresenter() {
        return new SearchPresenter();
    }

    @Override
    public SearchView onCreateView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    /**
     * Closes both the refresh and load-more indicators because the failing request may have come
     * from either; a message equal to code_4201 is not shown as a toast.
     */
    @Override
    public void onError(String msg) {
        LoadingUtils.dismissLoading();
        binding.srlLayout.finishRefresh();
        binding.srlLayout.finishLoadMore();
        if (!StringUtils.isEmpty(msg) && !msg.equals(getString(R.string.code_4201))) {
            ToastUtils.show(mContext, msg);
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter rows and drops the stored selection when the screen is destroyed.
        mSearchAdapter.clear();
        mSearchBean = null;
        isClick = false;
    }

    /**
     * Example with mSize 10: page 0 returning 10 items refreshes the list and closes the header
     * after 1 s with paging still open, while 7 items closes it with no more data; later pages
     * append and close the footer the same way.
     */
    @Override
    public void onSuccess(String keyWords, List<SearchBean> baseBean) {
        LoadingUtils.dismissLoading();
        if (!isEditEmpty) {
            mSearchAdapter.setKeyword(keyWords);
            List<SearchBean> list = new ArrayList<>();
            // The has-more check uses the size of the raw response before filtering, so rows
            // dropped below never end paging early.
            if (baseBean != null && baseBean.size() > 0) {
                //默认我的文档文件夹和我的会议文件夹的返回列表要去除
                for (SearchBean item : baseBean) {
                    // Leaves out any row whose fileID equals the user's fid or the minutes fid
                    // stored in preferences.
                    if (!MyApplication.mPreferenceProvider.getUserFid().equals(item.getFileID())
                            && !MyApplication.mPreferenceProvider.getMinutesFid().equals(item.getFileID())) {
                        list.add(item);
                    }
                }
                binding.layoutEmpty.llytNoData.setVisibility(View.GONE);
                if (mPage == 0) {
                    mSearchAdapter.refreshList(list);
                    if (baseBean.size() == mSize) {
                        binding.srlLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.srlLayout.finishRefresh();
                            }
                        }, 1000);
                    } else {
                        binding.srlLayout.finishRefreshWithNoMoreData();
                    }
                } else {
                    mSearchAdapter.appendToList(list);
                    if (baseBean.size() == mSize) {
                        binding.srlLayout.finishLoadMore();
                    } else {
                        binding.srlLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            } else {
                // An empty first page clears the list and shows the empty view; an empty later
                // page only marks paging as finished.
                if (mPage == 0) {
                    mSearchAdapter.clear();
                    binding.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                    binding.srlLayout.finishRefreshWithNoMoreData();
                } else {
                    binding.srlLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void onDeleteSuccess(String str) {
        ToastUtils.show(mContext, getString(R.string.delete_success));
        // Removes the row last selected in onItemClick, then clears the selection.
        mSearchAdapter.getList().remove(mSearchBean);
        mSearchAdapter.notifyDataSetChanged();
        mSearchBean = null;
    }

    /**
     * 按文件类型打开获取到的文档
     */
    @Override
    public void onDocumentInfo(DocumentBean model) {
        LoadingUtils.dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        // Checked in order: fsType 1 opens DocumentFileActivity on tab 1; note or shorthand
        // docType opens the editor; an .opus name or audio meeting type opens the player; anything
        // else is handled only when sourceType is 2.
        if (model.getFsType() == 1) {
            bundle.putString("fileName", model.getName());
            bundle.putInt("tab", 1);
            MyApplication.toActivity(mContext, DocumentFileActivity.class, bundle);
        } else if ("note".equals(model.getDocType())) {//笔记
            MyApplication.toActivity(mContext, DocumentCompileActivity.class, bundle);
        } else if ("shorthand".equals(model.getDocType())) {//速记
            MyApplication.toActivity(mContext, DocumentCompileActivity.class, bundle);
        } else if (model.getName().endsWith(".opus")
                || (!StringUtils.isEmpty(model.getMeetingFileType()) && model.getMeetingFileType().equals("audio"))) {//音频文件
            toActivity(mContext, AudioPlayActivity.class, bundle);

        } else {
            if (model.getSourceType() == 2) {
                // A local copy with the same name in the download folder is opened directly;
                // otherwise a download URL is requested, which leads to onDownloadFileUrl.
                String filePath = UploadDownloadUtils.DOWNLOAD_PATH + model.getName();
                if (!new File(filePath).exists()) {
                    LoadingUtils.showLoading(mContext);
                    presenter.getDownloadFileUrl(mContext, model.getFileID(), model.getSourceId());
                } else {
                    FileUtil.openFile(
                            mContext,
                            filePath
                    );
                }
            }
        }
    }

    @Override
    public void onDownloadFileUrl(String id, String url) {
        // The name comes from mSearchBean, not from the id argument; Html.fromHtml turns the
        // stored name into plain text, and a meeting file type builds the name through
        // DocumentFileActivity.getName.
        String fileName = Html.fromHtml(mSearchBean.getName()).toString();
        if (!StringUtils.isEmpty(mSearchBean.getMeetingFileType())) {
            fileName = DocumentFileActivity.getName(mContext, mSearchBean.getName(), mSearchBean.getMeetingFileType());
        }
        LoadingUtils.dismissLoading();
        new DownloadFileDialogFragment
                .Builder()
                .setDownloadUrl(url)
                .setOpenFileType(1)
                .setFileName(fileName)
                .build()
                .show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onShareURL(int type, String url) {
        // Type 0 copies "【app name】name" plus a newline and the URL to the clipboard; other types
        // only close the loading dialog.
        if (type == 0) {
            String label = "【" + getString(R.string.app_name) + "】" + Html.fromHtml(mSearchBean.getName()).toString() + "\n" + url;
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
            //创建ClipData对象
            ClipData clip = ClipData.newPlainText("Label", label);
            //添加ClipData对象到剪切板中
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(mContext, mContext.getResources().getString(R.string.copy_to_clipboard));
        }
        LoadingUtils.dismissLoading();
    }

    @Override
    public void onUpdateFileNameSuccess(String name) {
        // The old local name is worked out the same way as for downloads so that the matching
        // files in the download and export folders can be found.
        String fileName = Html.fromHtml(mSearchBean.getName()).toString();
        String newName = name;
        // For fsType 2 without a meeting type the new name goes through FileUtil.getName; in every
        // other case the old name comes from DocumentFileActivity.getName.
        if (mSearchBean.getFsType() == 2 && StringUtils.isEmpty(mSearchBean.getMeetingFileType())) {
            newName = FileUtil.getName(name);
        } else {
            fileName = DocumentFileActivity.getName(mContext, mSearchBean.getName(), mSearchBean.getMeetingFileType());
        }
        String filePath = UploadDownloadUtils.DOWNLOAD_PATH + fileName;
        String exportPath = UploadDownloadUtils.getExportPath() + fileName;
        File file = new File(filePath);
        File exportFile = new File(exportPath);
        // For each existing copy, FileUtil.getFixFileName is called with the path and the new
        // name, and the returned string is logged.
        if (file.exists()) {
            String fileNew = FileUtil.getFixFileName(filePath, newName);
            LogUtils.d(SearchActivity.class.getSimpleName(), "onUpdateFileNameSuccess", "---" + fileNew);
        }
        if (exportFile.exists()) {

            String exportFileNew = FileUtil.getFixFileName(exportPath, newName);
            LogUtils.d(SearchActivity.class.getSimpleName(), "onUpdateFileNameSuccess", "---" + exportFileNew);
        }
        ToastUtils.show(mContext, mContext.getResources().getString(R.string.rechristen_success));
        // Reruns the search with the current mPage so the list shows the new name.
        initData();
    }

    /**
     * item的点击事件的触发
     *
     */
    @Override
    public void onItemClick(View view, int position, SearchBean item) {
        // The item must be stored before the request because onDocumentInfo's follow-up callbacks
        // read mSearchBean.
        SoftInputUtils.hideInput(mContext);
        mSearchBean = item;
        LoadingUtils.showLoading(mContext);
        presenter.getDocumentInfo(mContext, item.getFileID());
    }

    @Override
    public void onItemLongClick(View view, int position, SearchBean item) {
    }

    @Override
    public void onDownloadDocumentProgress(int progress, long fileSize) {

    }

    /**
     * Opens the downloaded file straight away and closes the loading dialog shown while the URL
     * was fetched.
     */
    @Override
    public void onDownloadDocumentFinish(File file) {
        LoadingUtils.dismissLoading();
        FileUtil.openFile(mContext, file.getAbsolutePath());
        ToastUtils.show(mContext, getString(R.string.download_success));
    }

    @Override
    public void onDownloadDocumentloadFail(String errorInfo) {
        // Only a generic failure toast is shown; errorInfo is not displayed.
        LoadingUtils.dismissLoading();
        ToastUtils.show(mContext, getString(R.string.download_failer));
    }
}
