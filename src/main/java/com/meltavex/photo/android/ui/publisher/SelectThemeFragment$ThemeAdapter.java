package com.meltavex.photo.android.ui.publisher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.profile.ThemeItem;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Lists the fragment's themes and marks the selected one with a check icon.
 */
class SelectThemeFragment$ThemeAdapter extends BaseAdapter {
	private LoadOptions imageOptions;
	final  SelectThemeFragment fragment;

	private SelectThemeFragment$ThemeAdapter(SelectThemeFragment fragment) {
		this.imageOptions = new LoadOptions();
		this.fragment = fragment;
		   // Covers are decoded at 42dp square.
		   imageOptions.setSize(Methods.dpToPx(42), Methods
				.dpToPx(42));
		   imageOptions.errorResId = R.drawable.default_photo_icon;
		   imageOptions.placeholderResId = R.drawable.default_photo_icon;
	}

	SelectThemeFragment$ThemeAdapter(SelectThemeFragment fragment, final byte n) {
		this(fragment);
	}

	public int getCount() {
		return this.fragment.themes.size();
	}

	public Object getItem(final int position) {
		return this.fragment.themes.get(position);
	}

	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Rows are recycled, so every field and the click listener are set on each call.
	 */
	public View getView(final int position, View convertView, final ViewGroup parent) {
		SelectThemeFragment$ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.fragment.mActivity,
					R.layout.item_layout_select_theme_list, (ViewGroup) null);
			holder = new SelectThemeFragment$ViewHolder(fragment, (byte) 0);
			holder.coverImage = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.item_theme_list_cover);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_theme_list_name);
			holder.countText = (TextView) convertView
					.findViewById(R.id.item_theme_list_count);
			convertView.findViewById(R.id.item_theme_list_count_text);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.item_theme_list_check);
			convertView.setTag(holder);
		} else {
			holder = (SelectThemeFragment$ViewHolder) convertView.getTag();
		}
		final ThemeItem item = (ThemeItem) this.fragment.themes
				.get(position);
		holder.coverImage.loadImage(item.coverUrl,
				this.imageOptions, null);
		holder.nameText.setText((CharSequence) item.title);
		holder.countText.setText(item.sourceCount + "");
		// Themes are matched by id, not by object, so a reloaded item still shows as checked.
		if (this.fragment.selectedTheme != null
				&& item.themeId == this.fragment.selectedTheme.themeId) {
			holder.checkIcon.setImageResource(R.drawable.select_theme_checked);
		} else {
			holder.checkIcon
					.setImageResource(R.drawable.select_theme_uncheck);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Tapping the selected theme again does nothing; it cannot be deselected.
				if (fragment.selectedTheme == null
						|| item.themeId != fragment.selectedTheme.themeId) {
					fragment.selectedTheme = item;
					fragment.titleText.setText(
							fragment.selectedTheme.title);
					SelectThemeFragment$ThemeAdapter.this
							.notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
}
