/*
 * Holds the result of a cart order request as a tree of plain mutable objects. At the top is a
 * successX text and one EntityBean. The EntityBean carries order amounts, one AddressInfoBean, and
 * lists of ShopInfoBean and UsablelistBean entries, and each ShopInfoBean owns its own
 * MonthInfoBean list. No method computes or checks anything: every getter returns the stored value
 * or reference and every setter overwrites it. Reference fields start null and int fields start 0
 * until set, and no order of calls is required.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * Adds only successX and the nested entity on top of BaseEntity and never creates an EntityBean
 * itself, so getEntity returns null until setEntity is called.
 */
public class ShopCarOrderE extends BaseEntity {

    /**
     * Kept as free text with no check against any set of values, so callers testing it should use
     * equals rather than == on the String.
     */
    private String successX;
    /**
     * The single order payload; replacing it through setEntity swaps the whole nested tree, lists
     * included.
     */
    private EntityBean entity;

    public String getSuccessX() {
        return successX;
    }

    /**
     * Stores whatever String is passed, null included, with no trimming or validation.
     */
    public void setSuccessX(String successX) {
        this.successX = successX;
    }

    /**
     * Returns the same EntityBean instance that was stored, so changes made through it are seen by
     * every holder of this object.
     */
    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Stores the reference without copying and accepts null, after which getEntity returns null.
     */
    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Order-level data whose monetary amounts are Strings, so any sum or comparison needs parsing
     * by the caller; nothing here checks that the text is numeric or non-null.
     */
    public static class EntityBean {

        /**
         * Kept exactly as set and never recomputed from the shopInfo prices, freight or offsets,
         * so keeping these values consistent is left to the caller that sets them.
         */
        private String totalPrice;
        private String freight;
        /**
         * An int, so an unset value reads 0 and cannot be told apart from an explicit 0; a freshly
         * created EntityBean already reports getIs_address() as 0.
         */
        private int is_address;
        private String actual_required_amount;
        private String offset_by_amount;
        /**
         * An int, unlike the String amount fields beside it, so arithmetic can use it directly
         * while offset_by_amount and actual_required_amount must be parsed first.
         */
        private int usable_by_amount;
        /**
         * Same name and type as UsablelistBean.privilege_id, but nothing in this class links the
         * chosen id to an entry of usablelist or checks that it exists there.
         */
        private String privilege_id;
        /**
         * A single String even though shopInfo may hold several entries; no separator or list
         * format inside it is parsed here.
         */
        private String goodsid;
        /**
         * One address object rather than a list; it is null until set.
         */
        private AddressInfoBean addressInfo;
        /**
         * Both lists are held by reference: their getters return the live list, so adding or
         * removing elements through them changes this bean, and a null list stays null rather than
         * becoming empty.
         */
        private List<ShopInfoBean> shopInfo;
        private List<UsablelistBean> usablelist;

        public int getIs_address() {
            return is_address;
        }

