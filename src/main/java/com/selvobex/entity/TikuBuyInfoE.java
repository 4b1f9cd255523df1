/*
 * Holds one question bank on sale: its id, name, image, description and a list of price entries,
 * each with its own id, month text and price text. Accessors only store and return fields, so an
 * unset list stays null and nothing here sorts or checks the price entries.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of TKBUYINFO (题库详情): the VIP question bank on sale and its periods. price_list ids are the
 * tkMatchId the pay screen sends.
 */
public class TikuBuyInfoE extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * The bank id is text, like every id in this file.
         */
        private String id;
        private String name;
        private String image;
        private String describe;
        /**
         * Kept in the order set; nothing here marks a default or cheapest entry.
         */
        private List<PriceListBean> price_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public List<PriceListBean> getPrice_list() {
            return price_list;
        }

        public void setPrice_list(List<PriceListBean> price_list) {
            this.price_list = price_list;
        }

        public static class PriceListBean {

            private String id;
            private String month;
            /**
             * month and price are text, so sorting or summing them needs parsing first; sorted as
             * text, 12 would come before 3.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
