/*
 * View callbacks for recycle-bin entries, for delete-or-revert outcomes with status, code and the
 * affected file ids, and for renaming.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.mine.bean.RecycleBinBean;

import java.util.List;

public interface RecycleBinView extends BaseView {
    void onRecycleBinListSuccess(List<RecycleBinBean> list);

    void onRecycleBinDeleteOrRevertSuccess(int status, String code, List<String> fileID);

    void onUpdateNameSuccess(String msg);
}
