/*
 * Mutable holder for one mention of either a user or a document; each static factory fills the
 * fields for its case and leaves the other fields at their defaults.
 */
package com.iflytek.zhiying.ui.document.fs;

public class InsertMention {
    /**
     * 人名,即会显示的提及文字
     */
    public String name;

    /**
     * 文档id
     */
    public String fid;
    /**
     * 用户id
     */
    public long uid;
    /**
     * @see InsertMention#TYPE_USER
     * @see InsertMention#TYPE_SHEET
     * @see InsertMention#TYPE_SHORTHAND
     * @see InsertMention#TYPE_NOTE
     */
    public String type;

    public static final String TYPE_SHORTHAND = "shorthand";
    public static final String TYPE_SHEET = "sheet";
    public static final String TYPE_NOTE = "note";
    public static final String TYPE_USER = "user";


    /**
     * Builds a user mention; fid stays null and type is TYPE_USER.
     */
    public static InsertMention createUserMention(String userName, long uid) {

        InsertMention mention = new InsertMention();
        mention.name = userName;
        mention.uid = uid;
        mention.type = TYPE_USER;
        return mention;

    }


    /**
     * Builds a document mention; uid stays 0, and type is stored as given without being checked
     * against the TYPE_ constants.
     */
    public static InsertMention createDocumentMention(String name, String fid, String type) {
        InsertMention mention = new InsertMention();
        mention.name = name;
        mention.fid = fid;
        mention.type = type;
        return mention;
    }


    @Override
    public String toString() {
        return "InsertMention{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", fid='" + fid + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
