/*
 * Holds one page of orders: EntityOrder pairs the orderInfo list with a totalPage count. Each
 * OrderInfo has money fields as text, a list of items typed as OrderDetailE's OrderItem and a list
 * of group bookings nested two lists deep. Every level is returned as stored and may be null or
 * empty, so callers check each before descending.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Reply of the order list, one page of orders.
 */
public class OrderListE extends BaseEntity {

    private EntityOrder entity;

    public EntityOrder getEntity() {
        return entity;
    }

    public void setEntity(EntityOrder entity) {
        this.entity = entity;
    }

    public static class EntityOrder {

        private List<OrderInfo> orderInfo;
        /**
         * An int that reads 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int totalPage;

        public List<OrderInfo> getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(List<OrderInfo> orderInfo) {
            this.orderInfo = orderInfo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One order. payment_status "0" means unpaid.
         */
        public static class OrderInfo {

            private String freight;
            /**
             * A list of groups, each with its own bookingInfo list, so reaching a booking_num
             * takes two lookups, e.g. getGroupBookingInfo().get(0).getBookingInfo().get(0); either
             * list may be null or empty.
             */
            private List<GroupBookingInfoBean> groupBookingInfo;
            private String order_id;
            /**
             * Reuses OrderDetailE's item class, so list and detail replies bind items the same way
             * and change together.
             */
            private List<OrderDetailE.OrderEntity.OrderItem> orderDetail;
            /**
             * Compared as text, so "0".equals(payment_status) is the unpaid test and a null status
             * is not counted as unpaid.
             */
            private String payment_status;
            /**
             * Text, like freight; totals need both parsed before they are added.
             */
            private String price;

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public List<GroupBookingInfoBean> getGroupBookingInfo() {
                return groupBookingInfo;
            }

            public void setGroupBookingInfo(List<GroupBookingInfoBean> groupBookingInfo) {
                this.groupBookingInfo = groupBookingInfo;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public List<OrderDetailE.OrderEntity.OrderItem> getOrderDetail() {
                return orderDetail;
            }

            public void setOrderDetail(List<OrderDetailE.OrderEntity.OrderItem> orderDetail) {
                this.orderDetail = orderDetail;
            }

            public String getPayment_status() {
                return payment_status;
            }

            public void setPayment_status(String payment_status) {
                this.payment_status = payment_status;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public static class GroupBookingInfoBean {

                private List<BookingInfoBean> bookingInfo;

                public List<BookingInfoBean> getBookingInfo() {
                    return bookingInfo;
                }

                public void setBookingInfo(List<BookingInfoBean> bookingInfo) {
                    this.bookingInfo = bookingInfo;
                }

                public static class BookingInfoBean {

                    private String booking_num;

                    public String getBooking_num() {
                        return booking_num;
                    }

                    public void setBooking_num(String booking_num) {
                        this.booking_num = booking_num;
                    }
                }
            }
        }
    }
}
