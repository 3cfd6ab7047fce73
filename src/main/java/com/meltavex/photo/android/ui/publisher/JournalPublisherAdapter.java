/*
 * Backs an AdapterView with a list of JournalItem entries and builds one row per position.
 * Depending on the item's type, a row shows text, an image, an empty spacer or an editable text
 * field. getItemViewType folds each itemType into four view types, and getView branches on the
 * result to set which children are visible, the divider or position marker, and the padding.
 * Clicks on the text, image and divider go through the $1, $2 and $3 handlers to the
 * IClickItemListener. The edit row hands its EditText to the IEditPrint callback.
 */
package com.meltavex.photo.android.ui.publisher;

import android.app.Activity;
import android.text.TextUtils;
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

public class JournalPublisherAdapter extends BaseAdapter
{
	private Activity                                      mActivity;
	/**
	 * Held by reference: setItems stores the caller's list itself, so later changes to it show
	 * after notifyDataSetChanged.
	 */
	private LinkedList                                    items;

	private JournalPublisherAdapter$IEditPrint            editPrinter;
	/**
	 * Package-private so the click handler classes can read it when a click happens. It may be
	 * null, and then clicks do nothing.
	 */
	JournalPublisherAdapter$IClickItemListener    clickItemListener;


	/**
	 * Every row gets 15dp side padding. Only the last position also gets bottom padding, which is
	 * half the screen's long side, e.g. 960 px for a 1920 px long side.
	 */
	private void applyItemPadding(int position, View view) {
		// 最后一个item底部留出半屏的空白
		if (position == items.size() - 1) {
			int height = AppInfo.screenLongSide / 2;
			view.setPadding(Methods.dpToPixels(15), 0, Methods.dpToPixels(15),
					height);
		} else {
			view.setPadding(Methods.dpToPixels(15), 0, Methods.dpToPixels(15),
					0);
		}
	}

	public JournalPublisherAdapter(Activity paramActivity,
			JournalPublisherAdapter$IEditPrint paramIEditPrint,
			JournalPublisherAdapter$IClickItemListener clickItemListener) {
		this.mActivity = paramActivity;
		this.editPrinter = paramIEditPrint;
		this.clickItemListener = clickItemListener;

		items = new LinkedList();
	}

