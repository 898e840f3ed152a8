/*
 * Shows the collaborators of one document, identified by the "fileId" extra, and lets the current
 * user change roles, remove members, leave, or invite others. Every onResume shows a loading
 * indicator and asks the presenter for the list. onCooperationListSuccess then finds the signed-in
 * user's row, stores its role in mUserRole and hands it to the adapter; that role later decides
 * the item dialog type and is forwarded to the invite screen. Item taps open a role dialog whose
 * callback type picks removal, exit or a permission edit, each sent through the presenter after a
 * network check. Results return through the view callbacks, which reload the list or close the
 * screen and broadcast DOCUMENT_OPERATION with value 99.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityCooperationListBinding;
import com.iflytek.zhiying.dialog.DocumentRolePermissionDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.CooperationListModel;
import com.iflytek.zhiying.model.impl.CooperationListModelImpl;
import com.iflytek.zhiying.presenter.CooperationListPresenter;
import com.iflytek.zhiying.ui.document.adapter.CooperationListAdapter;
import com.iflytek.zhiying.ui.document.bean.CooperationListBean;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.CooperationListView;

import java.util.List;

public class CooperationListActivity extends BaseFragmentActivity<CooperationListModel, CooperationListView, CooperationListPresenter> implements CooperationListView, View.OnClickListener, AFinalRecyclerViewAdapter.OnItemClickListener<CooperationListBean> {

    private ActivityCooperationListBinding binding;

    private CooperationListAdapter mAdapter;

    /**
     * Role of the signed-in user taken from the latest list. It is null until the first list
     * arrives, so until then every row opens the dialog with type 1 and the invite screen receives
     * a null role.
     */
    private String mUserRole;

    /**
     * Read from the intent on every call rather than cached, so it is null if the extra was never
     * supplied.
     */
    private String getFileId() {
        return getIntent().getStringExtra("fileId");
    }

    /**
     * 获取文档名称
     */
    private String getFileName() {
        return getIntent().getStringExtra("fileName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation_list;
    }

    /**
     * Reads the extra anew each time and defaults to false when it is absent; only the invite
     * button consults it.
     */
    public boolean isViolation() {
        /**
         * true文档违规,false文档正常
         */
        return getIntent().getBooleanExtra("isViolation",false);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityCooperationListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.lltTitle.tvTitleName.setText(getString(R.string.cooperation_list));
        binding.lltTitle.ivBack.setOnClickListener(this);
        binding.tvInviteCooperation.setOnClickListener(this);

        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadingUtils.showLoading(mContext);
        // Running the fetch here rather than in initOnCreate reloads the list whenever the screen
        // returns to the foreground, for example after the invite screen closes.
        presenter.getCooperationList(mContext, getFileId());
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        binding.rlvLayout.setLayoutManager(linearLayoutManager);
        mAdapter = new CooperationListAdapter(mContext);
        binding.rlvLayout.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public CooperationListModel onCreateModel() {
        return new CooperationListModelImpl();
    }

    @Override
    public CooperationListPresenter onCreatePresenter() {
        return new CooperationListPresenter();
    }

    @Override
    public CooperationListView onCreateView() {
        return this;
    }

    @Override
    public void onError(String message) {
        LoadingUtils.dismissLoading();
        // Errors are recognised by comparing the message text with code string resources. Code
        // 4203 shows a dialog and only broadcasts and closes once the user confirms it.
        if (message.equals(getString(R.string.code_4203))) {
            MessageDialogUtils.showLayout(mContext, getString(R.string.tips), getString(R.string.permission_update), "",
                    getString(R.string.i_know), 1, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
                            finish();
                        }
                    });
        } else if (getString(R.string.code_4204).equals(message) || getString(R.string.code_4603).equals(message)) {
            // 4204 and 4603 are both answered with the same deleted-document toast, then a
            // broadcast, then the screen closes.
            ToastUtils.show(mContext, getString(R.string.filder_delete));
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
            finish();
        }else if (getString(R.string.code_4605).equals(message)) {
            // 4605 shows the server's own message before broadcasting and closing.
            ToastUtils.show(mContext, message);
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
            finish();
        } else if (getString(R.string.code_4604).equals(message) || getString(R.string.code_4608).equals(message)) {
            ToastUtils.show(mContext, message);
            // 4604 and 4608 reload the list instead of closing; the loading indicator dismissed
            // above is not shown again for this reload.
            presenter.getCooperationList(mContext, getFileId());
        } else {
            // Any other message is only toasted, and the screen stays as it is.
            ToastUtils.show(mContext, message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_invite_cooperation:
                //邀请协作
                if (!NetWorkUtils.checkNetState(mContext)) {
                    // Offline: show the code_0000 text and do not open the invite screen.
                    ToastUtils.show(mContext, getString(R.string.code_0000));
                    return;
                }

                //协作列表增加判断是否是违规文档
                if (isViolation()){
                    // A document flagged as violating cannot gain new collaborators.
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.confine_msg));
                    return;
                }

                // The inviter's role travels with the file id and name; it is null if no list has
                // loaded yet.
                Bundle bundle = new Bundle();
                bundle.putString("fileId", getFileId());
                bundle.putString("fileName", getFileName());
                bundle.putString("userRole", mUserRole);
                MyApplication.toActivity(mContext, InviteCooperationActivity.class, bundle);

                break;
        }
    }

    /**
     * The dialog type is 0 when the tapped row's role equals the user's own role and 1 otherwise.
     * The comparison is by role, not by user id, so an editor tapping another editor's row also
     * gets type 0.
     */
    @Override
    public void onItemClick(View view, int position, CooperationListBean model) {

        DocumentRolePermissionDialogFragment.Builder builder = new DocumentRolePermissionDialogFragment.Builder();
        if (mUserRole != null && mUserRole.equals(model.getRole())) {//当前用户状态
            builder.setType(0);
        } else {
            builder.setType(1);
        }
        builder.setRole(mUserRole).setOnDialogListener(new DocumentRolePermissionDialogFragment.OnDialogListener() {
            @Override
            public void onDialogClick(int type, String operation, String role) {

                // Removal asks for confirmation, then calls editCooperation in mode 1, passing the
                // member's current role rather than the one returned by the dialog.
                if (type == 2) {//移除协作

                    MessageDialogUtils.showLayout(mContext, getString(R.string.remove_cooperation),
                            getString(R.string.remove_cooperation_msg),
                            getString(R.string.cancel),
                            getString(R.string.confirm),
                            2,
                            new MessageDialogUtils.OnMessageDialogListener() {
                                @Override
                                public void onMessageDialogClick() {
                                    if (NetWorkUtils.checkNetWord(mContext)) {
                                        LoadingUtils.showLoading(mContext);
                                        presenter.editCooperation(mContext, 1, getFileId(),
                                                model.getAppUserId(), operation, model.getRole());
                                    }
                                }
                            });

                } else if (type == 1) {//退出协作

                    // Leaving applies to the whole file, so only the file id is sent after the
                    // user confirms.
                    MessageDialogUtils.showLayout(mContext, "",
                            getString(R.string.exit_cooperation_msg),
                            getString(R.string.cancel),
                            getString(R.string.quit),
                            2,
                            new MessageDialogUtils.OnMessageDialogListener() {
                                @Override
                                public void onMessageDialogClick() {
                                    if (NetWorkUtils.checkNetWord(mContext)) {
                                        LoadingUtils.showLoading(mContext);
                                        presenter.exitCooperation(mContext, getFileId());
                                    }
                                }
                            });

                } else {//编辑权限

                    // Any other callback type edits the permission at once, without a
                    // confirmation, in mode 0 with the role chosen in the dialog.
                    if (NetWorkUtils.checkNetWord(mContext)) {
                        LoadingUtils.showLoading(mContext);
                        presenter.editCooperation(mContext, 0, getFileId(), model.getAppUserId(), operation, role);
                    }

                }

            }
        }).build().show(getSupportFragmentManager(), CooperationListActivity.class.getSimpleName());

    }

    @Override
    public void onItemLongClick(View view, int position, CooperationListBean model) {

    }

    /**
     * A null or empty list only dismisses the loading indicator. The previous adapter contents,
     * the role and the no-data view are all left unchanged.
     */
    @Override
    public void onCooperationListSuccess(List<CooperationListBean> list) {
        LoadingUtils.dismissLoading();
        if (list == null || list.size() <= 0) return;

        for (int i = 0; i < list.size(); i++) {
            // If the stored user id is empty, no row matches and mUserRole keeps its previous
            // value.
            String uesrId = MyApplication.mPreferenceProvider.getUesrId();
            if (!StringUtils.isEmpty(uesrId) && uesrId.equals(list.get(i).getAppUserId())) {
                mUserRole = list.get(i).getRole();
                mAdapter.setRole(mUserRole);

                //当前用户角色状态管理
                if (!StringUtils.isEmpty(mUserRole) &&
                        (mUserRole.equals("reader") || mUserRole.equals("editor"))) {
                    // Readers and editors get a disabled, dimmed invite button; nothing in this
                    // class re-enables it if their role changes later.
                    binding.tvInviteCooperation.setClickable(false);
                    binding.tvInviteCooperation.setTextColor(getResources().getColor(R.color.white_30));
                    binding.tvInviteCooperation.setBackground(getResources().getDrawable(R.drawable.shape_3079fe_50_30));
                }
            }
        }

        // Educational mode overrides the found role with "admin" after the loop. The adapter and
        // later dialogs then use "admin", but the invite button state set in the loop is not
        // reverted.
        if (MyApplication.mPreferenceProvider.getEducationalPattern()) {
            mUserRole = "admin";
            mAdapter.setRole(mUserRole);
        }

        mAdapter.refreshList(list);

        // The empty-state layout is hidden whenever a non-empty list arrives.
        binding.lltNoData.llytNoData.setVisibility(View.GONE);
    }

    /**
     * The type echoes the mode passed to editCooperation: 1 for a removal, 0 for a permission
     * edit. Loading is not dismissed here; the reload below dismisses it in its success or error
     * callback.
     */
    @Override
    public void onEditCooperationSuccess(int type) {
        if (type == 1) {//移除协作成功
            ToastUtils.show(mContext, getString(R.string.remove_cooperation_success));
        } else {//修改权限成功
            ToastUtils.show(mContext, getString(R.string.update_permissions_success));
        }

        presenter.getCooperationList(mContext, getFileId());

        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
    }

    /**
     * After a successful exit the user is no longer a collaborator, so the app returns to
     * MainActivity instead of the previous screen. A false result only shows a toast and keeps the
     * screen open.
     */
    @Override
    public void onExitCooperationSuccess(boolean boo) {
        LoadingUtils.dismissLoading();
        if (boo) {
            ToastUtils.show(mContext, getString(R.string.exit_cooperation_success));
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
            toActivity(mContext, MainActivity.class, null);
            finish();
        }else {
            ToastUtils.show(mContext, getString(R.string.request_failed));
        }
    }
}
