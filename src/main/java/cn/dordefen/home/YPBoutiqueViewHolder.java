/*
 * Renders one course section in a list: a title, optional header and footer banner images, and a
 * grid of course cards. setData copies the entity's items into the holder's own list and counts
 * rows at three items per row. It shows two rows at first and sizes the grid height from the
 * visible row count. The more button toggles between two rows and every row, and GridAdapter draws
 * each card from the same list. Taps on banners and cards are passed to YPRedirect.jumpByUrl.
 */
package cn.dordefen.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.RichText;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.home.homeentity.YPTreasureCourseEntity;
import cn.dordefen.square.squareentity.YPHeadListEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPBoutiqueViewHolder extends YPBaseViewHolder implements AdapterView.OnItemClickListener{

	@InjectView(R.id.boutique_course_gridView)
	 YPHomeGridView gridView;
	@InjectView(R.id.boutique_course_title)
	 TextView title;
	@InjectView(R.id.boutique_course_head)
	 SelectableRoundedImageView headImg;
	@InjectView(R.id.boutique_course_foot)
	 SelectableRoundedImageView footImg;
	@InjectView(R.id.boutique_course_more)
	 ImageView more;
	@InjectView(R.id.boutique_course_top_line)
	TextView topLine;
	/**
	 * line is the total row count for the current data; realLine is how many rows are shown: 2
	 * when collapsed, line when expanded, and 0 for an empty list.
	 */
	private int line;
	private int realLine;
	/**
	 * The adapter's own copy of the items, refilled by setData; onItemClick also indexes into it
	 * by position.
	 */
	private ArrayList<YPHeadListEntity> list;
	
	public YPTreasureCourseEntity entity;
	
	private GridAdapter adapter;
	private Context mContext;
	
	private YPRedirect redirect;
	
	public YPBoutiqueViewHolder(View itemView, Context context) {
		super(itemView, context);
		list = new ArrayList<YPHeadListEntity>();
		mContext = context;
		// Injection has to happen here, before the sizing below reads the injected views.
		ButterKnife.inject(this, itemView);
		
		// All sizes here are design values passed to DPIUtils.getScanle with 375 as the reference.
		topLine.getLayoutParams().height = DPIUtils.getScanle(context, 10, 375);
		gridView.setPadding(DPIUtils.getScanle(context, 13, 375), 0, DPIUtils.getScanle(context, 12, 375), 0);
		gridView.setHorizontalSpacing(DPIUtils.getScanle(context, 10, 375));
		adapter = new GridAdapter();
		ViewGroup.LayoutParams params = more.getLayoutParams();
		params.width = DPIUtils.getScanle(context, 26, 375);
		params.height = DPIUtils.getScanle(context, 26, 375);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		redirect = YPRedirect.getInstance();
	}
	
	@OnClick({R.id.boutique_course_head,R.id.boutique_course_foot,R.id.boutique_course_more})
	void onclick(View v){
		switch (v.getId()) {
		case R.id.boutique_course_head:
			// A banner tap jumps only when both the banner and its url are present.
			if(entity.header_banner != null && entity.header_banner.url != null)
			redirect.jumpByUrl(entity.header_banner.url, context);
			break;
		case R.id.boutique_course_more:
			// Toggles between the collapsed two-row grid and the full grid
			if(realLine == 2){
				realLine = line;
				more.setImageResource(R.drawable.btn_home_up2x);
				int height = 215*realLine;
				ViewGroup.LayoutParams params = gridView.getLayoutParams();
				params.width = DPIUtils.getScanle(context, 375, 375);
				params.height = DPIUtils.getScanle(context, height, 375);
				adapter.notifyDataSetChanged();
			}else{
				realLine = 2;
				more.setImageResource(R.drawable.btn_home_all2x);
				int height = 215*realLine;
				ViewGroup.LayoutParams params = gridView.getLayoutParams();
				params.width = DPIUtils.getScanle(context, 375, 375);
				params.height = DPIUtils.getScanle(context, height-1, 375);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.boutique_course_foot:
			if(entity.footer_banner != null && entity.footer_banner.url != null)
			redirect.jumpByUrl(entity.footer_banner.url, context);
			break;

		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the tapped card in the adapter's list; this local shadows the entity field.
		YPHeadListEntity entity = list.get(position);
		if(entity.url != null)
		redirect.jumpByUrl(entity.url, context);
	}

	@Override
	public void setData(Object object) {
		if (object instanceof YPTreasureCourseEntity) {
			entity = (YPTreasureCourseEntity)object;
			// A null or empty list empties the grid and hides the more button.
			if(entity.list != null && entity.list.size()>0){
			list.clear();
			list.addAll(entity.list);
			// Rows are counted at three items per row, rounding up: 7 items give 7/3+1 = 3 rows,
			// and 6 items give 2.
			line=entity.list.size()%3==0?entity.list.size()/3:entity.list.size()/3+1;
			// Show at most two rows at first.
			if(line >= 2){
				realLine = 2;
			}else{
				realLine = line;
			}
			// The toggle appears only when rows are hidden, so with exactly two rows it stays
			// gone.
			if(line > 2){
				more.setVisibility(ImageView.VISIBLE);
				more.setImageResource(R.drawable.btn_home_all2x);
			}else{
				more.setVisibility(ImageView.GONE);
			}
			// Each row is 215 units, matching the card height in getView; two rows give 430, which
			// is passed as 429.
			int height = 215*realLine;
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.width = DPIUtils.getScanle(context, 375, 375);
			params.height = DPIUtils.getScanle(context, height-1, 375);
			adapter.notifyDataSetChanged();
		  }else{
			list.clear();
			line = 0;
			realLine = 0;
			more.setVisibility(ImageView.GONE);
			// Height 0 hides the grid completely, while the banners and title below are still
			// updated.
			gridView.getLayoutParams().height = 0;
			adapter.notifyDataSetChanged();
		  }
			
			// Each banner is given a fixed 350 by 120 size and is hidden when the banner or its
			// image is missing; the footer instead gets a bottom margin of 56.
			if(entity.header_banner != null && entity.header_banner.img != null){
				headImg.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context, 350, 375), DPIUtils.getScanle(context, 120, 375));
				params.setMargins(DPIUtils.getScanle(context, 13, 375), DPIUtils.getScanle(context, 14, 375), DPIUtils.getScanle(context, 12, 375), DPIUtils.getScanle(context, 4, 375));
				headImg.setLayoutParams(params);
				headImg.loadNetImage(entity.header_banner.img);
			}else{
				headImg.setVisibility(View.GONE);
			}
			
			if(entity.footer_banner !=null && entity.footer_banner.img != null){
				footImg.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtils.getScanle(context, 350, 375), DPIUtils.getScanle(context, 120, 375));
				params.setMargins(DPIUtils.getScanle(context, 13, 375), 0, DPIUtils.getScanle(context, 12, 375), DPIUtils.getScanle(context, 56, 375));
				footImg.setLayoutParams(params);
				footImg.loadNetImage(entity.footer_banner.img);
			}else{
				footImg.setVisibility(View.GONE);
			}
			// A null title clears the text, so a reused row does not keep the previous section's
			// title.
			if(entity.title != null){
				title.setText(entity.title);
			}else{
				title.setText("");
			}
			
			
		}
	}

	public class GridAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Cards are recycled: a view is inflated and its holder stored as the tag only when
			// convertView is null.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.boutique_course_item, parent, false);
				holder = new ViewHolder();
				holder.desc = (TextView)convertView.findViewById(R.id.boutique_course_item_desc);
				holder.title = (RichText)convertView.findViewById(R.id.boutique_course_item_title);
				holder.imageView = (SelectableRoundedImageView)convertView.findViewById(R.id.boutique_course_item_img);
				holder.tagIcon = (YPNetImageView)convertView.findViewById(R.id.boutique_course_item_tag_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Sizes are applied again on every bind; the 110 by 215 card matches the 215 per row
			// that setData uses to size the grid.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 110, 375), DPIUtils.getScanle(context, 140, 375));
			AbsListView.LayoutParams paramItem = new AbsListView.LayoutParams(DPIUtils.getScanle(context, 110, 375), DPIUtils.getScanle(context, 215, 375));
			convertView.setLayoutParams(paramItem);
			holder.imageView.setLayoutParams(lp);
			holder.imageView.setCornerRadiiDP(4, 4, 4, 4);
			YPHeadListEntity entity = list.get(position);
			// Null texts are cleared rather than skipped, so a recycled card shows no leftover
			// text.
			if(entity.title != null){
				 holder.title.setText(entity.title);
			 }else{
				 holder.title.setText("");
			 }
			holder.title.setTextSize(14);
			holder.title.setPadding(0, DPIUtils.getScanle(context, 10, 375), 0, 0);
			 if(entity.desc != null){
				 holder.desc.setText(entity.desc);
			 }else{
				 holder.desc.setText("");
			 }
			 if(!StringUtils.isEmpty(entity.img)){
				 holder.imageView.loadNetImage(entity.img);
			 }else{
				 holder.imageView.setImageResource(R.drawable.img_portrait_default2x);
			 }
			 // The icon is resized to 21 units on every bind whether or not it is shown; an empty
			 // tag_icon hides it.
			 ViewGroup.LayoutParams paramIcon = holder.tagIcon.getLayoutParams();
	         paramIcon.width = DPIUtils.getScanle(context, 21, 375);
	         paramIcon.height = DPIUtils.getScanle(context, 21, 375);
			 if(!StringUtils.isEmpty(entity.tag_icon)){
				 holder.tagIcon.setVisibility(View.VISIBLE);
				 holder.tagIcon.loadNetImage(entity.tag_icon);
			 }else{
				 holder.tagIcon.setVisibility(View.GONE);
			 }
			return convertView;
		}

		class ViewHolder {
			TextView desc;
			RichText title;
			SelectableRoundedImageView imageView;
			YPNetImageView tagIcon;
		}
		
	}

}
