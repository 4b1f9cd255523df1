/*
 * Unlike the other replies here it extends nothing but Object, so it has none of BaseEntity's
 * members, only entity. The nested OrderEntity holds amounts, times, the receiver and a list of
 * OrderItem rows, all as text or lists with plain accessors. OrderItem is also the element type of
 * OrderListE's orderDetail, so both replies bind their items through this one class.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the order detail query: amounts, times, receiver and the ordered items.
 */
public class OrderDetailE {

    /**
     * Null until setEntity runs; the getter returns this same object.
     */
    private OrderEntity entity;

    public OrderEntity getEntity() {
        return entity;
    }

    public void setEntity(OrderEntity entity) {
        this.entity = entity;
    }

    public static class OrderEntity {

        /**
         * Text, as is freight; nothing here adds them or any item prices, so a caller doing so
         * must parse each value first.
         */
        private String actual_required_amount;
        private String create_time;
        private String freight;
        private String order_id;
        /**
         * Returned as stored, with no copy; null if never set, and possibly empty, so check both
         * before reading items.
         */
        private List<OrderItem> order_items_list;
        private String post_address;
        private String receiver_name;
        private String trade_success_time;

        public String getActual_required_amount() {
            return actual_required_amount;
        }

        public void setActual_required_amount(String actual_required_amount) {
            this.actual_required_amount = actual_required_amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public List<OrderItem> getOrder_items_list() {
            return order_items_list;
        }

        public void setOrder_items_list(List<OrderItem> order_items_list) {
            this.order_items_list = order_items_list;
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

        public String getTrade_success_time() {
            return trade_success_time;
        }

        public void setTrade_success_time(String trade_success_time) {
            this.trade_success_time = trade_success_time;
        }

        /**
         * Also the element type of OrderListE.OrderInfo.orderDetail, so adding, renaming or
         * retyping a field here changes how both replies bind their items.
         */
        public static class OrderItem {

            /**
             * Text, as is itemCount; a line total needs both parsed, e.g. "2.50" and "3" give
             * 7.50, and null makes the parse throw.
             */
            private String currentPrice;
            private String itemCount;
            private String itemName;
            private String itemPicture;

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
        }
    }
}
