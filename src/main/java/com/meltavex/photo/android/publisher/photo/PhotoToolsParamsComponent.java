/*
 * Keeps brightness, contrast and saturation values and shares one seek bar among them, chosen by
 * paramsType 0, 1 or 2. Dragging updates the stored value. Releasing writes it into filterAdjuster
 * under the matching FilterType, disables the seek bar and starts a ParamsUpdateThread, showing
 * the progress bar and setting applying. The activity reads isApplying to block input while that
 * is set. Values are loaded from a PhotoInfoModel by applyModel and written back by saveToModel.
 */
package com.meltavex.photo.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.FilterParams;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.photo.model.PhotoInfoModel;

public class PhotoToolsParamsComponent extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

	SeekBar seekBar;
	ProgressBar progressBar;

	Bitmap bitmap;
	Bitmap previewBitmap;

	ParamsProcessor paramsProcessor;
	private ParamsUpdateThread updateThread;

	PhotoParamsListener listener;

	private int paramsType = 0; // 0=亮度 1=对比度 2=饱和度
	FilterType filterType = FilterType.NORMAL;
	float filterStrength = 1.0f;

	private boolean dirty = false;

	/**
	 * Defaults of 50 match the seek bar's start position in onFinishInflate; applyModel overwrites
	 * all three.
	 */
	private int brightness = 50;
	private int contrast = 50;
	private int saturation = 50;

	FilterParams filterAdjuster = new FilterParams();

	/**
	 * The FilterType passed to filterAdjuster on release; setParamsType keeps it matched to
	 * paramsType.
	 */
	private FilterType currentParam = FilterType.BRIGHTNESS;

	boolean applying = false;
	boolean touched = false;
	boolean ready = false;

	/**
	 * A previous thread is interrupted and replaced. The new thread is started only when applying
	 * is false, so a call made during a run creates a thread that this method does not start.
	 */
	private void startUpdate() {
		if (updateThread != null) {
			updateThread.interrupt();
		}
		updateThread = new ParamsUpdateThread(this);
		if (!applying) {
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			updateThread.start();
			applying = true;
		}
	}

	public PhotoToolsParamsComponent(Context context) {
		super(context);
	}

	public PhotoToolsParamsComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoToolsParamsComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setProgress(50);
		seekBar.setOnSeekBarChangeListener(this);

		paramsProcessor = new ParamsProcessor(null);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (paramsType) {
		case 0:
			brightness = progress;
			break;
		case 1:
			contrast = progress;
			break;
		case 2:
			saturation = progress;
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (paramsType) {
		case 0:
			filterAdjuster.setValue(brightness, currentParam);
			break;
		case 1:
			filterAdjuster.setValue(contrast, currentParam);
			break;
		case 2:
			filterAdjuster.setValue(saturation, currentParam);
			break;
		}

		// Disabled while the update thread runs.
		this.seekBar.setEnabled(false);
		startUpdate();
	}

	public void setOnPhotoParamsChangeListener(PhotoParamsListener listener) {
		this.listener = listener;
	}

	public void setParamsType(int type) {
		this.paramsType = type;

		switch (paramsType) {
		case 0:
			seekBar.setProgress(brightness);
			currentParam = FilterType.BRIGHTNESS;
			break;
		case 1:
			seekBar.setProgress(contrast);
			currentParam = FilterType.CONTRAST;
			break;
		case 2:
			seekBar.setProgress(saturation);
			currentParam = FilterType.SATURATION;
			break;
		}
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setBitmap(Bitmap bitmap, boolean update) {
		this.bitmap = bitmap;
		// A new bitmap drops the old preview. With update=false no run starts.
		previewBitmap = null;
		if (update) {
			startUpdate();
		}
	}

	public void applyModel(PhotoInfoModel model) {
		// model.filterType is an ordinal into FilterType.values() and must be in range. Strength
		// is stored as a percentage: 75 becomes 0.75f.
		filterType = FilterType.values()[model.filterType];
		filterStrength = model.filterStrength / 100f;
		brightness = model.brightness;
		contrast = model.contrast;
		saturation = model.saturation;
		
		filterAdjuster.setValue(brightness, FilterType.BRIGHTNESS);
		filterAdjuster.setValue(contrast, FilterType.CONTRAST);
		filterAdjuster.setValue(saturation, FilterType.SATURATION);
	}

	public boolean isApplying() {
		return applying;
	}

	public void show() {
		this.setVisibility(VISIBLE);
	}

	public void saveToModel(PhotoInfoModel model) {
		model.brightness = brightness;
		model.contrast = contrast;
		model.saturation = saturation;
	}

	public void hide() {
		this.setVisibility(GONE);
	}
}
