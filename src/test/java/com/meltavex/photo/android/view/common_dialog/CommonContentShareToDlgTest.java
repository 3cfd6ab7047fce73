package com.meltavex.photo.android.view.common_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonContentShareToDlgTest {

    @Test
    public void shareTargetsComeFirstThenItemTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<Integer>();
        CommonContentShareToDlg$OnDialogItemClickListener listener = new CommonContentShareToDlg$OnDialogItemClickListener() {
            public void onItemClicked(int which) { clicked.add(which); }
        };

        CommonContentShareToDlg dialog = new CommonContentShareToDlg(activity);
        // Each item text adds one row under dialog_share_to_items.
        dialog.setItemTexts(new String[] {"Edit", "Delete"});
        dialog.setOnDialogItemClickListener(listener);
        dialog.show();
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.dialog_share_to_items);
        assertEquals(2, items.getChildCount());
        // Clicking an item also dismisses the dialog.
        items.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());

        // A second dialog with no item texts, used to click a share icon.
        dialog = new CommonContentShareToDlg(activity);
        dialog.setOnDialogItemClickListener(listener);
        dialog.show();
        dialog.findViewById(R.id.dialog_share_to_icon_2).performClick();

        // Item indexes come after the share targets: the second item (child 1) arrives as 6, while
        // share icon 2 arrives as 1.
        assertEquals(6, clicked.get(0).intValue());
        assertEquals(1, clicked.get(1).intValue());
    }
}
