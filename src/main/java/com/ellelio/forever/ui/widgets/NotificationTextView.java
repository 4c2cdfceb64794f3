/*
 * Shows one message in either an info or a warning style, with a matching text colour and
 * background drawable, and hides itself when the message is empty. The current style is kept in a
 * field, so onSaveInstanceState can store it with the text. onRestoreInstanceState replays setInfo
 * or setWarning to rebuild the colour, background and visibility.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellelio.forever.R;

public class NotificationTextView extends AppCompatTextView {

    private static final int STATE_INFO = 0;
    private static final int STATE_WARNING = 1;

    /**
     * STATE_INFO or STATE_WARNING, set by the last setInfo or setWarning call; it starts at 0, the
     * info style.
     */
    private int state;

    private final String INFO_COLOR = "#2273a5";
    private final String WARNING_COLOR = "#bf3030";
    private final int INFO_BG =  R.drawable.notification_textview_info;
    private final int WARNING_BG = R.drawable.notification_textview_warning;

    public NotificationTextView(Context context) {
        super(context);
        init(context);
    }

    public NotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Typeface fontSemibold = Typeface.createFromAsset(context.getAssets(), "fonts/proximanova_sbold.otf");

        if (fontSemibold != null) {
            this.setTypeface(fontSemibold);
        }
    }

    /**
     * Visibility is set to VISIBLE first and then to GONE for a null or empty message, so one call
     * can both show and hide the view. The style is recorded even when the view ends up hidden;
     * setWarning follows the same steps.
     */
    public void setInfo(String message) {
        state = STATE_INFO;
        setVisibility(VISIBLE);
        setTextColor(Color.parseColor(INFO_COLOR));

        if (TextUtils.isEmpty(message)) {
            setBackground(null);
            setVisibility(GONE);
        } else {
            setBackgroundResource(INFO_BG);
        }

        setText(message);
    }

    public void setWarning(String message) {
        state = STATE_WARNING;
        setVisibility(VISIBLE);
        setTextColor(Color.parseColor(WARNING_COLOR));

        if (TextUtils.isEmpty(message)) {
            setBackground(null);
            setVisibility(GONE);
        } else {
            setBackgroundResource(WARNING_BG);
        }

        setText(message);
    }

    /**
     * Hides the view and resets the style to info.
     */
    public void clear() {
        setInfo(null);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putInt("state", state);
        // Concatenating with an empty string turns the CharSequence into a plain String, which
        // drops any spans.
        b.putString("text", getText()+"");
        b.putParcelable("super",super.onSaveInstanceState());
        return b;
    }

    @Override
    public void onRestoreInstanceState(Parcelable _state) {
        if (_state instanceof Bundle) {
            Bundle b = (Bundle) _state;
            // Restores the superclass state first, so the replayed setInfo or setWarning call sets
            // the final text, colour and visibility.
            super.onRestoreInstanceState(  b.getParcelable("super"));
            int st = b.getInt("state");
            String txt = b.getString("text");
            if (st == STATE_INFO) {
                setInfo(txt);
            } else if (st == STATE_WARNING) {
                setWarning(txt);
            }
            return;
        }
        // A state that is not a Bundle goes unchanged to the superclass.
        super.onRestoreInstanceState(_state);
    }
}
