// Stand-in for thoughtbot expandable-recycler-view's ChildViewHolder, which no registry serves here on androidx: the holder of a child row under a group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
