/*
 * Runs a background intent service that loads, expands and saves a playlist, handling queued
 * intents one at a time on its worker thread. Each step writes its status to a volatile field and
 * to a private shared-preferences file, so other components can follow progress through the static
 * getStatus helpers. Results go out as local broadcasts carrying the filename, playlist id or
 * status. The last loaded or expanded playlist is kept in a static field that expand and save
 * read, so a load or setLoadedPlaylist must come before them. Cancel is handled in onStartCommand
 * on the main thread by flagging the running tasks.
 */
package com.mivorio.dev859449.app1007337;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Podcast_1623514674_4be0dac67f_PlaylistManager extends IntentService {
	/**
	 * Set in onCreate; every broadcast helper uses it, so none of them may run before the service
	 * is created.
	 */
	private LocalBroadcastManager broadcaster;

	/**
	 * Static, so it outlives each service instance. It is set by broadcastLoad, broadcastExpand
	 * and setLoadedPlaylist, and read by the expand and save actions.
	 */
	private static Playlist loadedPlaylist;
	/**
	 * Volatile because onStartCommand and onDestroy mark these tasks cancelled on the main thread
	 * while onHandleIntent uses them on the worker thread.
	 */
	private volatile Playlist.PlaylistFile loadTask;
	private volatile Playlist.PlaylistExpander expandTask;
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set by a cancel intent and never reset on this instance, so a later load or expand on the
	 * same instance reports cancellation.
	 */
	private volatile boolean cancelled;

	public Podcast_1623514674_4be0dac67f_PlaylistManager() {
		super("Podcast_1623514674_4be0dac67f_PlaylistManager");
	}

	/**
	 * Gives the load intent a max age of 0, which turns off the staleness check in loadPlaylist; a
	 * load intent without that extra gets one day from onHandleIntent.
	 */
	static Intent createLoadIntent(final Context theContext,
								   final String theFilename) {
		Intent i = new Intent("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.LOAD", null, theContext,
			Podcast_1623514674_4be0dac67f_PlaylistManager.class);
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME", theFilename);
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.MAX_AGE_MILLISECS", 0L);
		return i;
	}

	private Playlist loadPlaylist(final String theFilename,
	                              final long theMaxAgeMillisecs) {
		Playlist newPlaylist = null;
		loadTask = new Playlist.PlaylistFile();
		if (loadTask != null) {
			try {
				// Now is taken before loading, so the file's age is measured from when the load
				// started.
				final long timeNow = System.currentTimeMillis();
				loadTask.load(this, theFilename);
				if (!loadTask.isCancelled() &&
				    loadTask.state != Playlist.PlaylistFile.LoadState.FAILED) {
					// Example: with a max age of 86,400,000 ms (one day), a file stamped
					// 90,000,000 ms before now has a larger age and is STALE. A timestamp in the
					// future gives a negative age and is stale too. A max age of 0 accepts any
					// age.
					final long ageMillisecs = timeNow - loadTask.timestamp;
					if (theMaxAgeMillisecs > 0L && (ageMillisecs < 0L ||
					                                ageMillisecs > theMaxAgeMillisecs)) {
						// A stale file yields no playlist, so onHandleIntent sends the not-loaded
						// broadcast with status STALE.
						setStatus(PlaylistStatus.STALE);
					}
					else {
						newPlaylist = new Playlist(loadTask, this);
						setStatus(PlaylistStatus.FRESH);
						// AudioService gets the new playlist before onHandleIntent sends the
						// loaded broadcast.
						AudioService.onPlaylistLoaded(newPlaylist);
					}
				}
				else if (loadTask.state == Playlist.PlaylistFile.LoadState.FAILED) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			}
			catch (FileNotFoundException fnfEx) {
				// A missing file becomes NOT_FOUND rather than a general error. This catch must
				// stay before the IOException one because FileNotFoundException is a subclass of
				// it.
				setStatus(PlaylistStatus.NOT_FOUND);
			}
			catch (IOException ioex) {
				ioex.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return newPlaylist;
	}

	/**
	 * Reads the status that setStatus persisted, so callers outside the service see its progress.
	 * With no stored value it returns UNKNOWN; a stored string that is not a constant name makes
	 * valueOf throw IllegalArgumentException.
	 */
	static PlaylistStatus getStatus(final ContextWrapper theContext) {
		PlaylistStatus newStatus = PlaylistStatus.UNKNOWN;
		final SharedPreferences prefs = theContext.getSharedPreferences(
			"com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager", Context.MODE_PRIVATE);
		if (prefs != null && prefs.contains("STATUS")) {
			newStatus = PlaylistStatus.valueOf(prefs.getString(
				"STATUS", PlaylistStatus.UNKNOWN.name()));
		}
		return newStatus;
	}

	static void setLoadedPlaylist(Playlist thePlaylist) {
		loadedPlaylist = thePlaylist;
	}

	/**
	 * A null playlist or a null or empty filename ends as ERROR_SAVING with an error broadcast. On
	 * success the status becomes SAVED and a saved broadcast carries the filename.
	 */
	private void savePlaylist(Playlist playlist, final String theFilename) {
		boolean error = false;
		if (playlist == null || theFilename == null ||
		    "".equals(theFilename)) {
			error = true;
		}
		else {
			setStatus(PlaylistStatus.SAVING);
			// The save reuses loadTask, so onDestroy sees it but leaves it alone while the status
			// is SAVING.
			loadTask = new Playlist.PlaylistFile(playlist);
			if (loadTask != null) {
				try {
					loadTask.save(this, theFilename);
					setStatus(PlaylistStatus.SAVED);
					broadcastSaved(theFilename);
				}
				catch (IOException ioex) {
					ioex.printStackTrace();
					error = true;
				}
			}
		}
		if (error) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(theFilename, null);
		}
	}

	/**
	 * The field is set first because broadcastError and broadcastNotLoaded send status.name() from
	 * it.
	 */
	private void setStatus(final PlaylistStatus newStatus) {
		status = newStatus;
		putStatus("STATUS", newStatus);
	}

	private void broadcastSaved(final String theFilename) {
		Intent i = new Intent();
		i.setAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_SAVED");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME", theFilename);
		broadcaster.sendBroadcast(i);
	}

	private void putStatus(final String theKey,
			       final PlaylistStatus theStatus) {
		final SharedPreferences prefs = this.getSharedPreferences(
			"com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager", Context.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(theKey, theStatus.name());
				// commit writes synchronously, unlike apply, so a getStatus call right after
				// setStatus already reads the new value.
				editor.commit();
			}
		}
	}

	static boolean isExpanding(final ContextWrapper theContext) {
		return getStatus(theContext) == PlaylistStatus.EXPANDING;
	}

	/**
	 * Counts EXPANDING as loading.
	 */
	static boolean isLoading(final ContextWrapper theContext) {
		final PlaylistStatus status = getStatus(theContext);
		return (status == PlaylistStatus.LOADING ||
			status == PlaylistStatus.EXPANDING);
	}

	/**
	 * Also counts EXPANDING, so isLoading and isSaving both report true during an expansion.
	 */
	static boolean isSaving(final ContextWrapper theContext) {
		final PlaylistStatus status = getStatus(theContext);
		return (status == PlaylistStatus.SAVING ||
		        status == PlaylistStatus.EXPANDING);
	}

	/**
	 * Always carries the current status. The filename and playlist id are added only when
	 * non-null, so receivers must allow either to be absent.
	 */
	private void broadcastError(final String theFilename,
				    final String thePlaylistId) {
		Intent i = new Intent();
		i.setAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.ERROR");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.STATUS",
			status.name());
		if (theFilename != null) {
			i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME", theFilename);
		}
		if (thePlaylistId != null) {
			i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.PLAYLIST_ID", thePlaylistId);
		}
		broadcaster.sendBroadcast(i);
	}

	/**
	 * Shared prefix of the action and broadcast names this service uses.
	 */
	static public String getActionPrefix() {
		return "com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.";
	}

	static Playlist getLoadedPlaylist() {
		return loadedPlaylist;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Obtained here because broadcasts are sent only from onHandleIntent, which runs after
		// onCreate.
		broadcaster = LocalBroadcastManager.getInstance(this);
	}

	@Override
	public void onDestroy() {
		// A save in progress is left to finish. Only a pending or running load or expand is
		// flagged, and the worker sees the flag when it next checks.
		if (status != PlaylistStatus.SAVING &&
		    loadTask != null &&
		    (loadTask.state == Playlist.PlaylistFile.LoadState.PENDING ||
		     loadTask.state == Playlist.PlaylistFile.LoadState.RUNNING)) {
			// mark the task as cancelled
			loadTask.state = Playlist.PlaylistFile.LoadState.CANCELLED;
		}

		if (expandTask != null &&
		    (expandTask.status == Playlist.PlaylistExpander.Status.PENDING ||
		     expandTask.status == Playlist.PlaylistExpander.Status.IN_PROGRESS)) {
			// mark the task as cancelled
			expandTask.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			final String filename;

			boolean error = false;
			// LOAD fails at once with ERROR_LOADING on a missing or empty filename. Otherwise the
			// outcome is checked as cancelled, then loaded, then not loaded, so a cancel beats a
			// finished load.
			if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.LOAD".equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				filename = intent.getStringExtra(
					"com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME");
				final long maxAgeMillisecs = intent.getLongExtra(
					"com.mivorio.dev859449.app1007337.PlaylistManager.extra.MAX_AGE_MILLISECS",
					DateUtils.DAY_IN_MILLIS);
				if (filename == null || "".equals(filename)) {
					error = true;
				}
				if (error) {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
				else {
					Playlist newPlaylist = loadPlaylist(filename, maxAgeMillisecs);
					// && binds tighter than ||, so each task counts as cancelled only when it
					// exists.
					if (cancelled ||
						loadTask != null && loadTask.isCancelled() ||
					    expandTask != null && expandTask.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
					else if (newPlaylist != null) {
						broadcastLoad(filename, newPlaylist);
					}
					else {
						broadcastNotLoaded(filename);
					}
				}
			}
			else if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.EXPAND".equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				Playlist expandedPlaylist = null;
				Playlist playlist = getLoadedPlaylist();
				if (playlist != null) {
					String playlistId = playlist.id;

					// Each id extra is 0 when absent, and getStringArray throws
					// Resources.NotFoundException for an id that names no resource.
					final int filesResId =
						intent.getIntExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILES_RES_ID", 0);
					final int titlesResId =
						intent.getIntExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.TITLES_RES_ID", 0);
					final int descriptionsResId =
						intent.getIntExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					final int trackTypesResId =
						intent.getIntExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					final String playlistFilename =
						intent.getStringExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME");
					// Saving after expansion needs the flag and a filename that is not empty; a
					// null filename passes this test and savePlaylist then refuses it.
					boolean saveAfterExpanding = !"".equals(playlistFilename) &&
						intent.getBooleanExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);

					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.id);
					}
					else if (playlist != null) {
						Resources res = getResources();
						if (res != null) {
							expandTask = new Playlist.PlaylistExpander(playlist.id, playlist.name);
							if (expandTask != null) {
								final String[] files = res.getStringArray(filesResId);
								final String[] titles = res.getStringArray(titlesResId);
								final String[] descriptions = res.getStringArray(descriptionsResId);
								final String[] trackTypes = res.getStringArray(trackTypesResId);

								expandTask.title = playlist.title;
								expandTask.description = playlist.description;
								expandTask.imageUrl = playlist.imageUrl;
								expandTask.author = playlist.author;
								expandedPlaylist = expandTask.setTracks(files, titles, descriptions, trackTypes).build();
							}
						}
					}

					// A cancel that lands during the build skips both the expanded broadcast and
					// any save.
					if (expandTask != null && expandTask.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
						return;
					}

					if (expandedPlaylist != null) {
						setStatus(PlaylistStatus.EXPANDED);
						// AudioService is told first. broadcastExpand then stores the playlist as
						// loadedPlaylist, so a later SAVE writes the expanded version.
						AudioService.onPlaylistExpanded(expandedPlaylist);
						broadcastExpand(expandedPlaylist);

						if (saveAfterExpanding) {
							savePlaylist(expandedPlaylist, playlistFilename);
						}
					}
					else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistId);
					}
				}
				else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			}
			else if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.SAVE".equals(action)) {
				// Writes whatever the static loadedPlaylist holds to the filename in the intent.
				setStatus(PlaylistStatus.SAVING);
				savePlaylist(getLoadedPlaylist(),
					intent.getStringExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME"));
			}
			else if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.CANCEL".equals(action)) {
				// nothing to do - see onStartCommand
			}
		}
	}

	/**
	 * Sent when loading produced no playlist and was not cancelled. The status tells receivers
	 * why, for example STALE, NOT_FOUND or ERROR_LOADING.
	 */
	private void broadcastNotLoaded(final String theFilename) {
		Intent i = new Intent();
		i.setAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.STATUS",
			status.name());
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME",
			theFilename);
		broadcaster.sendBroadcast(i);
	}

	private void broadcastLoad(final String theFilename,
				   Playlist thePlaylist) {
		Intent i = new Intent();
		i.setAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_LOADED");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// The playlist is stored before the broadcast, so a receiver that calls getLoadedPlaylist
		// gets it.
		loadedPlaylist = thePlaylist;
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME",
			theFilename);
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.PLAYLIST_ID",
			thePlaylist.id);
		broadcaster.sendBroadcast(i);
	}

	private void broadcastExpand(Playlist thePlaylist) {
		Intent i = new Intent();
		i.setAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		loadedPlaylist = thePlaylist;
		i.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.PLAYLIST_ID",
			thePlaylist.id);
		broadcaster.sendBroadcast(i);
	}

	/**
	 * Runs on the main thread before the intent is queued, so a cancel takes effect while
	 * onHandleIntent is still busy with an earlier intent. The cancel intent is still passed on,
	 * and onHandleIntent treats it as a no-op.
	 */
	@Override
	public int onStartCommand(final Intent theIntent, final int theFlags,
				  final int theStartId) {
		if (theIntent != null &&
		    "com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.CANCEL".equals(theIntent.getAction())) {
			cancelled = true;
			if (loadTask != null) {
				// mark the task as cancelled
				loadTask.state = Playlist.PlaylistFile.LoadState.CANCELLED;
			}
			if (expandTask != null) {
				// mark the task as cancelled
				expandTask.cancel();
			}
			stopSelf();
		}
		return super.onStartCommand(theIntent, theFlags, theStartId);
	}
}
