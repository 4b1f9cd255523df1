package com.selvobex.home;

/**
 * EventBus event posted when the user picks a subject: the subject id and its profession.
 */
public class Mag {

    private String id;
    private String professionId;
    private String professionname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionname() {
        return professionname;
    }

    public void setProfessionname(String professionname) {
        this.professionname = professionname;
    }
}
