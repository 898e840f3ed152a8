/*
 * Groups the string and integer codes used by the fs document code into nested constant
 * interfaces, one per kind of value. Similar ideas can have different values in different
 * interfaces, so compare a code only with constants of its own interface: a team space is 4 in
 * FsType but 2 in SpaceType.
 */
package com.iflytek.zhiying.ui.document.fs;

public class FsConst {

    /**
     * String codes for the access an operation asks for, edit or read.
     */
    public interface OperateType {
        /**
         * 编辑
         */
        public static final String EDIT = "edit";
        /**
         * 访问
         */
        public static final String READ = "read";

    }

    /**
     * Role strings are compared by equality and have no order; besides the four access levels, the
     * set also holds the states none, quit and delete.
     */
    public interface RoleType {
        /**
         * 所有者权限
         */
        public static final String OWNER = "owner";
        /**
         * 管理员权限
         */
        public static final String ADMIN = "admin";
        /**
         * 编辑权限
         */
        public static final String EDITOR = "editor";
        /**
         * 查看权限
         */
        public static final String READER = "reader";
        /**
         * 当前无权限
         */
        public static final String NONE = "none";
        /**
         * 退出权限
         */
        public static final String QUIT = "quit";
        /**
         * 删除
         */
        public static final String DELETE = "delete";
    }

    /**
     * Item kinds in a space listing, numbered 1 to 4; TEAM_SPACE here is a different value from
     * SpaceType.TEAM_SPACE.
     */
    public interface FsType {
        /**
         * 共享空间文件夹
         */
        public static final int FOLDER = 1;
        /**
         * 共享空间文件
         */
        public static final int FILE = 2;
        /**
         * 共享空间本地快捷方式文件
         */
        public static final int SHORTCUT = 3;
        /**
         * 团队空间类型
         */
        public static final int TEAM_SPACE = 4;

    }

    public interface SourceType {
        /**
         * idoc
         */
        public static final int IDOC = 1;
        /**
         * oos
         */
        public static final int OOS = 2;
        /**
         * 共享空间文件
         */
        public static final int IFSFILE = 3;
    }


    /**
     * Category codes run from 1 to 12 with no gaps, but OTHER is 100, so a range check over 1..12
     * does not include it.
     */
    public interface FileType {
        public static final int DOC = 1;
        public static final int PIC = 2;
        public static final int AUDIO = 3;
        public static final int VIDEO = 4;
        public static final int PDF = 5;
        public static final int COMPRESSED_FILE = 6;
        public static final int WORD = 7;
        public static final int PPT = 8;
        public static final int EXCEL = 9;
        public static final int TXT = 10;
        public static final int XMIND = 11;
        public static final int MARKDOWN = 12;
        public static final int OTHER = 100;

    }

    public interface DocType {
        public static final String SHORTHAND = "shorthand";
        /**
         * @see DocSuffix#XMIND
         */
        public static final String XMIND = "xmind";
        /**
         * @see DocSuffix#NOTE
         */
        public static final String NOTE = "note";
        /**
         * @see DocSuffix#EXCEL
         */
        public static final String SHEET = "sheet";

        /**
         * PPT is "ppt" as a type, while DocSuffix.PPT is "pptx".
         */
        public static final String PPT = "ppt";
    }

    /**
     * Names match DocType, except that the sheet suffix is named EXCEL here.
     */
    public interface DocSuffix {

        public static final String PPT = "pptx";
        public static final String EXCEL = "sheet";
        public static final String SHORTHAND = "shorthand";
        public static final String XMIND = "xmap";
        public static final String NOTE = "note";

    }

    /**
     * 空间类型
     */
    public interface SpaceType {
        /**
         * 个人空间类型
         */
        public static final int MY_SPACE = 1;
        /**
         * 团队空间类型
         */
        public static final int TEAM_SPACE = 2;
    }

    /**
     * 文件名称默认值
     */
    public interface FsDefaultName {

        /**
         * Default names exist only for shorthand, sheet and note documents.
         */
        public static final String SHORTHAND = "速记文档";
        public static final String SHEET = "表格文档";
        public static final String NOTE = "文字文档";
    }

    /**
     * 本地数据库 状态
     */
    public interface LocalState {
        /**
         * 正常状态
         */
        public static final int NOMAL = 0;
        /**
         * 增
         */
        public static final int ADD = 1;
        /**
         * 改
         */
        public static final int UPDATE = 2;
    }

    /**
     * 协同文件 状态
     */
    public interface CollaborativeStatus {
        /**
         * 仅本人文件
         */
        public static final int OWN_ONLY = 1;
        /**
         * 本人协同文件
         */
        public static final int OWN_COLLABORATIVE = 2;
        /**
         * 非本人协同文件
         */
        public static final int OTHER_COLLABORATIVE = 3;
    }

}
