/*
 * Serves files bundled in the app's assets through a content provider, using each URI path without
 * its leading slash as the asset name. Both open methods return a descriptor from the asset
 * manager set up in onCreate, and query answers with a single-row cursor of name, MIME type and,
 * when it can be measured, size. Every file is described as a JPEG image, and insert, update and
 * delete change nothing.
 */
package com.mivorio.dev859449.app1007337;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider{

    /**
     * Set in onCreate, which the platform runs before any open or query call reaches the provider.
     */
    private AssetManager assetManager;

    /**
     * The method is static, so it has no provider context and reads the string through the
     * application singleton.
     */
    private static String buildErrorMessage(Uri uri){
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs){
        return 0;
    }

    @Override
    public String getType(Uri uri){
        // The same type is returned for every URI and matches the MIME type column that query
        // reports.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values){
        return null;
    }

    @Override
    public boolean onCreate(){
        Context context = getContext();
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException{
        // A path of /images/a.jpg becomes the asset name images/a.jpg.
        String fileName = uri.getPath().substring(1);
        if(fileName == null)
            throw new FileNotFoundException(buildErrorMessage(uri));
        try{
            // openFd works only on assets stored uncompressed in the package; any IOException it
            // throws is reported here as FileNotFoundException.
            return assetManager.openFd(fileName);
        } catch(IOException e){
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException{
        String fileName = uri.getPath().substring(1);
        if(fileName == null)
            throw new FileNotFoundException(buildErrorMessage(uri));
        try{
            return assetManager.openFd(fileName);
        } catch(IOException e){
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode){
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder){
        // The size is read by opening the asset and closing it straight away; any failure leaves
        // length at 0.
        String fileName = uri.getPath().substring(1);
        long length = 0;
        if(fileName != null){
            try{
                AssetFileDescriptor afd = assetManager.openFd(fileName);
                if(afd != null){
                    length = afd.getLength();
                    try{
                        afd.close();
                    } catch(IOException e2){
                        // Do nothing
                    }
                }
            } catch(IOException e){
                // Do nothing
            }
        }
        // A length of 0 drops the SIZE column entirely, so an unreadable asset shows no size
        // rather than a size of zero.
        String[] columns = length == 0? new String[]{
                OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Values follow the column order above, and the last path segment fills both the display
        // name and the DATA column.
        cursor.addRow(length == 0? new Object[]{uri.getLastPathSegment(), "image/jpeg",
                uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), length, "image/jpeg",
                uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){
        return 0;
    }
}
