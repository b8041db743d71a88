/*
 * Routes runtime-permission results for SwNewHomeFragment to its annotated callbacks. Only request
 * code 4, the camera request, reaches requestContactSuccess or requestContactFailed, and every
 * other code is ignored.
 */
package cn.dordefen.main;

import com.zhy.m.permission.PermissionProxy;

public class SwNewHomeFragment$$PermissionProxy implements PermissionProxy<SwNewHomeFragment> {

    @Override
    public void grant(SwNewHomeFragment object, int requestCode) {
        switch (requestCode){
            case 4:
                object.requestContactSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(SwNewHomeFragment object, int requestCode) {
        switch (requestCode){
            case 4:
                object.requestContactFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // No request code ever asks for a rationale, so rationale is never called and its body
        // stays empty.
        return false;
    }

    @Override
    public void rationale(SwNewHomeFragment object, int requestCode) {

    }
}
