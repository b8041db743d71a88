/*
 * Ties the camera's lifetime to resume and pause, and the preview surface to the SurfaceHolder
 * callbacks. showPreview joins the two once both exist, whichever arrives first. Frames are
 * requested one at a time: each one-shot callback hands a frame to a background HandlerThread for
 * decoding. The outcome returns to the main thread, which either finishes with the text or
 * requests the next frame.
 */
package cn.dordefen.baselib.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;

import cn.dordefen.baselib.R;

/**
 * The scanner screen: shows the camera's preview, decodes a QR code in its frames with zxing (one
 * frame at a time, off the main thread) and finishes with the decoded text as the extra "result".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surface;
    private HandlerThread decodeThread;
    private Handler decoder;
    /**
     * Created on the main thread, so decode results posted to it run there.
     */
    private final Handler main = new Handler();
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() returns null when the device has no back-facing camera, so the screen
        // closes at once.
        camera = Camera.open();
        if (camera == null) {
            finish();
            return;
        }
        // Rotates only the displayed preview by 90°; the frame bytes given to onPreviewFrame keep
        // the sensor's orientation, and decode reads them as they come.
        camera.setDisplayOrientation(90);
        showPreview();
        camera.startPreview();
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the callback before release drops a pending frame request. Setting camera to
        // null tells a decode result that arrives later not to ask this released camera for
        // another frame.
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit discards decode tasks still queued; a task already running still finishes and posts
        // its result.
        decodeThread.quit();
    }

    private void showPreview() {
        // Needs both the camera and the surface, so whichever of onResume and surfaceCreated comes
        // second completes the connection.
        if (camera != null && surface != null) {
            try {
                camera.setPreviewDisplay(surface);
            } catch (IOException e) {
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    /** A preview frame (NV21, whose first width × height bytes are the luminance): decoded off the main thread. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        // The size is read here on the main thread; the background task gets only the size and the
        // byte array.
        final Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decoder.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null means this frame held no readable QR code, so another single frame
                        // is requested unless onPause has already released the camera.
                        if (text != null) {
                            setResult(RESULT_OK, new Intent().putExtra("result", text));
                            finish();
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        // Scans the whole frame, from offset 0,0 across the full width and height, without
        // mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resets the reader after every attempt, found or not, so state from decodeWithState
            // does not carry into the next frame.
            reader.reset();
        }
    }
}
