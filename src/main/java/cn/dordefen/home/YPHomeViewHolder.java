/*
 * Binds one episode entry of the home map into a list row and routes taps on it. The constructor
 * sizes the row and its station circle, gives the station and the hint bubble one shared click
 * listener, and fills three static drawable-id tables indexed by row. setData picks the background
 * and circle images from those tables by entity.row, places the station horizontally by a per-row
 * screen fraction, and shows badges and hint text from status, membership and progress. The
 * listener reads the entity stored by the last setData call, so setData must run before any tap;
 * the tap then opens the intro, login or course details, or posts an upgrade event.
 */
package cn.dordefen.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.PermissionsUtil;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.home.coursedetail.YPCourseDetailsActivity;
import cn.dordefen.home.homeentity.YPEpisodeItemEntity;
import cn.dordefen.login.YPLoginActivity;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import m.dordefen.cn.R;

public class YPHomeViewHolder extends YPBaseViewHolder {
    private int circleeWidth = 0;   //圆的直径
    private int marginLeft = 0; //圆距离最左边的
    /**
     * Key carried by the event posted when a non-member taps a locked unit (status 4).
     */
    public static final String UPGRADE_MEMBER_DIALOG = "UPGRADE_MEMBER_DIALOG";


    private YPEpisodeItemEntity entity;

    private ImageView isFree;
    private ImageView isMember;
    private TextView unitText;
    private TextView topText;
    private ImageView station;
    private ImageView stationStatus;
    private TextView stationName;
    private RelativeLayout topLayout;
    private RelativeLayout layout;
    private RelativeLayout rootView;
    private int stationHeight;
    private int screenWidth;
    /**
     * Opened on the file named YPIntroActivity; only the presence of the key of the same name is
     * checked, as a flag, and its value is never read here.
     */
    private SharedPreferences mySharedPreferences;

    /**
     * Static tables shared by every holder and indexed by entity.row, so rows must lie in 0..26;
     * each constructor call refills all three with the same ids.
     */
    public static int[] circleId = new int[27];
    public static int[] gloomyId = new int[27];
    public static int[] bgId = new int[27];

    private PermissionsUtil permissionsUtil;

    /**
     * Copy of entity.row used by setData; the click listener reads entity.row instead.
     */
    private int row;

    public YPHomeViewHolder(View v, Context context){
        super(v, context);

        // Sizes come from DPIUtils.getScanle so they follow the device; marginLeft is later halved
        // and subtracted from each row's screen fraction to shift the station left.
        stationHeight = DPIUtils.getScanle(context, 300);
        circleeWidth = DPIUtils.getScanle(context, 200);
        marginLeft = DPIUtils.getScanle(context, 250);

        screenWidth = DPIUtils.getScreenWidth();
        mySharedPreferences = context.getSharedPreferences("YPIntroActivity",Context.MODE_PRIVATE);

        isFree = (ImageView) v.findViewById(R.id.home_item_station_isfree);
        isMember = (ImageView) v.findViewById(R.id.home_item_station_member);
        unitText = (TextView) v.findViewById(R.id.home_item_text);
        topText = (TextView) v.findViewById(R.id.home_item_top_text);
        station = (ImageView) v.findViewById(R.id.home_item_station_img);
        stationStatus = (ImageView) v.findViewById(R.id.home_top_station_status);
        stationName = (TextView) v.findViewById(R.id.home_item_station_name);
        topLayout = (RelativeLayout) v.findViewById(R.id.home_item_top_layout);

        // The station image is forced square, circleeWidth on both sides, so every circle drawable
        // is drawn at the same size.
        RelativeLayout.LayoutParams stationParams = new RelativeLayout.LayoutParams(circleeWidth, circleeWidth);
        station.setLayoutParams(stationParams);
        rootView = (RelativeLayout) v.findViewById(R.id.home_item_root_layout);
        layout = (RelativeLayout) v.findViewById(R.id.home_item_station);

        // AbsListView.LayoutParams because the root is a row of a list-type view; every row gets
        // the same fixed height, stationHeight.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, stationHeight);
        rootView.setLayoutParams(layoutParams);
        // The listener field is already set here: instance initializers run after super() returns
        // and before the rest of this constructor.
        layout.setOnClickListener(onClickListener);
        topLayout.setOnClickListener(onClickListener);
        permissionsUtil = new PermissionsUtil(context);
        addId(); // 这里是一开始添加主页的背景
        addCircle(); // 这里是一开始为了加载图片的id
        addGloomy();
    }

