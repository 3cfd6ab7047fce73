/*
 * Builds the photo grid's cells from the activity's displayItems and picks the cell type from
 * galleryMode. Mode 1 gives single-pick cells whose tap passes the photo on to a crop, edit or
 * return step. Mode 2 gives numbered checkable cells that add or remove entries in selectedPhotos.
 * Both modes share the recycled-view setup, a camera cell that opens CameraActivity, and image
 * loading through the activity's imageWorker. After each checkable tap, selectCallback receives
 * the new selection size, which the activity uses to refresh its counters and canAddMore. A long
 * press on a single-pick cell can switch the grid to mode 2.
 */
package com.meltavex.photo.android.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.ui.camera.CameraActivity;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.setting.croputil.MovieCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRoundImgActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.ImageUtil;
import com.meltavex.photo.android.R;

public class GalleryActivity$GalleryAdapter extends BaseAdapter {
    final GalleryActivity activity;
    private LayoutInflater mInflater;
    /**
     * Receives the selection size after each tap on a checkable cell. When it is null, no count is
     * reported.
     */
    GalleryActivity$SelectPictureCallback selectCallback;

    public GalleryActivity$GalleryAdapter(GalleryActivity activity, GalleryActivity$SelectPictureCallback selectCallback) {
        super();
        this.activity = activity;
        this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectCallback = selectCallback;
    }

    /**
     * Builds a cell for multi-select mode. A photo gets a numbered badge when it appears in
     * selectedPhotos, and a tap toggles its membership, with additions capped through the
     * activity's canAddMore.
     */
    private View getCheckableView(final int position, View convertView) {
        final GalleryActivity$ViewHolder holder;
        if (convertView == null) {
            holder = new GalleryActivity$ViewHolder(activity);
            convertView = mInflater.inflate(R.layout.gallery_img_item, null);

            holder.container = convertView.findViewById(R.id.item_fl);
            holder.checkOverlay = (RelativeLayout) convertView.findViewById(R.id.bottom_rl);
            holder.photoImage = (ImageView) convertView.findViewById(R.id.thumbImage);
            holder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_ll);
            holder.badgeText = (TextView) convertView.findViewById(R.id.checkbox_tv);
            holder.shadowView = convertView.findViewById(R.id.above_bg);

            convertView.setTag(holder);
        } else {
            holder = (GalleryActivity$ViewHolder) convertView.getTag();

            // The image view's id holds the position it last displayed. A recycled cell for
            // another position drops its old bitmap, so a stale photo is not shown while the new
            // one loads.
            if (holder.photoImage.getId() != position) {
                holder.photoImage.setImageBitmap(null);
            }
        }
        holder.photoImage.setId(position);

