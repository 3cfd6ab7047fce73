/*
 * Runs the journal editor screen: a ListView whose header holds the cover image and title,
 * followed by JournalItem rows. Rows are photos (itemType 1), text (itemType 3) or marker rows
 * (itemType 4, sortOrder -1), and marker rows are never added to the publish request. onCreate
 * fills journalItems either from picked photos, whose first photo becomes the cover source, or
 * from a serialized JournalModel whose JSON content is parsed, and gives the list to
 * JournalPublisherEditAdapter. Row taps, gallery picks, crops and the share screen all change
 * journalItems, selectedPosition and inputJournalPosition, and their results come back through
 * onActivityResult by request code. Publishing checks cover and title, builds a
 * JournalRequestModel from the non-marker rows, and either posts it at once or queues photo
 * uploads whose completions drive a progress dialog.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.db.orm.model.JournalModel;
import com.meltavex.photo.android.db.orm.model.dao.JournalDao;
import com.meltavex.photo.android.friend.at.view.MiniPublisherTopView;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetRequestListener;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.ui.queue.BaseRequest;
import com.meltavex.photo.android.ui.queue.QueueManager;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.publisher.InputPublisherLayout;
import com.meltavex.photo.android.ui.publisher.InputPublisherLayout$KeyboardChangeListener;
import com.meltavex.photo.android.ui.publisher.JournalUploadDialog;
import com.meltavex.photo.android.ui.publisher.journal.utils.CoverImgUtils;
import com.meltavex.photo.android.ui.publisher.journal.widget.ListeningDismissDialog;
import com.meltavex.photo.android.ui.publisher.journal.widget.SynchToThirdDialog;
import com.meltavex.photo.android.ui.queue.JournalRequestModel;
import com.meltavex.photo.android.ui.queue.QueueCommend;
import com.meltavex.photo.android.ui.setting.croputil.CropUtil;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.img.ImageUtil;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.meltavex.photo.android.R;

/**
 * Acts as the click listener for the buttons and both popup menus, and its interface methods are
 * the hooks the edit adapter and the two dialogs call back into.
 */
