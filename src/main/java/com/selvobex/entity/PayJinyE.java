/*
 * Holds a response with a successX String and an EntityBean that joins three parts: a list of
 * group-booking offers, a joinBookingId, and a LiveInfoBean that nests an address and a list of
 * usable entries. Data flows one way from the outer bean inward. Each nested class is static, so
 * it can be built alone and attached through its setter. No method derives or checks anything:
 * amounts, counts and times are all Strings, and the only int, is_address, reads 0 until set.
 */
package com.selvobex.entity;

import java.util.List;

public class PayJinyE extends BaseEntity {

    private EntityBean entity;
    /**
     * successX is text, so callers compare its content. It reads null until set.
     */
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
         * A List, so several offers can be held at once. The getter returns the stored list
         * itself, or null if it was never set.
         */
        private List<GroupBookingInfoBean> groupBookingInfo;
        /**
         * joinBookingId is a plain String, and nothing here checks it against any
         * GroupBookingInfoBean id. Matching the two is left to callers.
         */
        private String joinBookingId;
        /**
         * Null until set. The address and the usable list can be reached only through this object,
         * so callers must null-check it first.
         */
        private LiveInfoBean liveInfo;

        public List<GroupBookingInfoBean> getGroupBookingInfo() {
            return groupBookingInfo;
        }

        public void setGroupBookingInfo(List<GroupBookingInfoBean> groupBookingInfo) {
            this.groupBookingInfo = groupBookingInfo;
        }

        public String getJoinBookingId() {
            return joinBookingId;
        }

        public void setJoinBookingId(String joinBookingId) {
            this.joinBookingId = joinBookingId;
        }

        public LiveInfoBean getLiveInfo() {
            return liveInfo;
        }

        public void setLiveInfo(LiveInfoBean liveInfo) {
            this.liveInfo = liveInfo;
        }

        /**
         * Purchase details: amounts, one address object and a list of usable entries. All amounts
         * are Strings, and none is computed from another.
         */
        public static class LiveInfoBean {

            /**
             * actual_required_amount, offset_by_amount, price and yunfei are separate Strings.
             * Combining them requires parsing each first, e.g. "199" to 199 before any
             * subtraction.
             */
            private String actual_required_amount;
            private AddressInfoBean addressInfo;
            private String image;
            private String itemType;
            private String name;
            private String offset_by_amount;
            private String price;
            /**
             * This privilege_id and the privilege_id in each UsablelistBean are separate values.
             * Nothing here ties this one to an entry in usablelist.
             */
            private String privilege_id;
            private String title;
            private String yunfei;
            /**
             * The getter returns this same list, so edits through it change this bean. It is null
             * until set.
             */
            private List<UsablelistBean> usablelist;
            /**
             * is_address is an int, not a boolean, and has no range check. It reads 0 both when
             * set to 0 and when never set, and it is independent of whether addressInfo is null.
             */
            private int is_address;

            public int getIs_address() {
                return is_address;
            }

            public void setIs_address(int is_address) {
                this.is_address = is_address;
            }

            public String getActual_required_amount() {
                return actual_required_amount;
            }

            public void setActual_required_amount(String actual_required_amount) {
                this.actual_required_amount = actual_required_amount;
            }

            public AddressInfoBean getAddressInfo() {
                return addressInfo;
            }

