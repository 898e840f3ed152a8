/*
 * Turns annotation content stored as a JSON array of operations into other forms. Each operation's
 * "insert" is either a text string or an object holding a "mention-block". getContent(String)
 * rebuilds a reduced JSON array. getContent(String, boolean) builds a display CharSequence through
 * spliceFormatInsertContent, which sends text through splitString and getUrl to color and link
 * http/https URLs, and turns each mention into an icon plus colored, clickable text. Every
 * clickable span reads the one static OnTextClickListener at click time, so whichever listener
 * setOnTextClickListener stored last receives the event. The remaining helpers test for visible
 * content, extract plain text, or list mentioned user ids other than the current user.
 */
package com.iflytek.zhiying.ui.document.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.fs.ClickableMentionSpan;
import com.iflytek.zhiying.ui.document.widget.CenterAlignImageSpan;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class directly and share its one listener slot.
 */
public class AnnotationHelper {
    /**
     * Keys read from and written to the "mention-block" object by getContent and
     * spliceFormatInsertContent.
     */
    public static String KEY_ID = "id";
    public static String KEY_FID = "fid";
    public static final String KEY_UID = "uid";
    public static final String KEY_TYPE = "type";

    public static final String KEY_DENOTATION_CHAR = "denotationChar";
    private static final String TAG = "AnnotationHelper";

    /**
     * "insert" holds either a text string or an object; "attributes" holds per-operation
     * formatting, of which only KEY_LAYOUT is kept by getContent.
     */
    public static final String KEY_INSERT = "insert";
    public static final String KEY_ATTRIBUTES = "attributes";
    public static final String KEY_MENTION_BLOCK = "mention-block";

    public static final String KEY_MENTION_INPUTING = "mention-inputing";

    public static String KEY_LAYOUT = "layout";
    /**
     * Shared by every span this class creates; if it is null when a span is clicked, the click is
     * ignored.
     */
    private static OnTextClickListener mOnTextClickListener;
    /**
     * Scheme prefixes used by splitString to cut text so that each URL starts its own
     * space-separated token; they contain no regex metacharacters, so String.split matches them
     * literally.
     */
    private static String HTTP = "http://";
    private static String HTTPS = "https://";

