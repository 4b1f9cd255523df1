/*
 * Wraps a text HTTP response handler so that a request can show a loading dialog while it runs,
 * stop an optional XListView's refresh and load-more when it ends, and hand a successful body to
 * the subclass's callBack. onStart creates the dialog, and onSuccess or onFailure dismiss it, all
 * through the shared dialog field. A 403 failure opens a log-in-again dialog. Any Throwable from
 * callBack is logged with its stack and passed to an optional catchThrowable.
 */
package com.selvobex.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.selvobex.application.Application;
import com.selvobex.utils.CustomDialog;
import com.selvobex.utils.DialogUtils;
import com.selvobex.utils.ILog;
import com.selvobex.view.XListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

public abstract class EntityHttpResponseHandler extends TextHttpResponseHandler {
    private Dialog dialog;
    private Context context;
    /**
     * Defaults to true, so the constructors that take no flag show the loading dialog.
     */
    private boolean isShowDialog = true;
    private XListView list;
    private catchThrowable catchT;

    /**
     * Lets a caller react when callBack throws, receiving the raw body together with the
     * Throwable.
     */
    public interface catchThrowable{
        void catchT(String s, Throwable throwable);
    }

    public EntityHttpResponseHandler() {
        // If this context is not an Activity, the cast in showDialog throws and the empty catch
        // swallows it, so no dialog is shown.
        context = Application.getInstance();
    }

    public EntityHttpResponseHandler(Context context) {
        this.context = context;
    }

    public EntityHttpResponseHandler(Context context, boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog;
    }

    public EntityHttpResponseHandler(Context context, boolean isShowDialog, XListView list) {
        this.context = context;
        this.isShowDialog = isShowDialog;
        this.list = list;
    }

    public EntityHttpResponseHandler(catchThrowable catchT,Context context, boolean isShowDialog, XListView list) {
        this.catchT = catchT;
        this.context = context;
        this.isShowDialog = isShowDialog;
        this.list = list;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isShowDialog) {
            showDialog("正在加载");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        dismissDialog();
        // Both stops run so the list leaves whichever loading state started the request.
        if (list != null) {
            list.stopRefresh();
            list.stopLoadMore();
        }
        
        // Only 403 gets a user-facing prompt; every other status code is just logged below.
        if (statusCode == 403){
            DialogUtils.showLoginAgain(context);
        }

        Logger.d(getRequestURI().toString()+"   "+statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        dismissDialog();
        if (list != null) {
            list.stopRefresh();
            list.stopLoadMore();
        }
        Log.d("fdfdfd",getRequestURI().toString());
        try {
            // Runs after the dialog is dismissed and the list is stopped, so those steps happen
            // even if callBack throws.
            callBack(responseString);
        }catch (Throwable e) {
            ILog.d(getRequestURI().toString()+"\n"+e.getMessage()+"\n"+getThrowable(e));
            if (catchT != null){
                catchT.catchT(responseString,e);
            }
            Logger.e(getRequestURI().toString()+"\n"+e.getMessage()+"\n"+getThrowable(e));
        }
        
        Logger.json(responseString);
    }

    /**
     * Appends each stack frame followed by a newline; an empty stack gives an empty string.
     */
    private String getThrowable(Throwable t){
        StringBuilder sb=new StringBuilder();
        StackTraceElement[] stackInfoList=t.getStackTrace();
        if(stackInfoList!=null){
            for(int i=0;i<stackInfoList.length;i++){
                sb.append(stackInfoList[i]).append("\n");
            }
        }
        return sb.toString();
    }

    public void showDialog(String s) {
        try {
            // The null check stops a second call from opening another dialog while one is already
            // showing.
            if (dialog == null && context != null && !((Activity) context).isFinishing()) {
                // 加载视图
                dialog = CustomDialog.createLoadingDialog(context, s);
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void dismissDialog() {
        try {
            if (dialog != null && context != null && !((Activity) context).isFinishing()){
                dialog.dismiss();
                // Cleared so the next onStart can create a new dialog; while the Activity is
                // finishing the dismiss is skipped and the field stays set.
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

    public abstract void callBack(String responseString);
}
