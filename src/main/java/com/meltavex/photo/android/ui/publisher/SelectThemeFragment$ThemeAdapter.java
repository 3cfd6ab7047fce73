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

	public Object getItem(final int n) {
		return this.fragment.themes.get(n);
	}

	public long getItemId(final int n) {
		return n;
	}

	/**
	 * Rows are recycled, so every field and the click listener are set on each call.
	 */
	public View getView(final int n, View inflate, final ViewGroup viewGroup) {
		SelectThemeFragment$ViewHolder tag;
		if (inflate == null) {
			inflate = View.inflate(this.fragment.mActivity,
					R.layout.item_layout_select_theme_list, (ViewGroup) null);
			tag = new SelectThemeFragment$ViewHolder(fragment, (byte) 0);
			tag.coverImage = (AutoAttachRecyclingImageView) inflate
					.findViewById(R.id.item_theme_list_cover);
			tag.nameText = (TextView) inflate
					.findViewById(R.id.item_theme_list_name);
			tag.countText = (TextView) inflate
					.findViewById(R.id.item_theme_list_count);
			inflate.findViewById(R.id.item_theme_list_count_text);
			tag.checkIcon = (ImageView) inflate
					.findViewById(R.id.item_theme_list_check);
			inflate.setTag(tag);
		} else {
			tag = (SelectThemeFragment$ViewHolder) inflate.getTag();
		}
		final ThemeItem item = (ThemeItem) this.fragment.themes
				.get(n);
		tag.coverImage.loadImage(item.coverUrl,
				this.imageOptions, null);
		tag.nameText.setText((CharSequence) item.title);
		tag.countText.setText(item.sourceCount + "");
		// Themes are matched by id, not by object, so a reloaded item still shows as checked.
		if (this.fragment.selectedTheme != null
				&& item.themeId == this.fragment.selectedTheme.themeId) {
			tag.checkIcon.setImageResource(R.drawable.select_theme_checked);
		} else {
			tag.checkIcon
					.setImageResource(R.drawable.select_theme_uncheck);
		}
		inflate.setOnClickListener(new View.OnClickListener() {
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
		return inflate;
	}
}
