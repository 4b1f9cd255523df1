/*
 * Carries one request from the web page's JavaScript as plain fields: type selects the action, and
 * alongside it sit the payloads newUrl, shareInfo and userInfo. Nothing here ties a payload to a
 * type or checks any value, so a handler must null-check the part it reads.
 */
package com.selvobex.entity;

/**
 * A request from the web page's JavaScript. type: 1 login, 2 mini program, 3 WeChat,
 * 9 save user, 10 share, 14 load newUrl.
 */
public class UrlActiviyE {

    private String id;
    private String newUrl;
    private ShareInfo shareInfo;
    /**
     * An int that defaults to 0 when never set, a value outside the codes listed for this class,
     * so a switch on it needs a default branch for unknown or missing types.
     */
    private int type;
    /**
     * Null unless set, so code handling the save-user type should still check it before reading
     * phone, ticket or uid.
     */
    private UserInfo userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Four independent Strings for a share request, each null unless set; nothing here checks that
     * the URL or image link is well formed.
     */
    public static class ShareInfo {

        private String shareDesc;
        private String shareImage;
        private String shareTitle;
        private String shareUrl;

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    public static class UserInfo {

        private String phone;
        private String ticket;
        private String uid;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
