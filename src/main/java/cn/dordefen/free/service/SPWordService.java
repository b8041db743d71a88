/*
 * Plays one entry of a shared list of audio sources in a bound service, and tells listeners which
 * index is current. Clients call NatureBinder.setMusicList to install the list, then startPlay
 * with an index. play records the index through setCurrentMusic, which posts to the handler so a
 * broadcast goes out. It then loads either a downloaded local copy or the remote path, and
 * prepares the player asynchronously; the prepared listener starts playback. The player and the
 * list are static fields, and isPlaying is shared with the completion listener and the binder.
 */
package cn.dordefen.free.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.File;
import java.util.ArrayList;

public class SPWordService extends Service implements MediaPlayer.OnErrorListener{
    public static final String ACTION_UPDATE_CURRENT_MUSIC = "com.example.nature.WORD_ACTION_UPDATE_CURRENT_MUSIC";
    /**
     * Static, so the player can be reached without the binder; onDestroy stops and releases it,
     * then sets this to null.
     */
    public static MediaPlayer mMediaPlayer;
    public static ArrayList<String> musicList = new ArrayList<String>();
    private static final int updateCurrentMusic = 2;
    private int currentMusic;
    /**
     * Set true once prepareAsync has been issued, not when audio actually starts; cleared by
     * completion or by a failed data source.
     */
    private boolean isPlaying = false;
    // Scales the view up around its centre
    final Animation animation = new ScaleAnimation(
            1, 1.4F,
            1, 1.4F,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);
    
    // Scales the view back down around its centre
    final Animation animation1 = new ScaleAnimation(
            1.4F, 1,
            1.4F, 1,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);
    @Override
    public void onCreate() {
        super.onCreate();
        // The player must exist before any binder call, since play calls reset on it without
        // checking for null.
        initMediaPlayer();
        animation.setDuration(500);
        animation1.setDuration(600);
    }
    
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
      	  @Override
      	  public void onPrepared(MediaPlayer mp) {
      	    	// Ends the scale pulse started in startPlay once audio is ready, then starts
      	    	// playback; prepareAsync in play is what leads here.
      	    	animation.cancel();
      	    	animation1.cancel();
      	   	 mMediaPlayer.start();
      	  }
        });
        
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      	  @Override
      	  public void onCompletion(MediaPlayer mp) {
      	    	// The guard makes stop run once per playback; the next play calls reset before
      	    	// setting a new source, which a stopped player needs.
      	    	if (isPlaying){
      	    	    isPlaying = false;
          	    	animation.cancel();
          	    	animation1.cancel();
          	    	SPWordService.mMediaPlayer.stop();
      		    }
      	  }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        System.out.println("service onDestroy");
    }
    
    private void toUpdateCurrentMusic() {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_CURRENT_MUSIC);
        intent.putExtra(ACTION_UPDATE_CURRENT_MUSIC, currentMusic);
        sendBroadcast(intent);
    }
    
    /**
     * Created with no looper argument, so messages run on the thread that built the service;
     * setCurrentMusic posts here and the broadcast is sent from handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case updateCurrentMusic:
                    toUpdateCurrentMusic();
                    break;
            }
        }
    };
    
    private Binder natureBinder = new NatureBinder();
    public class NatureBinder extends Binder  {
        /**
         * Starts loading the track, then pulses the given view: scale up over 500 ms, and when
         * that ends, scale back down over 600 ms; a null view only plays.
         */
        public void startPlay( int position,final View view){
        	play(position);
        	 if (view != null ){
         		
 			    view.clearAnimation();
 			   view.setAnimation(animation);
 			   animation.start();
 			   // Both animations are fields shared by every call, so each call replaces this
 			   // listener and only the most recent view receives the scale-down.
 			   animation.setAnimationListener(new Animation.AnimationListener() {
 					@Override
 					public void onAnimationStart(Animation animation) {
 					}
 					@Override
 					public void onAnimationRepeat(Animation animation) {
 					}
 					@Override
 					public void onAnimationEnd(Animation animation) {
 					  	view.setAnimation(animation1);
 					   	animation1.start();
 					}
 			    });	
 		    }
        }
        
        public boolean isPlaying() {
            return isPlaying;
        }
        
        public void setMusicList(ArrayList<String> musicList) {
        	SPWordService.musicList = musicList;
        }
        public void notifyActivity() {
        	toUpdateCurrentMusic();
        }
    } 
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    private String getDocRoot(){
    	// Folder under external storage where a downloaded copy is looked for by its bare file
    	// name.
    	return Environment.getExternalStorageDirectory().toString()+"/androidzip/luffy/FILETEMP";
    }
    
    // Plays the local copy of the file if it was downloaded, otherwise streams the url
	private void play(int position) {
		
		// Positions at or beyond the list size are ignored, with no broadcast.
		if (position < musicList.size()) {
			setCurrentMusic(position);
			// An empty entry still updates and broadcasts the index, but plays
			// nothing.
			if (!TextUtils.isEmpty(musicList.get(position))) {
				mMediaPlayer.reset();
				try {
					String filepath = musicList.get(position);
					// The name is cut from the raw entry before spaces are escaped: for an entry
					// ending in /a b.mp3 the local lookup uses "a b.mp3" while the stream path
					// ends in a%20b.mp3.
					String filename = filepath.substring(filepath.lastIndexOf('/') + 1);
					filepath = filepath.replaceAll(" ", "%20");
					String musicpath = getDocRoot() + "/"+ filename;
					File musicFile  = new File(musicpath);
					if (!musicFile.exists()){
						mMediaPlayer.setDataSource(filepath);
					}else{
						mMediaPlayer.setDataSource(musicpath);
					}
				} catch (Exception e) {
					// A failed setDataSource is logged and nothing is prepared or played.
					e.printStackTrace();
					isPlaying = false;
					return;
				}
				// Preparation finishes asynchronously; the prepared listener set in
				// initMediaPlayer then starts playback.
				mMediaPlayer.prepareAsync();
				isPlaying=true;
			}
		}
	}
	
    @Override
    public IBinder onBind(Intent intent) {
        return natureBinder;
    }
	/**
	 * Stores the index and posts a message instead of broadcasting directly; receivers get
	 * ACTION_UPDATE_CURRENT_MUSIC with the index as an int extra under that same key.
	 */
	public void setCurrentMusic(int position) {
		currentMusic = position;
		handler.sendEmptyMessage(updateCurrentMusic);
	}
	 
}
