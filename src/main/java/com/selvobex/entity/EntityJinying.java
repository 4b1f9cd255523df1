/*
 * Serializable bean for a course or product listing that also serves as its own child type:
 * subjectInfo, sectionInfo, rule_package_price and rule_price_info are all lists of EntityJinying,
 * so one class models several nesting levels. It holds pricing, purchase state, group-buying
 * lists, tags and display text behind plain getters and setters that store and return references
 * without copying or checking. Serializing an instance also writes out entries reached through
 * those lists, so every non-null object reachable from its fields must itself be serializable, or
 * writeObject throws NotSerializableException.
 */
package com.selvobex.entity;

import java.io.Serializable;
import java.util.List;

public class EntityJinying implements Serializable {
    /**
     * Pins the stream version so stored instances keep deserializing after compatible field
     * changes; without it the JVM computes a value from the class shape, and an added field would
     * make older streams unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String description;
    private String image;
    /**
     * price and yprice are Strings, so a difference between them needs parsing first: "80" and
     * "100" parse to 80 and 100, a difference of 20.
     */
    private String price;//价格
    private String yprice;//原价
    /**
     * An int, while buystate below is a String; they are separate fields, and setting one leaves
     * the other unchanged.
     */
    private int buy_state;
    private String start_time;
    private String end_time;
    private int is_buyAll;//是否购买过
    private int buy_type;
    /**
     * Elements are CourseBean, ExpandableGroup subclasses that carry a title, child items and a
     * level.
     */
    private List<CourseBean> course_tag;
    private int is_try_see;//是否是试听
    /**
     * rule_num is an int defaulting to 0, while rule_price and rule_current_price are Strings
     * defaulting to null; nothing ties their values together.
     */
    private int rule_num;
    private String rule_price;

    //团购使用
    private String join_booking_id;
    /**
     * groupBookingList and groupBookingInfo hold different element types and are set
     * independently; either may be null.
     */
    private List<GroupBeanInfo> groupBookingList;
    private List<GroupBean> groupBookingInfo;
    private String rule_current_price;
    private String buystate;

    /**
     * is_collect and the four numbered state fields are Strings with no checks on their contents.
     */
    private String is_collect;
    private String state1;
    private String state2;
    private String state3;
    private String state4;
    /**
     * Defaults to 0 when never set.
     */
    private int category;
    private String toastmaster_name;
    private String money;

    private String study_id;
    private String label;
    private String liveid;
    private String teacherName;

    /**
     * Self-typed lists: each element is a full EntityJinying that may carry its own nested lists
     * in turn.
     */
    private List<EntityJinying> subjectInfo;
    private List<EntityJinying> sectionInfo;

    /**
     * rule_package_price and rule_price_info are separate lists of this same class, with no link
     * between them.
     */
    private List<EntityJinying> rule_package_price;
    private List<EntityJinying> rule_price_info;

    public int getIs_try_see() {
        return is_try_see;
    }

    public void setIs_try_see(int is_try_see) {
        this.is_try_see = is_try_see;
    }

    /**
     * Reads the description_image field declared just below; where a field is declared in the
     * class does not affect access to it.
     */
    public String getDescription_image() {
        return description_image;
    }

    public void setDescription_image(String description_image) {
        this.description_image = description_image;
    }

    /**
     * Declared between methods but still an ordinary instance field, null until set.
     */
    private String description_image;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<CourseBean> getCourse_tag() {
        return course_tag;
    }

    public void setCourse_tag(List<CourseBean> course_tag) {
        this.course_tag = course_tag;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public int getIs_buyAll() {
        return is_buyAll;
    }

    public void setIs_buyAll(int is_buyAll) {
        this.is_buyAll = is_buyAll;
    }

    /*
    * 获取join_booking_id
    * */
    public String getJoin_booking_id() {
        return join_booking_id;
    }

    public void setJoin_booking_id(String join_booking_id) {
        this.join_booking_id = join_booking_id;
    }

    public List<GroupBeanInfo> getGroupBookingList() {
        return groupBookingList;
    }

    public void setGroupBookingList(List<GroupBeanInfo> groupBookingList) {
        this.groupBookingList = groupBookingList;
    }

    public List<GroupBean> getGroupBookingInfo() {
        return groupBookingInfo;
    }

    public void setGroupBookingInfo(List<GroupBean> groupBookingInfo) {
        this.groupBookingInfo = groupBookingInfo;
    }

    public String getRule_current_price() {
        return rule_current_price;
    }

    public void setRule_current_price(String rule_current_price) {
        this.rule_current_price = rule_current_price;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public String getToastmaster_name() {
        return toastmaster_name;
    }

    public void setToastmaster_name(String toastmaster_name) {
        this.toastmaster_name = toastmaster_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStudy_id() {
        return study_id;
    }

    public void setStudy_id(String study_id) {
        this.study_id = study_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getState1() {
        return state1;
    }

    public void setState1(String state1) {
        this.state1 = state1;
    }

    public String getState2() {
        return state2;
    }

    public void setState2(String state2) {
        this.state2 = state2;
    }

    public String getState3() {
        return state3;
    }

    public void setState3(String state3) {
        this.state3 = state3;
    }

    public String getState4() {
        return state4;
    }

    public void setState4(String state4) {
        this.state4 = state4;
    }

    public int getBuy_state() {
        return buy_state;
    }

    public void setBuy_state(int buy_state) {
        this.buy_state = buy_state;
    }

    /**
     * String counterpart of getBuy_state; the two values come from separate fields.
     */
    public String getBuystate() {
        return buystate;
    }

    public void setBuystate(String buystate) {
        this.buystate = buystate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<EntityJinying> getRule_price_info() {
        return rule_price_info;
    }

    public void setRule_price_info(List<EntityJinying> rule_price_info) {
        this.rule_price_info = rule_price_info;
    }

    public String getRule_price() {
        return rule_price;
    }

    public void setRule_price(String rule_price) {
        this.rule_price = rule_price;
    }

    public int getRule_num() {
        return rule_num;
    }

    public void setRule_num(int rule_num) {
        this.rule_num = rule_num;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * Reads title, which is declared at the end of the class; it stays null until setTitle is
     * called.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null if never set, so iterate only after a null check.
     */
    public List<EntityJinying> getSectionInfo() {
        return sectionInfo;
    }

    public void setSectionInfo(List<EntityJinying> sectionInfo) {
        this.sectionInfo = sectionInfo;
    }

    public List<EntityJinying> getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(List<EntityJinying> subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<EntityJinying> getRule_package_price() {
        return rule_package_price;
    }

    public void setRule_package_price(List<EntityJinying> rule_package_price) {
        this.rule_package_price = rule_package_price;
    }


    /**
     * Declared after all the methods; Java allows this, and it behaves like the other fields.
     */
    private String title;

}
