/*
 * Shows a podcast episode list in a RecyclerView and controls playback by sending action intents
 * to AudioService, while holding bound references to it and to AudioCacheService. onStart binds
 * both services and registers four local broadcast receivers. onStop saves state, cancels the
 * cache refresh task, unbinds and unregisters them, so the bindings and receivers exist only
 * between those two calls. The playlist is either built straight from four string-array resources
 * or loaded and expanded by the PlaylistManager service, which passes it back through its static
 * setLoadedPlaylist/getLoadedPlaylist pair followed by a broadcast. Context menu entries are told
 * apart by group id, with the item id carrying the track index, and track details are fetched by
 * background info tasks behind managed dialogs 2 and 3.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class Podcast_1623514674_4be0dac67f extends MivorioActivity
		implements View.OnClickListener, PlaylistAdapter.EpisodeListener, PlaylistAdapter.ContextMenuPopulator {
	/**
	 * Static, so one value is shared by every instance of this activity; populateContextMenu
	 * offers the download entries (groups 11 and 12) only while it is true.
	 */
	private static boolean showDownloadAndPlay = true;
	/**
	 * One checker shared by all instances; isParentReachable asks it to check this activity
	 * against "material".
	 */
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

	/**
	 * Set to true in onRetainCustomNonConfigurationInstance and back to false in the next onPause.
	 */
	private boolean retainingInstance;

	/**
	 * -1 means not resolved yet; onCreate fills it from AppInfo, and the share handlers pass it to
	 * AppInfo.getAppName for the fallback message.
	 */
	int themeColor = -1;
	/**
	 * Together with permissionTrackIndex this carries a pending "set as sound" request across the
	 * settings screen, the permission dialogs and their callbacks; -1 in either means nothing is
	 * pending, and every outcome path resets both to -1. The code is the context group: 1
	 * ringtone, 2 notification, 3 alarm.
	 */
	private int permissionRequestCode = -1;
	private int permissionTrackIndex = -1;
	/**
	 * Overwritten from PodcastPreferences on every onStart, so the STREAM default only holds until
	 * the first start.
	 */
	private PlayMode playerType = PlayMode.STREAM;
	private Toast toast = null;
	private int lastSeekPosition = -536870913;
	private int lastBufferPosition = -536870913;
	/**
	 * These three flags gate context groups 1, 2 and 3 in onContextItemSelected; while a flag is
	 * false, selecting its group does nothing except return true.
	 */
	private boolean canSetRingtone = false;
	private boolean canSetNotification = false;
	private boolean canSetAlarm = false;
	/**
	 * shareEnabled gates both adding the group 4 share entry and acting on it; shareOptionEnabled
	 * decides in onCreateOptionsMenu whether the toolbar share item is kept or removed.
	 */
	private boolean shareEnabled = true;
	private boolean shareOptionEnabled = true;

	/**
	 * Set in onCreate; all four receivers are registered through it, so they only see broadcasts
	 * sent through LocalBroadcastManager in this process.
	 */
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * A receiver field is non-null exactly while it is registered: onStart registers only when the
	 * field is null, and onStop unregisters and clears it, so repeated start/stop cycles never
	 * register one twice.
	 */
	private AudioCacheServiceReceiver cacheReceiver;
	private AudioServiceReceiver audioServiceReceiver;
	private SetRingtoneReceiver ringtoneReceiver;
	private PlaylistManagerReceiver playlistReceiver;

	protected RecyclerView recyclerView;
	protected LinearLayoutManager layoutManager;
	/**
	 * At most one refresh task is kept; every place that starts a new one cancels the previous
	 * first, so onStop only has this field to cancel.
	 */
	private CacheRefreshTask cacheTask;
	/**
	 * Can be swapped for the service's own instance on connect, or for the PlaylistManager's
	 * result when a load or expand broadcast arrives, so other code must not hold on to an older
	 * reference.
	 */
	private Playlist playlist;
	private AudioCacheApi cacheApi;
	/**
	 * Null until onCreateOptionsMenu runs, or when the refresh item was removed;
	 * startRefreshAnimation then records the request in startProgressWhenReady instead of
	 * animating.
	 */
	private MenuItem refreshMenuItem;
	private View trackInfoView;
	private SeekBar seekBar;
	private TextView timeCurrentView;
	private TextView trackTitleView;
	/**
	 * Flipped on each run of timeBlinker, so successive runs alternately show and hide the current
	 * time.
	 */
	private boolean timeVisible = false;
	/**
	 * Created with the looper of the thread that constructs the activity, the main thread, so
	 * runnables posted from the info tasks' callbacks touch views on the UI thread.
	 */
	private final Handler uiHandler = new Handler();
	private int lastRotation = -1;
	/**
	 * True while the track info dialog (id 2) is meant to be open; it is saved to instance state,
	 * and the dialog's OK and cancel handlers clear it.
	 */
	boolean showingTrackInfo;
	int trackInfoScrollY;
	private String statusText;

	/**
	 * These strings fill the sections of dialog 2; onPrepareDialog hides a section whose string is
	 * null or empty. loadTrackInfo always sets artist, album and year to "", so those three
	 * sections stay hidden after a fetch.
	 */
	String trackInfoTitle;
	String trackInfoAlbum;
	String trackInfoArtist;
	String trackInfoYear;
	String trackInfoShoutcast;
	String trackInfoDescription;
	/**
	 * The item whose details are being fetched; it is saved as a parcelable so a fetch in progress
	 * is retried in onPrepareDialog after the activity is recreated.
	 */
	AudioItem pendingAudioItem;
	/**
	 * The running info task; cancelled when the progress dialog is cancelled and in onDestroy, and
	 * cleared by loadTrackInfo once a result arrives.
	 */
	InfoTask pendingTask;
	/**
	 * URL of the last lookup that produced no details; onPrepareDialog skips the network fetch for
	 * a live stream with this URL and shows empty info straight away.
	 */
	volatile String lastBadHtml;
	/**
	 * Records that the refresh spinner was requested before the menu existed; onCreateOptionsMenu
	 * starts the animation when it sees this set. It is kept across recreation in instance state.
	 */
	private boolean startProgressWhenReady;
	private boolean needRefreshAction;
	private boolean playlistIsExpandable;
	/**
	 * Track index from the launching intent's "AutoPlayTrack" extra, -1 for none; consumed on
	 * service connect or in refreshAdapter and then reset to -1 so a later reconnect does not
	 * restart it.
	 */
	private int autoPlayTrack = -1;
	/**
	 * A request to start track 0 once both the playlist and the service are available;
	 * autoPlayTrack takes precedence when both are set.
	 */
	private boolean autoPlayPending;

	/**
	 * Each "Requested" flag stops onStart or playTrackAt from calling bindService again while a
	 * bind is still waiting for its connection callback; onStop clears both members of a pair
	 * after unbinding.
	 */
	private boolean serviceBound;
	private boolean serviceBindRequested;
	private boolean cacheBound;
	private boolean cacheBindRequested;
	private int toolbarColor;
	/**
	 * Obtained from the binder on connect and null until then; audioCacheService is cleared in
	 * onStop and audioService in onDestroy.
	 */
	private AudioService audioService;
	private AudioCacheService audioCacheService;

	/**
	 * On connect, the activity and the service are reconciled onto one playlist, a cache refresh
	 * is restarted, and any pending auto-play is started.
	 */
	private ServiceConnection audioServiceConnection =
			new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName className, IBinder service) {
					// The service runs in the same process, so the binder hands out the instance.
					audioService = (AudioService) ((ServiceBinder) service).service.get();
					serviceBound = true;
					if (playlist != null && audioService != null) {
						Playlist audioServicePlaylist = audioService.getPlaylist();
						// A service playlist that is null or empty counts as nothing loaded, so
						// the service receives the UI playlist in the else branch.
						if (audioServicePlaylist != null &&
								audioServicePlaylist.size() != 0) {
							// Take over the service's playlist if it is the same one.
							if (playlist.isSameAs(audioServicePlaylist)) {
								// Sharing one object means index and state changes made by the
								// service are what the adapter draws.
								playlist = audioServicePlaylist;
								// The same value 2 is written here, in every other place this
								// activity hands the service a playlist, and as the PLAYER_TYPE
								// extra of its play and start intents.
								audioService.playerType = 2;
								audioService.setNeedsRefresh(true);
								PlaylistAdapter adapter = (PlaylistAdapter) recyclerView.getAdapter();
								if (adapter != null) {
									adapter.setPlaylist(audioServicePlaylist);
								}
							}
						} else {
							// Nothing loaded on the service, so give it the UI playlist.
							audioService.setPlaylist(playlist);
							audioService.playerType = 2;
							audioService.setNeedsRefresh(true);
						}

						// A new refresh task is started on every connect, and the previous one
						// is cancelled, so onStop has only one task to cancel.
						if (cacheTask != null) {
							cacheTask.cancel(true);
						}
						cacheTask = new CacheRefreshTask();
						if (cacheTask != null) {
							cacheTask.execute();
						}

						// Start the requested track, if any.
						if (autoPlayTrack >= 0) {
							playTrackAt(autoPlayTrack);
							autoPlayTrack = -1;
							autoPlayPending = false;
						} else if (autoPlayPending) {
							playTrackAt(0);
							autoPlayPending = false;
						}
					}

					// onPrepareOptionsMenu decides whether "go to current track" is visible from
					// audioService, so the menu is rebuilt now that it is set.
					supportInvalidateOptionsMenu();
				}

				@Override
				public void onServiceDisconnected(ComponentName className) {
					// Only the flag is cleared; audioService keeps its last reference until
					// onDestroy.
					serviceBound = false;
				}
			};

	/**
	 * On connect, the cache service loads the shared and per-activity cache files, the adapter is
	 * given the cache, and the refresh task is restarted.
	 */
	private ServiceConnection cacheServiceConnection =
			new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName className, IBinder service) {
					audioCacheService = (AudioCacheService) ((ServiceBinder) service).service.get();
					cacheBound = true;
					// Merge and open are repeated in this order in onStart when the service is
					// still bound from an earlier start.
					audioCacheService.mergeFrom("audio_cache.dat");
					audioCacheService.openCache("Podcast_1623514674_4be0dac67f_cache.dat");

					// Only when the service is playing this activity's playlist is it told to
					// refresh.
					if (audioService != null && playlist != null
							&& playlist.isSameAs(audioService.getPlaylist())) {
						audioService.setNeedsRefresh(true);
					}

					// The adapter may have been built in onCreate with a null cache, so the cache
					// is attached here as soon as it exists.
					PlaylistAdapter adapter = (PlaylistAdapter) recyclerView.getAdapter();
					if (adapter != null) {
						adapter.setCache(audioCacheService);
					}

					// doInBackground does nothing without a cache service, so a task started
					// earlier is replaced by one that can reconcile records.
					if (cacheTask != null) {
						cacheTask.cancel(true);
					}
					cacheTask = new CacheRefreshTask();
					if (cacheTask != null) {
						cacheTask.execute();
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName className) {
					cacheBound = false;
					// The adapter is detached from the cache as well, so it does not keep drawing
					// from a service that went away.
					cacheApi = null;
					PlaylistAdapter adapter = (PlaylistAdapter) recyclerView.getAdapter();
					if (adapter != null) {
						adapter.setCache(null);
					}
				}
			};

	/**
	 * Each run flips the current-time view between visible and invisible; nothing happens until
	 * the view has been looked up.
	 */
	private Blinker timeBlinker = new Blinker(new Runnable() {
		@Override
		public void run() {
			if (timeCurrentView != null) {
				timeCurrentView.setVisibility(timeVisible ? View.VISIBLE : View.INVISIBLE);
				timeVisible = !timeVisible;
			}
		}
	});

	/**
	 * Copies the service position into the seek bar and time label, then reschedules itself 1000
	 * ms later for as long as the service is playing, so it stops on its own when playback pauses
	 * or stops or when seekBar is null.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (audioService != null) {
				if (seekBar != null) {
					int position = audioService.getPosition();
					// -1 means the service has no position; the label then shows "0:00" instead of
					// a formatted time.
					if (position != -1) {
						seekBar.setProgress(position);
						if (timeCurrentView == null) {
							// Looked up lazily because onStop and playTrackAt clear some view
							// references, and the view may not exist yet.
							timeCurrentView = (TextView) findViewById(R.id.time_current);
						}
						if (timeCurrentView != null) {
							timeCurrentView.setText(FormatUtils.formatTime(position));
						}
					} else {
						seekBar.setProgress(position);
						if (timeCurrentView == null) {
							timeCurrentView = (TextView) findViewById(R.id.time_current);
						}
						if (timeCurrentView != null) {
							timeCurrentView.setText("0:00");
						}
					}
					if (audioService.isPlaying()) {
						seekBar.postDelayed(progressUpdater, 1000L);
					}
				}
			}
		}
	};

	/**
	 * Reads the "listIndex" that savePlaybackState writes; with no saved value the list scrolls to
	 * row 0.
	 */
	private void restoreScrollPosition() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		if (preferences != null) {
			int top = preferences.getInt("listIndex", 0);
			if (layoutManager != null) {
				layoutManager.scrollToPosition(top);
			}
		}
	}

	/**
	 * Saves the first fully visible row plus the playlist's track state and current index to this
	 * activity's preferences. It runs in onPause and before a refresh, so refreshAdapter's
	 * restoreScrollPosition returns the list to the same row after the adapter is rebuilt.
	 */
	private void savePlaybackState() {
		if (layoutManager != null) {
			int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
			// NO_POSITION, for example with an empty list or no row fully visible, is stored as 0.
			if (firstItem == RecyclerView.NO_POSITION) {
				firstItem = 0;
			}
			SharedPreferences preferences = getPreferences(MODE_PRIVATE);
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					editor.putInt("listIndex", firstItem);
					if (playlist != null) {
						// The state is stored by enum name, so renaming an AudioService.State constant
						// orphans previously saved values.
						editor.putString("playerState", playlist.trackState.name());
						editor.putInt("currentTrack", playlist.getCurrentIndex());
					}
					// commit writes synchronously, so the values are on disk before onPause
					// returns.
					editor.commit();
				}
			}
		}
	}

	/**
	 * True only when the service is bound and its playlist is the same one this activity shows;
	 * the prev/next buttons and AudioServiceReceiver use it to choose between acting on the
	 * service and acting locally.
	 */
	private boolean isPlayingCurrentPlaylist() {
		return audioService != null && playlist != null &&
				playlist.isSameAs(audioService.getPlaylist());
	}

	private static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Treats a missing TelephonyManager as having telephony, so only a reported phone type of NONE
	 * makes setTrackAsSound refuse to set a ringtone.
	 */
	private boolean hasTelephony() {
		TelephonyManager telephonyManager =
				(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return telephonyManager == null ||
				telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	@Override
	protected boolean isParentReachable() {
		return themeChecker.check(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Podcast_1623514674_4be0dac67f_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Podcast";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Maps a RingtoneManager type to its display string; any other value throws
	 * IllegalArgumentException, and the callers in this class pass only the three handled types.
	 */
	private String getSoundTypeName(int ringtoneType) {
		String soundType;
		switch (ringtoneType) {
			case RingtoneManager.TYPE_RINGTONE:
				soundType = getString(R.string.ringtone);
				break;
			case RingtoneManager.TYPE_NOTIFICATION:
				soundType = getString(R.string.notification_sound);
				break;
			case RingtoneManager.TYPE_ALARM:
				soundType = getString(R.string.alarm_sound);
				break;
			default:
				throw new IllegalArgumentException(
						"Invalid type: " + String.valueOf(ringtoneType));
		}
		return soundType;
	}

	/**
	 * The same listener serves both buttons and tells them apart by the "which" argument; the
	 * cancel listener covers back-press and outside-touch dismissal, which fire neither button.
	 */
	private void showPermissionDialog(String message, final DialogInterface.OnClickListener cl,
									  final DialogInterface.OnCancelListener cancelListener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, cl)
				.setNegativeButton(android.R.string.cancel, cl)
				.setOnCancelListener(cancelListener)
				.create()
				.show();
	}

	/**
	 * Before API 23 WRITE_SETTINGS is granted at install time, so only M and later need the
	 * runtime check.
	 */
	private boolean canWriteSettings() {
		boolean result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			result = Settings.System.canWrite(this);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Step one of the "set as sound" chain when the app may not write system settings: the request
	 * is stored, the user is sent to the system settings page for this package, and
	 * onActivityResult (request code 50) rechecks and continues with
	 * setTrackAsSoundWithStoragePermission. Declining or cancelling clears the stored request.
	 */
	private void requestSettingsPermission(final int requestCode, final int trackIndex) {
		permissionRequestCode = requestCode;
		permissionTrackIndex = trackIndex;
		showPermissionDialog(getString(R.string.write_settings_permission_request),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								Intent intent =
										new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
								intent.setData(Uri.parse("package:" +
										"com.mivorio.dev859449.app1007337"));
								startActivityForResult(intent, 50);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
							default:
								permissionRequestCode = -1;
								permissionTrackIndex = -1;
								break;
						}
					}
				},
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						permissionRequestCode = -1;
						permissionTrackIndex = -1;
					}
				});
	}

	/**
	 * Step two of the chain: with WRITE_EXTERNAL_STORAGE already granted, the track is set at
	 * once; otherwise the permission is requested with the group number as request code, and
	 * onRequestPermissionsResult finishes using the stored track index.
	 */
	private void setTrackAsSoundWithStoragePermission(final int requestCode, final int trackIndex) {
		permissionRequestCode = requestCode;
		permissionTrackIndex = trackIndex;

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Explain first if the user already declined once.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				showPermissionDialog(
						getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// Reads the field rather than the parameter because the
										// click arrives later; the field still holds the value
										// stored on entry unless another request replaced it
										// meanwhile.
										ActivityCompat.requestPermissions(
												Podcast_1623514674_4be0dac67f.this,
												new String[]{Manifest.permission.
														WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
									default:
										permissionRequestCode = -1;
										permissionTrackIndex = -1;
										break;
								}
							}
						},
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								permissionRequestCode = -1;
								permissionTrackIndex = -1;
							}
						});

			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.
								WRITE_EXTERNAL_STORAGE},
						requestCode);

				// Callback method gets the result of the request.
			}
		} else {
			// Example: requestCode 2 maps to TYPE_NOTIFICATION. A code outside 1 to 3 sets
			// nothing, but the stored request is still cleared below.
			switch (requestCode) {
				case 1:
					setTrackAsSound(trackIndex, RingtoneManager.TYPE_RINGTONE);
					break;
				case 2:
					setTrackAsSound(trackIndex, RingtoneManager.TYPE_NOTIFICATION);
					break;
				case 3:
					setTrackAsSound(trackIndex, RingtoneManager.TYPE_ALARM);
					break;
			}
			permissionRequestCode = -1;
			permissionTrackIndex = -1;
		}
	}

	/**
	 * The permission callback carries no track, so the index comes from permissionTrackIndex
	 * stored when the request started. Both stored values are cleared afterwards for every request
	 * code, including those passed to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setTrackAsSound(permissionTrackIndex, RingtoneManager.TYPE_RINGTONE);
				}
				break;
			}
			case 2: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setTrackAsSound(permissionTrackIndex, RingtoneManager.TYPE_NOTIFICATION);
				}
				break;
			}
			case 3: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setTrackAsSound(permissionTrackIndex, RingtoneManager.TYPE_ALARM);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
		permissionRequestCode = -1;
		permissionTrackIndex = -1;
	}

	/**
	 * Checks run in order: storage mounted, playlist present, index valid, not a live stream, and
	 * not a ringtone on a device without telephony. The first failure shows a toast; if all pass,
	 * SetRingtoneService is started with the item, the playlist folder and the type. Its
	 * RINGTONE_SET or ERROR reply is broadcast to SetRingtoneReceiver.
	 */
	private void setTrackAsSound(int trackIndex, int ringtoneType) {

		if (isExternalStorageMounted()) {

			if (playlist != null) {
				AudioItem audioItem = null;
				if (playlist.isValidIndex(trackIndex)) {
					audioItem = playlist.getItem(trackIndex);
				}
				if (audioItem != null) {
					if (audioItem.type.isLiveStream()) {
						Toast.makeText(this,
								getString(R.string.unable_to_set_live_stream,
										getSoundTypeName(ringtoneType)),
								Toast.LENGTH_LONG).show();
					} else if (!hasTelephony() &&
							ringtoneType == RingtoneManager.TYPE_RINGTONE) {
						Toast.makeText(this,
								R.string.unable_to_set_ringtone_on_wifi,
								Toast.LENGTH_LONG).show();
					} else {
						// Start service
						Intent intent = new Intent(this, SetRingtoneService.class);
						intent.putExtra("com.mivorio.dev859449.app1007337.SetRingtoneService.AUDIO_ITEM",
								audioItem);
						intent.putExtra("com.mivorio.dev859449.app1007337.SetRingtoneService.AUDIO_FOLDER",
								playlist.folder);
						intent.putExtra("com.mivorio.dev859449.app1007337.SetRingtoneService.RINGTONE_TYPE",
								ringtoneType);
						startService(intent);
					}
				} else {
					Toast.makeText(this,
							R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this,
						R.string.error_no_playlist,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this,
					getString(R.string.unable_to_set_no_external_storage,
							getSoundTypeName(ringtoneType)),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the share text "title (artist, album, date) url" inside the listening_to string,
	 * leaving out missing parts. Example: title "Ep 1", author "Host", empty album and pubDate
	 * gives "Ep 1 (Host) " followed by the URL. Without a title only the URL is used; with a null
	 * item the listening_to string receives "".
	 */
	private String describeAudioItem(AudioItem item) {
		String message = "";
		if (item != null) {
			String title = item.title;
			if (title != null && title.length() > 0) {
				message = title;
				String artist = item.author;
				String album = item.album;
				String year = item.pubDate;
				boolean hasArtist = artist != null && artist.length() > 0;
				boolean hasAlbum = album != null && album.length() > 0;
				boolean hasYear = year != null && year.length() > 0;
				if (hasArtist || hasAlbum || hasYear) {
					message += " (";
					Date timestamp;
					if (hasArtist) {
						message += artist;
						if (hasAlbum) {
							message += ", " + album;
						}
						if (hasYear) {
							// pubDate is parsed by DateParser and shown as a date only, with
							// abbreviated names, through DateUtils.formatDateTime.
							timestamp = DateParser.parse(year);
							message += ", " + DateUtils.formatDateTime(
									this, timestamp.getTime(),
									DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
						}
					} else if (hasAlbum) {
						message += album;
						if (hasYear) {
							timestamp = DateParser.parse(year);
							message += ", " + DateUtils.formatDateTime(
									this, timestamp.getTime(),
									DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
						}
					} else {
						timestamp = DateParser.parse(year);
						message += DateUtils.formatDateTime(
								this, timestamp.getTime(),
								DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
					}
					message += ")";
				}
				// This branch is only reached with a non-empty title, so message already holds
				// text and a single space always separates it from the URL.
				if (message.length() > 0) {
					message += " ";
				}
				message += item.url;
			} else {
				// No title, so use the stream or file name.
				String sourceName = item.url;
				if (sourceName != null && sourceName.length() > 0) {
					message = item.url;
				}
			}
		}

		return getString(R.string.listening_to, message);
	}

	/**
	 * Builds the PLAY intent for AudioService with the track index, player type, playlist id,
	 * manager action prefix and optional title. It also attaches a PendingIntent that starts a
	 * PlaylistManager load of the same playlist JSON file, delivered as the PLAYLIST_LOAD_INTENT
	 * extra.
	 */
	private static Intent buildPlayIntent(Context context, Playlist playlist,
										  int trackIndex, String trackName) {
		Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.PLAY", null,
				context, AudioService.class);
		intent.putExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX", trackIndex);
		intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE", 2);
		if (playlist != null) {
			intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYLIST_ID", playlist.id);
		}
		intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYLIST_MANAGER_PREFIX",
				Podcast_1623514674_4be0dac67f_PlaylistManager.getActionPrefix());
		if (trackName != null && !trackName.isEmpty()) {
			intent.putExtra("com.mivorio.dev859449.app1007337.extra.TITLE", trackName);
		}
		Intent loadIntent = Podcast_1623514674_4be0dac67f_PlaylistManager.createLoadIntent(
				context,
				"Podcast_1623514674_4be0dac67f_playlist.json");
		// The request code comes from IdGenerator.next(); with flags 0 the system hands back an
		// existing PendingIntent whenever the intent and request code both match, and the request
		// code is what keeps two otherwise equal ones apart.
		PendingIntent pendingLoadIntent = PendingIntent.getService(context, IdGenerator.next(),
				loadIntent, 0);
		intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYLIST_LOAD_INTENT", pendingLoadIntent);
		return intent;
	}

	/**
	 * Group 11 passes this to the cache service so playback can start once the download finishes;
	 * the caller supplies the request code.
	 */
	static PendingIntent buildPlayPendingIntent(Context context, Playlist playlist,
												int trackIndex, String trackName, int requestCode) {
		Intent playIntent = buildPlayIntent(context, playlist, trackIndex, trackName);
		return PendingIntent.getService(context, requestCode,
				playIntent, 0);
	}

	/**
	 * The text is stored before the view is touched, so onSaveInstanceState still saves it when
	 * the view is not found.
	 */
	private void setStatusText(final String status) {
		statusText = status;
		if (trackTitleView == null) {
			trackTitleView = (TextView) findViewById(R.id.track_title);
		}
		if (trackTitleView != null) {
			trackTitleView.setText(status);
		}
	}

	/**
	 * The current index is set on the playlist first so the service sees it through setPlaylist.
	 * If the service is not connected, only the index changes and nothing plays.
	 */
	private void playTrackAt(int index) {
		if (playlist != null) {
			playlist.setCurrentIndex(index);
		}

		AudioItem audioItem = null;
		PlaylistAdapter adapter = (PlaylistAdapter) recyclerView.getAdapter();
		if (adapter != null) {
			audioItem = (AudioItem) adapter.getItem(index);
		}

		if (audioItem != null) {
			if (audioService != null) {
				audioService.setPlaylist(playlist);
				audioService.playerType = 2;

				audioService.setNeedsRefresh(true);

				Intent intent = new Intent(audioService.getPlayAction(), null,
						this, audioService.getClass());
				intent.putExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX", index);
				// Look up and pass a seek time if the item is in the cache.
				if (audioCacheService != null) {
					int seekTime = audioCacheService.getProgress(audioItem.url);
					if (seekTime >= 0) {
						intent.putExtra("com.mivorio.dev859449.app1007337.extra.SEEK_TO", seekTime);
					}
				}
				startService(intent);
				// Cleared so setStatusText looks the title view up again.
				trackTitleView = null;
				// The service reference can outlive its binding after onServiceDisconnected, so
				// binding is requested again here.
				if (!serviceBound) {
					serviceBindRequested = true;
					bindService(intent, audioServiceConnection, BIND_AUTO_CREATE);
				}
			}
		}
	}

	/**
	 * Applies the mode to the service and the playlist and saves its enum name under REPEAT_MODE
	 * in the SoundBoardActivity preferences file. The toast object is reused, so quick taps
	 * replace its text instead of queueing new toasts; the options menu passes null text and shows
	 * no toast.
	 */
	private void setRepeatMode(Playlist.RepeatMode newMode, String displayText) {
		if (audioService != null) {
			audioService.setRepeatMode(newMode);
		}
		if (playlist != null) {
			playlist.repeatMode = newMode;
		}
		SharedPreferences prefs = getSharedPreferences(
				"com.mivorio.dev859449.app1007337.SoundBoardActivity", MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString("REPEAT_MODE",
						newMode.name());
				editor.commit();
			}
		}
		if (displayText != null && displayText.length() > 0) {
			if (displayText != null && displayText.length() > 0) {
				if (toast == null) {
					toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
				}
				if (toast != null) {
					toast.setText(displayText);
					toast.show();
				}
			}
		}
	}

	/**
	 * Asks the PlaylistManager service to load the playlist JSON if it is no older than maxAge
	 * milliseconds. The reply arrives at PlaylistManagerReceiver as PLAYLIST_LOADED, or as
	 * PLAYLIST_NOT_LOADED, which triggers expandPlaylist.
	 */
	private void loadPlaylist(long maxAge) {
		Intent intent = new Intent(
				"com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.LOAD",
				null, this, Podcast_1623514674_4be0dac67f_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME",
				"Podcast_1623514674_4be0dac67f_playlist.json");
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.MAX_AGE_MILLISECS",
				maxAge);
		startService(intent);
	}

	/**
	 * Creates the adapter on first use or pushes the current playlist and cache into the existing
	 * one, restores the saved scroll row, and then consumes any auto-play request. Auto-play only
	 * starts when the service is stopped, or paused on another playlist, so it never interrupts
	 * playback of this list. Example: autoPlayTrack 3 with the service paused on this same
	 * playlist plays nothing, and autoPlayTrack becomes -1.
	 */
	private void refreshAdapter() {
		if (recyclerView == null) {
			return;
		}
		if (recyclerView.getAdapter() == null) {
			// Create a new adapter and bind it to the recyclerView
			PlaylistAdapter adapter = new PlaylistAdapter(
					this, this, this, playlist, audioCacheService);
			recyclerView.setAdapter(adapter);
		} else {
			// Get the existing adapter bound to the recyclerView, and refresh data
			PlaylistAdapter adapter = (PlaylistAdapter) recyclerView.getAdapter();
			if (adapter != null) {
				adapter.setPlaylist(playlist);
				if (audioCacheService != null) {
					adapter.setCache(audioCacheService);
				}
			}
		}
		restoreScrollPosition();
		if (playlist != null && audioService != null) {
			if (autoPlayTrack >= 0) {
				boolean samePlaylist = playlist.isSameAs(audioService.getPlaylist());
				if (audioService.isStopped() ||
						(audioService.isPaused() && !samePlaylist)) {
					playTrackAt(autoPlayTrack);
				}
				autoPlayTrack = -1;
			} else {
				if (!autoPlayPending) {
					return;
				}
				boolean samePlaylist = playlist.isSameAs(audioService.getPlaylist());
				if (audioService.isStopped() ||
						(audioService.isPaused() && !samePlaylist)) {
					playTrackAt(0);
				}
			}
			autoPlayPending = false;
		}
	}

	/**
	 * Negative indexes are ignored. The playlist goes to the episode screen through
	 * PlaylistManager's static holder rather than as an intent extra, and the start is deferred
	 * until InterstitialAds has finished.
	 */
	@Override
	public void openEpisode(int index) {
		if (index < 0) return;

		Intent intent = new Intent(this, Podcast_1623514674_4be0dac67f_Episode.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TRACK_INDEX", index);
		Podcast_1623514674_4be0dac67f_PlaylistManager.setLoadedPlaylist(this.playlist);

		InterstitialAds.showInterstitial(this, new DeferredActivityStart(this, intent));
	}

	/**
	 * Play sends the playlist's current index (0 without a playlist). Prev and next go to the
	 * service only when it plays this playlist; otherwise only the local current index moves and
	 * the list is redrawn.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.play:
					if (audioService != null) {
						audioService.setPlaylist(playlist);
						audioService.playerType = 2;

						Intent intent = new Intent(audioService.getPlayAction(), null,
								this, audioService.getClass());
						intent.putExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX",
								playlist != null ? playlist.getCurrentIndex() : 0);
						intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE", 2);
						startService(intent);
						// Analytics: Play starts a track.
						Analytics.logEvent(
								"Podcast",
								"Play",
								"Podcast_1623514674_4be0dac67f");
					}
					break;
				case R.id.pause:
					if (audioService != null) {
						Intent intent = new Intent(audioService.getPauseAction(), null,
								this, audioService.getClass());
						startService(intent);
					}
					break;
				case R.id.stop:
					if (audioService != null) {
						Intent intent = new Intent(audioService.getStopAction(), null,
								this, audioService.getClass());
						startService(intent);
					}
					break;
				case R.id.prev: {
					if (isPlayingCurrentPlaylist()) {
						Intent intent = new Intent(audioService.getPreviousAction(), null,
								this, audioService.getClass());
						startService(intent);
					} else if (playlist != null) {
						playlist.previous();
						RecyclerView.Adapter adapter = recyclerView.getAdapter();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
					}
					break;
				}
				case R.id.next: {
					if (isPlayingCurrentPlaylist()) {
						Intent intent = new Intent(audioService.getNextAction(), null,
								this, audioService.getClass());
						startService(intent);
					} else if (playlist != null) {
						playlist.next(Playlist.Reason.MANUAL);
						RecyclerView.Adapter adapter = recyclerView.getAdapter();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
					}
					break;
				}
				case R.id.indicator_shuffle: {
					Playlist.ShuffleMode old = getShuffleMode();
					if (old == Playlist.ShuffleMode.SEQUENTIAL) {
						getString(R.string.audio_shuffle_is_on);
					} else {
						getString(R.string.audio_shuffle_is_off);
					}
					break;
				}
				case R.id.indicator_repeat: {
					// The indicator steps OFF, ONE_TRACK, ALL_TRACKS, OFF from the playlist's mode.
					Playlist.RepeatMode mode = playlist != null ? playlist.repeatMode : Playlist.RepeatMode.OFF;
					switch (mode) {
						case OFF:
							setRepeatMode(Playlist.RepeatMode.ONE_TRACK,
									getString(R.string.repeating_current_song));
							break;
						case ONE_TRACK:
							setRepeatMode(Playlist.RepeatMode.ALL_TRACKS,
									getString(R.string.repeating_all_songs));
							break;
						case ALL_TRACKS:
							setRepeatMode(Playlist.RepeatMode.OFF,
									getString(R.string.repeat_is_off));
							break;
						default:
							break;
					}
					break;
				}
			}
		}
	}

	/**
	 * Group ids added here are the contract with onContextItemSelected, and each item id is the
	 * track index. Remote items (online, not local, not downloaded) get download, cancel and
	 * stream entries; other items get play and delete. Without a cache service only the share
	 * entry can be added.
	 */
	@Override
	public void populateContextMenu(ContextMenu menu, int index) {
		boolean isPlaylistCurrent;
		if (playlist != null && playlist.isValidIndex(index)) {
			AudioItem audioItem = playlist.getItem(index);
			if (audioItem != null) {
				menu.setHeaderTitle(audioItem.title);
			} else {
				menu.setHeaderTitle(R.string.audio_context_menu_title);
			}
			if (audioCacheService != null) {
				if (audioItem != null && audioItem.isOnline() &&
						!audioItem.isLocal() && !audioCacheService.isDownloaded(audioItem.url)) {
					// Downloading is offered unless the cache reports QUEUED, DOWNLOADING,
					// DOWNLOADED or PLAYING; "download and play" is also held back while the item
					// is STREAMING.
					if (showDownloadAndPlay) {
						boolean canDownload = false;
						String resourceName = audioItem.url;
						CacheItem.CacheState cState;
						if (audioCacheService != null && (cState =
								audioCacheService.getState(resourceName)) != CacheItem.CacheState.QUEUED &&
								(cState != CacheItem.CacheState.DOWNLOADING) &&
								(cState != CacheItem.CacheState.DOWNLOADED) &&
								(cState != CacheItem.CacheState.PLAYING)) {
							canDownload = true;
						}
						if (canDownload) {
							if (audioCacheService.getState(audioItem.url) !=
									CacheItem.CacheState.STREAMING) {
								menu.add(11, index, Menu.NONE,
										R.string.audio_context_menu_download_and_play);
							}
							menu.add(12, index, Menu.NONE,
									R.string.audio_context_menu_download);
						}
					}
					String resourceName = audioItem.url;
					CacheItem.CacheState cState;
					// Cancel is only offered while the cache reports DOWNLOADING.
					boolean canCancelDownload = audioCacheService != null &&
							audioCacheService.getState(resourceName) == CacheItem.CacheState.DOWNLOADING;
					if (canCancelDownload) {
						menu.add(13, index, Menu.NONE,
								R.string.audio_context_menu_cancel_download);
					}
					resourceName = audioItem.url;
					boolean canStream;
					// Streaming is offered unless the item is already STREAMING, DOWNLOADING,
					// DOWNLOADED or PLAYING.
					if (audioCacheService != null && (cState =
							audioCacheService.getState(resourceName)) != CacheItem.CacheState.STREAMING &&
							(cState != CacheItem.CacheState.DOWNLOADING) &&
							(cState != CacheItem.CacheState.DOWNLOADED) &&
							(cState != CacheItem.CacheState.PLAYING)) {
						canStream = true;
					} else {
						canStream = false;
					}
					if (canStream) {
						menu.add(14, index, Menu.NONE,
								R.string.audio_context_menu_stream);
					}
					// A row counts as current only when the service plays this same playlist and
					// the row is its current index.
					isPlaylistCurrent = (audioService != null &&
							playlist.isSameAs(audioService.getPlaylist())) && playlist.isCurrent(index);

					boolean canPause = false;
					if (isPlaylistCurrent) {
						if (audioService.isPlaying()) {
							canPause = true;
						}
					}
					if (canPause) {
						menu.add(16, index, Menu.NONE,
								R.string.audio_context_menu_pause);
					}
					boolean canStop = false;
					if (isPlaylistCurrent) {
						if (audioService.isPlaying() ||
								audioService.isPaused()) {
							canStop = true;
						}
					}
					if (canStop) {
						menu.add(17, index, Menu.NONE,
								R.string.audio_context_menu_stop);
						// Rewind appears only when the service reports a position above 0.
						if (audioService != null && audioService.getPosition() > 0) {
							menu.add(18, index, Menu.NONE, R.string.audio_context_menu_rewind);
						}
					} else if (audioCacheService.getProgress(audioItem.url) > 0) {
						// A stored seek position allows rewinding an item that is not playing.
						menu.add(18, index, Menu.NONE, R.string.audio_context_menu_rewind);
					}
				} else {
					isPlaylistCurrent = (audioService != null &&
							playlist.isSameAs(audioService.getPlaylist())) && playlist.isCurrent(index);
					// This branch reads the playlist's stored trackState instead of asking the
					// service. Example: the current row in state Paused gets Play and Stop but not
					// Pause, which needs Playing or Preparing.
					AudioService.State playbackState = playlist.trackState;
					boolean canPlay = false;
					if (!isPlaylistCurrent || (playbackState != AudioService.State.Playing)) {
						canPlay = true;
					}
					if (canPlay) {
						menu.add(15, index, Menu.NONE,
								R.string.audio_context_menu_play);
					}
					if (isPlaylistCurrent) {
						if (playbackState == AudioService.State.Playing ||
								playbackState == AudioService.State.Preparing) {
							menu.add(16, index, Menu.NONE,
									R.string.audio_context_menu_pause);
						}
						if (playbackState != AudioService.State.Stopped) {
							menu.add(17, index, Menu.NONE,
									R.string.audio_context_menu_stop);
						}
						if (audioService != null && audioService.getPosition() > 0) {
							menu.add(18, index, Menu.NONE, R.string.audio_context_menu_rewind);
						}
					} else if (audioCacheService.getProgress(audioItem.url) > 0) {
						menu.add(18, index, Menu.NONE, R.string.audio_context_menu_rewind);
					}
					// Delete is offered only for items the cache reports as downloaded.
					if (audioItem != null && audioCacheService.isDownloaded(audioItem.url)) {
						menu.add(19, index, Menu.NONE,
								R.string.audio_context_menu_delete);
					}
				}
			}

			// Share is added for every valid index while shareEnabled is true, whatever the cache
			// state.
			if (shareEnabled) {
				menu.add(4, index, Menu.NONE, R.string.audio_context_menu_share);
			}
		}
	}

	/**
	 * Menu items without a track (id -1) and unknown groups go to the superclass; every handled
	 * group returns true even when its action was skipped.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (canSetRingtone) {
						boolean hasRequiredPermission =
								canWriteSettings();

						// Setting a sound needs WRITE_SETTINGS first and then storage access;
						// without the first, the chain starts at the settings screen.
						if (hasRequiredPermission) {
							setTrackAsSoundWithStoragePermission(1, item.getItemId());
						} else {
							requestSettingsPermission(1, item.getItemId());
						}
					}
					break;
				case 2:
					if (canSetNotification) {
						boolean hasRequiredPermission =
								canWriteSettings();

						if (hasRequiredPermission) {
							setTrackAsSoundWithStoragePermission(2, item.getItemId());
						} else {
							requestSettingsPermission(2, item.getItemId());
						}
					}
					break;
				case 3:
					if (canSetAlarm) {
						boolean hasRequiredPermission =
								canWriteSettings();

						if (hasRequiredPermission) {
							setTrackAsSoundWithStoragePermission(3, item.getItemId());
						} else {
							requestSettingsPermission(3, item.getItemId());
						}
					}
					break;
				case 4:
					if (shareEnabled) {
						Intent sendIntent = null;
						if (playlist != null) {
							// getItem is called without an isValidIndex check; the null check
							// handles an index with no item.
							AudioItem audioItem = playlist.getItem(item.getItemId());
							if (audioItem != null) {
								String message = describeAudioItem(audioItem);
								// If no track text, fall back to referencing the app.
								if (message.length() == 0) {
									message = getString(R.string.listening_to,
											AppInfo.getAppName(this, themeColor));
								}
								sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.setType("text/plain");
								sendIntent.putExtra(Intent.EXTRA_TEXT, message);
							} else {
								// Selected item not found
								Toast.makeText(this,
										R.string.error_could_not_get_selected_item,
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(this,
									R.string.error_no_playlist,
									Toast.LENGTH_LONG).show();
						}
						if (sendIntent != null) {
							startActivity(sendIntent);
						}
					}
					break;
				// Only stores the item and shows the progress dialog; the fetch itself starts in
				// onPrepareDialog for dialog 3.
				case 6:
					if (playlist != null) {
						AudioItem audioItem = playlist.getItem(item.getItemId());
						if (audioItem != null) {
							pendingAudioItem = audioItem;
							showDialog(3);
						}
					}
					break;
				case 11: {
					if (playlist != null) {
						AudioItem audioItem = playlist.getItem(item.getItemId());
						if (audioItem != null && audioItem.isOnline()
								&& !audioItem.type.isLiveStream()) {

							// A fresh request code per download keeps this play PendingIntent from
							// matching an earlier one. When the cache service is not bound, the
							// same download-and-autoplay request is sent as a DOWNLOAD intent
							// instead.
							int requestCode = IdGenerator.next();
							PendingIntent playIntent = buildPlayPendingIntent(this,
									playlist, item.getItemId(), audioItem.title, requestCode);
							if (playIntent != null) {
								if (audioCacheService != null) {
									audioCacheService.download(audioItem.url, false, true, playIntent);
								} else {
									Intent intent = new Intent(
											"com.mivorio.dev859449.app1007337.AudioCache.action.DOWNLOAD",
											null, getApplicationContext(), AudioCacheService.class);
									intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI",
											audioItem.url);
									intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", true);
									intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY_INTENT",
											playIntent);
									startService(intent);
								}
								// Analytics: Starting a download.
								Analytics.logEvent(
										"Podcast",
										"Play",
										"Podcast_1623514674_4be0dac67f");
							} else {
								Toast.makeText(this,
										R.string.error_unable_to_start_audio_service,
										Toast.LENGTH_LONG).show();
							}
						}
					}
					break;
				}
				case 12:
					if (playlist != null) {
						AudioItem audioItem = playlist.getItem(item.getItemId());
						if (audioItem != null && audioItem.isOnline()
								&& !audioItem.type.isLiveStream()) {

							if (audioCacheService != null) {
								// Same download as group 11 but without autoplay; the unbound path
								// sends AUTOPLAY false.
								audioCacheService.startDownload(audioItem.url, false);
							} else {
								Intent intent = new Intent(
										"com.mivorio.dev859449.app1007337.AudioCache.action.DOWNLOAD",
										null, getApplicationContext(),
										AudioCacheService.class);
								intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI",
										audioItem.url);
								intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", false);
								startService(intent);
							}
						}
					}
					break;
				case 13:
					if (playlist != null && audioCacheService != null) {
						AudioItem audioItem = playlist.getItem(item.getItemId());
						if (audioItem != null) {
							audioCacheService.cancelDownload(audioItem.url);
						}
					}
					break;
				// Stream (14) and play (15) both go through playTrackAt, which resumes from any
				// stored progress.
				case 14:
				case 15:
					// Start playing the playlist at selected track.
					playTrackAt(item.getItemId());
					// Analytics: Start playing a track.
					Analytics.logEvent(
							"Podcast",
							"Play",
							"Podcast_1623514674_4be0dac67f");
					break;
				case 16:
					// Pause playing the playlist at selected track.
					if (audioService != null && playlist != null) {
						boolean playlistIsCurrent =
								(playlist.isSameAs(audioService.getPlaylist())) &&
										playlist.isCurrent(item.getItemId());
						if (playlistIsCurrent) {
							audioService.playerType = 2;
							audioService.setNeedsRefresh(true);
							Intent intent = new Intent(audioService.getPauseAction(), null,
									this, audioService.getClass());
							startService(intent);
						}
					}
					break;
				case 17:
					// Stop playing the playlist at selected track.
					if (audioService != null && playlist != null) {
						boolean playlistIsCurrent =
								(playlist.isSameAs(audioService.getPlaylist())) &&
										playlist.isCurrent(item.getItemId());
						if (playlistIsCurrent) {
							audioService.playerType = 2;
							audioService.setNeedsRefresh(true);
							Intent intent = new Intent(audioService.getStopAction(), null,
									this, audioService.getClass());
							startService(intent);
						}
					}
					break;
				// A current track is rewound in the service and its stored progress set to 0; for
				// any other row only the stored progress is reset. Example: a stored progress of
				// 90000 becomes 0, so the next playTrackAt sends SEEK_TO 0.
				case 18: {
					// Rewind the selected track to its start.
					boolean changed = false;
					if (audioService != null && playlist != null) {
						boolean playlistIsCurrent =
								(playlist.isSameAs(audioService.getPlaylist())) &&
										playlist.isCurrent(item.getItemId());
						if (playlistIsCurrent) {
							audioService.playerType = 2;

							audioService.setNeedsRefresh(true);
							audioService.seekTo(0);
							if (audioCacheService != null) {
								audioCacheService.setProgress(playlist.getUrl(item.getItemId()), 0);
							}
							changed = true;
						} else if (audioCacheService != null) {
							audioCacheService.setProgress(playlist.getUrl(item.getItemId()), 0);
							changed = true;
						}
						if (changed) {
							RecyclerView.Adapter adapter = recyclerView.getAdapter();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
					break;
				}
				// Deletes the downloaded file through the bound cache service, or by a DELETE
				// intent when it is not bound; the cache's DELETED broadcast then triggers the
				// toast in AudioCacheServiceReceiver.
				case 19: {
					if (playlist != null) {
						AudioItem audioItem = playlist.getItem(item.getItemId());
						if (audioItem != null) {
							if (audioCacheService != null) {
								audioCacheService.deleteDownload(audioItem.url);
							} else {
								Intent intent = new Intent(
										"com.mivorio.dev859449.app1007337.AudioCache.action.DELETE",
										null, getApplicationContext(), AudioCacheService.class);
								intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI",
										audioItem.url);
								startService(intent);
							}
						}
					}
					break;
				}
				default:
					return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Called from the info tasks' callbacks, so the work is posted to the UI thread. Pending state
	 * is cleared first, so a recreated activity does not start the fetch again. The dialog fields
	 * are filled, dialog 2 is shown, and a lookup that produced no details records its URL in
	 * lastBadHtml.
	 */
	private void loadTrackInfo(final AudioItem audioItem, final StreamInfo streamInfo) {
		pendingTask = null;
		pendingAudioItem = null;
		if (uiHandler != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// Info is ready, so dismiss the progress dialog.
					removeDialog(3);
					String details = "";
					// StreamInfo.empty() is compared by reference, so only that exact object means
					// "no info".
					if (streamInfo != null && streamInfo != StreamInfo.empty()) {
						String newLine = System.getProperty("line.separator");
						String songTitle = streamInfo.getSongTitle();

						// With a song title the dialog title becomes the item title, a blank line,
						// then the song title; otherwise just the item title.
						trackInfoTitle = songTitle.length() > 0 ?
								audioItem.title + newLine + newLine + streamInfo.getSongTitle() :
								audioItem.title;
						// One line each for status, current and unique listeners, peak, maximum
						// and bitrate, separated by the system line separator.
						details = (streamInfo.streamStatus != 0 ?
								getString(R.string.metadata_status_online) :
								getString(R.string.metadata_status_offline)) + newLine;
						details += getString(R.string.metadata_current_listeners,
								streamInfo.currentListeners, streamInfo.uniqueListeners) + newLine;
						details += getString(R.string.metadata_peak_listeners,
								streamInfo.peakListeners) + newLine;
						details += getString(R.string.metadata_max_listeners,
								streamInfo.maxListeners) + newLine;
						details += getString(R.string.metadata_bitrate, streamInfo.bitrate);
					} else {
						trackInfoTitle = audioItem.title;
					}

					trackInfoShoutcast = details;
					trackInfoArtist = "";
					trackInfoAlbum = "";
					trackInfoYear = "";
					trackInfoDescription = audioItem.description;
					trackInfoScrollY = 0;
					showingTrackInfo = true;

					showDialog(2);
					// A failed lookup records the URL, so the next request for it skips the network.
					if (details.length() == 0 && isNewBadHtml(audioItem.url)) {
						lastBadHtml = audioItem.url;
					}
				}
			});
		}
	}

	/**
	 * A null URL returns false, so such a live stream is shown with empty info and no network
	 * fetch.
	 */
	private boolean isNewBadHtml(String sourceUrl) {
		return sourceUrl != null && !sourceUrl.equals(lastBadHtml);
	}

	/**
	 * Sets up the list, restores dialog and status state, reads the auto-play extra, and then gets
	 * a playlist: from PlaylistManager when the playlist is expandable, directly from resources
	 * when it is not, or by waiting for a load that is already running.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		setToolbarTitle(R.string.Podcast_1623514674_4be0dac67f_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		if (themeColor == -1) {
			themeColor = AppInfo.getThemeColor(this);
		}
		boolean trackInfoActive;
		if (savedInstanceState != null) {
			trackInfoActive = savedInstanceState.getBoolean("ShowingTrackInfo");
			showingTrackInfo = trackInfoActive;
			// The key "LastBad7Html" must match the one written in onSaveInstanceState.
			lastBadHtml = savedInstanceState.getString("LastBad7Html");
			pendingAudioItem = savedInstanceState.getParcelable("GettingTrackInfo");
			// A fetch in progress also counts as active track info, which makes the playlist load
			// below accept only a fresh file (max age 0).
			if (pendingAudioItem != null) {
				trackInfoActive = true;
			}
			trackInfoTitle = savedInstanceState.getString("TrackInfoTitle");
			trackInfoAlbum = savedInstanceState.getString("TrackInfoAlbum");
			trackInfoArtist = savedInstanceState.getString("TrackInfoArtist");
			trackInfoYear = savedInstanceState.getString("TrackInfoYear");
			trackInfoShoutcast = savedInstanceState.getString("TrackInfoShoutcast");
			trackInfoDescription = savedInstanceState.getString("TrackInfoDescription");
			trackInfoScrollY = savedInstanceState.getInt("TrackInfoScrollY", 0);
			statusText = savedInstanceState.getString("StatusText");
			if (statusText != null) {
				setStatusText(statusText);
			}
			startProgressWhenReady = savedInstanceState.getBoolean("StartProgressWhenActionReady");
			needRefreshAction = savedInstanceState.getBoolean("NeedRefreshAction");
			playlistIsExpandable = savedInstanceState.getBoolean("PlaylistIsExpandable");
		} else {
			trackInfoActive = false;
		}
		Intent intent = getIntent();
		if (intent != null) {
			autoPlayTrack = intent.getIntExtra("AutoPlayTrack", -1);
		}
		autoPlayPending = false;
		if (!Podcast_1623514674_4be0dac67f_PlaylistManager.isLoading(this)) {
			playlistIsExpandable = Playlist.isExpandable(this);
			if (playlistIsExpandable) {
				needRefreshAction = true;
				// Example: a fresh launch passes DAY_IN_MILLIS, accepting a saved playlist up to
				// one day old, while a restore with the info dialog open or a fetch in progress
				// passes 0.
				loadPlaylist(!showingTrackInfo && !trackInfoActive ? DateUtils.DAY_IN_MILLIS : 0L);
			} else {
				// Build the playlist directly from the bundled track resources.
				Playlist.PlaylistExpander expander = new Playlist.PlaylistExpander(this);
				expander.resourcePath = "Podcast_1623514674_4be0dac67f/podcast_playlist_36";
				expander.status = Playlist.PlaylistExpander.Status.IN_PROGRESS;
				Resources resources = getResources();
				String[] files = resources.getStringArray(R.array.Podcast_1623514674_4be0dac67f_track_files);
				String[] titles = resources.getStringArray(R.array.Podcast_1623514674_4be0dac67f_track_titles);
				String[] descriptions = resources.getStringArray(R.array.Podcast_1623514674_4be0dac67f_track_descriptions);
				String[] types = resources.getStringArray(R.array.Podcast_1623514674_4be0dac67f_track_types);
				expander.items = null;
				expander.status = Playlist.PlaylistExpander.Status.IN_PROGRESS;
				fill: {
					// All four arrays must exist and have equal length; otherwise items stays
					// null, yet the status below is still set to COMPLETE.
					if (files != null && titles != null && descriptions != null && types != null
							&& files.length == titles.length && files.length == descriptions.length
							&& files.length == types.length) {
						expander.items = new ArrayList<>(files.length);
						for (int i = 0; i < files.length; i++) {
							if (expander.status == Playlist.PlaylistExpander.Status.CANCELLED) {
								// Leaving the labelled block skips setting the timestamp and the
								// COMPLETE status.
								break fill;
							}
							// Each types entry must be the name of an AudioItem.TrackType
							// constant, or valueOf throws IllegalArgumentException.
							AudioItem.TrackType trackType = AudioItem.TrackType.valueOf(types[i]);
							AudioItem.Builder itemBuilder = new AudioItem.Builder();
							itemBuilder.url = files[i];
							itemBuilder.title = titles[i];
							itemBuilder.description = descriptions[i];
							itemBuilder.type = trackType;
							expander.items.add(itemBuilder.build());
						}
					}
					expander.timestamp = System.currentTimeMillis();
					expander.status = Playlist.PlaylistExpander.Status.COMPLETE;
				}
				expander.sourceType = Playlist.SourceType.MANUAL;
				expander.shuffleMode = getShuffleMode();
				expander.repeatMode = Playlist.RepeatMode.OFF;
				expander.detailActivityName = "com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f_Episode";
				playlist = expander.build();
				refreshAdapter();
			}
		} else {
			// A load is already running, so its broadcast will deliver the playlist; on a fresh
			// create the expandable and refresh flags are derived here because there is no saved
			// state to restore them from.
			if (savedInstanceState == null) {
				needRefreshAction = playlistIsExpandable = Playlist.isExpandable(this);
			}
			if (Podcast_1623514674_4be0dac67f_PlaylistManager.isExpanding(this)) {
				startRefreshAnimation();
			}
		}
		// Makes the volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
		Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		if (defaultDisplay != null) {
			lastRotation = defaultDisplay.getRotation();
		}
	}

	/**
	 * Managed dialogs: each id is built once here and reused, and onPrepareDialog refreshes it
	 * before every show. Id 2 shows track details, id 3 is the progress dialog that starts the
	 * fetch.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case 2:
				LayoutInflater factory = LayoutInflater.from(this);
				trackInfoView = factory.inflate(R.layout.audio_track_info, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(Podcast_1623514674_4be0dac67f.this);
				builder.setTitle(R.string.track_info_dialog_title);
				dialog = builder.setView(trackInfoView)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Both OK and cancel clear the flag that
										// onSaveInstanceState stores, so the dialog is not treated
										// as open after recreation.
										showingTrackInfo = false;
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								showingTrackInfo = false;
							}
						})
						.create();
				break;
			case 3:
				ProgressDialog progDialog = new ProgressDialog(Podcast_1623514674_4be0dac67f.this);
				dialog = progDialog;
				progDialog.setMessage(getString(R.string.getting_track_info));
				progDialog.setIndeterminate(true);
				progDialog.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Only a fetch still in progress is cancelled; removeDialog
								// discards the dialog so the next showDialog(3) builds a new one.
								if (pendingTask != null) {
									pendingTask.cancel(true);
									pendingTask = null;
									pendingAudioItem = null;
									removeDialog(3);
								}
							}
						});
				break;
			default:
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * For id 2 each section's heading, divider line and text are shown or hidden together
	 * according to whether their string is empty. For id 3 the fetch for pendingAudioItem starts
	 * here, so every showDialog(3) begins a new lookup.
	 */
	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 2) {
			if (showingTrackInfo && trackInfoView != null) {
				TextView titleText = (TextView) trackInfoView.findViewById(R.id.title_text);
				if (titleText != null) {
					titleText.setText((trackInfoTitle != null &&
							trackInfoTitle.length() > 0 ? trackInfoTitle : getString(
							R.string.track_has_no_title)));
				}

				View artistHeading = trackInfoView.findViewById(R.id.artist_heading);
				View artistLine = trackInfoView.findViewById(R.id.artist_line);
				TextView artistText = (TextView) trackInfoView.findViewById(R.id.artist_text);
				if (trackInfoArtist != null && trackInfoArtist.length() > 0) {
					if (artistHeading != null) {
						artistHeading.setVisibility(View.VISIBLE);
					}
					if (artistLine != null) {
						artistLine.setVisibility(View.VISIBLE);
					}
					if (artistText != null) {
						artistText.setText(trackInfoArtist);
						artistText.setVisibility(View.VISIBLE);
					}
				} else {
					if (artistHeading != null) {
						artistHeading.setVisibility(View.GONE);
					}
					if (artistLine != null) {
						artistLine.setVisibility(View.GONE);
					}
					if (artistText != null) {
						artistText.setVisibility(View.GONE);
					}
				}

				View albumHeading = trackInfoView.findViewById(R.id.album_heading);
				View albumLine = trackInfoView.findViewById(R.id.album_line);
				TextView albumText = (TextView) trackInfoView.findViewById(R.id.album_text);
				if (trackInfoAlbum != null && trackInfoAlbum.length() > 0) {
					if (albumHeading != null) {
						albumHeading.setVisibility(View.VISIBLE);
					}
					if (albumLine != null) {
						albumLine.setVisibility(View.VISIBLE);
					}
					if (albumText != null) {
						albumText.setText(trackInfoAlbum);
						albumText.setVisibility(View.VISIBLE);
					}
				} else {
					if (albumHeading != null) {
						albumHeading.setVisibility(View.GONE);
					}
					if (albumLine != null) {
						albumLine.setVisibility(View.GONE);
					}
					if (albumText != null) {
						albumText.setVisibility(View.GONE);
					}
				}

				View yearHeading = trackInfoView.findViewById(R.id.year_heading);
				View yearLine = trackInfoView.findViewById(R.id.year_line);
				TextView yearText = (TextView) trackInfoView.findViewById(R.id.year_text);
				if (trackInfoYear != null && trackInfoYear.length() > 0) {
					if (yearHeading != null) {
						yearHeading.setVisibility(View.VISIBLE);
					}
					if (yearLine != null) {
						yearLine.setVisibility(View.VISIBLE);
					}
					if (yearText != null) {
						yearText.setText(trackInfoYear);
						yearText.setVisibility(View.VISIBLE);
					}
				} else {
					if (yearHeading != null) {
						yearHeading.setVisibility(View.GONE);
					}
					if (yearLine != null) {
						yearLine.setVisibility(View.GONE);
					}
					if (yearText != null) {
						yearText.setVisibility(View.GONE);
					}
				}

				View shoutcastHeading = trackInfoView.findViewById(R.id.shoutcast_heading);
				View shoutcastLine = trackInfoView.findViewById(R.id.shoutcast_line);
				TextView shoutcastText = (TextView) trackInfoView.findViewById(R.id.shoutcast_text);
				if (trackInfoShoutcast != null && trackInfoShoutcast.length() > 0) {
					if (shoutcastHeading != null) {
						shoutcastHeading.setVisibility(View.VISIBLE);
					}
					if (shoutcastLine != null) {
						shoutcastLine.setVisibility(View.VISIBLE);
					}
					if (shoutcastText != null) {
						shoutcastText.setText(trackInfoShoutcast);
						shoutcastText.setVisibility(View.VISIBLE);
					}
				} else {
					if (shoutcastHeading != null) {
						shoutcastHeading.setVisibility(View.GONE);
					}
					if (shoutcastLine != null) {
						shoutcastLine.setVisibility(View.GONE);
					}
					if (shoutcastText != null) {
						shoutcastText.setVisibility(View.GONE);
					}
				}

				View descriptionHeading = trackInfoView.findViewById(R.id.description_heading);
				View descriptionLine = trackInfoView.findViewById(R.id.description_line);
				TextView descriptionText = (TextView) trackInfoView.findViewById(R.id.description_text);
				if (trackInfoDescription != null && trackInfoDescription.length() > 0) {
					if (descriptionHeading != null) {
						descriptionHeading.setVisibility(View.VISIBLE);
					}
					if (descriptionLine != null) {
						descriptionLine.setVisibility(View.VISIBLE);
					}
					if (descriptionText != null) {
						descriptionText.setText(trackInfoDescription);
						descriptionText.setVisibility(View.VISIBLE);
						// Restore the saved scroll position once laid out.
						final ScrollView scrollView = (ScrollView) trackInfoView.findViewById(R.id.scrollview);
						if (scrollView != null) {
							// Posted so the scroll runs after the text has been laid out;
							// scrolling earlier would be clamped to the old content height.
							scrollView.post(new Runnable() {
								@Override
								public void run() {
									scrollView.scrollTo(0, trackInfoScrollY);
								}
							});
						}
					}
				} else {
					if (descriptionHeading != null) {
						descriptionHeading.setVisibility(View.GONE);
					}
					if (descriptionLine != null) {
						descriptionLine.setVisibility(View.GONE);
					}
					if (descriptionText != null) {
						descriptionText.setVisibility(View.GONE);
					}
				}
			}
		} else if (id == 3) {
			if (pendingAudioItem != null) {
				// Live streams use LiveStreamInfoTask unless their URL already failed; assets are
				// read through an AssetFileDescriptor; any other item uses UrlInfoTask on its URL.
				if (pendingAudioItem.type.isLiveStream()) {
					if (isNewBadHtml(pendingAudioItem.url)) {
						final AudioItem audioItem = pendingAudioItem;
						TrackInfoListener listener =
								new TrackInfoListener() {
									@Override
									public void onTrackInfo(StreamInfo streamInfo) {
										loadTrackInfo(audioItem, streamInfo);
									}
								};
						LiveStreamInfoTask task = new LiveStreamInfoTask(listener);
						pendingTask = task;
						task.execute(audioItem.url);
					} else {
						loadTrackInfo(pendingAudioItem, StreamInfo.empty());
					}
				} else {
					final AudioItem audioItem = pendingAudioItem;
					TrackInfoListener listener =
							new TrackInfoListener() {
								@Override
								public void onTrackInfo(StreamInfo streamInfo) {
									loadTrackInfo(audioItem, streamInfo);
								}
							};
					if (audioItem.isAsset()) {
						AssetInfoTask task = new AssetInfoTask(listener);
						pendingTask = task;
						try {
							// Open the bundled media item from the assets.
							String filename = audioItem.url;
							String folder = playlist.folder;
							// Example: folder "audio" and url "ep1.mp3" open "audio/ep1.mp3" from
							// the assets; an empty or null folder uses the URL alone.
							if (folder != null && !"".equals(folder)) {
								filename = folder + "/" + filename;
							}
							AssetFileDescriptor afd = getAssets().openFd(filename);
							task.execute(afd);
						} catch (final IOException ioe) {
							ioe.printStackTrace();
							pendingTask = null;
							pendingAudioItem = null;
							if (uiHandler != null) {
								uiHandler.post(new Runnable() {
									@Override
									public void run() {
										loadTrackInfo(audioItem, StreamInfo.empty());
									}
								});
							}
						}
					} else {
						UrlInfoTask task = new UrlInfoTask(listener);
						pendingTask = task;
						task.execute(audioItem.url);
					}
				}
			} else {
				// With no item pending, for example when the fetch finished before recreation, the
				// progress dialog is dismissed after the current message.
				if (uiHandler != null) {
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							dismissDialog(3);
						}
					});
				}
			}
		}
	}

	/**
	 * Keys here must match those read in onCreate. The info dialog's scroll position is read from
	 * the live view only while the dialog is showing; otherwise the last stored value is not
	 * written.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (pendingAudioItem != null) {
			outState.putParcelable("GettingTrackInfo", pendingAudioItem);
		}
		outState.putString("LastBad7Html", lastBadHtml);
		outState.putBoolean("ShowingTrackInfo", showingTrackInfo);
		if (showingTrackInfo && trackInfoView != null) {
			View view = trackInfoView.findViewById(R.id.scrollview);
			if (view != null) {
				trackInfoScrollY = view.getScrollY();
				outState.putInt("TrackInfoScrollY", trackInfoScrollY);
			}
		}
		outState.putString("TrackInfoTitle", trackInfoTitle);
		outState.putString("TrackInfoAlbum", trackInfoAlbum);
		outState.putString("TrackInfoArtist", trackInfoArtist);
		outState.putString("TrackInfoYear", trackInfoYear);
		outState.putString("TrackInfoShoutcast", trackInfoShoutcast);
		outState.putString("TrackInfoDescription", trackInfoDescription);
		outState.putBoolean("StartProgressWhenActionReady", startProgressWhenReady);
		outState.putBoolean("NeedRefreshAction", needRefreshAction);
		outState.putBoolean("PlaylistIsExpandable", playlistIsExpandable);
		outState.putString("StatusText", statusText);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	private Playlist.ShuffleMode getShuffleMode() {
		Playlist.ShuffleMode shuffleMode = Playlist.ShuffleMode.SEQUENTIAL;
		if (shuffleMode == null) {
			if (playlist != null) {
				shuffleMode = playlist.shuffleMode;
			} else if (audioService != null) {
				shuffleMode = audioService.getShuffleMode();
			} else {
				shuffleMode = Playlist.ShuffleMode.SEQUENTIAL;
			}
		}
		return shuffleMode;
	}

	/**
	 * Reconciles cache records for this playlist with the files on disk and with what the service
	 * is doing, then returns whether any record changed so onPostExecute can redraw the list.
	 */
	final class CacheRefreshTask extends AsyncTask<Void, Void, Boolean> {

		public CacheRefreshTask() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean cacheWasChanged = false;
			// Read once: onStop sets the activity's field to null while this loop may still run.
			final AudioCacheService audioCacheService = Podcast_1623514674_4be0dac67f.this.audioCacheService;

			if (playlist != null && audioCacheService != null) {
				boolean externalStorageIsReadable = false;
				String state = Environment.getExternalStorageState();
				// A read-only mount is enough because files are only checked for existence here.
				if (Environment.MEDIA_MOUNTED.equals(state) ||
						Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					externalStorageIsReadable = true;
				}
				// Checked once per run; queued items start downloading only when a connection was
				// reported at that moment.
				boolean hasNetworkConnection = NetworkUtils.isConnected();
				if (audioService != null) {
					boolean samePlaylist = playlist.isSameAs(audioService.getPlaylist());
					AudioItem currentAudioItem = null;
					if (samePlaylist) {
						currentAudioItem = audioService.getCurrentItem();
					} else {
						// When the service plays another playlist, an empty item is compared
						// against instead, and the block at samePlaylist && itemIsCurrent is
						// skipped anyway.
						currentAudioItem = AudioItem.empty();
					}
					// Now update the cache state for each track that has stored state.
					int limit = playlist.size();
					// Checking isCancelled on each step lets a newer task or onStop end this loop
					// early.
					for (int i = 0; i < limit && !isCancelled(); i++) {
						AudioItem audioItem = playlist.getItem(i);
						if (audioItem != null) {
							String url = audioItem.url;
							boolean itemIsCurrent = audioItem.equals(currentAudioItem);
							if (audioCacheService.hasItem(url)) {
								CacheItem cachedItem =
										audioCacheService.getItem(url);
								// A record marked downloaded whose file cannot be found is
								// cleared. When external storage is not readable, fileFound stays
								// false, so every downloaded record in this playlist is cleared.
								if (cachedItem.downloaded) {
									boolean fileFound = false;
									if (externalStorageIsReadable &&
											audioCacheService != null &&
											cachedItem.fileName != null &&
											cachedItem.fileName.length() > 0) {
										String filePath = cachedItem.fileName;
										File existFile = new File(
												audioCacheService.getFullPath(filePath));
										if (existFile.exists()) {
											fileFound = true;
										}
									}
									// Remove missing downloaded file (returning DB record to NONE state).
									if (!fileFound) {
										audioCacheService.setDownloaded(url, false);
										cacheWasChanged = true;
									}
								} else {
									// A record in DOWNLOADED state without the downloaded flag
									// gets the flag if its file exists, or is reset to NONE if
									// not.
									if (cachedItem.state ==
											CacheItem.CacheState.DOWNLOADED) {
										boolean fileFound = false;
										if (externalStorageIsReadable &&
												audioCacheService != null &&
												cachedItem.fileName != null &&
												cachedItem.fileName.length() > 0) {
											String filePath = cachedItem.fileName;
											File existFile = new File(
													audioCacheService.getFullPath(filePath));
											if (existFile.exists()) {
												fileFound = true;
											}
										}
										if (fileFound) {
											audioCacheService.setDownloaded(url, true);
										} else {
											audioCacheService.setState(url,
													CacheItem.CacheState.NONE);
										}
										cacheWasChanged = true;
									}
								}
								CacheItem.CacheState cacheState = cachedItem.state;
								// Queued online, non-live items start downloading when connected;
								// a PLAYING or STREAMING record for a row that is not the
								// service's current track is set to STOPPED.
								if (hasNetworkConnection &&
										cacheState == CacheItem.CacheState.QUEUED) {
									if (audioItem.isOnline() &&
											!audioItem.type.isLiveStream()) {
										audioCacheService.startDownload(
												audioItem.url, false);
									}
								} else if ((cacheState == CacheItem.CacheState.PLAYING ||
										cacheState == CacheItem.CacheState.STREAMING) &&
										(!samePlaylist || !itemIsCurrent)) {
									audioCacheService.setState(url, CacheItem.CacheState.STOPPED);
									cacheWasChanged = true;
								}
							}
							// The current track's record is set from the service: STREAMING or
							// PLAYING while playing, PAUSED while paused; any other service state
							// leaves it unchanged.
							if (samePlaylist &&
									itemIsCurrent) {
								if (audioService.isPlaying()) {
									if (audioService.isStreaming()) {
										audioCacheService.setState(url,
												CacheItem.CacheState.STREAMING);
									} else {
										audioCacheService.setState(url,
												CacheItem.CacheState.PLAYING);
									}
									cacheWasChanged = true;
								} else if (audioService.isPaused()) {
									audioCacheService.setState(url,
											CacheItem.CacheState.PAUSED);
									cacheWasChanged = true;
								}
							}
						}
					}
				} else {
					// Maintain the cache state for each track that has stored state.
					int limit = playlist.size();
					for (int i = 0; i < limit && !isCancelled(); i++) {
						AudioItem audioItem = playlist.getItem(i);
						if (audioItem != null) {
							String url = audioItem.url;
							if (audioCacheService.hasItem(url)) {
								CacheItem cachedItem =
										audioCacheService.getItem(url);
								if (cachedItem.downloaded) {
									boolean fileFound = false;
									if (externalStorageIsReadable &&
											audioCacheService != null &&
											cachedItem.fileName != null &&
											cachedItem.fileName.length() > 0) {
										String filePath = cachedItem.fileName;
										File existFile = new File(
												audioCacheService.getFullPath(filePath));
										if (existFile.exists()) {
											fileFound = true;
										}
									}
									// Remove missing downloaded file (returning DB record to NONE state).
									if (!fileFound) {
										audioCacheService.setDownloaded(url, false);
										cacheWasChanged = true;
									}
								} else {
									if (cachedItem.state ==
											CacheItem.CacheState.DOWNLOADED) {
										boolean fileFound = false;
										if (externalStorageIsReadable &&
												audioCacheService != null &&
												cachedItem.fileName != null &&
												cachedItem.fileName.length() > 0) {
											String filePath = cachedItem.fileName;
											File existFile = new File(
													audioCacheService.getFullPath(filePath));
											if (existFile.exists()) {
												fileFound =
														true;
											}
										}
										if (fileFound) {
											audioCacheService.setDownloaded(url, true);
										} else {
											audioCacheService.setState(url,
													CacheItem.CacheState.NONE);
										}
										cacheWasChanged = true;
									}
								}
							}
						}
					}
				}
			}
			return cacheWasChanged;
		}

		@Override
		protected void onPostExecute(Boolean cacheWasChanged) {
			// The list is redrawn only if a record changed and the task was not cancelled in
			// onStop or by a newer task.
			if (!isCancelled() && cacheWasChanged && recyclerView != null) {
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onCancelled() {
		}
	}

	public class SetRingtoneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!"com.mivorio.dev859449.app1007337.SetRingtoneService.RINGTONE_SET".equals(action)) {
				"com.mivorio.dev859449.app1007337.SetRingtoneService.ERROR".equals(action);
			}
		}
	}

	/**
	 * STATUS_CHANGE redraws the list; DELETED shows a toast only if the URL is in this playlist;
	 * LOADED for either cache file this activity opens restarts the refresh task; ERROR shows the
	 * message when one is given.
	 */
	public class AudioCacheServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.STATUS_CHANGE".equals(action)) {
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADED".equals(action) ||
					"com.mivorio.dev859449.app1007337.AudioCache.broadcast.ALREADY_IN_CACHE".equals(action)) {
				String downloadedUrl =
						intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
				if (downloadedUrl != null && downloadedUrl.length() > 0) {
					if (playlist != null) {
						playlist.indexOf(downloadedUrl);
					}
				}
			} else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DELETED".equals(action)) {
				String deletedUrl =
						intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
				if (deletedUrl != null && deletedUrl.length() > 0) {
					if (playlist != null && playlist.indexOf(deletedUrl) != -1) {
						Toast.makeText(Podcast_1623514674_4be0dac67f.this, R.string.downloaded_file_deleted,
								Toast.LENGTH_LONG).show();
					}
				}
			} else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.LOADED".equals(action)) {
				String filename =
						intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
				if (filename != null && (filename.equals("audio_cache.dat") ||
						filename.equals("Podcast_1623514674_4be0dac67f_cache.dat"))) {
					if (cacheTask != null) {
						cacheTask.cancel(true);
					}
					cacheTask = new CacheRefreshTask();
					if (cacheTask != null) {
						cacheTask.execute();
					}

					RecyclerView.Adapter adapter = recyclerView.getAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			} else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.CANCELLED".equals(action)) {
				// Nothing to update.
			} else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ERROR".equals(action)) {
				String message = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE");
				if (message != null && message.length() > 0) {
					Toast.makeText(Podcast_1623514674_4be0dac67f.this, message, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Every broadcast is ignored unless the service is playing this activity's playlist. A
	 * position change updates the seek bar and time label, and an error message replaces the
	 * status text.
	 */
	public class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!isPlayingCurrentPlaylist()) {
				return;
			}
			if ("com.mivorio.dev859449.app1007337.broadcast.STATE_CHANGED".equals(action)) {
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if ("com.mivorio.dev859449.app1007337.broadcast.POSITION_CHANGED".equals(action)) {
				if (seekBar != null) {
					// A missing SEEK_POSITION extra reads as 0.
					int position = intent.getIntExtra("com.mivorio.dev859449.app1007337.extra.SEEK_POSITION", 0);
					seekBar.setProgress(position);
					if (timeCurrentView == null) {
						timeCurrentView = (TextView) findViewById(R.id.time_current);
					}
					if (timeCurrentView != null) {
						timeCurrentView.setText(FormatUtils.formatTime(position));
					}
				}
			} else if ("com.mivorio.dev859449.app1007337.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
				// Nothing to update.
			} else if (!"com.mivorio.dev859449.app1007337.broadcast.TRACK_CHANGED".equals(action)
					&& "com.mivorio.dev859449.app1007337.broadcast.ERROR".equals(action)) {
				String message = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE");
				if (message != null) {
					setStatusText(message);
				}
			}
		}
	}

	/**
	 * LOADED and EXPANDED both take the manager's playlist, reset repeat to OFF, carry shuffle
	 * over, align it with the service's current track and rebuild the adapter; only LOADED saves
	 * it again. NOT_LOADED starts an expansion, and an ERROR_EXPANDING status stops the spinner.
	 */
	public class PlaylistManagerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean samePlaylist = true;
			String action = intent.getAction();
			if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_LOADED"
					.equals(action)) {
				// Parsed as "service unbound, or service holding a different non-null playlist".
				// Example: a bound service with a null playlist leaves samePlaylist true, so the
				// service is handed the new playlist below.
				if (audioService == null || audioService.getPlaylist() != null &&
						!audioService.getPlaylist().isSameAs(playlist)) {
					samePlaylist = false;
				}
				Playlist.RepeatMode existingRepeatMode = Playlist.RepeatMode.OFF;
				Playlist.ShuffleMode existingShuffleMode = getShuffleMode();

				Playlist loadedPlaylist =
						Podcast_1623514674_4be0dac67f_PlaylistManager.getLoadedPlaylist();
				if (loadedPlaylist != null) {
					playlist = loadedPlaylist;
					playlist.repeatMode = existingRepeatMode;
					playlist.shuffleMode = existingShuffleMode;
					setPlaylistFromService(playlist);
					refreshAdapter();
					savePlaylist();

					if (samePlaylist) {
						audioService.setPlaylist(playlist);
						audioService.playerType = 2;
					}

					supportInvalidateOptionsMenu();
				}
			} else if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
					.equals(action)) {
				expandPlaylist();
			} else if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
					.equals(action)) {
				if (audioService == null || audioService.getPlaylist() != null &&
						!audioService.getPlaylist().isSameAs(playlist)) {
					samePlaylist = false;
				}
				Playlist.RepeatMode existingRepeatMode = Playlist.RepeatMode.OFF;
				Playlist.ShuffleMode existingShuffleMode = getShuffleMode();

				Playlist loadedPlaylist =
						Podcast_1623514674_4be0dac67f_PlaylistManager.getLoadedPlaylist();
				if (loadedPlaylist != null) {
					playlist = loadedPlaylist;
					playlist.repeatMode = existingRepeatMode;
					playlist.shuffleMode = existingShuffleMode;
					setPlaylistFromService(playlist);
					refreshAdapter();

					if (samePlaylist) {
						audioService.setPlaylist(playlist);
						audioService.playerType = 2;
					}

					supportInvalidateOptionsMenu();
				}
				stopRefreshAnimation();
			} else if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_SAVED"
					.equals(action)) {
				// Nothing to update.
			} else if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.ERROR"
					.equals(action)) {
				String statusString = intent.getStringExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.STATUS");
				if (statusString != null) {
					// The STATUS extra must name a PlaylistStatus constant, or valueOf throws
					// IllegalArgumentException.
					PlaylistStatus status =
							PlaylistStatus.valueOf(statusString);
					switch (status) {
						case ERROR_EXPANDING:
							stopRefreshAnimation();
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * Asks the PlaylistManager service to write the current playlist to the JSON file; its
	 * PLAYLIST_SAVED reply is not acted on.
	 */
	private void savePlaylist() {
		Intent intent = new Intent(
				"com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.SAVE",
				null, this, Podcast_1623514674_4be0dac67f_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME",
				"Podcast_1623514674_4be0dac67f_playlist.json");
		// Hand the playlist over directly instead of parceling it in the intent.
		Podcast_1623514674_4be0dac67f_PlaylistManager.setLoadedPlaylist(playlist);
		startService(intent);
	}

	/**
	 * When the UI playlist differs from the service's, field by field, the service's current track
	 * is located in the newly loaded playlist and made current there; if the loaded playlist is
	 * not the service's playlist either, the method returns and the service is left alone.
	 * Otherwise the service's state is copied into the loaded playlist, which is then handed to
	 * the service.
	 */
	private void setPlaylistFromService(Playlist loadedPlaylist) {
		if (audioService != null && loadedPlaylist != null) {
			// Carry the service's current track over into the newly loaded playlist.
			Playlist servicePlaylist =
					audioService.getPlaylist();
			if (servicePlaylist != null) {
				Playlist currentPlaylist = playlist;
				boolean samePlaylist = true;
				if (currentPlaylist != servicePlaylist) {
					if (currentPlaylist instanceof Playlist) {
						if (!Equality.areEqual(servicePlaylist.name, currentPlaylist.name)
								|| !Equality.areEqual(servicePlaylist.id, currentPlaylist.id)
								|| !Equality.areEqual(servicePlaylist.sourceType, currentPlaylist.sourceType)
								|| !Equality.areEqual(servicePlaylist.folder, currentPlaylist.folder)
								|| !Equality.areEqual(servicePlaylist.shuffleMode, currentPlaylist.shuffleMode)
								|| !Equality.areEqual(servicePlaylist.status, currentPlaylist.status)
								|| !Equality.areEqual(servicePlaylist.repeatMode, currentPlaylist.repeatMode)
								|| !Equality.areEqual(servicePlaylist.timestamp, currentPlaylist.timestamp)
								|| !Equality.areEqual(servicePlaylist.items, currentPlaylist.items)
								|| !Equality.areEqual(servicePlaylist.resourcePath, currentPlaylist.resourcePath)) {
							samePlaylist = false;
						}
					} else {
						samePlaylist = false;
					}
				}
				if (!samePlaylist) {
					if (!servicePlaylist.isSameAs(loadedPlaylist)) {
						return;
					}
					int index = servicePlaylist.getCurrentIndex();
					// The index is searched again when the service has none, or when the item at
					// its index is not the item it is playing. Example: the service plays X at
					// index 4 and the loaded playlist has X at 5, so index becomes 5.
					if (index == -1 || !Equality.areEqual(servicePlaylist.getItem(index),
							audioService.getCurrentItem())) {
						AudioItem loadedItem =
								audioService.getCurrentItem();
						if (loadedItem != null) {
							// Look for the service's item in the new playlist. Assumes first match.
							index = -1;
							if (loadedPlaylist.items != null && loadedItem != null) {
								int count = loadedPlaylist.items.size();
								for (int i = 0; i < count; i++) {
									if (loadedItem.equals(loadedPlaylist.items.get(i))) {
										index = i;
										break;
									}
								}
							}
							if (index == -1) {
								// If no item is equal, the first item with the same URL is used;
								// -1 leaves the loaded playlist's current index unchanged.
								index = loadedPlaylist.indexOf(loadedItem.url);
							}
						} else {
							index = -1;
						}
					}
					if (loadedPlaylist.isValidIndex(index)) {
						loadedPlaylist.setCurrentIndex(index);
					}
				}

				loadedPlaylist.trackState = audioService.getState();
			}
			audioService.setPlaylist(loadedPlaylist);
			audioService.playerType = 2;
		}
	}

	/**
	 * Animates the refresh menu item when it exists; otherwise the request is recorded in
	 * startProgressWhenReady and onCreateOptionsMenu starts the animation.
	 */
	private void startRefreshAnimation() {
		boolean delayAnimationStart;
		if (refreshMenuItem != null) {
			MenuItemCompat.expandActionView(refreshMenuItem);
			delayAnimationStart = false;
		} else {
			delayAnimationStart = true;
		}
		startProgressWhenReady = delayAnimationStart;
	}

	private void stopRefreshAnimation() {
		if (refreshMenuItem != null) {
			MenuItemCompat.collapseActionView(refreshMenuItem);
		}
		startProgressWhenReady = false;
	}

	/**
	 * Seeds the manager's static playlist with an expander that has no items, then sends EXPAND
	 * with the ids of the four resource arrays and the file name, asking for a save afterwards.
	 * The result arrives as PLAYLIST_EXPANDED, which stops the spinner started here.
	 */
	private void expandPlaylist() {
		Intent intent = new Intent(
				"com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.action.EXPAND",
				null, getApplicationContext(),
				Podcast_1623514674_4be0dac67f_PlaylistManager.class);
		Playlist.PlaylistExpander expander = new Playlist.PlaylistExpander(
				Podcast_1623514674_4be0dac67f.this);
		expander.resourcePath = "Podcast_1623514674_4be0dac67f/podcast_playlist_36";
		expander.sourceType = Playlist.SourceType.MANUAL;
		expander.shuffleMode = getShuffleMode();
		expander.repeatMode = Playlist.RepeatMode.OFF;
		expander.detailActivityName = "com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f_Episode";
		Podcast_1623514674_4be0dac67f_PlaylistManager.setLoadedPlaylist(expander.build());

		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILES_RES_ID",
				R.array.Podcast_1623514674_4be0dac67f_track_files);
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.TITLES_RES_ID",
				R.array.Podcast_1623514674_4be0dac67f_track_titles);
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
				R.array.Podcast_1623514674_4be0dac67f_track_descriptions);
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.TRACK_TYPES_RES_ID",
				R.array.Podcast_1623514674_4be0dac67f_track_types);
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME",
				"Podcast_1623514674_4be0dac67f_playlist.json");
		intent.putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.SAVE_AFTER_EXPANDING",
				true);

		startService(intent);

		startRefreshAnimation();
	}

	/**
	 * Reads the play mode and binds the audio service if no bind is pending. It starts and binds
	 * the cache service, or reopens the cache files when that binding survived, and registers the
	 * four receivers that onStop removes.
	 */
	@Override
	public void onStart() {
		super.onStart();

		playerType = PodcastPreferences.getPlayMode(this);

		if (!serviceBound && !serviceBindRequested) {
			serviceBindRequested = true;
			Intent startServiceIntent = new Intent(
					"com.mivorio.dev859449.app1007337.audio.action.START", null,
					this, AudioService.class);

			startServiceIntent.putExtra(
					"com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE", 2);

			bindService(startServiceIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
		}

		if (!cacheBound && !cacheBindRequested) {
			cacheBindRequested = true;
			Intent startServiceIntent = new Intent(
					"com.mivorio.dev859449.app1007337.AudioCache.action.START",
					null,
					getApplicationContext(), AudioCacheService.class);
			// Start the cache service so it outlives the binding.
			startService(startServiceIntent);
			// BIND_IMPORTANT asks the system to treat the cache service as important to this
			// client while bound.
			bindService(startServiceIntent, cacheServiceConnection,
					Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
		} else if (cacheBound && audioCacheService != null) {
			audioCacheService.mergeFrom("audio_cache.dat");
			audioCacheService.openCache("Podcast_1623514674_4be0dac67f_cache.dat");
		}

		if (cacheReceiver == null) {
			IntentFilter intentFilter =
					new IntentFilter("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.STATUS_CHANGE");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ALREADY_IN_CACHE");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DELETED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.LOADED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.CANCELLED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ERROR");
			intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

			cacheReceiver = new AudioCacheServiceReceiver();
			if (cacheReceiver != null) {
				localBroadcastManager.registerReceiver(cacheReceiver, intentFilter);
			}
		}

		if (audioServiceReceiver == null) {
			IntentFilter intentFilter =
					new IntentFilter("com.mivorio.dev859449.app1007337.broadcast.STATE_CHANGED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.broadcast.NOW_PLAYING_TEXT_CHANGED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.broadcast.POSITION_CHANGED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.broadcast.TRACK_CHANGED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.broadcast.ERROR");
			intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

			audioServiceReceiver = new AudioServiceReceiver();
			if (audioServiceReceiver != null) {
				localBroadcastManager.registerReceiver(audioServiceReceiver, intentFilter);
			}
		}

		if (ringtoneReceiver == null) {
			IntentFilter intentFilter =
					new IntentFilter("com.mivorio.dev859449.app1007337.SetRingtoneService.RINGTONE_SET");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.SetRingtoneService.ERROR");
			intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

			ringtoneReceiver = new SetRingtoneReceiver();
			if (ringtoneReceiver != null) {
				localBroadcastManager.registerReceiver(ringtoneReceiver, intentFilter);
			}
		}

		if (playlistReceiver == null) {
			IntentFilter intentFilter =
					new IntentFilter("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_LOADED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_SAVED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
			intentFilter.addAction("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.broadcast.ERROR");
			intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

			playlistReceiver = new PlaylistManagerReceiver();
			if (playlistReceiver != null) {
				localBroadcastManager.registerReceiver(playlistReceiver, intentFilter);
			}
		}
	}

	/**
	 * Only for an expandable playlist: if the manager last finished an expansion, the playlist is
	 * expanded again; if it last saved, it is reloaded with a one-day maximum age; any other
	 * status does nothing.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (playlistIsExpandable) {
			InterstitialAds.refresh();
			PlaylistStatus status = Podcast_1623514674_4be0dac67f_PlaylistManager.getStatus(this);
			if (status == PlaylistStatus.EXPANDED) {
				expandPlaylist();
				return;
			}
			if (status == PlaylistStatus.SAVED) {
				loadPlaylist(DateUtils.DAY_IN_MILLIS);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		retainingInstance = true;
		return super.onRetainCustomNonConfigurationInstance();
	}

	/**
	 * Runs on every pause, so the list row and playback state are stored even when the activity is
	 * then destroyed without onStop finishing.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Save the list position and playback state.
		savePlaybackState();

		retainingInstance = false;
	}

	@Override
	public void onStop() {
		super.onStop();

		// Skipped while the manager is already saving, so two saves of the same file are not
		// queued.
		if (playlistIsExpandable && !Podcast_1623514674_4be0dac67f_PlaylistManager.isSaving(this)) {
			savePlaylist();
		}

		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}

		// Clearing serviceBindRequested lets the next onStart bind again.
		if (serviceBound) {
			unbindService(audioServiceConnection);
			serviceBound = false;
			serviceBindRequested = false;
		}

		// Detach the cache while the activity is stopped so it can release references.
		PlaylistAdapter adapter = (PlaylistAdapter) recyclerView.getAdapter();
		if (adapter != null) {
			adapter.setCache(null);
		}
		// The cache is saved while the reference is still set; after the unbind below it is null.
		AudioCacheService.saveIfChanged(this, audioCacheService);

		if (cacheBound) {
			unbindService(cacheServiceConnection);
			cacheBound = false;
			cacheBindRequested = false;
			audioCacheService = null;
		}

		// Unregister all receivers.
		if (cacheReceiver != null) {
			localBroadcastManager.unregisterReceiver(cacheReceiver);
			cacheReceiver = null;
		}

		if (audioServiceReceiver != null) {
			localBroadcastManager.unregisterReceiver(audioServiceReceiver);
			audioServiceReceiver = null;
		}

		if (ringtoneReceiver != null) {
			localBroadcastManager.unregisterReceiver(ringtoneReceiver);
			ringtoneReceiver = null;
		}

		if (playlistReceiver != null) {
			localBroadcastManager.unregisterReceiver(playlistReceiver);
			playlistReceiver = null;
		}

		// Views are looked up again after a restart.
		trackTitleView = null;
		seekBar = null;

		stopRefreshAnimation();
	}

	/**
	 * Cancels a fetch still running so it is not left to report back after the activity is gone.
	 */
	@Override
	public void onDestroy() {
		if (pendingTask != null) {
			pendingTask.cancel(true);
			pendingTask = null;
		}
		pendingAudioItem = null;
		audioService = null;
		super.onDestroy();
	}

	/**
	 * "Go to current track" is visible only when the service plays this playlist and it has a
	 * current index; the connection callback and the playlist receiver invalidate the menu so this
	 * runs again.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem gotoCurrentTrackMenuItem =
				menu.findItem(R.id.goto_current_track);
		if (gotoCurrentTrackMenuItem != null) {
			boolean hasGotoCurrentTrackMenu = false;
			if (playlist != null && audioService != null) {
				boolean samePlaylist = playlist.isSameAs(audioService.getPlaylist());
				int index = playlist.getCurrentIndex();
				if (samePlaylist && index != -1) {
					hasGotoCurrentTrackMenu = true;
				}
			}
			gotoCurrentTrackMenuItem.setVisible(hasGotoCurrentTrackMenu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The share item is kept as an always-visible action when shareOptionEnabled is set. The
	 * refresh item is kept only when needRefreshAction is set, and a spinner requested before the
	 * menu existed starts here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.podcast_list_options_menu, menu);

		if (shareOptionEnabled) {
			MenuItem shareItem = menu.findItem(R.id.share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		} else {
			menu.removeItem(R.id.share);
		}

		if (needRefreshAction) {
			refreshMenuItem = menu.findItem(R.id.refresh);
			if (startProgressWhenReady) {
				startRefreshAnimation();
			}
		} else {
			refreshMenuItem = null;
			menu.removeItem(R.id.refresh);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
	}

	/**
	 * Items not handled here leave result false and fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		Intent intent;
		switch (item.getItemId()) {
			case R.id.goto_current_track: {
				boolean gotoCurrentTrack = false;
				int index = -1;
				// Same visibility test as onPrepareOptionsMenu; a tap without a current track
				// shows a toast instead.
				if (playlist != null && audioService != null) {
					boolean isPlaylistCurrent = playlist.isSameAs(audioService.getPlaylist());
					index = playlist.getCurrentIndex();
					if (isPlaylistCurrent && index != -1) {
						gotoCurrentTrack = true;
					}
				}
				if (gotoCurrentTrack) {
					intent = new Intent(
							this, Podcast_1623514674_4be0dac67f_Episode.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("TRACK_INDEX", index);

					// Hand the playlist over directly instead of parceling it in the intent.
					Podcast_1623514674_4be0dac67f_PlaylistManager.setLoadedPlaylist(playlist);
					startActivity(intent);
				} else {
					Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
				}
				result = true;
				break;
			}
			case R.id.preferences:
				intent = new Intent(this, PodcastPreferences.class);
				startActivity(intent);
				result = true;
				break;
			case R.id.refresh: {
				// Expand the playlist.
				savePlaybackState();
				expandPlaylist();
				// Analytics: Refreshing a track list.
				Analytics.logEvent(
						"Podcast",
						"Refresh",
						"Podcast_1623514674_4be0dac67f");
				result = true;
				break;
			}
			// The repeat items only act when a playlist exists; null text means no toast.
			case R.id.repeat_mode_all:
				if (playlist != null) {
					setRepeatMode(Playlist.RepeatMode.ALL_TRACKS, null);
					result = true;
				}
				break;
			case R.id.repeat_mode_off:
				if (playlist != null) {
					setRepeatMode(Playlist.RepeatMode.OFF, null);
					result = true;
				}
				break;
			case R.id.repeat_mode_single:
				if (playlist != null) {
					setRepeatMode(Playlist.RepeatMode.ONE_TRACK, null);
					result = true;
				}
				break;
			case R.id.share: {
				String message = "";
				// While the service is active its now-playing text is used, except the no_track
				// string, followed by the current item's URL; otherwise the playlist's current
				// item is described; with neither, the app name is shared.
				if (audioService != null && audioService.isActive()) {
					String audioItemName = audioService.getNowPlayingText();
					if (audioItemName != null && audioItemName.length() > 0 &&
							!audioItemName.equals(getString(R.string.no_track))) {
						message = getString(R.string.listening_to, audioItemName);
					}
					AudioItem audioItem = audioService.getCurrentItem();
					if (audioItem != null) {
						if (message.length() > 0) {
							message += " ";
						}
						message += audioItem.url;
					}
				} else if (playlist != null && playlist.getCurrentIndex() != -1) {
					message = describeAudioItem(playlist.getCurrentItem());
				}
				// If no track is selected, fall back to referencing the app.
				if (message.length() == 0) {
					message = getString(R.string.listening_to,
							AppInfo.getAppName(this, themeColor));
				}
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, message);
				startActivity(sendIntent);
				result = true;
				break;
			}
			case R.id.shuffle_mode_off:
			case R.id.shuffle_mode_on:
				break;
			case R.id.stop:
				if (audioService != null) {
					intent = new Intent(audioService.getStopAction(), null,
							this, audioService.getClass());
					startService(intent);
				}
				result = true;
				break;
			default:
				break;
		}
		return result || super.onOptionsItemSelected(item);
	}

	/**
	 * Request code 50 is the settings screen opened by requestSettingsPermission; with the right
	 * now granted and a request still stored, the chain continues to the storage check.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 50) {
			if (canWriteSettings()) {
				if (permissionRequestCode != -1 && permissionTrackIndex != -1) {
					setTrackAsSoundWithStoragePermission(permissionRequestCode, permissionTrackIndex);
				}
			} else {
				permissionRequestCode = -1;
				permissionTrackIndex = -1;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onToolbarSwatchReady(int swatchColor, int secondaryColor) {
		// -1 means no swatch colour, so the previous toolbar colour is kept.
		if (swatchColor != -1) {
			this.toolbarColor = swatchColor;
		}
	}

	@Override
	protected void onUserLeaveHint() {
	}

	/**
	 * onCreate calls findViewById(R.id.recycler) right after super.onCreate and uses the result at
	 * once, so this layout must already be set by then.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.audio_main);
	}
}
