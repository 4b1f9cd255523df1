/*
 * Holds one nested object with two dates as text, a single product_info and a product_list of
 * purchasable stages. Both product types carry a name and a price as text, and only the list rows
 * add an id. Callers go from getEntity to either product part, and each level may be null if never
 * set.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the full-true-simulation order confirmation: the product and its stages.
 */
public class QuanZhenMoNiOrdeBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * Kept as text, as is month; no date format is checked or parsed here.
         */
        private String effective_date;
        private String month;
        /**
         * Typed as the nested ProductInfoBean declared below, not New_TiKuBoutiqueBean's nested
         * class nor com.selvobex.entity.ProductInfo; inside this class the simple name resolves to
         * the nested type.
         */
        private ProductInfoBean product_info;
        /**
         * Returned as stored, with no copy; null if never set.
         */
        private List<ProductListBean> product_list;

        public String getEffective_date() {
            return effective_date;
        }

        public void setEffective_date(String effective_date) {
            this.effective_date = effective_date;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public ProductInfoBean getProduct_info() {
            return product_info;
        }

        public void setProduct_info(ProductInfoBean product_info) {
            this.product_info = product_info;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        public void setProduct_list(List<ProductListBean> product_list) {
            this.product_list = product_list;
        }

        public static class ProductInfoBean {

            /**
             * Text; a price such as "19.90" must be parsed before arithmetic, and null makes the
             * parse throw.
             */
            private String discount_price;
            private String product_name;

            public String getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(String discount_price) {
                this.discount_price = discount_price;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }
        }

        /**
         * One purchasable stage; discount_price and id hold numbers as text.
         */
        public static class ProductListBean {

            /**
             * Text with the same key as in ProductInfoBean; parse it, e.g. "19.90" to 19.90,
             * before comparing or adding.
             */
            private String discount_price;
            /**
             * Text, unlike the long ids in New_TiKuBoutiqueBean; Long.parseLong converts it and
             * throws on null or non-numeric text.
             */
            private String id;
            private String product_name;

            public String getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(String discount_price) {
                this.discount_price = discount_price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }
        }
    }
}
