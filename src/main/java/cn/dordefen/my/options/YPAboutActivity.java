/*
 * Shows the about screen. It sets the title, writes the app version name into a text view, and
 * opens the user agreement in a web view activity when its label is tapped.
 */
package cn.dordefen.my.options;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.YPSyncManager;
import cn.dordefen.commonUI.YPWebViewActivity;

import java.util.HashMap;

import m.dordefen.cn.R;

public class YPAboutActivity extends YPAPPBaseActivity
{
	private TextView appVer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_activity_about);
		setTitle("关于我们");
		TextView userAgree = (TextView) findViewById(R.id.about_useragree);
		appVer = (TextView) findViewById(R.id.about_appver);

		userAgree.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onUserAgreement();
			}
		});

		// Prefixes the version name read through YPBaseModel with the platform label; for example,
		// a version name 2.1 shows as "Android版 2.1".
		appVer.setText("Android版 " + YPBaseModel.getAppVersionName(this));
	}

	void onUserAgreement()
	{
		Intent intent = new Intent();
		intent.setClass(this, YPWebViewActivity.class);
		HashMap item = YPSyncManager
				.getInstance().getData("help_info");
		// The agreement URL comes from the synced help_info map. If that map or its license_url
		// entry is missing, the tap does nothing.
		if (item != null) {
			String url = (String) item.get("license_url");
			if (url != null) {
				intent.putExtra("url", url);
				startActivity(intent);
			}
		}
	}
}
