/*
 * Shows one course material row: a cover image, title, flower count and reading progress, all
 * taken from a YPCourseMaterItemEntity. The constructor binds the views and repositions the title,
 * after which setData may be called again and again as the holder is reused for other rows.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.commonUI.SelectableRoundedImageView;

import m.dordefen.cn.R;

public class YPCourseMaterViewHolder extends YPBaseViewHolder{
    @InjectView(R.id.continent_detail_img)
    SelectableRoundedImageView img;
    @InjectView(R.id.continent_detail_progress)
    ProgressBar progressBar;
    @InjectView(R.id.continent_detail_progress_text)
    TextView progressText;
    @InjectView(R.id.continent_detail_name)
    TextView name;
    @InjectView(R.id.course_mater_flower_num)
    TextView flowerNum;
    private YPCourseMaterItemEntity entity;
    
    public YPCourseMaterViewHolder(View view, Context context) {
        super(view, context);
        // Binding must happen before the title's layout params are touched, since name is null
        // until then.
        ButterKnife.inject(this, view);
        
        // The title is placed right of the cover with margins of 14, 20 and 10 dp; the RIGHT_OF
        // rule only takes effect when its parent is a RelativeLayout.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DPIUtils.dip2px(14),DPIUtils.dip2px(20),DPIUtils.dip2px(10),0);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.continent_detail_img);
        name.setLayoutParams(params);
    }
    
    @Override
    public void setData(Object data) {
       // Any other data type is ignored, leaving the views as they were.
       if(data instanceof YPCourseMaterItemEntity){
           entity = (YPCourseMaterItemEntity)data;
           if(entity.cs_img != null){
               img.loadNetImage(entity.cs_img);
           }
           else{
               img.setImageResource(R.drawable.img_portrait_default2x);
           }
           
           if(entity.cs_name != null){
               name.setText(entity.cs_name);
           }
           else{
               name.setText("");
           }
           
           // With a null count, the flower view keeps the visibility and text from its previous
           // binding.
           if(entity.flower_num != null){
               int Num = entity.flower_num.intValue();
               if(Num > 0){
                   flowerNum.setVisibility(View.VISIBLE);
                   flowerNum.setText(String.valueOf(Num));
               }
               else{
                   flowerNum.setVisibility(View.GONE);
               }
             }
           
           if(entity.plan_num != null && entity.read_num != null){
               int plan = entity.plan_num.intValue();
               int read = entity.read_num.intValue();
               String progressTxt = "学习进度:"+read+"/"+plan;
               progressText.setText(progressTxt);
               if(plan != 0){
                   // Integer percentage, truncated: 3 read of 8 planned gives 300/8 = 37.
                   int progress = read*100/plan;
                   progressBar.setProgress(progress);
               }
               else
               {
                   progressBar.setProgress(0);
               }
           }
           else
           {
               // When either count is missing, the bar is cleared but progressText keeps its old
               // text.
               progressBar.setProgress(0);
           }
       }
    }

}
