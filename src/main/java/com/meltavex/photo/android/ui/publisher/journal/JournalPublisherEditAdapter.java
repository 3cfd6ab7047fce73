/*
 * Backs a ListView of journal rows where each JournalItem shows as a photo, a hidden row or an
 * editable text block, with a divider or a selection mark under it. getView binds the rows and
 * keeps each EditText tagged with its current position, so the touch listener and MyTextWatcher
 * act on the right item, and typed text is written straight back into the item list. Touching an
 * edit row records softInputPosition. The next bind of that row takes focus, asks the Handler to
 * show the keyboard and passes the EditText to IEditPrint. Image and divider taps go out through
 * IClickItemListener.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.ImageUtil;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.LinkedList;
import java.util.List;

public class JournalPublisherEditAdapter extends BaseAdapter {
	
	/**
	 * Lets the adapter ask whether the soft keyboard is already up, so a show request is posted
	 * only when it is not.
	 */
	public interface IGetKeyBoardState{
		boolean isKeyBoardShowing();
	}
	
	/**
	 * Receives the EditText of the focused edit row each time that row is bound with focus.
	 */
	public interface IEditPrint{
		void onEditReady(EditText editText);
	}
	
	/**
	 * onImageClick fires for taps on a photo row with non-empty content; onInsertClick fires for
	 * taps on any row's divider.
	 */
	public static interface IClickItemListener {
		public void onImageClick(View view, int position);		
		public void onInsertClick(int position);
	}
	
	/**
	 * Cached child views of one recycled row, stored as the row view's tag.
	 */
	private class ViewHolder{
		EditText editText;
		AutoAttachRecyclingImageView photoView;
		TextView label;
		ImageView selectedMark;
		View divider;
	}
	/**
	 * Raw list whose elements must all be JournalItem, since getView, getJournalItem and
	 * MyTextWatcher cast them without checking.
	 */
	List items;
	
	private Activity mActivity;
	
	/**
	 * Position of the edit row last touched; -1 means none, so no row is drawn focused.
	 */
	public int softInputPosition = - 1;
	
	private IEditPrint editPrinter;
	private Handler mHandler;
	IClickItemListener mIClickItemListener;
	
	/**
	 * Row that shows the selection mark instead of its divider; getView compares it against each
	 * bound position.
	 */
	public int inputPosition;
	
	private IGetKeyBoardState mIGetKeyBoardState;
	
	/**
	 * Starts with an empty list, so setItems must supply the rows.
	 */
	public JournalPublisherEditAdapter(Activity activity,Handler handler,IEditPrint editPrinter,IClickItemListener clickItemListener,int inputPosition,IGetKeyBoardState mIGetKeyBoardState) {
		this.mActivity = activity;
		this.mHandler = handler;
		this.editPrinter = editPrinter;
		this.mIClickItemListener = clickItemListener;
		this.mIGetKeyBoardState = mIGetKeyBoardState;
		this.items = new LinkedList<JournalItem>();
	}
	
	
	/**
	 * Removes by equality while holding a lock on the list object, then redraws.
	 */
	public final void removeItem(JournalItem item){
		synchronized (items) {
			if(items != null){
				items.remove(item);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns null for an index at or past the end, e.g. index 3 of a 3-item list.
	 */
	public final JournalItem getJournalItem(int index){
		if(index < items.size()){
			return (JournalItem) items.get(index);
		}else{
			return null;
		}
	}

	/**
	 * Keeps the caller's list itself, so the caller's JournalItem objects receive later text
	 * edits.
	 */
	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getJournalItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id, so ids shift when rows are removed.
		return position;
	}
	
	/**
	 * Last edit row released by touch; it is written together with softInputPosition.
	 */
	int index = -1;
	
	@Override
	public int getViewTypeCount() {
		// Kept at 4 because getItemViewType returns values from 0 to 3.
		return 4; //文字 图片  焦点的文字　分割条的四type noImageView
	}
	
	@Override
	public int getItemViewType(int position) {
		JournalItem item = getJournalItem(position);
		
		// Types 3, 4 and 5 drop by 2 and the rest by 1: itemType 1 gives 0 (photo row), 2 and 3
		// both give 1 (edit row), 4 gives 2 (hidden row) and 5 gives 3 (edit row). Results must
		// stay within 0..3 to match getViewTypeCount.
		if(item.itemType == 3 || item.itemType == 4  || item.itemType == 5){
			return item.itemType-2;
		}
		return item.itemType-1;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final JournalItem item = (JournalItem) items.get(position); 
		final ViewHolder holder;
		// A new row builds its holder and attaches the touch listener and text watcher once;
		// recycled rows reuse them.
		if (view == null) {
			view = View.inflate(mActivity, R.layout.journal_edit_item_layout, null);
			holder = new ViewHolder();
			holder.editText = (EditText) view.findViewById(R.id.article_edit);
			holder.label = (TextView) view.findViewById(R.id.tv_journal_label);
			holder.photoView = (AutoAttachRecyclingImageView) view.findViewById(R.id.iv_journal_ic);
			holder.selectedMark = (ImageView) view.findViewById(R.id.iv_tag_sticker);
			holder.divider = view.findViewById(R.id.journal_diver);
			view.setTag(holder);
			holder.editText.setTag(position);
			holder.editText.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					// Recorded on finger lift; returning false leaves the EditText's own focus and
					// cursor handling in place.
					if(event.getAction() == MotionEvent.ACTION_UP){
						index = (Integer) v.getTag();
						softInputPosition = index;
					}
					return false;
				}
			});
			holder.editText.addTextChangedListener(new MyTextWatcher(JournalPublisherEditAdapter.this,holder));
		}else{
			holder = (ViewHolder) view.getTag();
			// The tag is refreshed on every bind, before setText below, so the listener and
			// watcher read the row's current position rather than the one it was created for.
			holder.editText.setTag(position);
		}
		
		// 先处理 showType 和 对应的内容显示
		if (getItemViewType(position) == 0) {
			
			// displayImage returns the height to use, and the width is the short screen side minus
			// 30dp.
			int imageHeigth = ImageUtil.displayImage(holder.photoView,item.mContent,item.width,item.height,false);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams( AppInfo.screenShortSide - Methods.dpToPixels(30), imageHeigth);
			holder.photoView.setLayoutParams(imageLayoutParams);
			holder.label.setVisibility(View.GONE);
			holder.editText.setVisibility(View.GONE);
			holder.selectedMark.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			// Rows other than the selected one get a 50dp divider, which is made visible after the
			// branches.
			if(inputPosition != position){
				ViewGroup.LayoutParams layoutParams = holder.divider.getLayoutParams();
				layoutParams.height = Methods.dpToPixels(50);
			}
		} else if (2 == getItemViewType(position)) {
			   holder.editText.setVisibility(View.GONE);
			   holder.photoView.setVisibility(View.GONE);
			   holder.label.setVisibility(View.GONE); 
			   holder.selectedMark.setVisibility(View.GONE);
			   holder.divider.setVisibility(View.GONE);
			   if(inputPosition != position){
					holder.divider.getLayoutParams().height = Methods.dpToPixels(50);
				}
		} else {
			   holder.editText.setVisibility(View.VISIBLE);
			   holder.label.setVisibility(View.GONE); //右边bar不处理
			   holder.selectedMark.setVisibility(View.GONE);
			   holder.divider.setVisibility(View.GONE);
			   if(inputPosition != position){
					holder.divider.getLayoutParams().height = Methods.dpToPixels(42);
			   }
			   // setText also fires MyTextWatcher, which writes the same text back into this item
			   // because the tag already holds this position.
			   holder.editText.setText(item.mContent);
			   // Only the last touched row is drawn focused, with larger padding and the focus
			   // background, and gets the cursor placed after its last character.
			   if(softInputPosition == position){
				   holder.editText.setPadding(Methods.dpToPixels(15), Methods.dpToPixels(15), Methods.dpToPixels(15), Methods.dpToPixels(15));
				   holder.editText.setBackgroundResource(R.drawable.journal_edit_focus_bg);
				   holder.editText.setFocusable(true);
				   holder.editText.setFocusableInTouchMode(true);
				   holder.editText.setClickable(true);
				   holder.editText.requestFocus();
				   holder.editText.setSelection(holder.editText.getText().length());
				   
				   // The keyboard request goes through the Handler as a Message carrying the
				   // position in arg1 and the EditText in obj. It is sent only when the keyboard
				   // is reported hidden.
				   if(mIGetKeyBoardState != null && !mIGetKeyBoardState.isKeyBoardShowing()){
					    Message message = new Message();
						message.arg1 = position;
						message.obj = holder.editText;
						mHandler.sendMessage(message);
				   }
				   
				   if(editPrinter != null){
					   editPrinter.onEditReady(holder.editText);
					   Methods.logWithCaller("JournalItem.TYPE_EDIT ----------------- ");
				   } 
			   }else{
				   holder.editText.setPadding(Methods.dpToPixels(15), Methods.dpToPixels(4), Methods.dpToPixels(15), Methods.dpToPixels(0));
				   holder.editText.setBackgroundResource(R.drawable.journal_boundary);
			   }
		}
		// The selected row shows its mark and keeps the divider hidden; every other row shows the
		// divider sized above.
		if(inputPosition == position){
			holder.selectedMark.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider.requestLayout();
		}
		
		// Click listeners are attached only for rows with non-empty content; a recycled view
		// otherwise keeps the listener it already had.
		if (holder != null && item != null && !TextUtils.isEmpty(item.mContent)) {
			if (1 == getItemViewType(position)) {
				holder.label.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// label clicks trigger no action
					}
				});
			} else if (getItemViewType(position) == 0) {
				holder.photoView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(mIClickItemListener != null){
							mIClickItemListener.onImageClick(holder.photoView, position);
						}
					}
				});
			}
		}
		
		//给底部分割条设参
		if(holder != null && holder.divider != null){
			// Divider taps report, as the insert point, the position this row was last bound to.
			holder.divider.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(mIClickItemListener != null){
						mIClickItemListener.onInsertClick(position);
					}
				}
			});
		}
		
		
		return view;
	}

	/**
	 * One watcher serves one EditText for the life of its row view and writes each change into the
	 * item at that EditText's current tag.
	 */
	class MyTextWatcher implements TextWatcher{

		private JournalPublisherEditAdapter adapter;
		private ViewHolder holder;
		public MyTextWatcher(final JournalPublisherEditAdapter adapter,ViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is stored as an empty string; only a null Editable is skipped.
			if(s != null){
				int index = (Integer) holder.editText.getTag();
				((JournalItem) adapter.items.get(index)).mContent = s.toString();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}
	
	
}
