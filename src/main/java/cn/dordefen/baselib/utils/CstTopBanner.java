/*
 * Builds the bar in code. The constructor makes three TextViews through slot with shared styling,
 * pins them left, right and centre, and adds them hidden. Each public setter passes one slot to
 * fill, which replaces that slot's icon, text and listener in one go and shows it only when it has
 * content. So a caller must pass all three arguments on every call.
 */
package cn.dordefen.baselib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar with a left, a centre and a right slot. Each slot shows an icon, a text or both
 * (icon before text) and may take a click listener; a slot given neither is hidden.
 */
public class CstTopBanner extends RelativeLayout {

    private TextView mLeftText;
    private TextView mCentreText;
    private TextView mRightText;

    public CstTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        setMinimumHeight(dp(48));
        // A background set in XML is kept; only a view with none turns white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        mLeftText = slot(context, 15);
        mLeftText.setPadding(padding, 0, padding, 0);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(mLeftText, left);

        mRightText = slot(context, 15);
        mRightText.setPadding(padding, 0, padding, 0);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(mRightText, right);

        // The centre slot is added last, so it draws over the side slots where they overlap. Its
        // 220dp max width, with end ellipsizing, keeps long titles short.
        mCentreText = slot(context, 18);
        mCentreText.setTypeface(Typeface.DEFAULT_BOLD);
        mCentreText.setMaxWidth(dp(220));
        LayoutParams centre = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centre.addRule(CENTER_IN_PARENT);
        addView(mCentreText, centre);
    }

    private TextView slot(Context context, int textSizeSp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(44));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setCompoundDrawablePadding(dp(4));
        view.setVisibility(GONE);
        return view;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: at density 2.625, dp(4) is (int)(10.5 +
     * 0.5) = 11.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLeft(Integer icon, String text, View.OnClickListener listener) {
        fill(mLeftText, icon, text, listener);
    }

    public void setCentre(Integer icon, String text, View.OnClickListener listener) {
        fill(mCentreText, icon, text, listener);
    }

    public void setRight(Integer icon, String text, View.OnClickListener listener) {
        fill(mRightText, icon, text, listener);
    }

    public TextView getRightText() {
        return mRightText;
    }

    private static void fill(TextView slot, Integer icon, String text, View.OnClickListener listener) {
        // Resource id 0 means no drawable, so a null icon clears any earlier one; the icon sits
        // left of the text.
        slot.setCompoundDrawablesWithIntrinsicBounds(icon == null ? 0 : icon, 0, 0, 0);
        slot.setText(text);
        slot.setOnClickListener(listener);
        // setOnClickListener makes the view clickable even for a null listener, so clickability is
        // set from the listener afterwards.
        slot.setClickable(listener != null);
        // An empty string counts as content: text "" with no icon leaves a visible but blank slot.
        slot.setVisibility(icon == null && text == null ? GONE : VISIBLE);
    }
}
