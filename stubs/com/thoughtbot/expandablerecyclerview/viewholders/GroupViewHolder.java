// Stand-in for thoughtbot expandable-recycler-view's GroupViewHolder, which no registry serves here on androidx: a group row that reports taps and expands or collapses.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /** Tells the listener (the adapter, which toggles the group) and shows the new state. */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (listener.onGroupClick(getAdapterPosition())) {
            expand();
        } else {
            collapse();
        }
    }

    /** Called when the group opens; subclasses animate their indicator. */
    public void expand() {
    }

    /** Called when the group closes. */
    public void collapse() {
    }
}
