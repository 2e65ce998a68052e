/*
 * Binds each track of a Playlist to a row. The status text shows the player's state for the
 * current track while it is preparing, playing or paused; otherwise it shows the cache's label for
 * the URL, plus the saved position when there is one. setPlaylist and setCache swap their source
 * and redraw every row. Clicks and long presses pass the row's adapter position to the two
 * listeners.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The rows of a playlist: title, description, and what the player or the cache does with the
 * episode. A click opens the episode, a long press its context menu.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.RowHolder> {

    public interface EpisodeListener {
        void openEpisode(int index);
    }

    public interface ContextMenuPopulator {
        void populateContextMenu(ContextMenu menu, int index);
    }

    private final Context context;
    private final EpisodeListener episodeListener;
    private final ContextMenuPopulator menuPopulator;
    private Playlist playlist;
    private AudioCacheApi cache;

    public PlaylistAdapter(final Context context, final EpisodeListener episodeListener,
                           final ContextMenuPopulator menuPopulator, final Playlist playlist,
                           final AudioCacheApi cache) {
        this.context = context;
        this.episodeListener = episodeListener;
        this.menuPopulator = menuPopulator;
        this.playlist = playlist;
        this.cache = cache;
    }

    public void setPlaylist(final Playlist playlist) {
        this.playlist = playlist;
        // Every row is rebound, since both the count and the current index may differ.
        notifyDataSetChanged();
    }

    /** Null while the cache is not bound. */
    public void setCache(final AudioCacheApi cache) {
        this.cache = cache;
        notifyDataSetChanged();
    }

    public Object getItem(final int index) {
        return playlist != null ? playlist.getItem(index) : null;
    }

    @Override
    public int getItemCount() {
        // With no playlist the list is empty.
        return playlist != null ? playlist.size() : 0;
    }

    @Override
    public RowHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.podcast_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, final int position) {
        final AudioItem item = playlist.getItem(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        // isCurrent is false when no track is current (-1), so no row is marked then.
        final boolean current = playlist.isCurrent(position);
        // The activated state is available to drawables that react to it, marking the current
        // episode's row.
        holder.itemView.setActivated(current);
        holder.status.setText(getStatus(item, current));
    }

    private String getStatus(final AudioItem item, final boolean current) {
        if (current) {
            switch (playlist.trackState) {
                case Preparing:
                    return context.getString(R.string.podcast_state_preparing);
                case Playing:
                    return context.getString(R.string.podcast_state_playing);
                case Paused:
                    return context.getString(R.string.podcast_state_paused);
                // Any other player state, such as Stopped, falls through to the cache status
                // below.
                default:
                    break;
            }
        }
        if (cache == null) {
            // With no cache bound the status line is blank.
            return "";
        }
        final String label = cache.getState(item.url).getLabel(context);
        final int position = cache.getProgress(item.url);
        // Appends the formatted position only when it is positive; when the label is empty, trim
        // drops the leading space so only the time shows.
        return position > 0 ? (label + " " + FormatUtils.formatTime(position)).trim() : label;
    }

    final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {
        final TextView title;
        final TextView description;
        final TextView status;

        RowHolder(final View row) {
            super(row);
            title = (TextView) row.findViewById(R.id.podcast_item_title);
            description = (TextView) row.findViewById(R.id.podcast_item_description);
            status = (TextView) row.findViewById(R.id.podcast_item_status);
            row.setOnClickListener(this);
            row.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(final View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or before
            // layout, and the listener receives it unchanged.
            episodeListener.openEpisode(getAdapterPosition());
        }

        @Override
        public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
            // Uses the same adapter position as a click, so the menu is built for the row that was
            // pressed.
            menuPopulator.populateContextMenu(menu, getAdapterPosition());
        }
    }
}