    /**
     * Produces a reduced copy of the operation array: for a mention, only the id, fid, uid, type
     * and denotationChar fields; for text, the string as is; and of the attributes, only "layout".
     * For example, [{"insert":"hi","attributes":{"layout":"h1","bold":true}}] becomes
     * [{"insert":"hi","attributes":{"layout":"h1"}}].
     */
    public static String getContent(String insert) {
        // An empty input, or one made only of a single newline, counts as no content.
        if (StringUtils.isEmpty(insert) || "\n".equals(insert)) {
            return "";
        }

        // Input that is not JSON is treated as plain text and returned unchanged.
        if (!JSONUtils.isJson(insert)) {
            return insert;
        }

        JSONArray jsonArray = new JSONArray();
        try {
            // Each element is serialized with fastjson and re-read with Gson, so the element can
            // be inspected as a JsonElement whatever bean type the first parse produced.
            List<Object> jsonData = JSONUtils.jsonString2Beans(insert, Object.class);
            for (int i = 0; i < jsonData.size(); i++) {
                JsonElement dataJsonElement = GsonUtils.fromJson(JSON.toJSONString(jsonData.get(i)), JsonElement.class);
                JSONObject action = new JSONObject();
                // Elements that are not JSON objects are skipped and never reach the output.
                if (dataJsonElement == null || !dataJsonElement.isJsonObject()) {
                    continue;
                }
                JsonObject jsonObject = dataJsonElement.getAsJsonObject();
                JsonElement insertJsonElement = jsonObject.get(KEY_INSERT);
                // An insert object without a "mention-block" object leaves the action without an
                // insert, so the check before adding it to the output drops that action.
                if (insertJsonElement != null && insertJsonElement.isJsonObject()) {
                    JsonObject insertJsonObject = insertJsonElement.getAsJsonObject();
                    JsonElement mentionJsonElement = insertJsonObject.get(KEY_MENTION_BLOCK);
                    if (mentionJsonElement != null && mentionJsonElement.isJsonObject()) {
                        JsonObject mentionJsonObject = mentionJsonElement.getAsJsonObject();
                        JsonElement idJsonElement = mentionJsonObject.get(KEY_ID);
                        JsonElement fidJsonElement = mentionJsonObject.get(KEY_FID);
                        JsonElement uidJsonElement = mentionJsonObject.get(KEY_UID);
                        JsonElement typeJsonElement = mentionJsonObject.get(KEY_TYPE);
                        JsonElement denotationCharJsonElement = mentionJsonObject.get(KEY_DENOTATION_CHAR);

                        String _id = null;
                        String _fid = null;
                        String _uid = null;
                        String _type = null;
                        String denotationChar = null;
                        if (idJsonElement != null) {
                            _id = idJsonElement.getAsString();
                        }
                        if (fidJsonElement != null) {
                            _fid = fidJsonElement.getAsString();
                        }
                        if (uidJsonElement != null) {
                            _uid = uidJsonElement.getAsString();
                        }
                        if (typeJsonElement != null) {
                            _type = typeJsonElement.getAsString();
                        }
                        if (denotationCharJsonElement != null) {
                            denotationChar = denotationCharJsonElement.getAsString();
                        }

                        // org.json removes a key when put is given null, so fields missing from
                        // the source are left out of the copy rather than written as null.
                        JSONObject mentionBlockJson = new JSONObject();
                        mentionBlockJson.put(KEY_ID, _id);
                        mentionBlockJson.put(KEY_FID, _fid);
                        mentionBlockJson.put(KEY_UID, _uid);
                        mentionBlockJson.put(KEY_TYPE, _type);
                        mentionBlockJson.put(KEY_DENOTATION_CHAR, denotationChar);

                        JSONObject insertJSON = new JSONObject();
                        insertJSON.put(KEY_MENTION_BLOCK, mentionBlockJson);

                        action.put(KEY_INSERT, insertJSON);
                    }
                } else {
                    // Non-object inserts are copied as their string value.
                    String textInsertValue = insertJsonElement.getAsString();
                    action.put(KEY_INSERT, textInsertValue);
                }

                JsonElement attributesJsonElement = jsonObject.get(KEY_ATTRIBUTES);
                // The attributes object is written even when it holds no layout, giving
                // "attributes":{} in that case.
                if (attributesJsonElement != null && attributesJsonElement.isJsonObject()) {
                    //    "layout":"h1"
                    JSONObject attributesJson = new JSONObject();
                    JsonElement layoutJsonElement = attributesJsonElement.getAsJsonObject().get(KEY_LAYOUT);
                    if (layoutJsonElement != null) {
                        String layoutValue = layoutJsonElement.getAsString();
                        attributesJson.put(KEY_LAYOUT, layoutValue);
                    }
                    action.put(KEY_ATTRIBUTES, attributesJson);
                }
                // Only actions that got an insert are kept, so an element that has attributes but
                // no usable insert is dropped.
                if (!action.isNull(KEY_INSERT))
                    jsonArray.put(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static CharSequence getContent(String insert, boolean isText) {
        if (StringUtils.isEmpty(insert) || "\n".equals(insert)) {
            return "";
        }

        if (!JSONUtils.isJson(insert)) {
            return insert;
        }
        List<Object> jsonData = JSONUtils.jsonString2Beans(insert, Object.class);
        return spliceFormatInsertContent(new SpannableStringBuilder(), jsonData, isText);
    }

    /**
     * Appends each operation in array order to ssbContent and returns that same builder. Mentions
     * are written inline here; text inserts go through splitString so that their URLs become
     * links.
     */
    private static SpannableStringBuilder spliceFormatInsertContent(SpannableStringBuilder ssbContent, List<Object> jsonData, boolean isText) {
        for (int i = 0; i < jsonData.size(); i++) {
            boolean isLast = i == jsonData.size() - 1;
            JsonElement dataJsonElement = GsonUtils.fromJson(JSON.toJSONString(jsonData.get(i)), JsonElement.class);
            if (dataJsonElement == null || !dataJsonElement.isJsonObject()) {
                continue;
            }
            JsonObject jsonObject = dataJsonElement.getAsJsonObject();
            JsonElement insertJsonElement = jsonObject.get(KEY_INSERT);
            if (insertJsonElement == null) {
                continue;
            }
            if (insertJsonElement.isJsonObject()) {
                JsonObject mentionJsonObject = insertJsonElement.getAsJsonObject();
                if (mentionJsonObject == null) {
                    LogUtils.e(TAG, "spliceFormatInsertContent", "mentionJsonObject is null");
                    continue;
                }
                JsonElement mentionJsonElement = mentionJsonObject.get(KEY_MENTION_BLOCK);
                if (mentionJsonElement == null || !mentionJsonElement.isJsonObject()) {
                    LogUtils.e(TAG, "spliceFormatInsertContent", "mentionJsonElement is null");
                    continue;
                }
                JsonObject mentionUserJsonObject = mentionJsonElement.getAsJsonObject();
                // A mention without denotationChar, or with an empty one, adds nothing to the
                // output.
                if (!mentionUserJsonObject.has(KEY_DENOTATION_CHAR)) {
                    LogUtils.e(TAG, "spliceFormatInsertContent", "mentionUserJsonObject is null");
                    continue;
                }
                String denotatioonChar = mentionUserJsonObject.get(KEY_DENOTATION_CHAR).getAsString();
                JsonElement typeJsonElement = mentionUserJsonObject.get(KEY_TYPE);
                if (TextUtils.isEmpty(denotatioonChar)) {
                    LogUtils.e(TAG, "spliceFormatInsertContent", "denotatioonChar is empty");
                    continue;
                }
                String type;
                // When the mention has no type it is treated as a user mention, which selects the
                // user icon in getMentionBlockDrawable.
                if (typeJsonElement == null) {
                    type = "user";
                } else {
                    type = typeJsonElement.getAsString();
                }
                // Plain text mode renders the mention as "@name" without icon or spans
                if (!isText) {
                    // Trace for denotationChar "@Ann" with no type: the builder gets " -Ann ". The
                    // icon sits over "-" at start-1, blue covers "Ann", and the click span covers
                    // "-Ann".
                    ssbContent.append(" -");
                    int start = ssbContent.length();
                    // Only untyped mentions lose their leading "@", because the icon is drawn in
                    // its place; typed mentions keep denotationChar exactly as stored.
                    if (typeJsonElement == null && !TextUtils.isEmpty(denotatioonChar) && denotatioonChar.startsWith("@")) {
                        ssbContent.append(denotatioonChar.replaceFirst("@", ""));
                    } else {
                        ssbContent.append(denotatioonChar);
                    }
                    int end = ssbContent.length();
                    int color = ColorUtils.getColor(R.color.color_175DFF);
                    ssbContent.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbContent.append(" ");
                    Drawable mentionBlockDrawable = getMentionBlockDrawable(type);

                    // The icon replaces the "-" placeholder before the mention text
                    ssbContent.setSpan(new CenterAlignImageSpan(mentionBlockDrawable), start - 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The click span runs from the icon through the text, so tapping either one
                    // reports the mention object's full JSON, with all its stored fields, to the
                    // listener.
                    ssbContent.setSpan(new ClickableMentionSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (mOnTextClickListener != null) {
                                mOnTextClickListener.onTextClick(widget, mentionUserJsonObject.toString());
                            }
                        }
                    }, start - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Text mode writes "@", the name, then a space; for example, an untyped "@Ann"
                    // gives "@Ann ".
                    ssbContent.append("@");
                    if (typeJsonElement == null && !TextUtils.isEmpty(denotatioonChar) && denotatioonChar.startsWith("@")) {
                        ssbContent.append(denotatioonChar.replaceFirst("@", ""));
                    } else {
                        ssbContent.append(denotatioonChar);
                    }
                    ssbContent.append(" ");
                }
            } else {
                // Text inserts are appended by splitString; its return value is not used here.
                String insertStr = insertJsonElement.getAsString();
                splitString(ssbContent, insertStr);
            }
        }
        return ssbContent;
    }

    private static String splitString(SpannableStringBuilder ssbContent, String insertStr) {
        StringBuffer sbResult = new StringBuffer();
        if (!StringUtils.isEmpty(insertStr)) {
            if (insertStr.contains(HTTPS)) {
                String[] httpsArr = insertStr.split(HTTPS);
                for (int j = 0; j < httpsArr.length; j++) {
                    if (j == 0) {
                        if (!StringUtils.isEmpty(httpsArr[j])) {
                            sbResult.append(httpsArr[j]);
                            sbResult.append(" ");
                        }
                    } else {
                        if (!StringUtils.isEmpty(httpsArr[j])) {
                            sbResult.append(HTTPS + httpsArr[j]);
                            sbResult.append(" ");
                        }
                    }
                }
            }
            if (!StringUtils.isEmpty(sbResult) && sbResult.toString().contains(HTTP)) {
                String[] httpArr = sbResult.toString().split(HTTP);
                sbResult.setLength(0);
                for (int j = 0; j < httpArr.length; j++) {
                    if (j == 0) {
                        if (!StringUtils.isEmpty(httpArr[j])) {
                            sbResult.append(httpArr[j]);
                            sbResult.append(" ");
                        }
                    } else {
                        if (!StringUtils.isEmpty(httpArr[j])) {
                            sbResult.append(HTTP + httpArr[j]);
                            sbResult.append(" ");
                        }
                    }
                }
            } else if (insertStr.contains(HTTP)) {
                String[] httpArr = insertStr.split(HTTP);
                for (int j = 0; j < httpArr.length; j++) {
                    if (j == 0) {
                        if (!StringUtils.isEmpty(httpArr[j])) {
                            sbResult.append(httpArr[j]);
                            sbResult.append(" ");
                        }
                    } else {
                        if (!StringUtils.isEmpty(httpArr[j])) {
                            sbResult.append(HTTP + httpArr[j]);
                            sbResult.append(" ");
                        }
                    }
                }
            }
        }

        // Tokens are split on single spaces and empty tokens are skipped, so runs of spaces
        // collapse to one. Each token written out gets a trailing space, so the output ends with a
        // space.
        if (!StringUtils.isEmpty(sbResult)) {
            String[] arr = sbResult.toString().split(" ");
            for (int j = 0; j < arr.length; j++) {
                String result = arr[j];
                if (!StringUtils.isEmpty(result)) {
                    // Any token containing a scheme prefix is passed to getUrl, even when text
                    // comes before the prefix in that token.
                    if (result.contains(HTTPS) || result.contains(HTTP)) {
                        getUrl(ssbContent, result);
                    } else {
                        ssbContent.append(result).append(" ");
                    }
                }
            }
            return sbResult.toString();
        } else {
            // Text with no URL is appended as is, minus one trailing newline; an empty string or a
            // lone "\n" appends nothing.
            if (!TextUtils.isEmpty(insertStr) && !TextUtils.equals("\n", insertStr)) {
                if (insertStr.endsWith("\n")) {
                    ssbContent.append(insertStr.substring(0, insertStr.length() - 1));
                } else {
                    ssbContent.append(insertStr);
                }
            } else {
                Log.e(TAG, "last insert " + " ignore");
            }
        }
        return insertStr;
    }

    /**
     * Appends one token to ssbContent, with the link part colored and clickable, followed by a
     * space. The clicked URL keeps its query string, but the displayed text drops it.
     */
    private static void getUrl(SpannableStringBuilder ssbContent, String insertStr) {
        if (!StringUtils.isEmpty(insertStr)) {
            SpannableStringBuilder ssbUrl = new SpannableStringBuilder();
            Pattern pattern = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");
            Matcher matcher = pattern.matcher(insertStr);
            // Only the first match in the token is linked.
            if (matcher.find()) {
                final String group = matcher.group();
                if (!StringUtils.isEmpty(group)) {
                    Uri uri = Uri.parse(group);
                    final Set<String> queryParameterNames = uri.getQueryParameterNames();
                    Iterator<String> iterator = queryParameterNames.iterator();
                    List<String> list = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String item = iterator.next();
                        list.add(item);
                    }
                    int color = ColorUtils.getColor(R.color.color_175DFF);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    int start = 0;
                    int end = 0;
                    if (queryParameterNames != null && queryParameterNames.size() > 0) {
                        // The match position is found again with indexOf, which gives the first
                        // occurrence of the matched text.
                        int lastPosition = insertStr.indexOf(matcher.group(0));
                        ssbUrl.append(insertStr.substring(0, lastPosition));
                        start = ssbUrl.length();
                        // Everything from the first "?" onward is left out of the display.
                        String[] urlSplit = group.split("\\?");
                        if (urlSplit != null) {
                            ssbUrl.append(urlSplit[0]);
                            end = ssbUrl.length();
                        } else {
                            ssbUrl.append(group);
                            end = ssbUrl.length();
                        }
                        ssbUrl.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Keep whatever follows the last query parameter as plain text
                        String key = list.get(list.size() - 1);
                        String value = uri.getQueryParameter(key);
                        ssbUrl.append(insertStr.substring(matcher.end()));
                    } else {
                        String[] urlSplit = group.split("\\?");
                        if (urlSplit != null) {
                            ssbUrl.append(urlSplit[0]);
                            end = ssbUrl.length();
                        } else {
                            ssbUrl.append(group);
                            end = ssbUrl.length();
                        }
                        ssbUrl.setSpan(colorSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssbUrl.append(insertStr.substring(matcher.end()));
                    }
                    // The effectively-final copies let the anonymous click span capture the span
                    // bounds.
                    int finalStart = start;
                    int finalEnd = end;
                    // The click reports the full matched URL, including any query string hidden
                    // from the display.
                    ssbUrl.setSpan(new ClickableMentionSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (mOnTextClickListener != null) {
                                mOnTextClickListener.onUrlClick(group);
                            }
                        }
                    }, finalStart, finalEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbContent.append(ssbUrl);
                    ssbContent.append(" ");
                }
                return;
            }
            int color = ColorUtils.getColor(R.color.color_175DFF);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            String[] urlSplit = insertStr.split("\\?");
            int start = 0;
            int end = 0;
            if (urlSplit != null) {
                ssbUrl.append(urlSplit[0]);
                start = 0;
                end = ssbUrl.length();
            } else {
                ssbUrl.append(insertStr);
                start = 0;
                end = ssbUrl.length();
            }
            ssbUrl.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbUrl.setSpan(new ClickableMentionSpan() {
                @Override
                public void onClick(View widget) {
                    if (mOnTextClickListener != null) {
                        mOnTextClickListener.onUrlClick(insertStr);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbContent.append(ssbUrl);
            ssbContent.append(" ");
        }
    }

    /**
     * Chooses the icon for a mention from its type string. The types "note", "shorthand" and
     * "sheet" share the document icon.
     */
    private static Drawable getMentionBlockDrawable(String type) {
        Drawable image = null;
        if ("user".equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_comment_at);
        } else if ("note".equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_comment_document);
        } else if ("shorthand".equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_comment_document);
        } else if ("sheet".equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_comment_document);
        } else if (getOSSAnnotationType(2).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_pic);
        } else if (getOSSAnnotationType(3).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_audio);
        } else if (getOSSAnnotationType(4).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_video);
        } else if (getOSSAnnotationType(5).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_pdf);
        } else if (getOSSAnnotationType(6).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_compressed_file);
        } else if (getOSSAnnotationType(7).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_word);
        } else if (getOSSAnnotationType(8).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_ppt);
        } else if (getOSSAnnotationType(9).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_excel);
        } else if (getOSSAnnotationType(10).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_txt);
        } else if (getOSSAnnotationType(11).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_xmind);
        } else if (getOSSAnnotationType(12).equals(type)) {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_markdown);
        } else {
            image = MyApplication.getInstance().getResources().getDrawable(R.drawable.ic_annotation_unknow);
        }
        // Bounds are set to the intrinsic size because a Drawable draws inside its bounds, which
        // would otherwise be empty.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        return image;
    }

    /**
     * Builds a storage mention type string; for example, 5 gives "storage-5", which
     * getMentionBlockDrawable compares against.
     */
    public static String getOSSAnnotationType(int type) {
        return "storage-" + type;
    }

    /**
     * Returns true as soon as an element has a mention-block object, or a text insert that is
     * neither empty nor exactly "\n". For example, [{"insert":"\n"}] gives false and
     * [{"insert":"a\n"}] gives true. An empty array also gives false.
     */
    public static boolean isBeforeText(String insert) {
        List<Object> jsonData = JSONUtils.jsonString2Beans(insert, Object.class);
        if (jsonData != null && jsonData.size() > 0) {
            for (int i = 0; i < jsonData.size(); i++) {
                JsonElement dataJsonElement = GsonUtils.fromJson(JSON.toJSONString(jsonData.get(i)), JsonElement.class);
                if (dataJsonElement == null || !dataJsonElement.isJsonObject()) {
                    continue;
                }
                JsonObject jsonObject = dataJsonElement.getAsJsonObject();
                JsonElement insertJsonElement = jsonObject.get(KEY_INSERT);
                if (insertJsonElement == null) {
                    continue;
                }
                if (insertJsonElement.isJsonObject()) {
                    JsonObject mentionJsonObject = insertJsonElement.getAsJsonObject();
                    if (mentionJsonObject == null) {
                        continue;
                    }
                    JsonElement mentionJsonElement = mentionJsonObject.get(KEY_MENTION_BLOCK);
                    if (mentionJsonElement == null || !mentionJsonElement.isJsonObject()) {
                        continue;
                    } else {
                        return true;
                    }
                } else {
                    String insertValue = insertJsonElement.getAsString();
                    if (!TextUtils.isEmpty(insertValue) && !TextUtils.equals("\n", insertValue)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Joins only the text inserts, in order; mentions contribute nothing. For example,
     * [{"insert":"Hi "},{mention},{"insert":"there\n"}] gives "Hi there".
     */
    public static String getTextContent(String insert) {
        SpannableStringBuilder ssbContent = new SpannableStringBuilder();
        List<Object> jsonData = JSONUtils.jsonString2Beans(insert, Object.class);
        for (int i = 0; i < jsonData.size(); i++) {
            boolean isLast = i == jsonData.size() - 1;
            JsonElement dataJsonElement = GsonUtils.fromJson(JSON.toJSONString(jsonData.get(i)), JsonElement.class);
            if (dataJsonElement == null || !dataJsonElement.isJsonObject()) {
                continue;
            }
            JsonObject jsonObject = dataJsonElement.getAsJsonObject();

            JsonElement insertJsonElement = jsonObject.get(KEY_INSERT);
            // Object inserts, which include mentions, are skipped, along with elements that have
            // no insert.
            if (insertJsonElement == null || insertJsonElement.isJsonObject()) {
                continue;
            }
            String insertValue = insertJsonElement.getAsString();
            // Only the final array element loses its trailing newline, or is dropped if it is a
            // lone "\n"; newlines in earlier elements are kept.
            if (isLast) {
                if (!TextUtils.isEmpty(insertValue) && !TextUtils.equals("\n", insertValue)) {
                    if (insertValue.endsWith("\n")) {
                        ssbContent.append(insertValue.substring(0, insertValue.length() - 1));
                    } else {
                        ssbContent.append(insertValue);
                    }
                } else {
                    Log.e(TAG, "last insert " + " ignore");
                }
            } else {
                ssbContent.append(insertValue);
            }
        }
        return ssbContent.toString();
    }

    /**
     * Returns the uids of "user" mentions that differ from the current user's uid, joined with
     * commas in array order. Repeated mentions of the same uid are not merged.
     */
    public static String getUserIdsMention(String insert) {
        boolean isOtherUserId = false;
        StringBuilder sbUser = new StringBuilder();
        List<Object> jsonData = JSONUtils.jsonString2Beans(insert, Object.class);
        for (int i = 0; i < jsonData.size(); i++) {
            boolean isLast = i == jsonData.size() - 1;
            JsonElement dataJsonElement = GsonUtils.fromJson(JSON.toJSONString(jsonData.get(i)), JsonElement.class);
            if (dataJsonElement == null || !dataJsonElement.isJsonObject()) {
                continue;
            }
            JsonObject jsonObject = dataJsonElement.getAsJsonObject();
            JsonElement insertJsonElement = jsonObject.get(KEY_INSERT);
            if (insertJsonElement == null || !insertJsonElement.isJsonObject()) {
                continue;
            }
            JsonObject insertJsonObject = insertJsonElement.getAsJsonObject();
            if (insertJsonObject == null) {
                continue;
            }
            JsonElement mentionJsonElement = insertJsonObject.get(KEY_MENTION_BLOCK);
            if (mentionJsonElement == null || !mentionJsonElement.isJsonObject()) {
                continue;
            }
            JsonObject mentionUserJsonObject = mentionJsonElement.getAsJsonObject();
            // Unlike in spliceFormatInsertContent, a mention with no type is not counted as a user
            // mention here.
            if (!mentionUserJsonObject.has(KEY_TYPE)) {
                continue;
            }
            JsonElement typeJsonElement = mentionUserJsonObject.get(KEY_TYPE);
            if (typeJsonElement == null) {
                continue;
            }
            String type = typeJsonElement.getAsString();
            if ("user".equals(type)) {
                JsonElement userJsonElement = mentionUserJsonObject.get(KEY_UID);
                // isLast refers to the last array element, not the last user mention. When that
                // element is a mention of another user, its uid is appended without a comma; for
                // example, mentions of u1 then u2 give "u1,u2".
                if (isLast) {
                    if (!MyApplication.mPreferenceProvider.getUid().equals(userJsonElement.getAsString())) {
                        isOtherUserId = true;
                        sbUser.append(userJsonElement.getAsString());
                    } else {
                        // Trailing separator is removed here, so it must not be removed again below
                        isOtherUserId = true;
                        if (!StringUtils.isEmpty(sbUser.toString())) {
                            sbUser.replace(sbUser.length() - 1, sbUser.length(), "");
                        }
                    }
                } else {
                    // Before the last element, each other user's uid is appended with a trailing
                    // comma.
                    if (!MyApplication.mPreferenceProvider.getUid().equals(userJsonElement.getAsString())) {
                        sbUser.append(userJsonElement.getAsString() + ",");
                    }
                }
            }
        }
        // isOtherUserId is set only when the last element was a user mention; either last-element
        // branch has already settled the trailing comma.
        if (isOtherUserId) {
            return sbUser.toString();
        }
        // Otherwise every uid ended with a comma, so one character is trimmed; for example,
        // mentions of u1 and u2 followed by a "\n" text element give "u1,u2," and then "u1,u2".
        if (!StringUtils.isEmpty(sbUser.toString())) {
            sbUser.replace(sbUser.length() - 1, sbUser.length(), "");
        }
        return sbUser.toString();
    }

    /**
     * Replaces the single static listener that every span created so far, and every span created
     * later, calls on click.
     */
    public static void setOnTextClickListener(OnTextClickListener mOnTextClickListener) {
        AnnotationHelper.mOnTextClickListener = mOnTextClickListener;
    }

    /**
     * onTextClick receives the clicked view and the mention object's JSON string; onUrlClick
     * receives the URL, query string included.
     */
    public interface OnTextClickListener {
        void onTextClick(View view, String mentionUserJson);

        void onUrlClick(String url);
    }
}