        // Positions index displayItems directly, so the grid has to be redrawn whenever that list
        // changes.
        final GalleryItem item = (GalleryItem) activity.displayItems.get(position);
        // The camera cell shows a centered icon on a fixed background color instead of a photo.
        if (item.isCamera()) {
            holder.photoImage.setImageResource(R.drawable.gallery_camera_cell);
            holder.photoImage.setImageMatrix(null);
            holder.photoImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoImage.setBackgroundColor(AppInfo.getContext().getResources().getColor(R.color.gallery_camera_cell_bg));
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("start_methods", activity.startMethod);
                    bundle.putString("tagName", activity.tagName);

                    // startMethod 2 uses request code 14 and every other value uses 13.
                    // onActivityResult treats both codes alike: it forwards a RESULT_OK intent and
                    // finishes.
                    if (activity.startMethod == 2) {
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 14);
                    } else if (activity.startMethod == 1 || activity.startMethod == 0) {
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 13);
                    } else {
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 13);
                    }
                }
            });
        } else {
            // Selection is looked up in selectedPhotos by the item's id converted to a string. The
            // item's own flag is reset from that result each time the cell is bound.
            final String path = String.valueOf(item.getId());
            int selectedPhotoIndex = ImageUtil.indexOfPhoto(path, activity.selectedPhotos);
            boolean isSelected = selectedPhotoIndex >= 0;
            item.setThumbnailSelected(isSelected);
            // bindCheckState computes the index again and draws either the badge number or the
            // empty badge.
            activity.bindCheckState(holder, item);

            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While the album popup is open, a tap only closes it and leaves the selection
                    // untouched.
                    if (activity.albumPopup != null && activity.albumPopup.isShowing()) {
                        activity.albumPopup.dismiss();
                        activity.albumArrow.setImageResource(R.drawable.gallery_album_arrow_down);
                    } else {
                        String thisAlbumId = item.getAlbumId();
                        // The index is -1 when the album is not in albums; the add branch checks
                        // the range before using it.
                        int selectedAlbumIndex = activity.findAlbumIndex(thisAlbumId);

                        if (item.isThumbnailSelected()) {
                            int index = ImageUtil.indexOfPhoto(path, activity.selectedPhotos);

                            if (index >= 0) {
                                // 删除的是最后一个选中的图片时，其余图片的序号不变，只需更新当前项
                                if (index == activity.selectedPhotos.size() - 1) {
                                    activity.selectedPhotos.remove(index);
                                    item.setThumbnailSelected(false);
                                    activity.bindCheckState(holder, item);
                                } else {
                                    // Removing a photo from the middle shifts every later
                                    // selection down by one. For example, with A, B and C numbered
                                    // 1, 2 and 3, removing B makes C show 2, so the whole grid is
                                    // redrawn to renumber the badges.
                                    activity.selectedPhotos.remove(index);
                                    item.setThumbnailSelected(false);
                                    GalleryActivity$GalleryAdapter.this.notifyDataSetChanged();
                                }
                            }
                        } else if (activity.canAddMore) {
                            // A photo can be added only while canAddMore is true.
                            // updateSelectionUi clears that flag once the count reaches
                            // maxPhotoNum, through the callback below.
                            PhotoInfoModel selectedPhotoInfoModel = new PhotoInfoModel(path, item.getArrPath());
                            selectedPhotoInfoModel.albumId = item.getAlbumId();
                            // New entries go at the end of the list, so badge numbers follow the
                            // order in which photos were selected.
                            activity.selectedPhotos.add(selectedPhotoInfoModel);
                            item.setThumbnailSelected(true);
                            activity.bindCheckState(holder, item);

                            // The per-album selected counter is raised only when the index is
                            // valid for albums.
                            if (selectedAlbumIndex >= 0 && selectedAlbumIndex < activity.albums.size()) {
                                ((AlbumItem) activity.albums.get(selectedAlbumIndex)).incrementSelectedCount();
                            }
                        } else {
                            // At the cap the tap is refused, and a toast reports maxPhotoNum,
                            // which is 9 by default.
                            Methods.showToast(String.format(activity.getString(R.string.gallery_toast_reach_max_num), Integer.valueOf(activity.maxPhotoNum)), false);
                        }

                        // This runs after every toggle branch, including a refused add, so the
                        // counters follow the list size.
                        if (selectCallback != null) {
                            selectCallback.onPhotoCountChanged(activity.selectedPhotos.size());
                        }
                    }
                }
            });

            // 多选模式下不响应长按
            holder.photoImage.setOnLongClickListener(null);

            // For a selected photo, the stored albumId is refreshed from the item. The loader gets
            // false for selected photos and true for the rest.
            try {
                if (isSelected) {
                    ((PhotoInfoModel) activity.selectedPhotos.get(selectedPhotoIndex)).albumId = item.getAlbumId();
                    activity.imageWorker.loadImage(item, holder.photoImage, false);
                } else {
                    activity.imageWorker.loadImage(item, holder.photoImage, true);
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while loading closes the whole picker after logging the
                // error and showing a toast.
                e.printStackTrace();
                Methods.logException(e);
                Methods.showToast(activity.getString(R.string.publisher_read_failed_upload), false);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Methods.logException(e);
                // 如果view还未被破坏（position和id能对应上），则更新试试
                if (holder.photoImage.getId() == position) {
                    holder.photoImage.setImageBitmap(null);
                    Methods.logToPhotoLog("refresh view reason: return from publisher and exception, item.getId():" + item.getId() + ", path:" + item.getArrPath());
                }
            }
        }
        return convertView;
    }

    /**
     * Builds a cell for single-pick mode. It has no badge or overlay and shows a square itemSize
     * image. A tap appends the photo to selectedPhotos and hands it to the next step chosen by
     * startMethod, and a long press may switch the grid to multi-select.
     */
    private View getSimpleView(final int position, View convertView) {
        GalleryActivity$ViewHolder holder;
        if (convertView == null) {
            holder = new GalleryActivity$ViewHolder(activity);
            convertView = mInflater.inflate(R.layout.gallery_img_item, null);

            holder.container = convertView.findViewById(R.id.item_fl);
            holder.checkOverlay = (RelativeLayout) convertView.findViewById(R.id.bottom_rl);
            holder.photoImage = (ImageView) convertView.findViewById(R.id.thumbImage);
            holder.badgeLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_ll);
            holder.badgeText = (TextView) convertView.findViewById(R.id.checkbox_tv);
            holder.shadowView = convertView.findViewById(R.id.above_bg);

            convertView.setTag(holder);
        } else {
            holder = (GalleryActivity$ViewHolder) convertView.getTag();

            if (holder.photoImage.getId() != position) {
                holder.photoImage.setImageBitmap(null);
            }
        }
        holder.photoImage.setId(position);

        final GalleryItem item = (GalleryItem) activity.displayItems.get(position);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.photoImage.getLayoutParams();
        // The image is reset to an itemSize square with no margins on each bind, so a view
        // recycled from multi-select mode gets the single-pick size.
        params.width = params.height = activity.itemSize;
        params.setMargins(0, 0, 0, 0);

        // All three selection decorations are hidden in this mode.
        holder.checkOverlay.setVisibility(View.GONE);
        holder.shadowView.setVisibility(View.GONE);
        holder.badgeLayout.setVisibility(View.GONE);
        if (item.isCamera()) {
            holder.photoImage.setImageResource(R.drawable.gallery_camera_cell);
            holder.photoImage.setImageMatrix(null);
            holder.photoImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoImage.setBackgroundColor(AppInfo.getContext().getResources().getColor(R.color.gallery_camera_cell_bg));
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("start_methods", activity.startMethod);
                    bundle.putString("tagName", activity.tagName);

                    if (activity.startMethod == 2) {
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 14);
                    } else if (activity.startMethod == 1 || activity.startMethod == 0) {
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 13);
                    } else {
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 13);
                    }
                }
            });
        } else {
            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in multi-select mode, a tap while the popup is open only closes the
                    // popup.
                    if (activity.albumPopup != null && activity.albumPopup.isShowing()) {
                        activity.albumPopup.dismiss();
                        activity.albumArrow.setImageResource(R.drawable.gallery_album_arrow_down);
                    } else {
                        PhotoInfoModel info = new PhotoInfoModel(item.getId(), item.getArrPath());
                        info.albumId = item.getAlbumId();
                        activity.selectedPhotos.add(info);

                        // A null or empty file path stops the hand-off and shows a failure toast.
                        if (info.filePath != null && !info.filePath.equals("")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("start_methods", activity.startMethod);
                            bundle.putString("image_path", info.filePath);
                            bundle.putString("tagName", activity.tagName);
                            new StringBuilder().append(activity.startMethod);
                            // startMethod picks the next screen. 2 opens NewCropRoundImgActivity
                            // with request 14, 1 opens NewCropRectImgActivity with request 13, 0
                            // opens PhotoEditActivity, and 3 opens MovieCropRectImgActivity. Any
                            // other value, such as the default -1, returns the selection directly.
                            if (activity.startMethod == 2) {
                                Intent intent = new Intent(activity, NewCropRoundImgActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivityForResult(intent, 14);
                            } else if (activity.startMethod == 1) {
                                Intent intent = new Intent(activity, NewCropRectImgActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivityForResult(intent, 13);
                            } else if (activity.startMethod == 0) {
                                PhotoEditActivity.launch(activity, 11, 202, info.filePath, 0, activity.tagName, false);
                            } else if (activity.startMethod == 3) {
                                MovieCropRectImgActivity.show(activity, info.filePath, 0, activity.tagName);
                            } else {
                                // With no further screen, the selection goes back to the caller
                                // inside the argument bundle as RESULT_OK.
                                activity.extras.putParcelableArrayList("photo_info_list", activity.selectedPhotos);
                                Intent intent = new Intent();
                                intent.putExtras(activity.extras);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        } else {
                            Methods.showToast("\u83b7\u53d6\u7167\u7247\u5931\u8d25", false);
                        }
                    }
                }
            });

            holder.photoImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // This works only when singleToMultiEnabled is true. The photo becomes the
                    // only selection, galleryMode becomes 2 and the device vibrates for 300 ms.
                    // The redraw then rebuilds every cell through getCheckableView.
                    if (activity.singleToMultiEnabled) {
                        // Whatever was selected before is discarded.
                        activity.selectedPhotos.clear();
                        PhotoInfoModel info = new PhotoInfoModel(item.getId(), item.getArrPath());
                        info.albumId = item.getAlbumId();
                        activity.selectedPhotos.add(info);

                        activity.galleryMode = 2;
                        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300L);
                        activity.galleryAdapter.notifyDataSetChanged();

                        // The bottom bar is shown for the new mode, and updateSelectionUi sets the
                        // counters to 1.
                        activity.bottomBar.setVisibility(View.VISIBLE);
                        activity.updateSelectionUi(activity.selectedPhotos.size());
                    }
                    // The method returns true even when nothing changed, so a long press does not
                    // also fire the tap handler.
                    return true;
                }
            });

            try {
                activity.imageWorker.loadImage(item, holder.photoImage, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Methods.logException(e);
                Methods.showToast(activity.getString(R.string.publisher_read_failed_upload), false);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Methods.logException(e);
                // 如果view还未被破坏（position和id能对应上），则更新试试
                if (holder.photoImage.getId() == position) {
                    holder.photoImage.setImageBitmap(null);
                    Methods.logToPhotoLog("refresh view reason: return from publisher and exception, item.getId():" + item.getId() + ", path:" + item.getArrPath());
                }
            }
        }
        return convertView;
    }

    @Override
    public final int getCount() {
        return activity.displayItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.displayItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Modes other than 1 and 2 return convertView unchanged, which is null for a fresh cell.
        switch (activity.galleryMode) {
            case 1:
                view = getSimpleView(position, convertView);
                break;
            case 2:
                view = getCheckableView(position, convertView);
                break;
            default:
                break;
        }
        return view;
    }
}
