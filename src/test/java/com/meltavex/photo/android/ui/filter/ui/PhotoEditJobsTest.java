package com.meltavex.photo.android.ui.filter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The photo editor's jobs, from the editor as the gallery opens it (PhotoEditActivity.launch's extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class PhotoEditJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<PhotoEditActivity> open(File photo) {
        Intent intent = new Intent(app, PhotoEditActivity.class).putExtra("photo_from", 202)
                .putExtra("value_default_filter_type", 0).putExtra("image_path", photo.getPath());
        return Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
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
