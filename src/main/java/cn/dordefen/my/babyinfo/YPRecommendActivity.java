/*
 * Shows one featured lesson and a grid of further lessons, parsed from the JSON string passed in
 * the "json" intent extra. onCreate binds the views, registers this activity as the model's
 * delegate and loads the JSON. The model reports back through onResponse, which fills the top card
 * through setMainLesson, hands lesson_list to the adapter and sizes the grid for up to four items.
 * Tapping a grid item redirects by that item's url and closes the page. Tapping the top card
 * starts the game only once three extraction keys exist in the "fileExtractPath" preferences;
 * otherwise it starts extraction once. The back key is disabled, so the page is left through
 * title_pass, a grid item or the game.
 */
package cn.dordefen.my.babyinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.UnzipAssets;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.home.coursedetail.httpservice.YPPlayGameActivity;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.square.squareentity.YPHeadListEntity;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * 推荐课程页面
 */
public class YPRecommendActivity extends YPBaseActivity {

  @InjectView(R.id.recommend_top_desc)
  TextView desc;
  @InjectView(R.id.recommend_top_img)
  SelectableRoundedImageView topImg;
  @InjectView(R.id.recommend_top_name)
  TextView name;
  @InjectView(R.id.recommend_top_en_name)
  TextView enName;
  @InjectView(R.id.recommend_top_title)
  TextView title;
  @InjectView(R.id.recommend_bottom_grid)
  GridView gridView;
  @InjectView(R.id.title_txt)
  TextView topTitle;
  @InjectView(R.id.recommend_top_layout)
  LinearLayout topLayout;
  private YPLessonAdapter adapter;
  /**
   * Holds the parsed response; its dataEntity is read by the click handlers and stays null until a
   * response has been parsed.
   */
  private YPLessonRecommendModel recommendModel;
  private YPRedirect redirect;
  /**
   * Preferences read only to test whether the three extraction keys are present before the game is
   * launched.
   */
  private SharedPreferences sharedPreferences;

