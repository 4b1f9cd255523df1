/*
 * Data holder for one POINTS row: a nullable Long key and two nullable strings, plus four int
 * fields and a boolean that PointsDao stores in NOT NULL columns.
 */
package com.selvobex.dao;

/**
 * greenDAO entity: A chapter / knowledge-point tree node of a subject, stored flat in display order.
 */
public class Points {

    private Long id;
    private String sectionname;
    private String path;
    /**
     * Primitive, so it reads 0 until set and can never be null, matching its NOT NULL column.
     */
    private int level;
    private int is_child;
    private int hasquestionsnumber;
    private int childError;
    /**
     * Kept as a boolean here but written by PointsDao as INTEGER 1 or 0.
     */
    private boolean expanded;

    public Points() {
    }

    /**
     * The parameter order matches the column order PointsDao.readEntity reads: id, sectionname,
     * path, level, is_child, hasquestionsnumber, childError, expanded. Reordering the parameters
     * without changing that call would silently swap values of the same type, for example level
     * and is_child.
     */
    public Points(Long id, String sectionname, String path, int level, int is_child, int hasquestionsnumber, int childError, boolean expanded) {
        this.id = id;
        this.sectionname = sectionname;
        this.path = path;
        this.level = level;
        this.is_child = is_child;
        this.hasquestionsnumber = hasquestionsnumber;
        this.childError = childError;
        this.expanded = expanded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_child() {
        return is_child;
    }

    public void setIs_child(int is_child) {
        this.is_child = is_child;
    }

    public int getHasquestionsnumber() {
        return hasquestionsnumber;
    }

    public void setHasquestionsnumber(int hasquestionsnumber) {
        this.hasquestionsnumber = hasquestionsnumber;
    }

    public int getChildError() {
        return childError;
    }

    public void setChildError(int childError) {
        this.childError = childError;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
