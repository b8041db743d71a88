/*
 * Decodes a picture at reduced resolution and shows it in a view as tall as the screen is wide. On
 * confirm it cuts out the centre square and returns it. mBitmap is kept from onCreate, so the
 * confirm handler crops the same pixels that are on show.
 */
package cn.dordefen.square.imagepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import m.dordefen.cn.R;

/**
 * Shows the picture at extra "key_pic_path" through a square window; "确定" returns that centre
 * square, at most 400 pixels a side, as extra "bitmap".
 */
public class ImageCropActivity extends FragmentActivity {

    private static final int MAX_SIZE = 400;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        mBitmap = decode(getIntent().getStringExtra("key_pic_path"));

        ImageView imageView = (ImageView) findViewById(R.id.image_crop_image);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Setting the height equal to the screen width makes the image area square.
        imageView.getLayoutParams().height = width;
        imageView.setImageBitmap(mBitmap);

        findViewById(R.id.image_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.image_crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a 1200x800 bitmap gives side 800, x offset (1200-800)/2 = 200 and y
                // offset 0, so the crop is the middle 800x800.
                int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
                        (mBitmap.getHeight() - side) / 2, side, side);
                // A square of 400 or less is returned at its own size; a larger one is scaled to
                // exactly 400x400.
                if (side > MAX_SIZE) {
                    square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
                }
                Intent data = new Intent();
                data.putExtra("bitmap", square);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Decodes the file scaled down by a power of two to about twice the returned size.
     */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills options.outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample keeps doubling while the next halving would still leave the shorter side at
        // least 800. Example: a shorter side of 3000 gives 3000/2 = 1500 >= 800, so the sample
        // becomes 2. Then 3000/4 = 750 < 800 stops the loop, and the picture decodes with a
        // shorter side of 1500.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
