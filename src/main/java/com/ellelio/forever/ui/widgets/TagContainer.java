/*
 * Keeps an ordered list of unique, non-empty tag strings and shows each one as an inflated chip
 * view added to this layout. addTag and setTags build the list and the views together, and a
 * chip's remove button, shown only while editable, takes both out again. The listener hears only
 * additions made through the public addTag and removals from the button, not bulk replacement
 * through setTags. The list and the editable flag are saved into a Bundle and restored by
 * rebuilding the chips.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelio.forever.R;
import com.zendesk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TagContainer extends FlowLayout {

    /**
     * Stays null until the first tag is added; its order matches the order in which chips were
     * added.
     */
    private ArrayList<String> tags;
    private TagChangeListener listener;
    /**
     * Read only when a chip is built, so a change reaches existing chips only after setEditable
     * rebuilds them.
     */
    private boolean editable = true;

    public TagContainer(Context context) {
        super(context);
    }

    public TagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean addTag(String tag) {
        return addTag(tag, true);
    }

    /**
     * Returns false without touching the list or the views when the tag is empty or already
     * present, since contains compares by equals.
     */
    private boolean addTag(final String tag, boolean triggerListener) {
        if (tags == null) {
            tags = new ArrayList<>();
        }

        if (!StringUtils.isEmpty(tag) && !tags.contains(tag)) {
            tags.add(tag);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View tagView = inflater.inflate(R.layout.view_tag_container_item, null);
            TextView text = tagView.findViewById(R.id.text);
            text.setText(tag);
            ImageView exitButton = tagView.findViewById(R.id.exit_button);

            if (editable) {
                exitButton.setVisibility(VISIBLE);
                // The captured tagView and tag let each chip remove exactly its own view and
                // string.
                exitButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeView(tagView);
                        removeTag(tag, true);
                    }
                });
            } else {
                exitButton.setVisibility(INVISIBLE);
            }

            addView(tagView);

            if (triggerListener) {
                onTagAdded(tag);
            }
            return true;
        }
        return false;
    }

    private void removeTag(String tag, boolean triggerListener) {
        tags.remove(tag);
        if(triggerListener) {
            onTagRemoved(tag);
        }
    }

    /**
     * Returns the live internal list, not a copy, and null if no tag has been added yet.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Clears views and list first, then re-adds each entry without notifying the listener; empty
     * and duplicate entries are dropped by addTag.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (this.tags != null) {
            this.tags.clear();
        }

        if (tags != null) {
            for (String tag : tags) {
                addTag(tag, false);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putStringArrayList("tags", tags);
        bundle.putBoolean("editable", editable);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setTags(bundle.getStringArrayList("tags"));
            editable = bundle.getBoolean("editable", true);
            // The saved Bundle wraps the parent's state under instanceState, which is unwrapped
            // here before being handed to super.
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    public void setOnTagChangeListener(TagChangeListener listener) {
        this.listener = listener;
    }

    private void onTagAdded(String tag) {
        if (listener != null) {
            listener.onTagAdded(tag);
        }
    }

    private void onTagRemoved(String tag) {
        if (listener != null) {
            listener.onTagRemoved(tag);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Pass a copy, since setTags clears the current list before re-adding
        setTags(tags != null ? new ArrayList<>(tags) : null);
    }

    public static abstract class TagChangeListener {
        public abstract void onTagAdded(String tag);
        public abstract void onTagRemoved(String tag);
    }
}
