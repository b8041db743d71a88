/*
 * Shows the result of a reading exercise as swipeable sentence cards with audio playback and a
 * timed progress bar, a list of recordings with teacher comments, a teacher comment panel and a
 * reward dialog. onCreate binds the views, loads the record named by the "record_id" extra through
 * YPReadingResultModel, binds MyService for audio and starts a timer. onResponse then fills
 * wordList, recordlist and the card adapter from the model's dataEntity. Card changes flow through
 * onShow into setItem, taps flow through OnClic, and the timer advances progressBar while
 * mStartPlay is set. mProgressLock guards progress and mStartPlay between the timer thread and the
 * click handler, and onDestroy stops playback, cancels the timer, posts joinRes and unbinds.
 */
package cn.dordefen.home.read;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.coursedetail.httpservice.MyService;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.payment.YPPayActivity;

import com.huxq17.swipecardsview.SwipeCardsView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import m.dordefen.cn.R;

public class YPReadingResultActivity extends YPBaseActivity
{
	/**
	 * Event key under which onDestroy posts joinRes on the EventBus; receivers match on this
	 * string.
	 */
	public static final String ACTIVITY_READING_RESULT_DATA = "ACTIVITY_READING_RESULT_DATA";

	@InjectView(R.id.title_txt)
	TextView title;

	@InjectView(R.id.swipCardsView)
	SwipeCardsView swipeCardsView;

	@InjectView(R.id.activity_reading_play)
	ImageView btnPlay;

	@InjectView(R.id.activity_reading_duration)
	TextView durationTxt;

	@InjectView(R.id.activity_reading_indicator)
	TextView indicator;

	@InjectView(R.id.activity_reading_en_content)
	TextView enContent;

	@InjectView(R.id.activity_reading_content)
	TextView content;

	@InjectView(R.id.activity_reading_reading_layout)
	RelativeLayout readingLayout;

	@InjectView(R.id.activity_reading_progress)
	ProgressBar progressBar;

	@InjectView(R.id.activity_reading_teach)
	ImageView teach;

	@InjectView(R.id.activity_reading_teach_comment)
	RelativeLayout comment;

	@InjectView(R.id.activity_reading_teach_portrait)
	RoundImageView teachPortrait;

	@InjectView(R.id.activity_reading_teach_name)
	TextView teachName;

	@InjectView(R.id.activity_reading_comment_voice)
	ImageView commentVoice;

	@InjectView(R.id.record_list_comment_content)
	TextView commentContent;

	@InjectView(R.id.activity_reading_record_layout)
	LinearLayout recordLayout;

	@InjectView(R.id.activity_reading_result_bottom_layout)
	RelativeLayout bottomLayout;

	@InjectView(R.id.listview)
	XListView mXListView;

	/**
	 * Rows of the recording list; onResponse appends to it and mCommonAdapter reads this same
	 * list.
	 */
	private ArrayList<YPCourseInfoEntity> recordlist = new ArrayList<>();
	private CommonAdapter mCommonAdapter;

	/**
	 * Index of the card last reported by onShow, used to keep the deck position when refreshed
	 * data arrives.
	 */
	private int curIndex = 0;
	/**
	 * Cards in display order; addAll copies references, so these are the same objects as the
	 * model's courseList and audio fields merged in onResponse appear in both.
	 */
	private ArrayList<YPWordItemEntity> wordList = new ArrayList<>();
	private YPReadingCardsAdapter adapter;

	private String record_id;

	private YPReadingResultModel resultModel;

	private YPWordItemEntity currentWord;

	/**
	 * Progress percent from 0 to 100, written by the timer thread and by OnClic, always under
	 * mProgressLock.
	 */
	private int progress = 0;

	/**
	 * True while the timer should advance progress; cleared by setItem, by the teach click, and by
	 * the timer once progress reaches 100.
	 */
	private boolean mStartPlay;
	private Timer mTimer;
	private final Object mProgressLock = new Object();

