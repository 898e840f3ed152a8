/*
 * Shows the user's collected documents in a paged, pull-to-refresh list and lets them open,
 * uncollect, rename, delete, export or inspect each one. Loads start from onResume,
 * pull-to-refresh or load-more, which set pageNum and call loadData; the presenter answers through
 * onCollectionSuccess or onError. When offline, a cached JSON page is also parsed on a pool thread
 * and handed to the main thread through mHandler. pageNum decides whether each result replaces or
 * extends the adapter list. mDocumentBean holds the last tapped item and must be set by
 * onItemClick before the menu, rename, delete, export and open helpers read it. mCollectFid
 * gathers comma-joined file IDs for batch uncollect.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.Manifest;
import android.app.Activity;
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
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityCollectBinding;
import com.iflytek.zhiying.dialog.DocumentCopyDialogFragment;
import com.iflytek.zhiying.dialog.DocumentInformationDialogFragment;
import com.iflytek.zhiying.dialog.DocumentMoreDialogFragment;
import com.iflytek.zhiying.dialog.DownloadFileDialogFragment;
import com.iflytek.zhiying.dialog.ExportDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.UpdateFileNameDialogFragment;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.CollectModel;
import com.iflytek.zhiying.model.impl.CollectModelImpl;
import com.iflytek.zhiying.presenter.CollectPresent;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.adapter.CollectAdapter;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.CollectView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.List;

public class CollectActivity extends BaseFragmentActivity<CollectModel, CollectView, CollectPresent> implements CollectView, AFinalRecyclerViewAdapter.OnItemClickListener<DocumentBean>, View.OnClickListener {
	private ActivityCollectBinding binding;
	private CollectAdapter mDocumentAdapter;
	/**
	 * Last item passed to onItemClick; every dialog and callback below reads its fields, so it is
	 * null until the first tap.
	 */
	private DocumentBean mDocumentBean;
	/**
	 * Set by openFile (1 from a plain item tap, 2 from menu option 6) and later handed to
	 * DownloadFileDialogFragment in onDownloadFileUrl.
	 */
	private int mOpenFileType;
	/**
	 * Zero-based page index; 0 means "replace the list", any higher value means "append".
	 */
	private int pageNum = 0;
	/**
	 * onCollectionSuccess compares page lengths with the literal 10, so a full page of 10 is read
	 * as "more may follow"; this value and that literal are kept equal.
	 */
	private int pageSize = 10;
	/**
	 * Flipped by refreshAllSelectView; while true, pages loaded later arrive already marked
	 * selected.
	 */
	private boolean isAllSelect = false;
	/**
	 * Comma-joined file IDs, e.g. "a,b,c", sent as one string to presenter.unCollectDocument for
	 * batch uncollect.
	 */
	private StringBuilder mCollectFid = new StringBuilder();
	//定义handler用于刷新数据
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cast relies on initCacheData being the only sender, which always sets obj to a
			// List of DocumentBean.
			List<DocumentBean> list = (List<DocumentBean>) msg.obj;
			if (mDocumentAdapter != null && list != null && list.size() > 0) {
				binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
			}
			// pageNum is read when the message is handled, not when it was posted, so a page
			// change in between decides replace versus append.
			if (pageNum == 0) {
				mDocumentAdapter.refreshList(list);
			} else {
				mDocumentAdapter.appendToList(list);
			}
		}
	};

	@Override
	public CollectModel onCreateModel() {
		return new CollectModelImpl();
	}

	@Override
	public CollectPresent onCreatePresenter() {
		return new CollectPresent();
	}

	@Override
	public CollectView onCreateView() {
		return this;
	}

	@Override
	protected int getStatusBarColor() {
		return R.color.color_F6F7F8;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collect;
	}

	@Override
	protected void initOnCreate(Bundle savedInstanceState) {
		// The binding is inflated here and its root becomes the content view; the title, refresh
		// listener, adapter and click listeners are all set up before onResume triggers the first
		// load.
		binding = ActivityCollectBinding.inflate(LayoutInflater.from(this));
		setContentView(binding.getRoot());
		binding.layoutTitle.tvTitleName.setText(getString(R.string.collect));
		initRefreshLayout();
		initRecyclerView();
		initListener();
	}

	private void initListener() {
		binding.layoutTitle.ivBack.setOnClickListener(this);
		binding.layoutTitle.tvTitleConfirm.setOnClickListener(this);
		binding.tvAllSelect.setOnClickListener(this);
		binding.tvAllDelete.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, e.g. back from a document, restarts at the first page.
		pageNum = 0;
		loadData();
	}

	private void loadData() {
		// Offline, the empty-state tip changes and the cached page is read, but the server request
		// below is still sent; its onError may read the cache again.
		boolean isNetWorkState = NetWorkUtils.checkNetState(mContext);
		if (!isNetWorkState) {
			binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
			initCacheData();
		} else {
			binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_data));
		}
		// Starts the refresh header animation; the finishRefresh/finishLoadMore calls in the
		// result callbacks end it.
		binding.layoutRecycler.srlLayout.autoRefresh();
		presenter.getCollectionList(mContext, pageNum, pageSize);
	}

	private void initCacheData() {
		ThreadPoolUtils.newInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The cache key is BaseConstans.COLLECT followed by the page number, so page 2
				// reads COLLECT + "2"; an empty or missing entry posts nothing.
				String strJson = MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.COLLECT + pageNum);
				if (!StringUtils.isEmpty(strJson)) {
					List<DocumentBean> documentBeans = JSONUtils.jsonString2Beans(strJson, DocumentBean.class);
					Message message = mHandler.obtainMessage();
					message.obj = documentBeans;
					message.what = 0;
					mHandler.sendMessage(message);
				}
			}
		});
	}

	private void initRefreshLayout() {
		binding.layoutRecycler.srlLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Load-more moves to the next page before loading, so a success with items appends
				// them and the footer decides whether more exist.
				pageNum++;
				loadData();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNum = 0;
				loadData();
			}
		});
	}

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		binding.layoutRecycler.rlvLayout.setLayoutManager(manager);
		mDocumentAdapter = new CollectAdapter(mContext);
		binding.layoutRecycler.rlvLayout.setAdapter(mDocumentAdapter);
		mDocumentAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onCollectionSuccess(List<DocumentBean> collectBean) {
		LoadingUtils.dismissLoading();
		if (collectBean != null && collectBean.size() > 0) {
			if (pageNum == 0) {
				mDocumentAdapter.refreshList(collectBean);
				binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
				// A page of exactly 10 finishes normally; a shorter one, e.g. 7 items, tells the
				// layout there is no more data so load-more stops.
				if (collectBean.size() == 10) {
					binding.layoutRecycler.srlLayout.finishRefresh();
				} else {
					binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
				}
			} else {
				// With select-all active, each newly appended item is marked selected and its ID
				// added with a leading comma, keeping mCollectFid in step with the visible
				// selection.
				if (isAllSelect) {
					for (int i = 0; i < collectBean.size(); i++) {
						collectBean.get(i).setSelect(true);
						mCollectFid.append("," + collectBean.get(i).getFileID());
					}
				}
				mDocumentAdapter.appendToList(collectBean);
				if (collectBean.size() == 10) {
					binding.layoutRecycler.srlLayout.finishLoadMore();
				} else {
					binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
				}
			}

		} else {
			// An empty first page clears old rows and shows the empty view; an empty later page
			// only stops further load-more.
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
	public void onDeleteSuccess(String msg) {
		ToastUtils.show(mContext, getString(R.string.delete_success));
		pageNum = 0;
		loadData();
	}

	@Override
	public void onCollectSuccess(int isCollection, String fid) {
		ToastUtils.show(mContext, getString(R.string.unbookmarked));
		List<DocumentBean> list = mDocumentAdapter.getList();
		for (int i = 0; i < list.size(); i++) {
			String fileID = list.get(i).getFileID();
			if (!StringUtils.isEmpty(fileID)) {
				if (fileID.equals(fid)) {
					// Removing an item whose source type is 2 also broadcasts DOCUMENT_OPERATION
					// with the value 100 through MessageManager.
					if (list.get(i).getSourceType() == 2) {
						MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 100);
					}
					list.remove(i);
				}
			}
		}
		// The adapter list is edited in place, so it must be told to redraw before the reload
		// below replaces it.
		mDocumentAdapter.notifyDataSetChanged();
		LoadingUtils.dismissLoading();
		// Reloads the current pageNum without resetting it to 0.
		loadData();
	}

	@Override
	public void onItemClick(View view, int position, DocumentBean model) {
		mDocumentBean = model;
		// Every tap, whatever view was hit, adds the tapped file ID to mCollectFid, with a comma
		// only when something is already there.
		if (StringUtils.isEmpty(mCollectFid)) {
			mCollectFid.append(model.getFileID());
		} else {
			mCollectFid.append("," + model.getFileID());
		}
		if (view.getId() == R.id.iv_document_collect) {
			boolean isNetWorkState = NetWorkUtils.checkNetState(mContext);
			if (!isNetWorkState) {
				ToastUtils.show(mContext, getString(R.string.code_0000));
				return;
			}
			// The model's flag is flipped before the request returns, so the row shows the new
			// state at once; a loading indicator then waits for onCollectSuccess or onError.
			if (model.isCollection()) {
				model.setCollection(false);
				presenter.unCollectDocument(mContext, model.getFileID());
			} else {
				model.setCollection(true);
				presenter.collectDocument(mContext, model.getFileID());
			}
			LoadingUtils.showLoading(mContext);
		} else if (view.getId() == R.id.iv_home_document_more) {
			showFileMoreDialog();
		} else {
			// Opening a document may read or write downloaded files, so storage permissions are
			// asked first; a refusal does nothing.
			String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
			performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
				@Override
				public void hasPermission() {
					toActivity(mContext, model);
				}

				@Override
				public void noPermission() {
				}
			}, permissions);
		}

	}

	@Override
	public void onItemLongClick(View view, int position, DocumentBean model) {

	}

	//跳转根据不同类型页面
	private void toActivity(Activity mActivity, DocumentBean model) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", model);
		if (model.getFsType() == 1) {
			bundle.putString("fileName", model.getName());
			MyApplication.toActivity(mActivity, DocumentFileActivity.class, bundle);
		} else if ("note".equals(model.getDocType())) {
			MyApplication.toActivity(mActivity, DocumentCompileActivity.class, bundle);
		} else if ("shorthand".equals(model.getDocType())) {
			//速记
			bundle.putInt("type", 1);
			MyApplication.toActivity(mActivity, DocumentCompileActivity.class, bundle);
		} else if (model.getName().endsWith(".opus") || "audio".equals(model.getMeetingFileType())) {
			MyApplication.toActivity(mActivity, AudioPlayActivity.class, bundle);
		} else {
			openFile(1);
		}
	}

	@Override
	public void onError(String error) {
		LoadingUtils.dismissLoading();
		if (pageNum == 0) {
			binding.layoutRecycler.srlLayout.finishRefresh();
			binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
		} else {
			binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
		}
		if (!StringUtils.isEmpty(error)) {
			ToastUtils.show(mContext, error);
			// Only these three error texts, matched against string resources, fall back to the
			// cached page; any other error just shows its toast.
			if (error.equals(getString(R.string.code_4201)) || error.equals(getString(R.string.code_5000)) || error.equals(getString(R.string.code_0000))) {
				initCacheData();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_title_confirm:
				// The title button's current text is the mode flag: "select" text enters selection
				// mode, any other text leaves it.
				String tvConfirm = binding.layoutTitle.tvTitleConfirm.getText().toString().trim();
				if (getString(R.string.select).equals(tvConfirm)) {
					binding.layoutTitle.tvTitleConfirm.setText(getString(R.string.cancel));
					binding.lltBtm.setVisibility(View.VISIBLE);
					mDocumentAdapter.setShowSelect(true);
				} else {
					binding.layoutTitle.tvTitleConfirm.setText(getString(R.string.compile));
					binding.lltBtm.setVisibility(View.GONE);
					mDocumentAdapter.setShowSelect(false);
					// Leaving selection mode drops any IDs gathered so far so a later batch
					// uncollect starts empty.
					mCollectFid.delete(0, mCollectFid.length());
					binding.layoutTitle.tvTitleConfirm.setText(getString(R.string.select));
				}
				mDocumentAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_all_select:
				// The flag is toggled first so the loop below applies the new state to every
				// loaded item.
				refreshAllSelectView();
				mCollectFid.delete(0, mCollectFid.length());
				List<DocumentBean> list = mDocumentAdapter.getList();
				// This rebuilds mCollectFid from every loaded item, selected or not;
				// collectSelectedFid replaces it before a batch uncollect is sent.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setSelect(isAllSelect);
					if (i == 0) {
						mCollectFid.append(list.get(i).getFileID());
					} else {
						mCollectFid.append("," + list.get(i).getFileID());
					}
				}
				mDocumentAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_all_delete:
				// Recomputes the IDs from the items' select flags; with none selected a toast is
				// shown and no dialog opens.
				collectSelectedFid();
				if (StringUtils.isEmpty(mCollectFid)) {
					ToastUtils.show(mContext, getString(R.string.select_uncolect_document));
					return;
				}
				MessageDialogUtils.showLayout(mContext, mContext.getResources().getString(R.string.tips),
						mContext.getResources().getString(R.string.is_cancel_collect),
						mContext.getResources().getString(R.string.cancel),
						mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
							@Override
							public void onMessageDialogClick() {
								// On confirm all chosen IDs go in one request; the result arrives
								// in onCollectSuccess.
								presenter.unCollectDocument(mContext, mCollectFid.toString());
							}
						});

				break;
			default:
				break;
		}
	}

	/**
	 * Joins the IDs of selected items with commas only between them, e.g. selected A and C gives
	 * "A,C"; an empty result means nothing is selected.
	 */
	private void collectSelectedFid() {
		mCollectFid.delete(0, mCollectFid.length());
		for (DocumentBean bean : mDocumentAdapter.getList()) {
			if (bean.isSelect()) {
				if (mCollectFid.length() > 0) {
					mCollectFid.append(",");
				}
				mCollectFid.append(bean.getFileID());
			}
		}
	}

	/**
	 * Flips isAllSelect and swaps the left icon of the select-all button to match.
	 */
	private void refreshAllSelectView() {
		if (isAllSelect) {
			isAllSelect = false;
			Drawable drawable = getResources().getDrawable(R.mipmap.ic_select);
			// setCompoundDrawables does not size the drawable itself, so its bounds are set from
			// its minimum size first or it would not show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			//设置图标在按钮的上下左右
			binding.tvAllSelect.setCompoundDrawables(drawable, null, null, null);
		} else {
			isAllSelect = true;
			Drawable drawable = getResources().getDrawable(R.mipmap.ic_select_click);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			//设置图标在按钮的上下左右
			binding.tvAllSelect.setCompoundDrawables(drawable, null, null, null);
		}

	}


	private void showFileMoreDialog() {
		// Items with source type 1 or any meeting file type get the menu with role and options 1
		// info, 2 export, 3 rename, 4 delete; others get an empty role and options 3 rename, 4
		// delete, 6 open.
		if (mDocumentBean.getSourceType() == 1 || !StringUtils.isEmpty(mDocumentBean.getMeetingFileType())) {
			new DocumentMoreDialogFragment.Builder().setRole(mDocumentBean.getRole()).setFileId(mDocumentBean.getFileID()).setOnDialogListener(new DocumentMoreDialogFragment.OnDialogListener() {
				@Override
				public void OnDialogClick(int type, String fileId) {
					switch (type) {
						case 1: {
							// 文档信息
							DocumentInformationDialogFragment.Builder builder = new DocumentInformationDialogFragment.Builder()
									.setOwner(mDocumentBean.getOwnerName())
									.setCreateTime(DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"))
									.setLastUpdateTime(DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getModifyTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
							// Audio meeting files report a word count of 0; other files use their
							// size field as the count.
							if ("audio".equals(mDocumentBean.getMeetingFileType())) {
								builder.setWordNumber(0);
							} else {
								builder.setWordNumber(mDocumentBean.getSize());
							}
							builder.build().show(getSupportFragmentManager(), CollectActivity.class.getSimpleName());
							break;
						}
						case 2:
							requestPermission();
							break;
						case 3:
							updateDocumentName(fileId);
							break;
						case 4:
							deleteDocument(fileId);
							break;
						default:
							break;
					}
				}
			}).build().show(getSupportFragmentManager(), CollectActivity.class.getSimpleName());
		} else {
			new DocumentMoreDialogFragment.Builder().setRole("").setFileId(mDocumentBean.getFileID()).setOnDialogListener(new DocumentMoreDialogFragment.OnDialogListener() {
				@Override
				public void OnDialogClick(int type, String fileId) {
					switch (type) {
						case 3:
							updateDocumentName(fileId);
							break;
						case 4:
							deleteDocument(fileId);
							break;
						case 6:
							openFile(2);
							break;
						default:
							break;
					}
				}
			}).build().show(getSupportFragmentManager(), CollectActivity.class.getSimpleName());
		}
	}


	private void requestPermission() {
		// Export writes into the download folder, so storage permissions are requested before any
		// work.
		String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
			@Override
			public void hasPermission() {
				if (NetWorkUtils.checkNetWord(mContext)) {
					// The local file name is derived from the item name and its meeting type, and
					// the audio case takes the audio export path.
					String fileName = DocumentFileActivity.updateFileName(DocumentFileActivity.getName(mContext, mDocumentBean.getName(), mDocumentBean.getMeetingFileType()));
					if (!StringUtils.isEmpty(mDocumentBean.getMeetingFileType()) && mDocumentBean.getMeetingFileType().equals("audio")) {
						isDownloadFile(fileName, 1);
					} else {
						isDownloadFile(fileName, 2);
					}
				}
			}

			@Override
			public void noPermission() {
			}
		}, permissions);

	}


	/**
	 * type 1 means audio export and 2 anything else; an existing local copy opens the copy dialog
	 * with its path instead of exporting again.
	 */
	private void isDownloadFile(String name, int type) {
		File file = new File(new File(UploadDownloadUtils.getDownloadPath()), name);
		if (file.exists()) {
			new DocumentCopyDialogFragment.Builder().setFilePath(file.getAbsolutePath()).setFileName(name).build().show(getSupportFragmentManager(), DocumentCopyDialogFragment.class.getSimpleName());
		} else {
			if (type == 1) {
				String objectId;
				// Audio from source type 2 is exported by its source ID, other audio by its audio
				// object ID.
				if (mDocumentBean.getSourceType() == 2) {
					objectId = mDocumentBean.getSourceId();
				} else {
					objectId = mDocumentBean.getAudioObjectId();
				}
				new ExportDialogFragment.Builder().setFileId(mDocumentBean.getFileID()).setFileName(name).setObjectId(objectId).build().show(getSupportFragmentManager(), CollectActivity.class.getSimpleName());
			} else {
				new ExportDialogFragment.Builder().setFileId(mDocumentBean.getFileID()).setFileName(name).build().show(getSupportFragmentManager(), CollectActivity.class.getSimpleName());
			}
		}
	}

	/**
	 * 重命名文件
	 */
	private void updateDocumentName(String fileID) {
		// Opens the rename dialog seeded with the current name and source type.
		new UpdateFileNameDialogFragment.Builder().setFileId(fileID).setFileType(mDocumentBean.getSourceType()).setFileName(mDocumentBean.getName()).setOnDialogListener(new UpdateFileNameDialogFragment.OnDialogListener() {
			@Override
			public void OnDialogClick(String fileId, String name) {
				if (NetWorkUtils.checkNetWord(mContext)) {
					// A name equal to the current one is refused with a toast; a network request
					// is sent only when checkNetWord passes.
					if (!name.equals(mDocumentBean.getName())) {
						presenter.updateName(mContext, fileId, name);
					} else {
						ToastUtils.show(mContext, mContext.getResources().getString(R.string.file_name_already_exists));
					}
				}
			}
		}).build().show(getSupportFragmentManager(), CollectActivity.class.getSimpleName());
	}

	@Override
	public void onUpdateFileNameSuccess(String fileName) {
		String name = DocumentFileActivity.updateFileName(fileName);
		String oldName = DocumentFileActivity.updateFileName(DocumentFileActivity.getName(mContext, mDocumentBean.getName(), mDocumentBean.getMeetingFileType()));
		String filePath = UploadDownloadUtils.DOWNLOAD_PATH + oldName;
		String exportFilePath = UploadDownloadUtils.getExportPath() + oldName;
		File file = new File(filePath);
		File exportFile = new File(exportFilePath);
		if (file.exists()) {
			String absolutePath = FileUtil.getFixFileName(filePath, name);
			LogUtils.d(CollectActivity.class.getSimpleName(), "onUpdateFileNameSuccess", "---" + absolutePath);
		}
		if (exportFile.exists()) {
			String absolutePath = FileUtil.getFixFileName(exportFilePath, name);
			LogUtils.d(CollectActivity.class.getSimpleName(), "onUpdateFileNameSuccess", "---" + absolutePath);
		}
		ToastUtils.show(mContext, mContext.getResources().getString(R.string.rechristen_success));
		loadData();
	}

	@Override
	public void onDownloadFileUrl(String objectId, String msg) {
		String fileName;
		if (mDocumentBean.getSourceType() == 2) {
			fileName = mDocumentBean.getName();
		} else {
			fileName = DocumentFileActivity.getName(mContext, mDocumentBean.getName(), mDocumentBean.getMeetingFileType());
		}
		LoadingUtils.dismissLoading();
		new DownloadFileDialogFragment.Builder().setDownloadUrl(msg).setOpenFileType(mOpenFileType).setFileName(fileName).build().show(getSupportFragmentManager(), CollectActivity.class.getSimpleName());
	}

	private void deleteDocument(String fileId) {
		String title;
		String content;
		String confirm;
		int type;
		// Collaborative status 1 uses one set of texts and dialog type 1; any other status uses
		// the stronger deletion texts and type 2.
		if (mDocumentBean.getCollaborativeStatus() == 1) {
			title = mContext.getResources().getString(R.string.is_delete);
			content = mContext.getResources().getString(R.string.confirm_delete);
			confirm = mContext.getResources().getString(R.string.confirm);
			type = 1;
		} else {
			title = mContext.getResources().getString(R.string.confirm_deletion);
			content = mContext.getResources().getString(R.string.confirm_deletion_1);
			confirm = mContext.getResources().getString(R.string.delete);
			type = 2;
		}
		MessageDialogUtils.showLayout(mContext, title, content, mContext.getResources().getString(R.string.cancel), confirm, type, new MessageDialogUtils.OnMessageDialogListener() {
			@Override
			public void onMessageDialogClick() {
				if (NetWorkUtils.checkNetWord(mContext)) {
					// removeDocument takes an array, so the single ID is wrapped; success reloads
					// through onDeleteSuccess.
					String[] ids = {fileId};
					presenter.removeDocument(mContext, ids);
					LoadingUtils.showLoading(mContext);
				}
			}
		});
	}

	/**
	 * 打开文档
	 */
	private void openFile(int open) {
		// Stored so onDownloadFileUrl can pass the same open mode to the download dialog.
		mOpenFileType = open;
		// Word, WPS and PowerPoint files open only once their PDF transform status is 2; status 3
		// shows a failure toast and any other status a still-converting toast.
		if (!StringUtils.isEmpty(mDocumentBean.getSuffix()) && (mDocumentBean.getSuffix().equals("docx") || mDocumentBean.getSuffix().equals("doc") ||
				mDocumentBean.getSuffix().equals("wps") || mDocumentBean.getSuffix().equals("PPT") || mDocumentBean.getSuffix().equals("ppt") || mDocumentBean.getSuffix().equals("PPTX") || mDocumentBean.getSuffix().equals("pptx")) && mDocumentBean.getPdfTransformStatus() != 2) {
			if (mDocumentBean.getPdfTransformStatus() == 3) {
				ToastUtils.show(mContext, mContext.getResources().getString(R.string.file_pdf_transform_failed));
			} else if (mDocumentBean.getPdfTransformStatus() != 2) {
				ToastUtils.show(mContext, mContext.getResources().getString(R.string.file_pdf_transform_status));
			}
		} else {
			// Looks for a copy named after the item in the download folder; if none exists the
			// download URL is requested and handled in onDownloadFileUrl.
			String filePath = UploadDownloadUtils.DOWNLOAD_PATH + mDocumentBean.getName();
			File file = new File(filePath);
			if (!file.exists()) {
				LoadingUtils.showLoading(mContext);
				presenter.getDownloadFileUrl(mContext, mDocumentBean.getFileID(), mDocumentBean.getSourceId());
			} else {
				// Mode 1, a plain item tap, uses FileUtil.openFile; mode 2, menu option 6, uses
				// FileUtil.openFileType.
				if (open == 1) {
					FileUtil.openFile(mContext, filePath);
				} else {
					FileUtil.openFileType(mContext, filePath);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued cached-page messages so handleMessage does not touch the views after the
		// activity is gone.
		mHandler.removeCallbacksAndMessages(null);
	}
}
