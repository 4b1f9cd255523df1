/*
 * Holds the reply of the app update check: the outer object wraps an EntityBean whose only field
 * is the latest AppVersionBean. All members are unchecked getters and setters, and any object left
 * unset stays null, so each level must be null-checked before reading the next.
 */
package com.selvobex.entity;

/**
 * Reply of the app update check.
 */
public class UpVersionEntity extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private AppVersionBean app_version;

        public AppVersionBean getApp_version() {
            return app_version;
        }

        public void setApp_version(AppVersionBean app_version) {
            this.app_version = app_version;
        }

        /**
         * The latest app version. is_forcibly_update "1" forces the update.
         */
        public static class AppVersionBean {

            private String download_url;
            /**
             * A String, not a boolean, so the forced-update test should be written as
             * "1".equals(value), which also returns false on null, whereas == on Strings compares
             * references rather than text.
             */
            private String is_forcibly_update;
            /**
             * Kept as an int so versions compare numerically; the display string in version_number
             * would not, since "1.10".compareTo("1.9") is negative even though 10 is above 9. It
             * reads 0 when never set.
             */
            private int version_code;
            private String version_content;
            private String version_number;

            public String getDownload_url() {
                return download_url;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public String getIs_forcibly_update() {
                return is_forcibly_update;
            }

            public void setIs_forcibly_update(String is_forcibly_update) {
                this.is_forcibly_update = is_forcibly_update;
            }

            public int getVersion_code() {
                return version_code;
            }

            public void setVersion_code(int version_code) {
                this.version_code = version_code;
            }

            public String getVersion_content() {
                return version_content;
            }

            public void setVersion_content(String version_content) {
                this.version_content = version_content;
            }

            public String getVersion_number() {
                return version_number;
            }

            public void setVersion_number(String version_number) {
                this.version_number = version_number;
            }
        }
    }
}
