/*
 * View callbacks for the main screen: upload results with file name and path; a file-name search
 * outcome, either DocumentBean matches for a File or a failure message; upload report success and
 * error; cloud info; version update info; single-document info; and a PDF transform state string
 * for each upload.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.UploadFileBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;

import java.io.File;
import java.util.List;

public interface MainView extends BaseView {
    void onUploadFileSuccess(String fileName, String filePath, UploadFileBean uploadFileBean);

    void onFileNameSearchSuccess(File file, List<DocumentBean> baseBean);

    void onFileNameSearchFailed(String msg);

    void onUploadreportSuccess(UploadFileBean uploadFileBean, String msg);

    void onUploadreportError(UploadFileBean uploadFileBean, String msg);

    void onCloudInfoSuccess(CloudInfoBean bean);

    void onUpdateVersionSuccess(UpdateVersionBean updateVersionBean);

    void onDocumentInfo(DocumentBean baseBean);

    void onPdfTransformStatus(UploadFileBean uploadFileBean, String state);
}