public class JournalPublisherScollEndActivity extends BaseActivity implements View.OnClickListener,
		JournalPublisherEditAdapter.IClickItemListener, JournalPublisherEditAdapter.IEditPrint,
		JournalPublisherEditAdapter.IGetKeyBoardState, ListeningDismissDialog.IDismissDialogCallBack,
		SynchToThirdDialog.ISynchToThirdConfirm {
	/**
	 * backMode chooses how onBackPressed behaves: BACK_NORMAL forwards the press to the back
	 * button, while BACK_JOURAL_ADD_TEXT makes it do nothing until the back view's close action
	 * resets it.
	 */
	private static final int BACK_NORMAL = 1;
	private static final int BACK_JOURAL_ADD_TEXT = 2;
	/**
	 * Fetched in onCreate and fetched again in onEditReady; showSoftInput and hideSoftInput both
	 * depend on it.
	 */
	InputMethodManager inputMethodManager;
	private InputPublisherLayout publisherLayout;
	private TextView publishButton;
	ListView journalListView;
	private LinearLayout popupMenuLayout;
	private ImageView popupCoverButton;
	EditText titleInput;
	private LinearLayout itemMenuLayout;
	/**
	 * Prepares each photo file on the upload thread before it is queued.
	 */
	MultiImageManager multiImageManager;
	/**
	 * Built anew on each publish tap; the queue listener sets it to null once the whole journal
	 * request completes.
	 */
	JournalRequestModel requestModel;
	private INetRequestListener queueListener;
	/**
	 * Read from the launch intent. When true, parsed photos are not uploaded again, marker rows
	 * surround the content, and the existing cover id is reused instead of uploading a cover.
	 */
	private boolean isPublishedJournal;
	private MiniPublisherTopView backView;
	private ImageView itemDeleteButton;
	private LinearLayout itemMoveMenuLayout;
	private ImageView deleteItemButton;
	private ImageView moveItemButton;
	RenrenConceptDialog exitDialog;
	JournalUploadDialog uploadDialog;
	RenrenConceptDialog confirmDialog;
	/**
	 * Sent as mFeedId when publishing.
	 */
	private long journalId;
	/**
	 * Set only for unpublished models and sent as mDraftId; it stays 0 for published journals and
	 * for photo launches.
	 */
	private long journalRecordId;
	private int coverId;
	/**
	 * The cover file that is shown and uploaded. Only the journal model or a crop result (request
	 * 2) sets it. A gallery pick (request 1) fills coverSourcePath but leaves this empty, so the
	 * publish button stays disabled until a crop returns.
	 */
	String coverPath;
	private int coverWidth;
	private int coverHeight;
	/**
	 * Pixel height that ImageUtil.displayImage returns for the cover; the cover image and its
	 * layout take this height at full screen width.
	 */
	private int coverViewHeight;
	private LinearLayout titleInputLayout;
	/**
	 * The editor that has focus. Any non-null value makes publish, exit and cover actions run
	 * onClickTopFinish first, so the keyboard closes and the insert position resets.
	 */
	EditText currentEditText;
	CoverImgUtils coverImgUtils;
	View titleBarView;
	View titleLayoutView;
	private TextView addPictureButton;
	private TextView addTextButton;
	PopupWindow popupWindow;
	private ImageView cropCoverButton;
	private String coverSourcePath;
	private RelativeLayout coverLayout;
	AutoAttachRecyclingImageView coverImageView;
	EditText titleEditor;
	TextView titleTextView;
	TextView dateTextView;
	private View dateLayoutView;
	View popupBackgroundView;
	JournalPublisherEditAdapter editAdapter;
	/**
	 * LinkedList of JournalItem in display order, passed to the adapter through setItems. Index
	 * positions here are adapter positions, which exclude the ListView header.
	 */
	List journalItems;
	/**
	 * Holds the upload list while the share screen (request 4) is open, then is published and
	 * cleared when that screen returns.
	 */
	private List pendingShareItems;
	boolean shouldSyncToThird;
	private View headerView;
	private String journalTitle;
	private ImageView backButton;
	Activity mActivity;
	protected View mContentView;
	/**
	 * Result code from the share screen. Values above 0 are applied through applyShareFlag on the
	 * next publish; -1 means none was chosen.
	 */
	private int shareFlagType = -1;
	/**
	 * Index of the tapped or chosen row. New photos and text go after it when it is 0 or more; -1
	 * means nothing is selected.
	 */
	private int selectedPosition = -1;
	private int backMode = BACK_NORMAL;
	private boolean isNewCover = true;
	/**
	 * Insert anchor used when nothing is selected. onClickTopFinish resets it to 0, which is the
	 * first row.
	 */
	int inputJournalPosition = 0;
	/**
	 * Row index of the text item just added; the adapter receives it as softInputPosition.
	 */
	private int journalEditPosition = 0;
	private String backViewTag = "backViewTag";
	int editPosition = -1;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Registered in onCreate for the "_show_share" action and unregistered in onDestroy; any
	 * matching broadcast closes this screen.
	 */
	private BroadcastReceiver publishSuccessReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	/**
	 * Set once all uploads are queued and cleared when a direct post answers.
	 */
	boolean hasPendingUpload = false;
	/**
	 * Reported to callers through isSyncEnabled.
	 */
	boolean isEditable = false;
	/**
	 * True from the moment loadCoverImage sets a bitmap until the cover view's next global layout
	 * pass.
	 */
	boolean hasCoverLoaded;

	public JournalPublisherScollEndActivity() {
		new Runnable() {
			@Override
			public void run() {
				onClickTopFinish();
			}
		};
		new Runnable() {
			@Override
			public void run() {
				hideSoftInput();
			}
		};
		hasCoverLoaded = false;
	}

	// Full quality on wifi, otherwise the quality chosen in the settings.
	private int getPhotoUploadQuality() {
		return Methods.isWifiConnected(this) ? 1 : SettingManager.getInstance().getPhotoQuality();
	}

	/**
	 * Stores the title field's text in journalTitle, which publish then sends as mTitle, and
	 * returns true only when there is a cover and a title that is not blank. The hints are checked
	 * in order: both missing, cover missing, title blank. For example, coverPath "a.jpg" with
	 * title "  " gives the no-title hint and false. Toasts appear only when bShowToast is true.
	 */
	private boolean validateInput(boolean bShowToast) {
		journalTitle = titleEditor.getText().toString();
		String hint = null;
		if (TextUtils.isEmpty(coverPath) && TextUtils.isEmpty(journalTitle)) {
			hint = getResources().getString(R.string.journal_no_cover_and_title_hint);
		} else if (TextUtils.isEmpty(coverPath)) {
			hint = getResources().getString(R.string.journal_cover_hint);
		} else if (TextUtils.isEmpty(journalTitle) || TextUtils.isEmpty(journalTitle.trim())) { //Skip the blank spaces.
			hint = getResources().getString(R.string.journal_no_title_hint);
		}
		boolean valid = true;
		if (!TextUtils.isEmpty(hint)) {
			if (bShowToast)
				Methods.showToast(hint, false);
			valid = false;
		}
		return valid;
	}

	/**
	 * Opens the gallery under request 1. The first photo picked becomes the cover and the rest are
	 * added as rows, which is why the limit is 16 minus the photo count. For example, 3 photo rows
	 * allow 13 picks: 1 cover plus 12 rows, 15 in all. Single mode, or 15 or more photos, allows
	 * one pick only.
	 */
	private void openCoverGallery(boolean singleMode) {
		int photoNum = countPhotoItems();
		Bundle bundle = new Bundle();
		if (photoNum < 15 && !singleMode) {
			bundle.putInt("gallery_mode", 2);
			bundle.putInt("max_photo_num", 16 - photoNum);
		} else {
			bundle.putInt("gallery_mode", 1);
		}
		bundle.putBoolean("gallery_mode_single_2_multi_enable", false);
		bundle.putBoolean("show_camera", false);
		bundle.putInt("PublishStyle", 2);
		openGalleryWithBundle(1, bundle);
	}

	/**
	 * Only photoInfos reaches the bundle: journal_model is null, is_published_journal is false and
	 * from is 2, so onCreate takes its photo-list branch. The result arrives under request code
	 * 16.
	 */
	public static void launchFromPhotos(Activity activity, int flag,
			JournalModel journalModel, boolean isPhotoFlag, int from,
			ArrayList photoInfos) {
		Intent intent = new Intent(activity, JournalPublisherScollEndActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("journal_model", null);
		bundle.putBoolean("is_published_journal", false);
		bundle.putInt("from", 2);
		bundle.putParcelableArrayList("photo_info_list", photoInfos);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 16);
	}

	/**
	 * Passes true as is_published_journal and 2 as from, whatever isPhotoJournal holds.
	 */
	public static void launch(Activity activity, JournalModel journalModel,
			boolean isPhotoJournal) {
		launchWithSource(activity, journalModel, true, 2);
	}

	/**
	 * Starts without a result. With no photo_info_list key, onCreate reads journal_model and
	 * is_published_journal from this bundle.
	 */
	public static void launchWithSource(Activity activity,
			JournalModel journalModel, boolean isPhotoJournal, int from) {
		Intent intent = new Intent(activity, JournalPublisherScollEndActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("journal_model", journalModel);
		bundle.putBoolean("is_published_journal",
				isPhotoJournal);
		bundle.putInt("from", from);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Shows the progress dialog on the calling thread and then queues every item on a background
	 * thread. The items are the same JournalItem objects that are in journalItems, so the
	 * sortOrder changes below also show up in the editor's rows.
	 */
	private void startUpload(final List list) {
		// The dialog is created once; its callback closes the screen when the upload dialog
		// finishes. Later calls dismiss it and show it again from 0%.
		if (uploadDialog == null) {
			uploadDialog = new JournalUploadDialog(this);
			uploadDialog.setUploadCallback(new JournalUploadDialog.UploadCallback() {
				@Override
				public void onFinish() {
					finish();
				}
			});
		} else {
			uploadDialog.dismiss();
		}
		uploadDialog.show();
		if (uploadDialog != null) {
			uploadDialog.setProgress(0);
		}
		// Index 0 holds the cover, the remaining photos are numbered in order.
		for (int i = 1; i < list.size(); i++) {
			((JournalItem) list.get(i)).sortOrder = i;
		}
		// The uploads go through the queue, the cover's flagged so its id becomes the cover id;
		// once they are done the queue posts the journal.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Quality code 1 means full quality, which is always the case on wifi.
				boolean fullQuality = getPhotoUploadQuality() == 1;
				for (int i = 0; i < list.size(); i++) {
					JournalItem item = (JournalItem) list.get(i);
					// The queue moves what it sends, so it gets a prepared copy of the photo.
					String path = multiImageManager.prepareImage(null, item.mContent, fullQuality, true);
					// The id is the current time plus the loop index, so items queued in one pass
					// get different ids.
					requestModel.addImageRequest(101, Long.valueOf(System.currentTimeMillis() + i), path,
							item.sortOrder, item.isCover);
				}
				// The total is set only after every image request is added; the queue listener
				// divides by it to compute progress.
				requestModel.setTotalCount(list.size());
				hasPendingUpload = true;
				QueueManager.getInstance().addRequest(requestModel, false);
			}
		}).start();
	}

	/**
	 * Maps a share result code to one sync flag on the request: codes 1 to 5 each set a different
	 * flag, and any other code leaves the model unchanged.
	 */
	private static void applyShareFlag(JournalRequestModel journalRequestModel,
			int flag) {
		switch (flag) {
		case 1:
			journalRequestModel.mSyncToRenren = true;
			break;

		case 2:
			journalRequestModel.mSyncWechatMoments = true;
			break;

		case 3:
			journalRequestModel.mSyncWechat = true;
			break;

		case 4:
			journalRequestModel.mSyncToWeibo = true;
			break;

		case 5:
			journalRequestModel.mSyncQzone = true;
			break;

		default:
			break;
		}
	}

	/**
	 * Inserts picked photos as type 1 rows after the anchor row and renumbers sortOrder so the
	 * sequence stays continuous. refreshAdapter false only fills the list.
	 */
	private void insertPhotoItems(ArrayList photos, boolean refreshAdapter) {
		if (photos != null && photos.size() > 0) {
			// Items after the anchor are shifted first, so the new photos can take the freed
			// numbers. Example: anchor order 3 and 2 new photos gives them 4 and 5, and the next
			// item moves from 4 to 6.
			int anchor = selectedPosition >= 0 ? selectedPosition : inputJournalPosition;
			if (anchor >= 0
					&& anchor < journalItems.size()) {
				for (int i = anchor + 1; i < journalItems.size(); i++) {
					JournalItem journalItem = (JournalItem) journalItems.get(i);
					if (journalItem.itemType != 4) {
						journalItem.sortOrder += photos.size();
					}
				}

			}
			// k is the list index the photos follow. selectedPosition overrides
			// inputJournalPosition, and an empty list starts at -1 so the first photo goes to
			// index 0.
			int k = inputJournalPosition;
			if (journalItems.size() <= 0) {
				k = -1;
			}
			if (selectedPosition >= 0) {
				k = selectedPosition;
			}
			int j = 0;
			// Numbering continues from the anchor's order. A marker anchor has sortOrder -1, so
			// its photos start at 0; an empty list also starts at 0.
			if (journalItems.size() > 0) {
				j = ((JournalItem) journalItems.get(k)).sortOrder + 1;
			}
			for (PhotoInfoModel photoInfo : (ArrayList<PhotoInfoModel>) photos) {
				JournalItem journalItem = new JournalItem();
				journalItem.itemType = 1;
				journalItem.mContent = photoInfo.filePath;
				journalItem.photoId = Integer.valueOf(photoInfo.photoId);
				journalItem.sortOrder = j;
				// Each photo goes right after the one before it, so the picked order is kept.
				journalItems.add(k + 1, journalItem);
				new StringBuilder("image path is ")
						.append(journalItem.mContent)
						.append(" and the imageId is ")
						.append(journalItem.photoId);
				k++;
				j++;
			}
			// Not refreshing, as in onCreate before the adapter exists, the list is only filled and
			// the adapter is not touched.
			if (refreshAdapter) {
				// The selection is used once; later inserts fall back to inputJournalPosition.
				selectedPosition = -1;
				editAdapter.setItems(journalItems);
				// getFirstVisiblePosition counts the header row, so subtracting 1 turns it into an
				// item index, clamped at 0 when the header is visible.
				int l = journalListView.getFirstVisiblePosition() - 1;
				if (l < 0) {
					l = 0;
				}
				editAdapter.inputPosition = l;
				editAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Closes any open popup first. The values passed here, 1 and 3, are the codes onActivityResult
	 * handles as the cover pick and the added photos.
	 */
	private void openGalleryWithBundle(int mode, Bundle bundle) {
		dismissPopupWindow();
		GalleryActivity.launchForResult(this, mode, bundle);
	}

	/**
	 * Turns the stored JSON array into rows and returns null when content is empty or any entry
	 * lacks source_id or source_type, since the JSONException drops the whole parse. For a
	 * published journal, each entry is preceded by a marker and one more marker is appended, so 2
	 * entries give 5 rows. A draft gets no markers unless its array is empty, in which case it
	 * gets a single marker.
	 */
	private List parseJournalContent(String content) {
		List result = null;
		if (!TextUtils.isEmpty(content)) {
			List journalItems = new LinkedList();
			try {
				JSONArray jsonArray = new JSONArray(content);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (isPublishedJournal) {
						JournalItem journalItem1 = new JournalItem();
						journalItem1.itemType = 4;
						journalItem1.mContent = null;
						journalItem1.sortOrder = -1;
						journalItems.add(journalItem1);
					}
					JournalItem journalItem = new JournalItem();
					journalItem.itemId = jsonObject.getLong("source_id");
					journalItem.itemType = jsonObject.getInt("source_type");
					// Published photos are already on the server: they keep their size and are
					// skipped by the upload pass.
					if (journalItem.itemType == 1 && isPublishedJournal) {
						journalItem.needsUpload = false;
						journalItem.width = jsonObject.getInt("width");
						journalItem.height = jsonObject.getInt("height");
					}
					// Missing optional keys fall back to null content, order -1 and photo_id -1.
					journalItem.mContent = jsonObject.has("content") ? jsonObject.getString("content") : null;
					journalItem.sortOrder = jsonObject.has("order") ? jsonObject.getInt("order") : -1;
					journalItem.photoId = jsonObject.has("photo_id") ? jsonObject.getInt("photo_id") : -1;
					journalItems.add(journalItem);
				}
				if (isPublishedJournal || jsonArray.length() == 0) {
					JournalItem journalItem2 = new JournalItem();
					journalItem2.itemType = 4;
					journalItem2.mContent = null;
					journalItem2.sortOrder = -1;
					journalItems.add(journalItem2);
				}
				result = journalItems;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Shows a newly picked cover at full screen width and CropUtil.cropHeight, and marks it new so
	 * publish uploads it. clearCache and initDisplay run before cropHeight is read. Running out of
	 * memory while decoding passes a null bitmap on to correctOrientation. Any other exception
	 * falls back to loading the file path into the view as a file URI.
	 */
	private void loadCoverImage(String sCoverPath) {
		try {
			if (!TextUtils.isEmpty(sCoverPath)) {
				isNewCover = true;
				CropUtil.clearCache(this);
				CropUtil.initDisplay(this);
				Bitmap crBitmap;
				try {
					crBitmap = CropUtil.decodeBitmap(sCoverPath,
							CropUtil.cropHeight);
				} catch (OutOfMemoryError err) {
					err.printStackTrace();
					crBitmap = null;
				}
				Bitmap bitmap = ImageUtil.correctOrientation(sCoverPath, crBitmap);
				this.coverImgUtils = new CoverImgUtils();
				coverImageView.setImageBitmap(bitmap);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						AppInfo.screenShortSide, CropUtil.cropHeight);
				coverImageView.setLayoutParams(layoutParams);
				coverLayout
						.setLayoutParams(new LinearLayout.LayoutParams(
								AppInfo.screenShortSide, CropUtil.cropHeight));
				hasCoverLoaded = true;
				// The listener removes itself on the first layout pass, so hasCoverLoaded is
				// cleared once the resized cover has been laid out.
				coverImageView.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								coverImageView.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								hasCoverLoaded = false;
							}
						});
			}
		} catch (Exception exception) {
			coverImageView.setImageUri(RecyclingUtils.Scheme.FILE.wrap(sCoverPath));
			exception.printStackTrace();
		}
	}

	/**
	 * Puts both title views on the solid purple background, hides the cursor of the given editor
	 * and shows the date. It does nothing when editText is null.
	 */
	final void highlightEditText(EditText editText) {
		if (editText != null) {
			titleEditor.setBackgroundResource(R.color.purple_6c4cd9);
			titleTextView.setBackgroundResource(R.color.purple_6c4cd9);
			editText.setCursorVisible(false);
			dateTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps in a fresh MiniPublisherTopView on the window's content frame. Existing top views are
	 * cleared, the previous one this screen added is removed, and a new one is inflated without
	 * attaching (false) and then added. It then follows focusView through initBackView. onCreate
	 * calls it once for titleInput.
	 */
	private void addBackView(View focusView) {
		Methods.logWithCaller("addBackView  = ");
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentFrame;
		if (mActivity instanceof Activity) {
			contentFrame = (ViewGroup) mActivity.getWindow()
					.findViewById(android.R.id.content);
		} else {
			contentFrame = null;
		}
		if (contentFrame != null) {
			for (int i = 0; i < contentFrame.getChildCount(); i++) {
				View child = contentFrame.getChildAt(i);
				if (child instanceof MiniPublisherTopView) {
					((MiniPublisherTopView) child).clearView();
				}
			}

			if (backView != null) {
				contentFrame.removeView(backView);
			}
			backView = (MiniPublisherTopView) inflater.inflate(R.layout.mini_publisher_background_view, contentFrame, false);
			backView.setTag(backViewTag);
			contentFrame.addView(backView);
			backView.setView(focusView);
			initBackView(focusView);

		}
	}

	/**
	 * Points the top view at the focused editor and wires both of its buttons to onClickTopFinish.
	 * The close button also resets backMode, so system back works again after a text row was
	 * added. Runs on each focus gain and each adapter edit callback.
	 */
	final void initBackView(View focusView) {
		Methods.logWithCaller("initBackView  = ");
		if (backView != null) {
			backView.setView(focusView);
			backView.setBackClickListener(new MiniPublisherTopView.ClickBackListener() {
				@Override
				public void onClickBack(View view) {
					onClickTopFinish();
				}
			});
			backView.setCloseClickListener(new MiniPublisherTopView.ClickCloseListener() {
				@Override
				public void onClickClose(View view) {
					onClickTopFinish();
					backMode = BACK_NORMAL;
				}
			});

		}
	}

	/**
	 * With photos to upload, starts the queued upload on the UI thread, which also shows the
	 * dialog. With none, posts the request straight away and, if the screen is still open when the
	 * answer arrives, clears hasPendingUpload and broadcasts success.
	 */
	private void publishJournal(final List uploadItems) {
		if (uploadItems != null && uploadItems.size() > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startUpload(uploadItems);
				}
			});
		} else {
			ServiceProvider.postJournal(requestModel,
					new INetResponse() {
						@Override
						public void onResponse(INetRequest request, JsonValue response) {
							if (!isFinishing()) {
								hasPendingUpload = false;
								sendPublishSuccessBroadcast();
							}
						}
					});
		}
	}

	private void showSoftInput() {
		// toggleSoftInput switches the keyboard's current state, so this shows it only when it is
		// hidden.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Methods.logWithCaller("showSoftInput");
	}

	// Shows the plain title text while the list is scrolled to the top, the editable style otherwise.
	private void updateTitleOnScroll() {
		View childAt = journalListView.getChildAt(0);
		if (childAt != null) {
			if (Math.abs(childAt.getTop()) <= Methods.dpToPixels(5) && journalListView.getFirstVisiblePosition() == 0) {
				if (!TextUtils.isEmpty(coverPath)) {
					popupBackgroundView.setVisibility(View.VISIBLE);
					titleEditor.setBackgroundResource(R.drawable.journal_title_cover_bg);
					titleEditor.setVisibility(View.GONE);
					titleTextView.setText(titleEditor.getText().toString());
					titleTextView.setVisibility(View.VISIBLE);
					titleTextView.setBackgroundResource(R.drawable.journal_title_cover_bg);
					dateTextView.setVisibility(View.GONE);
					titleEditor.setVisibility(View.GONE);
				}
			} else {
				popupBackgroundView.setVisibility(View.GONE);
				highlightEditText(titleEditor);
			}
		}
	}

	// The cover menu stays visible only while the list is scrolled to the top.
	private void updatePopupOnScroll() {
		if (!TextUtils.isEmpty(coverPath)) {
			View childAt = journalListView.getChildAt(0);
			if (childAt != null && Math.abs(childAt.getTop()) <= Methods.dpToPixels(5)
					&& journalListView.getFirstVisiblePosition() == 0) {
				if (!popupWindow.isShowing()) {
					showPopupWindow();
				}
				return;
			}
		}
		popupWindow.dismiss();
	}

	/**
	 * Places the 115x45dp cover menu by absolute coordinates (gravity 0): 125dp from the right
	 * edge, and 70dp plus the status bar below the top. For example, a 1080px-wide screen at 3x
	 * density gives x = 1080 - 375 = 705.
	 */
	final void showPopupWindow() {
		popupWindow.setContentView(popupMenuLayout);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setWidth(Methods.dpToPixels(115));
		popupWindow.setHeight(Methods.dpToPixels(45));
		int i = AppInfo.screenShortSide - Methods.dpToPixels(125);
		int j = Methods.dpToPixels(20) + Methods.dpToPixels(50)
				+ AppInfo.statusBarHeight;
		popupWindow.showAtLocation(mContentView, 0, i, j);
	}

	/**
	 * Returns true only when a showing popup was closed; a null or hidden popup gives false.
	 */
	final boolean dismissPopupWindow() {
		boolean dismissed;
		if (popupWindow == null || !popupWindow.isShowing()) {
			dismissed = false;
		} else {
			popupWindow.dismiss();
			dismissed = true;
		}
		return dismissed;
	}

	/**
	 * Counts only photo rows; the cover is not in journalItems, so it is not counted.
	 */
	private int countPhotoItems() {
		int i = 0;
		for (JournalItem journalItem : (List<JournalItem>) journalItems) {
			i = journalItem.itemType != 1 ? i : i + 1;
		}
		return i;
	}

	/**
	 * Removes the selected row and moves every later non-marker row one order lower. For example,
	 * deleting order 2 makes order 3 become 2. It does nothing when nothing valid is selected.
	 */
	private void deleteSelectedItem() {
		dismissPopupWindow();
		if (selectedPosition >= 0 && selectedPosition < journalItems.size()) {
			for (int i = selectedPosition + 1; i < journalItems.size(); i++) {
				JournalItem journalItem = (JournalItem) journalItems.get(i);
				if (journalItem.itemType != 4)
					journalItem.sortOrder--;
			}

			journalItems.remove(selectedPosition);
			selectedPosition = -1;
			editAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears currentEditText at once. The keyboard hide and the reset of the insert position to 0
	 * are posted, so they run after the current event has finished.
	 */
	final void onClickTopFinish() {
		Methods.logWithCaller("onClickTopFinish");
		currentEditText = null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				hideSoftInput();
				inputJournalPosition = 0;
				editAdapter.inputPosition = inputJournalPosition;
				editAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * A screen with a valid cover and title asks before leaving, using a dialog built once and
	 * reused. Only the button labelled R.string.cancel calls finish; the R.string.confirm button
	 * has no listener. An incomplete journal closes at once.
	 */
	private void handleExit() {
		if (validateInput(false)) {
			hideSoftInput();
			if (validateInput(false)) {
				if (exitDialog == null)
					exitDialog = new RenrenConceptDialog$Builder(this)
							.setMessageId(R.string.journal_exit_hint)
							.setPositiveButtonId(R.string.cancel,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											finish();
										}
									})
							.setNegativeButtonId(R.string.confirm, null).create();
				exitDialog.show();
			} else {
				hideSoftInput();
				finish();
			}
		} else {
			hideSoftInput();
			// A caller that used startActivityForResult sees a cancel.
			setResult(RESULT_CANCELED);
			mActivity.finish();
		}
	}

	final void hideSoftInput() {
		// Uses the content view's window token, so it hides the keyboard for whichever editor on
		// this window has it open.
		inputMethodManager.hideSoftInputFromWindow(mContentView.getWindowToken(), 0);
		Methods.logWithCaller("hideSoftInput");
	}

	/**
	 * Switches the header between the cover style and the no-cover style. With a cover, any title
	 * typed in the plain field while there was no cover moves into titleEditor, but only if
	 * titleEditor is still empty. The read-only title view and today's date are then shown, and
	 * the list scrolls to the top.
	 */
	final void refreshTitleView() {
		if (!TextUtils.isEmpty(coverPath)) {
			titleEditor.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(titleEditor.getText().toString())
					&& !TextUtils.isEmpty(titleInput.getText().toString())) {
				titleEditor.setText(titleInput.getText().toString());
				titleInput.setText("");
			}
			titleEditor.setVisibility(View.GONE);
			titleTextView.setText(titleEditor.getText().toString());
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setBackgroundResource(R.color.purple_6c4cd9);
			titleInput.setVisibility(View.GONE);
			titleInputLayout.setVisibility(View.GONE);
			titleLayoutView.setVisibility(View.VISIBLE);
			titleLayoutView.requestLayout();
			titleLayoutView.invalidate();
			dateLayoutView.setVisibility(View.VISIBLE);
			// The date shown is the current day, not a date stored with the journal.
			String createdDate = DateFormat.formatDate(new Date(System
					.currentTimeMillis()), "yyyy/MM/dd");
			dateTextView.setText(mActivity.getString(R.string.create_at, new Object[] { createdDate }));
			journalListView.setSelection(0);
			mContentView.requestLayout();
			mContentView.invalidate();
		} else {
			titleEditor.setVisibility(View.GONE);
			titleInput.setVisibility(View.VISIBLE);
			titleInputLayout.setVisibility(View.VISIBLE);
			titleLayoutView.setVisibility(View.GONE);
			dateLayoutView.setVisibility(View.GONE);
			titleTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the cover decides whether the button is enabled; a missing title is reported by
	 * validateInput when the button is tapped.
	 */
	final void updatePublishButton() {
		if (!TextUtils.isEmpty(coverPath)) {
			publishButton.setEnabled(true);
		} else {
			publishButton.setEnabled(false);
		}
	}

	private void sendPublishSuccessBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.meltavex.photo.android.publish_journal_success");
		sendBroadcast(intent);
	}

	@Override
	public final void onEditReady(EditText editText) {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Methods.logWithCaller(new StringBuilder("editPrint  = ").append(
				journalItems.size()).toString());
		initBackView(editText);
		currentEditText = editText;
	}

	@Override
	public final void onInsertClick(int position) {
		editAdapter.inputPosition = position;
		editAdapter.notifyDataSetChanged();
		inputJournalPosition = position;
		selectedPosition = position;
		Methods.logWithCaller(new StringBuilder(
				"clickCheckInputPosition  position = ").append(position)
				.append(", inputJournalPosition:").append(inputJournalPosition)
				.toString());
	}

	@Override
	public final void onImageClick(View view, int position) {
		if (!popupWindow.isShowing()) {
			selectedPosition = position;
			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			int i = rect.top;
			// A row whose top is hidden under the title bar, or lies within 45dp plus the bottom
			// bar of the screen bottom, is scrolled to the top first. The header count is added
			// because the position excludes the header row.
			if (i < AppInfo.statusBarHeight
					+ Methods.dpToPixels((int) mActivity.getResources()
							.getDimension(R.dimen.journal_publisher_title_bar_height))
					|| i > AppInfo.screenLongSide
							- Methods.dpToPixels(45)
							- Methods.dpToPixels((int) mActivity.getResources()
							.getDimension(R.dimen.journal_publisher_bottom_bar_height))) {
				journalListView.setSelection(selectedPosition
						+ journalListView.getHeaderViewsCount());
			}
			popupWindow.setContentView(itemMenuLayout);
			popupWindow.setBackgroundDrawable(null);
			popupWindow.setWidth(Methods.dpToPixels(70));
			popupWindow.setHeight(Methods.dpToPixels(45));
			int j = AppInfo.screenShortSide - Methods.dpToPixels(115);
			// The vertical offset of minus the row height plus 10dp lifts the dropdown up over the
			// row, 10dp below its top edge.
			int k = -view.getHeight() + Methods.dpToPixels(10);
			popupWindow.showAsDropDown(view, j, k);
		} else {
			selectedPosition = -1;
			dismissPopupWindow();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.popup_close_exit);
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent intent) {
		switch (reqCode) {
		case 1:
			if (resCode == RESULT_OK) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					ArrayList picked = bundle
							.getParcelableArrayList("photo_info_list");
					if (picked != null && picked.size() > 0) {
						// The first picked photo becomes the cover source; the rest become rows.
						// The list is cloned (a shallow ArrayList copy) before its first entry is
						// removed.
						String mCoverPath = ((PhotoInfoModel) picked.get(0)).filePath;
						coverSourcePath = mCoverPath;
						coverId = Integer
								.valueOf(((PhotoInfoModel) picked.get(0)).photoId);
						new StringBuilder("cover path is ").append(mCoverPath)
								.append(" and the mCoverId is ")
								.append(coverId);
						loadCoverImage(mCoverPath);
						if (picked.size() > 1) {
							ArrayList restPhotos = (ArrayList) picked.clone();
							restPhotos.remove(0);
							insertPhotoItems(restPhotos, true);
						}
					}
				}
			}
			break;
		case 2:
			if (resCode == RESULT_OK) {
				// A cropped cover is always new, so publish uploads it, even for an already
				// published journal.
				isNewCover = true;
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String mFile = bundle.getString("file_path");
					if (mFile != null) {
						// displayImage returns the height to use, and the cover layout is sized to
						// full width at that height.
						coverViewHeight = ImageUtil.displayImage(coverImageView, mFile, 0, 0, true);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								AppInfo.screenShortSide, coverViewHeight);
						coverImageView.setLayoutParams(layoutParams);
						coverLayout
								.setLayoutParams(new LinearLayout.LayoutParams(
										AppInfo.screenShortSide,
										coverViewHeight));
						coverPath = mFile;
					}
				}
				refreshTitleView();
				updatePublishButton();
			}
			break;
		case 3:
			if (resCode == RESULT_OK) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					insertPhotoItems(bundle.getParcelableArrayList("photo_info_list"), true);
				}
			}
			break;
		case 4:
			if (resCode != RESULT_CANCELED) {
				// Any result other than cancel is taken as a share code and applied before the
				// held upload list is published.
				shareFlagType = resCode;
				applyShareFlag(requestModel, shareFlagType);
				publishJournal(pendingShareItems);
				pendingShareItems = null;
			}
			break;
		default:
			break;
		}
		// Every result, for any request code, is also passed to the SSO handler from
		// WeiBoThirdManager.
		WeiBoThirdManager.getInstance(this).getSsoHandler(this)
				.authorizeCallBack(reqCode, resCode, intent);
	}

	@Override
	public void onBackPressed() {
		// Only BACK_NORMAL forwards the press to the back button's click handling; in any other
		// mode the press is ignored.
		switch (backMode) {
		case BACK_NORMAL:
			backButton.performClick();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.journal_back_iv:
			if (currentEditText != null) {
				onClickTopFinish();
			}
			handleExit();
			break;
		case R.id.journal_publish_tv:
			if (currentEditText != null) {
				onClickTopFinish();
			}
			// The title read by validateInput here becomes mTitle below.
			if (validateInput(true)) {
				requestModel = new JournalRequestModel();
				List uploadItems = new LinkedList();
				// A new cover is queued first and flagged isCover; an unchanged cover of a
				// published journal is sent as mCoverId instead.
				if (isNewCover) {
					JournalItem journalItem = new JournalItem();
					journalItem.itemType = 1;
					journalItem.mContent = coverPath;
					journalItem.isCover = true;
					journalItem.photoId = coverId;
					uploadItems.add(journalItem);
				} else {
					requestModel.mCoverId = coverId;
				}
				for (JournalItem journalItem : (List<JournalItem>) journalItems) {
					if (journalItem.itemType == 1 && journalItem.needsUpload) //if the photo has published,there is no need to upload.
						uploadItems.add(journalItem);
					// Marker rows are display-only; every other row goes into the request in list
					// order.
					if (journalItem.itemType != 4) {
						requestModel.mItems.add(journalItem);
					}
				}
				UmengStatistics.recordEvent(mActivity, "JE-1003");
				requestModel.mTitle = journalTitle;
				requestModel.mFeedId = journalId;
				requestModel.mDraftId = journalRecordId;
				if (shareFlagType > 0) {
					applyShareFlag(requestModel, shareFlagType);
				}
				// When isHasLogin reports false, publishing waits for the share screen (request
				// 4), which holds the upload list until it returns.
				if (new SettingManagerChannal().isHasLogin()) {
					publishJournal(uploadItems);
					break;
				}
				pendingShareItems = uploadItems;
				JournalThirdPartyShareActivity.startShareForResult(mActivity, 4,
						uploadItems.size(), requestModel.mTitle,
						System.currentTimeMillis(), coverPath);
			}
			break;
		case R.id.top_finish_tv:
			onClickTopFinish();
			break;
		case R.id.txt_add_string: {
			UmengStatistics.recordEvent(mActivity, "JE-1005");
			editPosition = -1;
			backMode = BACK_JOURAL_ADD_TEXT;
			JournalItem journalItem2 = new JournalItem();
			journalItem2.itemType = 3;
			Methods.logWithCaller((new StringBuilder(
					"onClickAddTextItem  mCurPosition = ").append(
					selectedPosition).append(", inputJournalPosition = ")
					.append(inputJournalPosition).toString()));
			// The new text row follows the selected row. Otherwise it goes after
			// inputJournalPosition, clamped to the list end by Methods.min. For example, anchor 0
			// in a 3-row list puts it at index 1.
			if (selectedPosition >= 0) {
				journalItems.add(selectedPosition + 1, journalItem2);
				journalEditPosition = selectedPosition + 1;
				selectedPosition = -1;
			} else {
				long bounds[] = { inputJournalPosition + 1, journalItems.size() };
				journalItems.add((int) Methods.min(bounds), journalItem2);
				journalEditPosition = inputJournalPosition + 1;
			}
			new StringBuilder(" journalEditPosition  == ")
					.append(journalEditPosition);
			// softInputPosition names the row the adapter should focus; setSelection adds the
			// header count to turn it into a list position.
			editAdapter.softInputPosition = journalEditPosition;
			editAdapter.notifyDataSetChanged();
			journalListView.setSelection(journalEditPosition
					+ journalListView.getHeaderViewsCount());
			break;
		}
		case R.id.txt_add_img: {
			UmengStatistics.recordEvent(mActivity, "JE-1006");
			int i = countPhotoItems();
			// Rows may hold at most 15 photos, and the gallery is told how many remain. For
			// example, 12 photos give a maximum of 3.
			if (i >= 15) {
				Toast.makeText(this, R.string.journal_max_photo_hint, Toast.LENGTH_SHORT).show();
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("gallery_mode", 2);
			bundle.putInt("max_photo_num", 15 - i);
			bundle.putBoolean("exit_multi_mode", false);
			bundle.putBoolean("show_camera", false);
			openGalleryWithBundle(3, bundle);
			break;
		}
		case R.id.cover_below_iv:
			if (!popupWindow.isShowing()) {
				showPopupWindow();
				break;
			}
			popupWindow.dismiss();
			break;
		case R.id.cover_above_rl:
			if (currentEditText != null) {
				onClickTopFinish();
			}
			// Opens the multi-pick gallery: the first photo replaces the cover and the rest join
			// the rows.
			openCoverGallery(false);
			break;
		case R.id.add_cover_iv:
			if (currentEditText != null) {
				onClickTopFinish();
			}
			// The cover menu's add button picks a single replacement cover.
			openCoverGallery(true);
			break;
		case R.id.tailor_cover_iv:
			if (!TextUtils.isEmpty(coverSourcePath)) {
				CropUtil.startCrop(this, coverSourcePath, 3, 2);
			}
			break;
		case R.id.delete_img_iv:
		case R.id.delete_text_iv:
			// The delete buttons of the photo menu and the text menu both remove the selected row.
			deleteSelectedItem();
			break;
		case R.id.cover_above_iv:
			if (currentEditText != null) {
				onClickTopFinish();
			}
			// Once a cover source exists, tapping the cover toggles its menu; before that, it
			// opens the multi-pick gallery.
			if (!TextUtils.isEmpty(coverSourcePath)) {
				if (!popupWindow.isShowing()) {
					showPopupWindow();
					break;
				}
				popupWindow.dismiss();
				break;
			}
			openCoverGallery(false);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Inflated without a parent and kept in mContentView; popups and hideSoftInput use it
		// later for placement and the window token.
		mContentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_journal_scoll_publisher, null);
		setContentView(mContentView);
		mActivity = this;
		UmengStatistics.recordEvent(mActivity, "JE-1001");
		// Read once at creation, before the intent is handled.
		shouldSyncToThird = !new SettingManagerChannal().isHasLogin();
		journalItems = new LinkedList();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// A photo list becomes the cover source plus rows after one leading marker. For
				// example, 3 photos give a cover, then the marker at index 0, then 2 photos with
				// orders 0 and 1, since the marker's -1 starts the numbering.
				if (extras.containsKey("photo_info_list")) {
					ArrayList photos = extras
							.getParcelableArrayList("photo_info_list");
					if (photos != null && photos.size() > 0) {
						coverSourcePath = ((PhotoInfoModel) photos.get(0)).filePath;
						coverId = Integer
								.valueOf(((PhotoInfoModel) photos.get(0)).photoId);
						if (photos.size() > 1) {
							JournalItem journalItem = new JournalItem();
							journalItem.itemType = 4;
							journalItem.mContent = null;
							journalItem.sortOrder = -1;
							journalItems.add(journalItem);
							ArrayList restPhotos = (ArrayList) photos
									.clone();
							restPhotos.remove(0);
							// false because the adapter is not created yet; the list is handed
							// over later by setItems.
							insertPhotoItems(restPhotos, false);
						} else {
							JournalItem journalItem2 = new JournalItem();
							journalItem2.itemType = 4;
							journalItem2.mContent = null;
							journalItem2.sortOrder = -1;
							journalItems.add(journalItem2);
						}
					}
				} else {
					JournalModel journalModel = (JournalModel) extras
							.getSerializable("journal_model");
					isPublishedJournal = extras.getBoolean("is_published_journal");
					extras.getInt("from", 2);
					if (journalModel != null) {
						// A published journal keeps its cover id and does not upload the cover
						// again; a draft keeps its record id so it is sent as mDraftId.
						if (isPublishedJournal)
							isNewCover = false;
						else
							journalRecordId = journalModel.getId();
						journalId = journalModel.journalId;
						coverId = journalModel.coverId;
						coverPath = journalModel.coverPath;
						coverWidth = journalModel.coverWidth;
						coverHeight = journalModel.coverHeight;
						journalTitle = journalModel.title;
						// The stored cover also becomes the crop source, so the crop button works
						// on it.
						coverSourcePath = coverPath;
						List contentItems = parseJournalContent(journalModel.content);
						// A null or empty parse leaves the list empty.
						if (contentItems != null && contentItems.size() > 0)
							journalItems.addAll(contentItems);
					}
				}
			} else {
				// Without extras, the list starts with a single marker row.
				JournalItem journalItem3 = new JournalItem();
				journalItem3.itemType = 4;
				journalItem3.mContent = null;
				journalItem3.sortOrder = -1;
				journalItems.add(journalItem3);
			}
		}
		new JournalDao();
		editAdapter = new JournalPublisherEditAdapter(this, mHandler, this,
				this, editPosition, this);
		popupWindow = new PopupWindow(this);
		popupWindow.setOutsideTouchable(true);
		multiImageManager = new MultiImageManager();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The listener is removed in onDestroy. Completion callbacks may arrive off the UI thread,
		// so only the dialog update is moved onto it.
		QueueCommend.getInstance().addListener(queueListener = new INetRequestListener() {
			@Override
			public void onRequestError(INetRequest request, Throwable throwable) {
			}

			@Override
			public void onRequestComplete(INetRequest request, Object result) {
				if (request instanceof JournalRequestModel) {
					requestModel = null;
				}
				// Each finished upload of this journal moves the dialog on; the request that
				// answered is still counted among the remaining ones here.
				final JournalRequestModel model = requestModel;
				if (model != null && model.getTotalCount() > 0 && request instanceof BaseRequest
						&& ((BaseRequest) request).getGroupId() == model.getGroupId()) {
					// The request that just completed is counted as done. For example, with a
					// total of 4 and 4 still listed, done is 1, giving 25%; with 1 left, it gives
					// 100%.
					final int done = model.getTotalCount() - model.getRequests().size() + 1;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (uploadDialog != null) {
								uploadDialog.setProgress(done * 100 / model.getTotalCount());
							}
						}
					});
				}
			}
		});
		publisherLayout = (InputPublisherLayout) findViewById(R.id.ipl);
		findViewById(R.id.journal_done_rl);
		backButton = (ImageView) findViewById(R.id.journal_back_iv);
		publishButton = (TextView) findViewById(R.id.journal_publish_tv);
		titleBarView = findViewById(R.id.journal_edit_rl);
		journalListView = (ListView) findViewById(R.id.journal_lv);
		headerView = View.inflate(this, R.layout.journal_head_view, null);
		coverLayout = (RelativeLayout) headerView.findViewById(R.id.layout_head);
		coverImageView = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.cover_above_iv);
		titleInput = (EditText) headerView.findViewById(R.id.title_et);
		titleEditor = (EditText) headerView.findViewById(R.id.journal_title_above_cover);
		titleTextView = (TextView) headerView.findViewById(R.id.journal_title_above_cover_textview);
		dateTextView = (TextView) headerView.findViewById(R.id.txt_create_time);
		SpannableString titleHint = new SpannableString("\u6dfb\u52a0\u6807\u9898");
		// The span covers the whole hint at 18dp (true means dip units), so the hint size does not
		// follow the field's text size.
		titleHint.setSpan(
				new AbsoluteSizeSpan(18, true),
				0,
				titleHint.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleInput.setHint(new SpannedString(titleHint));
		titleInputLayout = (LinearLayout) headerView.findViewById(R.id.layout_over_cover_add_cover);
		dateLayoutView = headerView.findViewById(R.id.view_cover_title_mengceng);
		popupBackgroundView = headerView.findViewById(R.id.view_cover_edit_title_mengceng);

		// A stored cover is shown at its saved size. A cover that exists only as a picked source
		// goes through loadCoverImage. Without either, the plain title field is shown.
		if (!TextUtils.isEmpty(coverPath)) {
			coverViewHeight = ImageUtil.displayImage(
					coverImageView,
					coverPath,
					coverWidth,
					coverHeight,
					true);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					AppInfo.screenShortSide, coverViewHeight);
			coverImageView.setLayoutParams(layoutParams);
			coverLayout.setLayoutParams(new LinearLayout.LayoutParams(
					AppInfo.screenShortSide, coverViewHeight));
			if (!TextUtils.isEmpty(journalTitle)) {
				titleEditor.setText(journalTitle);
				titleEditor.setVisibility(View.GONE);
				titleTextView.setText(journalTitle);
				titleTextView.setVisibility(View.VISIBLE);
			}
			titleEditor.setVisibility(View.VISIBLE);
			titleInput.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(coverSourcePath)) {
			loadCoverImage(coverSourcePath);
		} else {
			titleEditor.setVisibility(View.GONE);
			titleInput.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.GONE);
		}
		titleLayoutView = findViewById(R.id.layout_bottom);
		addPictureButton = (TextView) findViewById(R.id.txt_add_img);
		addTextButton = (TextView) findViewById(R.id.txt_add_string);
		// Must run after titleLayoutView is found, because refreshTitleView changes its
		// visibility.
		refreshTitleView();
		updatePublishButton();
		itemMenuLayout = (LinearLayout) View.inflate(this, R.layout.journal_edit_image_item_pop_layout, null);
		itemDeleteButton = (ImageView) itemMenuLayout.findViewById(R.id.delete_img_iv);
		itemMoveMenuLayout = (LinearLayout) View.inflate(this, R.layout.journal_edit_text_item_pop_layout, null);
		deleteItemButton = (ImageView) itemMoveMenuLayout.findViewById(R.id.delete_text_iv);
		moveItemButton = (ImageView) itemMoveMenuLayout.findViewById(R.id.edit_text_iv);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		journalListView.addHeaderView(headerView);
		journalListView.setHeaderDividersEnabled(false);
		journalListView.setAdapter(editAdapter);
		editAdapter.setItems(journalItems);
		popupMenuLayout = (LinearLayout) View.inflate(this, R.layout.journal_edit_cover_pop_layout_scolltop, null);
		popupCoverButton = (ImageView) popupMenuLayout.findViewById(R.id.add_cover_iv);
		cropCoverButton = (ImageView) popupMenuLayout.findViewById(R.id.tailor_cover_iv);
		publisherLayout
				.addKeyboardChangeListener(new InputPublisherLayout$KeyboardChangeListener() {
					@Override
					public void onKeyboardStateChanged(int state) {
						// State 100 means the keyboard opened; every change also closes any open
						// popup menu.
						keyBoardShowing = state == 100;
						dismissPopupWindow();
					}
				});
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					currentEditText = titleInput;
					initBackView(titleInput);
				}
			}
		});
		// Runs after mActivity is set, since addBackView uses it to reach the window's content
		// frame.
		addBackView(titleInput);
		titleInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentEditText = titleInput;
				showSoftInput();
			}
		});
		titleEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					currentEditText = titleEditor;
					initBackView(titleEditor);
				} else {
					highlightEditText(titleEditor);
				}
			}
		});
		titleEditor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentEditText = titleEditor;
				showSoftInput();
			}
		});
		titleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				titleTextView.setVisibility(View.GONE);
				titleEditor.setVisibility(View.VISIBLE);
				titleEditor.requestFocus();
				currentEditText = titleEditor;
				showSoftInput();
			}
		});
		journalListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Each scroll event re-evaluates both the title style and the cover menu
						// from the current first child.
						updateTitleOnScroll();
						updatePopupOnScroll();
					}
				});
		journalListView
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						return false;
					}
				});
		itemDeleteButton.setOnClickListener(this);
		moveItemButton.setOnClickListener(this);
		deleteItemButton.setOnClickListener(this);
		coverImageView.setOnClickListener(this);
		popupCoverButton.setOnClickListener(this);
		cropCoverButton.setOnClickListener(this);
		addPictureButton.setOnClickListener(this);
		addTextButton.setOnClickListener(this);
		titleEditor.addTextChangedListener(new TitleTextChangeListener(
				titleEditor));
		titleInput.addTextChangedListener(new TitleTextChangeListener(
				titleInput));
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(publishSuccessReceiver, new IntentFilter(
				"com.meltavex.photo.android.publish_journal_success_show_share"));

	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog and popup so no window stays attached after the screen ends, and
		// removes the queue listener so later completions no longer reach this screen.
		if (uploadDialog != null)
			uploadDialog.dismiss();
		dismissPopupWindow();
		unregisterReceiver(publishSuccessReceiver);
		QueueCommend.getInstance().removeListener(queueListener);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event still goes to super, so the default back handling may also run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			handleExit();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd and onPause pair with the onPageStart and onResume calls, using the same page
		// name.
		MobclickAgent.onPageEnd("android.tab3.journalEdit");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("android.tab3.journalEdit");
		MobclickAgent.onResume(this);
	}

	@Override
	public final void onSyncFinish() {
		if (mActivity != null) {
			mActivity.finish();
		}

	}

	/** Whether the soft keyboard is up (InputPublisherLayout reports 100 when it opens, 101 when it closes). */
	private boolean keyBoardShowing;

	@Override
	public final boolean isKeyBoardShowing() {
		return keyBoardShowing;
	}

	@Override
	public final boolean isSyncEnabled() {
		return isEditable;
	}

	/**
	 * Watches one title field: every change re-evaluates the publish button, and clearing the
	 * field puts backMode into BACK_JOURAL_ADD_TEXT.
	 */
	class TitleTextChangeListener implements TextWatcher {
		private TextView textView;

		public TitleTextChangeListener(TextView textView) {
			this.textView = textView;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			updatePublishButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the field itself, which already holds the new text when onTextChanged is
			// called.
			if (TextUtils.isEmpty(textView.getText())) {
				backMode = BACK_JOURAL_ADD_TEXT;
			}
		}

	}
}
