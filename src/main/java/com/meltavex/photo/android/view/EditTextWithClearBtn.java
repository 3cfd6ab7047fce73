/*
 * EditText that shows a clear icon as its right compound drawable while it holds text, and empties
 * the field when a touch is released over that icon. It registers itself as its own touch listener
 * and keeps a caller's listener separately, passing every event on after its own check. Text
 * changes toggle the icon and are also passed to an optional TextWatcher.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meltavex.photo.android.R;

public class EditTextWithClearBtn extends EditText implements
        View.OnTouchListener {

    /**
     * Read from attribute index 1, in pixels; it shifts the icon's bounds and therefore its hit
     * area.
     */
    private int clearPadding;
    private Drawable clearDrawable;
    /**
     * Set by the setOnTouchListener override, which leaves this view installed as the real
     * listener.
     */
    private View.OnTouchListener userTouchListener;
    private TextWatcher mTextWatcher;// 内容变化监听器

    public EditTextWithClearBtn(Context context) {
        this(context, null);
    }

    public EditTextWithClearBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextWithClearBtn(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.EditTextWithClearButton);

        try {
            // 右上角清除按钮向左边的偏移量
            clearPadding = (int) typedArray.getDimension(1, 0);
            // 设置右边按钮图片
            setClearDrawable(typedArray.getResourceId(0, R.drawable.edit_text_clear_btn));
            // Must use super: the override would store this view as userTouchListener, and onTouch
            // would then call itself without end.
            super.setOnTouchListener(this);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 去掉X图标
     */
    private final void removeClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }

    public final void setTextWatcher(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    /**
     * 设置右边清除按钮图片
     */
    public final void setClearDrawable(int resId) {
        clearDrawable = getResources().getDrawable(resId);

        // getHeight() is 0 during init. There, a 40 px icon with clearPadding 10 gives (0 - 40) /
        // 2 + 10 = -10, bounds from -10 to 30, and a drawable padding of 20 - (-10) = 30.
        int offsetLeft = (getHeight() - clearDrawable.getIntrinsicHeight()) / 2
                + clearPadding;

        clearDrawable.setBounds(offsetLeft, 0, offsetLeft +
                clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setCompoundDrawablePadding(clearDrawable.getIntrinsicWidth() / 2
                - offsetLeft);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before,
                                 int count) {

        super.onTextChanged(s, start, before, count);

        if (TextUtils.isEmpty(s)) {
            removeClearIcon();
        } else {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], clearDrawable,
                    drawables[3]);
        }

        // Only onTextChanged is forwarded; the watcher's other two callbacks are never called from
        // here.
        if (mTextWatcher != null) {
            mTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isT = false;
        if (MotionEvent.ACTION_UP == event.getAction()) {// 松开
            // Counts only when the icon is currently shown, which means the text is not empty.
            if (null != getCompoundDrawables()[2] ? true : false) {
                float x = event.getX();
                Rect rect = clearDrawable.getBounds();
                // Hit test on x only: a width of 600, right padding of 20 and a 40 px wide icon
                // with left bound -10 give a hit for any x above 530.
                int left = getWidth() - getPaddingRight() - rect.width();
                if (x > left + rect.left) {
                    // Clearing the text runs onTextChanged, which removes the icon.
                    setText("");
                }
            }
        }

        if (userTouchListener != null) {
            return userTouchListener.onTouch(v, event);
        } else {
            // Without a caller's listener this returns false, so the normal EditText touch
            // handling still runs.
            return isT;
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        this.userTouchListener = listener;
    }

    public final void hideClearIcon() {
        removeClearIcon();
    }

}