	/**
	 * Removes the first element equal to the given item while holding the list's lock, then
	 * refreshes the views. An item not in the list leaves the list as it was.
	 */
	public final void removeItem(JournalItem paramJournalItem) {
		synchronized (this.items) {
			if (this.items != null)
				this.items.remove(paramJournalItem);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns null for an index at or past the end instead of throwing. Negative indexes still
	 * reach LinkedList.get.
	 */
	public final JournalItem getJournalItem(int i) {
		if (i < items.size()) {
			return (JournalItem) items.get(i);
		} else {
			return null;
		}
	}

	public final void setItems(LinkedList ls) {
		this.items = ls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int i) {
		return getJournalItem(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int i) {
		JournalItem journalItem = getJournalItem(i);

		int j = journalItem.itemType;

		if ((j == 4)
				|| (j == 3)
				|| (j == 5)) {
			j = j - 2;
		} else {
			j = j - 1;
		}
		return j;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int i, View paramView, ViewGroup paramViewGroup) {
		final JournalItem journalItem = (JournalItem) items.get(i);
		View view = View.inflate(mActivity, R.layout.act_70_item_journal_adpter_layout, null);
		final JournalPublisherAdapter$ViewHolder localJournalViewHolder = new JournalPublisherAdapter$ViewHolder(this);
		localJournalViewHolder.editText = (EditText) view.findViewById(R.id.act_70_item_journal_adpter_et_edit);
		localJournalViewHolder.contentText = ((TextView) view.findViewById(R.id.act_70_item_journal_adpter_tv_content));
		localJournalViewHolder.imageView = ((AutoAttachRecyclingImageView) view.findViewById(R.id.act_70_item_journal_adpter_iv_image));
		localJournalViewHolder.inputPositionMarker = ((ImageView) view.findViewById(R.id.act_70_item_adpter_iv_is_position));
		localJournalViewHolder.dividerView = view.findViewById(R.id.act_70_item_journal_adpter_view_divide);

		view.setTag(localJournalViewHolder);

		// Logs every item's index and isSelected flag on each call; the row itself is not touched.
		for (int k = 0; k < items.size(); ++k) {
			JournalItem localJournalItem = (JournalItem) items.get(k);
			Methods.logWithCaller("setContentData i: " + k);
			Methods.logWithCaller("setContentData  ====== journalItem.isInputPisition: "
					+ localJournalItem.isSelected);
		}
		// Default padding. The text, image and blank branches replace it through applyItemPadding,
		// and the edit branch sets its own bottom padding.
		view.setPadding(Methods.dpToPixels(15), 0, Methods.dpToPixels(15), 0);
		// Text row: mContent goes into the read-only TextView. A selected item shows the position
		// marker; otherwise a 42dp divider is shown.
		if (1 == getItemViewType(i)) {
			localJournalViewHolder.contentText.setVisibility(View.VISIBLE);
			localJournalViewHolder.contentText.setText(journalItem.mContent);
			localJournalViewHolder.imageView.setVisibility(View.GONE);
			localJournalViewHolder.editText.setVisibility(View.GONE);
			localJournalViewHolder.inputPositionMarker.setVisibility(View.GONE);
			localJournalViewHolder.dividerView.setVisibility(View.GONE);

			if (journalItem.isSelected == true) {
				localJournalViewHolder.inputPositionMarker.setVisibility(View.VISIBLE);
			} else {
				localJournalViewHolder.dividerView.setVisibility(View.VISIBLE);
				// Changing height on the existing LayoutParams only takes effect once
				// requestLayout runs.
				localJournalViewHolder.dividerView.getLayoutParams().height = Methods
						.dpToPixels(42);
				localJournalViewHolder.dividerView.requestLayout();
			}

			applyItemPadding(i, view);
		} else if (0 == getItemViewType(i)) {
			int k = ImageUtil.loadScaledImage(localJournalViewHolder.imageView, journalItem.mContent,
					journalItem.width, journalItem.height, false);

			LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
					AppInfo.screenShortSide - Methods.dpToPixels(30), k);
			localJournalViewHolder.imageView.setLayoutParams(localLayoutParams2);
			
			localJournalViewHolder.contentText.setVisibility(View.GONE);
			localJournalViewHolder.editText.setVisibility(View.GONE);
			localJournalViewHolder.inputPositionMarker.setVisibility(View.GONE);
			localJournalViewHolder.dividerView.setVisibility(View.GONE);

			if (journalItem.isSelected == true) {
				localJournalViewHolder.inputPositionMarker.setVisibility(View.VISIBLE);
			} else {
				localJournalViewHolder.dividerView.setVisibility(View.VISIBLE);
				localJournalViewHolder.dividerView.getLayoutParams().height = Methods
						.dpToPixels(50);
				localJournalViewHolder.dividerView.requestLayout();
			}

			applyItemPadding(i, view);

		} else if (2 == getItemViewType(i)) {
			localJournalViewHolder.editText.setVisibility(View.GONE);
			localJournalViewHolder.imageView.setVisibility(View.GONE);
			localJournalViewHolder.contentText.setVisibility(View.GONE);
			localJournalViewHolder.inputPositionMarker.setVisibility(View.GONE);
			localJournalViewHolder.dividerView.setVisibility(View.GONE);

			if (journalItem.isSelected == true) {
				localJournalViewHolder.inputPositionMarker.setVisibility(View.VISIBLE);
			} else {
				localJournalViewHolder.dividerView.setVisibility(View.VISIBLE);
				localJournalViewHolder.dividerView.getLayoutParams().height = Methods
						.dpToPixels(50);
				localJournalViewHolder.dividerView.requestLayout();
			}

			applyItemPadding(i, view);

		} else if (3 == getItemViewType(i)) {
			
			// Edit row: the cursor is placed after the last character, and the field becomes
			// focusable by touch and takes focus. After that, the EditText is handed to
			// editPrinter if one is set.
			localJournalViewHolder.editText.setVisibility(View.VISIBLE);
			localJournalViewHolder.editText.setText(journalItem.mContent);
			// Guards setSelection, because length() on a null mContent would throw.
			if(journalItem.mContent != null) {
				localJournalViewHolder.editText.setSelection(journalItem.mContent.length());
			}
			localJournalViewHolder.imageView.setVisibility(View.GONE);
			localJournalViewHolder.contentText.setVisibility(View.GONE);
			localJournalViewHolder.inputPositionMarker.setVisibility(View.GONE);
			localJournalViewHolder.dividerView.setVisibility(View.GONE);

			localJournalViewHolder.editText.setFocusable(true);
			localJournalViewHolder.editText.setFocusableInTouchMode(true);
			localJournalViewHolder.editText.setClickable(true);
			localJournalViewHolder.editText.requestFocus();
			if (editPrinter != null) {
				editPrinter.onEditReady(localJournalViewHolder.editText);
				Methods.logWithCaller("JournalItem.TYPE_EDIT ----------------- ");
			}	
			
			// Bottom padding is the long side minus the short side minus two dimension resources,
			// truncated to int, e.g. 1920 - 1080 - 96 - 48 = 696 px. This branch skips
			// applyItemPadding, so being last adds no half-screen gap.
			int k = (int) (AppInfo.screenLongSide - AppInfo.screenShortSide
					- mActivity.getResources().getDimension(
							R.dimen.act_1_new_photo_margin_bottom) - mActivity
					.getResources().getDimension(
							R.dimen.act_70_item_journal_item_edit_text_size));
			view.setPadding(Methods.dpToPixels(15), 0, Methods.dpToPixels(15),
					k);
		} else {
			// Any other view type hides every child, leaving only the padded row.
			localJournalViewHolder.imageView.setVisibility(View.GONE);
			localJournalViewHolder.contentText.setVisibility(View.GONE);
			localJournalViewHolder.editText.setVisibility(View.GONE);
			localJournalViewHolder.inputPositionMarker.setVisibility(View.GONE);
			localJournalViewHolder.dividerView.setVisibility(View.GONE);
		}

		// Text and image click handlers are attached only when mContent is non-empty, so an empty
		// text or image row gets neither.
		if ((localJournalViewHolder != null) && (journalItem != null)
				&& (!TextUtils.isEmpty(journalItem.mContent))) {
			if (1 == getItemViewType(i)) {
				localJournalViewHolder.contentText.setOnClickListener(new JournalPublisherAdapter$1(this,
						localJournalViewHolder, journalItem, i));
			} else if (0 == getItemViewType(i)) {
				localJournalViewHolder.imageView.setOnClickListener(new JournalPublisherAdapter$2(this,localJournalViewHolder, i));
			}
		}

		// Every row's divider gets a handler reporting onItemClick, whether or not the divider is
		// currently visible.
		if ((localJournalViewHolder != null))
			if (localJournalViewHolder.dividerView != null)
				localJournalViewHolder.dividerView.setOnClickListener(new JournalPublisherAdapter$3(this, localJournalViewHolder, journalItem,
								i));

		return view;
	}
}
