/*
 * Connects the views of YPReadingResultActivity's layout to its fields and click handler for
 * ButterKnife. inject runs once the activity's content view is set. For each id it calls
 * findRequiredView on source, then castView into the matching target field. For five of the ids it
 * also attaches a DebouncingOnClickListener that forwards to target.OnClic, so one method handles
 * every click and branches on the view id. reset clears the same eighteen fields; the injector
 * keeps no state of its own and all results live on the target.
 */
package cn.dordefen.home.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.commonUI.RoundImageView;

import com.huxq17.swipecardsview.SwipeCardsView;

import m.dordefen.cn.R;

/**
 * The generic bound lets inject write the activity's package-private fields directly, so those
 * fields must stay visible to this package.
 */
public class YPReadingResultActivity$$ViewInjector<T extends YPReadingResultActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached before view is
        // reassigned, so each listener lands on the view just found.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every id used here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
        target.title = finder.castView(view, R.id.title_txt, "field 'title'");
        view = finder.findRequiredView(source, R.id.swipCardsView, "field 'swipeCardsView'");
        target.swipeCardsView = finder.castView(view, R.id.swipCardsView, "field 'swipeCardsView'");
        // The description names both the field and OnClic because this single view supplies a
        // field and also receives a listener.
        view = finder.findRequiredView(source, R.id.activity_reading_play, "field 'btnPlay' and method 'OnClic'");
        target.btnPlay = finder.castView(view, R.id.activity_reading_play, "field 'btnPlay'");
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick, and target
        // is final so the anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClic(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_reading_duration, "field 'durationTxt'");
        target.durationTxt = finder.castView(view, R.id.activity_reading_duration, "field 'durationTxt'");
        view = finder.findRequiredView(source, R.id.activity_reading_indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.activity_reading_indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.activity_reading_en_content, "field 'enContent'");
        target.enContent = finder.castView(view, R.id.activity_reading_en_content, "field 'enContent'");
        view = finder.findRequiredView(source, R.id.activity_reading_content, "field 'content'");
        target.content = finder.castView(view, R.id.activity_reading_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.activity_reading_reading_layout, "field 'readingLayout'");
        target.readingLayout = finder.castView(view, R.id.activity_reading_reading_layout, "field 'readingLayout'");
        view = finder.findRequiredView(source, R.id.activity_reading_progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.activity_reading_progress, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.activity_reading_teach, "field 'teach' and method 'OnClic'");
        target.teach = finder.castView(view, R.id.activity_reading_teach, "field 'teach'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClic(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_reading_teach_comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.activity_reading_teach_comment, "field 'comment'");
        view = finder.findRequiredView(source, R.id.activity_reading_teach_portrait, "field 'teachPortrait'");
        target.teachPortrait = finder.castView(view, R.id.activity_reading_teach_portrait, "field 'teachPortrait'");
        view = finder.findRequiredView(source, R.id.activity_reading_teach_name, "field 'teachName'");
        target.teachName = finder.castView(view, R.id.activity_reading_teach_name, "field 'teachName'");
        view = finder.findRequiredView(source, R.id.activity_reading_comment_voice, "field 'commentVoice'");
        target.commentVoice = finder.castView(view, R.id.activity_reading_comment_voice, "field 'commentVoice'");
        // commentContent is taken from the id record_list_comment_content, which is also used in
        // the list row layout, and is searched for in source's view hierarchy.
        view = finder.findRequiredView(source, R.id.record_list_comment_content, "field 'commentContent'");
        target.commentContent = finder.castView(view, R.id.record_list_comment_content, "field 'commentContent'");
        view = finder.findRequiredView(source, R.id.activity_reading_record_layout, "field 'recordLayout'");
        target.recordLayout = finder.castView(view, R.id.activity_reading_record_layout, "field 'recordLayout'");
        view = finder.findRequiredView(source, R.id.activity_reading_result_bottom_layout, "field 'bottomLayout' and method 'OnClic'");
        target.bottomLayout = finder.castView(view, R.id.activity_reading_result_bottom_layout, "field 'bottomLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClic(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.listview, "field 'mXListView'");
        target.mXListView = finder.castView(view, R.id.listview, "field 'mXListView'");
        // back_img and the comment voice background get only a listener and no field, so reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.back_img, "method 'OnClic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClic(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_reading_comment_voice_bg, "method 'OnClic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClic(p0);
            }
        });
    }

    /**
     * Nulls every injected field but leaves the click listeners attached to the views themselves.
     */
    @Override
    public void reset(T target) {
        target.title = null;
        target.swipeCardsView = null;
        target.btnPlay = null;
        target.durationTxt = null;
        target.indicator = null;
        target.enContent = null;
        target.content = null;
        target.readingLayout = null;
        target.progressBar = null;
        target.teach = null;
        target.comment = null;
        target.teachPortrait = null;
        target.teachName = null;
        target.commentVoice = null;
        target.commentContent = null;
        target.recordLayout = null;
        target.bottomLayout = null;
        target.mXListView = null;
    }
}
