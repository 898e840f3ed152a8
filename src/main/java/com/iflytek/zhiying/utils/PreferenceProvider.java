/*
 * Stores app settings and the signed-in user's profile and auth values in one private
 * SharedPreferences file named by SP_NAME, which is opened lazily on the first put, get or clear.
 * Every public setter goes through put, which picks the typed editor call from the value's runtime
 * class and commits synchronously. Every getter goes through get, which picks the typed read from
 * the default's class. Several keys are prefixed with the stored user id, so those flags are kept
 * per user and depend on the current setUesrId value; clear wipes shared and per-user keys alike.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceProvider {
    /**
     * Static, so one editor field is shared by all instances; each put and clear replaces it with
     * a fresh editor from sp before writing, so no pending edit carries over.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Null until the first put, get or clear opens it with SP_NAME and SP_MODE; later calls on the
     * same instance reuse it.
     */
    private SharedPreferences sp;
    private Context context;
    /**
     * Every instance reads and writes this one file, so a value set through one PreferenceProvider
     * is seen by all others.
     */
    public final String SP_NAME = "iflytek_config";
    public final int SP_MODE = Context.MODE_PRIVATE;

    /**
     * Only keeps the context; no file access happens until the first read or write.
     */
    public PreferenceProvider(Context context) {
        super();
        this.context = context;
    }

    /**
     * @return true:写入成功,false:写入失败
     */
    private boolean put(String key, Object obj) {
        boolean isSuccess;
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, SP_MODE);
        }
        editor = sp.edit();
        // Passing null to putString removes the key, so a later getter returns its default instead
        // of null.
        if (obj == null) {
            editor.putString(key, null);
        } else if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            // Any other type is saved as its toString text and must be read back with a String
            // default.
            editor.putString(key, obj.toString());
        }
        // commit writes synchronously on the calling thread and returns false if the write failed;
        // the public setters ignore this result.
        isSuccess = editor.commit();
        return isSuccess;
    }

    private Object get(String key, Object defaultObj) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, SP_MODE);
        }
        // The default's runtime class chooses the read, so a key must be read with the same type
        // it was written with; SharedPreferences throws ClassCastException when, for example, a
        // String value is read with an Integer default.
        if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        } else {
            // A null or unsupported default yields null, which the unboxing getters could not
            // handle; every getter in this class passes a String, Integer, Boolean or Long
            // default.
            return null;
        }
    }

    /*********************************************************************************************************************************************
     *                                                                   Getter / Setter
     *********************************************************************************************************************************************/
    public void setAgreement(boolean isAgreement) {
        put("user_agreement", isAgreement);
    }

    /**
     * 同意协议
     */
    public boolean getAgreement() {
        return (boolean) get("user_agreement", false);
    }

    /*********************************************************************************************************************************************
     *                                                      新手指引功能
     *********************************************************************************************************************************************/

    public void setBeginnerGuidance(boolean isBeginnerGuidance) {
        // Keyed by the current user id: id "42" gives key "42_beginnerGuidance", and with no id
        // stored the prefix is empty and the key is "_beginnerGuidance".
        put(getUesrId() + "_beginnerGuidance", isBeginnerGuidance);
    }

    public boolean getBeginnerGuidance() {
        return (boolean) get(getUesrId() + "_beginnerGuidance", false);
    }

    /*********************************************************************************************************************************************
     *                                                            缓存文件集
     *********************************************************************************************************************************************/
    //缓存信息集合
    public void setSysCacheMap(String sysCacheMap) {
        put("sysCacheMap", sysCacheMap);
    }

    public String getSysCacheMap() {
        return (String) get("sysCacheMap", "");
    }

    /*********************************************************************************************************************************************
     *                                                            鉴权功能 start
     *********************************************************************************************************************************************/
    //AccessToken口令
    public void setAccessToken(String accessToken) {
        put("AccessToken", accessToken);
    }

    public String getAccessToken() {
        return (String) get("AccessToken", "");
    }

    //RefreshToken口令
    public void setRefreshToken(String refreshToken) {
        put("RefreshToken", refreshToken);
    }

    public String getRefreshToken() {
        return (String) get("RefreshToken", "");
    }

    //用户Uid
    public void setUid(String Uid) {
        put("Uid", Uid);
    }

    public String getUid() {
        return (String) get("Uid", "");
    }

    //用户id
    public void setUesrId(String userId) {
        // Changing the stored id switches which value every user-prefixed accessor (guidance,
        // capacity limits, upload dialogs, version) reads and writes.
        put("userId", userId);
    }

    public String getUesrId() {
        // The per-user accessors call this on every use, so each of them does one extra preference
        // read to build its key.
        return (String) get("userId", "");
    }

    //手机号
    public void setPhone(String phone) {
        put("phone", phone);
    }

    public String getPhone() {
        return (String) get("phone", "");
    }

    //手机号phoneAll
    public void setPhoneAll(String phoneAll) {
        put("phoneAll", phoneAll);
    }

    public String getPhoneAll() {
        return (String) get("phoneAll", "");
    }

    //session
    public void setSession(String session) {
        put("session", session);
    }

    public String getSession() {
        return (String) get("session", "");
    }

    //昵称
    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public String getNickname() {
        return (String) get("nickname", "");
    }

    //性别
    public void setSex(String sex) {
        put("sex", sex);
    }

    public String getSex() {
        return (String) get("sex", "");
    }

    //地址
    public void setAddress(String address) {
        put("address", address);
    }

    public String getAddress() {
        return (String) get("address", "");
    }

    //头像
    public void setAvatar(String address) {
        put("avatar", address);
    }

    public String getAvatar() {
        return (String) get("avatar", "");
    }

    //头像fid
    public void setAvatarFid(String avatarFid) {
        put("avatar_fid", avatarFid);
    }

    public String getAvatarFid() {
        return (String) get("avatar_fid", "");
    }

    //纪要文件的targetFid
    public void setMinutesFid(String minutesFid) {
        put("minutes_fid", minutesFid);
    }

    public String getMinutesFid() {
        return (String) get("minutes_fid", "");
    }

    //用户的fid
    public void setUserFid(String minutesFid) {
        put("user_fid", minutesFid);
    }

    public String getUserFid() {
        return (String) get("user_fid", "");
    }

    //容量不足跳转
    public void setMemoryCapacityLimit(boolean isMemoryCapacityLimit) {
        // Per-user flag, read back with a false default when this user has never set it.
        put(getUesrId() + "_memory_capacity_limit", isMemoryCapacityLimit);
    }

    public boolean getMemoryCapacityLimit() {
        return (boolean) get(getUesrId() + "_memory_capacity_limit", false);
    }

    //容量不足跳转15
    public void setMemoryCapacityLimit15(boolean isMemoryCapacityLimit) {
        // Uses its own key, separate from the flag above, so the two are set and read
        // independently.
        put(getUesrId() + "_memory_capacity_limit_15", isMemoryCapacityLimit);
    }

    public boolean getMemoryCapacityLimit15() {
        return (boolean) get(getUesrId() + "_memory_capacity_limit_15", false);
    }

    //存储上传Dialog是否显示过
    public void setShowUploadDialog(boolean isShowUploadDialog) {
        put(getUesrId() + "_isShowUploadDialog", isShowUploadDialog);
    }

    public boolean isShowUploadDialog() {
        return (boolean) get(getUesrId() + "_isShowUploadDialog", false);
    }

    //其他界面存储上传Dialog是否显示过
    public void setOrtherShowUploadDialog(boolean isShowUploadDialog) {
        put(getUesrId() + "_isOrtherShowUploadDialog", isShowUploadDialog);
    }

    public boolean isOrtherShowUploadDialog() {
        return (boolean) get(getUesrId() + "_isOrtherShowUploadDialog", false);
    }

    //申请权限记录
    public void setRequestPermission(String TAG, String msg) {
        // The caller's TAG is used as the key as it stands, with no user prefix, so these records
        // are shared across users and sit in the same key space as every other value here.
        put(TAG, msg);
    }

    public String getRequestPermission(String TAG) {
        return (String) get(TAG, "");
    }

    //版本更新用来比较版本是不是有区别
    public void setVersion(String version) {
        put(getUesrId() + "_version", version);
    }

    public String getVersion() {
        return (String) get(getUesrId() + "_version", "");
    }

    //版本更新的code
    public void setVersionCode(int num) {
        // Written through putInt, which matches the Integer default that getVersionCode reads
        // with.
        put(getUesrId() + "_version_code", num);
    }

    public int getVersionCode() {
        return (int) get(getUesrId() + "_version_code", 0);
    }

    //问卷调研
    public void setQuestionnaireSurvey(long msg) {
        // Written through putLong; the getter's 0L default keeps the read type equal to the
        // written type.
        put("_questionnaire_survey", msg);
    }

    public long getQuestionnaireSurvey() {
        return (long) get("_questionnaire_survey", 0L);
    }

    public void setQuestionnaireSurveyNumber(int msg) {
        put("_questionnaire_survey_number", msg);
    }

    public int getQuestionnaireSurveyNumber() {
        return (int) get("_questionnaire_survey_number", 0);
    }

    //提取码错误次数记录
    public void setExtractCodeErrorTime(String msg) {
        put("_extract_code_error_time", msg);
    }

    public String getExtractCodeErrorTime() {
        return (String) get("_extract_code_error_time", "");
    }

    //评论框编辑内容的存储
    public void setCommentEditer(String msg) {
        put("_comment_edit", msg);
    }

    public String getCommentEditer() {
        return (String) get("_comment_edit", "");
    }

    //评论框最大输入的存储
    public void setCommentMaxInputLength(String msg) {
        put("_comment_max_input_length", msg);
    }

    public String getCommentMaxInputLength() {
        return (String) get("_comment_max_input_length", "");
    }

    //首次进入应用引导
    public void setGuide(boolean guide) {
        put("user_guide", guide);
    }

    public boolean getGuide() {
        return (boolean) get("user_guide", false);
    }

    //教育模式是否设置
    public void setEducationalPattern(boolean guide) {
        put("educational_pattern", guide);
    }

    public boolean getEducationalPattern() {
        return (boolean) get("educational_pattern", false);
    }

    //清除存储
    public void clear() {
        // Opens the file here as well, because clear can be the first call made on a new instance.
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, SP_MODE);
        }
        editor = sp.edit();
        // Removes every key in the file, including the agreement flag and every user's prefixed
        // entries, not just the current user's.
        editor.clear();
        editor.commit();
    }

    //消息通知开关
    public void setMessageNotification(boolean isMessageNotification) {
        put("message_notification", isMessageNotification);
    }

    public boolean getMessageNotification() {
        // Defaults to true, so notifications count as on until this is set to false.
        return (boolean) get("message_notification", true);
    }

}
