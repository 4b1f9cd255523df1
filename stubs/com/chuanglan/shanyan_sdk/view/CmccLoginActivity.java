// Stand-in for the ShanYan SDK's China Mobile auth page activity, which no registry serves here: the page never opens here, so this class is only a type for the app's instanceof checks.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class CmccLoginActivity extends Activity {
}
