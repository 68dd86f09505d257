/*
 * Stand-in for the barcode scanner's camera screen (the device's camera can't be had here).
 * Its "camera" is the picture file that the system property "scanner.picture" names: it decodes the barcode
 * in it with zxing core and returns RESULT_OK with "SCAN_RESULT", or RESULT_CANCELED when there is none.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bitmap picture = BitmapFactory.decodeFile(System.getProperty("scanner.picture"));
            int[] pixels = new int[picture.getWidth() * picture.getHeight()];
            picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
            String barcode = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Only SCAN_RESULT is set, while zxing's CaptureActivity also returns extras such as
            // SCAN_RESULT_FORMAT.
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
