package com.meltavex.photo.android.friend.at.view.letter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list grouped into sections with a letter index at its right edge. Each row's section header
 * shows where its section key changes; touching a letter of the index jumps to the first row of
 * that letter.
 */
public class LetterListView extends LinearLayout {

    private final ListView listView;
    private final LetterBar letterBar;
    private int sectionViewId;
    private int sectionTextId;
    private List sectionKeys = new ArrayList();
    private List initials = new ArrayList();
    private final List<String> letters = new ArrayList<String>();
    private LetterListView$OnItemClickListener itemClickListener;
    private LetterListView$ITouchLetterViewListener touchLetterListener;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        listView = new ListView(context);
        addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        letterBar = new LetterBar(context);
        addView(letterBar, new LayoutParams(Math.round(24 * getResources().getDisplayMetrics().density),
                LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onLetterClick(position);
                }
            }
        });
    }

    /**
     * @param sectionViewId view in each row shown only on a section's first row
     * @param sectionTextId text view in each row that gets the section key
     * @param sectionKeys   section key of each row
     * @param initials      index letter of each row
     */
    public void setup(int sectionViewId, int sectionTextId, List sectionKeys, List initials) {
        this.sectionViewId = sectionViewId;
        this.sectionTextId = sectionTextId;
        this.sectionKeys = sectionKeys;
        this.initials = initials;
        letters.clear();
        for (Object initial : initials) {
            if (!letters.contains(String.valueOf(initial))) {
                letters.add(String.valueOf(initial));
            }
        }
        letterBar.invalidate();
    }

    public void setAdapter(final ListAdapter adapter) {
        listView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View row = adapter.getView(position, convertView, parent);
                showSection(row, position);
                return row;
            }
        });
    }

    private void showSection(View row, int position) {
        if (position >= sectionKeys.size()) {
            return;
        }
        Object key = sectionKeys.get(position);
        boolean first = position == 0 || !key.equals(sectionKeys.get(position - 1));
        View section = row.findViewById(sectionViewId);
        if (section != null) {
            section.setVisibility(first ? View.VISIBLE : View.GONE);
        }
        View text = row.findViewById(sectionTextId);
        if (text instanceof TextView) {
            ((TextView) text).setText(String.valueOf(key));
        }
    }

    public void setOnLetterItemClickListener(LetterListView$OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnTouchLetterListener(LetterListView$ITouchLetterViewListener listener) {
        touchLetterListener = listener;
    }

    /** Shows the first row of the letter: its section if it has one, else its first row by initial. */
    private void jumpTo(String letter) {
        int position = sectionKeys.indexOf(letter);
        if (position < 0) {
            for (int i = 0; i < initials.size(); i++) {
                if (letter.equals(String.valueOf(initials.get(i)))) {
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            listView.setSelection(position);
        }
    }

    private class LetterBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (letters.isEmpty()) {
                return;
            }
            float cell = getHeight() / (float) letters.size();
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i).substring(0, 1), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty() || getHeight() == 0) {
                return false;
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN && touchLetterListener != null) {
                touchLetterListener.onTouchLetter();
            }
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int index = (int) (event.getY() * letters.size() / getHeight());
                String letter = letters.get(Math.max(0, Math.min(letters.size() - 1, index)));
                LetterToast.getInstance(getContext()).show(letter);
                jumpTo(letter);
            }
            return true;
        }
    }
}
