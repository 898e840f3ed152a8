/*
 * Shows one page-by-page list of files and folders for the folder id and tab type passed in at
 * creation, with rename, delete, collect, share and cooperation actions for each row. initData
 * asks the presenter for page pageNum, and the reply arrives through the DocumentView callbacks.
 * When offline, initCacheData also reads that page's cached JSON on a pool thread and hands it to
 * mHandler, which fills the adapter on the main thread. pageNum is shared by refresh, load-more,
 * the message receiver, the cache lookup and every reply handler. mDocumentBean holds the last
 * clicked row, and the later share, rename, delete and dialog callbacks all read it, so a row
 * click must come first.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragment;
import com.iflytek.zhiying.bean.ShareInfoBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.FragDocumentBinding;
import com.iflytek.zhiying.dialog.FileMoreDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.ShareCodeDialogFragment;
import com.iflytek.zhiying.dialog.ShareDialogFragment;
import com.iflytek.zhiying.dialog.UpdateFileNameDialogFragment;
import com.iflytek.zhiying.message.MessageLooper;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.DocumentModel;
import com.iflytek.zhiying.model.impl.DocumentModelImpl;
import com.iflytek.zhiying.presenter.DocumentPresenter;
import com.iflytek.zhiying.ui.document.activity.CooperationListActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.adapter.DocumentAdapter;
import com.iflytek.zhiying.ui.document.bean.AuditFsItemDetail;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.utils.CommonShareUtils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.DocumentView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.List;

/**
 * Acts as its own DocumentView and as the row click listener of the adapter it creates.
 */
