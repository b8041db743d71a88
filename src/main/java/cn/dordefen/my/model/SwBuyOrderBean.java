/*
 * Holds a list of order records as plain data. The outer class wraps one list, and the nested
 * ListBean carries one order's fields, each read and written through a matching getter and setter.
 * No method validates, parses or copies anything, so every value, amounts and timestamps included,
 * stays exactly the String it was set to. The list is null until setList is called.
 */
package cn.dordefen.my.model;

import java.util.List;

public class SwBuyOrderBean {


    /**
     * Stored as given: getList returns this same reference, so changes a caller makes to the
     * returned list show up here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order record. It is a static nested class, so instances can be created without an outer
     * SwBuyOrderBean, and nothing ties an entry back to the list that holds it.
     */
    public static class ListBean {

        private String id;
        /**
         * Field names keep their underscores, and each getter and setter name repeats them
         * verbatim (getSalesman_uid, setSalesman_uid), so renaming a field means renaming its
         * accessors too.
         */
        private String salesman_uid;
        private String sp_user_id;
        private String phone_number;
        private String subject;
        private String shop_item_id;
        private String payment_type;
        private String out_trade_no;
        private String shop_trade_no;
        /**
         * total_fee, coupon and shop_item_base_price are Strings, not numbers. Any arithmetic or
         * comparison needs the caller to parse them first, and an empty or non-numeric value would
         * fail there, not here.
         */
        private String total_fee;
        private String coupon;
        private String consignee;
        private String shipping_address;
        private String express_no;
        /**
         * Three time fields sit side by side (created_time_at, created_at and updated_at), all raw
         * Strings with no format enforced by this class.
         */
        private String created_time_at;
        private String created_at;
        private String updated_at;
        private String shop_item_base_price;
        private String shop_item_thumbnail_url;

        public String getShop_item_thumbnail_url() {
            return shop_item_thumbnail_url;
        }

        public void setShop_item_thumbnail_url(String shop_item_thumbnail_url) {
            this.shop_item_thumbnail_url = shop_item_thumbnail_url;
        }

        public String getShop_item_base_price() {
            return shop_item_base_price;
        }

        public void setShop_item_base_price(String shop_item_base_price) {
            this.shop_item_base_price = shop_item_base_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSalesman_uid() {
            return salesman_uid;
        }

        public void setSalesman_uid(String salesman_uid) {
            this.salesman_uid = salesman_uid;
        }

        public String getSp_user_id() {
            return sp_user_id;
        }

        public void setSp_user_id(String sp_user_id) {
            this.sp_user_id = sp_user_id;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getShop_item_id() {
            return shop_item_id;
        }

        public void setShop_item_id(String shop_item_id) {
            this.shop_item_id = shop_item_id;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getShop_trade_no() {
            return shop_trade_no;
        }

        public void setShop_trade_no(String shop_trade_no) {
            this.shop_trade_no = shop_trade_no;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getShipping_address() {
            return shipping_address;
        }

        public void setShipping_address(String shipping_address) {
            this.shipping_address = shipping_address;
        }

        public String getExpress_no() {
            return express_no;
        }

        public void setExpress_no(String express_no) {
            this.express_no = express_no;
        }

        public String getCreated_time_at() {
            return created_time_at;
        }

        public void setCreated_time_at(String created_time_at) {
            this.created_time_at = created_time_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
