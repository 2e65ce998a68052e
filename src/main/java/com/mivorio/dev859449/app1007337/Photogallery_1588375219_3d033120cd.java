/*
 * Shows a swipeable gallery of photos bundled as app assets, one page per entry in a string-array
 * resource, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * pager adapter builds one PhotoViewerFragment per position from three parallel arrays (files,
 * titles, captions) and keeps weak references to the live fragments so the caption toggle can
 * reach them. Sharing copies the asset into the app's private files directory and hands out a
 * content provider URI. Setting wallpaper first checks storage write permission, then exports the
 * asset to a public Pictures subfolder, registers it with the media store and offers an
 * attach-data chooser, falling back to writing the wallpaper stream directly. captionsShown is the
 * caption state shared by every page, and it is saved and restored across recreation under the key
 * CaptionState.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page-change listener in onCreate, so the onPage overrides below
 * run on the pager's callbacks.
 */
public class Photogallery_1588375219_3d033120cd extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager at the index_position intent extra; it is false here, so
     * the gallery starts at the first page.
     */
    private boolean useIndexExtra=false;
    /**
     * Computed once at construction; it gates the wallpaper menu items, the context menu entry and
     * both wallpaper paths.
     */
    private boolean wallpaperSupported = !IntentHelper.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsDefault=true;
    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult matches the same value
     * in its case 2.
     */
    private int permissionRequestCode;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * True only between this screen starting a wallpaper change and the next change broadcast, so
     * the receiver toasts only for changes this screen began.
     */
    private boolean wallpaperChangePending = false;
    private boolean captionsShown=captionsDefault;

    /**
     * Inner (non-static) class, so it reads and clears the outer activity's pending flag directly.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The broadcast fires for any wallpaper change, so without this check changes made
            // elsewhere would also show the success toast; clearing the flag limits it to one
            // toast.
            if (wallpaperChangePending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }

    /**
     * Null until onCreate fetches it; the adapter passes it to every fragment it creates, so it
     * must be set before the pager asks for pages.
     */
    private AdManager adManager = null;

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1588375219_3d033120cd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId()
    {
        // Swaps either unpinned style for its pinned variant; any other style id is returned
        // unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }else if (resId == R.style.DetailOverrides_UnpinnedNoImage){
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        // The parent screen is reachable only when the current theme matches material.
        return (themeChecker.check(this, "material"));
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    private Uri exportPhoto(int index, boolean forWallpaper)
    {
        String photo = getPhotoPath(index);
        Uri exportUri = null;

        if (photo != "")
        {
            Uri uri = Uri.parse(photo);
            if (uri != null)
            {
                File extFile = null;
                // For an asset path ending in sunset.jpg, the last segment is sunset.jpg and the
                // extension taken from the last dot is .jpg.
                String fileRoot = uri.getLastPathSegment();
                String fileExtension = fileRoot.substring(fileRoot.lastIndexOf("."));

                // For wallpaper the base name is replaced by wallpaper and the extension kept, so
                // sunset.jpg exports as wallpaper.jpg, then wallpaper1.jpg and so on once earlier
                // exports exist.
                if (forWallpaper)
                {
                    if (fileRoot != null && !"".equals(fileRoot))
                    {
                        fileExtension = fileRoot.substring(fileRoot.lastIndexOf("."));
                    }
                    else
                    {
                        fileExtension = ".jpg";
                    }
                    fileRoot = "wallpaper";
                }
                else
                {
                    if (fileRoot != null && !"".equals(fileRoot))
                    {
                        // take from file
                    }
                    else
                    {
                        fileRoot = "image";
                        fileExtension = ".jpg";
                    }
                }

                File sharedImageFolder;
                // Both branches resolve to the same subfolder under the shared Pictures directory;
                // API level 8 and above asks the platform for the Pictures directory instead of
                // building the path from the storage root.
                if (android.os.Build.VERSION.SDK_INT >= 8)
                {
                    sharedImageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator + "Borderline Explained the truth about BPD");
                }
                else
                {
                    sharedImageFolder = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Borderline Explained the truth about BPD");
                }

                // Creates the folder and any missing parents on the first export.
                if (!sharedImageFolder.exists())
                {
                    sharedImageFolder.mkdirs();
                }

                String sharedImageRoot = sharedImageFolder.getAbsolutePath();
                if (sharedImageRoot!=null) {
                    String sharedImageUri = buildUniqueFileUri(sharedImageRoot, fileRoot, fileExtension);

                    if (sharedImageUri != null) {
                        exportUri = Uri.parse(sharedImageUri);
                        if (exportUri != null) {

                            extFile = new File(exportUri.getPath());

                        }
                    }

                    if (extFile != null) {
                        try {
                            // The asset is opened through a file descriptor; after the copy, the
                            // scan broadcast lets gallery and wallpaper apps see the new file.
                            AssetFileDescriptor fd = this.getResources().getAssets().openFd(photo);

                            copyAssetToFile(fd, extFile);

                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
                            sendBroadcast(scanIntent);

                        } catch (IOException ioe) {
                            // The copy failed, so no URI to a missing or partial file is returned.
                            ioe.printStackTrace();
                            exportUri = null;
                        }
                    }
                }
            }
        }

        return exportUri;
    }

    /**
     * Finds the media store row whose DATA column equals the file's absolute path and returns its
     * content URI with the row id appended, such as id 42 giving the images URI ending in /42.
     * With no row, it inserts one for the file when it exists on disk, and otherwise returns null.
     */
    private static Uri getMediaUri(Context c,File file)
    {
        String path = file.getAbsolutePath();

        Cursor imageCursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);

        if (imageCursor != null && imageCursor.moveToFirst())
        {
            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageCursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        else
        {
            if (imageCursor != null)
            {
                imageCursor.close();
            }
            if (file.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else
            {
                return null;
            }
        }
    }
    /**
     * Tries the plain name first, then appends a counter from 1 upwards until no file of that name
     * exists; with wallpaper.jpg and wallpaper1.jpg present it returns wallpaper2.jpg.
     */
    private static String buildUniqueFileUri(String folder, String filePrefix, String fileExtension)
    {
        File testFile = new File(folder,filePrefix+fileExtension);
        String fileName = filePrefix + fileExtension;
        int counter=0;
        while(testFile.exists())
        {
            counter++;
            fileName = filePrefix + counter + fileExtension;
            testFile = new File(folder,fileName);
        }

        return "file://"+folder+File.separator+fileName;
    }

    /**
     * When write permission is already granted it goes straight to setAsWallpaper for the current
     * page; otherwise it requests the permission, first showing a rationale dialog when the
     * platform asks for one, and onRequestPermissionsResult resumes the action.
     */
    private void ensureStoragePermission()
    {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // We don't have permission, so we need to request it. But first, do we need to show a rationale dialog?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                // Yes, we need to show one
                showRationaleDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Both dialog buttons share this listener, so cancelling simply ends the
                        // flow without a request.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            // They accepted - request the permission
                            ActivityCompat.requestPermissions(Photogallery_1588375219_3d033120cd.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            }
            else
            {
                // No, just request it
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
        else
        {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Builds and destroys pages on demand; fragmentRefs maps each position to a weak reference
     * that is filled in instantiateItem and cleared in destroyItem, so the caption toggle can
     * update live pages without keeping destroyed fragments reachable.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            // Re-reads the files array on every call, so the page count always equals the number
            // of file entries.
            return getResources().getStringArray(R.array.Photogallery_1588375219_3d033120cd_photo_files).length;
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment f = null;
            final Resources res = getResources();

            if (res != null)
            {
                // The three arrays are indexed in parallel, so titles and captions need at least
                // as many entries as files or the lookups below throw
                // ArrayIndexOutOfBoundsException.
                final String[] files = res.getStringArray(R.array.Photogallery_1588375219_3d033120cd_photo_files);
                final String[] titles = res.getStringArray(R.array.Photogallery_1588375219_3d033120cd_photo_titles);
                final String[] captions = res.getStringArray(R.array.Photogallery_1588375219_3d033120cd_photo_captions);

                if (files != null && titles != null && captions != null)
                {
                    String fullPath = "Photogallery_1588375219_3d033120cd/gallery_40/" + files[position];

                    // A new page starts in the caption state current at creation time, so pages
                    // created after a toggle already match it.
                    f = PhotoViewerFragment.newInstance(fullPath, titles[position], captions[position], captionsShown, adManager);
                }
            }

            // Null is returned only when the resources or one of the arrays is unavailable.
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);

            // The map entry stays in place with a cleared reference, so later lookups for this
            // position get null from get().
            WeakReference<Fragment> wr = fragmentRefs.get(position);
            if (wr != null)
            {
                wr.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The superclass returns the existing fragment when the page is already present, which
            // is why updateFragmentAt can call this to fetch a page as well as create it; the cast
            // assumes every page is a PhotoViewerFragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null)
            {
                PhotoViewerFragment f = (PhotoViewerFragment) obj;

                WeakReference<Fragment> wr = fragmentRefs.get(position);
                if (wr != null)
                {
                    wr.clear();
                }

                // Replaces any earlier reference for this position so the map always points at the
                // newest fragment.
                fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }
            return obj;
        }
    }

    /**
     * Positions outside 0 to count minus 1 are ignored; with 5 photos on the last page (index 4),
     * the call for position 5 made while scrolling does nothing.
     */
    private void updateFragmentAt(int pos, boolean showCaption, boolean animate)
    {
        final int itemCount = pagerAdapter.getCount();
        if ((pos >= 0) && (pos < itemCount))
        {
            // Make sure this page is instantiated and set to the right caption state.
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, pos);
            if (f != null)
            {
                f.setCaptionShown(showCaption, animate);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While scrolling, make sure the current page and the next one are set up ok.
        updateFragmentAt(position, captionsShown, false);
        updateFragmentAt(position + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int position)
    {
        viewPager.currentPageView = null;
        updateFragmentAt(position, captionsShown, false);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * Reads CaptionState before delegating, defaulting to shown when the key is absent, the same
     * key onCreate reads and onSaveInstanceState writes.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * One listener handles both buttons; its which argument tells positive from negative.
     */
    private void showRationaleDialog(String rationaleText,
                                     DialogInterface.OnClickListener listener)
    {
        new AlertDialog.Builder(this).setMessage(rationaleText)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the private files directory and returns an ACTION_SEND intent that
     * carries a content URI for the copy, or null when sharing is off, the position has no photo,
     * or any step of the copy or URI lookup throws.
     */
    private Intent buildShareIntent(int position)
    {
        Intent intent = null;
        if (shareEnabled)
        {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photo = getPhotoPath(position);
            if (photo != "")
            {
                final String ext = photo.substring(photo.lastIndexOf("."));

                // Timestamped file name keeps each shared copy unique.
                final String tmpFileName = System.currentTimeMillis() + ext;

                final File tmpDir = getFilesDir();

                final File tmp = new File(tmpDir, tmpFileName);

                try
                {
                    final InputStream is = getAssets().open(photo);
                    // Copies in 1024-byte chunks until read returns 0 or less at the end of the
                    // stream.
                    final byte[] buf = new byte[1024];
                    final FileOutputStream fos = new FileOutputStream(tmp);

                    int read;
                    while ((read = is.read(buf, 0, 1024)) > 0)
                    {
                        fos.write(buf, 0, read);
                    }

                    fos.close();
                    is.close();

                    // The URI authority is the package name followed by .provider; the read grant
                    // below lets the receiving app open that URI without its own file access.
                    Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tmp);

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

                    intent = shareIntent;
                }
                catch (Exception e)
                {
                    // The file IO failed, so there is nothing to share.
                }
            }
        }

        return intent;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; it stays null whenever
     * buildShareIntent returned null.
     */
    private Intent createShareChooser(int position)
    {
        Intent intent = null;
        if (shareEnabled)
        {
            intent = buildShareIntent(position);
            if (intent != null)
            {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return (intent);
    }

    /**
     * Returns the full asset path under the gallery folder, or an empty string for an out-of-range
     * position or an empty entry; callers test for the empty string before doing any file work.
     */
    private String getPhotoPath(int position)
    {
        final String[] photos = getResources().getStringArray(R.array.Photogallery_1588375219_3d033120cd_photo_files);
        if (position >= 0 && position < photos.length && photos[position] != "")
        {
            return "Photogallery_1588375219_3d033120cd/gallery_40/" + photos[position];
        }
        else
        {
            return "";
        }
    }

    /**
     * Copies through 8 KB buffered streams and closes both in finally; an IOException from the
     * copy or from closing is printed and then rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File dst) throws IOException
    {
        InputStream inputStream =null;
        OutputStream outputStream = null;
        try
        {
            final byte[] buffer = new byte[8 * 1024];
            int read;
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(dst));
            while ((read = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, read);
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        finally
        {
            try
            {
                if (inputStream!=null) {
                    inputStream.close();
                }

                if (outputStream!=null) {
                    outputStream.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Exports the photo to public storage, looks up or creates its media store URI, and offers an
     * attach-data chooser with read and write grants. When no activity can take the attach-data
     * intent, it either launches WallpaperFallback or writes the asset straight to the wallpaper.
     */
    private void setPictureAs(int position)
    {
        if (wallpaperSupported)
        {
            String photo = getPhotoPath(position);
            if (photo != "")
            {
                Uri exportUri = exportPhoto(position, wallpaperSupported);
                if (exportUri == null)
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                File f = new File(exportUri.getPath());
                Uri uri = getMediaUri(this, f);

                if (uri != null)
                {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(uri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    String title = getString(R.string.set_as_chooser_title);
                    Intent chooser = Intent.createChooser(wallpaperIntent, title);
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Logged before the chooser starts, so the event records the attempt even if
                    // no app can handle it.
                    Analytics.logEvent("Photo", "Set picture as", photo);

                    try
                    {
                        // The chooser itself always starts, so no app taking the picture is
                        // raised here to reach the fallback below.
                        if (wallpaperIntent.resolveActivity(getPackageManager()) == null)
                        {
                            throw new ActivityNotFoundException();
                        }
                        startActivity(chooser);

                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        if (WallpaperFallback.isAvailable())
                        {
                            WallpaperFallback.launch(this);
                        }
                        else
                        {
                            // No app can take the picture, so set it as wallpaper directly
                            try
                            {
                                if (photo != "")
                                {
                                    try
                                    {
                                        // The flag is raised before setStream because the change
                                        // broadcast can arrive as soon as the wallpaper is
                                        // written; it is reset on failure so a later change made
                                        // elsewhere does not show the success toast.
                                        wallpaperChangePending = true;
                                        try (InputStream stream = getResources().getAssets().open(photo))
                                        {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        }

                                        Analytics.logEvent("Photo", "Set as wallpaper", photo);
                                    }
                                    catch (IOException ex)
                                    {
                                        wallpaperChangePending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npe)
                            {
                                // Nothing more to do
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Below API level 9, unless WallpaperFallback is preferred, the asset is written to the
     * wallpaper directly; on every other device the attach-data path in setPictureAs is used.
     */
    private void setAsWallpaper(int position)
    {
        if (wallpaperSupported)
        {
            if (android.os.Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isPreferred())
            {
                String photo = getPhotoPath(position);
                if (photo != "")
                {
                    try
                    {
                        wallpaperChangePending = true;
                        try (InputStream stream = getResources().getAssets().open(photo))
                        {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }

                        Analytics.logEvent("Photo", "Set as wallpaper", photo);

                    }
                    catch (IOException ex)
                    {
                        wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                setPictureAs(position);
            }
        }
    }

    /**
     * Drops the captions item when captions are off by default and the wallpaper item when
     * wallpaper is unsupported, then adds share as an always-visible action with an icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null)
        {
            if (!captionsDefault)
            {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled)
        {
            // The item gets id R.id.share, which is what the switch in onOptionsItemSelected
            // matches.
            MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareMenuItem != null)
            {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Toggling captions flips the shared flag, animates the change on the current page and updates
     * every other live page without animation; pages that are not live pick the flag up in getItem
     * or while scrolling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        int itemId = item.getItemId();
        {
            if (itemId == R.id.captions)
            {
                captionsShown = !captionsShown;
                final int currentPosition = viewPager.getCurrentItem();
                updateFragmentAt(currentPosition, captionsShown, true);
                // We want all the others to be updated when they are displayed - if they are currently instantiated, update them
                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                    Fragment fragment = null;
                    // The reference can be absent or already cleared by destroyItem or garbage
                    // collection; those positions are skipped.
                    WeakReference<Fragment> wr = pagerAdapter.fragmentRefs.get(i);
                    if (wr != null)
                    {
                        fragment = wr.get();
                    }
                    PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    if (f != null)
                    {
                        if (i != currentPosition)
                        {
                            f.setCaptionShown(captionsShown, false);
                        }
                    }
                }
                result = true;
            }
            else
            {
                switch (itemId)
                {
                    case R.id.share:
                        int position = viewPager.getCurrentItem();
                        Intent shareIntent = createShareChooser(position);
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                        result = true;
                        break;
                    // The wallpaper action always goes through the permission check, which calls
                    // setAsWallpaper itself once write access is granted.
                    case R.id.set_as_wallpaper:
                        // If we're going to set the wallpaper, check we have 'storage' permission first
                        ensureStoragePermission();
                        result = true;
                        break;
                    default:
                        result=super.onOptionsItemSelected(item);
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Every item uses id 0, so onContextItemSelected tells them apart by group: 1 for wallpaper
     * and 3 for share.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported)
        {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean managed = true;
        int position = viewPager.getCurrentItem();
        if (position != -1)
        {
            switch (item.getGroupId())
            {
                case 1:
                    if (wallpaperSupported)
                    {
                        ensureStoragePermission();
                    }
                    break;
                // No group 2 item is added by this menu, so this case does nothing.
                case 2:
                    break;
                case 3:
                    if (shareEnabled)
                    {
                        Intent shareIntent = createShareChooser(position);
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    managed = super.onContextItemSelected(item);
                    break;
            }
        }
        else
        {
            managed = super.onContextItemSelected(item);
        }
        return managed;
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Loads the content banner into the same layout that onCreate fills.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Resumes on whichever page is current when the result arrives; a denied or empty
            // result does nothing.
            case 2: // write 'storage' permission
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Permission granted, continue with the action
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The restored caption state and adManager are both set before the adapter is attached, so
        // the first pages the pager creates receive them.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1588375219_3d033120cd_activity_title);

        if (savedInstanceState != null)
        {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        adManager = AdManager.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 this gives 32
        // pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (useIndexExtra)
        {
            Bundle extras = getIntent()
                    .getExtras();

            int position = -1;

            if (extras != null)
            {
                position = extras.getInt("index_position", -1);
            }

            if (position != -1)
            {
                viewPager.setCurrentItem(position, false);
            }
        }

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Written under the same key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
}