public class DocumentFragment extends BaseFragment<DocumentModel, DocumentView, DocumentPresenter>
    implements DocumentView, AFinalRecyclerViewAdapter.OnItemClickListener<DocumentBean> {

  /**
   * TAG
   */
  private static final String TAG = "DocumentFragment";

  /**
   * 布局
   */
  private FragDocumentBinding binding;

  /**
   * 分享
   */
  private ShareDialogFragment mShareDialogFragment = null;

  /**
   * 分享码
   */
  private ShareCodeDialogFragment mShareCodeDialogFragment = null;

  /**
   * 适配器
   */
  private DocumentAdapter mDocumentAdapter;

  /**
   * 公用的bean
   */
  private DocumentBean mDocumentBean;

  /**
   * 是否点击筛选
   */
  private boolean isFiltrateClick = false;

  /**
   * 页数
   */
  private int pageNum = 0;

  /**
   * 一页获取的数量
   */
  private int sizeNum = 10;

  /**
   * 创建实例
   *
   * @param fid 文件夹id
   * @param type 类型
   * @return {@link DocumentFragment}
   */
  public static DocumentFragment newInstance(String fid, int type, String requestId,
      boolean isScan) {
    // The values go into the arguments bundle rather than fields so the framework restores them
    // when it recreates the fragment; the private getters below read them back.
    DocumentFragment fragment = new DocumentFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putString("fid", fid);
    bundle.putBoolean("isScan", isScan);
    bundle.putString("requestId", requestId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int setFragmentLayoutId() {
    return R.layout.frag_document;
  }

  @Override
  public DocumentView onCreateView() {
    return this;
  }

  @Override
  public DocumentModel onCreateModel() {
    return new DocumentModelImpl();
  }

  @Override
  public DocumentPresenter onCreatePresenter() {
    return new DocumentPresenter();
  }

  /**
   * Like the getters that follow, this assumes the fragment was built through newInstance;
   * otherwise getArguments returns null and the call fails.
   */
  private String getFid() {
    return getArguments().getString("fid");
  }

  private int getType() {
    return getArguments().getInt("type");
  }

  private String getRequestId() {
    return getArguments().getString("requestId");
  }

  public boolean isScan() {
    // Defaults to false when the flag was never stored.
    return getArguments().getBoolean("isScan", false);
  }

  @Override
  protected void initOnActivityCreate(Intent fromActivityIntent, Bundle savedInstanceState) {
    // The adapter must exist before the receiver is registered, because onMessage calls
    // mDocumentAdapter.clear().
    initRefreshLayout();
    initRecyclerView();
    registerMessageReceiver();
  }

  @Override
  protected void setUserVisibleHint() {
    // Loads data and logs an analytics event each time the base class reports the fragment as
    // visible, so switching back to this tab reloads the list.
    initData();
    IFlyCollectorUtils.getInstance()
        .addEvent("AD0000100002");
  }

  @Override
  protected void initOnCreateView(View view) {
    // Every other method dereferences binding, so this has to run before initOnActivityCreate and
    // before any data callback.
    binding = FragDocumentBinding.bind(view);
  }

  private void registerMessageReceiver() {
    MessageManager.getInstance().registerMessageReceiver(mActivity, BaseConstans.DOCUMENT_OPERATION,
        new MessageLooper.OnMessageListener() {
          @Override
          public void onMessage(Message msg) {
            // pageNum is reset before the type check, so even a clear-only message leaves the next
            // load starting at page 0.
            pageNum = 0;
            Bundle bundle = msg.getData();
            // A message whose data carries type 4 only empties the list without a reload; any
            // other message on the channel, including the 99 this fragment sends after its own
            // operations, reloads the first page.
            if (bundle != null && bundle.getInt("type", 0) == 4) {
              mDocumentAdapter.clear();
              return;
            }
            initData();
          }
        });
  }

  private void initRefreshLayout() {
    binding.layoutRecycler.srlLayout
        .setOnRefreshListener(new OnRefreshListener() {
          @Override
          public void onRefresh(RefreshLayout refreshLayout) {
            // Pull-to-refresh always starts again from the first page, and onDocumentList then
            // replaces rather than appends.
            pageNum = 0;
            initData();
          }
        });
    binding.layoutRecycler.srlLayout
        .setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout refreshLayout) {
            // The page number is raised before initData, so both the request and the cache key use
            // the new page, e.g. 0 becomes 1 on the first load-more.
            pageNum++;
            initData();
          }
        });
  }

  private void initRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
    binding.layoutRecycler.rlvLayout.setLayoutManager(manager);
    mDocumentAdapter = new DocumentAdapter(mActivity);
    mDocumentAdapter.setScan(isScan());
    binding.layoutRecycler.rlvLayout.setAdapter(mDocumentAdapter);
    mDocumentAdapter.setOnItemClickListener(this);
  }

  private void initData() {
    // Shows the refresh header. The request is sent whether or not the network is up, and when
    // offline the cached copy of the same page is loaded alongside it.
    binding.layoutRecycler.srlLayout.autoRefresh();
    presenter.getDocumentList(mActivity, pageNum, sizeNum, getFid(), getType());
    // Only the empty-state hint differs by connectivity: offline it says there is no network,
    // online it just says there is no data.
    if (!NetWorkUtils.checkNetState(mActivity)) {
      binding.layoutRecycler.layoutEmpty.tvTip
          .setText(mActivity.getResources().getString(R.string.no_network_no_data));
      initCacheData();
    } else {
      binding.layoutRecycler.layoutEmpty.tvTip
          .setText(mActivity.getResources().getString(R.string.no_data));
    }
  }

  private void initCacheData() {
    // Runs on a pool thread and never touches views; results reach the UI only through mHandler.
    ThreadPoolUtils.newInstance().execute(new Runnable() {
      @Override
      public void run() {
        // Each cached page has its own key, made of the DOCUMENT prefix, the folder id, an
        // underscore and the page number; folder "abc" at page 2 gives DOCUMENT + "abc_2". pageNum
        // is read when the task runs, not when it was queued.
        String url = BaseConstans.DOCUMENT + getFid() + "_" + pageNum;
        String json = MyApplication.mDataPreferenceProvider.getUrlDataList(url);
        // No message is sent when nothing is cached for this key, so the list is left as it was.
        if (!StringUtils.isEmpty(json)) {
          List<DocumentBean> beanList = JSONUtils
              .jsonString2Beans(json, DocumentBean.class);
          Message message = mHandler.obtainMessage();
          message.obj = beanList;
          message.what = 0;
          mHandler.sendMessage(message);
        }
      }
    });
  }

  @Override
  public void onDocumentList(List<DocumentBean> beanList) {
    // Page 0 replaces the adapter contents and later pages append. A page of exactly 10 items is
    // taken to mean more may follow; anything shorter ends paging. With 23 items, pages 0 and 1
    // are full and page 2 holds 3, so load-more is then marked as finished.
    if (beanList != null && beanList.size() > 0) {
      if (pageNum == 0) {
        mDocumentAdapter.refreshList(beanList);
        binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
        if (beanList.size() == 10) {
          binding.layoutRecycler.srlLayout.finishRefresh();
          // resetNoMoreData re-enables load-more after an earlier short page had switched it off.
          binding.layoutRecycler.srlLayout.resetNoMoreData();
        } else {
          binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
        }
      } else {
        mDocumentAdapter.appendToList(beanList);
        if (beanList.size() == 10) {
          binding.layoutRecycler.srlLayout.finishLoadMore();
        } else {
          binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
        }
      }
    } else {
      // An empty first page clears the list and shows the empty view; an empty later page only
      // stops paging and keeps the rows already shown.
      if (pageNum == 0) {
        mDocumentAdapter.clear();
        binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
        binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
      } else {
        binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  @Override
  public void onError(String msg) {
    // Stops whichever spinner matches the request that failed: refresh for page 0, load-more for
    // any later page. pageNum keeps its current value.
    if (pageNum == 0) {
      binding.layoutRecycler.srlLayout.finishRefresh();
    } else {
      binding.layoutRecycler.srlLayout.finishLoadMore();
    }
    // Only when the message text equals the code_0000 string is the cached page loaded as a
    // fallback; the message is shown as a toast in every case.
    if (!StringUtils.isEmpty(msg) && mActivity.getResources().getString(R.string.code_0000)
        .equals(msg)) {
      initCacheData();
    }
    ToastUtils.show(mActivity, msg);
  }

  @Override
  public void onDeleteSuccess(String msg, String[] fids) {
    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.delete_success));
    // Removes at most the first row whose file id matches the first deleted id, then still reloads
    // page 0, so the list ends up matching the server either way.
    List<DocumentBean> beanList = mDocumentAdapter.getList();
    for (int i = 0; i < beanList.size(); i++) {
      String fid = beanList.get(i).getFileID();
      if (!StringUtils.isEmpty(fid) && fid.equals(fids[0])) {
        beanList.remove(i);
        break;
      }
    }
    mDocumentAdapter.notifyDataSetChanged();
    LoadingUtils.dismissLoading();
    pageNum = 0;
    initData();
    //通知文件列表刷新
    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
  }

  @Override
  public void onCollectSuccess(int state, String fid, String msq) {
    // No break: every row with this file id is updated. State 1 marks it collected and any other
    // state unmarks it, overriding the optimistic flag set in onItemClick.
    for (int i = 0; i < mDocumentAdapter.getList().size(); i++) {
      if (fid.equals(mDocumentAdapter.getList().get(i).getFileID())) {
        if (state == 1) {
          mDocumentAdapter.getList().get(i).setCollection(true);
        } else {
          mDocumentAdapter.getList().get(i).setCollection(false);
        }
      }
    }
    mDocumentAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDownloadFileUrl(String href, String fileName) {

  }

  @Override
  public void onShareURL(int type, String url) {
    LoadingUtils.dismissLoading();
    // The type picks how the link is shared: 0 copies text to the clipboard, 1 shows a share-code
    // dialog, 2 uses toShareWxFriend and 3 uses toShareWxCircle; any other value does nothing. All
    // four read the name and time from mDocumentBean, the last row clicked.
    if (type == 0) {
      // Copied text is the app name in 【】, then the document name, a newline and the url.
      String text = "【" + mActivity.getResources().getString(R.string.app_name) + "】"
          + mDocumentBean.getName() + "\n" + url;
      ClipboardManager cm = (ClipboardManager) mActivity
          .getSystemService(Context.CLIPBOARD_SERVICE);
      //文本:"Label", 要复制的内容:text
      ClipData mClipData = ClipData.newPlainText("Label", text);
      cm.setPrimaryClip(mClipData);
      ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.copy_to_clipboard));
    } else if (type == 1) {
      // The null check allows only one share-code dialog at a time; the dismiss callback clears
      // the field so the next share can open a new one.
      if (mShareCodeDialogFragment == null) {
        ShareCodeDialogFragment.Builder builder = new ShareCodeDialogFragment.Builder()
            .setShareUrl(url)
            .setShareName(mDocumentBean.getName())
            .setOnDismissCallback(new ShareCodeDialogFragment.OnDismissCallback() {
              @Override
              public void OnDismiss() {
                mShareCodeDialogFragment = null;
              }
            });
        mShareCodeDialogFragment = builder.build();
        mShareCodeDialogFragment.show(getFragmentManager(), HomeFragment.class.getSimpleName());
      }
    } else if (type == 2) {
      ShareInfoBean shareInfo = new ShareInfoBean();
      // The share content is the creation time rendered as yyyy-MM-dd HH:mm:ss.
      String createTime = DateUtils
          .dateToString(DateUtils.longToDate(mDocumentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"),
              "yyyy-MM-dd HH:mm:ss");
      shareInfo.setTitle(mDocumentBean.getName());
      shareInfo.setContent(createTime);
      shareInfo.setUrl(url);
      CommonShareUtils.getInstance().toShareWxFriend(mActivity, shareInfo);
      // The listener is set after the share call and only reacts to failure, with a generic
      // third-party error toast.
      CommonShareUtils.getInstance().setOnShareListener(new CommonShareUtils.OnShareListener() {
        @Override
        public void onShareSuccess() {

        }

        @Override
        public void onShareFailed(String msg) {
          ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.code_tripartite));
        }
      });
    } else if (type == 3) {
      ShareInfoBean shareInfo = new ShareInfoBean();
      String createTime = DateUtils
          .dateToString(DateUtils.longToDate(mDocumentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"),
              "yyyy-MM-dd HH:mm:ss");
      shareInfo.setTitle(mDocumentBean.getName());
      shareInfo.setContent(createTime);
      shareInfo.setUrl(url);
      // Same steps as type 2, sent to the circle target instead of a single friend.
      CommonShareUtils.getInstance().toShareWxCircle(mActivity, shareInfo);
      CommonShareUtils.getInstance().setOnShareListener(new CommonShareUtils.OnShareListener() {
        @Override
        public void onShareSuccess() {

        }

        @Override
        public void onShareFailed(String msg) {
          ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.code_tripartite));
        }
      });
    }
  }

  @Override
  public void onItemClick(View view, int i, DocumentBean documentBean) {
    // Stored first because the dialogs and server callbacks that follow, such as share, rename and
    // delete, read the clicked row from this field.
    mDocumentBean = documentBean;
    // The educational-pattern preference becomes false for rows with a real parent id and true
    // when the parent id is empty or "0".
    if (!StringUtils.isEmpty(documentBean.getParentFileID()) && !"0"
        .equals(documentBean.getParentFileID())) {
      MyApplication.mPreferenceProvider.setEducationalPattern(false);
    } else {
      MyApplication.mPreferenceProvider.setEducationalPattern(true);
    }
    // A row whose parent id is exactly "0" gets a no-operation toast instead of the more dialog;
    // an empty parent id still opens it.
    if (view.getId() == R.id.iv_home_document_more) {
      if (!StringUtils.isEmpty(documentBean.getParentFileID()) && "0"
          .equals(documentBean.getParentFileID())) {
        ToastUtils
            .show(mActivity, mActivity.getResources().getString(R.string.no_operation));
      } else {
        showFileMoreDialog();
      }
    } else if (view.getId() == R.id.iv_document_collect) {
      //文件夹收藏
      if (documentBean.isCollection()) {
        // The collect flag is flipped locally before the request, so the icon changes at once;
        // onCollectSuccess later sets the value the server confirms.
        documentBean.setCollection(false);
        presenter.unCollectDocument(mActivity, documentBean.getFileID());
      } else {
        documentBean.setCollection(true);
        presenter.collectDocument(mActivity, documentBean.getFileID());
      }
    } else {
      // Only rows with fsType 1 open on a plain click; other types ignore it.
      if (documentBean.getFsType() == 1) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", documentBean);
        // The scan extras are added only in scan mode, so the opened activity sees them only then.
        if (isScan()) {
          bundle.putString("requestId", getRequestId());
          bundle.putBoolean("isScan", isScan());
          bundle.putBoolean("isFragment", true);
        }
        bundle.putString("fileName", documentBean.getName());
        bundle.putInt("tab", getType());
        MyApplication.toActivity(mActivity, DocumentFileActivity.class, bundle);
      }
    }
  }

  @Override
  public void onItemLongClick(View view, int i, DocumentBean documentBean) {

  }

  @Override
  public void onEditCooperationSuccess() {
    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.exit_cooperation_success));
    // Broadcasting 99 makes the file lists refresh, because this fragment does not reload here
    // itself.
    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
    LoadingUtils.dismissLoading();
  }

  @Override
  public void onExitCooperationSuccess(boolean isSuccess) {
    // The loading dialog shown before the request is dismissed on both success and failure.
    if (isSuccess) {
      ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.exit_cooperation_success));
      MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
      LoadingUtils.dismissLoading();
    } else {
      ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.request_failed));
      LoadingUtils.dismissLoading();
    }

  }

  @Override
  public void onFolderChildMetadata(int position, DocumentMetadataBean bean, String shareUrl) {
    // Sharing goes ahead only when the folder sync status is 2; a null bean or any other status
    // shows the no-share toast.
    if (bean != null) {
      if (bean.getFolderSyncStatus() == 2) {
        // The position from the share dialog is passed on as the share type for onShareURL. When
        // offline nothing is shared.
        if (NetWorkUtils.checkNetWord(mActivity)) {
          onShareURL(position, shareUrl);
        }
      } else {
        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.no_share));
      }
    } else {
      ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.no_share));
    }
  }

  @Override
  public void onShareError(String msg) {
    ToastUtils.show(mActivity, msg);
  }

  @Override
  public void onUpdateFileNameSuccess(String name) {
    // mDocumentBean still holds the old name here, so these paths point to the local downloaded
    // and exported copies under their previous names.
    String filePath = UploadDownloadUtils.DOWNLOAD_PATH + mDocumentBean.getName();
    String enFilePath = UploadDownloadUtils.getExportPath() + mDocumentBean.getName();
    File file = new File(filePath);
    File enFile = new File(enFilePath);
    // The new name is reduced with FileUtil.getName before being passed, together with each
    // existing old path, to getFixFileName; the returned name is only logged.
    String fileName = FileUtil.getName(name);
    if (file.exists()) {
      String reFileName = FileUtil.getFixFileName(filePath, fileName);
      LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + reFileName);
    }
    if (enFile.exists()) {
      String reFileName = FileUtil.getFixFileName(enFilePath, fileName);
      LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + reFileName);
    }
    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.rechristen_success));
    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
    // Reloads the current pageNum, not page 0, after telling other lists to refresh.
    initData();
  }

  @Override
  public void onShareInfoSuccess(String fid, ShareDetailsBean bean) {
    // Only one share dialog at a time; dismissing it clears the field. The option chosen in the
    // dialog is passed to queryFsSyncStatus with its position, id and url, and
    // onFolderChildMetadata receives that position and url.
    if (mShareDialogFragment == null) {
      ShareDialogFragment.Builder builder = new ShareDialogFragment.Builder()
          .setShareDetailsBean(bean)
          .setShareDocumentFid(fid)
          .setRole(mDocumentBean.getRole())
          .setShareDocumentName(mDocumentBean.getName())
          .setOnDialogListener(new ShareDialogFragment.OnDialogListener() {
            @Override
            public void onShareResult(int position, String fId, String url) {
              presenter.queryFsSyncStatus(mActivity, position, fId, url);
            }
          })
          .setOnDismissCallback(new ShareDialogFragment.OnDismissCallback() {
            @Override
            public void onDismiss() {
              mShareDialogFragment = null;
            }
          });
      mShareDialogFragment = builder.build();
      mShareDialogFragment.show(getFragmentManager(), TAG);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removes the message receiver so broadcasts stop reaching this fragment after its view is
    // gone.
    MessageManager.getInstance().unRegisterMessageReceiver(this);
  }

  /**
   * 更多
   */
  private void showFileMoreDialog() {
    // The dialog gets the clicked row's role and file id. State codes: 1 rename, 2 delete, 3 exit
    // cooperation after confirmation, 4 open the cooperation list, 5 share; any other code is
    // ignored.
    FileMoreDialogFragment.Builder builder = new FileMoreDialogFragment.Builder()
        .setRole(mDocumentBean.getRole())
        .setShareDocumentFid(mDocumentBean.getFileID())
        .setOnDialogListener(new FileMoreDialogFragment.OnFileMoreListener() {
          @Override
          public void onFileMoreClick(int state, String fid) {
            switch (state) {
              //重命名
              case 1:
                updateDocumentName(fid);
                break;
              //删除
              case 2:
                deleteDocument(fid);
                break;
              //退出协同
              case 3:
                MessageDialogUtils.showLayout(mActivity, "",
                    mActivity.getResources().getString(R.string.exit_cooperation_msg),
                    mActivity.getResources().getString(R.string.cancel),
                    mActivity.getResources().getString(R.string.quit), 2,
                    new MessageDialogUtils.OnMessageDialogListener() {
                      @Override
                      public void onMessageDialogClick() {
                        // Exiting cooperation needs the network; the loading dialog shown here is
                        // dismissed in onEditCooperationSuccess or onExitCooperationSuccess.
                        if (NetWorkUtils.checkNetWord(mActivity)) {
                          LoadingUtils.showLoading(mActivity);
                          presenter.exitCooperation(mActivity, fid);
                        }
                      }
                    });
                break;
              case 4:
                Bundle bundle = new Bundle();
                bundle.putString("fileId", fid);
                bundle.putString("fileName", mDocumentBean.getName());
                // The cooperation list is flagged as a violation only when audit details exist
                // with status 2; missing details count as no violation.
                if (mDocumentBean.getAuditFsItemDetail() != null && mDocumentBean
                    .getAuditFsItemDetail().getAuditStatus() == 2) {
                  bundle.putBoolean("isViolation", true);
                } else {
                  bundle.putBoolean("isViolation", false);
                }
                MyApplication.toActivity(mActivity, CooperationListActivity.class, bundle);
                break;
              //发送
              case 5:
                AuditFsItemDetail auditFsItemDetail = mDocumentBean.getAuditFsItemDetail();
                // Sharing is blocked with a restriction toast for audit status 2; otherwise share
                // info is fetched and handled in onShareInfoSuccess.
                if (auditFsItemDetail != null && auditFsItemDetail.getAuditStatus() == 2) {
                  ToastUtils.showToast(mActivity,
                      mActivity.getResources().getString(R.string.confine_msg));
                } else {
                  presenter.getShareInfo(mActivity, fid);
                }
                break;
              default:
                break;
            }
          }
        });
    FileMoreDialogFragment fileMoreDialog = builder.build();
    fileMoreDialog.show(getFragmentManager(), TAG);
  }

  /**
   * 修改文件名称
   *
   * @param fileID 文件夹id
   */
  private void updateDocumentName(String fileID) {
    // Shown with the child fragment manager, unlike the share and more dialogs, which use
    // getFragmentManager.
    UpdateFileNameDialogFragment.Builder builder = new UpdateFileNameDialogFragment.Builder()
        .setFileId(fileID)
        .setFileName(mDocumentBean.getName())
        .setOnDialogListener(new UpdateFileNameDialogFragment.OnDialogListener() {
          @Override
          public void OnDialogClick(String fid, String name) {
            if (NetWorkUtils.checkNetWord(mActivity)) {
              // An unchanged name is rejected locally with the name-exists toast and never sent;
              // when offline nothing is sent.
              if (!name.equals(mDocumentBean.getName())) {
                presenter.updateName(mActivity, fid, name);
              } else {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_name_already_exists));
              }
            }
          }
        });
    UpdateFileNameDialogFragment updateFileNameDialog = builder.build();
    updateFileNameDialog.show(getChildFragmentManager(), HomeFragment.class.getSimpleName());
  }

  /**
   * 删除文件夹
   */
  private void deleteDocument(String fileId) {
    String title;
    String content;
    String cancel;
    String submit;
    int type;
    // Collaborative status 1 picks one set of texts and dialog type 1; every other status uses the
    // delete texts with type 2.
    if (mDocumentBean.getCollaborativeStatus() == 1) {
      title = mActivity.getResources().getString(R.string.is_delete);
      content = mActivity.getResources().getString(R.string.confirm_delete);
      cancel = mActivity.getResources().getString(R.string.cancel);
      submit = mActivity.getResources().getString(R.string.confirm);
      type = 1;
    } else {
      title = mActivity.getResources().getString(R.string.confirm_deletion);
      content = mActivity.getResources().getString(R.string.confirm_deletion_1);
      cancel = mActivity.getResources().getString(R.string.cancel);
      submit = mActivity.getResources().getString(R.string.delete);
      type = 2;
    }
    MessageDialogUtils.showLayout(mActivity, title, content, cancel, submit, type,
        new MessageDialogUtils.OnMessageDialogListener() {
          @Override
          public void onMessageDialogClick() {
            if (NetWorkUtils.checkNetWord(mActivity)) {
              // The single id is wrapped in an array because removeDocument takes a list, and
              // onDeleteSuccess reads back only its first entry.
              String[] fids = new String[]{fileId};
              presenter.removeDocument(mActivity, fids);
              LoadingUtils.showLoading(mActivity);
            }
          }
        });
  }

  /**
   * 更新主线程里的ui的Handler
   */
  @SuppressLint("HandlerLeak")
  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      // The list comes from initCacheData. The empty view is hidden only when the cached page has
      // rows.
      List<DocumentBean> beanList = (List<DocumentBean>) msg.obj;
      if (mDocumentAdapter != null && beanList != null && beanList.size() > 0) {
        binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
      }
      // Like onDocumentList, page 0 replaces the rows and later pages append, using pageNum as it
      // is when the message is handled.
      if (pageNum == 0) {
        mDocumentAdapter.refreshList(beanList);
      } else {
        mDocumentAdapter.appendToList(beanList);
      }
    }
  };
}