  /**
   * Keeps UnzipAssets.start to at most one call per activity instance, however many times the top
   * card is tapped; it is never set back to false.
   */
  private boolean isUnzipAssets;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_yprecommend);
    setSwipeBackEnable(false);
    ButterKnife.inject(this);

    redirect = YPRedirect.getInstance();

    String json = getIntent().getStringExtra("json");
    recommendModel = new YPLessonRecommendModel(this);
    recommendModel.setDelegate(this);
    recommendModel.load(json);

    adapter = new YPLessonAdapter();
    gridView.setAdapter(adapter);
    gridView.setHorizontalSpacing(DPIUtils.getScanle(this, 10, 375));
    gridView.setVerticalSpacing(DPIUtils.getScanle(this, 10, 375));
    topTitle.setText("为您推荐");

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes lesson_list directly. This lines up with the grid because setData
        // copied that same list in order.
        if (recommendModel.dataEntity == null) return;
        if (recommendModel.dataEntity.lesson_list == null) return;
        redirect.jumpByUrl(recommendModel.dataEntity.lesson_list.get(position).url,
            YPRecommendActivity.this);
        // Finishing after the redirect means the user does not come back to this page.
        finish();
      }
    });
    sharedPreferences = getSharedPreferences("fileExtractPath", MODE_PRIVATE);
  }

  /**
   * The body is left empty so the system back key does nothing on this page.
   */
  @Override public void onBackPressed() {
    // 禁用返回键
  }

  @Override public void onResponse(boolean isSuccess, YPBaseModel aModel) {
    super.onResponse(isSuccess, aModel);
    // Responses from other models and failed loads are ignored. On success, dataEntity is assumed
    // to be non-null.
    if (aModel == recommendModel && isSuccess) {
      if (recommendModel.dataEntity.main_lesson != null) {
        topLayout.setVisibility(View.VISIBLE);
        setMainLesson(recommendModel.dataEntity.main_lesson);
      }

      if (recommendModel.dataEntity.lesson_list != null) {
        adapter.setData(recommendModel.dataEntity.lesson_list);
        // Zero to two items get one row of height 282, and three or four items get height 565.
        // Above four items, the grid keeps the params from its layout file.
        if (recommendModel.dataEntity.lesson_list.size() <= 2) {
          //给GridView动态设置大小
          LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(DPIUtils.getScanle(this, 354, 375),
                  DPIUtils.getScanle(this, 282, 375));
          params.setMargins(DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 10, 375),
              DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 10, 375));
          gridView.setLayoutParams(params);
        } else if (recommendModel.dataEntity.lesson_list.size() > 2
            && recommendModel.dataEntity.lesson_list.size() <= 4) {
          LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(DPIUtils.getScanle(this, 354, 375),
                  DPIUtils.getScanle(this, 565, 375));
          params.setMargins(DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 10, 375),
              DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 10, 375));
          gridView.setLayoutParams(params);
        }
      }
    }
  }

  /**
   * A single handler serves both bound ids and tells them apart by view id.
   */
  @OnClick({R.id.title_pass, R.id.recommend_top_layout}) void OnClick(View view) {
    switch (view.getId()) {
      case R.id.title_pass:
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        break;
      case R.id.recommend_top_layout:

        Intent gameIntent = new Intent(this, YPPlayGameActivity.class);
        // If any one of the three keys is missing, the game is not opened. The user sees a toast
        // instead, and the first such tap also starts extraction.
        if (!sharedPreferences.contains(YPEnvironment.apkZip)
            || !sharedPreferences.contains(YPEnvironment.baseName) || !sharedPreferences.contains(
            YPEnvironment.E1pubName)) {
          Toast.makeText(this, "亲，课程包正在解压中，请稍后~", Toast.LENGTH_SHORT).show();

          if (!isUnzipAssets) {
            isUnzipAssets = true;
            UnzipAssets.start(this);
          }
          return;
        }
        // The game is started only when the main lesson carries a cs_en_id; the other three extras
        // are fixed. Unlike title_pass, this branch does not finish the page, so leaving the game
        // returns here.
        if (recommendModel.dataEntity != null) {
          if (recommendModel.dataEntity.main_lesson != null) {
            if (recommendModel.dataEntity.main_lesson.cs_en_id != null) {
              gameIntent.putExtra("cs_en_id", recommendModel.dataEntity.main_lesson.cs_en_id);
              gameIntent.putExtra("db_factor", "0");
              gameIntent.putExtra("dirname", "base");
              gameIntent.putExtra("params", "E1D1");
              startActivity(gameIntent);
            }
          }
        }
        break;

    }
  }

  /**
   * 设置mainlesseon
   *
   * @param data
   */
  private void setMainLesson(YPMainLessonEntity data) {
    // Fixes the card, its margins and the image size in DPIUtils-scaled units. The card has no
    // bottom margin, so the grid's 10-unit top margin supplies the gap between them.
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(DPIUtils.getScanle(this, 355, 375),
            DPIUtils.getScanle(this, 290, 375));
    params.setMargins(DPIUtils.getScanle(this, 10, 375), DPIUtils.getScanle(this, 10, 375),
        DPIUtils.getScanle(this, 10, 375), 0);

    topLayout.setLayoutParams(params);
    LinearLayout.LayoutParams imgParams =
        new LinearLayout.LayoutParams(DPIUtils.getScanle(this, 330, 375),
            DPIUtils.getScanle(this, 180, 375));
    imgParams.setMargins(DPIUtils.getScanle(this, 12, 375), DPIUtils.getScanle(this, 10, 375),
        DPIUtils.getScanle(this, 13, 375), DPIUtils.getScanle(this, 10, 375));
    topImg.setLayoutParams(imgParams);

    // Each missing text field is shown as an empty string.
    if (data.title != null) {
      title.setText(data.title);
    } else {
      title.setText("");
    }
    if (data.msg != null) {
      this.desc.setText(data.msg);
    } else {
      this.desc.setText("");
    }

    String nameStr = "";
    // Name and description are joined with no separator: name "A" with description "B" shows "AB",
    // and with only one present that one is shown alone.
    if (data.episode_name != null && data.episode_desc != null) {
      nameStr = data.episode_name + data.episode_desc;
    } else if (data.episode_desc != null) {
      nameStr = data.episode_desc;
    } else if (data.episode_name != null) {
      nameStr = data.episode_name;
    }
    name.setText(nameStr);

    if (data.en_name != null) {
      enName.setText(data.en_name);
    } else {
      enName.setText("");
    }
    // The placeholder portrait is used whenever the entity or its big URL is null.
    if (data.cs_en_img != null && data.cs_en_img.big != null) {
      topImg.loadNetImage(data.cs_en_img.big);
    } else {
      topImg.setImageResource(R.drawable.img_portrait_default2x);
    }
  }

  /**
   * gridview的适配器
   */
  class YPLessonAdapter extends BaseAdapter {

    /**
     * The adapter keeps its own copy, so later changes to the model's list are not shown until
     * setData is called again.
     */
    private ArrayList<YPHeadListEntity> itemList = new ArrayList<>();

    /**
     * 给adapter设置数据
     *
     * @param aList
     */
    public void setData(ArrayList<YPHeadListEntity> aList) {
      // A null list keeps the current items, but the grid is still told to refresh.
      if (aList != null) {
        itemList.clear();
        itemList.addAll(aList);
      }
      notifyDataSetChanged();
    }

    @Override public int getCount() {
      return itemList.size();
    }

    @Override public YPHeadListEntity getItem(int position) {
      return itemList.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * A recycled row reuses its ViewHolder from the view tag. Sizes are reapplied on every call,
     * which relies on the inflated row having layout params; inflating with the parent and without
     * attaching provides them.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.recommend_lesson_item, parent, false);
        viewHolder = new ViewHolder();
        viewHolder.desc = (TextView) convertView.findViewById(R.id.recommend_lesson_item_desc);
        viewHolder.title = (TextView) convertView.findViewById(R.id.recommend_lesson_item_title);
        viewHolder.img =
            (SelectableRoundedImageView) convertView.findViewById(R.id.recommend_lesson_item_img);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      ViewGroup.LayoutParams params = convertView.getLayoutParams();
      params.width = DPIUtils.getScanle(YPRecommendActivity.this, 172, 375);
      params.height = DPIUtils.getScanle(YPRecommendActivity.this, 272, 375);

      LinearLayout.LayoutParams imgParams =
          new LinearLayout.LayoutParams(DPIUtils.getScanle(YPRecommendActivity.this, 150, 375),
              DPIUtils.getScanle(YPRecommendActivity.this, 180, 375));
      imgParams.setMargins(DPIUtils.getScanle(YPRecommendActivity.this, 11, 375),
          DPIUtils.getScanle(YPRecommendActivity.this, 10, 375),
          DPIUtils.getScanle(YPRecommendActivity.this, 11, 375),
          DPIUtils.getScanle(YPRecommendActivity.this, 10, 375));
      viewHolder.img.setLayoutParams(imgParams);

      YPHeadListEntity item = getItem(position);
      // Every field is always written, including empty text or the placeholder, so a recycled row
      // never keeps the previous item's content.
      if (item.title != null) {
        viewHolder.title.setText(item.title);
      } else {
        viewHolder.title.setText("");
      }

      if (item.img != null) {
        viewHolder.img.loadNetImage(item.img);
      } else {
        viewHolder.img.setImageResource(R.drawable.img_portrait_default2x);
      }

      if (item.msg != null) {
        viewHolder.desc.setText(item.msg);
      } else {
        viewHolder.desc.setText("");
      }

      return convertView;
    }

    class ViewHolder {
      public TextView title;
      public SelectableRoundedImageView img;
      public TextView desc;
    }
  }
}
