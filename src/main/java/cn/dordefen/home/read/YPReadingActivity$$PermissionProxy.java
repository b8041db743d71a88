/*
 * Routes runtime permission results to YPReadingActivity. For request code 3, a grant calls
 * requestSdcardSuccess and a denial calls requestSdcardFailed. Every other code is ignored, and no
 * rationale is ever requested.
 */
package cn.dordefen.home.read;

import com.zhy.m.permission.PermissionProxy;

public class YPReadingActivity$$PermissionProxy implements PermissionProxy<YPReadingActivity> {

	@Override
	public void denied(final YPReadingActivity o, int code) {
		switch (code) {
		case 3:
			o.requestSdcardFailed();
			break;
		default:
			break;
		}
	}

	@Override
	public void grant(final YPReadingActivity o, int code) {
		switch (code) {
		case 3:
			o.requestSdcardSuccess();
			break;
		default:
			break;
		}
	}

	@Override
	public void rationale(final YPReadingActivity o, int code) {
	}

	@Override
	public boolean needShowRationale(int code) {
		switch (code) {
		default:
			return false;
		}
	}
}
