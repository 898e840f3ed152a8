// Stand-in for com.app.hubert.guide (NewbieGuide, newcomer guide overlay), which no registry here serves.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * 新手引导入口
 */
public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
