/*
 * Shows one journal entry as a list: either a published journal fetched from the server, or a
 * local draft passed in as a serialized model. The list header holds the cover image, title and
 * date, and the rows come from the journal's data items. onCreate reads the arguments and
 * onViewCreated builds the views and calls loadData. The network callback or the draft path then
 * runs fillViewData followed by bindListeners, so most click, touch and scroll handlers are
 * attached only once content is present. journalData is the state every handler reads, the like
 * handlers change it in place, and the touch and scroll listeners share scrollDirection to hide or
 * show the bottom and comment bars. Guests get a login popup, a register tip in the list footer
 * and login prompts instead of the gallery, profile, share, comment and like actions.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.db.orm.model.JournalModel;
import com.meltavex.photo.android.db.orm.model.dao.JournalDao;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryImageList;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.login.UnloginHelper;
import com.meltavex.photo.android.ui.login.UserLoginFragment;
import com.meltavex.photo.android.ui.login.UserRegisterFragment;
import com.meltavex.photo.android.ui.newsfeed.adapter.JournalFeedViewerAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.JournalData;
import com.meltavex.photo.android.ui.newsfeed.parse.JournalDataParse;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.ui.publisher.journal.JournalPublisherScollEndActivity;
import com.meltavex.photo.android.ui.thirdpart.ThirdConstant;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.FileUtils;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/**
 * Fragment that needs an arguments bundle from its host and acts as the single click listener for
 * its buttons, telling them apart by view id in onClick.
 */
