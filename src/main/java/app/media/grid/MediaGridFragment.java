/*
 * Shows one module's media entries as a three-column grid of thumbnails with titles, built from
 * the app's metadata. onCreate picks a thumbnail decode size from the screen width, and
 * onViewCreated finds the module and its metadata module by guid and turns the matching media rows
 * into MediaItems. onActivityCreated then wires the grid, a spacer header, swipe refresh, ads and
 * the adapter, so it relies on both earlier callbacks having run. The adapter loads each thumbnail
 * from a locally cached copy first and falls back to the remote URL. Tapping an item publishes the
 * list and the selection to the shared media store and opens a player or another app, while scroll
 * gestures hide or show the host activity's toolbar.
 */
package app.media.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.appyet.activity.VideoPlayerActivity;
import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.appyet.metadata.MetadataModule;
import com.appyet.metadata.MetadataModuleMedia;
import com.appyet.view.MultiSwipeRefreshLayout;
import com.appyet.view.ObservableHeaderGridView;
import com.appyet.view.observablescrollview.ObservableScrollViewCallbacks;
import com.appyet.view.observablescrollview.ScrollState;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.movies.series.news.app3.R;

import app.media.callback.ActionCallback;
import app.media.core.AdPlacement;
import app.media.data.model.MediaItem;
import app.media.data.model.MediaList;
import app.media.manager.AdManager;
import app.media.manager.ConfigurationHelper;
import app.media.manager.MetadataHolder;
import app.media.util.ErrorReporter;

import support.common.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

/**
 * The host must be a MainActivity that also implements MediaListener; onCreate and onAttach cast
 * to these types and fail otherwise.
 */
public class MediaGridFragment extends Fragment implements ActionCallback, SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks {
    public ApplicationContext appContext;
    public MainActivity mainActivity;
    public View headerView;

    /**
     * Read from the "ModuleId" fragment argument in onViewCreated.
     */
    public long moduleId;
    public Module module;

    /**
     * Built in onViewCreated; its items list object is the one held by the items field and shown
     * by the adapter.
     */
    public MediaList mediaList;
    public MetadataModule metadataModule;
    public AdManager adManager;

    public ViewGroup adContainer;
    public MediaGridAdapter adapter;
    public ErrorView errorView;
    public ObservableHeaderGridView gridView;
    /**
     * The same list object as mediaList.items, so onItemSelected indexes exactly what the grid
     * displays.
     */
    public ArrayList<MediaItem> items;
    public MultiSwipeRefreshLayout swipeRefresh;
    /**
     * Set once in onCreate; every thumbnail request, local or remote, is resized to it.
     */
    public ResizeOptions imageSize;
    public final Handler handler = new Handler();
    /**
     * A placeholder asset, shown when an item has no http image link or when thumbnail setup
     * throws.
     */
    public static final Uri pixelUri = Uri.parse("asset:///html/pixel.png");

    /**
     * Resolves the theme's actionBarSize attribute to pixels; -1 is the default passed, so it is
     * returned when the attribute cannot be resolved.
     */
    public int getActionBarHeight() {
        // Calculate ActionBar height
        TypedValue tv = new TypedValue();
        TypedArray attributes = getActivity().obtainStyledAttributes(tv.data, new int[]{R.attr.actionBarSize});
        int actionBarHeight = attributes.getDimensionPixelSize(0, -1);
        attributes.recycle();
        return actionBarHeight;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // An UP scroll hides the toolbar and a DOWN scroll shows it; any other state leaves it as
        // it is, and the visibility checks avoid repeating a call that would change nothing.
        if (scrollState == ScrollState.UP) {
            if (mainActivity.isToolbarShown()) {
                mainActivity.hideToolbar(null);
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!mainActivity.isToolbarShown()) {
                mainActivity.showToolbar(null);
            }
        }
    }

