package cn.dordefen.payment;

import java.util.List;

/**
 * The shop's item list (shop/getItemList), shown in the square and on the shop screens.
 */
public class SquareGiftListItemBean {

    private List<ItemListBean> item_list;

    public List<ItemListBean> getItem_list() {
        return item_list;
    }
}
