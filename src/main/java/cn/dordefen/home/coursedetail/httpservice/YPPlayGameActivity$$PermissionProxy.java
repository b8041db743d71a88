package cn.dordefen.home.coursedetail.httpservice;

import com.zhy.m.permission.PermissionProxy;

// ---------------------------------权限工具类生成，不能修改----------------------------------------
public class YPPlayGameActivity$$PermissionProxy implements PermissionProxy<YPPlayGameActivity> {

    /**
     * 请求权限通过，执行对应方法
     *
     * @param targetObject YPPlayGameActivity
     * @param requestCode  请求码
     */
    @Override
    public void grant(YPPlayGameActivity targetObject, int requestCode) {
        switch (requestCode) {
            case 3:
                targetObject.requestSdcardSuccess();
                break;
            default:
                break;
        }

    }

    /**
     * 请求权限被拒绝，执行对应方法
     *
     * @param targetObject YPPlayGameActivity
     * @param requestCode  请求码
     */
    @Override
    public void denied(YPPlayGameActivity targetObject, int requestCode) {
        switch (requestCode) {
            case 3:
                targetObject.requestSdcardFailed();
                break;
            default:
                break;
        }

    }

    /**
     * 权限说明回调，此处不做处理
     *
     * @param targetObject YPPlayGameActivity
     * @param requestCode  请求码
     */
    @Override
    public void rationale(YPPlayGameActivity targetObject, int requestCode) {

    }

    /**
     * 是否需要展示权限说明
     *
     * @param requestCode 请求码
     * @return 始终为 false
     */
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}
// ---------------------------------------------------------------------------------
