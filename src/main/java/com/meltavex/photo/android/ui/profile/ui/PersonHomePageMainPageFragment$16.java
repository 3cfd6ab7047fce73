/*
 * Runnable that hides the journal area but still loads the first journal's local cover and sets
 * the count text, the same way the showing variant does.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.net.Uri;
import android.view.View;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.JournalModel;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;

class PersonHomePageMainPageFragment$16 implements Runnable {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$16(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public void run() {
        this.fragment.journalLayout.setVisibility(View.GONE);
        String coverUri = Uri.parse("file://" + ((JournalModel) this.fragment.journalList.get(0)).coverPath).toString();
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.profile_cover_default;
        this.fragment.coverImage.loadImage(coverUri, options, null);
        // journalCount fills the placeholder of the count format string.
        this.fragment.journalText.setText(String.format(this.fragment.getResources().getString(R.string.profile_journal_cover_count), new Object[]{Integer.valueOf(this.fragment.journalCount)}));
    }
}
