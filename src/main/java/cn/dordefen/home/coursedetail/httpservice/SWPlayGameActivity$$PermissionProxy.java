/*
 * Routes runtime-permission results for SWPlayGameActivity by request code. For code 3, a grant
 * calls requestSdcardSuccess and a denial calls requestSdcardFailed. The rationale callback does
 * nothing, and needShowRationale returns false for every code, so no rationale step is shown.
 */
package cn.dordefen.home.coursedetail.httpservice;

import com.zhy.m.permission.PermissionProxy;

public class SWPlayGameActivity$$PermissionProxy implements PermissionProxy<SWPlayGameActivity>{

	@Override
	public void grant(SWPlayGameActivity source, int requestCode) {
		switch(requestCode){
			case 3:
				source.requestSdcardSuccess();
				break;
			default:
				break;
		}
	}

	@Override
	public void denied(SWPlayGameActivity source, int requestCode) {
		switch(requestCode){
			case 3:
				source.requestSdcardFailed();
				break;
			default:
				break;
		}
	}

	@Override
	public void rationale(SWPlayGameActivity source, int requestCode) {
		switch(requestCode){
			case 3:
				break;
			default:
				break;
		}
	}

	@Override
	public boolean needShowRationale(int requestCode) {
		return false;
	}
	
}