            public void setAddressInfo(AddressInfoBean addressInfo) {
                this.addressInfo = addressInfo;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getItemType() {
                return itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOffset_by_amount() {
                return offset_by_amount;
            }

            public void setOffset_by_amount(String offset_by_amount) {
                this.offset_by_amount = offset_by_amount;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrivilege_id() {
                return privilege_id;
            }

            public void setPrivilege_id(String privilege_id) {
                this.privilege_id = privilege_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getYunfei() {
                return yunfei;
            }

            public void setYunfei(String yunfei) {
                this.yunfei = yunfei;
            }

            public List<UsablelistBean> getUsablelist() {
                return usablelist;
            }

            public void setUsablelist(List<UsablelistBean> usablelist) {
                this.usablelist = usablelist;
            }

            /**
             * Delivery address details, all Strings. id and province_id are text, so comparisons
             * use equals and no numeric form is assumed.
             */
            public static class AddressInfoBean {

                private String receipt_address;
                /**
                 * The phone number is kept as text, so leading zeros survive. No format is
                 * checked.
                 */
                private String contact_telephone;
                private String province_id;
                private String receiver_name;
                private String id;

                public String getReceipt_address() {
                    return receipt_address;
                }

                public void setReceipt_address(String receipt_address) {
                    this.receipt_address = receipt_address;
                }

                public String getContact_telephone() {
                    return contact_telephone;
                }

                public void setContact_telephone(String contact_telephone) {
                    this.contact_telephone = contact_telephone;
                }

                public String getProvince_id() {
                    return province_id;
                }

                public void setProvince_id(String province_id) {
                    this.province_id = province_id;
                }

                public String getReceiver_name() {
                    return receiver_name;
                }

                public void setReceiver_name(String receiver_name) {
                    this.receiver_name = receiver_name;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * One entry of usablelist. All ten fields are Strings, including usable, discount and
             * money_condition, so any test on them compares or parses text.
             */
            public static class UsablelistBean {

                private String usable;
                private String content;
                private String money_info;
                private String date;
                private String discount;
                /**
                 * money_condition and discount are held as text, so comparing either with a price
                 * needs both parsed first. As Strings, "100" sorts before "150" but "9" sorts
                 * after "10", which gives wrong answers without conversion.
                 */
                private String money_condition;
                private String discount_info;
                private String title;
                private String privilege_id;
                private String newX;

                public String getUsable() {
                    return usable;
                }

                public void setUsable(String usable) {
                    this.usable = usable;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public String getDiscount_info() {
                    return discount_info;
                }

                public void setDiscount_info(String discount_info) {
                    this.discount_info = discount_info;
                }

                public String getMoney_condition() {
                    return money_condition;
                }

                public void setMoney_condition(String money_condition) {
                    this.money_condition = money_condition;
                }

                public String getMoney_info() {
                    return money_info;
                }

                public void setMoney_info(String money_info) {
                    this.money_info = money_info;
                }

                public String getNewX() {
                    return newX;
                }

                public void setNewX(String newX) {
                    this.newX = newX;
                }

                public String getPrivilege_id() {
                    return privilege_id;
                }

                public void setPrivilege_id(String privilege_id) {
                    this.privilege_id = privilege_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * One group-booking offer. Counts, price and times are all Strings, so comparing
         * booking_num with booking_restrict_num, or booking_end_time with now_time, needs both
         * sides parsed first.
         */
        public static class GroupBookingInfoBean {

            private String booking_num;
            private String booking_price;
            private String booking_product_type;
            private String booking_restrict_num;
            private String id;
            private String booking_product_id;
            private String booking_end_time;
            /**
             * now_time is stored with each offer next to booking_end_time. Nothing here reads a
             * clock, so time checks rely only on these stored values.
             */
            private String now_time;
            private String booking_valid_time;

            public String getBooking_num() {
                return booking_num;
            }

            public void setBooking_num(String booking_num) {
                this.booking_num = booking_num;
            }

            public String getBooking_price() {
                return booking_price;
            }

            public void setBooking_price(String booking_price) {
                this.booking_price = booking_price;
            }

            public String getBooking_product_type() {
                return booking_product_type;
            }

            public void setBooking_product_type(String booking_product_type) {
                this.booking_product_type = booking_product_type;
            }

            public String getBooking_restrict_num() {
                return booking_restrict_num;
            }

            public void setBooking_restrict_num(String booking_restrict_num) {
                this.booking_restrict_num = booking_restrict_num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBooking_product_id() {
                return booking_product_id;
            }

            public void setBooking_product_id(String booking_product_id) {
                this.booking_product_id = booking_product_id;
            }

            public String getBooking_end_time() {
                return booking_end_time;
            }

            public void setBooking_end_time(String booking_end_time) {
                this.booking_end_time = booking_end_time;
            }

            public String getNow_time() {
                return now_time;
            }

            public void setNow_time(String now_time) {
                this.now_time = now_time;
            }

            public String getBooking_valid_time() {
                return booking_valid_time;
            }

            public void setBooking_valid_time(String booking_valid_time) {
                this.booking_valid_time = booking_valid_time;
            }
        }
    }
}
