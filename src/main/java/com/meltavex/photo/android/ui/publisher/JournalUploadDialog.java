/*
 * Shows a centred, full-width progress dialog for an upload, with a cancel control, and Back
 * presses do not cancel it. The content view is inflated in the constructor, so setProgress works
 * before the dialog is shown; onCreate then installs that view. Callers push progress through
 * setProgress, which calls UploadCallback.onFinish once the value reaches the bar's maximum. The
 * cancel control forwards its click to whatever listener setCancelClickListener last stored.
 */
package com.meltavex.photo.android.ui.publisher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.photo.android.R;

public class JournalUploadDialog extends Dialog
{
	private Context             mContext;
    private View                contentView;
    private ProgressBar         progressBar;
    private TextView            cancelButton;

    View.OnClickListener        clickListener;

    private UploadCallback      uploadCallback;

    /** Told once the progress has reached the bar's maximum, i.e. every upload is through. */
    public interface UploadCallback {
        void onFinish();
    }

    public final void setUploadCallback(UploadCallback callback) {
        this.uploadCallback = callback;
    }

    
	public JournalUploadDialog(Context context) {
		super(context, R.style.Theme_Dialog);
		mContext = context;
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The dialog spans the full window width.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		
		setCancelable(false);

		contentView = View.inflate(mContext, R.layout.act_70_item_photo_journal_upload_dialog, null);
		progressBar = (ProgressBar) contentView.findViewById(R.id.act_70_item_photo_journal_progressbar);
		cancelButton = (TextView) contentView
				.findViewById(R.id.act_70_item_photo_journal_upload_dialog_tv_cancel);
		// The $1 handler reads clickListener at click time, so the listener may be set any time
		// after construction.
		cancelButton.setOnClickListener(new JournalUploadDialog$1(this));
	}

	public final void setCancelClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
    
	public final void setProgress(int progress) {
		this.progressBar.setProgress(progress);
		// onFinish runs on every call whose progress is at or above the maximum, not just the
		// first. For example, with a maximum of 100, calls with 100 and then 120 fire it twice.
		if (progress >= this.progressBar.getMax() && uploadCallback != null) {
			uploadCallback.onFinish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
