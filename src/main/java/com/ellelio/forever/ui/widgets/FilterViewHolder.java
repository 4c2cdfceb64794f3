/*
 * Drives a filter banner view: bindFilter turns a LibraryFilter into a message and shows the
 * banner, or hides it for null. The holder listens for clicks on the banner and its close icon and
 * forwards them to a single InteractionListener. The last bound filter is kept so that show leaves
 * the banner hidden when there is nothing to display.
 */
package com.ellelio.forever.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelio.base.models.LibraryFilter;
import com.ellelio.base.utils.DateUtils;
import com.ellelio.forever.R;

import java.util.Calendar;

public class FilterViewHolder implements View.OnClickListener {

    public interface InteractionListener {
        void onClick ();
        void onCloseButtonClicked ();
    }

    private InteractionListener listener;

    private final View view;
    private final TextView message;
    private final ImageView closeButton;

    private LibraryFilter filter;

    /**
     * The view must contain filter_message and remove_filter_imageview; both the root and the
     * close icon report their clicks to this holder.
     */
    public FilterViewHolder(View view){
        this.view = view;
        view.setOnClickListener(this);

        message = view.findViewById(R.id.filter_message);
        closeButton = view.findViewById(R.id.remove_filter_imageview);
        closeButton.setOnClickListener(this);
    }

    public void bindFilter(LibraryFilter filter) {
        this.filter = filter;

        if(filter != null) {
            //Type
            String filterMessage = "Showing " + filter.getType();

            //Case: Filter by Date
            if(filter.getStartDate() != null && filter.getEndDate() != null) {
                filterMessage += "\nFiltered By Date:";

                // Both dates are parsed as yyyy-MM-dd into calendars so that their month and year
                // can be read as fields.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(DateUtils.INSTANCE.parse(filter.getStartDate(), "yyyy-MM-dd"));

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(DateUtils.INSTANCE.parse(filter.getEndDate(), "yyyy-MM-dd"));

                //Filter by date, only show month if start and end months are the same, otherwise only display year
                if(startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
                    filterMessage += " " + DateUtils.INSTANCE.format(startCalendar.getTime(), "MMMM");
                }
                filterMessage += " " + startCalendar.get(Calendar.YEAR);
            }

            message.setText(filterMessage);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        //Return if no onclick listener is attached
        if(listener == null) {
            return;
        }

        //clicked on x
        if(v.equals(closeButton)) {
            listener.onCloseButtonClicked();
        } else if(v.equals(view)) {
            listener.onClick();
        }
    }

    public void show() {
        if(filter != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
