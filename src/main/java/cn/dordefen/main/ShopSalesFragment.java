package cn.dordefen.main;

/**
 * Sales page of the shop's first item (item_id 1; the square's first gift, pgy://…/shop?item_id=1
 * and the empty order list lead here): the product page of ShopSaleDetailFragment for item index 0.
 */
public class ShopSalesFragment extends ShopSaleDetailFragment {

    public ShopSalesFragment() {
        itemIndex = 0;
    }
}
