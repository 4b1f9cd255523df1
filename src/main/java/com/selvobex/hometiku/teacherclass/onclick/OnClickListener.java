/*
 * Declares one callback that receives an int position and a boolean flag.
 */
package com.selvobex.hometiku.teacherclass.onclick;

public interface OnClickListener {

    void OnClick(int position, boolean isf);
}
