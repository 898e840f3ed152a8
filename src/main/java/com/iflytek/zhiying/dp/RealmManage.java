/*
 * Keeps a per-user Realm database of documents being edited and of the image paths attached to
 * them, and gives the app one shared object to reach it. The constructor opens a Realm from the
 * application's shared configuration if one exists, or else from a configuration built here and
 * named after the current user id; getInstance caches the object in a static field until close
 * clears it. Inserts, deletes and updates run as asynchronous Realm transactions on a background
 * thread and only log their outcome. Queries resolve on the calling thread and report through the
 * single registered OnRealmListener with integer codes that tell callers which query answered and
 * whether a row matched, so the listener must be set before querying.
 */
package com.iflytek.zhiying.dp;

import android.content.Context;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileBean;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileImageBean;
import com.iflytek.zhiying.dp.migration.CustomMigration;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.LogUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class RealmManage {
    private static final String TAG="RealmManage";
    /**
     * Shared object returned by getInstance; stays set until close nulls it, after which the next
     * getInstance opens the database again.
     */
    private static RealmManage instance;
    /**
     * Configuration this object opened its Realm with: either the application-wide one or the one
     * built in the constructor.
     */
    private RealmConfiguration mConfig;
    /**
     * Realm opened in the constructor; Realm instances are bound to the thread that opened them,
     * so the synchronous queries below must run on that same thread.
     */
    private Realm mRealm;
    private OnRealmListener mOnRealmListener;
    /**
     * Holds the handle of the most recent delete or update transaction; close resets it to null.
     */
    private RealmAsyncTask mRealmAsyncTask;

    public RealmManage(Context context) {
        // Reusing the application's configuration makes every caller open the same file; only when
        // it is absent is a new configuration built here.
        if (MyApplication.mConfig == null) {
            Realm.init(context);
            // The file name embeds the user id, so each user gets a separate database file;
            // deleteRealmIfMigrationNeeded lets Realm drop the stored data instead of failing when
            // the stored schema does not match.
            mConfig = new RealmConfiguration.Builder()
                    .name("iflytekZhiYing_" + MyApplication.mPreferenceProvider.getUesrId() + ".realm")
                    .migration(new CustomMigration())// 设置RealmMigration来实现迁移
                    .schemaVersion(2) // 创建的表的版本号，发生变化之后必须设置迁移方法。
                    .deleteRealmIfMigrationNeeded()
                    .build();
        } else {
            mConfig = MyApplication.mConfig;
        }
        // Opens the database now, so the object is usable as soon as it is constructed.
        mRealm = Realm.getInstance(mConfig);
    }

    /**
     * The context is used only when no instance is cached; later calls return the cached object
     * whatever context they pass.
     */
    public static RealmManage getInstance(Context context) {
        if (instance == null) {
            instance = new RealmManage(context);
        }
        return instance;
    }

    /**
     * Copies the listed fields from the DocumentBean into a new unmanaged object on the caller's
     * thread, so the background transaction works only on that plain copy. Content, metadata and
     * audio path are not set here; the update methods write them later, keyed on fileID.
     */
    public void addDocumentCompileData(DocumentBean documentBean) {
        final DBDocumentCompileBean realmObject = new DBDocumentCompileBean();
        realmObject.setFileID(documentBean.getFileID());
        realmObject.setFileName(documentBean.getName());
        realmObject.setParentFileID(documentBean.getParentFileID());
        realmObject.setOwner(documentBean.getOwner());
        realmObject.setOwnerName(documentBean.getOwnerName());
        realmObject.setRole(documentBean.getRole());
        realmObject.setSourceType(documentBean.getSourceType());
        realmObject.setSourceId(documentBean.getSourceId());
        realmObject.setAudioObjectId(documentBean.getAudioObjectId());
        realmObject.setMeetingFileType(documentBean.getMeetingFileType());
        // executeTransactionAsync runs execute on a background Realm and delivers the success or
        // error callback on the calling thread's looper; any exception thrown inside execute rolls
        // the transaction back and is passed to OnError, which here only logs it.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate inserts the row, or overwrites the row that has the same
                // primary key.
                realm.copyToRealmOrUpdate(realmObject);
            }
        }, new Realm.Transaction.OnSuccess() {//执行操作成功的回调
            @Override
            public void onSuccess() {
                LogUtils.d(TAG,"addDocumentCompileData","添加成功");
            }
        }, new Realm.Transaction.OnError() {//执行操作失败的回调
            @Override
            public void onError(Throwable error) {
                LogUtils.d(TAG,"addDocumentCompileData","error == "+error.getLocalizedMessage());
            }
        });
    }

    /**
     * 添加文档的图片地址
     *
     * @param fileId
     * @param objectId
     * @param imgPath
     */
    public void addDocumentCompileImgData(String fileId, String objectId, String imgPath) {
        // Each image row links a document's fileID to one objectId and a local image path; rows
        // are later looked up one at a time by objectId or deleted together by fileID.
        final DBDocumentCompileImageBean realmObject = new DBDocumentCompileImageBean();
        realmObject.setFileID(fileId);
        realmObject.setImgPath(imgPath);
        realmObject.setObjectId(objectId);
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(realmObject);
            }
        }, new Realm.Transaction.OnSuccess() {//执行操作成功的回调
            @Override
            public void onSuccess() {
                LogUtils.d(TAG,"addDocumentCompileImgData","图片添加成功");
            }
        }, new Realm.Transaction.OnError() {//执行操作失败的回调
            @Override
            public void onError(Throwable error) {
                LogUtils.d(TAG,"addDocumentCompileImgData","error == "+error.getLocalizedMessage());
            }
        });
    }

    /**
     * 删除当前文档对应的所有图片地址
     *
     * @param fileId
     */
    public void deleteDocumentCompileImageAllData(final String fileId) {
        // A one-element array lets the anonymous callbacks read the task handle that
        // executeTransactionAsync returns only after they are created, since a local captured by
        // them must be effectively final.
        final RealmAsyncTask[] task = new RealmAsyncTask[1];
        // The same handle goes into the shared field and into the array that the callbacks read.
        mRealmAsyncTask = task[0] = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Removes every image row of the document; when none match, the result is empty
                // and deleting it changes nothing.
                RealmResults<DBDocumentCompileImageBean> image=bgRealm.where(DBDocumentCompileImageBean.class).equalTo("fileID",fileId).findAll();
                image.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Both callbacks cancel the task unless it is already marked cancelled, then log;
                // the transaction's work is already done when they run.
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"deleteDocumentCompileImageAllData","删除成功");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"deleteDocumentCompileImageAllData","error == "+error.getLocalizedMessage());
            }
        });
    }

    /**
     * 删除图片ID对应的图片地址
     *
     * @param objectId
     */
    public void deleteDocumentCompileImageData(final String objectId) {
        final RealmAsyncTask[] task = new RealmAsyncTask[1];
        mRealmAsyncTask = task[0] = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Matches on objectId, so only the first row carrying that image id is removed.
                DBDocumentCompileImageBean image=bgRealm.where(DBDocumentCompileImageBean.class).equalTo("objectId",objectId).findFirst();
                image.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"deleteDocumentCompileImageData","删除成功");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"deleteDocumentCompileImageData","error == "+error.getLocalizedMessage());
            }
        });
    }

    /**
     * 根据文档ID删除当前文档
     *
     * @param fileId
     */
    public void deleteDocumentBean(final String fileId) {
        final RealmAsyncTask[] task = new RealmAsyncTask[1];
        mRealmAsyncTask = task[0] = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Removes only the document row; its image rows are removed by a separate call to
                // deleteDocumentCompileImageAllData with the same fileId.
                DBDocumentCompileBean bean= bgRealm.where(DBDocumentCompileBean.class).equalTo("fileID", fileId).findFirst();
                bean.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"deleteDocumentBean","删除成功");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"deleteDocumentBean","error == "+error.getLocalizedMessage());
            }
        });

    }


    /**
     * 修改文档内容
     *
     * @param fileId
     * @param json
     */
    public void updateDocumentCompileContent(final String fileId, final String json) {
        final RealmAsyncTask[] task = new RealmAsyncTask[1];
        mRealmAsyncTask = task[0] = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Changing a field of a managed object inside execute is committed when execute
                // returns; the json string is stored as given, without parsing.
                DBDocumentCompileBean bean = bgRealm.where(DBDocumentCompileBean.class).equalTo("fileID", fileId).findFirst();
                bean.setContent(json);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"updateDocumentCompileContent","修改成功");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"updateDocumentCompileContent","error == "+error.getLocalizedMessage());
            }
        });

    }


    /**
     * 修改文档元数据
     *
     * @param fileId
     * @param json
     */
    public void updateDocumentCompileMetadata(final String fileId, final String json) {
        final RealmAsyncTask[] task = new RealmAsyncTask[1];
        mRealmAsyncTask = task[0] = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Same pattern as the content update, but writes the metadata field of the row
                // found by fileID.
                DBDocumentCompileBean bean = bgRealm.where(DBDocumentCompileBean.class).equalTo("fileID", fileId).findFirst();
                bean.setMetadata(json);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"updateDocumentCompileMetadata","修改成功");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (task[0] != null && !task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"updateDocumentCompileMetadata","error == "+error.getLocalizedMessage());
            }
        });

    }

    /**
     * 更新文档音频地址
     *
     * @param fileId
     * @param path
     */
    public void updateDocumentCompileAudioPath(final String fileId, final String path) {
        final RealmAsyncTask[] task = new RealmAsyncTask[1];
        mRealmAsyncTask = task[0] = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Stores the audio path on the document row; queryDocumentCompileAudioPath later
                // hands this row to the listener so it can read the path.
                DBDocumentCompileBean bean = bgRealm.where(DBDocumentCompileBean.class).equalTo("fileID", fileId).findFirst();
                bean.setAudioPath(path);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (task[0] != null&&!task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"updateDocumentCompileContent","修改成功");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (task[0] != null&&!task[0].isCancelled()) {
                    task[0].cancel();
                }
                LogUtils.d(TAG,"updateDocumentCompileContent","error == "+error.getLocalizedMessage());
            }
        });

    }

    /**
     * 查询当前文档是否存在
     *
     * @param fileId
     */
    public void queryDocumentIsEexist(String fileId) {
        // findFirstAsync returns a placeholder at once; load() blocks until the query finishes, so
        // the checks below see the final result on this thread. When no row matches, the loaded
        // object reports isValid() as false.
        DBDocumentCompileBean compileBean = mRealm.where(DBDocumentCompileBean.class).equalTo("fileID", fileId).findFirstAsync();
        compileBean.load();
        // Found gives code 1, type 1 with the row; a miss gives code 0, type 1 and null.
        if (compileBean != null&&compileBean.isLoaded() && compileBean.isValid()) {
            if (mOnRealmListener != null) {
                mOnRealmListener.onRealmClick(1, 1, "", compileBean);
                LogUtils.d(TAG,"queryDocumentIsEexist","查询成功");
            }
        } else {
            if (mOnRealmListener != null) {
                mOnRealmListener.onRealmClick(0, 1, "", null);
                LogUtils.d(TAG,"queryDocumentIsEexist","查询失败");
            }
        }
    }

    /**
     * 根据文档ID查询文档内容
     *
     * @param fileId
     */
    public void queryDocumentCompileContentData(String fileId) {
        // Found gives code 2, type 0 with the stored content string; a miss gives code 0, type 1,
        // the same pair a miss in queryDocumentIsEexist gives, so the listener cannot tell those
        // two misses apart.
        DBDocumentCompileBean compileBean = mRealm.where(DBDocumentCompileBean.class).equalTo("fileID", fileId).findFirstAsync();
        compileBean.load();
        if (compileBean != null&&compileBean.isLoaded() && compileBean.isValid()) {
            if (mOnRealmListener != null) {
                LogUtils.d(TAG,"queryDocumentCompileContentData","=="+compileBean.getFileName());
                mOnRealmListener.onRealmClick(2, 0, compileBean.getContent(), compileBean);
            }
        } else {
            if (mOnRealmListener != null) {
                mOnRealmListener.onRealmClick(0, 1, "", null);
            }
            LogUtils.d(TAG,"queryDocumentCompileContentData","查询失败");
        }
    }

    /**
     * 查询当前文档音频路径
     *
     * @param fileId
     */
    public void queryDocumentCompileAudioPath(String fileId) {
        // Found gives code 3, type 2 with the row; a miss gives code 0, type 2. The listener reads
        // the audio path from the row itself, since the content argument is empty.
        DBDocumentCompileBean compileBean = mRealm.where(DBDocumentCompileBean.class).equalTo("fileID", fileId).findFirstAsync();
        compileBean.load();
        if (compileBean != null&&compileBean.isLoaded() && compileBean.isValid()) {
            if (mOnRealmListener != null) {
                LogUtils.d(TAG,"queryDocumentCompileAudioPath","==="+compileBean.getFileName());
                mOnRealmListener.onRealmClick(3, 2, "", compileBean);
            }
        } else {
            if (mOnRealmListener != null) {
                mOnRealmListener.onRealmClick(0, 2, "", null);
            }
            LogUtils.d(TAG,"queryDocumentCompileAudioPath","查询失败");
        }
    }


    /**
     * 查询当前图片对象ID的图片
     *
     * @param objectId
     */
    public void queryDocumentCompileImgPath(String objectId) {
        // Found gives code 1 with the image row; a miss gives code 0. The objectId is passed back
        // in both cases so the listener can match each answer to its request.
        DBDocumentCompileImageBean imageBean = mRealm.where(DBDocumentCompileImageBean.class).equalTo("objectId", objectId).findFirstAsync();
        imageBean.load();
        if (imageBean != null&&imageBean.isLoaded() && imageBean.isValid()) {
            if (mOnRealmListener != null) {
                LogUtils.d(TAG,"queryDocumentCompileImgPath","==="+imageBean.getFileID()+"==="+imageBean.getObjectId()+"==="+imageBean.getImgPath());
                mOnRealmListener.onRealmImgClick(1, objectId, imageBean);
            }
        } else {
            if (mOnRealmListener != null) {
                mOnRealmListener.onRealmImgClick(0, objectId, null);
            }
            LogUtils.d(TAG,"queryDocumentCompileImgPath","查询失败");
        }
    }

    /**
     * 查询当前图片对象ID，返回Bean对象
     *
     * @param objectId
     */
    public void queryDocumentCompileImgBean(String objectId) {
        // Same lookup as queryDocumentCompileImgPath, but reports code 2 on a hit and -1 on a
        // miss, so the code alone tells which of the two image queries answered.
        DBDocumentCompileImageBean imageBean = mRealm.where(DBDocumentCompileImageBean.class).equalTo("objectId", objectId).findFirstAsync();
        imageBean.load();
        if (imageBean != null&&imageBean.isLoaded() && imageBean.isValid()) {
            if (mOnRealmListener != null) {
                LogUtils.d(TAG,"queryDocumentCompileImgBean","==="+imageBean.getFileID()+"==="+imageBean.getObjectId()+"==="+imageBean.getImgPath());
                mOnRealmListener.onRealmImgClick(2, objectId, imageBean);
            }
        } else {
            if (mOnRealmListener != null) {
                mOnRealmListener.onRealmImgClick(-1, objectId, null);
            }
            LogUtils.d(TAG,"queryDocumentCompileImgBean","查询失败");
        }

    }


    /**
     * Does nothing if the Realm is already closed; otherwise it closes it and clears the cached
     * instance and the listener, so the next getInstance opens a fresh Realm and the listener must
     * be registered again. MyApplication.mConfig is left unchanged.
     */
    public void close() {
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
            mConfig = null;
            mRealm = null;
            mRealmAsyncTask = null;
            mOnRealmListener = null;
            instance = null;
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one, and null stops query
     * results from being delivered.
     */
    public void setOnRealmListener(OnRealmListener onRealmListener) {
        this.mOnRealmListener = onRealmListener;
    }

    /**
     * Receives the results of the synchronous queries; both methods are called on the thread that
     * issued the query, before the query method returns.
     */
    public interface OnRealmListener {
        /**
         * code is 1 for exists, 2 for content, 3 for audio path and 0 for no match; type is 0, 1
         * or 2 as set by each query method; content is non-empty only for the content query.
         */
        void onRealmClick(int code, int type, String content, DBDocumentCompileBean compileBean);

        /**
         * code is 1 for a hit from queryDocumentCompileImgPath and 0 for its miss, 2 for a hit
         * from queryDocumentCompileImgBean and -1 for its miss; imageBean is null on any miss.
         */
        void onRealmImgClick(int code, String objectId, DBDocumentCompileImageBean imageBean);
    }

}