        public void setIs_address(int is_address) {
            this.is_address = is_address;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        /**
         * Accepts any String, including null or text that is not a number; nothing is formatted or
         * rounded on the way in.
         */
        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getActual_required_amount() {
            return actual_required_amount;
        }

        public void setActual_required_amount(String actual_required_amount) {
            this.actual_required_amount = actual_required_amount;
        }

        public String getOffset_by_amount() {
            return offset_by_amount;
        }

        public void setOffset_by_amount(String offset_by_amount) {
            this.offset_by_amount = offset_by_amount;
        }

        public int getUsable_by_amount() {
            return usable_by_amount;
        }

        public void setUsable_by_amount(int usable_by_amount) {
            this.usable_by_amount = usable_by_amount;
        }

        public String getPrivilege_id() {
            return privilege_id;
        }

        public void setPrivilege_id(String privilege_id) {
            this.privilege_id = privilege_id;
        }

        public String getGoodsid() {
            return goodsid;
        }

        /**
         * Overwrites the previous value outright; no merge with an earlier id happens.
         */
        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public AddressInfoBean getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(AddressInfoBean addressInfo) {
            this.addressInfo = addressInfo;
        }

        public List<ShopInfoBean> getShopInfo() {
            return shopInfo;
        }

        /**
         * Keeps the caller's list object itself, so later changes the caller makes to that list
         * also show up here.
         */
        public void setShopInfo(List<ShopInfoBean> shopInfo) {
            this.shopInfo = shopInfo;
        }

        public List<UsablelistBean> getUsablelist() {
            return usablelist;
        }

        public void setUsablelist(List<UsablelistBean> usablelist) {
            this.usablelist = usablelist;
        }

        /**
         * Delivery address details, all held as Strings; province_id is text too, so matching it
         * against a numeric id needs parsing or a String comparison.
         */
        public static class AddressInfoBean {

            private String id;
            private String receiver_name;
            /**
             * Stored as given, with no format or length check.
             */
            private String contact_telephone;
            private String province_id;
            private String receipt_address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getContact_telephone() {
                return contact_telephone;
            }

            public void setContact_telephone(String contact_telephone) {
                this.contact_telephone = contact_telephone;
            }

            public String getReceipt_address() {
                return receipt_address;
            }

            public void setReceipt_address(String receipt_address) {
                this.receipt_address = receipt_address;
            }
        }

        /**
         * One cart line. Several fields look alike (image, images, product_img_url and
         * product_img_combition_url; if_on_sale and is_on_sale; price, original_price,
         * preferential_price and discount_price), but each has its own storage, so setting one
         * leaves the others untouched and readers must use the field that is actually filled.
         */
        public static class ShopInfoBean {

            private String id;
            private String name;
            private String image;
            private String original_price;
            private String preferential_price;
            /**
             * Flags here are Strings, not booleans, and an unset one reads null, so compare with
             * the constant on the left of equals to avoid a NullPointerException.
             */
            private String if_on_sale;
            private String if_discount;
            private String if_specific_discount;
            private String specific_discount_value;
            /**
             * The only int among the line's flags, so it reads 0 when unset while the String flags
             * read null; code that treats both kinds alike must handle both defaults.
             */
            private int is_efficacy;
            private String saveState;

            private String type;
            /**
             * A count held as text; Integer.parseInt throws NumberFormatException for null or
             * non-digit content, so parse defensively before using it in totals.
             */
            private String itemCount;
            private String itemId;
            private String profession_id;
            private String is_on_sale;
            private String is_conceal;
            private String is_delete;
            private String iszhekou;
            private String zhekou;
            /**
             * Start and end times are plain Strings; no date parsing or ordering between them is
             * enforced, so an end earlier than the start is stored as given.
             */
            private String privi_starttime;
            private String privi_endtime;
            private String method;
            private String msstate;
            private String place;
            /**
             * A single month String that sits beside the monthInfo list; they are separate fields,
             * and setting one does not update the other.
             */
            private String month;
            private String is_open;
            private String product_img_url;
            private String price;
            private String discount_price;
            private String product_category;
            private String discount;
            //组合课字段
            private String combination_discint_price;
            /**
             * Stored separately from price and discount_price; no price is derived from another
             * here.
             */
            private String combination_price;
            private String images;
            private String unit_price;

            /**
             * Declared as List<?>, so elements come back as Object and need casts, the setter
             * accepts a list of any element type, and nothing except null can be added through the
             * returned reference.
             */
            private List<?> studypackage;
            private String product_img_combition_url;

            /**
             * Per-line list of month entries; null until set and held by reference like the other
             * lists.
             */
            private List<MonthInfoBean> monthInfo;

            public String getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }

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

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getPreferential_price() {
                return preferential_price;
            }

            public void setPreferential_price(String preferential_price) {
                this.preferential_price = preferential_price;
            }

            public String getIf_on_sale() {
                return if_on_sale;
            }

            public void setIf_on_sale(String if_on_sale) {
                this.if_on_sale = if_on_sale;
            }

            public String getIf_discount() {
                return if_discount;
            }

            public void setIf_discount(String if_discount) {
                this.if_discount = if_discount;
            }

            public String getIf_specific_discount() {
                return if_specific_discount;
            }

            public void setIf_specific_discount(String if_specific_discount) {
                this.if_specific_discount = if_specific_discount;
            }

            public String getSpecific_discount_value() {
                return specific_discount_value;
            }

            public void setSpecific_discount_value(String specific_discount_value) {
                this.specific_discount_value = specific_discount_value;
            }

            public int getIs_efficacy() {
                return is_efficacy;
            }

            public void setIs_efficacy(int is_efficacy) {
                this.is_efficacy = is_efficacy;
            }

            public String getSaveState() {
                return saveState;
            }

            public void setSaveState(String saveState) {
                this.saveState = saveState;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getProfession_id() {
                return profession_id;
            }

            public void setProfession_id(String profession_id) {
                this.profession_id = profession_id;
            }

            public String getIs_on_sale() {
                return is_on_sale;
            }

            public void setIs_on_sale(String is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public String getIs_conceal() {
                return is_conceal;
            }

            public void setIs_conceal(String is_conceal) {
                this.is_conceal = is_conceal;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getIszhekou() {
                return iszhekou;
            }

            public void setIszhekou(String iszhekou) {
                this.iszhekou = iszhekou;
            }

            public String getZhekou() {
                return zhekou;
            }

            public void setZhekou(String zhekou) {
                this.zhekou = zhekou;
            }

            public String getPrivi_starttime() {
                return privi_starttime;
            }

            public void setPrivi_starttime(String privi_starttime) {
                this.privi_starttime = privi_starttime;
            }

            public String getPrivi_endtime() {
                return privi_endtime;
            }

            public void setPrivi_endtime(String privi_endtime) {
                this.privi_endtime = privi_endtime;
            }

            public String getMethod() {
                return method;
            }

            public void setMethod(String method) {
                this.method = method;
            }

            public String getMsstate() {
                return msstate;
            }

            public void setMsstate(String msstate) {
                this.msstate = msstate;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getIs_open() {
                return is_open;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getProduct_img_combition_url() {
                return product_img_combition_url;
            }

            public void setProduct_img_combition_url(String product_img_combition_url) {
                this.product_img_combition_url = product_img_combition_url;
            }

            public String getProduct_img_url() {
                return product_img_url;
            }

            public void setProduct_img_url(String product_img_url) {
                this.product_img_url = product_img_url;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(String discount_price) {
                this.discount_price = discount_price;
            }

            public String getProduct_category() {
                return product_category;
            }

            public void setProduct_category(String product_category) {
                this.product_category = product_category;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getCombination_discint_price() {
                return combination_discint_price;
            }

            public void setCombination_discint_price(String combination_discint_price) {
                this.combination_discint_price = combination_discint_price;
            }

            public String getCombination_price() {
                return combination_price;
            }

            public void setCombination_price(String combination_price) {
                this.combination_price = combination_price;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            /**
             * Returns the stored wildcard list itself; callers must check each element's runtime
             * type before casting, or a ClassCastException follows.
             */
            public List<?> getStudypackage() {
                return studypackage;
            }

            public void setStudypackage(List<?> studypackage) {
                this.studypackage = studypackage;
            }

            public List<MonthInfoBean> getMonthInfo() {
                return monthInfo;
            }

            public void setMonthInfo(List<MonthInfoBean> monthInfo) {
                this.monthInfo = monthInfo;
            }

            /**
             * One month option of a line, all Strings; product_id is not checked against the
             * owning ShopInfoBean's id, so an entry's product_id can differ from it.
             */
            public static class MonthInfoBean {

                private String id;
                private String product_id;
                private String month;
                /**
                 * price, discount, discount_price and the two combination prices are independent
                 * texts, and none is computed from another here.
                 */
                private String price;
                private String discount;
                private String discount_price;
                private String category;
                private String combination_price;
                private String combination_discint_price;
                /**
                 * Creation time kept as the raw String, with no parsing or time zone handling.
                 */
                private String create_time;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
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

                public String getDiscount() {
                    return discount;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public String getDiscount_price() {
                    return discount_price;
                }

                public void setDiscount_price(String discount_price) {
                    this.discount_price = discount_price;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getCombination_price() {
                    return combination_price;
                }

                public void setCombination_price(String combination_price) {
                    this.combination_price = combination_price;
                }

                public String getCombination_discint_price() {
                    return combination_discint_price;
                }

                public void setCombination_discint_price(String combination_discint_price) {
                    this.combination_discint_price = combination_discint_price;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }
            }
        }

        /**
         * One entry of usablelist. Every field is a String, including usable, overdue and isnew,
         * so their state is read by comparing text, and null means the value was never set.
         */
        public static class UsablelistBean {

            private String privilege_id;
            private String title;
            private String content;
            private String discount_info;
            private String discount;
            /**
             * The condition and the discount are separate texts; this class neither compares an
             * order amount against money_condition nor applies the discount.
             */
            private String money_condition;
            private String money_info;
            /**
             * Date held as text, with no parsing or validity check.
             */
            private String date;
            private String usable;
            /**
             * Read and written through getNewX and setNewX. It is distinct from isnew, and setting
             * one does not change the other.
             */
            private String newX;
            private String isnew;
            private String overdue;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDiscount_info() {
                return discount_info;
            }

            public void setDiscount_info(String discount_info) {
                this.discount_info = discount_info;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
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

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getUsable() {
                return usable;
            }

            public void setUsable(String usable) {
                this.usable = usable;
            }

            public String getNewX() {
                return newX;
            }

            public void setNewX(String newX) {
                this.newX = newX;
            }

            public String getIsnew() {
                return isnew;
            }

            public void setIsnew(String isnew) {
                this.isnew = isnew;
            }

            public String getOverdue() {
                return overdue;
            }

            /**
             * Like the other setters, it stores the value as given, null included.
             */
            public void setOverdue(String overdue) {
                this.overdue = overdue;
            }
        }
    }
}
