/*
 * Holds one pop-up ad on top of the success/message envelope. EntityBean is a single object, not a
 * list, so a reply describes at most one ad.
 */
package com.selvobex.entity;

/**
 * Reply of the pop-up ad (插屏) shown on the main screen.
 */
public class ChaPingBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Every field, including the ids and type, is a String. Nothing here converts or validates a
     * value, so checks such as comparing type must be done on the text.
     */
    public static class EntityBean {

        private String id;
        private String title;
        private String image;
        private String url;
        private String type;
        /**
         * kemuid, activity_id and professionid are stored as given; this class enforces no
         * relation between them and type.
         */
        private String kemuid;
        private String activity_id;
        private String professionid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getKemuid() {
            return kemuid;
        }

        public void setKemuid(String kemuid) {
            this.kemuid = kemuid;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getProfessionid() {
            return professionid;
        }

        public void setProfessionid(String professionid) {
            this.professionid = professionid;
        }
    }
}
