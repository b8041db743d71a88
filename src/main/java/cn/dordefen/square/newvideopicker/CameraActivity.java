/*
 * Previews the back camera on a surface, records to an mp4 in the app's movies folder and hands
 * the file on for publishing. The camera follows the surface: it is opened in surfaceCreated and
 * released in surfaceDestroyed, which also drops any recording in progress. A recording starts
 * from the button and stops from the button or from the recorder's limit callback. Each stop goes
 * through stopRecording, which halts the ticker, releases the recorder and relocks the camera. The
 * ticker reposts itself every second on the main thread to show the elapsed time.
 */
package cn.dordefen.square.newvideopicker;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.square.publishdynamic.YPPublishDynamicActivity;

import java.io.File;

import m.dordefen.cn.R;

/**
 * Records a video with the back camera, within the CameraConfig limits, then opens the publish
 * screen with it (state 5, "path"), passing on the "activity" topic extra it was started with.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, MediaRecorder.OnInfoListener {

    /**
     * Passed as the "state" extra when a recorded video is handed to the publish screen.
     */
    private static final int PUBLISH_VIDEO = 5;

    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private TextView timeText;
    private TextView recordButton;
    private File videoFile;
    private boolean recording;
    private long startTime;
    private Handler handler = new Handler();
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Example: 75000 ms elapsed gives 75 s, shown as 01:15.
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_record);
        // Keeps the display on while this screen is showing, so the device does not go to sleep
        // during a recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_record_surface);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        timeText = (TextView) findViewById(R.id.camera_record_time);
        recordButton = (TextView) findViewById(R.id.camera_record_button);
        recordButton.setOnClickListener(this);
        findViewById(R.id.camera_record_close).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera = Camera.open();
            // Turns the preview a quarter turn for portrait; the file gets the same turn through
            // setOrientationHint.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            // Any failure while opening the camera or starting the preview closes the screen.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    /**
     * Leaving the screen while recording drops the recording.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (recording) {
            stopRecording(false);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_record_close:
                finish();
                break;
            case R.id.camera_record_button:
                if (recording) {
                    stopRecording(true);
                } else if (camera != null) {
                    startRecording();
                }
                break;
        }
    }

    private void startRecording() {
        videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        // MediaRecorder can only take the camera once it is unlocked; releaseRecorder locks it
        // again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // setProfile comes after both sources and before the output file, the order MediaRecorder
        // requires. It uses 480p where the device has that profile, otherwise the high-quality
        // profile.
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_HIGH));
        recorder.setOutputFile(videoFile.getAbsolutePath());
        recorder.setMaxDuration(CameraConfig.MAX_DURATION_RECORD);
        recorder.setMaxFileSize(CameraConfig.MAX_FILE_SIZE_RECORD);
        recorder.setOrientationHint(90);
        recorder.setPreviewDisplay(holder.getSurface());
        recorder.setOnInfoListener(this);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and the camera relocked, while recording stays
            // false, so the button can try again.
            releaseRecorder();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after start succeeds, so stopRecording is only reached with a live recorder.
        recording = true;
        startTime = System.currentTimeMillis();
        recordButton.setText("停止");
        handler.post(ticker);
    }

    /**
     * Stops the recorder; with publish, hands the file to the publish screen and closes.
     */
    private void stopRecording(boolean publish) {
        // Cleared first, so a later onInfo or surfaceDestroyed does not stop the recording a
        // second time.
        recording = false;
        handler.removeCallbacks(ticker);
        recordButton.setText("录制");
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when stopped right after starting (no usable file), and on some devices when
            // the recorder already stopped at a limit (the file is complete).
            if (videoFile.length() == 0) {
                publish = false;
            }
        }
        // Runs after both a normal and a failed stop, so the camera is relocked either way.
        releaseRecorder();
        if (publish) {
            Intent intent = new Intent(this, YPPublishDynamicActivity.class);
            intent.putExtra("state", PUBLISH_VIDEO);
            intent.putExtra("path", videoFile.getAbsolutePath());
            // Passes on the topic extra; it is null when this screen was started without it.
            intent.putExtra("activity", getIntent().getStringExtra("activity"));
            startActivity(intent);
            finish();
        }
    }

    private void releaseRecorder() {
        // reset returns the recorder to its idle state before release frees it.
        recorder.reset();
        recorder.release();
        recorder = null;
        camera.lock();
    }

    /**
     * The recorder stops by itself at the time or size limit; the video is then published.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Other info codes are ignored, and the recording check stops a late callback after a stop
        // from stopping again.
        if (recording && (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED)) {
            stopRecording(true);
        }
    }
}
