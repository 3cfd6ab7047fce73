/*
 * Touch listener on the list that shows or hides the fragment's share bar from vertical finger
 * movement. It also records the direction in scrollDirection for the scroll listener. It keeps the
 * previous action and raw Y and compares each move against them. It always returns false, so the
 * list still receives the touch and scrolls with it.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.view.MotionEvent;
import android.view.View;

 class HashTagMainFragment$8 implements View.OnTouchListener {
    private HashTagMainFragment fragment;
    private int lastAction;
    private int lastRawY;

    HashTagMainFragment$8(HashTagMainFragment fragment) {
        this.fragment = fragment;
        // Starting from ACTION_UP means the first move is ignored when no down or move came before
        // it.
        this.lastAction = MotionEvent.ACTION_UP;

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int curAction = event.getAction();
        int curRawY = (int) event.getRawY();
        switch (curAction) {
            case MotionEvent.ACTION_UP: {
                // Near either end of the list, lifting the finger shows the bar. Near the end
                // means the last visible row is within two of the count; near the start means the
                // first visible row is at most 2.
                if ((fragment.listView.getLastVisiblePosition() >= fragment.listView.getCount() - 2) || (fragment.listView.getFirstVisiblePosition() <= 2)) {
                    fragment.showShareBar();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (lastAction == MotionEvent.ACTION_DOWN || lastAction == MotionEvent.ACTION_MOVE) {
                    // A change of more than 3 pixels either way sets a direction. Moving from raw
                    // Y 500 to 510 gives 10, which means SCROLL_UP and shows the bar. Moving from
                    // 500 to 490 gives -10, which hides the bar unless the list is near an end.
                    int deltaRawY = curRawY - lastRawY;
                    if (deltaRawY > 3) {
                        fragment.scrollDirection = HashTagMainFragment.SCROLL_UP;
                    } else if (deltaRawY < -3) {
                        fragment.scrollDirection = HashTagMainFragment.SCROLL_DOWN;
                    } else {
                        fragment.scrollDirection = HashTagMainFragment.SCROLL_SLIGHT;
                    }
                    if ((deltaRawY > 3) || (fragment.listView.getLastVisiblePosition() >= fragment.listView.getCount() - 2) || (fragment.listView.getFirstVisiblePosition() <= 2)) {
                        fragment.showShareBar();
                    } else if (deltaRawY < -3) {
                        fragment.hideShareBar();
                    }

                }
                break;
            }
        }

        lastAction = event.getAction();
        lastRawY = curRawY;
        return false;
    }

}
