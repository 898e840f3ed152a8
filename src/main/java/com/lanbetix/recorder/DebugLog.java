/*
 * Thin wrappers that send debug and error messages to Android's Log under one fixed tag.
 */
package com.lanbetix.recorder;

import android.util.Log;

public class DebugLog {

    public static void LogD(String msg) {
        Log.d("ReocrdDemo", msg);
    }

    public static void LogE(String msg) {
        Log.e("ReocrdDemo", msg);
    }

    public static void LogE(Exception e){
    }
}
