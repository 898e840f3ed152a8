/*
 * Base RecyclerView adapter that owns the row list and hands holder creation and binding to
 * subclasses. It also provides helpers that set icons, labels and visibility on document rows.
 * Subclasses build holders in onCreateCustomerViewHolder and bind them in
 * onBindCustomerViewHolder. They call setOnClickListener on a row or child view so taps and long
 * presses reach the single registered OnItemClickListener, with the position and the item found by
 * getItem. Data changes go through refreshList, appendToList and clear, and each one ends with
 * notifyDataSetChanged so the rows are redrawn from the list.
 */
package com.iflytek.zhiying.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.bean.AuditFsItemDetail;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView 适配器基类：数据列表、点击回调和文档列表的公共显示
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    //新建文档显示“新”标识的时长
    private static final long NEW_DOCUMENT_TIME = 24 * 60 * 60 * 1000L;

    /**
     * mActivity and mContext both hold the activity given to the constructor; showDocumentTime
     * passes mActivity to DateUtils.longToString.
     */
    protected Activity mActivity;
    protected Context mContext;
    protected OnItemClickListener<T> mOnItemClickListener;
    /**
     * The adapter's own list, created once and never replaced; refreshList copies items into it
     * rather than keeping the caller's list.
     */
    private final List<T> mList = new ArrayList<>();

    /**
     * Both callbacks come from views wired by setOnClickListener; model is null when the bound
     * position is no longer inside the list.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);

        void onItemLongClick(View view, int position, T model);
    }

    public AFinalRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
        mContext = activity;
    }

    /**
     * Called unchanged from onCreateViewHolder; the subclass picks the layout for viewType.
     */
    protected abstract BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType);

    /**
     * Called unchanged from onBindViewHolder; the subclass usually reads its row through
     * getItem(position).
     */
    protected abstract void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCustomerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onBindCustomerViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Out-of-range positions return null instead of throwing: with 3 items, getItem(3) and
     * getItem(-1) both give null.
     */
    public T getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * Returns the live internal list, so a caller that edits it must call a notify method itself
     * for the rows to update.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * 替换全部数据
     */
    public void refreshList(List<T> list) {
        // Clearing first makes this a replacement; a null list leaves the adapter empty but still
        // notifies.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据（分页）
     */
    public void appendToList(List<T> list) {
        // Items are added after the existing ones; a null list adds nothing, and every row is
        // still redrawn.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 条目或条目中控件的点击、长按都交给 mOnItemClickListener
     */
    protected void setOnClickListener(View view, final int position) {
        // position is fixed when the row is bound, so callbacks report that bound position;
        // getItem runs again at click time and yields null if the list has since shrunk below it.
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, getItem(position));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, position, getItem(position));
                    // The long press is consumed only when a listener exists; returning false
                    // otherwise lets the view handle the press as usual.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 文件夹图标：协作中的文件夹与普通文件夹区分
     */
    protected void showDocumentFolderIcon(ImageView imageView, String role, int collaborativeStatus) {
        // Collaborative folders (status 1) and folders whose role is set and is not "owner" get
        // the default icon. A null or empty role with any other status gets the folder icon. For
        // example, role "editor" with status 0 gives ic_document_default.
        if (collaborativeStatus == 1 || (role != null && !role.isEmpty() && !"owner".equals(role))) {
            imageView.setImageResource(R.drawable.ic_document_default);
        } else {
            imageView.setImageResource(R.drawable.ic_document_folder);
        }
    }

    /**
     * 按文件后缀显示图标
     */
    protected void showDocumentIcon(ImageView imageView, String suffix) {
        imageView.setImageResource(getSuffixIcon(suffix));
    }

    /**
     * 按文件名的后缀显示图标
     */
    protected void showUserFileIcon(ImageView imageView, String name) {
        // The suffix is the text after the last dot: "Report.PDF" gives "PDF", which getSuffixIcon
        // lowercases to the pdf icon, and ".gitignore" gives "gitignore", which falls to the
        // unknown icon.
        String suffix = "";
        if (name != null && name.lastIndexOf('.') >= 0) {
            suffix = name.substring(name.lastIndexOf('.') + 1);
        }
        // A name with no dot, or one ending in a dot, has an empty suffix and shows the unknown
        // icon here, although getSuffixIcon itself maps "" to the document icon.
        imageView.setImageResource(suffix.isEmpty() ? R.drawable.ic_annotation_unknow : getSuffixIcon(suffix));
    }

    /**
     * 纪要文件图标：录音或纪要文档
     */
    protected void showDocumentName(ImageView imageView, String meetingFileType) {
        // Only the exact string "audio" picks the audio icon; null and every other value show the
        // document icon.
        if ("audio".equals(meetingFileType)) {
            imageView.setImageResource(R.drawable.ic_annotation_audio);
        } else {
            imageView.setImageResource(R.drawable.ic_comment_document);
        }
    }

    /**
     * 搜索结果：标题去掉高亮标签，图标按文件名后缀
     */
    protected void showSearchDeocument(ImageView imageView, TextView textView, String fname, String documentName) {
        // documentName wins whenever it is not null, even if empty; the chosen text is shown as
        // given.
        String name = documentName == null ? fname : documentName;
        textView.setText(name);
        // Requires a dot after the first character: "a.md" gets the markdown icon, while ".md" or
        // "notes" gets the document icon.
        if (name != null && name.lastIndexOf('.') > 0) {
            showUserFileIcon(imageView, name);
        } else {
            imageView.setImageResource(R.drawable.ic_comment_document);
        }
    }

    /**
     * Always makes the star visible, so a row reused from the recycled pool never keeps an earlier
     * hidden state.
     */
    protected void showDocumentCollect(ImageView imageView, boolean isCollection) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(isCollection ? R.mipmap.ic_document_collect_click : R.mipmap.ic_document_collect);
    }

    /**
     * 审核未通过（auditStatus 2）的文档显示受限标识
     */
    protected void showDocumentLimit(TextView textView, AuditFsItemDetail auditFsItemDetail) {
        // A null detail counts as not limited and hides the label with GONE.
        boolean limit = auditFsItemDetail != null && auditFsItemDetail.getAuditStatus() == 2;
        textView.setVisibility(limit ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示更新时间，没有更新时间时用创建时间
     */
    protected void showDocumentTime(TextView textView, long createTime, long modifyTime) {
        // modifyTime is used only when positive. With create 1000 and modify 0 the time is 1000,
        // and when both are zero or negative the text is cleared.
        long time = modifyTime > 0 ? modifyTime : createTime;
        textView.setText(time > 0 ? DateUtils.longToString(mActivity, time) : "");
    }

    /**
     * 24小时内新建且不在转换中（pdfTransformStatus 1）的文档显示“新”标识
     */
    protected void showDocumentNewIcon(ImageView imageView, int pdfTransformStatus, long createTime) {
        long past = System.currentTimeMillis() - createTime;
        // past >= 0 hides documents whose creation time is ahead of the device clock. The window
        // ends exclusively at 86,400,000 ms, so a document created 23 hours ago with status 0
        // shows the icon, but with status 1 it does not.
        boolean isNew = createTime > 0 && past >= 0 && past < NEW_DOCUMENT_TIME && pdfTransformStatus != 1;
        imageView.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    protected void showDocumentSize(TextView textView, long size) {
        // Made visible each time because row views are recycled and may have been hidden before.
        textView.setVisibility(View.VISIBLE);
        textView.setText(FileUtil.formatFileSize(size));
    }

    private static int getSuffixIcon(String suffix) {
        // Lowercasing with Locale.ROOT makes "JPG" match "jpg" on any device locale. A null or
        // empty suffix maps to the document icon, and any unlisted suffix maps to the unknown
        // icon.
        String s = suffix == null ? "" : suffix.toLowerCase(Locale.ROOT);
        switch (s) {
            case "":
            case "note":
            case "shorthand":
            case "sheet":
                return R.drawable.ic_comment_document;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
            case "heic":
                return R.drawable.ic_annotation_pic;
            case "mp3":
            case "wav":
            case "opus":
            case "m4a":
            case "aac":
            case "amr":
            case "flac":
            case "ogg":
                return R.drawable.ic_annotation_audio;
            case "mp4":
            case "avi":
            case "mov":
            case "mkv":
            case "flv":
            case "wmv":
            case "3gp":
            case "rmvb":
                return R.drawable.ic_annotation_video;
            case "pdf":
                return R.drawable.ic_annotation_pdf;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return R.drawable.ic_annotation_compressed_file;
            case "doc":
            case "docx":
            case "wps":
                return R.drawable.ic_annotation_word;
            case "ppt":
            case "pptx":
                return R.drawable.ic_annotation_ppt;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.ic_annotation_excel;
            case "txt":
                return R.drawable.ic_annotation_txt;
            case "xmind":
                return R.drawable.ic_annotation_xmind;
            case "md":
                return R.drawable.ic_annotation_markdown;
            default:
                return R.drawable.ic_annotation_unknow;
        }
    }
}
