/*
 * Holds the fixed values used by the document cooperation screens: role names, a notification
 * type, add/delete/update operation codes, three filter indexes and the titles of two cooperation
 * tabs.
 */
package com.iflytek.zhiying.ui.document;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;

/**
 * @description：文档----协同列表数据
 */
public class DocumentCooperationType {
    //管理员
    public static final String DOCUMENT_ADMIN = "admin";
    //拥有者
    public static final String DOCUMENT_OWNER = "owner";
    //编辑者
    public static final String DOCUMENT_EDITOR = "editor";
    //阅读者
    public static final String DOCUMENT_READER = "reader";
    //通知消息
    public static final String NOTIFICATION_MSG = "message";
    //增加
    public static final String OPERATION_ADD = "add";
    //删除
    public static final String OPERATION_DEL = "del";
    //更改
    public static final String OPERATION_UPDATE = "update";

    //全部、我共享、共享我
    public static final int DOCUMENT_COOPERATION_ALL = 0;
    /**
     * Filter indexes 0, 1 and 2 in the order of the comment above: all, shared by me, shared with
     * me.
     */
    public static final int DOCUMENT_COOPERATION_ME = 1;
    public static final int DOCUMENT_COOPERATION = 2;

    /**
     * Built once, when the class is first loaded, from the application instance's resources, so
     * the two titles keep the language that was active at that moment.
     */
    public static String[] COOPERATION_TYPE = new String[]{MyApplication.getInstance().getResources().getString(R.string.main_tab_3), MyApplication.getInstance().getResources().getString(R.string.cooperation)};
}
