/*
 * Shows a grid of resource categories loaded by SPAmountModel and opens a screen for the tapped
 * one. onCreateView starts the load, and onResponse fills mlist, which backs the adapter, from the
 * fresh result or from a JSON copy cached per user in default SharedPreferences. A network
 * receiver's isConn flag gates taps, and an account-update event reloads the data.
 */
package cn.dordefen.free;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.framework.YPBaseFragment;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.free.adapter.SPAmountAdapter;
import cn.dordefen.free.controllers.SPPeterAnimationActivity;
import cn.dordefen.free.controllers.SPPeterPanQuotationActivity;
import cn.dordefen.free.controllers.SPQuotationsClassActivity;
import cn.dordefen.free.controllers.SPRadioLeDiActivity;
import cn.dordefen.free.entity.SPAmountEntity;
import cn.dordefen.free.entity.SPFirstEntity;
import cn.dordefen.free.models.SPAmountModel;
import cn.dordefen.home.coursedetail.YPNetworkReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.dordefen.cn.R;

public class SPAmountResourceFragment extends YPBaseFragment{
	public final static String SHOW_HOME_FRAGMENT ="SHOW_HOME_FRAGMENT";

	public final static String SHARED_PREFERENCES_SP_AMOUNT="sharedPreferencesSPAmountKey";

	/**
	 * Registered in onCreateView and unregistered in onDestroy; its isConn flag decides whether
	 * grid taps do anything.
	 */
	private YPNetworkReceiver receiver;
	private SPAmountEntity entity;

	@InjectView(R.id.gridviewAmoumt) GridView  mGridView;
	SPAmountAdapter mAdapter;
	private SPAmountModel mModel;

	SPFirstEntity spFirstEntity;

