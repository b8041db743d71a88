/*
 * Singleton for audio playback: it owns one MediaPlayer for URL playback and separately keeps a
 * list of caller-supplied players so that one of them can silence the rest. play always stops and
 * releases the previous player before starting a new one.
 */
package cn.dordefen.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class YPAudioManager {
    private static YPAudioManager single = null;
    private Context context;


    public MediaPlayer mediaPlayer;
    public String playingUrl;

    public ArrayList<MediaPlayer> audioArrayList;


    private YPAudioManager(Context context) {
        this.context = context;
        audioArrayList = new ArrayList<>();
    }

    public static YPAudioManager getInstance(Context context) {
        // The Context is kept only from the first call.
        if (single == null) {
            single = new YPAudioManager(context);
        }

        return single;
    }

    public void play(String url) {
        stopPlay();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
            // prepare is synchronous, so the calling thread waits until the source is ready; on
            // failure the player is released and left null.
            mediaPlayer.prepare();
            mediaPlayer.start();
            playingUrl = url;
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnPauseListener() {

    }

    public void pausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();

        }
    }

    public void addPlayer(MediaPlayer mpt) {
        if (!audioArrayList.contains(mpt)) {
            audioArrayList.add(mpt);
        }
    }

    public void stopAudio(MediaPlayer mpt) {
        for (int i = 0; i < audioArrayList.size(); i++) {
            MediaPlayer mediaPlayer = audioArrayList.get(i);
            // Compared by identity: every other registered player is paused and rewound to the
            // start.
            if (mediaPlayer != mpt) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            playingUrl = null;
        }
    }

    public boolean isPlaying(String url) {
        // Matches the last URL started, not the live playback state: it stays true after a pause
        // or completion until stopPlay runs.
        return url != null && playingUrl != null && url.equals(playingUrl);
    }
}
