/*
 * Abstract helper that shows styled confirmation dialogs and reports button taps to a subclass
 * through rightButton() and leftButton(). Each show method inflates either d_dialog or showdialog,
 * fills in the texts and wires each visible button to dismiss the dialog and then call its hook.
 * The single-button variants hide the left button and its divider. isCancelable is read when a
 * dialog is built, so it must be set before calling show, showDialog or showOKDialog; showOneBt
 * ignores it.
 */
package com.selvobex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.selvobex.yishi.R;

public abstract class IDialog {

	/**
	 * false blocks both the back key and taps outside from closing the dialog, leaving the buttons
	 * as the only way out.
	 */
	public boolean isCancelable = false;
	
	
	
	/**
	 * The parameters come left then right; showDialog takes them in the opposite order.
	 */
	public void show(Context context, String title, String content, String left,
			String right) {
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		View view = View.inflate(context, R.layout.d_dialog, null);
		TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText(title);
		TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
		tv_dialog_content.setText(content);
		TextView tv_dialog_right = (TextView) view.findViewById(R.id.tv_dialog_right);
		tv_dialog_right.setText(right);
		TextView tv_dialog_left = (TextView) view.findViewById(R.id.tv_dialog_left);
		tv_dialog_left.setText(left);
		
		tv_dialog_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissal comes first, so the dialog is already closed even if rightButton()
				// throws.
				dialog.dismiss();
				rightButton();
			}
		});
		
		tv_dialog_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				leftButton();
			}
		});
		dialog.setCancelable(isCancelable);
        //点击窗口外边是否関闭
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        dialog.show();		
	}

	
	/**
	 * Hides the left button and the view_line divider, so only rightButton() can be triggered.
	 */
	public void showOneBt(Context context, String title, String content, String right) {
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		View view = View.inflate(context, R.layout.d_dialog, null);
		TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText(title);
		view.findViewById(R.id.view_line).setVisibility(View.GONE);
		TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
		tv_dialog_content.setText(content);
		TextView tv_dialog_left = (TextView) view.findViewById(R.id.tv_dialog_left);
		tv_dialog_left.setVisibility(View.GONE);
		TextView tv_dialog_right = (TextView) view.findViewById(R.id.tv_dialog_right);
		tv_dialog_right.setText(right);
		
		tv_dialog_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				rightButton();
			}
		});
		
		// Always non-cancelable regardless of isCancelable, since the single button is the only
		// way to close it.
		dialog.setCancelable(false);
        //点击窗口外边是否関闭
        dialog.setContentView(view, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Any exception from show() is swallowed here, so a failed show leaves no dialog and
        // reports no error.
        try {
			dialog.show();
		} catch (Exception e) {
			
		}
	}
	
	  /**
	   * Uses the showdialog layout; right maps to tv_ok and rightButton(), left maps to tv_no and
	   * leftButton().
	   */
	  public void showDialog(Context context, String title, String name,
			String right, String left) {
			final Dialog wxDialog = new Dialog(context, R.style.loading_dialog);
			View showdialog = View.inflate(context, R.layout.showdialog, null);
			TextView dialog_Title = showdialog.findViewById(R.id.tv_title); // dialog

			// title
			dialog_Title.setText(title);
			TextView userName = showdialog.findViewById(R.id.tv_name); // dialog

			// userName
			userName.setText(name);

			TextView OK = showdialog.findViewById(R.id.tv_ok); // 确定
			OK.setText(right);
			TextView no = showdialog.findViewById(R.id.tv_no); // 取消

			no.setText(left);
			OK.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					wxDialog.dismiss();
					rightButton();
				}
			});
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					wxDialog.dismiss();
					leftButton();
				}
			});

			wxDialog.setCancelable(isCancelable);
	        //点击窗口外边是否関闭
			wxDialog.setContentView(showdialog, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			wxDialog.show();	

	  }
	  
	  /**
	   * tv_no and the dialog_view divider are hidden after being set up, so on screen only OK, and
	   * therefore only rightButton(), can be reached.
	   */
	  public void showOKDialog(Context context, String title, String name,String right, String left) {
			final Dialog wxDialog = new Dialog(context, R.style.loading_dialog);
			View showdialog = View.inflate(context, R.layout.showdialog, null);
			TextView dialog_Title = showdialog.findViewById(R.id.tv_title); // dialog

			// title
			dialog_Title.setText(title);
			TextView userName = showdialog.findViewById(R.id.tv_name); // dialog

			// userName
			userName.setText(name);

			TextView OK = showdialog.findViewById(R.id.tv_ok); // 确定
			OK.setText(right);
			TextView no = showdialog.findViewById(R.id.tv_no); // 取消
            
			View view =showdialog.findViewById(R.id.dialog_view);
			
			no.setText(left);
			no.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			OK.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					wxDialog.dismiss();
					rightButton();
				}
			});
			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					wxDialog.dismiss();
					leftButton();
				}
			});

			wxDialog.setCancelable(isCancelable);
	        //点击窗口外边是否関闭
			wxDialog.setContentView(showdialog, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			wxDialog.show();	

	  }
	  
    /**
     * Called after dismissal when the right or OK button is tapped, in every variant.
     */
    public abstract void rightButton();
	
	/**
	 * Called after dismissal from the left button of show() or the tv_no button of showDialog().
	 */
	public abstract void leftButton();
	
}
