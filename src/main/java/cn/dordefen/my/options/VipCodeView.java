/*
 * Builds its children in code: a row of CODE_LENGTH equal-width, bordered TextViews, with a
 * full-size EditText added after it, so the EditText sits on top and takes the taps and keyboard
 * input. The EditText's text is transparent and its cursor is hidden. After each change its
 * watcher copies character i into box i and reports to the listener whether the code is complete.
 * The listener is called without a null check, so it must be set before any text changes.
 */
package cn.dordefen.my.options;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry box for a membership code: one box per character. Typing goes to an invisible EditText
 * laid over the boxes, which shows each character in its box. The listener hears when all boxes
 * are filled and when a character is deleted.
 */
public class VipCodeView extends FrameLayout {

    /**
     * This constant fixes both the number of boxes and the input length limit, so each character
     * that can be typed has a box.
     */
    private static final int CODE_LENGTH = 8;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VipCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density turns dp values into pixels. For example, at density 2 a box is 88 px high, with
        // 6 px side margins, a 2 px border and an 8 px corner radius.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#151517"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, Color.parseColor("#C8C8C8"));
            border.setCornerRadius(4 * density);
            box.setBackgroundDrawable(border);
            // A width of 0 with weight 1 gives every box an equal share of the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1.0f);
            params.setMargins((int) (3 * density), 0, (int) (3 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // AllCaps upper-cases letters and LengthFilter refuses input past CODE_LENGTH, so the
        // watcher never sees text longer than the box array.
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the end of the text are blanked, so deleting the last character
                    // empties its box.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Any length below CODE_LENGTH reports deleteContent(true). That includes typing
                // the seventh character and clearEditText, not only deletions.
                if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.deleteContent(true);
                }
            }
        });
        // Added last, so it is drawn above the boxes and receives the touches.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Returns the current text, which can be shorter than CODE_LENGTH.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void clearEditText() {
        editText.setText("");
    }

    public interface InputCompleteListener {
        void inputComplete();

        /**
         * Called when the code is no longer complete.
         */
        void deleteContent(boolean isDelete);
    }
}