    //这里是一开始添加主页的背景
    private void addId() {
        // Builds the names img_bg750_uint0 to img_bg750_uint26 and looks each one up in this
        // package's drawables.
        for (int i = 0; i < 27; i++) {
            String fileName = "img_bg750_uint" + i;
            // getIdentifier returns 0 for a missing drawable, so a gap in the numbered names
            // leaves 0 in that slot.
            int resourceId = context.getResources().getIdentifier(fileName, "drawable",
                    context.getPackageName());
            bgId[i] = resourceId;
        }

    }
    //这里是一开始为了加载图片的id
    private void addCircle() {
        for (int i = 0; i < 27; i++) {
            // Lit circle names img_unit0_ing2x to img_unit26_ing2x; setData uses them for status 1
            // and 2.
            String fileName = "img_unit" + i + "_ing2x";
            int resourceId = context.getResources().getIdentifier(fileName, "drawable",
                    context.getPackageName());
            circleId[i] = resourceId;
        }

    }
    private void addGloomy() {
        for (int i = 0; i < 27; i++) {
            // Dim circle names ending in _none2x; setData uses them for status 3, status 4 and any
            // other value.
            String fileName = "img_unit" + i + "_none2x";
            int resourceId = context.getResources().getIdentifier(fileName, "drawable",
                    context.getPackageName());
            gloomyId[i] = resourceId;
        }

    }

