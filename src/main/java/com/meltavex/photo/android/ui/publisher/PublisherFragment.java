package com.meltavex.photo.android.ui.publisher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.publisher.journal.utils.PublishSynchToThirdHelper;
import com.meltavex.photo.android.ui.publisher.journal.utils.PublishSynchToThirdHelper$ISetSynchToQQZone;
import com.meltavex.photo.android.ui.publisher.journal.utils.PublishSynchToThirdHelper$ISetSynchToRenren;
import com.meltavex.photo.android.ui.publisher.journal.utils.PublishSynchToThirdHelper$ISetSynchToWeibo;
import com.meltavex.photo.android.ui.queue.FeedRequestModel;
import com.meltavex.photo.android.ui.queue.QueueManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;

import java.util.ArrayList;

/**
 * Publish step for a logged-in user, hosted by PublisherActivity: the photos from the editor (args
 * "photo_info_list"), a description that starts with the editor's tags ("tagName"), the sync
 * choices (Weibo, RR, QZone: ticking one signs in or binds as it needs, and a cancelled Weibo
 * sign-in unticks it through PublisherActivity's cancel listener), and a publish button that queues
 * the feed (photo uploads, then the post and its syncs) and returns to the home screen, where the
 * queued feed shows while it is sent.
 */
public class PublisherFragment extends BaseFragment {

    ArrayList photoInfoList;
    EditText descriptionEdit;
    CheckBox weiboCheckBox;
    /** Set when the choice's account is signed in and bound, as ContentSharingFragment's flags. */
    boolean weiboAuthorized;
    boolean renrenAuthorized;
    boolean qzoneAuthorized;
    private final MultiImageManager imageManager = new MultiImageManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments give an empty list, so publishing only shows the no-photo toast.
        photoInfoList = bundle != null ? bundle.getParcelableArrayList("photo_info_list") : null;
        if (photoInfoList == null) {
            photoInfoList = new ArrayList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publisher, null);
        descriptionEdit = (EditText) rootView.findViewById(R.id.publisher_description);
        TextView countText = (TextView) rootView.findViewById(R.id.publisher_photo_count);
        countText.setText(String.valueOf(photoInfoList.size()));
        String tagName = getArguments() != null ? getArguments().getString("tagName") : null;
        if (!TextUtils.isEmpty(tagName)) {
            // The tags are trimmed and followed by a space, so typing continues after them.
            descriptionEdit.setText(tagName.trim() + " ");
        }
        ((ImageView) rootView.findViewById(R.id.publisher_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        weiboCheckBox = (CheckBox) rootView.findViewById(R.id.share_to_weibo_checkbox);
        PublishSynchToThirdHelper.bindWeibo(weiboCheckBox, getActivity(), new PublishSynchToThirdHelper$ISetSynchToWeibo() {
            @Override
            public void onWeiboSynced(Boolean synced) {
                // These flags are set by the bind callbacks and read when the feed is built.
                weiboAuthorized = synced;
            }
        }, 1);
        PublishSynchToThirdHelper.bindRenren((CheckBox) rootView.findViewById(R.id.share_to_renren_checkbox), getActivity(),
                new PublishSynchToThirdHelper$ISetSynchToRenren() {
                    @Override
                    public void onRenrenSynced(Boolean synced) {
                        renrenAuthorized = synced;
                    }
                });
        PublishSynchToThirdHelper.bindQQZone((CheckBox) rootView.findViewById(R.id.share_to_qq_zone_checkbox), getActivity(),
                new PublishSynchToThirdHelper$ISetSynchToQQZone() {
                    @Override
                    public void onQQZoneSynced(Boolean synced) {
                        qzoneAuthorized = synced;
                    }
                }, 1);
        ((PublisherActivity) getActivity()).setCancelLoginListener(new PublisherActivity$ICancleLoginWeibo() {
            @Override
            public void onCancelLoginWeibo() {
                // unticking also tells the Weibo listener the choice is off
                weiboCheckBox.setChecked(false);
            }
        });
        rootView.findViewById(R.id.publisher_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        return rootView;
    }

    /** Queues every photo of the list with the description, then hands over to the home screen. */
    final void publish() {
        // With no photos nothing is queued and the screen stays open.
        if (photoInfoList.isEmpty()) {
            Methods.showShortToast(getString(R.string.publisher_no_photo));
            return;
        }
        final String description = descriptionEdit.getText().toString();
        // High quality (longer side 2048, JPEG 95) is used on Wi-Fi or when the photo channel
        // setting is 1.
        final boolean original = Methods.isWifiConnected(getActivity()) || SettingManager.getInstance().getPhotoChannelType() == 1;
        // The background thread works on its own copy of the list.
        final ArrayList photos = new ArrayList(photoInfoList);
        // Decoding and writing the upload copies happens off the main thread. The screen below
        // moves on at once, without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedRequestModel model = new FeedRequestModel(100);
                model.mDescription = description;
                model.mRefreshHomepage = true;
                model.mSyncToWeibo = weiboAuthorized;
                model.mSyncToRenren = renrenAuthorized;
                model.mSyncQzone = model.mUseTencentShare = qzoneAuthorized;
                for (int i = 0; i < photos.size(); i++) {
                    PhotoInfoModel photo = (PhotoInfoModel) photos.get(i);
                    // Scaling is always on. When preparation fails, the original file path is
                    // queued instead.
                    String path = imageManager.prepareImage(photo.photoData, photo.filePath, original, true);
                    // Adding i to the timestamp gives each photo of the batch a different id. The
                    // position passed is 1-based.
                    model.addPhoto(100, Long.valueOf(System.currentTimeMillis() + i), path, i + 1);
                }
                // The total is set after all photos are added.
                model.setTotalCount(photos.size());
                // From here the queue owns the upload and the post.
                QueueManager.getInstance().addRequest(model, false);
            }
        }).start();
        Intent intent = new Intent(getActivity(), HomepageActivity.class);
        // Clears the task, so Back from the home screen does not return to the publisher or the
        // editor.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
