package cn.dordefen.home.coursedetail.httpservice;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import cn.dordefen.common.YPEventBusEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import speech.SpeechScorer;

/**
 * Records the child's voice for the game into &lt;external storage&gt;/yunzhisheng/&lt;file name&gt;.
 * stratOrStop starts a take, the next call ends it; then the take is scored against the word and
 * "YPRECORD_RECORD_RESULT" is posted with "path@score@volume" (score and volume 0-100, the volume
 * from the loudest MediaRecorder amplitude).
 */
public class YPRecordUtil {

    private static final String TAG = "YPRecordUtil";
    public static final String YPRECORD_RECORD_RESULT = "YPRECORD_RECORD_RESULT";
    /**
     * Amplitude is read this often while recording.
     */
    private static final int AMPLITUDE_INTERVAL = 100;
    /**
     * 20 * log10(32767), the dB of the loudest amplitude MediaRecorder reports.
     */
    private static final double MAX_DB = 90.3;

    private static YPRecordUtil instance;

    private final Handler handler;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private String fileName;
    private String path;
    private long startTime;
    private int maxAmplitude;

    public static synchronized YPRecordUtil getInstance(Context context) {
        if (instance == null) {
            instance = new YPRecordUtil(context);
        }
        return instance;
    }

    private YPRecordUtil(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Name of the file the next take is written to, e.g. "apple.mp3".
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Starts a take, or ends the running one and posts its result. The game calls it from the
     * WebView's JavaScript thread.
     */
    public synchronized void stratOrStop(String word) {
        if (recorder == null) {
            start();
        } else {
            stop(word);
        }
    }

    /**
     * Plays the last take.
     */
    public void play() {
        if (path == null) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "play failed: " + path, e);
        }
    }

    private void start() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/yunzhisheng");
        dir.mkdirs();
        path = new File(dir, fileName).getPath();
        maxAmplitude = 0;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed: " + path, e);
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(amplitudeRunnable);
    }

    private void stop(String word) {
        handler.removeCallbacks(amplitudeRunnable);
        readAmplitude();
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Nothing was recorded, e.g. the take was stopped at once.
            Log.e(TAG, "stop failed: " + path, e);
        }
        recorder.release();
        recorder = null;

        int volume = maxAmplitude <= 1 ? 0 : (int) Math.min(100, 20 * Math.log10(maxAmplitude) * 100 / MAX_DB);
        int score = SpeechScorer.score(word, duration, volume);
        EventBus.getDefault().post(new YPEventBusEvent(YPRECORD_RECORD_RESULT, path + "@" + score + "@" + volume));
    }

    private void readAmplitude() {
        try {
            maxAmplitude = Math.max(maxAmplitude, recorder.getMaxAmplitude());
        } catch (RuntimeException e) {
            Log.e(TAG, "amplitude failed", e);
        }
    }

    private final Runnable amplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (YPRecordUtil.this) {
                if (recorder != null) {
                    readAmplitude();
                    handler.postDelayed(this, AMPLITUDE_INTERVAL);
                }
            }
        }
    };
}
