// Stand-in for the ShanYan SDK's OneKeyLoginListener, which no registry serves here: told the outcome of a login on the auth page (1000 with the operator token).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
