// Stand-in for ShareSDK's WeChat Moments platform, which no registry serves here: see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super("微信");
    }
}
