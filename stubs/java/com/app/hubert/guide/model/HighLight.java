// Stand-in for com.app.hubert.guide (NewbieGuide, newcomer guide overlay), which no registry here serves.
package com.app.hubert.guide.model;

/**
 * 高亮区域
 */
public interface HighLight {

    /**
     * Only two shapes here; the library's Shape also has OVAL and ROUND_RECTANGLE.
     */
    enum Shape {
        CIRCLE, RECTANGLE
    }
}
