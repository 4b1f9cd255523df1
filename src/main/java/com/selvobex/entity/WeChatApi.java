/*
 * Carries the WeChat pay order parameters as eight String fields with plain getters and setters,
 * so each value is kept exactly as given and any unset one stays null.
 */
package com.selvobex.entity;

/**
 * WeChat pay order parameters; return_code "SUCCESS" means the order is ready to pay.
 */
public class WeChatApi {

    private String appid;
    private String mch_id;
    private String nonce_str;
    private String prepay_id;
    /**
     * Compare with "SUCCESS".equals(return_code): that form gives false rather than throwing when
     * the field is null, and == would compare references rather than text.
     */
    private String return_code;
    private String return_msg;
    private String sign;
    /**
     * Held as a String, so the value is passed on as given with no number conversion.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
