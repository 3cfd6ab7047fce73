package com.meltavex.photo.android.ui.filter.ui;

import static com.meltavex.photo.android.JobTests.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.photo.android.JobTests;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.filter.FineTuningParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo editor's jobs, from the editor as the gallery opens it (PhotoEditActivity.launch's extras). */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<PhotoEditActivity> open(File photo) {
        Intent intent = new Intent(app, PhotoEditActivity.class).putExtra("photo_from", 202)
                .putExtra("value_default_filter_type", 0).putExtra("image_path", photo.getPath());
        return Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
    }

    private File photo() throws Exception {
        File file = new File(app.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A control the user can reach: laid out inside the window with a size. */
    private static View reachable(View view) {
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        return view;
    }

    @Test
    public void aTappedPresetIsAppliedAndBackAsksAfterItsStrengthChanged() throws Exception {
        PhotoEditActivity editor = open(photo()).visible().get();
        // the filter strip: 智能推荐, 原图, then the Master presets 周一木, 禾禾, ...
        View hehe = ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.filter_list)).getChildAt(0)).getChildAt(3);
        assertEquals("禾禾", ((TextView) hehe.findViewById(R.id.filter_preview_name)).getText().toString());
        reachable(hehe).performClick();
        await(() -> !editor.isProcessing);

        ((SeekBar) editor.findViewById(R.id.seekBar_def)).setProgress(60);
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // asks before dropping the edit
        assertTrue(!editor.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        editor.findViewById(R.id.photo_edit_main_titlebar_next_btn).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent publish = shadowOf(editor).getNextStartedActivity();
        String tags = publish.getStringExtra("tagName") != null ? publish.getStringExtra("tagName")
                : publish.getStringExtra("photo_frame_tag_name");
        assertEquals("#穆穆#", tags);
    }

    @Test
    public void aMovedBrightnessSliderIsRenderedAndKeptOnConfirm() throws Exception {
        PhotoEditActivity editor = open(photo()).visible().get();
        editor.findViewById(R.id.photo_edit_params_tab_layout).performClick();
        TextView brightness = (TextView) ((ViewGroup) editor.findViewById(R.id.params_list)).getChildAt(3);
        assertEquals("亮度", brightness.getText().toString());
        brightness.performClick();
        // drag the slider's thumb to 80% and let go
        float x = editor.paramSeekBar.getWidth() * 0.8f;
        editor.paramSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
        int moved = editor.paramSeekBar.getProgress();
        await(() -> !editor.isProcessing);
        assertEquals(moved, FineTuningParam.getInstance().getLevel(FilterType.BRIGHTNESS));
        assertTrue(editor.gpuFilter != null); // the preview went through the fine-tuning filter

        editor.findViewById(R.id.effect_image_detail_change_done).performClick();
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the kept edit is not dropped unasked
    }

    @Test
    public void aHighlightColourPickedInTheColourToolIsRenderedAndKept() throws Exception {
        PhotoEditActivity editor = open(photo()).visible().get();
        Bitmap loaded = editor.editedBitmap;
        JobTests.tap(editor.findViewById(R.id.photo_edit_params_tab_layout));
        TextView colour = (TextView) ((ViewGroup) editor.findViewById(R.id.params_list)).getChildAt(8);
        assertEquals("颜色", colour.getText().toString());
        JobTests.tap(colour);
        TextView highlights = (TextView) editor.findViewById(R.id.tv_fine_tune_color_gaoguang);
        assertEquals("高光", highlights.getText().toString());
        JobTests.tap(highlights);
        JobTests.tap(((ViewGroup) editor.findViewById(R.id.params_color_listview)).getChildAt(3)); // tone 3: red
        await(() -> !editor.isProcessing);
        JobTests.tap(editor.findViewById(R.id.iv_fine_tune_color_change_bar_commit));

        FineTuningParam tuning = FineTuningParam.getInstance(); // what the photo was rendered with
        assertTrue(tuning.colorHighlightEnabled && !tuning.colorShadowEnabled);
        assertArrayEquals(new float[] {1f, 0f, 0f}, tuning.getColorHighlightRgb(), 0f);
        assertTrue(tuning.getColorHighlightValue() > 0); // a tint that shows
        assertNotSame(loaded, editor.editedBitmap); // the rendered photo is kept
        // the fine-tuning bar is back for the next tool
        View tools = editor.findViewById(R.id.params_list);
        assertTrue(tools.isShown() && JobTests.shown(editor.getWindow().getDecorView(), tools));
    }

    @Test
    public void theColourToolConfirmedWithNoColourPickedKeepsThePhoto() throws Exception {
        PhotoEditActivity editor = open(photo()).visible().get();
        Bitmap loaded = editor.editedBitmap;
        JobTests.tap(editor.findViewById(R.id.photo_edit_params_tab_layout));
        JobTests.tap(((ViewGroup) editor.findViewById(R.id.params_list)).getChildAt(8)); // 颜色
        JobTests.tap(editor.findViewById(R.id.iv_fine_tune_color_change_bar_commit)); // before any preview

        assertSame(loaded, editor.editedBitmap);
        View tools = editor.findViewById(R.id.params_list);
        assertTrue(tools.isShown() && JobTests.shown(editor.getWindow().getDecorView(), tools));
    }

    @Test
    public void aSecondAdjustmentAfterAConfirmedOneStartsFromThePhotoBeforeAdjusting() throws Exception {
        PhotoEditActivity editor = open(photo()).visible().get();
        JobTests.tap(editor.findViewById(R.id.photo_edit_params_tab_layout));
        ViewGroup tools = editor.findViewById(R.id.params_list);
        JobTests.tap(tools.getChildAt(3)); // 亮度
        float x = editor.paramSeekBar.getWidth() * 0.8f;
        editor.paramSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
        await(() -> !editor.isProcessing);
        JobTests.tap(editor.findViewById(R.id.effect_image_detail_change_done));
        List<Bitmap> sources = new ArrayList<>(); // what each render starts from
        editor.gpuImage = new GPUImageNew(editor) {
            @Override
            public void setImage(Bitmap bitmap) {
                sources.add(bitmap);
                super.setImage(bitmap);
            }
        };
        TextView contrast = (TextView) tools.getChildAt(4);
        assertEquals("对比度", contrast.getText().toString());
        JobTests.tap(contrast);
        editor.paramSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x / 2, 0, 0));
        await(() -> !editor.isProcessing);

        // the stored brightness level is rendered again, so onto the photo, not the brightened one
        assertTrue(FineTuningParam.getInstance().brightnessEnabled && FineTuningParam.getInstance().contrastEnabled);
        Bitmap source = sources.get(0); // the photo itself or a copy made from it
        assertTrue(source == editor.originalBitmap || shadowOf(source).getCreatedFromBitmap() == editor.originalBitmap);
    }

    @Test
    public void aCancelledSliderMoveLeavesTheLevelAsItWas() throws Exception {
        PhotoEditActivity editor = open(photo()).visible().get();
        JobTests.tap(editor.findViewById(R.id.photo_edit_params_tab_layout));
        JobTests.tap(((ViewGroup) editor.findViewById(R.id.params_list)).getChildAt(3)); // 亮度
        float x = editor.paramSeekBar.getWidth() * 0.8f;
        editor.paramSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
        await(() -> !editor.isProcessing);
        JobTests.tap(editor.findViewById(R.id.effect_image_detail_change_canncel));

        // a later adjustment renders every stored level: the cancelled brightness is not among them
        assertEquals(50, FineTuningParam.getInstance().getLevel(FilterType.BRIGHTNESS));
        assertTrue(!FineTuningParam.getInstance().brightnessEnabled);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadablePhotoClosesTheEditorWithAMessage() throws Exception {
        File broken = new File(app.getCacheDir(), "broken.jpg");
        try (OutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        ActivityController<PhotoEditActivity> editor = open(broken);
        assertEquals("加载图片失败", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.get().isFinishing());
        editor.destroy(); // as Android does with a finished screen
    }
}
