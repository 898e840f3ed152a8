/*
 * Screen for inviting collaborators to a document. It shows recent collaborators and lets each
 * one's role be changed, and it hands out an invitation link by clipboard, QR dialog or WeChat
 * share. On create it asks the presenter for the collaborator list and for a first link, and the
 * presenter answers through the InviteCooperationView callbacks on this class. The link is cached
 * in mInviteCooperationUrl and used by every share button. When the cache is empty, a button
 * requests a new link with its own type code, and onInvitationCooperation uses that code to pick
 * the matching share action.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.bean.ShareInfoBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityInviteCooperationBinding;
import com.iflytek.zhiying.dialog.DocumentRolePermissionDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.RolePermissionDialogFragment;
import com.iflytek.zhiying.dialog.ShareCodeDialogFragment;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.InviteCooperationModel;
import com.iflytek.zhiying.model.impl.InviteCooperationModelImpl;
import com.iflytek.zhiying.presenter.InviteCooperationPresenter;
import com.iflytek.zhiying.ui.document.adapter.CooperationListAdapter;
import com.iflytek.zhiying.ui.document.bean.CooperationListBean;
import com.iflytek.zhiying.utils.CommonShareUtils;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.InviteCooperationView;

import java.util.List;

public class InviteCooperationActivity extends BaseFragmentActivity<InviteCooperationModel, InviteCooperationView, InviteCooperationPresenter> implements InviteCooperationView, AFinalRecyclerViewAdapter.OnItemClickListener<CooperationListBean>, View.OnClickListener {

    private ActivityInviteCooperationBinding binding;

    /**
     * Cached invitation link, where empty or null means the next share action must request one.
     * onInvitationCooperation sets it, and it is cleared when the chosen role changes or when the
     * 4606 error arrives.
     */
    private String mInviteCooperationUrl;//协作信息url
    private CooperationListAdapter mAdapter;
    /**
     * Role asked for when a new link is requested. It starts as "editor", matching the first
     * request in initOnCreate, and only the role dialog changes it.
     */
    private String mRole = "editor";

    /**
     * Non-null while the QR dialog is open. Its dismiss callback sets it back to null, so onRQCode
     * opens at most one dialog at a time.
     */
    private ShareCodeDialogFragment mShareCodeDialogFragment = null;

    /**
     * 文档id
     */
    private String getFileId() {
        // Intent extras are read on every call and not stored. A missing extra gives null.
        return getIntent().getStringExtra("fileId");
    }

    /**
     * 用户的角色权限
     */
    private String getUserRole() {
        return getIntent().getStringExtra("userRole");
    }

    /**
     * 文档名称
     */
    private String getFileName() {
        return getIntent().getStringExtra("fileName");
    }


    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityInviteCooperationBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.lltTitle.tvTitleName.setText(getString(R.string.invite_cooperations));
        initRecyclerView();

        //获取最近协作者列表
        presenter.getRecentlyCooperationList(mContext, 0, 0, getFileId());

        // The first link request below uses type -1, which matches no branch in
        // onInvitationCooperation. The link is therefore only cached, and no share action runs at
        // startup.
        setClickListener();

        // 获取邀请协作Url
        presenter.invitationCooperation(mContext, -1, getFileId(), "editor", "");
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.rlvLayout.setLayoutManager(layoutManager);
        mAdapter = new CooperationListAdapter(mContext);
        mAdapter.setInvite(true);
        mAdapter.setRole(getUserRole());
        binding.rlvLayout.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void setClickListener() {
        binding.lltTitle.ivBack.setOnClickListener(this);
        binding.tvPermissionsClick.setOnClickListener(this);
        binding.tvResetLink.setOnClickListener(this);
        binding.lltCopylink.setOnClickListener(this);
        binding.lltShareCode.setOnClickListener(this);
        binding.lltWeixin.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_cooperation;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    public InviteCooperationModel onCreateModel() {
        return new InviteCooperationModelImpl();
    }

    @Override
    public InviteCooperationPresenter onCreatePresenter() {
        return new InviteCooperationPresenter();
    }

    @Override
    public InviteCooperationView onCreateView() {
        return this;
    }

    @Override
    public void onError(String err) {
        // The 4606 error is matched against the text of a string resource and is handled as a
        // successful reset. It shows the reset toast and clears the cached link, so the next share
        // asks for a fresh one.
        if (getString(R.string.code_4606).equals(err)) {
            ToastUtils.show(mContext, getString(R.string.reset_link_success));
            mInviteCooperationUrl = "";
        } else {
            ToastUtils.show(mContext, err);
        }
    }

    @Override
    public void onItemClick(View view, int position, CooperationListBean model) {
        // An empty role on the row marks someone who is not yet a collaborator, so the dialog
        // opens in add mode. The operation and role picked there go to editCooperation with that
        // row's user id. The result returns through onEditCooperationSuccess or
        // onEditCooperationFailed.
        DocumentRolePermissionDialogFragment.Builder builder = new DocumentRolePermissionDialogFragment.Builder();
        if (StringUtils.isEmpty(model.getRole())) {
            builder.setAdd(true);//添加协作者时
        } else {
            builder.setAdd(false);
        }
        builder.setRole(getUserRole())
                .setInvite(true)
                .setType(1)
                .setOnDialogListener((type, operation, role) -> {
                    presenter.editCooperation(mContext, getFileId(), model.getAppUserId(), operation, role);
                }).build().show(getSupportFragmentManager(), InviteCooperationActivity.class.getSimpleName());
    }

    @Override
    public void onItemLongClick(View view, int position, CooperationListBean model) {

    }

    @Override
    public void onCooperationListSuccess(List<CooperationListBean> data) {
        // A null or empty list clears the adapter and shows the no-data view. Otherwise the rows
        // are replaced and that view is hidden.
        if (null != data && data.size() > 0) {
            mAdapter.refreshList(data);
            binding.lltNoData.llytNoData.setVisibility(View.GONE);
        } else {
            mAdapter.clear();
            binding.lltNoData.llytNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEditCooperationSuccess() {
        ToastUtils.show(mContext, getString(R.string.cooperation_verify_success));
        // After a successful edit, a DOCUMENT_OPERATION message with 99 is broadcast. The list is
        // then reloaded with the same arguments as the first load.
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
        presenter.getRecentlyCooperationList(mContext, 0, 0, getFileId());
    }

    @Override
    public void onEditCooperationFailed(String msg) {
        // The list is reloaded on failure as well, so the rows show the server's state rather than
        // what was picked in the dialog.
        ToastUtils.show(mContext, msg);
        //获取最近协作者列表
        presenter.getRecentlyCooperationList(mContext, 0, 0, getFileId());
    }

    @Override
    public void onInvitationCooperation(int type, String msg) {
        // Every result is cached, including types -1 and 4. The codes match the requests in this
        // class: 0 copy, 1 QR code, 3 WeChat, and 4 reset from onMessageDialogClick.
        mInviteCooperationUrl = msg;
        if (type == 0) {
            onClipboard(msg);
        } else if (type == 1) {
            onRQCode(msg);
        } else if (type == 3) {
            onWXInviteCooperation(msg);
        } else if (type == 4) {
            ToastUtils.show(mContext, getString(R.string.reset_link_success));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_permissions_click:
                RolePermissionDialogFragment.Builder rolePermissionDialog = new RolePermissionDialogFragment.Builder();
                rolePermissionDialog.setUserRole(getUserRole())
                        .setRole(mRole)
                        .setOnDialogListener(role -> {
                            // Picking a role clears the cached link, so the next copy, QR or
                            // WeChat action requests a link carrying the new role. A role outside
                            // the three cases leaves the label unchanged.
                            mRole = role;
                            mInviteCooperationUrl = "";
                            switch (mRole) {
                                case "editor":
                                    binding.tvPermissions.setText(getString(R.string.editable));
                                    break;
                                case "reader":
                                    binding.tvPermissions.setText(getString(R.string.check));
                                    break;
                                case "admin":
                                    binding.tvPermissions.setText(getString(R.string.manageable));
                                    break;
                                default:
                                    break;
                            }
                        })
                        .build().show(getSupportFragmentManager(), InviteCooperationActivity.class.getSimpleName());
                break;
            case R.id.tv_reset_link:
                // The reset confirmation opens only when the network check passes. Its positive
                // button runs onMessageDialogClick.
                if (NetWorkUtils.checkNetWord(mContext)) {
                    // 重置链接
                    MessageDialogUtils.showLayout(mContext, "",
                            getString(R.string.reset_link_msg),
                            getString(R.string.cancel),
                            getString(R.string.reset),
                            3,
                            this::onMessageDialogClick);
                }
                break;
            case R.id.llt_copylink:
                //复制链接
                if (!StringUtils.isEmpty(mInviteCooperationUrl)) {
                    onClipboard(mInviteCooperationUrl);
                } else {
                    // With no cached link, one is requested with type 0, and
                    // onInvitationCooperation copies it once it arrives.
                    presenter.invitationCooperation(mContext, 0, getFileId(), mRole, "");
                }
                // All three share buttons log the same event id. The type values differ from the
                // request codes: the WeChat button logs "2" but requests with type 3.
                IFlyCollectorUtils.getInstance().addEvent("AD0000100018", "type", "0");
                break;
            case R.id.llt_share_code://分享二维码
                if (!StringUtils.isEmpty(mInviteCooperationUrl)) {
                    onRQCode(mInviteCooperationUrl);
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
                } else {
                    presenter.invitationCooperation(mContext, 1, getFileId(), mRole, "");
                }
                IFlyCollectorUtils.getInstance().addEvent("AD0000100018", "type", "1");
                break;
            case R.id.llt_weixin:
                if (!StringUtils.isEmpty(mInviteCooperationUrl)) {
                    onWXInviteCooperation(mInviteCooperationUrl);
                } else {
                    presenter.invitationCooperation(mContext, 3, getFileId(), mRole, "");
                }
                IFlyCollectorUtils.getInstance().addEvent("AD0000100018", "type", "2");
                break;
        }
    }

    /**
     * 复制链接
     */
    private void onClipboard(String url) {
        String nickName = MyApplication.mPreferenceProvider.getNickname();
        // Builds a message with the app name in 【】 brackets, followed by the nickname and the file
        // name in quotes with the invite text around them. The URL goes on its own line.
        String copyText = "【" + getString(R.string.app_name) + "】“" + nickName + "”" + getString(R.string.invite_to_join) + "“" + getFileName() + "”" + getString(R.string.collaboration) + "\n" + url;

        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", copyText);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // The success toast is shown right after the clip is set, whatever kind of request
        // produced the URL.
        ToastUtils.show(mContext, mContext.getResources().getString(R.string.invitation_link_replication_succeeded));
    }

    /**
     * 邀请协作弹窗
     */
    public void onRQCode(String msg) {
        // If the dialog is already open, the call does nothing, even when msg differs from the
        // link shown.
        if (mShareCodeDialogFragment == null) {
            ShareCodeDialogFragment.Builder builder = new ShareCodeDialogFragment.Builder();
            mShareCodeDialogFragment = builder
                    .setShareUrl(msg)
                    .setShareName(getFileName())
                    .setInviteCooperationUserName(MyApplication.mPreferenceProvider.getNickname())
                    .setOnDismissCallback(() -> mShareCodeDialogFragment = null)
                    .build();
            // The link, file name and nickname are fixed at build time. A later call shows new
            // values only after the dialog has been dismissed.
            mShareCodeDialogFragment.show(getSupportFragmentManager(), InviteCooperationActivity.class.getSimpleName());
        }
    }

    /**
     * 微信邀请协作
     */
    public void onWXInviteCooperation(String msg) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setTitle(getFileName());
        // The shared card's title is the file name and its body is the nickname followed by the
        // invite text. The link is attached as its URL.
        shareInfoBean.setContent(MyApplication.mPreferenceProvider.getNickname() + getString(R.string.invite_to_join_the_document_collaboration));
        shareInfoBean.setUrl(msg);
        CommonShareUtils.getInstance().toShareWxFriend(mContext, shareInfoBean);
    }

    private void onMessageDialogClick() {
        // With no cached link, a new link is requested with type 4 in place of a reset.
        // onInvitationCooperation then shows the reset-success toast for it.
        if (StringUtils.isEmpty(mInviteCooperationUrl)) {
            presenter.invitationCooperation(mContext, 4, getFileId(), mRole, "");
            return;
        }
        // Takes everything after the "invitationCode=" marker, whose length is the 15. For
        // example, "join?invitationCode=AB12" gives "AB12".
        String invitationCode = mInviteCooperationUrl.substring(mInviteCooperationUrl.indexOf("invitationCode=") + 15, mInviteCooperationUrl.length());
        // An empty code ends the method without sending any reset request.
        if (StringUtils.isEmpty(invitationCode))
            return;
        //重置链接
        presenter.resetLink(mContext, invitationCode, mRole);
    }
}
