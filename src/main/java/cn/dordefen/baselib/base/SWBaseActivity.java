package cn.dordefen.baselib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import cn.dordefen.baselib.R;
import cn.dordefen.baselib.utils.CstTopBanner;
import cn.dordefen.baselib.utils.Key;

/**
 * Screen without an action bar that hosts a fragment. When getFragment returns one, the screen
 * shows it under a title bar that stays hidden until a fragment asks for it with
 * getCstTopBanner; results of requests started from the screen are handed on to it. A screen
 * whose getFragment returns null sets its own content and may place fragments with showFragment.
 */
public abstract class SWBaseActivity extends AppCompatActivity {

    private CstTopBanner mCstTopBanner;
    private Fragment mFragment;

    /**
     * The fragment to show: by default the one whose class the extra Key.KEY_FRAGMENT_NAME names,
     * with the extras as its arguments.
     */
    protected Fragment getFragment() {
        Bundle extras = getIntent().getExtras();
        return Fragment.instantiate(this, extras.getString(Key.KEY_FRAGMENT_NAME), extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Fragment fragment = getFragment();
        if (fragment != null) {
            setContentView(R.layout.sw_base_activity);
            mCstTopBanner = (CstTopBanner) findViewById(R.id.sw_base_activity_topbanner);
            if (savedInstanceState == null) {
                mFragment = fragment;
                showFragment(R.id.sw_base_activity_container, mFragment, false);
            } else {
                // The fragment shown before was restored with the screen.
                mFragment = getSupportFragmentManager().findFragmentById(R.id.sw_base_activity_container);
            }
        }
    }

    /**
     * Puts the fragment in the container in place of what it held.
     *
     * @param addToBackStack whether Back brings the previous content back
     */
    public void showFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The screen's title bar, made visible; null when the screen sets its own content.
     */
    public CstTopBanner getCstTopBanner() {
        if (mCstTopBanner != null) {
            mCstTopBanner.setVisibility(View.VISIBLE);
        }
        return mCstTopBanner;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment started itself come back to it through super (their code carries
        // the fragment's index in its upper bits); those the screen started go to the fragment
        // here.
        if ((requestCode >> 16) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
