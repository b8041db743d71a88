/*
 * One purchasable product as the payment screens receive it: ids, name, image, the original and
 * current prices with their Android display forms, a discount flag, a nested text-style
 * description and a payinfo string. All prices and flags are held as strings.
 */
package cn.dordefen.payment.payentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * 商品具体的信息
 */
public class YPProductItemEntity extends YPBaseEntity {
    /**
     * 商品id
     */
    public String product_id;
    public String as_product_id;
    /**
     * 商品名称
     */
    public String product_name;
    /**
     * 商品对应的图片
     */
    public String product_img;
    /**
     * 商品原价
     */
    public String price;
    /**
     * 商品现价
     */
    public String price_discount;

    /**
     * 商品现价 安卓显示的价格
     */
    public String price_discount_show;

    /**
     * 商品原价，安卓显示的价格
     */
    public String price_show;

    /**
     * 是否打折
     */
    public String is_discount;
    /**
     * 商品的描述
     */
    public YPProductDescEntity product_desc;

    /**
     * payinfo
     */
    public String payinfo;
}
