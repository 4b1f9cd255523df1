/*
 * Wraps one inflated RecyclerView item view and offers chainable setters that find child views by
 * id, cache them, and set text, colour, visibility, images or click handling. get() inflates the
 * layout, and every setter goes through getView() for the cached lookup.
 */
package com.selvobex.application;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder implements
		  View.OnClickListener{

	/**
	 * Maps each view id to the child found under mConvertView, so findViewById runs once per id.
	 */
	private SparseArray<View> mViews;
	private int mPosition = -1;
	private View mConvertView;


	public  ViewHolder(View itemView){
		super(itemView);
		mConvertView = itemView;
		mViews = new SparseArray<View>();
		
	}
	
	public static ViewHolder get(Context context, ViewGroup parent, int layoutId){
		if (layoutId != 0) {
			// attachToRoot is false because the RecyclerView adds the item view itself; layoutId 0
			// returns null, which callers must handle.
			ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
					.inflate(layoutId, parent, false));
			return holder;
			} else {
			return null;
				}
	}
	
	public <T extends View> T getView(int viewId){
		View view = mViews.get(viewId);
		// An id not found caches null, and the lookup runs again on the next call.
		if(view == null){
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked cast: asking for the wrong view type fails with ClassCastException at the
		// typed assignment, as in the setters below.
		return (T) view;
	}


	public ViewHolder setText(int viewId, String value) {
		TextView textView = getView(viewId);
		textView.setText(value);
		return this;
	}

	/**
	 * 修改文本颜色
	 */
	public ViewHolder setTextAddColor(int viewId, String value,Context context,int colorId) {
		TextView textView = getView(viewId);
		textView.setText(value);
		textView.setTextColor(context.getResources().getColor(colorId));
		return this;
	}

	public ViewHolder setViewVisibility(int viewId, int visibility) {
		View view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	public ViewHolder setImageResource(int viewId,int resId){
		ImageView imageView = getView(viewId);
		imageView.setImageResource(resId);
		return this;
	}

	public ViewHolder setUrlImage(int viewId, final Context context,String url){
		ImageView imageView = getView(viewId);
		return this;
	}

	public ViewHolder setImgOnClick(int viewId) {
		View imageButton = getView(viewId);
		// Registers this holder as the listener, so clicks reach onClick below.
		imageButton.setOnClickListener(this);
		return this;
	}

	public ViewHolder setBtnOnClick(int viewId) {
		View btn = getView(viewId);
		btn.setOnClickListener(this);
		return this;
	}

	public ViewHolder setButtonText(int viewId, CharSequence text) {
		Button buton = getView(viewId);
		buton.setText(text);
		return this;
	}

	public ViewHolder setTextOnClick(int viewId){
		View text = getView(viewId);
		text.setOnClickListener(this);
		return this;
	}

	@Override
	public void onClick(View v) {

	}
}
