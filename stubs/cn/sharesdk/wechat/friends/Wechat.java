// Stand-in for ShareSDK's WeChat (friends) platform, which no registry serves here: see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super("微信");
    }
}
