package com.meltavex.photo.android.ui.profile.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.ui.PersonHomePageMainPageFragment$OnChangePortraitListener;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * The profile's big-avatar dialog: the head photo, the name, the verification badges and, on the
 * own profile, a button that asks the host to change the portrait.
 */
public class PersonHomePageTerminalDialog extends Dialog {
    private final AutoAttachRecyclingImageView headImage;

    /**
     * context owns the dialog, while every child view is built with themeContext.
     */
    public PersonHomePageTerminalDialog(Context context, Context themeContext,
            final PersonHomePageMainPageFragment$OnChangePortraitListener listener, boolean isSelf, UserInfo user,
            JsonObject individualInfo, JsonObject groupInfo) {
        super(context);
        LinearLayout root = new LinearLayout(themeContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        headImage = new AutoAttachRecyclingImageView(themeContext);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Requests the 200x200 variant of the head URL.
        headImage.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(
                NewsfeedImageHelper$PhotoType.HEAD_ICON_200_200, user.getHeadUrl()), new LoadOptions(), null);
        // The avatar is a square two thirds of the screen width; a 1080 px wide screen gives 720
        // px.
        int size = themeContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        root.addView(headImage, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(themeContext);
        name.setText(user.getName());
        root.addView(name);
        addBadge(root, themeContext, individualInfo);
        addBadge(root, themeContext, groupInfo);
        // The change-portrait button appears only on the own profile.
        if (isSelf) {
            Button change = new Button(themeContext);
            change.setText(R.string.change_portrait);
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the host is asked to change the portrait.
                    dismiss();
                    if (listener != null) {
                        listener.onPortraitChanged();
                    }
                }
            });
            root.addView(change);
        }
        // A tap anywhere on the content closes the dialog, and setCanceledOnTouchOutside covers
        // taps outside it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    private static void addBadge(LinearLayout root, Context context, JsonObject info) {
        // A badge is added only when its info carries a "url".
        if (info != null && info.containsKey("url")) {
            AutoAttachRecyclingImageView badge = new AutoAttachRecyclingImageView(context);
            badge.setImageUri(info.getString("url"));
            root.addView(badge);
        }
    }

    /** Draws the dialog's view layer in hardware, as the profile asks when it comes back. */
    public void useHardwareLayer() {
        // Guarded so that a dialog without a window is left alone.
        if (getWindow() != null) {
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /** Shows a newly cropped portrait (JPEG bytes) at once, before the server's URL is loaded. */
    public void setHeadImage(byte[] jpeg) {
        if (jpeg != null) {
            // Bytes that do not decode give a null bitmap, which clears the image.
            headImage.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
    }
}
