package cn.dordefen.payment.payentity;

import cn.dordefen.baselib.framework.YPBaseEntity;

/**
 * 商品的描述
 */
public class YPProductDescEntity  extends YPBaseEntity {
    /**
     * 产品内容
     */
    public String text;
    /**
     * 内容字体大小
     */
    public String font_size;

    /**
     *  字体颜色
     */
    public String color;
}
