// Stand-in for thoughtbot expandable-recycler-view's ExpandableGroup, which no registry serves here on androidx: a parcelable group with a title and its child items.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExpandableGroup<T> implements Parcelable {
    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The items must be types a Parcel can write (Parcelable, Serializable, String, ...). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(items);
    }
}