    @Override
    public void setData(Object data) {

        // Any other data type is ignored, and the views keep what they showed before.
        if (data instanceof YPEpisodeItemEntity){
            entity = (YPEpisodeItemEntity) data;

            row = entity.row;

            // row indexes the 27-slot tables directly, so a row outside 0..26 throws
            // ArrayIndexOutOfBoundsException here.
            rootView.setBackgroundResource(bgId[row]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, stationHeight);
            // topParams is built on every call and sized for the hint bubble; it only reaches the
            // view in branches that call topLayout.setLayoutParams.
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(DPIUtils.getScanle(context, 200), DPIUtils.getScanle(context, 70));

            int marginLeftValue = 0;    //左边空格的距离
            //这里是安排每个圆的位置，然后为了动态加载图片，然后根据status 加载不同状态图片
            switch (row) {
                case 0:
                    marginLeftValue = (screenWidth * 5 / 6) - marginLeft / 2;
                    break;
                case 1:
                case 13:
                case 25:
                    marginLeftValue = (screenWidth / 3) - marginLeft / 2;

                    break;
                case 2:
                case 14:
                case 26:
                    marginLeftValue = (screenWidth * 2 / 3) - marginLeft / 2;

                    break;
                case 3:
                case 15:
                    marginLeftValue = (screenWidth / 3) - marginLeft / 2;

                    break;
                case 4:
                case 16:
                    marginLeftValue = (screenWidth / 2) - marginLeft / 2;

                    break;
                case 5:
                case 17:
                    marginLeftValue = (screenWidth * 7 / 12) - marginLeft / 2;

                    break;
                case 6:
                case 18:
                    marginLeftValue = (screenWidth / 2) - marginLeft / 2;

                    break;
                case 7:
                case 19:
                    marginLeftValue = (screenWidth / 4) - marginLeft / 2;

                    break;
                case 8:
                case 20:
                    marginLeftValue = (screenWidth * 3 / 4) - marginLeft / 2;

                    break;
                case 9:
                case 21:
                    marginLeftValue = (screenWidth / 4) - marginLeft / 2;

                    break;
                case 10:
                case 22:
                    marginLeftValue = (screenWidth * 2 / 3) - marginLeft / 2;

                    break;
                case 11:
                case 23:
                    marginLeftValue = (screenWidth * 5 / 12) - marginLeft / 2;

                    break;
                case 12:
                case 24:
                    marginLeftValue = (screenWidth * 3 / 4) - marginLeft / 2;

                    break;
                // Unreachable in practice: any row outside 0..26 has already thrown at the bgId
                // lookup.
                default:
                    break;
            }
            if (row != 0) {
                // limited_free is only tested for emptiness; any non-empty text shows the free
                // badge, though status 1 hides it again below.
                if (!StringUtils.isEmpty(entity.limited_free)) {
                    isFree.setVisibility(View.VISIBLE);
                } else {
                    isFree.setVisibility(View.GONE);
                }


                // An empty status stays 0 and so takes the default case; a non-empty status must
                // be numeric, since parseInt throws on other text.
                int status=0;

                if (!StringUtils.isEmpty(entity.status)){
                    status = Integer.parseInt(entity.status);
                }
                // 1 gives a lit circle with the complete badge, 2 lit with no badge, 3 dim with no
                // badge, 4 dim with the lock badge, and anything else dim with no badge.
                switch (status) {
                    case 1:
                        stationStatus.setVisibility(View.VISIBLE);
                        stationStatus.setImageResource(R.drawable.img_complete2x);//完成状态
                        station.setImageResource(circleId[row]);
                        isFree.setVisibility(View.GONE);
                        break;
                    case 2:
                        stationStatus.setVisibility(View.GONE);
                        station.setImageResource(circleId[row]);//继续
                        break;
                    case 3:
                        stationStatus.setVisibility(View.GONE);
                        station.setImageResource(gloomyId[row]);
                        break;
                    case 4:
                        stationStatus.setVisibility(View.VISIBLE);
                        station.setImageResource(gloomyId[row]);
                        stationStatus.setImageResource(R.drawable.img_lock2x);
                        break;
                    default:
                        stationStatus.setVisibility(View.GONE);
                        station.setImageResource(gloomyId[row]);
                        break;
                }
                // 锁提示
                if (entity.is_member != null && entity.is_member == false && status == 4) {
                    isMember.setVisibility(View.VISIBLE);
                } else {
                    isMember.setVisibility(View.GONE);
                }

                // Text fields are only written when the value is non-empty, so an empty value
                // leaves whatever text the view already held.
                if(!StringUtils.isEmpty(entity.episode_id)){
                    unitText.setText("Unit" + entity.episode_id);

                }
                // Name and description are joined with a space when both exist; otherwise
                // whichever one is present is shown.
                if(!StringUtils.isEmpty(entity.episode_name) && !StringUtils.isEmpty(entity.episode_desc)){
                    stationName.setText(entity.episode_name + " " + entity.episode_desc);

                }else if (!StringUtils.isEmpty(entity.episode_name)){
                    stationName.setText(entity.episode_name );

                }else if (!StringUtils.isEmpty(entity.episode_desc)){
                    stationName.setText(entity.episode_desc);

                }
                // Day 0 means the unit has not been started. The "starts now" hint appears only
                // after the intro preference exists.
                if (entity.last_cs_en_id != null && entity.last_cs_en_id.intValue() == 0 && mySharedPreferences.contains("YPIntroActivity")) {
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout.setLayoutParams(topParams);
                    if(!StringUtils.isEmpty(entity.episode_name))
                    topText.setText(entity.episode_name+ "开课啦！");
                } else if (entity.last_cs_en_id != null && entity.last_cs_en_id.intValue() > 0) {
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout.setLayoutParams(topParams);
                    topText.setText("上次学到Day" + entity.last_cs_en_id + "了");
                } else {
                    // A null last_cs_en_id, or 0 while the preference key is absent, hides the
                    // bubble.
                    topLayout.setVisibility(View.GONE);

                }
                // The station's left margin is 10 dp more than the bubble's: with marginLeftValue
                // 415, the bubble starts at 415 px and the station at 415 plus dip2px(10).
                params.setMargins(DPIUtils.dip2px(10) + marginLeftValue, DPIUtils.getScanle(context, 50)
                        , 0, 0);
                // topParams is the same object already handed to topLayout above, so setting
                // margins afterwards changes the params that view holds; when the bubble is
                // hidden, the margins go unused.
                topParams.setMargins(marginLeftValue, DPIUtils.getScanle(context, 10)
                        , 0, 0);
                layout.setLayoutParams(params);
                //到了unit0
            } else {
                isFree.setVisibility(View.GONE);
                stationStatus.setVisibility(View.GONE);
                isMember.setVisibility(View.GONE);
                unitText.setText("Intro");
                 // Intro row: the welcome bubble shows only for a user with no recorded progress
                 // and no preference key; either one hides it.
                 if((entity.last_cs_en_id != null && entity.last_cs_en_id.intValue()>0)||mySharedPreferences.contains("YPIntroActivity")){
                    topLayout.setVisibility(View.GONE);
                }else{
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout.setLayoutParams(topParams);
                    topText.setText("Welcome！");

                }

                // Uses the unit-0 lit drawable directly, whatever the status says, and never shows
                // episode_name.
                station.setImageResource(R.drawable.img_unit0_ing2x);//继续
                if(!StringUtils.isEmpty(entity.episode_desc)){
                    stationName.setText(entity.episode_desc);

                }

                params.setMargins(DPIUtils.dip2px(10) + marginLeftValue, DPIUtils.getScanle(context, 50)
                        , 0, 0);
                topParams.setMargins(marginLeftValue, DPIUtils.getScanle(context, 10)
                        , 0, 0);
                layout.setLayoutParams(params);
            }

        }

    }




