/*
 * Stores collected analytics records on the device as JSON text in app-private files, and keeps
 * counters and settings in three SharedPreferences files. Each add method turns an entity into
 * JSON and appends it to its cache file with a leading comma, so a file holds a comma-joined run
 * of objects such as ",{..},{..}". addEvent and addError share the static CollectorConfig.INDEX
 * counter and save it as "current_index" in the state preferences. addEvent may also start a send
 * at once. Unfinished events go to a temp file that updateTempEvent rewrites in full and
 * mergeTempEvent later folds into the event cache.
 */
package com.iflytek.idata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.idata.entity.BootEntity;
import com.iflytek.idata.entity.CloseEntity;
import com.iflytek.idata.entity.ErrorEntity;
import com.iflytek.idata.entity.EventEntity;
import com.iflytek.idata.task.SendTask;
import com.iflytek.idata.util.FucUtil;
import com.iflytek.idata.util.Logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONObject;

public class DataStorage {

	private static final String TAG = "Collector";
	/**
	 * Key in the state preferences for the time of the last send, in milliseconds, which
	 * isNeedSend compares with the current clock.
	 */
	public static final String LAST_SEND_TIME = "last_send_time";
	
	/**
	 * 存放本地缓存的在线参数的sp文件
	 *
	 */
	public static SharedPreferences getOnlineParamtersSp(Context context) {
		return context.getSharedPreferences("iFlyCollectorOnlineConfig",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * 存放本地缓存的系统参数
	 *
	 */
	public static SharedPreferences getSysConfigSp(Context context) {
		return context.getSharedPreferences("iFlyCollectorSystemConfig",
				Context.MODE_PRIVATE);
	}

	public static SharedPreferences getStateSp(Context context) {
		return context.getSharedPreferences("iFlyCollectorState",
				Context.MODE_PRIVATE);
	}

	public static String getBootCacheFileName() {
		return "iFlyCollectorBootCache";
	}

	public static String getCloseCacheFileName() {
		return "iFlyCollectorCloseCache";
	}

	public static String getErrorCacheFileName() {
		return "iFlyCollectorErrorCache";
	}

	public static String getEventCacheFileName() {
		return "iFlyCollectorEventCache";
	}

	public static String getLogCacheName(){
		return "iFlyCollectorFreeLogCache";
	}
	
	private static String getTempEventCacheFileName() {
		return "iFlyCollectorTempEventCache";
	}

	/**
	 * Returns 0 for a file that does not exist, so a missing event cache counts as empty in the
	 * size-threshold check.
	 */
	public static long getFileLength(Context context, String filename) {
		File file = new File(context.getFilesDir(), filename);
		if (!file.exists()) {
			return 0;
		} else {
			return file.length();
		}
	}

	/**
	 * 删除boot、event、error、close缓存文件
	 */
	public static void deleteCache(Context context) {
		deleteFile(context, getBootCacheFileName());
		deleteFile(context, getEventCacheFileName());
		deleteFile(context, getErrorCacheFileName());
		deleteFile(context, getCloseCacheFileName());
	}

	private static void writeFile(File outFile, String data, boolean append) {
		FileWriter fw = null;
		try {
			// 创建父目录
			File parentFile = outFile.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			// 写入文件
			fw = new FileWriter(outFile, append);//append为true继续写文件
			fw.write(data);
			fw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FucUtil.closeQuietly(fw);
		}
	}

	/**
	 * 写入文件
	 *
	 */
	public static void writeToFile(Context context, String content,
			String fileName, boolean append) {
		// Null or empty content is skipped, so no empty file is created.
		if (!TextUtils.isEmpty(content)) {
			try {
				File dir = context.getFilesDir();
				File outFile = new File(dir, fileName);
				writeFile(outFile, content, append);
				Logging.d(TAG, "write to file success");
			} catch (Exception e) {
				Logging.e(TAG, "write to file error.");
			}
		}
	}

	public static String readLogFromFile(Context context) {
		return readFile(context, getLogCacheName());
	}

	/**
	 * 从内部存储读取数据
	 */
	public static String readFile(Context context, String fileName) {
		String data = null;
		FileInputStream fis = null;
		InputStreamReader isr = null;
		StringWriter writer = null;
		try {
			fis = context.openFileInput(fileName);
			// Uses the platform default charset, the same one FileWriter uses when writing, so
			// text read back matches what was written.
			isr = new InputStreamReader(fis);
			char[] inputBuffer = new char[1024];
			int len = 0;
			writer = new StringWriter();
			while ((len = isr.read(inputBuffer)) != -1) {
				writer.write(inputBuffer, 0, len);
			}
			data = writer.toString();
		} catch (FileNotFoundException e) {
			// 文件不存在时返回null
		} catch (Throwable e) {
			Logging.e(TAG, "read from local file error. ", e);
		} finally {
			FucUtil.closeQuietly(fis);
			FucUtil.closeQuietly(isr);
			FucUtil.closeQuietly(writer);
		}
		return data;
	}

	public static void deleteFile(Context context, String name) {
		if (!TextUtils.isEmpty(name)) {
			context.deleteFile(name);
		}
	}

	public static void addEvent(Context context, EventEntity event) {
		// The index is taken before conversion, so an event whose JSON is null still uses up an
		// index number and that number is saved.
		event.index = ++CollectorConfig.INDEX;
		JSONObject jobj = JsonHelper.converEventToJson(event);
		Logging.i(TAG, "add event :" + jobj);
		if (jobj != null) {
			String content = "," + jobj.toString();
			writeToFile(context, content, getEventCacheFileName(), true);
		}
		
		Editor edit = getStateSp(context).edit();
		edit.putInt("current_index", CollectorConfig.INDEX);
		// apply() saves in the background, so the stored index may briefly lag behind
		// CollectorConfig.INDEX.
		edit.apply();
		if(isNeedSend(context, event)){
			// run() is called directly, so the send executes on the thread that called addEvent.
			new SendTask(context).run();
		}
		
	}
	
	/**
	 * Checks the reasons to send in this order: the interval has passed, a login event of type
	 * account, a listed real-time event, or the event cache is at or above the size threshold.
	 * Example: with SEND_INTERVAL 60000 and a last send 90000 ms ago, it returns true. With no
	 * stored send time the default is 0, so any positive interval triggers a send.
	 */
	private static boolean isNeedSend(Context context, EventEntity event){
		if(CollectorConfig.SEND_INTERVAL > 0){
			long lastsendTime = getStateSp(context).getLong(LAST_SEND_TIME, 0);
			if(System.currentTimeMillis() - lastsendTime > CollectorConfig.SEND_INTERVAL ){
				return true;
			}
		}
		
		if ("user_login".equals(event.idString) && "account".equals(event.type)){
			return true;
		}
		if(CollectorConfig.REALTIME_EVENT_LIST != null && !CollectorConfig.REALTIME_EVENT_LIST.isEmpty()){
			for(String realTimeEvent : CollectorConfig.REALTIME_EVENT_LIST){
				// event.idString must be non-null here, or equals throws.
				if(event.idString.equals(realTimeEvent)){
					return true;
				}
			}
		}
		long file_size = DataStorage.getFileLength(context, getEventCacheFileName());
		// A missing cache has size 0, so this branch only sends when SEND_THRESHOLD_SIZE is 0 or
		// less.
		if(file_size < CollectorConfig.SEND_THRESHOLD_SIZE){
			return false;
		}else{
			return true;
		}
		
	}

	public static void addBoot(Context context, BootEntity boot) {
		JSONObject jobj = JsonHelper.converBootToJson(boot);
		Logging.i(TAG, "add boot :" + jobj);
		if (jobj != null) {
			String content = "," + jobj.toString();
			writeToFile(context, content, getBootCacheFileName(), true);
		}
	}

	public static void addClose(Context context, CloseEntity close) {
		JSONObject jobj = JsonHelper.converCloseToJson(close);
		Logging.i(TAG, "add close :" + jobj);
		if (jobj != null) {
			String content = "," + jobj.toString();
			writeToFile(context, content, getCloseCacheFileName(), true);
		}
	}

	public static void addError(Context context, ErrorEntity error) {
		// Adds session, app, device and process details at the moment of recording before the
		// index is assigned.
		error.sid = CollectorConfig.SID;
		error.startTp = System.currentTimeMillis();
		error.appver = FucUtil.getAppVersion(context);
		error.appVerCode = FucUtil.getAppVersionCode(context);
		error.ramSize = FucUtil.getMemorySize(context);
		error.romSize = FucUtil.getRomSize();
		error.foreground = FucUtil.isForeground(context);
		error.networkState = FucUtil.getNetworkState(context);
		error.apiLevel = android.os.Build.VERSION.RELEASE;
		error.processName = FucUtil.getProcessName(context);
		// The uid is set only when binding is on and a current uid exists; otherwise the entity
		// keeps whatever uid it already had.
		if(CollectorConfig.BIND && !TextUtils.isEmpty(CollectorConfig.CurrentUid)){
			error.uid = CollectorConfig.CurrentUid;
		}
		error.index = ++CollectorConfig.INDEX;

		JSONObject jobj = JsonHelper.convertErrorToJson(error);
		Logging.i(TAG, "add error :" + jobj);
		if (jobj != null) {
			String content = "," + jobj.toString();
			writeToFile(context, content, getErrorCacheFileName(), true);
		}
		
		Editor edit = getStateSp(context).edit();
		edit.putInt("current_index", CollectorConfig.INDEX);
		edit.apply();
	}
	
	
	/**
	 * 将临时的event写入缓存文件
	 */
	public static void updateTempEvent(Context context, Map<String, EventEntity> map) {
		// An empty or null map means no event is still open, so the old snapshot is deleted rather
		// than kept.
		if (null == map || map.isEmpty()) {
			Logging.d(TAG, "temp event map is empty, delete cache");
			deleteFile(context, getTempEventCacheFileName());
			return;
		}
		JSONObject jsonObject = null;
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, EventEntity> mapEntry : map.entrySet()) {
			jsonObject = JsonHelper.converEventToJson(mapEntry.getValue());
			if (null != jsonObject) {
				sb.append(",");
				sb.append(jsonObject.toString());
				
			}
		}
		// If no entry converts to JSON, nothing is written and any earlier temp file stays as it
		// was.
		if (sb.length() > 0) {
			writeToFile(context, sb.toString(), getTempEventCacheFileName(), false);
		}
	}
	
	/**
	 * 合并未结束的事件到EventCache
	 */
	public static void mergeTempEvent(Context context) {
		String tempString = DataStorage.readFile(context, getTempEventCacheFileName());
		if (!TextUtils.isEmpty(tempString)) {
			Logging.d(TAG, "merge unfinished events of last session " + tempString);
			// The temp content already starts with a comma, so appending it keeps the event
			// cache's comma-joined format. The temp file is then deleted so the same events are
			// not merged twice.
			writeToFile(context, tempString, getEventCacheFileName(), true);
			deleteFile(context, getTempEventCacheFileName());
		}
	}
}
