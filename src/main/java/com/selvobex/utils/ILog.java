/*
 * Wraps Logger debug and error output behind the isOn switch.
 */
package com.selvobex.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

public class ILog {
	
	private static boolean isOn;

	 public static void d(String msg){
	        if(isOn){
	        	// A null or empty debug message logs a fixed placeholder instead.
	        	if(TextUtils.isEmpty(msg)){
	        		Logger.d("数值为空");
	        	}else{
	        		Logger.d(msg);
	        	}
	        }
	    }
	    
	    public static void err(String msg){
	        if(isOn){
	        	Logger.e(msg);
	        }
	    }

}
