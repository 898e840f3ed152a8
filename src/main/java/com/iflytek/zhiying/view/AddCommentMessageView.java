/*
 * View callback that is handed a SearchMentionBean result, on top of BaseView's members.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;

public interface AddCommentMessageView extends BaseView {
    void onSearchMentionSuccess(SearchMentionBean searchMentionBean);
}
