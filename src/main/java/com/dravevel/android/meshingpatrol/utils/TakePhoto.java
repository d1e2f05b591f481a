/*
 * Starts the camera app so it writes a photo into a new empty file in the app's first external
 * files directory, and returns that file as a file Uri. The camera gets the file through the app's
 * FileProvider. The photo is only in the file once the result for requestCode comes back.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照：相机把照片写入新建的文件，返回该文件的 file Uri（getPath() 即照片路径）
 */
public class TakePhoto {

    public static Uri takePhoto(Activity activity, int requestCode) throws IOException {
        // Index 0 is the primary external storage.
        File dir = ContextCompat.getExternalFilesDirs(activity, null)[0];
        // createTempFile adds random characters between the prefix and ".jpg", so two calls in the
        // same second still get different files.
        File file = File.createTempFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", dir);
        // The camera gets the file through the app's FileProvider; the caller keeps the file path.
        Uri cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Lets the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // A file Uri, unlike the content Uri passed to the camera, so getPath() gives the real
        // path.
        return Uri.fromFile(file);
    }
}
