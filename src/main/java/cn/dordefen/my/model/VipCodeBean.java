/*
 * Carries one String value, accumulate_time, through a getter and setter, without parsing its
 * content.
 */
package cn.dordefen.my.model;

/**
 * 会员兑换码的model
 */

public class VipCodeBean {

    private String accumulate_time;

    public String getAccumulate_time() {
        return accumulate_time;
    }

    public void setAccumulate_time(String accumulate_time) {
        this.accumulate_time = accumulate_time;
    }
}
