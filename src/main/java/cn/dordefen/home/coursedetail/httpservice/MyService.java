/*
 * A bound service that gathers the audio, recording and local-server helpers for course screens. A
 * client binds and then calls LocalBinder.getService with a Context; this must happen before the
 * record methods, because it is what sets recordUtil. playMusic and playReading share one
 * MediaPlayer, so each call resets it and replaces its completion listener. playReading also
 * remembers the ImageView and type of the last reading so that it can stop that view's frame
 * animation. A SoundPool plays short local files, the startServer and stopServer methods forward
 * to the YPHttpServerUtil singleton, and the end of playMusic is announced on the default
 * EventBus.
 */
package cn.dordefen.home.coursedetail.httpservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;

import cn.dordefen.baselib.base.LogUtils;
import cn.dordefen.common.YPEventBusEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import m.dordefen.cn.R;

public class MyService extends Service {

    public static final String MYSERVER_RECORD_CALL_BACK = "MYSERVER_RECORD_CALL_BACK";
    public static final String MYSERVER_STOP_RECORD_CALL_BACK = "MYSERVER_STOP_RECORD_CALL_BACK";
    private boolean stopRecord = false;
    public Context context;
    private YPRecordUtil recordUtil;
    private final IBinder mBinder = new LocalBinder();
    /**
     * This is the ImageView of the reading that is playing or played last. Together with
     * animationType, it lets onPause and the next playReading call put that view back to its idle
     * icon.
     */
    private ImageView play;
    /**
     * Type code "1", "2" or "3", stored by playReading. Each code maps to one animated drawable
     * and one idle icon.
     */
    private String animationType;
    /**
     * Event key posted on the EventBus, with the exercise name, when playMusic finishes.
     */
    public static final String UPDATE_RECORD_OVER = "UPDATE_RECORD_OVER";

    /**
     * Serves the document root itself on the loopback address. The first getInstances call fixes
     * the Context that the singleton keeps.
     */
    public void startServer() {
        YPHttpServerUtil util = YPHttpServerUtil.getInstances(this);
        util.startServer();
    }

    /**
     * Serves the named subfolder of the document root on the loopback address.
     */
    public void startServer(String folder_name) {
        YPHttpServerUtil util = YPHttpServerUtil.getInstances(this);
        util.startServer(folder_name);
    }

    /**
     * Serves the named subfolder on the given address, with the port chosen inside
     * YPHttpServerUtil.
     */
    public void startServer(String ip, String folder_name) {
        YPHttpServerUtil util = YPHttpServerUtil.getInstances(this);
        util.startServer(ip, folder_name);
    }


