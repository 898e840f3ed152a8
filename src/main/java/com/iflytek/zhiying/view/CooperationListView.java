/*
 * View callbacks for a CooperationListBean list, an edit result tagged by an int type, and an exit
 * result passed as a boolean flag.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.CooperationListBean;

import java.util.List;

public interface CooperationListView extends BaseView {
    void onCooperationListSuccess(List<CooperationListBean> list);

    void onEditCooperationSuccess(int type);

    void onExitCooperationSuccess(boolean boo);
}
