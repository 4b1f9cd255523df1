/*
 * Holds one order as a response: a success value, order-level amounts and delivery fields in
 * EntityBean, and a list of OrderItemsListBean lines. Every amount is a String, so values such as
 * total_items_amount, express_charge and offset_by_amount are neither computed nor reconciled
 * here. A caller combining them must first parse each one, e.g. "100.00" to 100.00. Each getter
 * returns exactly what its setter stored, and lists are handed out as the stored objects.
 */
package com.selvobex.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderInfoNewE extends BaseEntity {

    private EntityBean entity;
    /**
     * Gson maps the JSON key "success" onto successX, so code calls getSuccessX while the wire
     * name stays success. The value is a String, not a boolean.
     */
    @SerializedName(value = "success")
    private String successX;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getSuccessX() {
        return successX;
    }

    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    public static class EntityBean {

        /**
         * actual_required_amount is stored as given. No code here derives it from the other amount
         * fields.
         */
        private String actual_required_amount;
        /**
         * contact_mobile is text, so leading zeros or a plus sign are kept. No format check
         * happens here.
         */
        private String contact_mobile;
        private String express_charge;
        private String id;
        private String offset_by_amount;
        private String pay_type;
        private String post_address;
        private String receiver_name;
        private String total_items_amount;
        /**
         * The getter returns this same list, so edits through it change the order. It is null
         * until set.
         */
        private List<OrderItemsListBean> order_items_list;

        public String getActual_required_amount() {
            return actual_required_amount;
        }

        public void setActual_required_amount(String actual_required_amount) {
            this.actual_required_amount = actual_required_amount;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public void setContact_mobile(String contact_mobile) {
            this.contact_mobile = contact_mobile;
        }

        public String getExpress_charge() {
            return express_charge;
        }

        public void setExpress_charge(String express_charge) {
            this.express_charge = express_charge;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOffset_by_amount() {
            return offset_by_amount;
        }

        public void setOffset_by_amount(String offset_by_amount) {
            this.offset_by_amount = offset_by_amount;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPost_address() {
            return post_address;
        }

        public void setPost_address(String post_address) {
            this.post_address = post_address;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getTotal_items_amount() {
            return total_items_amount;
        }

        public void setTotal_items_amount(String total_items_amount) {
            this.total_items_amount = total_items_amount;
        }

        public List<OrderItemsListBean> getOrder_items_list() {
            return order_items_list;
        }

        public void setOrder_items_list(List<OrderItemsListBean> order_items_list) {
            this.order_items_list = order_items_list;
        }

        /**
         * One order line. Its count and prices are Strings, so any arithmetic needs parsing first:
         * "2" and "15.50" multiply to 31.00 only after both are converted.
         */
        public static class OrderItemsListBean {

            /**
             * currentPrice, originalPrice and unit_price are stored independently, and nothing
             * here relates them.
             */
            private String currentPrice;
            private String itemCount;
            private String itemId;
            private String itemName;
            private String itemPicture;
            private String itemType;
            private String originalPrice;
            /**
             * unit_price is snake_case while its neighbours are camelCase. With Gson's default
             * naming, each JSON key must match its field's spelling exactly, mixed case included.
             */
            private String unit_price;

            public String getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(String currentPrice) {
                this.currentPrice = currentPrice;
            }

            public String getItemCount() {
                return itemCount;
            }

            public void setItemCount(String itemCount) {
                this.itemCount = itemCount;
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemPicture() {
                return itemPicture;
            }

            public void setItemPicture(String itemPicture) {
                this.itemPicture = itemPicture;
            }

            public String getItemType() {
                return itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }
        }
    }
}