    /**
     * playMusic and playReading share this player, and onDestroy releases it.
     */
    public MediaPlayer player = new MediaPlayer();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Plays url on the shared player. When playback completes, it posts UPDATE_RECORD_OVER
     * carrying excName, unless excName is null. Unlike playReading, it leaves the tracked
     * ImageView alone.
     */
    public void playMusic(String url, final String excName) {

        if (player != null) {
            // reset puts the player back in the idle state, which is the only state in which
            // setDataSource is allowed. Without it, a second call would throw
            // IllegalStateException.
            player.reset();
        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (excName != null) {
                    YPEventBusEvent event = new YPEventBusEvent(UPDATE_RECORD_OVER, excName);
                    EventBus.getDefault().post(event);
                }

            }
        });

        try {
            player.setDataSource(url);
            // Preparation runs asynchronously, and playback begins in the onPrepared callback.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Works as a toggle. If the player is playing, onPause stops it and restores the icon.
     * Otherwise the previous view gets its idle icon back, the animation starts on imageView, and
     * readUrl plays. For example, type "2" shows btn_user_voice, starts it as an animation, and
     * switches to btn_read_record_32x when playback completes.
     */
    public void playReading(String readUrl, String type, ImageView imageView) {
        if (player.isPlaying()) {
            LogUtils.d("player isplaying");
            onPause();
        } else {
            LogUtils.d("player isnoplaying");
            if (player != null) {
                player.reset();
            }
            if (play != null) {
                // The animated drawable is set first so that getDrawable returns an
                // AnimationDrawable that can be stopped before the idle icon replaces it.
                if (animationType != null) {
                    if (animationType.equals("1")) {
                        play.setImageResource(R.drawable.button_play_animation);
                    } else if (animationType.equals("2")) {
                        play.setImageResource(R.drawable.btn_user_voice);
                    } else if (animationType.equals("3")) {
                        play.setImageResource(R.drawable.reading_play_animation);
                    }
                }

                AnimationDrawable animation = (AnimationDrawable) play.getDrawable();
                if (animation != null) {
                    animation.stop();
                    if (animationType != null) {
                        if (animationType.equals("1")) {
                            play.setImageResource(R.drawable.btn_read_voice_42x);
                        } else if (animationType.equals("2")) {
                            play.setImageResource(R.drawable.btn_read_record_32x);
                        } else if (animationType.equals("3")) {
                            play.setImageResource(R.drawable.btn_t_read_voice_42x);
                        }
                    }
                }
            }

            if (imageView != null) {
                // Any type other than "1" or "2" falls through to reading_play_animation here. The
                // idle-icon branches, however, only recognise "3".
                if (type.equals("1")) {
                    imageView.setImageResource(R.drawable.button_play_animation);
                } else if (type.equals("2")) {
                    imageView.setImageResource(R.drawable.btn_user_voice);
                } else {
                    imageView.setImageResource(R.drawable.reading_play_animation);
                }
                AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
                if (animation != null) {
                    animation.start();
                }
            }
            // The view and type are remembered so that onPause, the completion listener and the
            // next call can restore this view.
            play = imageView;
            animationType = type;

            // This replaces any listener set by playMusic, so finishing a reading posts no event
            // and only restores the idle icon.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (play != null) {
                        if (animationType.equals("1")) {
                            play.setImageResource(R.drawable.btn_read_voice_42x);
                        } else if (animationType.equals("2")) {
                            play.setImageResource(R.drawable.btn_read_record_32x);
                        } else if (animationType.equals("3")) {
                            play.setImageResource(R.drawable.btn_t_read_voice_42x);
                        }
                    }
                }
            });

            try {
                player.setDataSource(readUrl);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes MediaPlayer call the completion listener after an
                        // error, so the icon is restored in that case too.
                        return false;
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Allows up to 10 streams at once on the music stream.
     */
    private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);

    /**
     * Sample id of the sound played last, which is unloaded when the next one plays; 0 means
     * nothing has played yet.
     */
    private int lastSampleId;


    /**
     * 本地播放
     */
    public void playSound(String url) {

        soundPool.load(url, 1);
        // The listener applies to every load, not only this one. Each load that completes plays
        // once at full volume on both channels, with priority 0, no loop and normal rate.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A nonzero status means the load failed. The sample is dropped and lastSampleId
                // is left unchanged.
                if (status != 0) {
                    soundPool.unload(sampleId);
                    return;
                }
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
                // Only the previous sample is unloaded, so at most the current one stays loaded.
                // For example, playing A and then B unloads A once B has started.
                if (lastSampleId != 0) {
                    soundPool.unload(lastSampleId);
                }
                lastSampleId = sampleId;
            }
        });
    }

    /**
     * 停止音乐播放
     */
    public void stopMusic() {
        if (player != null) {
            // reset, not release: the bound service plays again for the next game.
            player.reset();
        }
        if (soundPool != null) {
            // autoPause pauses every stream this SoundPool is playing.
            soundPool.autoPause();
        }
    }


    @Override
    public void onDestroy() {
        // After these releases, the player and the sound pool cannot be used again.
        super.onDestroy();
        player.release();
        soundPool.release();
    }

    /**
     * Stops the shared player and returns the last reading view to its idle icon, using the same
     * two-step swap as playReading. A stopped player has to be reset before it can play again,
     * which playReading and playMusic both do.
     */
    public void onPause() {
        if (player != null) {
            player.stop();
        }
        if (play != null) {
            if (animationType != null) {
                if (animationType.equals("1")) {
                    play.setImageResource(R.drawable.button_play_animation);
                } else if (animationType.equals("2")) {
                    play.setImageResource(R.drawable.btn_user_voice);
                } else if (animationType.equals("3")) {
                    play.setImageResource(R.drawable.reading_play_animation);
                }
            }
            AnimationDrawable animation = (AnimationDrawable) play.getDrawable();
            if (animation != null) {
                animation.stop();
                if (animationType.equals("1")) {
                    play.setImageResource(R.drawable.btn_read_voice_42x);
                } else if (animationType.equals("2")) {
                    play.setImageResource(R.drawable.btn_read_record_32x);
                } else if (animationType.equals("3")) {
                    play.setImageResource(R.drawable.btn_t_read_voice_42x);
                }
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * This binder is returned by onBind. getService also stores the caller's Context and fetches
     * the YPRecordUtil instance.
     */
    public class LocalBinder extends Binder {
        public MyService getService(Context context1) {
            context = context1;
            recordUtil = YPRecordUtil.getInstance(context1);
            return MyService.this;
        }
    }

    /**
     * The word passed to the last startRecord call, which stopRecord reuses.
     */
    private String word;

    public void stopRecord() {
        stopRecord = true;
        // Makes the same stratOrStop call as startRecord, with the word saved there.
        recordUtil.stratOrStop(word);
    }


    public void playRecord() {
        recordUtil.play();
    }

    public void startRecord(String word, String url) {
        // The file name is set before stratOrStop is called.
        recordUtil.setFileName(url);
        recordUtil.stratOrStop(word);
        this.word = word;
    }

    public void stopServer() {
        YPHttpServerUtil util = YPHttpServerUtil.getInstances(this);
        util.stopServer();
    }
}
