/*
 * Checks whether the network is reachable by sending a GET to a fixed test address on a worker
 * thread, waiting at most three seconds, and reporting the result back through a Handler to a
 * hasNetInterface callback along with the elapsed milliseconds. The outer thread starts an inner
 * Connection thread, joins it with a timeout, reads the response code it stored, and posts a
 * Message whose arg1 encodes success. The start time lives in the static nowTime, so each call
 * shares it with any check still in flight. A separate method reads the system connectivity
 * service to tell whether Wi-Fi is connected or connecting.
 */
package com.selvobex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.selvobex.http.Address;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Reset by every call, so if two checks overlap, both report time measured from the later
     * start.
     */
    public static long nowTime;

    //判断当前是否能够上网
    public static void isNetWorkAvailableOfGet(final hasNetInterface  callback) {

        nowTime = System.currentTimeMillis();

        // The no-argument Handler binds to the calling thread's Looper, so the callback runs on
        // the caller's thread and the caller must have a Looper (for example the main thread).
        final Handler handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (callback != null)
                    callback.hasnet(msg.arg1 == 0, System.currentTimeMillis() - nowTime);

            }

        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message =new Message();
                try {
                    Connection connection =new Connection(Address.NETTEST);
                    Thread thread =new Thread(connection);
                    thread.start();
                    // If the request is still running after 3 s, join returns anyway and get()
                    // still holds its initial 0, which is reported as unavailable.
                    thread.join(3000); //最多等3s

                    // Only an exact 200 counts as online; for example a 204 or a 302 gives arg1 =
                    // -1.
                    message.arg1 = connection.get()== HttpURLConnection.HTTP_OK?0:-1;

                } catch (Exception e) {
                    message.arg1 =-1;
                    e.printStackTrace();
                } finally {
                    // Sent from finally so the callback fires exactly once, even when the check
                    // throws.
                    handler.sendMessage(message);
                }
            }
        }).start();

    }



    //判断当前是否连接wifi
    public static boolean hasWifiConnection(Context context) {
        ConnectivityManager mgrConn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = mgrConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Connecting counts as connected; a null NetworkInfo (no Wi-Fi interface) gives false.
        return network != null && network.isConnectedOrConnecting();
    }

    /**
     * Runs one GET on its own thread; responseCode stays 0 when the URL is invalid or the
     * connection fails.
     */
    private static class Connection implements Runnable{

        private String urlStr;


        private int responseCode;

        public Connection(String urlStr){
            this.urlStr =urlStr;
        }

        @Override
        public void run() {
            HttpURLConnection httpURLConnection = null;
            try {
                URL url =new URL(urlStr);
                httpURLConnection =(HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                set(httpURLConnection.getResponseCode());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
        }

        /**
         * Synchronized with get() so the code written on the request thread is visible to the
         * thread that joined it.
         */
        public synchronized void set(int code) {
            this.responseCode =code;
        }

        public synchronized int get() {
            return responseCode;

        }
    }

    /**
     * isavailable is true only for HTTP 200; time is the milliseconds since the latest call
     * started.
     */
    public interface hasNetInterface{

        void hasnet(boolean isavailable, long time);


    }

}
