package cn.dordefen.free.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

/**
 * Bound service that plays a list of audio items with one MediaPlayer, going on to the next item
 * when one ends. It reports by broadcast the position and the length of the item playing (ms) and
 * its index, each extra keyed by its action. Subclasses say where an item's audio is.
 */
public abstract class SPBaseMusicService<T> extends Service {
    public static final String ACTION_UPDATE_PROGRESS = "com.example.nature.UPDATE_PROGRESS";
    public static final String ACTION_UPDATE_DURATION = "com.example.nature.UPDATE_DURATION";
    public static final String ACTION_UPDATE_CURRENT_MUSIC = "com.example.nature.UPDATE_CURRENT_MUSIC";
    private static final String TAG = "SPBaseMusicService";
    private static final int PROGRESS_INTERVAL = 1000;

    private MediaPlayer mMediaPlayer;
    private ArrayList<T> musicList = new ArrayList<>();
    private int currentMusic;
    private boolean isPlaying = false;
    /**
     * The audio the player is prepared with, null while it prepares or after an error.
     */
    private String preparedUrl;
    private String loadingUrl;
    /**
     * Where playback begins once the player is prepared.
     */
    private int startPosition;
    private final Handler handler = new Handler();
    private final Binder natureBinder = new NatureBinder();

    protected abstract String getMusicUrl(T item);

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparedUrl = loadingUrl;
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                if (isPlaying) {
                    mp.start();
                }
                toUpdateDuration();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isPlaying && preparedUrl != null) {
                    toNext();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play failed: " + what + "/" + extra + " " + loadingUrl);
                preparedUrl = null;
                isPlaying = false;
                // Handled here, so no onCompletion follows.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressRunnable);
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return natureBinder;
    }

    /**
     * Plays item index from position ms. The item the player already holds goes on from there
     * without loading again.
     */
    private void play(int index, int position) {
        if (index < 0 || index >= musicList.size()) {
            return;
        }
        String url = getMusicUrl(musicList.get(index));
        isPlaying = true;
        if (index == currentMusic && url != null && url.equals(preparedUrl)) {
            if (position > 0) {
                mMediaPlayer.seekTo(position);
            }
            mMediaPlayer.start();
        } else {
            currentMusic = index;
            startPosition = position;
            preparedUrl = null;
            loadingUrl = url;
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.e(TAG, "cannot play " + url, e);
                isPlaying = false;
            }
            toUpdateCurrentMusic();
        }
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    private void toNext() {
        if (musicList.size() > 0) {
            play((currentMusic + 1) % musicList.size(), 0);
        }
    }

    private void toPrevious() {
        if (musicList.size() > 0) {
            play((currentMusic - 1 + musicList.size()) % musicList.size(), 0);
        }
    }

    private void toUpdateCurrentMusic() {
        Intent intent = new Intent(ACTION_UPDATE_CURRENT_MUSIC);
        intent.putExtra(ACTION_UPDATE_CURRENT_MUSIC, currentMusic);
        sendBroadcast(intent);
    }

    private void toUpdateDuration() {
        Intent intent = new Intent(ACTION_UPDATE_DURATION);
        intent.putExtra(ACTION_UPDATE_DURATION, mMediaPlayer.getDuration());
        sendBroadcast(intent);
    }

    /**
     * Sends the position every second while the player plays.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying) {
                return;
            }
            if (preparedUrl != null) {
                Intent intent = new Intent(ACTION_UPDATE_PROGRESS);
                intent.putExtra(ACTION_UPDATE_PROGRESS, mMediaPlayer.getCurrentPosition());
                sendBroadcast(intent);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public class NatureBinder extends Binder {

        public boolean isPlaying() {
            return isPlaying;
        }

        /**
         * Sends the index, and the length once known, again for a screen that just registered.
         */
        public void notifyActivity() {
            toUpdateCurrentMusic();
            if (preparedUrl != null) {
                toUpdateDuration();
            }
        }

        public void setMusicList(ArrayList<T> list) {
            musicList = list;
        }

        /**
         * @param index item to play
         * @param pos   where to begin, in ms
         */
        public void startPlay(int index, int pos) {
            play(index, pos);
        }

        public void stopPlay() {
            isPlaying = false;
            if (preparedUrl != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        public void toNext() {
            SPBaseMusicService.this.toNext();
        }

        public void toPrevious() {
            SPBaseMusicService.this.toPrevious();
        }

        /**
         * @param progress new position in seconds, the seek bar's unit
         */
        public void changeProgress(int progress) {
            if (preparedUrl != null) {
                mMediaPlayer.seekTo(progress * 1000);
            }
        }
    }
}
