/*
 * Shows a course-introduction header: cover image, text, a grid of words, and either an audio or a
 * video intro chosen by show_type. setData fills the views from a YPCourseInfoEntity, and a tap on
 * the mask either asks the bound service to play the full audio or reveals the SurfaceView for
 * video. The video path runs through the surface callback, which builds a MediaPlayer once the
 * surface exists; the prepared and startPending flags join that asynchronous preparation with the
 * tap. Word taps play each word's audio through the same service.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.home.coursedetail.httpservice.MyService;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPCourseInfoViewHolder extends YPBaseViewHolder implements AdapterView.OnItemClickListener{

    @InjectView(R.id.course_intro_top_img)
    SelectableRoundedImageView topImg;
    @InjectView(R.id.course_intro_top_mask)
    RelativeLayout mask;
    @InjectView(R.id.course_intro_top_content)
    TextView content;
    @InjectView(R.id.course_intro_top_play)
    ImageView play;
    @InjectView(R.id.course_intro_top_word_grid)
    GridView grid;
    @InjectView(R.id.course_intro_top_surface)
    SurfaceView surfaceView;
    @InjectView(R.id.course_intro_video_play)
    ImageView videoPlay;
    /**
     * Owned by this holder; play() releases any earlier instance before making the next.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next play() or surface destruction.
     */
    private boolean prepared;
    /**
     * Records a tap that came before preparation finished, so onPrepared can start playback then.
     */
    private boolean startPending;

    private YPCourseInfoEntity entity;
    private WordGridAdapter adapter;
    //单词列表
    private ArrayList<YPWordItemEntity> word_list = new ArrayList<>();
    private MyService mBoundService;
    private final String TAG = "YPCourseInfoViewHolder";
    /**
     * Holds the video's own size first, then the size scaled to fit the header box.
     */
    private int vWidth;
    private int vHeight;

    public YPCourseInfoViewHolder(View modelView, Context context) {
        super(modelView, context);
        // Views must be injected before the grid and surface calls below touch them.
        ButterKnife.inject(this,modelView);
        //单词Grid
        adapter = new WordGridAdapter();
        grid.setAdapter(adapter);
        grid.setPadding(DPIUtils.getScanle(context,33,375),0,DPIUtils.getScanle(context,32,375),0);
        grid.setHorizontalSpacing(DPIUtils.getScanle(context,30,375));
        grid.setVerticalSpacing(DPIUtils.getScanle(context,14,375));
        grid.setOnItemClickListener(this);

        // surfaceCreated reads entity, so setData has to run before the surface is created.
        surfaceView.getHolder().addCallback(callback);


    }

    /**
     * 设置service
     * @param mBoundService
     */
    public void setmBoundService(MyService mBoundService){
        this.mBoundService = mBoundService;
    }

    @OnClick(R.id.course_intro_top_mask)
    void OnClick(){
        // A null show_type counts as 0, which matches neither branch, so the tap does nothing.
        int type = 0;
        if(entity.show_type != null){
            type = entity.show_type.intValue();
        }

        // Type 1 hands the audio url and the play icon to the service, so setmBoundService must
        // have been called first.
        if(type == 1){
            if(!TextUtils.isEmpty(entity.full_audio_url)){
                mBoundService.playReading(entity.full_audio_url,"1",play);
            }
        }else if(type == 2){

            // Type 2 hides the cover and mask. Playback starts now if the player is prepared,
            // otherwise as soon as it is.
            if(!TextUtils.isEmpty(entity.video_intro_url)){
                mask.setVisibility(View.INVISIBLE);
                topImg.setVisibility(View.GONE);
                if(mediaPlayer != null && prepared){
                    mediaPlayer.start();
                }else{
                    startPending = true;
                }
            }
        }

    }




    @Override
    public void setData(Object data) {
        // Data of any other type is ignored and the earlier entity stays.
        if(data instanceof YPCourseInfoEntity){
            entity = (YPCourseInfoEntity) data;

            // An empty cover url or null content skips the update, leaving the image or text
            // already shown.
            if(!TextUtils.isEmpty(entity.course_img)){
                topImg.loadNetImage(entity.course_img);
            }

            if(entity.content != null){
                content.setText(entity.content);
            }

            if(entity.word_list != null){

                // Clearing and refilling keeps the same list instance that WordGridAdapter reads,
                // so the notifyDataSetChanged below shows the new words.
                word_list.clear();
                word_list.addAll(entity.word_list);
                // Two words per row, rounded up: 5 words give 3 rows and a height of 3*48 = 144
                // before scaling; 4 words give 2 rows and 96.
                int line = entity.word_list.size()%2 == 0?entity.word_list.size()/2:entity.word_list.size()/2 + 1;
                int height = line*48;
                ViewGroup.LayoutParams params = grid.getLayoutParams();
                // Width uses the full 375 base, and height scales the computed value against the
                // same base.
                params.width = DPIUtils.getScanle(context,375,375);
                params.height = DPIUtils.getScanle(context,height, 375);
                adapter.notifyDataSetChanged();
            }

            int type = 0;
            if(entity.show_type != null){
                type = entity.show_type.intValue();
            }
            // Type 1 shows the audio icon and text, type 2 only the video icon; other values leave
            // visibility as it was.
            if(type == 1){
                play.setVisibility(View.VISIBLE);
                content.setVisibility(View.VISIBLE);
                videoPlay.setVisibility(View.GONE);

            }else if(type == 2){
                play.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                videoPlay.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes word_list, the same list WordGridAdapter serves, so grid cells and
        // entries line up.
        YPWordItemEntity itemEntity = word_list.get(position);

        if(!TextUtils.isEmpty(itemEntity.audio_url)){
            // Word audio passes null for the other two arguments, unlike the full-text call in
            // OnClick.
            mBoundService.playReading(itemEntity.audio_url,null,null);
        }
    }

    /**
     * Serves word_list directly from the outer holder, so its contents change only through
     * setData.
     */
    class WordGridAdapter extends BaseAdapter {

        @Override
        public YPWordItemEntity getItem(int i) {
            return word_list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            return word_list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            // New rows are inflated once and tagged with their ViewHolder; recycled rows reuse the
            // tagged TextView.
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.word_item,parent,false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.word = (TextView) convertView.findViewById(R.id.word_item_txt);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Params are set on every call, so new and recycled rows both get the 140 by 34 size
            // against the 375 base.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(DPIUtils.getScanle(context,140,375), DPIUtils.getScanle(context,34,375));
            convertView.setLayoutParams(params);

            YPWordItemEntity itemEntity = word_list.get(position);

            // A null English text skips setText, so the row keeps whatever text it already had.
            if(itemEntity.resource_en_content != null){
                viewHolder.word.setText(itemEntity.resource_en_content);
            }

            return convertView;
        }

        class ViewHolder {
            TextView word;
        }
    }



    /**
     * Ties the player to the surface's life: creation loads the video, destruction stops playback.
     */
    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            Log.i(TAG,"SurfaceHolder 被创建");

            int type = 0;
            if(entity.show_type != null){
                type = entity.show_type.intValue();
            }
            // The video is loaded from position 0 on every surface creation, before any tap;
            // actual playback waits for the tap.
            if(type == 2 && !TextUtils.isEmpty(entity.video_intro_url)){
                Uri uri = Uri.parse(entity.video_intro_url);
                play(0,uri);
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG,"SurfaceHolder 大小被改变"+width+"----"+height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG,"SurfaceHolder 被销毁");
            // Clearing prepared makes a later tap wait for the next preparation; the player is
            // stopped here but not released.
            prepared = false;
            if(mediaPlayer != null){
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }

        }
    };

    /**
     * 开始播放
     *
     * @param msec     播放初始位置
     * @param playPath 播放url
     */
    protected void play(final int msec, Uri playPath) {
        try {

            // Each call releases the earlier player held in the field and replaces it with a new one.
            if(mediaPlayer != null){
                mediaPlayer.release();
            }
            // Reset before the new player exists, so a tap in between sets startPending instead of
            // starting an unprepared player.
            prepared = false;
            mediaPlayer= new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(context, playPath);
            // Output goes to this holder's SurfaceView, which already has a surface because
            // surfaceCreated is the caller.
            mediaPlayer.setDisplay(surfaceView.getHolder());
            Log.i(TAG,"开始装载");
            // prepareAsync returns at once; onPrepared later sizes the view, seeks and starts if a
            // tap is pending.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    vWidth = mp.getVideoWidth();
                    vHeight = mp.getVideoHeight();
                    // Target box is the screen width minus 40 dp, by 186 dp high.
                    int ewidth = DPIUtils.getScreenWidth() - DPIUtils.dip2px(40);
                    int eheight = DPIUtils.dip2px(186);
                    float ratW = vWidth / (float) ewidth;
                    float ratH = vHeight / (float) eheight;
                    // The larger ratio makes both sides fit and keeps the aspect ratio: a 1280x720
                    // video in a 1000x558 px box gives ratW 1.28 and ratH about 1.29, so it
                    // becomes about 992x558. A video smaller than the box gets a ratio below 1 and
                    // is enlarged.
                    float ratio = Math.max(ratW,ratH);

                    vWidth = (int) Math.ceil(vWidth/ratio);
                    vHeight = (int) Math.ceil(vHeight/ratio);
                    // New params replace the surface's old ones and centre it horizontally in its
                    // RelativeLayout parent.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(vWidth, vHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    surfaceView.setLayoutParams(params);


                    // The seek is issued before prepared is set, so a pending start begins from
                    // msec.
                    mediaPlayer.seekTo(msec);
                    prepared = true;
                    // A tap that came during preparation is honoured here and cleared, so it
                    // starts playback only once.
                    if(startPending){
                        startPending = false;
                        mp.start();
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the cover and mask come back, so the mask can take another
                    // tap.
                    topImg.setVisibility(View.VISIBLE);
                    mask.setVisibility(View.VISIBLE);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets MediaPlayer go on to call the completion listener,
                    // which brings the cover back.
                    return false;
                }
            });
        } catch (Exception e) {
            // Setup failures are logged, and the unprepared instance is released.
            e.printStackTrace();
            if(mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

}
