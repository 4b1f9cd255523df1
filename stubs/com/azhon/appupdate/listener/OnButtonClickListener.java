// Stand-in for azhon appupdate's OnButtonClickListener, which no registry serves here: told which button of the update dialog was tapped.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    /** id 0: the upgrade button, 1: the cancel button. */
    void onButtonClick(int id);
}
