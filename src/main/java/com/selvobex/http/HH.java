/*
 * Builds one request at a time and hands it to AsyncHttp. init stores the URL and parameters in a
 * new shared static instance, call attaches the handler, and get, post or tbget send it. init must
 * come before call, and a later init replaces the shared instance.
 */
package com.selvobex.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HH {
	private String url;
	private RequestParams params;
	private static HH helper = new HH();
	private AsyncHttpResponseHandler responseHandler;
	
	public void get(){
		AsyncHttp.get(url, params, responseHandler);
	}
	
	public void post(){
		AsyncHttp.post(url, params,responseHandler);
	}
    public void tbget(){
        AsyncHttp.tbget(url, params, responseHandler);
    }
	public static void tbpost(String str, RequestParams params,
			EntityHttpResponseHandler responseHandler) {
        AsyncHttp.tbpost(str, params, responseHandler);
	}
	/**
	 * Writes to the shared helper rather than to this; the two are the same object right after
	 * init.
	 */
	public HH call(AsyncHttpResponseHandler arg){
		helper.responseHandler=arg;
		return helper;
	}
	public static HH init(String url,RequestParams params){
		helper = new HH();
		helper.url = url;
		helper.params = params;
		return helper;
	}
	public static HH init(String url){
		helper = new HH();
		helper.url = url;
		return helper;
	}
	
}
