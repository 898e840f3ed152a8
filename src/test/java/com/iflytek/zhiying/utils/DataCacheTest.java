/*
 * Checks under Robolectric that two DocumentBean objects stored through
 * MyApplication.mDataPreferenceProvider under BaseConstans.MY_DOCUMENT_LIST come back, via
 * JSONUtils.jsonString2Beans, as equal beans in the same order. It also checks that
 * LoginCheckUtils.clearUserInfo leaves that key converting to an empty list. The test uses the
 * static provider directly, so it fails with a NullPointerException if that field has not been set
 * before the test body runs.
 */
package com.iflytek.zhiying.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The offline list cache: what a screen stores under its key comes back as the same beans, and logout wipes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Test
    public void cachedListComesBackAndIsClearedOnLogout() {
        DocumentBean a = new DocumentBean();
        a.setFileID("f1");
        a.setName("会议纪要");
        // b gets no name, so only its file id is checked after the round trip.
        DocumentBean b = new DocumentBean();
        b.setFileID("f2");
        String key = BaseConstans.MY_DOCUMENT_LIST;
        MyApplication.mDataPreferenceProvider.setUrlDataList(key, Arrays.asList(a, b));

        List<DocumentBean> back = JSONUtils.jsonString2Beans(MyApplication.mDataPreferenceProvider.getUrlDataList(key),
                DocumentBean.class);
        // Index-based checks mean insertion order must survive storage: a first, then b.
        assertEquals(2, back.size());
        assertEquals("f1", back.get(0).getFileID());
        assertEquals("会议纪要", back.get(0).getName());
        assertEquals("f2", back.get(1).getFileID());

        // For the empty check to pass, jsonString2Beans must return an empty list, not null, for
        // whatever the cleared key now yields.
        LoginCheckUtils.clearUserInfo();
        assertTrue(JSONUtils.jsonString2Beans(MyApplication.mDataPreferenceProvider.getUrlDataList(key),
                DocumentBean.class).isEmpty());
    }
}