    /**
     * Shared by the station and the bubble; it reads the entity from the latest setData, so the
     * tap acts on the data now bound.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The intro row opens without a login check; with an empty url the tap does nothing,
            // and either way it stops here.
            if (entity.row == 0) {
                if (!StringUtils.isEmpty( entity.url)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "intro");
                    MobclickAgent.onEvent(context, "home_episode", map);
                    Intent intent = new Intent(context, YPIntroActivity.class);
                    intent.putExtra("url", entity.url);
                    context.startActivity(intent);
                }

                return;
            }
            if (YPAccountManager.getInstance().isLogin()) {
                // Any non-null pkg_no_exists blocks the unit, whatever its value; entity.msg is
                // toasted if present.
                if (entity.pkg_no_exists != null) {
                    if (!StringUtils.isEmpty( entity.msg)) {
                        Toast.makeText(context, entity.msg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Needs context to be an Activity for the cast; after the request the tap ends, so
                // the user has to tap again once permissions are granted.
                if (permissionsUtil.lacksPermissions()) {
                    Activity act = (Activity) context;
                    PermissionsUtil.checkAndRequestPermissions(act);
                    return;
                }

                // 无权访问中的课程，点击时应弹出升级会员对话框
                if (entity.is_member != null && entity.is_member == false && !StringUtils.isEmpty(entity.status) && Integer.parseInt(entity.status) == 4){
                    // 弹出升级会员对话框
                    YPEventBusEvent eventBusEvent = new YPEventBusEvent(UPGRADE_MEMBER_DIALOG, true);
                    // Same rule as the member badge in setData: Boolean false plus status 4.
                    // Showing the dialog is left to whatever receives the posted event.
                    EventBus.getDefault().post(eventBusEvent);
                    return;
                }

                // The intent is built first but only started when episode_id is non-empty;
                // otherwise the tap does nothing.
                Intent intent = new Intent(context, YPCourseDetailsActivity.class);
                if (!StringUtils.isEmpty(entity.episode_id)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", entity.episode_id);
                    MobclickAgent.onEvent(context, "home_episode", map);
                    intent.putExtra("episode_id", entity.episode_id);
                    context.startActivity(intent);
                }

            } else {
                // Any tap on a non-intro unit while logged out goes to login, before the package,
                // permission and membership checks run.
                Intent intent = new Intent(context, YPLoginActivity.class);
                context.startActivity(intent);
            }
        }
    };
}
