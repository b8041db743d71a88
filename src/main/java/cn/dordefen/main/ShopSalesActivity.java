package cn.dordefen.main;

import cn.dordefen.baselib.base.SWBaseActivity;

/**
 * Host for the shop fragments (ShopSalesFragment, ShopSaleDetailFragment, ShopSaleOrderFragment,
 * EditAdressFragment) named by the intent's "key-fragment-name"; the intent's extras become the
 * fragment's arguments.
 */
public class ShopSalesActivity extends SWBaseActivity {
}
