/*
 * Fixed tab description for the CustomTabEntity interface. A title and two icon ints are set once
 * in the constructor and never changed. The interface getters and the plain getters return the
 * same fields.
 */
package com.iflytek.zhiying.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

public class MainTabEntityBean implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * The icon ints are stored as passed; the tab layout reads one of them for the selected state
     * and the other for the unselected state.
     */
    public MainTabEntityBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getUnSelectedIcon() {
        return unSelectedIcon;
    }
}
