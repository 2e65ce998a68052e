/*
 * Each page carries its asset path, title, caption and caption flag in its arguments, which
 * onCreateView reads to decode the photo and fill the text views. setCaptionShown writes the flag
 * back to the arguments and, while a view exists, updates the live caption. Because onDestroyView
 * clears the caption view, a call made while the page has no view only changes the stored flag,
 * and the next view picks it up.
 */
package com.mivorio.dev859449.app1007337;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the gallery: a photo from the app's assets with its title and caption. A long press
 * on the photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_SHOW_CAPTION = "showCaption";

    private TextView captionView;

    /** The gallery shows its banner itself, so the page keeps no AdManager. */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean showCaption, AdManager adManager) {
        // Values go in the arguments bundle so they come back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_SHOW_CAPTION, showCaption);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        try {
            // The path is relative to the assets folder; if opening fails, the photo stays blank
            // while the title and caption are still filled in.
            InputStream in = getResources().getAssets().open(getArguments().getString(ARG_ASSET_PATH));
            try {
                photo.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                // Closing in finally releases the asset even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A long press on the photo now calls the activity's onCreateContextMenu with the photo as
        // the view.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(getArguments().getString(ARG_CAPTION));
        // The flag may already have been changed by setCaptionShown before this view existed.
        captionView.setVisibility(getArguments().getBoolean(ARG_SHOW_CAPTION) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later setCaptionShown calls then only update the arguments.
        captionView = null;
    }

    /** Shows or hides the caption, fading it when animate is true; kept in the arguments for a page not yet shown. */
    public void setCaptionShown(boolean show, boolean animate) {
        // Stored first so that a view created later matches this choice.
        getArguments().putBoolean(ARG_SHOW_CAPTION, show);
        if (captionView == null) {
            return;
        }
        // Cancelling a running hide keeps its end action from running, so a fade-out cannot set
        // GONE after this call shows the caption.
        captionView.animate().cancel();
        if (!animate) {
            captionView.setAlpha(1f);
            captionView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (show) {
            captionView.setAlpha(0f);
            captionView.setVisibility(View.VISIBLE);
            captionView.animate().alpha(1f);
        } else {
            // The fade keeps its own reference because captionView may be cleared before the
            // animation ends.
            final TextView fading = captionView;
            fading.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    fading.setVisibility(View.GONE);
                    // Resetting alpha means a later show without animation appears fully opaque.
                    fading.setAlpha(1f);
                }
            });
        }
    }
}
