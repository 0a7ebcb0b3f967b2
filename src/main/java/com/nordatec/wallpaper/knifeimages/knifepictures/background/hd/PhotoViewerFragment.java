/*
 * Builds one viewer page from its arguments bundle. newInstance stores the asset path, title,
 * caption and caption state there. onCreate reads the caption state back, and onCreateView fills
 * the views and asks the shared loader for the photo. The loader either returns a cached drawable
 * at once or delivers it later through a ThumbnailRequest, which checks the view's tag.
 * setCaptionState is the only place caption visibility changes, both at creation and when the
 * viewer toggles it.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo viewer: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private ViewerSettingsStore imageLoader;
    private boolean captionsVisible;
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ViewerSettingsStore imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is a plain field rather than an argument, so it is lost when the fragment
        // manager rebuilds the page; onCreate handles that case.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state is read from the arguments, not kept in a field, so a rebuilt page gets
        // whatever setCaptionState stored with keepHint.
        captionsVisible = getArguments().getBoolean(CAPTIONS_VISIBLE);
        if (imageLoader == null) {
            // A page made again by the fragment manager has no loader handed to it.
            imageLoader = ViewerSettingsStore.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        titleView = page.findViewById(R.id.photo_title);
        captionView = page.findViewById(R.id.photo_caption);
        titleView.setText(getArguments().getString(TITLE));
        captionView.setText(getArguments().getString(CAPTION));
        // keepHint is false because the state came from the arguments and needs no writing back.
        setCaptionState(captionsVisible, false);

        ImageView photo = page.findViewById(R.id.photo);
        String assetPath = getArguments().getString(ASSET_PATH);
        // The tag marks the view as waiting for this path; ThumbnailRequest delivers only while
        // the tag still matches.
        photo.setTag(assetPath);
        BitmapDrawable loaded = imageLoader.loadDrawable(assetPath, new ThumbnailRequest(photo, assetPath));
        if (loaded != null) {
            photo.setImageDrawable(loaded);
            // A cached drawable needs no delivery, so the tag is cleared here, as the request
            // would have done.
            photo.setTag(null);
        }
        // A long press on the photo opens the viewer's context menu.
        getActivity().registerForContextMenu(photo);
        return page;
    }

    /**
     * Shows or hides the title and caption. With keepHint the state also goes into the page's
     * arguments, so a page made again from its saved state starts with it.
     */
    public void setCaptionState(boolean visible, boolean keepHint) {
        captionsVisible = visible;
        if (keepHint) {
            getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        }
        // Before onCreateView only the field changes; onCreateView then applies it to the views.
        if (titleView != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            titleView.setVisibility(visibility);
            captionView.setVisibility(visibility);
        }
    }
}
