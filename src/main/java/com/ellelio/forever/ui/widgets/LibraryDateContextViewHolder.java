/*
 * Keeps a row view together with its date text view, so callers can set the date and toggle
 * visibility without repeated lookups.
 */
package com.ellelio.forever.ui.widgets;

import android.view.View;
import android.widget.TextView;

import com.ellelio.forever.R;

public class LibraryDateContextViewHolder {
    private final TextView textView;
    private final View view;

    public LibraryDateContextViewHolder(View view) {
        this.view = view;
        this.textView = view.findViewById(R.id.date_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * INVISIBLE keeps the row's space in the layout, unlike GONE.
     */
    public void hide() {
        view.setVisibility(View.INVISIBLE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }
}
