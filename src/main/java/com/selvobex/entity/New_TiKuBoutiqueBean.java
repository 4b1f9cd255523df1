/*
 * Holds one nested object with two parts: buyInfo for the purchase state and productInfo for the
 * list of papers. Callers go from getEntity to either part, and each level can be null when never
 * set. Only status and id are numeric types; the other values stay text.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the VIP high-frequency / boutique paper list with the user's purchase state.
 */
public class New_TiKuBoutiqueBean extends BaseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private BuyInfoBean buyInfo;
        private List<ProductInfoBean> productInfo;

        public BuyInfoBean getBuyInfo() {
            return buyInfo;
        }

        public void setBuyInfo(BuyInfoBean buyInfo) {
            this.buyInfo = buyInfo;
        }

        public List<ProductInfoBean> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(List<ProductInfoBean> productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * Purchase state: status 1 bought, with days left in days; 2 and 3 not bought.
         */
        public static class BuyInfoBean {

            /**
             * Text; it only carries a day count when status is 1, so reading it in other states
             * gives no count to rely on.
             */
            private String days;
            /**
             * An int, so a reply that never sets it reads 0, which matches none of the codes 1, 2
             * or 3.
             */
            private int status;

            public String getDays() {
                return days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * One paper. id is a long, the type the other screens send as the question screens' "id".
         */
        public static class ProductInfoBean {

            private String examname;
            /**
             * A long that reads 0 when never set, which cannot be told apart from a real id of 0.
             */
            private long id;
            /**
             * Text, unlike the long id beside it, so the two are handled with different types.
             */
            private String subjectid;

            public String getExamname() {
                return examname;
            }

            public void setExamname(String examname) {
                this.examname = examname;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }
        }
    }
}
