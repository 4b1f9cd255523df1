/*
 * Nests strings named as image URLs. MainImageE holds an EntityBean, which holds a background
 * string, a MenuImageBean of ten menu strings and a HomeEntityBean of eight home strings. Every
 * nested class is static and every field starts null. Each accessor stores or returns one value
 * with no checks, so callers must null-check entity, menuImage and homeEntity before reading a
 * URL.
 */
package com.selvobex.entity;

public class MainImageE extends BaseEntity {

    /**
     * Null until setEntity() runs; getEntity() returns the same reference.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Spelled homeBackgroud in the field and its accessors, so any name-based mapping binds to
         * that exact spelling.
         */
        private String homeBackgroud;
        private MenuImageBean menuImage;
        private HomeEntityBean homeEntity;

        /**
         * Returns the stored HomeEntityBean or null; no default instance is created.
         */
        public  HomeEntityBean getHomeEntity() {
            return homeEntity;
        }

        public void setHomeEntity(HomeEntityBean homeEntity) {
            this.homeEntity = homeEntity;
        }

        public String getHomeBackgroud() {
            return homeBackgroud;
        }

        public void setHomeBackgroud(String homeBackgroud) {
            this.homeBackgroud = homeBackgroud;
        }

        public MenuImageBean getMenuImage() {
            return menuImage;
        }

        public void setMenuImage(MenuImageBean menuImage) {
            this.menuImage = menuImage;
        }

        /**
         * Ten fields in five numbered pairs, 1 to 5, each with a _0 and a _1 variant. The
         * accessors are written out one by one, so adding a sixth pair means adding two fields and
         * four methods.
         */
        public static class MenuImageBean {

            /**
             * The suffix picks one of two strings for the same numbered slot; for example,
             * menuImageUrl3_0 and menuImageUrl3_1 both belong to slot 3. How the two are used is
             * not set here.
             */
            private String menuImageUrl1_0;
            private String menuImageUrl1_1;
            private String menuImageUrl2_0;
            private String menuImageUrl2_1;
            private String menuImageUrl3_0;
            private String menuImageUrl3_1;
            private String menuImageUrl4_0;
            private String menuImageUrl4_1;
            private String menuImageUrl5_0;
            private String menuImageUrl5_1;

            /**
             * Slot 5's accessors come first, out of field order; the order has no effect on
             * behaviour.
             */
            public String getMenuImageUrl5_0() {
                return menuImageUrl5_0;
            }

            public void setMenuImageUrl5_0(String menuImageUrl5_0) {
                this.menuImageUrl5_0 = menuImageUrl5_0;
            }

            public String getMenuImageUrl5_1() {
                return menuImageUrl5_1;
            }

            public void setMenuImageUrl5_1(String menuImageUrl5_1) {
                this.menuImageUrl5_1 = menuImageUrl5_1;
            }

            public String getMenuImageUrl1_0() {
                return menuImageUrl1_0;
            }

            public void setMenuImageUrl1_0(String menuImageUrl1_0) {
                this.menuImageUrl1_0 = menuImageUrl1_0;
            }

            public String getMenuImageUrl1_1() {
                return menuImageUrl1_1;
            }

            public void setMenuImageUrl1_1(String menuImageUrl1_1) {
                this.menuImageUrl1_1 = menuImageUrl1_1;
            }

            public String getMenuImageUrl2_0() {
                return menuImageUrl2_0;
            }

            public void setMenuImageUrl2_0(String menuImageUrl2_0) {
                this.menuImageUrl2_0 = menuImageUrl2_0;
            }

            public String getMenuImageUrl2_1() {
                return menuImageUrl2_1;
            }

            public void setMenuImageUrl2_1(String menuImageUrl2_1) {
                this.menuImageUrl2_1 = menuImageUrl2_1;
            }

            public String getMenuImageUrl3_0() {
                return menuImageUrl3_0;
            }

            public void setMenuImageUrl3_0(String menuImageUrl3_0) {
                this.menuImageUrl3_0 = menuImageUrl3_0;
            }

            public String getMenuImageUrl3_1() {
                return menuImageUrl3_1;
            }

            public void setMenuImageUrl3_1(String menuImageUrl3_1) {
                this.menuImageUrl3_1 = menuImageUrl3_1;
            }

            public String getMenuImageUrl4_0() {
                return menuImageUrl4_0;
            }

            public void setMenuImageUrl4_0(String menuImageUrl4_0) {
                this.menuImageUrl4_0 = menuImageUrl4_0;
            }

            public String getMenuImageUrl4_1() {
                return menuImageUrl4_1;
            }

            public void setMenuImageUrl4_1(String menuImageUrl4_1) {
                this.menuImageUrl4_1 = menuImageUrl4_1;
            }
        }

        /**
         * Eight separate String fields, homeUrl1 to homeUrl8, with no array or list, so callers
         * that loop over them must call each getter by name.
         */
        public static class HomeEntityBean {

            private String homeUrl1;
            private String homeUrl2;
            private String homeUrl3;
            private String homeUrl4;
            private String homeUrl5;
            private String homeUrl6;
            private String homeUrl7;
            private String homeUrl8;

            /**
             * Returns the stored value unchanged: null when never set, with no fallback to another
             * slot.
             */
            public String getHomeUrl1() {
                return homeUrl1;
            }

            public void setHomeUrl1(String homeUrl1) {
                this.homeUrl1 = homeUrl1;
            }

            public String getHomeUrl2() {
                return homeUrl2;
            }

            public void setHomeUrl2(String homeUrl2) {
                this.homeUrl2 = homeUrl2;
            }

            public String getHomeUrl3() {
                return homeUrl3;
            }

            public void setHomeUrl3(String homeUrl3) {
                this.homeUrl3 = homeUrl3;
            }

            public String getHomeUrl4() {
                return homeUrl4;
            }

            public void setHomeUrl4(String homeUrl4) {
                this.homeUrl4 = homeUrl4;
            }

            public String getHomeUrl5() {
                return homeUrl5;
            }

            public void setHomeUrl5(String homeUrl5) {
                this.homeUrl5 = homeUrl5;
            }

            public String getHomeUrl6() {
                return homeUrl6;
            }

            public void setHomeUrl6(String homeUrl6) {
                this.homeUrl6 = homeUrl6;
            }

            public String getHomeUrl7() {
                return homeUrl7;
            }

            public void setHomeUrl7(String homeUrl7) {
                this.homeUrl7 = homeUrl7;
            }

            public String getHomeUrl8() {
                return homeUrl8;
            }

            public void setHomeUrl8(String homeUrl8) {
                this.homeUrl8 = homeUrl8;
            }
        }
    }
}
