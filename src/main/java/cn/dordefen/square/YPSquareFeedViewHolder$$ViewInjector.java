/*
 * Binds the seven author and header views of the square feed holder after the base injector has
 * bound its own, and clears them again in reset. Each lookup goes through findRequiredView and
 * then castView. A layout that lacks one of these ids, or holds it as another view type, therefore
 * fails during injection with the quoted field name in the message, rather than leaving a null
 * field behind.
 */
package cn.dordefen.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPSquareFeedViewHolder$$ViewInjector<T extends YPSquareFeedViewHolder> extends YPBaseFeedViewHolder$$ViewInjector<T> {
    /**
     * Calling super first fills the base holder's fields before these ones; reset keeps the same
     * order.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.square_feed_portrait, "field 'userPortrait'");
        target.userPortrait = (RoundImageView) finder.castView(view, R.id.square_feed_portrait, "field 'userPortrait'");
        view = finder.findRequiredView(source, R.id.square_feed_age, "field 'userAge'");
        target.userAge = (TextView) finder.castView(view, R.id.square_feed_age, "field 'userAge'");
        view = finder.findRequiredView(source, R.id.square_feed_name, "field 'userName'");
        target.userName = (TextView) finder.castView(view, R.id.square_feed_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.square_feed_share, "field 'imgShare'");
        target.imgShare = (RelativeLayout) finder.castView(view, R.id.square_feed_share, "field 'imgShare'");
        view = finder.findRequiredView(source, R.id.square_feed_layout, "field 'feedLayout'");
        target.feedLayout = (RelativeLayout) finder.castView(view, R.id.square_feed_layout, "field 'feedLayout'");
        view = finder.findRequiredView(source, R.id.square_feed_portrait_official, "field 'isOfficial'");
        target.isOfficial = (ImageView) finder.castView(view, R.id.square_feed_portrait_official, "field 'isOfficial'");
        view = finder.findRequiredView(source, R.id.square_feed_head, "field 'head'");
        target.head = (LinearLayout) finder.castView(view, R.id.square_feed_head, "field 'head'");
    }

    /**
     * Nulling each field drops this holder's references to the views of the released layout, while
     * the base injector clears its own fields in its reset.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.userPortrait = null;
        target.userAge = null;
        target.userName = null;
        target.imgShare = null;
        target.feedLayout = null;
        target.isOfficial = null;
        target.head = null;
    }
}
