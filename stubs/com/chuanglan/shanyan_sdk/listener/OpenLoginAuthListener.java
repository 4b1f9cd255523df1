// Stand-in for the ShanYan SDK's OpenLoginAuthListener, which no registry serves here: told whether the auth page opened (code 1000) or not.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