	/**
	 * Taken from the "joinRes" extra; when present, the reward dialog is shown after loading and
	 * the entity is forwarded on the EventBus when the screen is destroyed.
	 */
	private YPStringEntity joinRes ;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ypreading_result);
		// Must follow setContentView, because the injector looks the views up in the layout just
		// set.
		ButterKnife.inject(this);


		// The model reports back through onResponse via this delegate, so the delegate is set
		// before load is called.
		resultModel = new YPReadingResultModel(this);
		resultModel.setDelegate(this);
		record_id = getIntent().getStringExtra("record_id");
		resultModel.load(record_id);

		// The adapter holds recordlist itself, so onResponse only fills that list and calls
		// notifyDataSetChanged.
		mXListView.setAdapter(mCommonAdapter = new CommonAdapter<YPCourseInfoEntity>(this, R.layout.record_list_item, recordlist)
		{
			// Rows are recycled, so each branch sets both the shown and hidden states, and a
			// missing comment user resets the portrait and name so a previous row's data does not
			// linger.
			@Override
			protected void convert(ViewHolder holder, final YPCourseInfoEntity ypCourseInfoEntity, int position)
			{
				NoNullUtils.setText((TextView) holder.getView(R.id.record_list_user_name), ypCourseInfoEntity.user_name);
				NoNullUtils.setText((TextView) holder.getView(R.id.record_list_create_time), ypCourseInfoEntity.create_time_show);
				RoundImageView userPortrait = (RoundImageView) holder.getView(R.id.record_list_user_portrait);
				LinearLayout commentLayout = holder.getView(R.id.record_list_comment_layout);
				RoundImageView commentPortrait = (RoundImageView) holder.getView(R.id.record_list_comment_portrait);
				ImageView commentVoice = (ImageView) holder.getView(R.id.record_list_comment_voice_bg);
				TextView commentContent = (TextView) holder.getView(R.id.record_list_comment_content);

				final ImageView userVoice = (ImageView) holder.getView(R.id.record_list_user_voice_bg);
				final ImageView userAnimation = (ImageView) holder.getView(R.id.record_list_user_voice);
				// Listeners are replaced on every bind so each captures this row's entity; the
				// bound service plays the audio and animates the row's voice icon.
				userVoice.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (ypCourseInfoEntity.full_audio_url != null)
						{
							mBoundService.playReading(ypCourseInfoEntity.full_audio_url,"2", userAnimation);
						}
					}
				});
				if (ypCourseInfoEntity.user_portrait!=null){
					userPortrait.loadNetImage(ypCourseInfoEntity.user_portrait);
				}
				if (ypCourseInfoEntity.comment_info != null)
				{
					commentLayout.setVisibility(View.VISIBLE);

					// The comment voice area appears only when the comment has an audio url.
					if (TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_audio_url))
					{
						NoNullUtils.setVisible(holder.getView(R.id.record_list_comment_voice_layout), false);
					} else
					{
						NoNullUtils.setVisible(holder.getView(R.id.record_list_comment_voice_layout), true);
					}
					final ImageView commentAnimation = (ImageView) holder.getView(R.id.record_list_comment_voice);
					if (ypCourseInfoEntity.comment_info.comment_user != null)
					{
						if (!TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_user.portrait))
						{
							commentPortrait.loadNetImage(ypCourseInfoEntity.comment_info.comment_user.portrait);
						}
						NoNullUtils.setText((TextView) holder.getView(R.id.record_list_comment_name), ypCourseInfoEntity.comment_info.comment_user.user_name);

					} else
					{
						commentPortrait.setImageResource(R.drawable.img_portrait_default2x);
						((TextView) holder.getView(R.id.record_list_comment_name)).setText("");
					}

					commentVoice.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (!TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_audio_url))
							{
								mBoundService.playReading(ypCourseInfoEntity.comment_info.comment_audio_url,"2", commentAnimation);
							}
						}
					});

					if (!TextUtils.isEmpty(ypCourseInfoEntity.comment_info.comment_content))
					{
						commentContent.setVisibility(View.VISIBLE);
						commentContent.setText(ypCourseInfoEntity.comment_info.comment_content);
					} else
					{
						commentContent.setVisibility(View.GONE);
					}
				} else
				{
					commentLayout.setVisibility(View.GONE);
				}
			}
		});

		joinRes = (YPStringEntity) getIntent().getSerializableExtra("joinRes");

		mXListView.setDividerHeight(0);
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(false);

		swipeCardsView.retainLastCard(false);//是否保留最后一张卡片
		swipeCardsView.enableSwipe(true);//这样控制是否可以拖拽
		swipeCardsView.setCardsSlideListener(new SwipeCardsView.CardsSlideListener()
		{
			@Override
			public void onShow(int index)
			{
				// index is zero-based and the indicator shows it one-based, so index 2 of 10 cards
				// reads 3/10.
				int realPosition = index + 1;
				indicator.setText(realPosition + "/" + wordList.size());
				// currentWord is what the play button plays; setItem also stops the previous
				// card's audio and resets the bar.
				currentWord = wordList.get(index);
				setItem(currentWord);
				curIndex = index;
				Log.d("StudyDetailActivity", "test showing index = " + index);

			}


			@Override
			public void onCardVanish(int index, SwipeCardsView.SlideType type)
			{
				switch (type)
				{
					default:
						// Every slide type takes the default branch. When the card that vanished
						// is the last of courseList (index 9 of 10, say), the adapter is handed
						// the course list again and the view is notified that its data changed.
						if (resultModel.dataEntity.readingResult != null && resultModel.dataEntity.readingResult.courseList != null && resultModel.dataEntity.readingResult.courseList.size() > 0)
						{
							if (index == resultModel.dataEntity.readingResult.courseList.size() - 1)
							{
								adapter.setData(resultModel.dataEntity.readingResult.courseList);
								swipeCardsView.notifyDatasetChanged(-1);
							}
						}
						break;
				}
			}

			@Override
			public void onItemClick(View cardImageView, int index)
			{
			}
		});

		// mutate gives this view its own drawable state, so recolouring does not affect other
		// views that share the same background resource.
		GradientDrawable drawable = (GradientDrawable) readingLayout.getBackground().mutate();
		drawable.setColor(Color.parseColor("#fcaea0"));

		GradientDrawable recordDrawable = (GradientDrawable) recordLayout.getBackground().mutate();
		recordDrawable.setColor(Color.parseColor("#ffffff"));

		// Binding completes asynchronously, so mBoundService stays null until onServiceConnected
		// runs.
		doBindService();
		// One timer per activity; onDestroy cancels it.
		mTimer = new Timer();
		setTimerTask();

		// The reward dialog and its views are built once here; popupDialog only fills and shows
		// them, so it depends on onCreate having reached this point.
		builder = new YPCustomDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.reading_flower_dialog,null);
		dialogTitle = (TextView) view.findViewById(R.id.reading_dialog_title);
		desc = (TextView) view.findViewById(R.id.reading_dialog_desc);
		topBg = (ImageView)view.findViewById(R.id.reading_dialog_top_bg);
		portrait = (RoundImageView) view.findViewById(R.id.reading_dialog_portrait);

		ViewGroup.LayoutParams underLinelayout = topBg.getLayoutParams();
		underLinelayout.width = DPIUtils.getScanle(this,260, 375);
		underLinelayout.height = DPIUtils.getScanle(this,220, 375);

		dialog = builder.create(view);
		Window dw = dialog.getWindow();
		WindowManager.LayoutParams lp = dw.getAttributes();
		// The dialog window is given the same scaled width as the top background image above.
		lp.width = DPIUtils.getScanle(this,260, 375); // 宽度
		dw.setAttributes(lp);
	}

	/**
	 * Set in onServiceConnected and null before binding completes or after a disconnect; setItem,
	 * the play case of OnClic and onDestroy test it before use.
	 */
	private MyService mBoundService;
	private boolean mIsBound;
	private ServiceConnection mConnection = new ServiceConnection()
	{

		public void onServiceConnected(ComponentName className, IBinder service)
		{
			// This is called when the connection with the service has been
			// established, giving us the service object we can use to
			// interact with the service.
			mBoundService = ((MyService.LocalBinder) service).getService(YPReadingResultActivity.this);
		}

		public void onServiceDisconnected(ComponentName className)
		{
			// This is called when the connection with the service has been
			// unexpectedly disconnected.
			mBoundService = null;
		}
	};

	/**
	 * Called from onDestroy; mIsBound prevents a repeated unbind and an unbind after a bind that
	 * was refused.
	 */
	private void doUnbindService()
	{

		// Unbinding is skipped when the service was never bound.
		if (mIsBound)
		{
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * mIsBound records whether bindService accepted the request, which doUnbindService checks
	 * later.
	 */
	private void doBindService()
	{
		// Establish a connection with the service.
		mIsBound = bindService(new Intent(this, MyService.class), mConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Ticks every 200 ms after a 1 s delay, which is five ticks per second. Progress is clamped at
	 * 100, and the tick after it reaches 100 clears mStartPlay. Example: at 95 with addProgress
	 * 10, the sum 105 is stored as 100, then the next tick ends playback tracking.
	 */
	private void setTimerTask()
	{
		mTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				synchronized (mProgressLock)
				{
					if (progress < 100 && mStartPlay)
					{
						progress = progress + addProgress;
						if (progress <= 100)
						{
							progressBar.setProgress(progress);
						} else
						{
							progress = 100;
							progressBar.setProgress(progress);
						}
					} else
					{
						if (mStartPlay)
						{
							mStartPlay = false;
						}
					}
				}
			}
		}, 1000, 200);
	}

	/**
	 * Only a successful response from resultModel is handled. It merges card audio into wordList,
	 * creates or refreshes the card adapter, builds the reward text, shows the dialog when joinRes
	 * is set, fills the teacher comment panel and refreshes the record list.
	 */
	@Override
	public void onResponse(boolean success, YPBaseModel model)
	{
		super.onResponse(success, model);
		if (model == resultModel && success)
		{
			recordlist.addAll(resultModel.dataEntity.recordList);
			if (resultModel.dataEntity.readingResult != null && resultModel.dataEntity.readingResult.courseList != null)
			{
				wordList.clear();
				wordList.addAll(resultModel.dataEntity.readingResult.courseList);
				if (resultModel.dataEntity.readingResult.readingList != null)
				{
					// Audio url and duration are copied pairwise by index, and readings beyond
					// wordList's size are ignored; 5 readings for 3 cards fill cards 0 to 2 only.
					for (int x = 0; x < resultModel.dataEntity.readingResult.readingList.size(); x ++)
					{
						if (x < wordList.size())
						{
							wordList.get(x).audio_url = resultModel.dataEntity.readingResult.readingList.get(x).audio_url;
							wordList.get(x).audio_duration = resultModel.dataEntity.readingResult.readingList.get(x).audio_duration;

						}
					}
				}
			}
			// The adapter is created on the first response; later responses refresh it and keep
			// the deck at curIndex.
			if (adapter == null)
			{
				if (resultModel.dataEntity != null && resultModel.dataEntity.readingResult != null && resultModel.dataEntity.readingResult.courseList != null)
				{
					adapter = new YPReadingCardsAdapter(resultModel.dataEntity.readingResult.courseList, this);
					swipeCardsView.setAdapter(adapter);
				}
			} else
			{
				if (resultModel.dataEntity != null && resultModel.dataEntity.readingResult != null && resultModel.dataEntity.readingResult.courseList != null)
				{
					adapter.setData(resultModel.dataEntity.readingResult.courseList);
					swipeCardsView.notifyDatasetChanged(curIndex);
				}
			}

			// temp becomes the reward dialog title, including the user's nickname and the reading
			// title whenever each is available.
			String temp;
			if (resultModel.dataEntity.readingResult != null && !TextUtils.isEmpty(resultModel.dataEntity.readingResult.title)){
				title.setText(resultModel.dataEntity.readingResult.title);
				if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
					temp = "好棒！"+YPAccountManager.getInstance().getCurrentUser().userNickname+"读完了"+resultModel.dataEntity.readingResult.title+"啦！奖励一朵小红花！";
				}else{
					temp = "好棒！读完了"+resultModel.dataEntity.readingResult.title+"啦！奖励一朵小红花！";
				}
			}else if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
				temp = "好棒！"+YPAccountManager.getInstance().getCurrentUser().userNickname+"读完了啦！奖励一朵小红花！";
			}else{
				temp = "好棒！读完了啦！奖励一朵小红花！";
			}

			// The dialog appears only when the screen was opened with a joinRes extra.
			if (joinRes != null){
				popupDialog(temp, "再接再厉吧！");
			}


			if (resultModel.dataEntity.readingResult != null)
			{
				setComment(resultModel.dataEntity.readingResult);
			}
			mCommonAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds recordLayout from scratch with one inflated record_list_item per entry, and does
	 * nothing when the list is null or empty.
	 */
	private void setRecordList(YPCourseIntroEntity data)
	{
		if (data.recordList != null && data.recordList.size() > 0)
		{
			recordLayout.removeAllViews();
			for (final YPCourseInfoEntity item : data.recordList)
			{
				// Inflated against recordLayout without attaching, so the layout params suit that
				// parent; addView attaches it at the end of the loop.
				View view = getLayoutInflater().inflate(R.layout.record_list_item, recordLayout, false);
				RoundImageView userPortrait = (RoundImageView) view.findViewById(R.id.record_list_user_portrait);
				RoundImageView commentPortrait = (RoundImageView) view.findViewById(R.id.record_list_comment_portrait);
				TextView createTime = (TextView) view.findViewById(R.id.record_list_create_time);
				TextView userName = (TextView) view.findViewById(R.id.record_list_user_name);
				TextView cName = (TextView) view.findViewById(R.id.record_list_comment_name);
				LinearLayout commentLayout = (LinearLayout) view.findViewById(R.id.record_list_comment_layout);
				TextView commentContent = (TextView) view.findViewById(R.id.record_list_comment_content);

				final ImageView userVoice = (ImageView) view.findViewById(R.id.record_list_user_voice_bg);
				ImageView commentVoice = (ImageView) view.findViewById(R.id.record_list_comment_voice_bg);
				final ImageView userAnimation = (ImageView) view.findViewById(R.id.record_list_user_voice);

				userVoice.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (item.full_audio_url != null)
						{
							mBoundService.playReading(item.full_audio_url,"2", userAnimation);
						}
					}
				});

				if (item.user_name != null)
				{
					userName.setText(item.user_name);
				}
				if (item.user_portrait != null)
				{
					userPortrait.loadNetImage(item.user_portrait);
				}

				if (item.create_time_show != null)
				{
					createTime.setText(item.create_time_show);
				}
				if (item.comment_info != null)
				{
					commentLayout.setVisibility(View.VISIBLE);
					final ImageView commentAnimation = (ImageView) view.findViewById(R.id.record_list_comment_voice);
					if (item.comment_info.comment_user != null)
					{
						if (!TextUtils.isEmpty(item.comment_info.comment_user.portrait))
						{
							commentPortrait.loadNetImage(item.comment_info.comment_user.portrait);
						}
						if (!TextUtils.isEmpty(item.comment_info.comment_user.user_name))
						{
							cName.setText(item.comment_info.comment_user.user_name);
						}
					}

					commentVoice.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (!TextUtils.isEmpty(item.comment_info.comment_audio_url))
							{
								mBoundService.playReading(item.comment_info.comment_audio_url,"2", commentAnimation);
							}
						}
					});

					if (!TextUtils.isEmpty(item.comment_info.comment_content))
					{
						commentContent.setText(item.comment_info.comment_content);
					} else
					{
						commentContent.setVisibility(View.GONE);
					}
				} else
				{
					commentLayout.setVisibility(View.GONE);
				}
				recordLayout.addView(view);
			}
		}
	}

	/**
	 * The bottom layout is hidden only when has_comment_card is true, with null counting as false.
	 * The teacher comment panel shows when comment_info exists, and its name, portrait and text
	 * are set only when non-empty, so otherwise the layout's existing content remains.
	 */
	private void setComment(YPCourseInfoEntity data)
	{
		if (data.has_comment_card != null && data.has_comment_card)
		{
			bottomLayout.setVisibility(View.GONE);
		} else
		{
			bottomLayout.setVisibility(View.VISIBLE);
		}
		if (data.comment_info != null)
		{
			comment.setVisibility(View.VISIBLE);
			if (data.comment_info.comment_user != null)
			{

				if (!TextUtils.isEmpty(data.comment_info.comment_user.portrait))
				{
					teachPortrait.loadNetImage(data.comment_info.comment_user.portrait);
				}
				if (!TextUtils.isEmpty(data.comment_info.comment_user.user_name))
				{
					teachName.setText(data.comment_info.comment_user.user_name);
				}
			}

			if (!TextUtils.isEmpty(data.comment_info.comment_content))
			{
				commentContent.setText(data.comment_info.comment_content);
			}
		} else
		{
			comment.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs for every card shown: it stops playback and the timer's advance, then shows this card's
	 * texts. An empty field leaves the previous card's text in place.
	 */
	private void setItem(YPWordItemEntity item)
	{
		if (mBoundService != null)
		{
			mBoundService.onPause();
		}
		mStartPlay = false;

		if (!TextUtils.isEmpty(item.resource_content))
		{
			content.setText(item.resource_content);
		}
		if (!TextUtils.isEmpty(item.resource_en_content))
		{
			enContent.setText(item.resource_en_content);
		}
		if (!TextUtils.isEmpty(item.audio_duration))
		{
			durationTxt.setText(item.audio_duration);
		}
		progressBar.setProgress(0);
	}

	/**
	 * Percent added per timer tick, set in OnClic from the current card's audio_duration.
	 */
	private int addProgress;

	/**
	 * Single handler for all five clickable ids, wired to them by the injector.
	 */
	@OnClick({R.id.back_img, R.id.activity_reading_play,R.id.activity_reading_result_bottom_layout,R.id.activity_reading_teach,R.id.activity_reading_comment_voice_bg})
	void OnClic(View v)
	{
		switch (v.getId())
		{
			case R.id.back_img:
				this.onBackPressed();
				break;
			case R.id.activity_reading_play:
				// Playing needs a current card, a connected service and an audio url; progress is
				// reset and started under the same lock the timer uses.
				if (currentWord != null && mBoundService != null && !TextUtils.isEmpty(currentWord.audio_url))
				{
					mBoundService.playReading(currentWord.audio_url,"3", btnPlay);
					synchronized (mProgressLock)
					{
						progress = 0;
						mStartPlay = true;
					}

					if (!TextUtils.isEmpty(currentWord.audio_duration))
					{
						try
						{
							int duration = Integer.parseInt(currentWord.audio_duration);
							if (duration != 0)
							{
								// At five ticks per second each tick adds 100/(seconds*5), rounded
								// half up. A 4 s clip gives 100/20 = 5 per tick and reaches 100 in
								// 20 ticks; a 30 s clip gives 0.67, rounded to 1, and reaches 100
								// in 100 ticks, 20 s.
								double value = 100.0 / (duration * 5);
								BigDecimal b = new BigDecimal(value);
								addProgress = b.setScale(0, RoundingMode.HALF_UP).intValue();
							} else
							{
								// A zero duration fills the bar on the first tick.
								addProgress = 100;
							}
						} catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
				}
				break;
			// Opens payment for the course only when cs_id is present.
			case R.id.activity_reading_result_bottom_layout:
				if (resultModel.dataEntity != null && resultModel.dataEntity.readingResult != null && !TextUtils.isEmpty(resultModel.dataEntity.readingResult.cs_id))
				{
					Intent intent = new Intent(this, YPPayActivity.class);
					intent.putExtra("cs_id", resultModel.dataEntity.readingResult.cs_id);
					startActivity(intent);
				}
				break;
			// Stops playback and resets the bar before opening the course introduction with
			// doHomeWork set to false.
			case R.id.activity_reading_teach:
				if (resultModel.dataEntity != null && resultModel.dataEntity.readingResult != null && !TextUtils.isEmpty(resultModel.dataEntity.readingResult.cs_id) && !TextUtils.isEmpty(resultModel.dataEntity.readingResult.sub_cs_id))
				{
					Intent intent = new Intent(this, YPCourseIntroActivity.class);
					intent.putExtra("cs_id", resultModel.dataEntity.readingResult.cs_id);
					intent.putExtra("sub_cs_id", resultModel.dataEntity.readingResult.sub_cs_id);
					intent.putExtra("doHomeWork", false);
					mBoundService.onPause();
					mStartPlay = false;
					progressBar.setProgress(0);
					startActivity(intent);
				}
				break;
			case R.id.activity_reading_comment_voice_bg:
				if (resultModel.dataEntity != null && resultModel.dataEntity.readingResult != null
						&& resultModel.dataEntity.readingResult.comment_info != null
						&& !TextUtils.isEmpty(resultModel.dataEntity.readingResult.comment_info.comment_audio_url))
				{
					mBoundService.playReading(resultModel.dataEntity.readingResult.comment_info.comment_audio_url,"2", commentVoice);
				}
				break;
		}
	}


	/**
	 * Audio stops before the service is unbound, so onPause still reaches a connected service;
	 * joinRes is posted only when it carries a medal list.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (mBoundService != null)
		{
			mBoundService.onPause();
		}

		if (mTimer != null)
		{
			mTimer.cancel();
		}

		if (joinRes != null && joinRes.medal_list != null) {
			YPEventBusEvent event = new YPEventBusEvent(YPReadingResultActivity.ACTIVITY_READING_RESULT_DATA, joinRes);
			EventBus.getDefault().post(event);
		}

		doUnbindService();
	}


	private YPCustomDialog dialog;
	private YPCustomDialog.Builder builder;
	private TextView dialogTitle,desc;
	private ImageView topBg;
	private RoundImageView portrait;

	/**
	 * Shows the dialog first, then fills the title and subtitle, turning null into empty text, and
	 * loads the current user's portrait or the default image. Padding and text size are applied
	 * again on every call.
	 */
	public void popupDialog(String dialogTtitles, String subTitle) {
		dialog.show();

		if (dialogTtitles != null){
			dialogTitle.setText(dialogTtitles);
		}else{
			dialogTitle.setText("");
		}
		if (subTitle != null){
			desc.setText(subTitle);
		}else{
			desc.setText("");
		}

		if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().portrait != null){
			portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
		}else {
			portrait.setImageResource(R.drawable.img_portrait_default2x);
		}

		dialogTitle.setPadding(0,DPIUtils.getScanle(this,10, 375),0,0);
		dialogTitle.setTextSize(14);
		desc.setPadding(0,DPIUtils.getScanle(this,8, 375),0,DPIUtils.getScanle(this,10,375));

	}
}
