/*
 * Sends requests through one of two shared loopj clients: an asynchronous one for get and post,
 * and a synchronous one for tbget and tbpost. Each public method first passes its parameters
 * through getParams, which adds profession, channel and user ids. getParams also loads the
 * PackageInfo that getClient and getCc then read for the versionNumber header, so that call order
 * is required.
 */
package com.selvobex.http;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selvobex.application.Application;
import com.selvobex.application.SPManager;
import com.selvobex.utils.ChannelName;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.orhanobut.logger.Logger;

public class AsyncHttp {

    /**
     * Ports 80 and 443 serve http and https. Both clients are shared by all callers, so headers
     * set on them carry over to later requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
    private static SyncHttpClient syncClient = new SyncHttpClient();
    private static PackageInfo packageInfo;
    private static PackageManager packageManager;


    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        RequestParams params1 = getParams(params);
        Logger.d(url + "?" + params1);
        getClient().get(url, params1, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        RequestParams params1 = getParams(params);
        Logger.d( url + "?" + params1);
        getClient().post(url, params1, responseHandler);
    }

    public static void tbget(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        RequestParams params1 = getParams(params);
        Logger.d(url + "?" + params1);
        getCc().get(url, params1, responseHandler);
    }

    public static void tbpost(String url, RequestParams params, EntityHttpResponseHandler responseHandler) {
        RequestParams params1 = getParams(params);
        Logger.d(url + "?" + params1);
        getCc().post(url, params1, responseHandler);
    }


    private static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        client.addHeader("ticket", SPManager.getTicket(Application.getAppContext()));
        // packageInfo is set only by getParams; called before it, this line would throw
        // NullPointerException.
        client.addHeader("versionNumber", packageInfo.versionName);
        client.addHeader("JINTIKU", "JINTIKU");
        return client;
    }


    private static SyncHttpClient getCc() {
        if (syncClient == null) {
            syncClient = new SyncHttpClient();
        }
        syncClient.addHeader("ticket", SPManager.getTicket(Application.getAppContext()));
        syncClient.addHeader("versionNumber", packageInfo.versionName);
        syncClient.addHeader("JINTIKU", "JINTIKU");
        return syncClient;
    }

    /**
     * Mutates and returns the caller's RequestParams, or a new one when null is passed. If
     * getPackageInfo throws, the rest of the try is skipped and the params come back unchanged,
     * possibly null.
     */
    private static RequestParams getParams(RequestParams params1) {
        packageManager = Application.getAppContext().getPackageManager();
        try {
            //获取包的信息
            packageInfo = packageManager.getPackageInfo(Application.getAppContext().getPackageName(), 0);
            if (params1 == null) {

                params1 = new RequestParams();
            }
            // A professionid already supplied by the caller is kept, while userid and user_id
            // below are always overwritten with the stored id.
            if(!params1.has("professionid")){
                params1.put("professionid",SPManager.getProfessionId(Application.getInstance()));
            }

            try {
                // If the channel lookup throws, from_Client is simply left out.
                params1.put("from_Client", ChannelName.getChannelName(Application.getAppContext()));
            } catch (Exception e) {
            }
            params1.put("userid", SPManager.getUserId(Application.getInstance()));
            params1.put("user_id", SPManager.getUserId(Application.getInstance()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params1;
    }
}
