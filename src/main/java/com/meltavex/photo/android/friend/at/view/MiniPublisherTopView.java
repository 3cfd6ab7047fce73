package com.meltavex.photo.android.friend.at.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.meltavex.photo.android.R;

/**
 * The bar laid over the top of an editor while a field is being edited, with a back and a close
 * button. Either hides the keyboard of the edited view, then calls its listener.
 */
public class MiniPublisherTopView extends FrameLayout {

    /**
     * Held only for its window token.
     */
    private View focusView;
    private ClickBackListener backListener;
    private ClickCloseListener closeListener;

    public MiniPublisherTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both ids; otherwise findViewById returns null and this line
        // throws.
        findViewById(R.id.mini_publisher_back).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden first, so the listener may remove the bar or the edited
                // view.
                hideSoftInput();
                if (backListener != null) {
                    backListener.onClickBack(v);
                }
            }
        });
        findViewById(R.id.top_close_btn).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hideSoftInput();
                if (closeListener != null) {
                    closeListener.onClickClose(v);
                }
            }
        });
    }

    private void hideSoftInput() {
        if (focusView != null) {
            // Needs the edited view's window token, so nothing happens until setView is called.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /** The view being edited under this bar. */
    public void setView(View view) {
        focusView = view;
    }

    /** Lets go of the edited view and the listeners before the bar is removed. */
    public void clearView() {
        // Dropping these lets the edited view and the listeners go once the bar is gone.
        focusView = null;
        backListener = null;
        closeListener = null;
    }

    public void setBackClickListener(ClickBackListener listener) {
        backListener = listener;
    }

    public void setCloseClickListener(ClickCloseListener listener) {
        closeListener = listener;
    }

    public interface ClickBackListener {
        void onClickBack(View view);
    }

    public interface ClickCloseListener {
        void onClickClose(View view);
    }
}
