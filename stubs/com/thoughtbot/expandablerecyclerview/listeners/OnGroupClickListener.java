// Stand-in for thoughtbot expandable-recycler-view's OnGroupClickListener, which no registry serves here on androidx: told when a group row is tapped.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /**
     * @param flatPos the adapter position of the tapped group row
     * @return true if the group is expanded after the tap, false if it is collapsed
     */
    boolean onGroupClick(int flatPos);
}
