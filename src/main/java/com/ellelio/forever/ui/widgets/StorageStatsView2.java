/*
 * Inflates a storage summary with a progress bar and two text lines, and fills them from a user's
 * storage figures. bindForeverUser works out a whole percentage for the bar, whose maximum is
 * fixed at 100. The second line shows either a full message or the remaining amount.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellelio.base.models.user.ForeverUser;
import com.ellelio.forever.R;

public class StorageStatsView2 extends FrameLayout {

    private StorageProgressBar storageProgressBar;
    private TextView storageText1;
    private TextView storageText2;

    public StorageStatsView2(Context context) {
        super(context);
        initView();
    }

    public StorageStatsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StorageStatsView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    private void initView() {
        // Inflated without attaching, so the returned root can be searched and then added
        // explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_storage_stats2, this, false);
        storageProgressBar = view.findViewById(R.id.storage_progress_bar);
        storageProgressBar.setMax(100);
        storageText1 = view.findViewById(R.id.storage_text1);
        storageText2 = view.findViewById(R.id.storage_text2);
        addView(view);
    }

    public void bindForeverUser(ForeverUser mForeverUser) {
        int percentUsed = 100;
        // A capacity of zero or less shows as 100 percent. Otherwise the percentage is truncated,
        // so 3 used of 8 gives 37.
        if (mForeverUser.getStorageCapacity() > 0) {
            percentUsed = (int) (mForeverUser.getStorageUsed() * 100 / mForeverUser.getStorageCapacity());
        }
        storageProgressBar.setProgress(percentUsed);
        storageText1.setText(percentUsed + "% of " + mForeverUser.getStorageCapacityGB());
        // Uses >= on the raw figures, so usage exactly equal to capacity counts as full.
        boolean isFull = mForeverUser.getStorageUsed() >= mForeverUser.getStorageCapacity();
        if (isFull) {
            storageText2.setText("Storage Full");
        } else {
            storageText2.setText(mForeverUser.getStorageRemainingGB() + " Available");
        }
    }

}
