package com.meltavex.photo.android.view;

/** Reports the value, an Integer between the bar's min and max, when a drag on it ends. */
public interface StartPointSeekBar$OnSeekBarChangeListener {
    /**
     * value is an Integer from getValue; cast it before use.
     */
    void onStartPointChanged(StartPointSeekBar seekBar, Object value);
}
