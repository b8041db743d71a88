/*
 * Supplies swipe cards, each a grid of text cells whose layout depends on type, which is one of
 * "word", "phonic", "sentence" or "music". The card library calls onBindData for a position; it
 * sizes the card, sets grid columns, margins and spacing by type, then installs a CardGridAdapter
 * over that entry's list. CardGridAdapter is an inner class, so its getView reads the same
 * context, type and mBoundService to size each cell's mask, pick its background and make cells
 * with a voice file play it on tap. Every size goes through DPIUtils.getScanle with 375 as the
 * third argument.
 */
package cn.dordefen.my;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.common.DPIUtils;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.coursedetail.httpservice.MyService;
import cn.dordefen.home.homeentity.YPStringEntity;

import com.huxq17.swipecardsview.BaseCardAdapter;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class SwipeCardsAdapter extends BaseCardAdapter {
	
	/**
	 * The constructor and setData replace this list outright; setData makes no refresh call.
	 */
	private List<YPStudyContentEntity> datas = new ArrayList<YPStudyContentEntity>();
	private Context context;
	private String type;
	private MyService mBoundService;

	public SwipeCardsAdapter(List<YPStudyContentEntity> datas, Context context, String type, MyService mBoundService) {
		this.datas = datas;
		this.context = context;
		this.type = type;
		this.mBoundService = mBoundService;
	}
	
	public void setData(List<YPStudyContentEntity> datas) {
		this.datas = datas;
	}
	
	@Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.card_item;
    }

    @Override
    public void onBindData(int pos, View cardview) {
        // Null or empty data leaves the card view as inflated.
        if (datas == null || datas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams lp;
		// Card is 335 by 520 scaled units, centred horizontally, with a scaled top margin of 28.
		lp = new LinearLayout.LayoutParams(
				DPIUtils.getScanle(context, 335, 375), 
				DPIUtils.getScanle(context, 520, 375));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.setMargins(0, DPIUtils.getScanle(context, 28, 375), 0, 0);
		cardview.setLayoutParams(lp);
		GridView gridView = (GridView) cardview.findViewById(R.id.card_item_grid_view);
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		// A null type makes this String switch throw NullPointerException.
		switch (type) {
		// word and phonic get the same two-column grid with 10-unit spacing; they differ only in
		// the cell background chosen in getView.
		case "word":
			llp.setMargins(DPIUtils.getScanle(context, 28, 375), DPIUtils.getScanle(context, 40, 375), DPIUtils.getScanle(context, 18, 375), DPIUtils.getScanle(context, 39, 375));
			gridView.setNumColumns(2);
			gridView.setLayoutParams(llp);
			gridView.setHorizontalSpacing(DPIUtils.getScanle(context, 10, 375));
			gridView.setVerticalSpacing(DPIUtils.getScanle(context, 10, 375));
			break;
		case "phonic":
			llp.setMargins(DPIUtils.getScanle(context, 28, 375), DPIUtils.getScanle(context, 40, 375), DPIUtils.getScanle(context, 18, 375), DPIUtils.getScanle(context, 39, 375));
			gridView.setNumColumns(2);
			gridView.setLayoutParams(llp);
			gridView.setHorizontalSpacing(DPIUtils.getScanle(context, 10, 375));
			gridView.setVerticalSpacing(DPIUtils.getScanle(context, 10, 375));
			break;
		// sentence and music use one column with no bottom margin; sentence has wider side margins
		// and 20-unit row spacing, music 14.
		case "sentence":
			gridView.setNumColumns(1);
			llp.setMargins(DPIUtils.getScanle(context, 38, 375), DPIUtils.getScanle(context, 40, 375), DPIUtils.getScanle(context, 35, 375), 0);
			gridView.setLayoutParams(llp);
			gridView.setVerticalSpacing(DPIUtils.getScanle(context, 20, 375));
			break;
		case "music":
			llp.setMargins(DPIUtils.getScanle(context, 30, 375), DPIUtils.getScanle(context, 40, 375), DPIUtils.getScanle(context, 30, 375), 0);
			gridView.setLayoutParams(llp);
			gridView.setVerticalSpacing(DPIUtils.getScanle(context, 14, 375));
			gridView.setNumColumns(1);
			break;

		// Any other type leaves the grid with the layout file's columns, margins and spacing.
		default:
			break;
		}
		// pos must be below datas.size(), or get throws IndexOutOfBoundsException.
		final YPStudyContentEntity item = datas.get(pos);
		// When list is null, the grid adapter is cleared in this call.
		if(item.list != null) {
			// A new grid adapter is built on every bind, holding its own copy of the entries.
			gridView.setAdapter(new CardGridAdapter(item.list));
		} else {
			gridView.setAdapter(null);
		}	
    }

    @Override
    public int getVisibleCardCount() {
        // The library is told to show up to four cards in the stack at once.
        return 4;
    }
    
    class CardGridAdapter extends BaseAdapter {
    	
    	private ArrayList<YPStringEntity> list = new ArrayList<YPStringEntity>();
    	
    	public CardGridAdapter(ArrayList<YPStringEntity> list){
    		// addAll copies the entries, so later changes to the entity's list are not shown; a
    		// null argument would throw, which onBindData avoids.
    		this.list.addAll(list);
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
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled cells keep the state of the item they showed before, so below each
			// visibility and click listener is set on both branches.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.card_item_word_bg, null);
				viewHolder = new ViewHolder();
				viewHolder.content = (TextView) convertView.findViewById(R.id.card_item_word);
				viewHolder.portrait = (RoundImageView) convertView.findViewById(R.id.card_item_portrait);
				viewHolder.mask = (RelativeLayout) convertView.findViewById(R.id.card_item_mask);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final YPStringEntity item = getItem(position);
			// The mask overlay is shown exactly on cells without a voice file.
			if(item.voice_file == null) viewHolder.mask.setVisibility(View.VISIBLE);
			else viewHolder.mask.setVisibility(View.GONE);
			// The mask's existing params object is changed in place by the type branches below.
			ViewGroup.LayoutParams lp = viewHolder.mask.getLayoutParams();
			viewHolder.content.setText(item.content);
			switch (type) {
			case "word":
				lp.height = DPIUtils.getScanle(context, 42, 375);
				lp.width = DPIUtils.getScanle(context, 140, 375);
				viewHolder.content.setBackgroundResource(R.drawable.btn_myhonor_wobg2x);
				viewHolder.portrait.setVisibility(View.GONE);
				break;
			case "phonic":
				lp.height = DPIUtils.getScanle(context, 42, 375);
				lp.width = DPIUtils.getScanle(context, 140, 375);
				viewHolder.content.setBackgroundResource(R.drawable.btn_myhonor_phbg2x);
				viewHolder.portrait.setVisibility(View.GONE);
				break;
			case "sentence":
				lp.height = DPIUtils.getScanle(context, 42, 375);
				lp.width = DPIUtils.getScanle(context, 263, 375);
				viewHolder.portrait.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams parmar = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 40, 375),
						DPIUtils.getScanle(context, 40, 375));
				parmar.setMargins(0, 0, DPIUtils.getScanle(context, 10, 375), 0);
				viewHolder.portrait.setLayoutParams(parmar);
				if (item.portrait != null) {
					viewHolder.portrait.loadNetImage(item.portrait);
				} else {
					viewHolder.portrait.setImageResource(R.drawable.img_portrait_default2x);
				}
				// Sentence rows alternate backgrounds: odd positions (1, 3, ...) get scbg21x, even
				// ones (0, 2, ...) get scbg22x.
				if(position % 2 == 1) viewHolder.content.setBackgroundResource(R.drawable.btn_myhonor_scbg21x);
				else viewHolder.content.setBackgroundResource(R.drawable.btn_myhonor_scbg22x);
				break;
			case "music":
				lp.height = DPIUtils.getScanle(context, 48, 375);
				lp.width = DPIUtils.getScanle(context, 276, 375);
				viewHolder.content.setBackgroundResource(R.drawable.btn_myhonor_mubg2x);
				viewHolder.content.setPadding(DPIUtils.getScanle(context, 36, 375), 0, 0, 0);
				// setTextSize(float) takes sp, so music text is 13sp, not a scaled unit.
				viewHolder.content.setTextSize(13);
				viewHolder.portrait.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			
			if(item.voice_file != null) {
				viewHolder.content.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mBoundService.playMusic(item.voice_file, null);
					}
				});
			} else {
				// Clearing the listener stops a recycled cell from playing the previous item's
				// audio.
				viewHolder.content.setOnClickListener(null);
			}
			
			return convertView;
		}
		
		class ViewHolder {
			private TextView content;
			private RoundImageView portrait;
			private RelativeLayout mask;
		}
    }
    
}
