/*
 * Turns an image Uri into a filesystem path by reading the MediaStore data column, in one of three
 * ways: a document-id lookup against external images, a CursorLoader query on the Uri itself, or a
 * direct ContentResolver query.
 */
package com.baidu.funnyname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class UriPathUtils {

    @SuppressLint("NewApi")
    public static String getPathFromDocumentUri(Context context, Uri uri){
        String path="";
        if (DocumentsContract.isDocumentUri(context, uri)) {

            String wholeID = DocumentsContract.getDocumentId(uri);
            // Only ids with exactly one colon take the lookup path.
            String id[] = wholeID.split(":");

            if(id.length==2){
                String imageID = id[1];

                String[] column={MediaStore.Images.Media.DATA};

                Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
                        MediaStore.Images.Media._ID+"=?",
                        new String[]{imageID}, null);
                int columnIndex=cursor.getColumnIndex(column[0]);

                if(cursor.moveToFirst()){
                    path=cursor.getString(columnIndex);
                }
                cursor.close();
            }

        }else{
            path=uri.getPath();
        }

        return path;
    }

    @SuppressLint("NewApi")
    public static String getPathFromCursorLoader(Context context, Uri contentUri){
        String path=null;
        String proj[]={MediaStore.Images.Media.DATA};

        CursorLoader cursorLoader=new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs synchronously on the calling thread. The method returns null when
        // there is no cursor or no row.
        Cursor cursor= cursorLoader.loadInBackground();

        if(cursor!=null)
        {
            // Throws IllegalArgumentException if the data column is absent from the result.
            int columnIndex=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if(cursor.moveToFirst()){
                path=cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    public static String getPathFromContentUri(Context context, Uri contentUri){
        String path="";

        String proj[]={MediaStore.Images.Media.DATA};

        // Expects the query to return a cursor with at least one row; the first row's data column
        // is returned.
        Cursor cursor= context.getContentResolver().query(contentUri, proj, null, null, null);

        int columnIndex=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        path=cursor.getString(columnIndex);
        cursor.close();

        return path;
    }

}
