/*
 * Plain data holder for one download record. Each field has a getter and a setter that read or
 * write it directly, with no checks, and the full constructor fills all thirteen fields in
 * declaration order.
 */
package com.selvobex.dao;

import java.util.Date;

/**
 * A course video download record, stored by greenDAO through CCDownloadInfoDao.
 */
public class CCDownloadInfo {

    /**
     * The only numeric field that can hold null; the int and long fields start at 0 and can never
     * be null.
     */
    private Long id;
    private String videoId;
    private String title;
    private int courseId;
    private String img;
    private String sortTitle;
    private long start;
    private long end;
    private int status;
    /**
     * Kept by reference: getCreateTime returns this same Date object and setCreateTime stores the
     * caller's object, so changing that Date later also changes the record.
     */
    private Date createTime;
    private int definition;
    private String ccUserid;
    private String ccVideokey;

    /**
     * Leaves every reference field null and every numeric field 0, to be filled through the
     * setters.
     */
    public CCDownloadInfo() {
    }

    /**
     * Each argument is stored as given, in the same order as the fields; nothing is copied or
     * checked, so a null id or a null string stays null.
     */
    public CCDownloadInfo(Long id, String videoId, String title, int courseId, String img, String sortTitle, long start, long end, int status, Date createTime, int definition, String ccUserid, String ccVideokey) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.courseId = courseId;
        this.img = img;
        this.sortTitle = sortTitle;
        this.start = start;
        this.end = end;
        this.status = status;
        this.createTime = createTime;
        this.definition = definition;
        this.ccUserid = ccUserid;
        this.ccVideokey = ccVideokey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getCcUserid() {
        return ccUserid;
    }

    public void setCcUserid(String ccUserid) {
        this.ccUserid = ccUserid;
    }

    public String getCcVideokey() {
        return ccVideokey;
    }

    public void setCcVideokey(String ccVideokey) {
        this.ccVideokey = ccVideokey;
    }
}
