// Stand-in for ShareSDK, which no registry serves here (the sharing service is not rebuilt): hands out one Platform per name (WeChat, WeChat Moments, QQ), none of which has its client installed here.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    /** The platform of that NAME, the same object on each call; null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
