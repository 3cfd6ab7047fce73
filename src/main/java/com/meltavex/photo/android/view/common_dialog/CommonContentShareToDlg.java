package com.meltavex.photo.android.view.common_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;

/**
 * Bottom dialog with the five share targets on top, the caller's item texts below them and a
 * cancel button. A click reports its index to the listener and closes the dialog.
 */
public class CommonContentShareToDlg extends Dialog {

    /** Index of the first item text; the share targets come before it. */
    public static final int FIRST_ITEM = 5;

    private static final int[] TARGET_IDS = {R.id.dialog_share_to_icon_1, R.id.dialog_share_to_icon_2,
            R.id.dialog_share_to_icon_3, R.id.dialog_share_to_icon_4, R.id.dialog_share_to_icon_5};

    private String[] itemTexts = new String[0];
    private CommonContentShareToDlg$OnDialogItemClickListener listener;

    public CommonContentShareToDlg(Context context) {
        super(context);
        // Done in the constructor because a window feature has to be requested before onCreate
        // sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The texts are read only in onCreate, so set them before the first show. They must not be
     * null.
     */
    public void setItemTexts(String[] texts) {
        itemTexts = texts;
    }

    public void setOnDialogItemClickListener(CommonContentShareToDlg$OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_content_share_to_layout, null);
        setContentView(root);
        // The share targets take indices 0 to 4 in TARGET_IDS order.
        for (int i = 0; i < TARGET_IDS.length; i++) {
            bind(root.findViewById(TARGET_IDS[i]), i);
        }
        LinearLayout items = (LinearLayout) root.findViewById(R.id.dialog_share_to_items);
        for (int i = 0; i < itemTexts.length; i++) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.common_dialog_content_share_to_item, items, false);
            item.setText(itemTexts[i]);
            items.addView(item);
            // Item text i reports FIRST_ITEM + i, so the third text (i = 2) gives 7.
            bind(item, FIRST_ITEM + i);
        }
        // Cancel dismisses without calling the listener.
        root.findViewById(R.id.dialog_share_to_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bind(View view, final int which) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener may open another dialog.
                dismiss();
                if (listener != null) {
                    listener.onItemClicked(which);
                }
            }
        });
    }
}