    /**
     * Installed in onResume to gate swipe refresh on the grid's scroll position.
     */
    private class GridScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only allow pull-to-refresh when the grid is scrolled to the very top
            int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
            // For example, with the first row showing but its top at -12 px, refresh is disabled;
            // at 0 px it is enabled. An empty grid counts as top 0, so refresh stays enabled
            // there.
            swipeRefresh.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
        }
    }

    /**
     * Rows are inflated from templateId; the resource id only goes to the ArrayAdapter
     * constructor.
     */
    public class MediaGridAdapter extends ArrayAdapter<MediaItem> {
        public ApplicationContext appContext;
        public int layoutResId;
        public LayoutInflater inflater;

        public MediaGridAdapter(Context context, int resource, List<MediaItem> objects, int templateId) {
            super(context, resource, objects);
            this.appContext = (ApplicationContext) context.getApplicationContext();
            this.layoutResId = templateId;
            // Cache the LayoutInflater to avoid asking for a new one each time.
            this.inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder as the view tag, so the findViewById lookups
            // run only once per inflated row.
            View view = convertView;
            try {
                ViewHolder holder;

                if (convertView == null) {
                    // With a null root, the template's own layout_ attributes are not applied to
                    // the row.
                    view = inflater.inflate(layoutResId, null, false);
                    holder = new ViewHolder();
                    holder.thumb = view.findViewById(R.id.media_item_thumb);
                    holder.title = view.findViewById(R.id.media_item_title);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                MediaItem item = getItem(position);

                try {
                    // Reset on every bind because a recycled row may come from any earlier
                    // position.
                    holder.thumb.setVisibility(View.VISIBLE);

                    // Only links starting with "http" (which includes https) load from the
                    // network; a null or other link gets the placeholder.
                    if (item.imgLink != null && item.imgLink.startsWith("http")) {
                        Uri remoteUri = Uri.parse(item.imgLink);

                        // Compute and cache the key of the locally stored image
                        String imgCacheKey = null;
                        // The cache key is derived once by ErrorReporter.toCacheKey and stored on
                        // the item, so later binds of the same item reuse it.
                        if (item.imgCacheKey == null) {
                            if (item.imgLink != null) {
                                item.imgCacheKey = ErrorReporter.toCacheKey(item.imgLink);
                                imgCacheKey = item.imgCacheKey;
                            }
                        } else {
                            imgCacheKey = item.imgCacheKey;
                        }

                        // The local request points at the URI that appContext.imageUrlResolver
                        // maps the cache key to.
                        ImageRequestBuilder localBuilder = ImageRequestBuilder.newBuilderWithSource(appContext.imageUrlResolver.getUri(imgCacheKey));
                        localBuilder.setLocalThumbnailPreviewsEnabled(false);
                        localBuilder.setProgressiveRenderingEnabled(false);
                        localBuilder.setResizeOptions(imageSize);
                        ImageRequest localImageReq = localBuilder.build();
                        ImageRequestBuilder remoteBuilder = ImageRequestBuilder.newBuilderWithSource(remoteUri);
                        remoteBuilder.setLocalThumbnailPreviewsEnabled(false);
                        remoteBuilder.setProgressiveRenderingEnabled(false);
                        remoteBuilder.setResizeOptions(imageSize);
                        // The order matters: Fresco shows the first request that is available, so
                        // a cached local copy wins over downloading the remote image.
                        ImageRequest[] imageRequests = {localImageReq, remoteBuilder.build()};

                        // Try the cached image first, then fall back to the remote one
                        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                        controllerBuilder.setFirstAvailableImageRequests(imageRequests);
                        controllerBuilder.setAutoPlayAnimations(true);
                        // Handing over the row's old controller lets Fresco reuse it when a
                        // recycled row is rebound.
                        controllerBuilder.setOldController(holder.thumb.getController());
                        AbstractDraweeController draweeController = controllerBuilder.build();

                        holder.thumb.setController(draweeController);
                    } else {
                        holder.thumb.setImageURI(pixelUri);
                    }
                } catch (Exception ex) {
                    holder.thumb.setImageURI(pixelUri);
                    ErrorReporter.report(ex);
                }

                bindItem(appContext, layoutResId, position, holder, item);
            } catch (Exception ex) {
                ErrorReporter.report(ex);
            }
            return view;
        }

    }

    /**
     * Binds only the title; the method is public and not final, so a subclass can override it to
     * bind more fields.
     */
    public void bindItem(ApplicationContext appContext, int layoutResId,int position, ViewHolder holder, MediaItem item) {
        holder.title.setText(item.title);
    }

    /**
     * The position is an index into items; an out-of-range index throws inside the try and is only
     * reported.
     */
    public final void onItemSelected(int position) {
        try {
            // The tapped item becomes the current one; a video plays here, anything else opens
            // in another app.
            MediaItem item = items.get(position);
            // The whole list and the tapped item are stored in the shared mediaStore before the
            // activity starts.
            appContext.mediaStore.items = items;
            appContext.mediaStore.current = item;
            if ("video".equals(item.type)) {
                // Videos go to VideoPlayerActivity with the media link in the "URL" extra; images,
                // audio and untyped items go to ACTION_VIEW, and a failure such as no matching app
                // is caught below.
                startActivity(new Intent(getActivity(), VideoPlayerActivity.class).putExtra("URL", item.mediaLink));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.mediaLink)));
            }
        }
        catch (Exception ex) {
            ErrorReporter.report(ex);
        }

    }

    /**
     * Holds a row's views, cached once per inflated row through the view tag.
     */
    public class ViewHolder {
        public SimpleDraweeView thumb;
        public TextView title;
    }

    /**
     * A marker with no methods; onAttach requires the host activity to implement it.
     */
    public interface MediaListener {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast only checks that the host implements MediaListener; if it doesn't,
            // attaching fails with a ClassCastException.
            MediaListener listener = (MediaListener) activity;
        }
        catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Both orientations set the header to the action bar height minus 8 dp, with the full action
     * bar height as its minimum, recomputed because the resolved height may change with the
     * configuration.
     */
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ConfigurationHelper.apply(getActivity());
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            headerView.getLayoutParams().height = getActionBarHeight() - MimeTypes.dpToPx(appContext, 8.0F);
            headerView.setMinimumHeight(getActionBarHeight());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerView.getLayoutParams().height = getActionBarHeight() - MimeTypes.dpToPx(appContext, 8.0F);
            headerView.setMinimumHeight(getActionBarHeight());
        }
    }

    /**
     * Caches the application context and the host as MainActivity, and chooses the thumbnail size
     * once for the fragment's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get and cache application context
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        mainActivity = (MainActivity) getActivity();
        setHasOptionsMenu(true);

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        Module module = appContext.moduleContext.module;
        // On a screen 1080 px wide, CARD_MAGAZINE layouts request 1080x1080 thumbnails and all
        // other layouts request 360x360, one third of the width per column.
        if (module != null && module.getLayout() != null && module.getLayout().equals("CARD_MAGAZINE")) {
            imageSize = new ResizeOptions(width, width);
        } else {
            imageSize = new ResizeOptions(width / 3, width / 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs fragment arguments holding "ModuleId", and the module returned below must be
        // non-null for the guid lookup and the title.
        moduleId = getArguments().getLong("ModuleId");
        module = appContext.moduleManager.getModule(moduleId);

        // Find the metadata module matching this module's guid
        MetadataHolder metadataHolder = appContext.metadataHolder;
        String guid = module.getGuid();
        MetadataModule found = null;
        // A linear search where the first guid match wins; with no match, metadataModule stays
        // null and the grid gets an empty list.
        for (MetadataModule candidate : metadataHolder.appContext.metadata.MetadataModules) {
            if (candidate.Guid.equals(guid)) {
                found = candidate;
                break;
            }
        }
        metadataModule = found;

        mainActivity.getSupportActionBar().setTitle(module.getName());

        // A fresh list is built each time the view is created, so earlier items are not carried
        // over.
        MediaList list = new MediaList();
        if (metadataModule != null) {
            for (MetadataModuleMedia media : appContext.metadata.MetadataModuleMedias) {
                if (metadataModule.Id == media.ModuleId) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.imgLink = media.ImgLink;
                    mediaItem.mediaLink = media.MediaLink;
                    mediaItem.title = media.Title;
                    // Map the metadata type code to a media type; images show the media link itself
                    String type = media.Type;
                    // For example, a row with type "I" becomes type "image" with imgLink replaced
                    // by mediaLink, so the picture is its own thumbnail. A null or unknown code
                    // leaves the type null, and a tap then opens the link through ACTION_VIEW.
                    if (type != null) {
                        if (type.equals("I")) {
                            mediaItem.type = "image";
                            mediaItem.imgLink = mediaItem.mediaLink;
                        } else if (media.Type.equals("V")) {
                            mediaItem.type = "video";
                        } else if (media.Type.equals("A")) {
                            mediaItem.type = "audio";
                        }
                    }
                    list.items.add(mediaItem);
                }
            }
        }
        mediaList = list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All setup runs in one try; an exception partway leaves later fields such as the adapter
        // unset and is only reported.
        try {
            View view = getView();
            errorView = view.findViewById(R.id.error_view);
            gridView = view.findViewById(R.id.media_grid);

            // A spacer header, about the toolbar's height, placed at the top of the grid.
            headerView = new View(this.getActivity());
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarHeight() - MimeTypes.dpToPx(appContext, 8.0F)));
            headerView.setMinimumHeight(getActionBarHeight());
            headerView.setClickable(true);
            gridView.addHeaderView(headerView);
            gridView.setScrollViewCallbacks(this);
            gridView.setVerticalFadingEdgeEnabled(false);
            gridView.setVisibility(View.VISIBLE);
            // Three columns; the header takes the whole first row, which the click handler set
            // after the adapter accounts for.
            gridView.setNumColumns(3);

            if (appContext.config.theme.PrimaryBgColor.equals("DARK")) {
                errorView.setSubtitleColor(getResources().getColor(R.color.theme_dark_footer));
            } else {
                errorView.setSubtitleColor(getResources().getColor(R.color.theme_light_footer));
            }

            gridView.setCacheColorHint(0);

            swipeRefresh = view.findViewById(R.id.swipe_container);
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light,
                    android.R.color.holo_blue_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);

            int start = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
            int end = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
            int actionBarHeight = getActionBarHeight();
            // The refresh spinner's start and end offsets are both shifted down by the action bar
            // height.
            swipeRefresh.setProgressViewOffset(false, actionBarHeight + start, actionBarHeight + end);
            // Both the grid and the empty-state container can start a swipe refresh.
            swipeRefresh.setSwipeableChildren(R.id.media_grid, R.id.media_empty_container);

            // Each flag is restored only if a saved state holds it; otherwise the field defaults
            // stay.
            if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAUSE_ON_SCROLL)) {
                pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL, false);
            }
            if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAUSE_ON_FLING)) {
                pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
            }

            // AdapterView keeps a single click listener, so the one set after the adapter replaces
            // this one.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        onItemSelected(position);
                    } catch (Exception ex) {
                        ErrorReporter.report(ex);
                    }
                }
            });

            registerForContextMenu(gridView);

            appContext.tracker.trackPageView("FeedArticleList");
            lastOrientation = getActivity().getResources().getConfiguration().orientation;

            adContainer = getView().findViewById(R.id.admob_media);
            // Any earlier ad manager is destroyed before a new one loads into the container, so
            // only one manager is held at a time.
            if (adManager != null) {
                adManager.destroy();
            }
            adManager = new AdManager(getActivity());
            adManager.load(adContainer, AdPlacement.FeedArticleList);

            // The grid and the items field share mediaList's list, so adapter positions map
            // straight onto items.
            this.items = this.mediaList.items;
            // A DARK primary background picks the dark row template and any other value picks the
            // light one.
            if (appContext.config.theme.PrimaryBgColor.equals("DARK")) {
                adapter = new MediaGridAdapter(getContext(), R.layout.media, this.mediaList.items, R.layout.media_grid_item2_dark);
            } else {
                adapter = new MediaGridAdapter(getContext(), R.layout.media, this.mediaList.items, R.layout.media_grid_item2_light);
            }

            gridView.setAdapter(adapter);

            // With 3 columns, grid positions 0 to 2 belong to the header row, so a tap at position
            // 4 selects items[1].
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        // Header row occupies the first columns of the grid
                        onItemSelected(position - gridView.getNumColumns());
                    }
                    catch (Exception ex) {
                        ErrorReporter.report(ex);
                    }
                }
            });
            errorView.setVisibility(View.GONE);

        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public void onDestroy() {

        // Ads are destroyed and the adapter is detached from the grid when the fragment is
        // destroyed.
        super.onDestroy();
        try {
            if (adManager != null) {
                adManager.destroy();
            }
            if (gridView != null) {
                gridView.setAdapter(null);
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }

    }

    @Override
    public void onPause() {
        // Ads are paused and the shared loading flag is cleared while the fragment is not in the
        // foreground.
        super.onPause();
        if (adManager != null) {
            adManager.pause();
        }
        appContext.isLoading = false;

        if (appContext.mediaStore.current != null) {
            int newIndex = gridView.getFirstVisiblePosition();
            if(gridView != null && newIndex > 0){
                if (appContext.mediaStore.items != null && appContext.mediaStore.items.size() > 0) {
                    if (newIndex < appContext.mediaStore.items.size()) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A toolbar hidden by scrolling is brought back when the fragment returns.
        if (mainActivity.isToolbarHidden()) {
            mainActivity.restoreToolbar(null, false);
        }

        // A new scroll listener is set on each resume, replacing the previous one.
        gridView.setOnScrollListener(new GridScrollListener());
    }

    // boolean flags that should be saved while the activity is freed.
    private static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    private static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

    /**
     * These flags round-trip through the saved state: onSaveInstanceState writes them and
     * onActivityCreated reads them back.
     */
    public boolean pauseOnScroll = false;
    public boolean pauseOnFling = true;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onActivityCreated checks for when it restores the flags.
        outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ad start and stop follow the fragment's start and stop; both are skipped until
        // onActivityCreated has created the manager.
        if (adManager != null) {
            adManager.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adManager != null)
        {
            adManager.stop();
        }
    }

    /**
     * Stays -1 until onActivityCreated records the current orientation; onConfigurationChanged
     * keeps it up to date.
     */
    public int lastOrientation = -1;

    /**
     * No data is reloaded; the spinner is cleared 1000 ms after the gesture, posted through the
     * fragment's handler.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hide loading indicator
                swipeRefresh.setRefreshing(false);
            }
        }, 1000L);
    }

    /**
     * The action is forwarded to the ad manager, which must already exist, and false is always
     * returned.
     */
    @Override
    public boolean onAction() {
        adManager.handleAction();
        return false;
    }
}
