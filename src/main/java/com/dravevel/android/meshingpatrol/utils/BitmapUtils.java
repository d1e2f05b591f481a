/*
 * Handles patrol photos in three steps that callers chain. getSmallBitmap decodes a photo file at
 * reduced size. addTimePhoto draws the address and the current time on a mutable copy. saveBitmap
 * writes a bitmap as a JPEG in the app's external pictures directory and returns the file.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.example.tomasyb.baselib.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 照片处理：缩小、加时间地点水印、保存
 */
public class BitmapUtils {

    /**
     * Decodes the photo at about 480x800 or a little larger.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size and loads no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while halving once more still leaves at least 480 wide and 800
        // high. For a 3000x4000 photo, 2 gives 1500x2000 and 4 gives 750x1000, but 8 would give
        // 375 wide, so 4 is used. For a 4000x3000 photo the height stops it at 2, giving
        // 2000x1500. Photos under 480x800 decode at full size.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null here if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the current time and the address in the bottom-left corner of a copy of the bitmap.
     */
    public static Bitmap addTimePhoto(Context context, Bitmap bitmap, String address) {
        // A mutable ARGB_8888 copy is needed because a Canvas can only draw on a mutable bitmap.
        // The bitmap passed in stays unchanged.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The text is a twenty-fourth of the width, with a floor of 12. A 750 px wide photo gets
        // 31.
        paint.setTextSize(Math.max(12, result.getWidth() / 24));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float x = paint.getTextSize() / 2;
        // The baseline sits half a text height above the bottom edge.
        float y = result.getHeight() - paint.getTextSize() / 2;
        if (address != null && address.length() > 0) {
            canvas.drawText(address, x, y, paint);
            // Moving up 1.3 text heights puts the time line above the address. Without an address,
            // the time takes the bottom line.
            y -= paint.getTextSize() * 1.3f;
        }
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), x, y, paint);
        return result;
    }

    /**
     * Saves the bitmap as a new JPEG file in the app's picture directory.
     */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name comes from the current milliseconds, so each save makes a new file.
        File file = new File(dir, "PATROL_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file is returned even when writing it failed, because the error is only printed.
        return file;
    }
}
