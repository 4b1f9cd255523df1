/*
 * Callback that receives the adapter position of a tapped row.
 */
package com.selvobex.hometiku.truetopiccheckpoint.clicklistener;

public interface OnClickListener {

    void OnClick(int pos);

}
