/*
 * Declares one version-check Retrofit call whose body arrives as a String.
 */
package com.iflytek.zhiying.model;

import retrofit2.Call;

public interface VersionUpdateModel extends BaseModel {
    Call<String> checkVersion(String pkgName, String appVersion);
}
