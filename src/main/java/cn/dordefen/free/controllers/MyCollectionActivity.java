/*
 * Hosts the collection screen by giving the base activity a MyCollectionFragment whose arguments
 * are this activity's intent extras.
 */
package cn.dordefen.free.controllers;

import android.support.v4.app.Fragment;

import cn.dordefen.baselib.base.SWBaseActivity;

/**
 * 我的收藏 Activity
 */
public class MyCollectionActivity extends SWBaseActivity {


    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, MyCollectionFragment.class.getName(), getIntent().getExtras());
    }


}
