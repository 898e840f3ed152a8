/*
 * Realm-persisted record linking an image, keyed by its object ID, to a file ID and a local image
 * path. Because fileID is not the primary key, many image rows can share one fileID.
 */
package com.iflytek.zhiying.dp.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class DBDocumentCompileImageBean extends RealmObject implements Serializable{

    @PrimaryKey
    private String objectId;

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    private String fileID;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    private String imgPath;

}
