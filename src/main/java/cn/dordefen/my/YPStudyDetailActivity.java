/*
 * Shows a swipeable deck of study content cards for one category, picked by the "type" intent
 * extra. The deck is for the current user, or for another user when a "user_id" extra is given.
 * onCreate sets the title, colors and request code, starts the model request and binds to
 * MyService. onResponse builds or refills the SwipeCardsAdapter from detailModel.dataEntity, and
 * onServiceConnected rebuilds it so the cards get the bound service. curIndex, kept current by
 * onShow, is the position used to restore the deck after each refresh, and onDestroy unbinds and
 * stops the service's music.
 */
package cn.dordefen.my;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.home.coursedetail.httpservice.MyService;

import com.huxq17.swipecardsview.SwipeCardsView;

import m.dordefen.cn.R;

public class YPStudyDetailActivity extends YPBaseActivity {

    @InjectView(R.id.swipCardsView)
    SwipeCardsView swipeCardsView;
    @InjectView(R.id.activity_study_root)
    RelativeLayout root;
    @InjectView(R.id.top_linear)
    RelativeLayout top_linear;
    @InjectView(R.id.title_txt)
    TextView title;

    /**
     * Stays null until the first successful response with a non-null content_list;
     * onServiceConnected and onResponse both branch on this.
     */
    private SwipeCardsAdapter adapter;
    private YPStudyDetailModel detailModel;
    private String type;
    /**
     * Position of the card on screen; passed to notifyDatasetChanged so a refresh does not jump
     * back to the first card.
     */
    private int curIndex = 0;
    /**
     * Null before the connection is made and after it is lost; each adapter gets whatever value
     * this holds when it is built.
     */
    private MyService mBoundService;
    /**
     * Null when the extra is absent, which selects load instead of loadOther.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypstudy_detail);
        ButterKnife.inject(this);
        detailModel = new YPStudyDetailModel(this);
        detailModel.setDelegate(this);

        user_id = getIntent().getStringExtra("user_id");
        type = getIntent().getStringExtra("type");

        // The extra must be present, because switching on a null String throws
        // NullPointerException. A value that matches no case sets no title or color and sends no
        // request, so the deck stays empty.
        switch (type) {
            // Each case sends a fixed content_type code: word "2", phonic "3", sentence "4", music
            // "6".
            case "word":
                title.setText("单词");
                swipeCardsView.setBackgroundResource(R.color.video);
                top_linear.setBackgroundResource(R.color.video);
                if (user_id != null) {
                    detailModel.loadOther("2", user_id);
                } else {
                    detailModel.load("2");
                }
                break;
            case "phonic":
                title.setText("自然拼读");
                swipeCardsView.setBackgroundResource(R.color.qoutation);
                top_linear.setBackgroundResource(R.color.qoutation);

                if (user_id != null) {
                    detailModel.loadOther("3", user_id);
                } else {
                    detailModel.load("3");
                }
                break;
            case "sentence":
                title.setText("句型");
                swipeCardsView.setBackgroundResource(R.color.sentence_card_bg);
                top_linear.setBackgroundResource(R.color.sentence_card_bg);

                if (user_id != null) {
                    detailModel.loadOther("4", user_id);
                } else {
                    detailModel.load("4");
                }
                break;
            case "music":
                title.setText("儿歌");
                swipeCardsView.setBackgroundResource(R.color.music_card_bg);
                top_linear.setBackgroundResource(R.color.music_card_bg);

                if (user_id != null) {
                    detailModel.loadOther("6", user_id);
                } else {
                    detailModel.load("6");
                }

                break;
        }

        swipeCardsView.retainLastCard(false);
        swipeCardsView.enableSwipe(true);
        swipeCardsView.setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
            @Override
            public void onShow(int index) {
                curIndex = index;
                Log.d("StudyDetailActivity", "test showing index = " + index);
            }

            @Override
            public void onCardVanish(int index, SwipeCardsView.SlideType type) {
                // Every slide direction falls to the default branch, so all swipes are handled the
                // same way.
                switch (type) {
                    default:
                        // After the last card is swiped away, start over with the full list
                        if (detailModel.dataEntity.content_list != null &&
                                detailModel.dataEntity.content_list.size() > 0 &&
                                index == detailModel.dataEntity.content_list.size() - 1) {
                            // With five cards, vanishing index 4 equals 5 - 1 and the same list is
                            // put back; indexes 0 to 3 only log.
                            adapter.setData(detailModel.dataEntity.content_list);
                            swipeCardsView.notifyDatasetChanged(-1);
                        }
                }
                Log.d("StudyDetailActivity", "onCardVanish = " + index);
            }

            @Override
            public void onItemClick(View cardImageView, int index) {

            }
        });

        // Binding completes asynchronously. If the response arrives before onServiceConnected, the
        // adapter is built with whatever mBoundService holds then, possibly null, and is rebuilt
        // once the service connects.
        doBindService();
    }

    /**
     * Package-private so the injector in the same package can call it from its click listener.
     */
    @OnClick(R.id.back_img)
    void onclick(View v) {
        onBackPressed();
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The binder must be a MyService.LocalBinder, or the cast throws ClassCastException.
            mBoundService = ((MyService.LocalBinder) service).getService(YPStudyDetailActivity.this);
            // If no response has built the adapter yet, nothing more is needed here, since
            // onResponse will pass the service when it builds the adapter.
            if (adapter != null) {
                // setAdapter shows card 0 and onShow resets curIndex, so the shown card is kept first.
                int shown = curIndex;
                // A fresh adapter is built because this code gives the service to
                // SwipeCardsAdapter only through its constructor.
                adapter = new SwipeCardsAdapter(detailModel.dataEntity.content_list,
                        YPStudyDetailActivity.this, type, mBoundService);
                swipeCardsView.setAdapter(adapter);
                swipeCardsView.notifyDatasetChanged(shown);
            }
        }

        // Android calls this when the connection is lost, not on unbindService. Clearing the field
        // keeps onDestroy from calling stopMusic on a lost service.
        public void onServiceDisconnected(ComponentName className) {
            mBoundService = null;
        }
    };

    /**
     * True from doBindService until doUnbindService, so unbindService is never called twice; a
     * second call would throw IllegalArgumentException.
     */
    private boolean mIsBound;

    /**
     * Unbinds whenever doBindService has bound, whether or not the service is connected.
     */
    private void doUnbindService() {
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    private void doBindService() {
        // BIND_AUTO_CREATE creates the service if it is not running. mIsBound is set whatever
        // bindService returns.
        bindService(new Intent(this, MyService.class), mConnection,
                Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding does not clear mBoundService, so the reference is still there for stopMusic to
        // be called on it afterwards.
        doUnbindService();
        if (mBoundService != null) {
            mBoundService.stopMusic();
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // A failed response, or one without content_list, leaves the cards already shown
        // untouched.
        if (isSuccess) {
            if (detailModel.dataEntity.content_list != null) {
                if (adapter == null) {
                    adapter = new SwipeCardsAdapter(detailModel.dataEntity.content_list, this,
                            type, mBoundService);
                    swipeCardsView.setAdapter(adapter);
                    // On the first load the deck starts at card 0.
                    swipeCardsView.notifyDatasetChanged(0);
                } else {
                    adapter.setData(detailModel.dataEntity.content_list);
                    // Later responses refill in place: with curIndex 3, the deck reopens on the
                    // fourth card.
                    swipeCardsView.notifyDatasetChanged(curIndex);
                }
            }
        }
    }
}