	/**
	 * Backing list handed to the adapter; onResponse clears and refills it in place, and item
	 * clicks index into it by grid position.
	 */
	private ArrayList<SPFirstEntity> mlist = new ArrayList<SPFirstEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_amount_resource_layout, null);
		ButterKnife.inject(this, view);
		mModel = new SPAmountModel(getActivity());
		// Load results come back through onResponse with this model as the argument.
		mModel.setDelegate(this);

		onResetData();
		initView();
		
		// onCreateView can run again for the same fragment when its view is rebuilt, so the check
		// avoids a second EventBus registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		//监听网络是否改变
		IntentFilter filter=new  IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION); //系统定义好了的。
		// The null check keeps the receiver registered once per fragment instance, matching the
		// single unregister in onDestroy.
		if (receiver == null) {
			receiver=new  YPNetworkReceiver();
			getActivity().registerReceiver(receiver , filter);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);

		//注销网络监听广播
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */
	private void initView(){
		// Width, height and both spacings are set in code through DPIUtils.getScanle, each call
		// passing 375 as its third argument.
		ViewGroup.LayoutParams params=mGridView.getLayoutParams();
		params.width= DPIUtils.getScanle(getActivity(),330,375);
		params.height= DPIUtils.getScanle(getActivity(),460,375);
		mGridView.setHorizontalSpacing(DPIUtils.getScanle(getActivity(), 10, 375));
		mGridView.setVerticalSpacing(DPIUtils.getScanle(getActivity(), 20, 375));

		mAdapter = new SPAmountAdapter(getActivity());
		mGridView.setAdapter(mAdapter);	
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Offline taps only show a toast; nothing opens.
				if(receiver.isConn){
					// The screen opened depends only on the grid position, not on the category's
					// own fields, so list order decides which category goes to which screen.
					if(mlist != null&&mlist.size()>0){
						spFirstEntity= mlist.get(position);

						// Each case logs a "resource" analytics event whose type is position plus
						// one, then opens its screen; e.g. position 1 sends type "2" and starts
						// SPRadioLeDiActivity with category_id under "KeyIntentObjeck".
						switch (position) {
							case 0:
								HashMap<String, String> map1 = new HashMap<String, String>();
								map1.put("type", "1");
								MobclickAgent.onEvent(getActivity(), "resource", map1);
								SPPeterPanQuotationActivity.openActivity(getActivity(), spFirstEntity.category_name, spFirstEntity.category_id);
								break;
							case 1:
								HashMap<String, String> map2 = new HashMap<String, String>();
								map2.put("type", "2");
								MobclickAgent.onEvent(getActivity(), "resource", map2);
								Intent intent = new Intent();
								intent.setClass(getActivity(), SPRadioLeDiActivity.class);
								intent.putExtra("KeyIntentObjeck", spFirstEntity.category_id);
								startActivity(intent);
								break;
							case 2:
								HashMap<String, String> map3 = new HashMap<String, String>();
								map3.put("type", "3");
								MobclickAgent.onEvent(getActivity(), "resource", map3);
								SPPeterAnimationActivity.openActivity(getActivity(),spFirstEntity.category_id);
								break;
							case 3:
								HashMap<String, String> map4 = new HashMap<String, String>();
								map4.put("type", "4");
								MobclickAgent.onEvent(getActivity(), "resource", map4);
								SPQuotationsClassActivity.openActivity(getActivity(), spFirstEntity.category_name, spFirstEntity.category_id);
								break;
							default:
								break;
						}
					}else{

						// With an empty list the tap falls back to the cache: mlist is replaced by
						// the parsed JSON and the same mapping runs; with no cache the tap is
						// ignored.
						if(!TextUtils.isEmpty(getSPData(getActivity()))){
							mlist = getSPFirstList(getActivity());
							spFirstEntity= mlist.get(position);
							switch (position) {
								case 0:
									HashMap<String, String> map1 = new HashMap<String, String>();
									map1.put("type", "1");
									MobclickAgent.onEvent(getActivity(), "resource", map1);
									SPPeterPanQuotationActivity.openActivity(getActivity(), spFirstEntity.category_name,spFirstEntity.category_id);
									break;
								case 1:
									HashMap<String, String> map2 = new HashMap<String, String>();
									map2.put("type", "2");
									MobclickAgent.onEvent(getActivity(), "resource", map2);
									Intent intent = new Intent();
									intent.setClass(getActivity(), SPRadioLeDiActivity.class);
									intent.putExtra("KeyIntentObjeck", spFirstEntity.category_id);
									startActivity(intent);
									break;
								case 2:
									HashMap<String, String> map3 = new HashMap<String, String>();
									map3.put("type", "3");
									MobclickAgent.onEvent(getActivity(), "resource", map3);
									SPPeterAnimationActivity.openActivity(getActivity(),spFirstEntity.category_id);
									break;
								case 3:
									HashMap<String, String> map4 = new HashMap<String, String>();
									map4.put("type", "4");
									MobclickAgent.onEvent(getActivity(), "resource", map4);
									SPQuotationsClassActivity.openActivity(getActivity(), spFirstEntity.category_name, spFirstEntity.category_id);
									break;
								default:
									break;
							}
						}
					}
				}else{
					Toast.makeText(getActivity(),"亲，你现在没有网络哦~", Toast.LENGTH_SHORT).show();
				}
			}
		});		
	}		


	/**
	 * EventBus delivers this on the main thread because of the method name; only an account-update
	 * message whose object is true triggers a reload, as the cache key depends on the logged-in
	 * user.
	 */
	public void onEventMainThread(YPEventBusEvent event) {
		if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
			boolean isLogin = (Boolean) event.getObj();
			if (isLogin) {
				onResetData();		
			}
		}
	}

	public void onResetData() {
		mModel.load();
	}

	@Override
	public void onResponse(boolean isSuccess, YPBaseModel model) {
		super.onResponse(isSuccess, model);
		// The list is emptied on every response, failures included, before being refilled from the
		// result or the cache.
		if(mlist != null){
			mlist.clear();
		}
		// Success counts only for this fragment's own model; a failure, or a response for any
		// other model, takes the cache branch.
		if (model == mModel && isSuccess) {
			entity = mModel.amountEntity;
			// An empty or missing category list leaves mlist empty, and then nothing is cached and
			// the adapter is not refreshed.
			if(mModel.amountEntity.first_category != null&&mModel.amountEntity.first_category.size()>0){
				mlist.addAll(mModel.amountEntity.first_category);
				saveSPData(getActivity(),mModel.amountEntity.first_category);
				mAdapter.setData(mlist);
				mAdapter.notifyDataSetChanged();
			}
		}else{
			// getSPFirstList returns null when nothing is cached, because Gson parses the empty
			// default string to null; the adapter is then left untouched.
			if(getSPFirstList(getActivity()) != null){
				mlist.addAll(getSPFirstList(getActivity()));
				mAdapter.setData(mlist);
				mAdapter.notifyDataSetChanged();
			}
		}				
	}

	public static String getSPData(Context context){
		// Logged out, the key is the bare constant; logged in, userId is appended, so user "42"
		// reads "sharedPreferencesSPAmountKey42". An empty string comes back when nothing is
		// stored.
		String accountKey=YPAccountManager.getInstance().isLogin()?YPAccountManager.getInstance().getCurrentUser().userId:"";

		SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
		String jsonData  = sharedPreferences.getString(SHARED_PREFERENCES_SP_AMOUNT+accountKey, "");
		return jsonData;		
	}

	public static void saveSPData(Context context,ArrayList<SPFirstEntity> list){
		String accountKey=YPAccountManager.getInstance().isLogin()?YPAccountManager.getInstance().getCurrentUser().userId:"";

		SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);  
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// Writes only when the serialized list differs from what is stored under the same key;
		// commit saves synchronously.
		if(!TextUtils.equals(getJsonGuideData(list), getSPData(context))){
			editor.putString(SHARED_PREFERENCES_SP_AMOUNT+accountKey, getJsonGuideData(list));
			editor.commit();
		}				
	}
	/**
	 * Serializes the list to a JSON array with default Gson settings, the format getSPFirstList
	 * parses back.
	 */
	public static String getJsonGuideData(ArrayList<SPFirstEntity> list) {
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	public static ArrayList<SPFirstEntity> getSPFirstList(Context context){

		Gson gson = new Gson();
		Type lt = new TypeToken<List<SPFirstEntity>>(){}.getType();
		List<SPFirstEntity> list = gson.fromJson(getSPData(context), lt);
		return (ArrayList<SPFirstEntity>) list;		 	
	}
}