public class JournalFeedViewerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The login state is queried anew on each call rather than cached, so the id field chosen in
     * onCreate and each branch below follow the state at the moment they run.
     */
    protected static boolean hasUserLoggedIn() {
        return new SettingManagerChannal().isHasLogin();
    }

    /**
     * 这两个服务器返回的日志id，如果用户已经登陆了就是long，如果用户没有登陆就是string
     */
    long journalId;
    /**
     * Filled only for guests; loadData passes it to the encoded-id request.
     */
    private String guestJournalId;
    JournalData journalData;
    /**
     * Set only from the arguments. It supplies a draft's save time and its id for deletion, and
     * the edit button hands it back to the publisher.
     */
    JournalModel journalModel;

    FragmentActivity activity;
    ListView listView;
    private View headerView;
    private AutoAttachRecyclingImageView headImageView;
    private TextView dateView;
    private TextView titleView;
    private View localDraftBar;
    private ImageView backButton;
    private TextView editButton;
    private TextView moreButton;
    private View bottomBar;
    private ImageView closeButton;
    private ViewGroup authorContainer;
    private RoundedImageView avatarView;
    private TextView authorNameView;

    /**
     * Looked up only when a user is logged in, so it stays null for guests and every use checks
     * for null.
     */
    private View commentBar;

    private TextView commentCountView;
    TextView likeCountView;
    private TextView shareButton;

    private LayoutInflater mInflater;
    private JournalFeedViewerAdapter adapter;
    /**
     * 用来判断是否正在like
     */
    boolean likeInProgress = false;
    /**
     * Login prompt for guests. It starts hidden, the guest branches of the click handlers make it
     * visible and slide it in, and the guest scroll branch hides it again.
     */
    RelativeLayout popupPanel;
    private TextView unloginHelperView;
    private TextView loginButton, registerButton;
    /**
     * Created only for guests in onViewCreated, so it is null for logged-in users; the scroll
     * listener shows it once the list end is reached.
     */
    TextView registerTipView;
    private View footerView;
    /**
     * False until the first onStart, so the load already started from onViewCreated is not
     * repeated on that first start.
     */
    private boolean resumed = false;

    /**
     * 是否是本地草稿
     */
    boolean isLocalDraft = false;
    /**
     * Set at the end of fillViewData; the response handler uses it to decide whether a failed load
     * closes the screen.
     */
    boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The fragment needs an arguments bundle, since containsKey is called on it directly.
        Bundle bundle = getArguments();
        if (bundle.containsKey("is_local_draft"))
            isLocalDraft = bundle.getBoolean("is_local_draft");
        // journal_id is read as a long for a logged-in user and as a string for a guest, matching
        // the two request methods loadData chooses between.
        if (bundle.containsKey("journal_id"))
        {
            if(hasUserLoggedIn())
                journalId = bundle.getLong("journal_id");
            else
                guestJournalId = bundle.getString("journal_id");
        }
        // A draft model is converted at once so a draft can be shown without a network call; for
        // published journals journalData stays null until the response arrives.
        if (bundle.containsKey("journal_model")) {
             journalModel = (JournalModel) bundle.getSerializable("journal_model");
            // 获取journalData来填充UI
            journalData = JournalDataParse.toJournalData(journalModel);
        }


        activity = getActivity();
        // Records an analytics event once per fragment creation.
        UmengStatistics.recordEvent(PhotoApplication.getApplication(), "BD-1005");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflated without a parent, so layout parameters declared on the layout's root are not
        // applied from a container.
        mContentView = mInflater.inflate(R.layout.journal_feed_viewer,null);

        // Any of these three actions makes refreshReceiver finish the host activity. This
        // registration is paired with the unregister call in onDestroyView, and moving one without
        // the other leaves the receiver registered or makes the unregister throw.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PhotoEditActivity.LOGIN_SUCCESS_ACTION);
        intentFilter.addAction(ThirdConstant.CHANNAL_LOGIN_SHARE_ACTION);
        intentFilter.addAction(ThirdConstant.LOGIN_SUCCESS_ACTION);
        getActivity().registerReceiver(refreshReceiver, intentFilter);

        return mContentView;
    }

    /**
     * Ignores the intent's contents and closes the whole host activity, not only this fragment.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    @Override
    public void onDestroyView() {
        // Must stay balanced with registerReceiver in onCreateView; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name and must stay paired
        // so the analytics library can time the visit.
        MobclickAgent.onPageEnd("android.content.journalPage");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("android.content.journalPage");
    }

    @Override
    public void onStart() {
        super.onStart();

        // The first start only flips resumed, because onViewCreated has just loaded the data.
        // Every later start, such as coming back from the comment or gallery screen, reloads a
        // published journal from the server so its counts are refreshed. Drafts are never
        // reloaded, since their data comes from journalModel.
        if (resumed && !isLocalDraft) {
            loadData();
        } else {
            resumed = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The header inflated below is attached to the list, so list position 0 is the header and
        // position n maps to data item n-1 in the item click handler.
        listView = (ListView) mContentView.findViewById(R.id.journal_details_list_view);
        headerView = mInflater.inflate(R.layout.journal_feed_viewer_list_header, null);
        headImageView = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.newsfeed_state_image);
        dateView = (TextView) headerView.findViewById(R.id.date_create);
        titleView = (TextView) headerView.findViewById(R.id.title);
        localDraftBar = mContentView.findViewById(R.id.local_draft_bar);
        backButton = (ImageView) mContentView.findViewById(R.id.back_btn);
        editButton = (TextView) mContentView.findViewById(R.id.edit_btn);
        moreButton = (TextView) mContentView.findViewById(R.id.more_btn);
        bottomBar = mContentView.findViewById(R.id.bottom_bar);
        closeButton = (ImageView) mContentView.findViewById(R.id.close_btn);
        avatarView = (RoundedImageView) mContentView.findViewById(R.id.user_head_icon);
        authorNameView = (TextView) mContentView.findViewById(R.id.user_name);

        authorContainer = (ViewGroup) mContentView.findViewById(R.id.author_container);
        popupPanel = (RelativeLayout) mContentView.findViewById(R.id.terminal_popup_tips_panel);
        // Starts hidden; only guest taps on protected content show it.
        popupPanel.setVisibility(View.GONE);

        unloginHelperView = (TextView) mContentView.findViewById(R.id.unlogin_helper_bar);
        loginButton = (TextView) mContentView.findViewById(R.id.login_button);
        registerButton = (TextView) mContentView.findViewById(R.id.register_button);

        footerView = mContentView.findViewById(R.id.newsfeed_average_shadow_2);
        footerView.setVisibility(View.VISIBLE);

        UnloginHelper.updateLoginButtons(mActivity, unloginHelperView);
        // commentBar is found only for logged-in users and stays null for guests. The draft branch
        // below, showControls and hideControls rely on their null checks.
        if (hasUserLoggedIn()) {
            commentBar = mContentView.findViewById(R.id.comment_bar);
            commentBar.setVisibility(View.VISIBLE);
        }
        commentCountView = (TextView) mContentView.findViewById(R.id.comment_count);
        likeCountView = (TextView) mContentView.findViewById(R.id.like_count);
        shareButton = (TextView) mContentView.findViewById(R.id.share_btn);


        // Published journals show the bottom and comment bars; drafts show only the draft bar.
        if (!isLocalDraft) {
            bottomBar.setVisibility(View.VISIBLE);
            if (commentBar != null)
                commentBar.setVisibility(View.VISIBLE);
            localDraftBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.GONE);
            if (commentBar != null)
                commentBar.setVisibility(View.GONE);
            localDraftBar.setVisibility(View.VISIBLE);
        }

        // Added before setAdapter, which ListView requires for header views on older platform
        // versions.
        listView.addHeaderView(headerView);

        // Created without data; fillViewData later supplies the journal's items through
        // replaceItems.
        adapter = new JournalFeedViewerAdapter(activity, null);

        listView.setAdapter(adapter);
        // Footer spacer whose width is the screen's short side and whose height is
        // journal_viewer_footer_height plus 25 dp. It is added as non-selectable, so taps on it
        // never reach the item click handler.
        RelativeLayout relativeLayout = new RelativeLayout(activity, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AppInfo.screenShortSide, getResources().getDimensionPixelOffset(R.dimen.journal_viewer_footer_height) + Methods.dpToPixels(25));
        relativeLayout.setLayoutParams(layoutParams);
        // Guests get a centred register tip inside the footer, hidden until the scroll listener
        // sees the list end. The footer height is then set to a fixed 55 dp instead of the default
        // sum.
        if (!hasUserLoggedIn()) {
            registerTipView = new TextView(getActivity());
            registerTipView.setText("\u6ce8\u518c\u53cb\u62cd\uff0c\u53d1\u73b0\u66f4\u591a\u7cbe\u5f69");
            registerTipView.setTextColor(0xffacacbb);
            registerTipView.setTextSize(12);
            RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tipLayoutParams.leftMargin = Methods.dpToPixels(20);
            tipLayoutParams.rightMargin = Methods.dpToPixels(20);
            tipLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            registerTipView.setGravity(Gravity.CENTER_HORIZONTAL);
            registerTipView.setLayoutParams(tipLayoutParams);
            registerTipView.setPadding(0, Methods.dpToPixels(10), 0, Methods.dpToPixels(10));
            registerTipView.setId(R.id.register_tip_view);
            registerTipView.setBackgroundResource(R.drawable.journal_register_tip_bg);
            registerTipView.setOnClickListener(this);
            // Hidden here; only the guest branch of onScroll makes it visible, and nothing hides
            // it again afterwards.
            registerTipView.setVisibility(View.GONE);
            relativeLayout.addView(registerTipView);
            layoutParams.height = Methods.dpToPixels(55);
            relativeLayout.setLayoutParams(layoutParams);
        }

        listView.addFooterView(relativeLayout, null, false);

        // Only close and back are bound this early, so the user can leave while the first load is
        // pending or after it fails. The other handlers wait for bindListeners.
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // First load; onStart skips its own load on the first start so this one is not duplicated.
        loadData();
    }

    /**
     * Chooses the data source: a published journal is requested by long id for a logged-in user or
     * by the string id for a guest, and the result arrives in netResponseListener. A draft is
     * shown straight from journalData, and a draft without journalData shows nothing and binds no
     * listeners.
     */
    private void loadData() {
        new StringBuilder("getData: hasUserLoggedIn = ").append(hasUserLoggedIn());
        if (!isLocalDraft) {
            if (hasUserLoggedIn()) {
                ServiceProvider.requestFeed(journalId, netResponseListener);
            }else {
                ServiceProvider.requestFeedEncode(guestJournalId, netResponseListener);
            }
        } else if (journalData != null) {
            fillViewData();
            bindListeners();
        }
    }

    /**
     * Shared by both request paths in loadData, so it handles the first load and every reload
     * triggered from onStart.
     */
    private INetResponse netResponseListener = new INetResponse() {
        @Override
        public void onResponse(INetRequest request, final JsonValue input) {
            new StringBuilder("getJournalFeedResponse : ").append(input.toJson());
            // The response is cast straight to JsonObject, so the server must answer with a JSON
            // object.
            final JsonObject object = (JsonObject) input;
            // journalData is replaced on the UI thread only after the error check passes.
            final JournalData parsedData = JournalDataParse.parseJournalData(object);
            // The error check and all view updates run on the UI thread through runOnUiThread,
            // because views may only be touched there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A good response replaces journalData, refills the views and rebinds the
                    // listeners; on a reload, rebinding only replaces the same listeners.
                    if (ServiceError.handleResponseWithToast(object, true)) {
                        journalData = parsedData;
                        fillViewData();
                        bindListeners();
                    } else {
                        // If the first load fails, the screen closes after a 500 ms delay. A
                        // failed reload after data has been shown keeps the old content on screen.
                        if (!dataLoaded)
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.finish();
                                }
                            }, 500);
                    }
                }
            });
        }
    };

    /**
     * Asks for confirmation, then deletes a published journal through removeFeed or a draft
     * through the local DAO. In both cases a broadcast tells other screens about the deletion
     * before the activity finishes.
     */
    final void showDeleteDialog() {
        View.OnClickListener listener = null;
        if (!isLocalDraft) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On server success, the broadcast with the feed id and type value, the toast
                    // and finish all run on the UI thread. On failure only a retry toast appears
                    // and the screen stays open.
                    ServiceProvider.removeFeed(journalId, new INetResponse() {
                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            final JsonObject jsonObj = (JsonObject) response;
                            if (ServiceError.handleResponseWithToast(jsonObj, false)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent("action_delete_feed_intent");
                                        intent.putExtra("value_newsfeed_id", journalId);
                                        intent.putExtra("value_delete_newsfeed_type", 202);
                                        activity.sendBroadcast(intent);
                                        Toast.makeText(activity, R.string.deletion_succeeded, Toast.LENGTH_SHORT).show();
                                        activity.finish();
                                    }
                                });
                            } else {
                                Methods.showToastResource(R.string.deletion_failed_plz_retry);
                            }
                        }
                    });
                }
            };
        } else {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A draft that was never stored has no id; then nothing is deleted and a
                    // failure toast is shown instead.
                    if (journalModel.getId() != null) {
                        JournalDao dao = new JournalDao();
                        dao.deleteJournal(journalModel.getId());
                        Intent intent = new Intent("com.meltavex.photo.android.journal_draft_deleted");
                        getActivity().sendBroadcast(intent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, R.string.draft_deletion_failed, Toast.LENGTH_SHORT).show();
                    }

                }
            };

        }
        // The delete listener goes into the negative-button slot, and cancel into the positive
        // slot with no listener attached.
        RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(activity);
        builder.setMessageId(R.string.do_you_confirm_deletion)
                .setNegativeButtonId(R.string.queue_button_delete, listener)
                .setPositiveButtonId(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Slides the popup panel up over 300 ms, starting from an offset equal to its own height.
     * Callers make the panel visible first; this method only animates.
     */
    final void showPopupPanel() {
        UmengStatistics.recordEvent(getActivity(), "Log2-1013");
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, popupPanel.getHeight(), 0);
        translateAnimation.setDuration(300);
        popupPanel.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    /**
     * Builds the gallery list from the cover followed by every image item (sourceType 1). It works
     * out which image opens first from startPosition, a list position where 0 is the header and n
     * is data item n-1.
     */
    protected final void openGallery(int startPosition) {
        FeedGalleryImageList imageList = new FeedGalleryImageList();

        // listIndex is the gallery index to open and stays -1 until found; imageIndex counts
        // images added so far and starts at -1, so the first image gets index 0.
        int listIndex = -1;
        int imageIndex = -1;
        if (journalData.cover != null && journalData.cover.original != null) {
            String coverImageUrl = journalData.cover.original.url;
            // Draft images are local paths and get the file scheme; published ones are used as
            // they are.
            if (isLocalDraft)
                coverImageUrl = RecyclingUtils.Scheme.FILE.wrap(coverImageUrl);
            imageList.imageUrls.add(coverImageUrl);
            imageIndex++;
            // Position 0, the header, opens on the cover.
            if (startPosition == 0)
                listIndex = imageIndex;
        }

        if (journalData.dataItems != null) {
            for (int i = 0; i < journalData.dataItems.size(); ++i) {
                JournalData.JournalDataItem dataItem = journalData.dataItems.get(i);
                if (dataItem.sourceType == 1) {
                    if (dataItem.imageItem != null && dataItem.imageItem.original != null) {
                        String imageUrl = dataItem.imageItem.original.url;
                        if (isLocalDraft)
                            imageUrl = RecyclingUtils.Scheme.FILE.wrap(imageUrl);
                        imageList.imageUrls.add(imageUrl);
                        // Once listIndex is set, later images are still added but no longer
                        // counted. Example: a cover plus items [text, image, image] with
                        // startPosition 3. The cover gets index 0; item 1 gets index 1, but 2 < 3;
                        // item 2 gets index 2 and 3 >= 3, so the gallery opens on index 2, the
                        // tapped image.
                        if (listIndex < 0) {
                            imageIndex++;
                            if (i + 1 >= startPosition)
                                listIndex = imageIndex;
                        }
                    }
                }
            }
        }

        // If no image matched startPosition, the gallery opens at index 0.
        FeedGalleryActivity.start(getActivity(), imageList, listIndex >= 0 ? listIndex : 0, true);
    }

    /**
     * Copies journalData into the header, author, count views and adapter. It returns early while
     * journalData is null and sets dataLoaded only when it runs to the end.
     */
    protected final void fillViewData() {
        if (journalData == null) {
            return;
        }
        if (journalData.title != null) {
            titleView.setText(journalData.title);
        }
        // A published journal takes its author name, avatar and date from the server data. A draft
        // shows only its date, read from journalModel, so journalModel must be set whenever
        // isLocalDraft is true.
        if (!isLocalDraft) {
            if (journalData.userName != null) {
                authorNameView.setText(journalData.userName);
            }
            if (journalData.headUrl != null) {
                LoadOptions options = new LoadOptions();
                options.placeholderResId = R.drawable.feed_head_placeholder;
                options.errorResId = R.drawable.feed_head_placeholder;
                // The avatar URL is mapped to the helper's 60×60 head-icon variant before loading.
                String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_60_60, journalData.headUrl);
                avatarView.loadImage(url, options, null);
            }
            // A saveTime of zero counts as absent and leaves the date view untouched; other values
            // are millisecond times formatted as year/month/day.
            if (journalData.saveTime != 0) {
                dateView.setText(String.format("%s %s", activity.getString(R.string.published_at), DateFormat.formatDate(new Date(journalData.saveTime), "yyyy/MM/dd")));
            }
        } else {
            if (journalModel.saveTime != 0) {
                dateView.setText(String.format("%s %s", activity.getString(R.string.published_at), DateFormat.formatDate(new Date(journalModel.saveTime), "yyyy/MM/dd")));
            }
        }

        // Picks the on or off like icon from isLike; the like click handlers later switch the same
        // icon after a server call.
        if (journalData.isLike) {
            likeCountView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.like_count_icon_on), null, null, null);
        } else {
            likeCountView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.like_count_icon_off), null, null, null);
        }
        likeCountView.setText(Integer.toString(journalData.likeCount));

        // The cover prefers the original URL and falls back to the scaled one. A published cover
        // is then mapped to the helper's 720-wide variant, while a draft keeps its path.
        if (journalData.cover != null) {
            String imagePathForHeadImage = null;
            if (journalData.cover.original != null && journalData.cover.original.url != null)
                imagePathForHeadImage = journalData.cover.original.url;
            else if (journalData.cover.scale != null && journalData.cover.scale.url != null)
                imagePathForHeadImage = journalData.cover.scale.url;
            if (imagePathForHeadImage != null) {
                if (!isLocalDraft)
                    imagePathForHeadImage = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_720, imagePathForHeadImage);
                AutoAttachRecyclingImageView imageView = headImageView;
                String urlForHeadImage = imagePathForHeadImage;
                // An absolute path naming a regular file on the device is wrapped with the file
                // scheme; any other value, such as a URL, is loaded as it is.
                if (urlForHeadImage != null && urlForHeadImage.startsWith("/") && FileUtils.isRegularFile(urlForHeadImage))
                    urlForHeadImage = RecyclingUtils.Scheme.FILE.wrap(urlForHeadImage);
                LoadOptions options = new LoadOptions();
                options.placeholderResId = R.color.photo_placeholder;
                options.errorResId = R.color.photo_placeholder;
                options.setSize(AppInfo.screenShortSide, AppInfo.screenShortSide);
                // 封面图按屏幕宽度显示为正方形
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = AppInfo.screenShortSide;
                layoutParams.height = AppInfo.screenShortSide;
                imageView.loadImage(urlForHeadImage, options, null);
            }
        }
        // Counts of zero or below show as blank text instead of "0". For example, likeCount 0
        // leaves the like label empty while the icon still shows.
        if (journalData.commentCount <= 0) {
            commentCountView.setText("");
        } else {
            commentCountView.setText(Integer.toString(journalData.commentCount));
        }

        if (journalData.likeCount <= 0) {
            likeCountView.setText("");
        } else {
            likeCountView.setText(Integer.toString(journalData.likeCount));
        }

        // 显示journalfeed信息
        new StringBuilder("mJournalData.journalDataItems.size = ").append(journalData.dataItems != null ? journalData.dataItems.size() : 0);
        // The adapter is replaced only when there are items, so an empty or missing list keeps
        // whatever rows were shown before.
        if (journalData.dataItems != null && journalData.dataItems.size() > 0) {
            adapter.replaceItems(journalData.dataItems);
        }
        dataLoaded = true;
    }

    // 滑动监听
    int scrollDirection;
    /**
     * Tracks the finger's raw Y between events to set the scroll direction and to hide or show the
     * bars on published journals. deltaY is the current Y minus the previous one, so a finger
     * moving up gives a negative value.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        private int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int currentY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaY = currentY - lastY;
                    if (!isLocalDraft) {
                        // A deltaY of at most 1 is not a downward move. At either end of the list
                        // the bars are shown; elsewhere a real upward move (below -1) marks
                        // FORWARD and hides them, and jitter between -1 and 1 leaves them as they
                        // are. A downward move larger than one pixel always shows them.
                        if (deltaY <= 1) {
                            if (listView.getLastVisiblePosition() >= listView.getCount() - 1 || listView.getFirstVisiblePosition() == 0) {
                                showControls();
                            } else if (deltaY < -1) {
                                scrollDirection = FORWARD;
                                hideControls();
                            }
                        } else {
                            showControls();
                        }
                    }
                    // This update runs for drafts too, and the scroll listener reads it; jitter of
                    // -1 to 1 keeps the previous direction.
                    if (deltaY > 1) {
                        scrollDirection = REVERSE;
                    } else if (deltaY < -1) {
                        scrollDirection = FORWARD;
                    }
                    lastY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isLocalDraft) {
                        // Lifting the finger at either end of the list shows the bars again.
                        if (listView.getLastVisiblePosition() >= listView.getCount() - 1 || listView.getFirstVisiblePosition() == 0) {
                            showControls();
                        }
                    }
                    lastY = currentY;
                    break;
            }
            // Returning false leaves the event unconsumed, so the ListView still scrolls normally.
            return false;
        }
    };

    /**
     * Values for scrollDirection: FORWARD for upward finger movement and REVERSE for downward; 0,
     * set when scrolling goes idle, means neither.
     */
    final static int FORWARD = 2;
    final static int REVERSE = 1;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Clearing the direction on idle means a later fling in the middle of the list neither
            // hides nor shows the bars until the touch listener sets a new direction.
            if (scrollState == SCROLL_STATE_IDLE) {
                scrollDirection = 0;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For logged-in users on published journals, the bars are hidden only while moving
            // FORWARD with the list away from both ends. A REVERSE move, the first item or the
            // list end shows them, and direction 0 in the middle changes nothing.
            if (hasUserLoggedIn()) {
                if (!isLocalDraft) {
                    if (scrollDirection != REVERSE && firstVisibleItem != 0 && firstVisibleItem + visibleItemCount < totalItemCount) {
                        if (scrollDirection == FORWARD) {
                            hideControls();
                        }
                    } else {
                        showControls();
                    }
                }
            } else {
                // totalItemCount includes the header and footer, so this fires once the footer row
                // holding the tip comes into view.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (registerTipView != null)
                        registerTipView.setVisibility(View.VISIBLE);
                }
                // For guests any scroll event closes the login popup.
                if (popupPanel.getVisibility() == View.VISIBLE) {
                    popupPanel.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * OnItemClickListener
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Ignores taps before data arrives, on the header (position 0) and past the last data
            // item, such as on the footer. Position n then maps to data item n-1; for example,
            // position 1 is item 0.
            if (journalData == null || journalData.dataItems == null || position <= 0 || position - 1 >= journalData.dataItems.size()) {
                return;
            }
            JournalData.JournalDataItem dataItem = journalData.dataItems.get(position - 1);
            // Only image items (sourceType 1) react: logged-in users open the gallery at that
            // position, and guests see the login popup. Other types do nothing.
            switch (dataItem.sourceType) {
                case 1:
                    if (hasUserLoggedIn()) {
                        openGallery(position);
                    } else {
                        popupPanel.setVisibility(View.VISIBLE);
                        showPopupPanel();
                    }
                    break;
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the dialog built for the journal's owner: indices 0–4 share, 5 re-edits and 6
     * deletes. A journal without a cover hands the share targets no picture; journalId must be present.
     */
    private CommonContentShareToDlg$OnDialogItemClickListener ownShareDialogListener = new CommonContentShareToDlg$OnDialogItemClickListener() {
        @Override
        public void onItemClicked(int which) {

            // The shared picture is the cover's original URL mapped to the helper's 200×200
            // head-icon variant. Description and title both come from the journal title, and the
            // userId argument receives journalData.userName.
            String headImagePath = journalData.cover != null && journalData.cover.original != null ? journalData.cover.original.url : null;
            String description = journalData.title;
            Long feedId = journalData.journalId;
            String userId = journalData.userName;
            String imgUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_200_200, headImagePath);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Each share index records an analytics event with a one-entry map naming the target,
            // then calls the matching method on the share manager. The fixed label and trailing 1
            // are passed the same way for every target.
            switch (which) {
                case 0:
                    // 分享到人人
                    hashMap.put("\u5206\u4eabjournal", "\u4eba\u4eba");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToRenren(imgUrl, description, feedId.longValue(), userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                case 1:
                    // 分享到朋友圈
                    hashMap.put("\u5206\u4eabjournal", "\u670b\u53cb\u5708");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToWeixin(imgUrl, description, feedId.longValue(), userId, "\u76f8\u7c3f", journalData.title, false, 1);
                    break;
                case 2:
                    // 发送给微信好友
                    hashMap.put("\u5206\u4eabjournal", "\u5fae\u4fe1\u597d\u53cb");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToWeixinFriends(imgUrl, description, feedId, userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                case 3:
                    // 分享到QQ空间
                    hashMap.put("\u5206\u4eabjournal", "QQ\u7a7a\u95f4");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToTencent(imgUrl, description, feedId, userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                case 4:
                    // 分享到新浪微博
                    hashMap.put("\u5206\u4eabjournal", "\u65b0\u6d6a\u5fae\u535a");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToWeibo(imgUrl, description, feedId, userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                // Converts the loaded journalData back into a model for the publisher and finishes
                // this screen, so the viewer is not left beneath the editor.
                case CommonContentShareToDlg.FIRST_ITEM:
                    // 重新编辑
                    JournalPublisherScollEndActivity.launch(activity, JournalDataParse.toJournalModel2(journalData), true);
                    activity.finish();
                    break;
                // Deletion goes through the same confirmation dialog as the more button.
                case CommonContentShareToDlg.FIRST_ITEM + 1:
                    // 删除本日志
                    showDeleteDialog();
                    break;
            }
        }
    };
    /**
     * Handles the dialog shown to readers who are not the owner: indices 0–4 make the same share
     * calls as the owner's dialog, and the extra item reports the journal by journalId.
     */
    private CommonContentShareToDlg$OnDialogItemClickListener otherShareDialogListener = new CommonContentShareToDlg$OnDialogItemClickListener() {

        @Override
        public void onItemClicked(int which) {
            String headImagePath = journalData.cover != null && journalData.cover.original != null ? journalData.cover.original.url : null;
            String description = journalData.title;
            Long feedId = journalData.journalId;
            String userId = journalData.userName;
            String imgUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_200_200, headImagePath);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            switch (which) {
                case 0:
                    // 分享到人人
                    hashMap.put("\u5206\u4eabjournal", "\u4eba\u4eba");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToRenren(imgUrl, description, feedId.longValue(), userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                case 1:
                    // 分享到朋友圈
                    hashMap.put("\u5206\u4eabjournal", "\u670b\u53cb\u5708");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToWeixin(imgUrl, description, feedId.longValue(), userId, "\u76f8\u7c3f", journalData.title, false, 1);
                    break;
                case 2:
                    // 发送给微信好友
                    hashMap.put("\u5206\u4eabjournal", "\u5fae\u4fe1\u597d\u53cb");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToWeixinFriends(imgUrl, description, feedId, userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                case 3:
                    // 分享到QQ空间
                    hashMap.put("\u5206\u4eab\u4e2a\u4eba\u4e3b\u9875", "QQ\u7a7a\u95f4");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToTencent(imgUrl, description, feedId, userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                case 4:
                    // 分享到新浪微博
                    hashMap.put("\u5206\u4eabjournal", "\u65b0\u6d6a\u5fae\u535a");
                    UmengStatistics.recordEvent(getActivity(), "BD-1014", hashMap);
                    ThirdpartShareManager.getInstance(getActivity()).shareToWeibo(imgUrl, description, feedId, userId, "\u76f8\u7c3f", journalData.title, 1);
                    break;
                case CommonContentShareToDlg.FIRST_ITEM:
                    ServiceProvider.reportFeed(journalId, new INetResponse() {
                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            final JsonObject jsonObj = (JsonObject) response;
                            if (ServiceError.handleResponseWithToast(jsonObj, false)) {
                                // The report outcome only produces a toast; the screen stays open
                                // either way.
                                Methods.showToastResource(R.string.report_succeeded);
                            } else {
                                Methods.showToastResource(R.string.network_normal_failed);
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Attaches the remaining handlers once data is shown; before this call, taps on the header,
     * author, counts and list rows do nothing. Calling it again, as each successful reload does,
     * only replaces the same listeners.
     */
    protected final void bindListeners() {
        listView.setOnTouchListener(touchListener);
        listView.setOnScrollListener(scrollListener);

        editButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        authorNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        authorContainer.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
        unloginHelperView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One switch serves every view that registered this fragment as its listener, keyed by
        // view id.
        switch (v.getId()) {
            case R.id.edit_btn:
                // 点击进入重新编辑我的日志
                JournalPublisherScollEndActivity.launchWithSource(activity, journalModel, false, 1);
                activity.finish();
                break;
            case R.id.more_btn:
                // The more button goes straight to the delete confirmation.
                showDeleteDialog();
                break;
            case R.id.back_btn:
                activity.finish();
                break;
            case R.id.user_name:
            case R.id.user_head_icon:
            case R.id.author_container:
                // Opening the profile needs a login; guests get the login popup instead.
                if (hasUserLoggedIn()) {
                    EnterPersonHomePageUtil.openPersonHomePage(activity, journalData.ownerId, journalData.userName);
                } else {
                    popupPanel.setVisibility(View.VISIBLE);
                    showPopupPanel();
                }
                break;
            case R.id.newsfeed_state_image:
            case R.id.title:
                // Cover and title taps open the gallery on the cover for logged-in users; guests
                // get the login popup.
                if (hasUserLoggedIn()) {
                    openGallery(0);
                } else {
                    popupPanel.setVisibility(View.VISIBLE);
                    showPopupPanel();
                }
                break;
            case R.id.close_btn:
                activity.finish();
                break;
            case R.id.unlogin_helper_bar:
                UnloginHelper.quickLogin(getActivity());
                break;
            case R.id.share_btn:
                // Owners get edit and delete items and others a report item, each paired with its
                // own item listener whose indices must match these texts. Guests are sent to the
                // login activity instead.
                if (hasUserLoggedIn()) {
                    CommonContentShareToDlg shareDialog = new CommonContentShareToDlg(activity);
                    if (journalData.isOwner) {
                        shareDialog.setItemTexts(new String[]{
                                activity.getString(R.string.edit),
                                activity.getString(R.string.queue_button_delete),
                        });
                        shareDialog.setOnDialogItemClickListener(ownShareDialogListener);
                    } else {
                        shareDialog.setItemTexts(new String[]{
                                activity.getString(R.string.report),
                        });
                        shareDialog.setOnDialogItemClickListener(otherShareDialogListener);
                    }
                    shareDialog.show();
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.comment_count:
                if (hasUserLoggedIn()) {
                    // Opens the comment screen in its popup form on tab 0, passing the feed and
                    // owner ids taken from journalData.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("arg_is_popup_comment_publisher", true);
                    bundle.putBoolean("arg_hide_comment_publisher", false);
                    bundle.putInt("arg_activity_switch_anim", 2);
                    bundle.putLong("value_feed_id", journalData.journalId);
                    bundle.putLong("value_owner_id", journalData.ownerId);
                    bundle.putInt("args_show_tab_index", 0);
                    CommentPublisherActivity.open(activity, CommentAndLikeTerminalFragment.class, bundle, 2);
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.like_count:
                if (!hasUserLoggedIn()) {
                    startLoginActivity();
                    break;
                }
                // likeInProgress blocks a second request until the first callback clears it. The
                // flag is cleared after both success and failure, so a failed request does not
                // lock the button.
                if (likeInProgress) {
                    break;
                } else {
                    likeInProgress = true;
                }
                // Chooses unlike or like from the current isLike. On success, journalData, the
                // icon and the label are updated on the UI thread, and a broadcast limited to this
                // app's package carries the feed id. Example: unliking at count 1 gives 0 and a
                // blank label; liking at 0 gives 1 and shows "1".
                if (journalData.isLike) {
                    ServiceProvider.unlikeFeed(journalId, new INetResponse() {
                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            final JsonObject jsonObj = (JsonObject) response;
                            if (ServiceError.handleResponseWithToast(jsonObj, false)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        likeCountView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.like_count_icon_off), null, null, null);
                                        journalData.isLike = false;
                                        journalData.likeCount--;
                                        if (journalData.likeCount > 0) {
                                            likeCountView.setText(Integer.toString(journalData.likeCount));
                                        } else {
                                            likeCountView.setText("");
                                        }
                                        Intent removeLikeIntent = new Intent("action_remove_like_intent");
                                        removeLikeIntent.setPackage("com.meltavex.photo.android");
                                        removeLikeIntent.putExtra("value_newsfeed_id", journalData.journalId);
                                        activity.sendBroadcast(removeLikeIntent);
                                    }
                                });
                            } else {
                                Methods.showToastResource(R.string.network_normal_failed);
                            }
                            likeInProgress = false;
                        }
                    });
                } else {
                    ServiceProvider.likeFeed(journalId, journalData.ownerId, new INetResponse() {
                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            final JsonObject jsonObj = (JsonObject) response;
                            if (ServiceError.handleResponseWithToast(jsonObj, false)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        likeCountView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.like_count_icon_on), null, null, null);
                                        journalData.isLike = true;
                                        journalData.likeCount++;
                                        likeCountView.setText(Integer.toString(journalData.likeCount));
                                        Intent addLikeIntent = new Intent("action_add_like_intent");
                                        addLikeIntent.setPackage("com.meltavex.photo.android");
                                        addLikeIntent.putExtra("value_newsfeed_id", journalData.journalId);
                                        activity.sendBroadcast(addLikeIntent);
                                    }
                                });
                            }else{
                                Methods.showToastResource(R.string.network_normal_failed);
                            }
                            likeInProgress = false;
                        }
                    });
                }
                break;
            case R.id.register_tip_view:
                // The register tip records an analytics event with a type value of "2", then opens
                // the same register screen as the register button.
                HashMap<String, String> statisticsMap = new HashMap<String, String>();
                statisticsMap.put("type", "2");
                UmengStatistics.recordEvent(mActivity, "Log2-1014", statisticsMap);
                TerminalActivity.start(getActivity(), UserRegisterFragment.class, null);
                break;
            case R.id.login_button:
                UmengStatistics.recordEvent(getActivity(), "Log2-1002");
                TerminalActivity.start(getActivity(), UserLoginFragment.class, null);
                break;
            case R.id.register_button:
                UmengStatistics.recordEvent(getActivity(), "Log2-1001");
                TerminalActivity.start(getActivity(), UserRegisterFragment.class, null);
                break;
        }
    }

    /**
     * Shows the bottom bar and, for logged-in users, the comment bar; each is changed only when
     * its visibility actually differs. commentBar is null for guests, hence the check.
     */
    protected final void showControls() {
        if (bottomBar.getVisibility() == View.GONE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        if (commentBar != null && commentBar.getVisibility() == View.GONE) {
            commentBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of showControls, called from the touch and scroll listeners while scrolling
     * FORWARD away from the list ends.
     */
    protected final void hideControls() {
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
        }
        if (commentBar != null && commentBar.getVisibility() == View.VISIBLE) {
            commentBar.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the share, comment and like handlers for guests; unlike the popup panel, it opens
     * the combined login and register activity on top of this one.
     */
    private void startLoginActivity() {
        startActivity(new Intent(activity, LoginRegisterActivity.class));
    }
}
