/*
 * View callbacks for a CooperationListBean list, edit success, edit failure with a message, and
 * invitation results tagged by type.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.CooperationListBean;

import java.util.List;

public interface InviteCooperationView extends BaseView {
    void onCooperationListSuccess(List<CooperationListBean> data);

    void onEditCooperationSuccess();

    void onEditCooperationFailed(String msg);

    void onInvitationCooperation(int type, String msg);
}
