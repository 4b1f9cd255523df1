/*
 * Adds an integer level to an ExpandableGroup, the titled group of child items used by the
 * expandable RecyclerView library.
 */
package com.selvobex.entity;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class CourseBean extends ExpandableGroup {
    private int level;

    public CourseBean(String title, List items) {
        super(title, items);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
