package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines and opens to its whole length when tapped; a second tap folds it again.
 */
public class ExtensileTextView extends TextView implements View.OnClickListener {
    private static final int FOLDED_LINES = 3;
    private boolean extended;

    public ExtensileTextView(Context context) {
        this(context, null);
    }

    public ExtensileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(this);
    }

    public final void setContentText(CharSequence text, BufferType type) {
        extended = false;
        setMaxLines(FOLDED_LINES);
        setText(text, type);
    }

    @Override
    public void onClick(View v) {
        extended = !extended;
        setMaxLines(extended ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
