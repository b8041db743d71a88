// Stand-in for SwipeCardsView (com.huxq17.swipecardsview, not served by any registry): only the members this app calls.
package com.huxq17.swipecardsview;

import android.view.View;

/**
 * Supplies the cards of a SwipeCardsView: how many, their layout, and how to fill one.
 */
public abstract class BaseCardAdapter {

    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

    /** How many cards are stacked on screen at once. */
    public int getVisibleCardCount() {
        return 3;
    }
}
