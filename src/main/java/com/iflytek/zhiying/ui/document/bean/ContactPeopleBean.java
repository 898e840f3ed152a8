/*
 * Pairs one letter string with a list of SearchMentionBean user entries; the setter keeps the
 * caller's list reference rather than a copy, so later changes to that list show through the
 * getter, and an unset list reads null.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;
import java.util.List;

public class ContactPeopleBean implements Serializable {
    private String firstLetter;
    private List<SearchMentionBean.UserInfoDTOListBean> userInfoDTOList;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<SearchMentionBean.UserInfoDTOListBean> getUserInfoDTOList() {
        return userInfoDTOList;
    }

    public void setUserInfoDTOList(List<SearchMentionBean.UserInfoDTOListBean> userInfoDTOList) {
        this.userInfoDTOList = userInfoDTOList;
    }
}
