/*
 * Binds the purchase screen's views to YPPurchaseActivity when ButterKnife.inject is called on it,
 * and clears them again on reset. inject looks up each required view by id in the source, casts it
 * to the type of the target field and stores it. It then attaches click listeners to the four
 * product rows and the back image, and each listener forwards to the single target.onClick method.
 * reset nulls only the view fields, so the listeners stay on their views.
 */
package cn.dordefen.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import m.dordefen.cn.R;

/**
 * The type parameter lets one injector fill any YPPurchaseActivity subtype, since every assignment
 * only touches fields declared in YPPurchaseActivity.
 */
public class YPPurchaseActivity$$ViewInjector<T extends YPPurchaseActivity> implements ButterKnife.Injector<T> {
    /**
     * The one view variable is reused for every lookup. findRequiredView throws if an id is absent
     * from source, and the quoted description names the field or method in that error. A layout
     * missing any of these ids therefore fails here instead of leaving a null field to fail later.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines is a lookup followed by castView. castView casts to the type of the
        // assigned field (TextView for the sixteen text fields) and reports the same description
        // if the view has another type.
        view = finder.findRequiredView(source, R.id.activity_purchase_item1_name, "field 'item1Name'");
        target.item1Name = finder.castView(view, R.id.activity_purchase_item1_name, "field 'item1Name'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item1_discount, "field 'item1Discount'");
        target.item1Discount = finder.castView(view, R.id.activity_purchase_item1_discount, "field 'item1Discount'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item1_price_discount, "field 'priceDiscount1'");
        target.priceDiscount1 = finder.castView(view, R.id.activity_purchase_item1_price_discount, "field 'priceDiscount1'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item1_price, "field 'price1'");
        target.price1 = finder.castView(view, R.id.activity_purchase_item1_price, "field 'price1'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item2_name, "field 'item2Name'");
        target.item2Name = finder.castView(view, R.id.activity_purchase_item2_name, "field 'item2Name'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item2_discount, "field 'item2Discount'");
        target.item2Discount = finder.castView(view, R.id.activity_purchase_item2_discount, "field 'item2Discount'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item2_price_discount, "field 'priceDiscount2'");
        target.priceDiscount2 = finder.castView(view, R.id.activity_purchase_item2_price_discount, "field 'priceDiscount2'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item2_price, "field 'price2'");
        target.price2 = finder.castView(view, R.id.activity_purchase_item2_price, "field 'price2'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item3_name, "field 'item3Name'");
        target.item3Name = finder.castView(view, R.id.activity_purchase_item3_name, "field 'item3Name'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item3_discount, "field 'item3Discount'");
        target.item3Discount = finder.castView(view, R.id.activity_purchase_item3_discount, "field 'item3Discount'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item3_price_discount, "field 'priceDiscount3'");
        target.priceDiscount3 = finder.castView(view, R.id.activity_purchase_item3_price_discount, "field 'priceDiscount3'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item3_price, "field 'price3'");
        target.price3 = finder.castView(view, R.id.activity_purchase_item3_price, "field 'price3'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item4_name, "field 'item4Name'");
        target.item4Name = finder.castView(view, R.id.activity_purchase_item4_name, "field 'item4Name'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item4_discount, "field 'item4Discount'");
        target.item4Discount = finder.castView(view, R.id.activity_purchase_item4_discount, "field 'item4Discount'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item4_price_discount, "field 'priceDiscount4'");
        target.priceDiscount4 = finder.castView(view, R.id.activity_purchase_item4_price_discount, "field 'priceDiscount4'");
        view = finder.findRequiredView(source, R.id.activity_purchase_item4_price, "field 'price4'");
        target.price4 = finder.castView(view, R.id.activity_purchase_item4_price, "field 'price4'");
        // topImg is the only ImageView bound; onResponse swaps its drawable depending on
        // membership.
        view = finder.findRequiredView(source, R.id.activity_purchase_top_img, "field 'topImg'");
        target.topImg = finder.castView(view, R.id.activity_purchase_top_img, "field 'topImg'");
        // Clicks are bound on the row containers, not on the text views inside them, so a tap
        // anywhere on a row reaches onClick, which tells the rows apart by view id.
        view = finder.findRequiredView(source, R.id.activity_purchase_item1, "method 'onClick'");
        // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable
        // runs on the main thread, so a quick double tap on a row reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_purchase_item2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_purchase_item3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_purchase_item4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The back image shares the same onClick; its id routes to onBackPressed there.
        view = finder.findRequiredView(source, R.id.activity_purchase_back_img, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the seventeen view fields so the activity no longer holds them; the listeners
     * set in inject, the entity fields and the model are left as they are.
     */
    @Override public void reset(T target) {
        target.item1Name = null;
        target.item1Discount = null;
        target.priceDiscount1 = null;
        target.price1 = null;
        target.item2Name = null;
        target.item2Discount = null;
        target.priceDiscount2 = null;
        target.price2 = null;
        target.item3Name = null;
        target.item3Discount = null;
        target.priceDiscount3 = null;
        target.price3 = null;
        target.item4Name = null;
        target.item4Discount = null;
        target.priceDiscount4 = null;
        target.price4 = null;
        target.topImg = null;
    }
}
