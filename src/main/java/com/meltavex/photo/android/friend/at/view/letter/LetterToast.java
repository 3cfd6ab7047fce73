package com.meltavex.photo.android.friend.at.view.letter;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** The big letter shown in the middle of the screen while the letter index is touched. */
public class LetterToast {

    private static LetterToast instance;
    private final Context context;
    private Toast toast;

    private LetterToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LetterToast getInstance(Context context) {
        if (instance == null) {
            instance = new LetterToast(context);
        }
        return instance;
    }

    public void show(String letter) {
        clear();
        toast = Toast.makeText(context, letter, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void clear() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
