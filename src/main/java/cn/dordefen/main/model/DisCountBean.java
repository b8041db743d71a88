package cn.dordefen.main.model;

/**
 * A coupon found by shop/getCoupon; worth is the amount taken off, as text.
 */
public class DisCountBean {

    private CouponBean coupon;

    public CouponBean getCoupon() {
        return coupon;
    }

    public static class CouponBean {

        private String code;
        private String worth;

        public String getCode() {
            return code;
        }

        public String getWorth() {
            return worth;
        }
    }
}
