package com.selvobex.entity;

/**
 * The WeChat account data exported after authorisation.
 */
public class WeiXinBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
