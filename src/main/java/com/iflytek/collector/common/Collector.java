/*
 * Static entry point for the collector. init and send forward to the CollectProc singleton, and
 * the setters write into static CollectConfig fields that the rest of the code reads. Most setters
 * ignore null or empty input and keep the previous value.
 */
package com.iflytek.collector.common;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.collector.common.config.CollectConfig;
import com.iflytek.collector.common.util.CollectUtil;
import com.iflytek.collector.common.util.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * Collector : the main class
 */
public class Collector {


    /**
     * 设置 DUID
     *
     * @param duid duid_value
     */
    public static void setDUID(String duid) {

        // The filter runs before the empty check, so if the filtered result is empty, the previous
        // DUID is kept.
        duid = CollectUtil.patternFilter(duid);

        if (!TextUtils.isEmpty(duid)) {
            CollectConfig.VALUE_DUID = duid;
        }

    }

    /**
     * 设置AAID
     *
     * @param aaid aaid_value
     */
    public static void setAAID(String aaid) {
        if (!TextUtils.isEmpty(aaid)) {
            CollectConfig.VALUE_AAID = aaid;
        }
    }

    /**
     * 设置VAID
     *
     * @param vaid vaid_value
     */
    public static void setVAID(String vaid) {
        if (!TextUtils.isEmpty(vaid)) {
            CollectConfig.VALUE_VAID = vaid;
        }

    }

    /**
     * 请注意，该方法应在进行其他方法调用之前调用，并且不为空。
     *
     * @param ctx the ctx
     */
    public static void init(Context ctx) {
        CollectProc.getInstance().init(ctx);
    }

    /**
     * 是否启用调试模式(使用自测时必须设置为true;上传后台数据时必须设置为false)
     *
     * @param debug the debug
     */
    public static void enableDebugMode(boolean debug) {
        Logger.setDebugLogging(debug);
        // TEST_MODE also makes CollectProc skip its reflective extension call after init.
        CollectConfig.TEST_MODE = debug;
    }

    /**
     * AA:主动上报。
     * <p>
     * 该API是通用API。只需要将需要上报的数据作为params、data传入即可
     *
     * @param params :上报的头信息(如无需要则置空即可)
     * @param data   :需要上报的JSONObject数据
     * @param type   :上报的数据类型，type为自定义的类型名称（TYPE_FREE_LOG为常规基本数据,TYPE_SALOG为自定义数据）
     */
    public static void send(Map<String, String> params, JSONObject data, String type) {
        // init must run first, otherwise UploadTask gets a null context.
        CollectProc.getInstance().sendNewTask(params, data, type);
    }


    /**
     * 设置 app_id
     *
     * @param appId app_id
     */
    public static void setAppId(String appId){

        if (!TextUtils.isEmpty(appId)){
            CollectConfig.APPID = appId;
        }
    }

    /**
     * 设置channel
     *
     * @param channel
     */
    public static void setChannel(String channel){

        if (!TextUtils.isEmpty(channel)){
            CollectConfig.CHANNEL = channel;
        }
    }


    /**
     * 设置 app_id_source
     *
     * @param appIdSource app_id_source
     */
    public static void setSource(String appIdSource){

        if (!TextUtils.isEmpty(appIdSource)){
            CollectConfig.APP_ID_SOURCE = appIdSource;
        }
    }

    /**
     * 设置手机存储收集信息的大小，单位M
     *
     */
    public static void setCacheSize(int sizeMb){
        // Integer arithmetic: 10 MB gives 10240 / 20 = 512 files. A value of 0 gives 0, so
        // getCacheFileName deletes the oldest file on every call once any numeric file exists.
        CollectConfig.CACHE_FILE_COUNT = sizeMb * 1024 / 20;
    }

    /**
     * 设置Http 头信息
     *
     */
    public static void setHeaderParams(Map<String, String> params){
        // The caller's map reference is stored with no null check, so later changes the caller
        // makes to that map are seen.
        CollectConfig.HEAD_PARAMS = params;
    }


    /**
     * 设置信息发送目的地
     *
     */
    public static void setDestination(String destination){
        if (!TextUtils.isEmpty(destination)){
            // Any non-empty string is accepted as is, with no format check.
            CollectConfig.DEST_URL = destination;
        }
    }

}
