/*
 * Displays one medal category on a user page: a header with the category name and count, a
 * four-column grid of medal icons, and optionally a link to the full medal screen. The constructor
 * binds views, builds one reusable detail dialog, and wires its two share buttons to post EventBus
 * events. setData fills the header and picks the block's background from its isFirst and isLast
 * flags plus the state given to setState. It then resizes the grid to fit every row and refreshes
 * the inner adapter over the shared list. Tapping a medal calls popupDialog, which refills that
 * same dialog and records the medal id the share buttons send.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.my.allmedal.YPMedalActivity;
import cn.dordefen.square.squareentity.YPMedalEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPMedalViewHolder extends YPBaseViewHolder {
	@InjectView(R.id.honor_title)
	TextView title;
	@InjectView(R.id.honor_num)
	TextView num;
	@InjectView(R.id.honor_gridView)
	GridView gridView;
	@InjectView(R.id.honor_item_layout)
	LinearLayout itemLayout;
	@InjectView(R.id.honor_item_line)
	TextView textLine;
	@InjectView(R.id.honor_item_top)
	TextView textTop;
	@InjectView(R.id.honor_see_more)
	TextView textMore;

	/**
	 * Backing data for MedalGridAdapter; setData replaces its contents in place, so the adapter
	 * keeps reading the same list object.
	 */
	private ArrayList<YPStringEntity> list = new ArrayList<>();
	private MedalGridAdapter adapter;
	/**
	 * True once addMore has inserted its view at index 2 of itemLayout, so a later call removes
	 * that view before adding a new one.
	 */
	private boolean isAdd;
	private YPMedalEntity entity;

	private YPCustomDialog dialog;
	private YPCustomDialog.Builder builder;

	private RoundImageView portrait;
	private TextView dialogName;
	private ImageView wechat;
	private ImageView cwechat;
	private TextView dialogTitle;
	private TextView desc;
	private YPNetImageView medalImg;
	private ImageView topBg;
	private LinearLayout shareLayout;
	private ImageView dialogLine;


	public static final String MEDAL_VIEW_HOLDER_SHARE = "MEDAL_VIEW_HOLDER_SHARE";
	/**
	 * Id of the medal last shown in the dialog; the share listeners read it when clicked, so it
	 * reflects the most recent popupDialog call.
	 */
	private String medal_id = "";
	/**
	 * Page mode supplied by setState and 0 until set; setData shows the see-more link on a last
	 * block when it is 4, and popupDialog hides sharing when it is 1.
	 */
	private int state;

	public YPMedalViewHolder(View view, Context context) {
		super(view, context);
		ButterKnife.inject(this, view);

		// One dialog and content view are built per holder and reused for every medal tapped;
		// popupDialog only swaps text, images and visibility.
		builder = new YPCustomDialog.Builder(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.base_dialog, null);

		wechat = (ImageView)contentView.findViewById(R.id.base_dialog_share_wechat);
		cwechat = (ImageView)contentView.findViewById(R.id.base_dialog_share_cwechat);
		dialogTitle = (TextView)contentView.findViewById(R.id.base_dialog_title);
		desc = (TextView)contentView.findViewById(R.id.base_dialog_desc);
		medalImg = (YPNetImageView)contentView.findViewById(R.id.base_dialog_top_medal);
		topBg = (ImageView)contentView.findViewById(R.id.base_dialog_top_bg);
		shareLayout = (LinearLayout)contentView.findViewById(R.id.base_dialog_share);
		dialogLine = (ImageView)contentView.findViewById(R.id.base_dialog_line);
		dialogName = (TextView)contentView.findViewById(R.id.base_dialog_name);
		portrait = (RoundImageView)contentView.findViewById(R.id.base_dialog_portrait);

		ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
		ViewGroup.LayoutParams layoutParams2 = medalImg.getLayoutParams();
		// The medal image is sized 140 by 140 and the top background 260 by 200, each passed to
		// getScanle against a base of 375.
		layoutParams2.width = DPIUtils.getScanle(context, 140, 375);
		layoutParams2.height = DPIUtils.getScanle(context, 140, 375);
		layoutParams.width = DPIUtils.getScanle(context, 260, 375);
		layoutParams.height = DPIUtils.getScanle(context, 200, 375);

		wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享到微信
				YPEventBusEvent event = new YPEventBusEvent(MEDAL_VIEW_HOLDER_SHARE, "0&"+medal_id);
				EventBus.getDefault().post(event);
			}
		});

		cwechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享到朋友圈
				YPEventBusEvent event = new YPEventBusEvent(MEDAL_VIEW_HOLDER_SHARE, "1&"+medal_id);
				EventBus.getDefault().post(event);
			}
		});
		dialog = builder.create(contentView);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog window width uses the same scaled 260 as the top background.
		lp.width = DPIUtils.getScanle(context, 260, 375);
		window.setAttributes(lp);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context, 150, 375), DPIUtils.getScanle(context, 30, 375));
		params.setMargins(0, DPIUtils.getScanle(context, 30, 375), 0, DPIUtils.getScanle(context, 30, 375));
		params.gravity = Gravity.CENTER_HORIZONTAL;

		// The see-more link is configured once here; setData only toggles its visibility.
		textMore.setText("查看全部勋章");
		textMore.setPadding(0, DPIUtils.getScanle(context, 5, 375), 0, DPIUtils.getScanle(context, 5, 375));
		textMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, YPMedalActivity.class);
				context.startActivity(intent);
			}
		});
		textMore.setGravity(Gravity.CENTER);
		textMore.setLayoutParams(params);

		adapter = new MedalGridAdapter();
		gridView.setAdapter(adapter);

		gridView.setHorizontalSpacing(DPIUtils.getScanle(context, 9, 375));
		// This vertical spacing of 14 must match the per-row gap added in setData's grid height
		// calculation, or the last row would be cut off or leave a gap.
		gridView.setVerticalSpacing(DPIUtils.getScanle(context, 14, 375));
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void setData(Object object) {

		// The object is cast directly, so callers must pass a YPMedalEntity.
		entity = (YPMedalEntity) object;
		if (entity.medal_type_desc != null) {
			title.setText(entity.medal_type_desc);
		}
		if (entity.medal_num != null) {
			num.setText("(" + entity.medal_num +"枚)");
		} else {
			// A missing count is shown as zero medals rather than keeping the text from a recycled
			// block.
			num.setText("(0枚)");
		}

		//按勋章块在列表中的位置设定background
		if (entity.isFirst && entity.isLast) {
			// A block that is both first and last stands alone; its see-more link shows only when
			// state is 4.
			itemLayout.setBackgroundResource(R.drawable.square_background);
			textLine.setVisibility(View.GONE);
			textTop.setVisibility(View.VISIBLE);
			//针对全部的layout
			textMore.setVisibility(View.GONE);
			if (state == 4) {
				textMore.setVisibility(View.VISIBLE);
			}

		} else if (entity.isFirst) {
			itemLayout.setBackgroundResource(R.drawable.honor_first_background);
			textLine.setVisibility(View.GONE);
			textTop.setVisibility(View.VISIBLE);
			textMore.setVisibility(View.GONE);
		} else if (entity.isLast && state == 4) {
			// A last block gets its own background and the see-more link only when state is 4; a
			// last block in any other state falls into the plain white branch below.
			textLine.setVisibility(View.VISIBLE);
			textTop.setVisibility(View.GONE);
			itemLayout.setBackgroundResource(R.drawable.honor_last_background);
			textMore.setVisibility(View.VISIBLE);

		}  else {
			// Middle blocks, and last blocks when state is not 4, get a divider line and a white
			// background.
			textMore.setVisibility(View.GONE);
			textTop.setVisibility(View.GONE);
			textLine.setVisibility(View.VISIBLE);
			itemLayout.setBackgroundResource(R.color.white);

		}

		if (entity.medal_list != null && entity.medal_list.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
			int lineNum;

			// The row count is the medal count divided by four, rounded up: 8 medals give 2 rows,
			// and 5 medals give 5/4 + 1 = 2.
			if (entity.medal_list.size() % 4 == 0){
				lineNum = entity.medal_list.size()/4;
			} else {
				lineNum = entity.medal_list.size()/4 + 1;
			}

			// Height is lineNum tile heights plus lineNum - 1 gaps. The bracketed term is four
			// times the tile width computed in getView, and multiplying by lineNum before dividing
			// by 4 limits integer rounding loss. With 2 rows the result is two tile heights plus
			// one gap of getScanle(context, 14, 375).
			int height = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(16 * 3) - DPIUtils.getScanle(context, 4  * 6 + 3, 375)) * lineNum / 4
					+ (lineNum - 1) * DPIUtils.getScanle(context, 14, 375);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			params.setMargins(DPIUtils.dip2px(14), DPIUtils.dip2px(14), DPIUtils.dip2px(14), DPIUtils.dip2px(14));
			gridView.setLayoutParams(params);

			// Clearing and refilling the shared list, then notifying, lets the existing adapter
			// redraw without being recreated.
			list.clear();
			list.addAll(entity.medal_list);
			adapter.notifyDataSetChanged();
		} else {
			// An empty or null medal list still clears the old items, so a recycled holder does
			// not keep showing another block's medals.
			list.clear();
			adapter.notifyDataSetChanged();
			gridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Serves the four-column grid from the outer list, and each medal tile opens the outer dialog.
	 */
	class MedalGridAdapter extends BaseAdapter {

		class ViewHolder {
			public YPNetImageView honorImg;
			public RelativeLayout imgBg;
			public RelativeLayout medalMask;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public YPStringEntity getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A recycled row reuses the ViewHolder stored in its tag; a new row inflates
			// honor_item and caches its three views.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.honor_item, null);

                viewHolder = new ViewHolder();
				viewHolder.honorImg = (YPNetImageView) convertView.findViewById(R.id.honor_img);
				viewHolder.imgBg = (RelativeLayout) convertView.findViewById(R.id.honor_img_bg);
				viewHolder.medalMask = (RelativeLayout) convertView.findViewById(R.id.honor_medal_mask);

				convertView.setTag(viewHolder);
			} else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

			final YPStringEntity item = getItem(position);
			RelativeLayout.LayoutParams layoutParams;
			int width = 0;
			int height = 0;
			// The square tile side is the same bracketed width as in setData, divided across four
			// columns.
			width = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(16 * 3) - DPIUtils.getScanle(context, 4  * 6 + 3, 375)) / 4 ;
			height = width;

			layoutParams = new RelativeLayout.LayoutParams(width, height);

			if (item.medal_pic != null) {
				viewHolder.honorImg.setLayoutParams(layoutParams);
				viewHolder.medalMask.setLayoutParams(layoutParams);
				// The listener is set on every bind because the row may be recycled from another
				// medal; with no picture the listener is cleared and a default image is shown.
				viewHolder.honorImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupDialog(item.medal_id, item.medal_pic, item.dialog_text, item.sub_dialog_text, false);
					}
				});
				viewHolder.honorImg.loadNetImage(item.medal_pic);
			} else {
				viewHolder.honorImg.setImageResource(R.drawable.img_portrait_default2x);
				viewHolder.honorImg.setOnClickListener(null);
			}

			if (item.status != null) {
				// Status 0 shows the mask and makes it open the dialog with isLight true, which
				// hides sharing; status 1 or null hides the mask.
				if (item.status.equals("0")) {
					viewHolder.medalMask.setVisibility(View.VISIBLE);
					viewHolder.medalMask.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupDialog(item.medal_id, item.medal_pic, item.dialog_text, item.sub_dialog_text, true);
						}
					});
				} else if (item.status.equals("1")) {
					viewHolder.medalMask.setVisibility(View.GONE);
				}
			} else {
                viewHolder.medalMask.setVisibility(View.GONE);
            }

			return convertView;
		}
	}

	//添加一个全部的layout
	private void addMore() {
		// A previously inserted link is removed first, so repeated calls keep only one; itemLayout
		// needs at least two other children for index 2 to be valid.
		if (isAdd) {
			itemLayout.removeViewAt(2);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context, 150, 375), DPIUtils.getScanle(context, 30, 375));
		params.setMargins(0, DPIUtils.getScanle(context, 30, 375), 0, DPIUtils.getScanle(context, 30, 375));
		params.gravity = Gravity.CENTER_HORIZONTAL;

		TextView more = new TextView(context);
		more.setText("查看全部勋章");
		more.setPadding(0, DPIUtils.getScanle(context, 5, 375), 0, DPIUtils.getScanle(context, 5, 375));
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, YPMedalActivity.class);
				context.startActivity(intent);
			}
		});
		more.setGravity(Gravity.CENTER);
		more.setLayoutParams(params);

		itemLayout.addView(more, 2);
		isAdd = true;
	}

	public void popupDialog(String id, String medalPic, String mainDesc, String subDesc, boolean isLight) {
		dialog.show();
		// medal_id is stored here so the share buttons send the id of the medal currently shown.
		medal_id = id;

		if (mainDesc != null) {
			dialogTitle.setText(mainDesc);
		} else {
			// Null texts become empty strings so the previous medal's text does not linger in the
			// shared dialog.
			dialogTitle.setText("");
		}

		if (subDesc != null) {
			desc.setText(subDesc);
		} else {
			desc.setText("");
		}

		if (medalPic != null) {
			medalImg.loadNetImage(medalPic);
		} else {
			medalImg.setImageResource(R.drawable.img_portrait_default2x);
		}

		// The portrait and nickname come from the current account user, falling back to a default
		// image and an empty name when there is no user or the field is null.
		if (YPAccountManager.getInstance().getCurrentUser() != null
				&& YPAccountManager.getInstance().getCurrentUser().portrait != null) {
			portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
		} else {
			portrait.setImageResource(R.drawable.img_portrait_default2x);
		}

		if (YPAccountManager.getInstance().getCurrentUser() != null
				&& YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
			dialogName.setText(YPAccountManager.getInstance().getCurrentUser().userNickname);
		} else {
			dialogName.setText("");
		}

		//没有点亮的勋章或别人的勋章主页(state为1)不显示分享
		if (isLight ||
				state == 1) {
			// This compact layout hides the portrait, name, divider and share row and uses an 18
			// title; because the dialog is shared, the else branch restores each of these for the
			// next medal.
			dialogTitle.setPadding(0, DPIUtils.getScanle(context, 30, 375), 0, 0);
			dialogTitle.setTextSize(18);
			desc.setPadding(0, DPIUtils.getScanle(context, 8, 375), 0, DPIUtils.getScanle(context, 32, 375));
			portrait.setVisibility(View.GONE);
			dialogName.setVisibility(View.GONE);
			dialogLine.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);

		} else {
			dialogTitle.setPadding(0, DPIUtils.getScanle(context, 10, 375), 0, 0);
			dialogTitle.setTextSize(14);
			desc.setPadding(0, DPIUtils.getScanle(context, 8, 375), 0, DPIUtils.getScanle(context, 10, 375));
			portrait.setVisibility(View.VISIBLE);
			dialogName.setVisibility(View.VISIBLE);
			dialogLine.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
		}
	}
}
