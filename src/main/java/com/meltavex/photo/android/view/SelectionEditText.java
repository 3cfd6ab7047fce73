/*
 * An EditText that, after each touch, moves a collapsed cursor out of inline tokens and then tells
 * a listener. A token is first an @-mention that ends with a space. If no mention contains the
 * cursor, it checks for a parenthesised run of one to seven word characters. A cursor strictly
 * inside a token is moved to the token's end. Token handling runs only while a selection listener
 * is set.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.photo.android.utils.Methods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectionEditText extends EditText {

    private SelectionEditText$OnSelectionChangedListener selectionChangedListener;
    private boolean interceptDisabled = false;
    public SelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final void setOnSelectionChangedListener(SelectionEditText$OnSelectionChangedListener listener) {
        selectionChangedListener = listener;
    }
    
    public final void disableParentIntercept(boolean disabled) {
        // Once called, every later touch asks the parent not to intercept; the argument is not
        // used.
        interceptDisabled = true;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Runs for every dispatched event; while the flag is false, parents such as scroll views
        // can still take the gesture.
        getParent().requestDisallowInterceptTouchEvent(interceptDisabled);
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean ret = super.onTouchEvent(e);
        int index = -1;
        if(selectionChangedListener != null) {
            String inputStr = getText().toString();
            index = getSelectionStart();
            // Only a collapsed cursor is adjusted; a range selection is left alone.
            if(index == getSelectionEnd()) {
                Methods.logWithCaller("index:" + index);
                int mstart;
                int mend;
                boolean found = false;
                // In "hi @bob x" the match is "@bob " at 3 to 8: a cursor at 5 moves to 8, while a
                // cursor at 3 or at 8 stays, because both bounds are excluded.
                Pattern pattern = Pattern.compile("@{1}([^@#]+?) ");
                Matcher matcher = pattern.matcher(inputStr);
                do {
                    if(!matcher.find())
                        break;
                    mstart = matcher.start();
                    mend = matcher.end();
                    if(index > mstart && index < mend) {
                        Methods.logWithCaller("mstart:" + mstart + " mend:" + mend);
                        setSelection(mend);
                        found = true;
                        break;
                    }
                } while(true);
                // 光标不在 @ 标记内时，再检查括号标记
                if(!found) {
                    // For example "(ok)" at 0 to 4: a cursor at 2 moves to 4; the bracket check
                    // runs only when no mention matched.
                    pattern = Pattern.compile("\\([\\w\\d]{1,7}\\)");
                    matcher = pattern.matcher(inputStr);
                    do {
                        if(!matcher.find())
                            break;
                        mstart = matcher.start();
                        mend = matcher.end();
                        if(index > mstart && index < mend) {
                            Methods.logWithCaller("mstart:" + mstart + " mend:" + mend);
                            setSelection(mend);
                            break;
                        }
                    } while(true);
                }
            }
            // Called on every touch while a listener is set, whether or not the cursor moved.
            selectionChangedListener.onChanged();
        }
        // Returns the superclass result, so this handling does not change whether the touch counts
        // as consumed.
        return ret;
    }

}
