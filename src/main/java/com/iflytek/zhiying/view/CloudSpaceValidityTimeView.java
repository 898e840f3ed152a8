/*
 * View callback that is handed one CloudSpaceValidityTimeBean, extending BaseView with a single
 * method.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.mine.bean.CloudSpaceValidityTimeBean;

public interface CloudSpaceValidityTimeView extends BaseView {
    void setCloudSpaceValidityTime(CloudSpaceValidityTimeBean bean);
}
