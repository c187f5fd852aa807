/*
 * Shows the registration screen as a TabHost tab strip kept in step with a ViewPager of fragments.
 * Tab titles come from the register_tabs string array. Three tabs are added, each with an empty
 * placeholder view, while the pager holds the mobile and email registration fragments. Picking a
 * tab moves the pager to that index and swiping the pager selects the matching tab, so the two
 * listeners share one position. The title bar's left button closes the activity.
 */
package com.letv.component.login.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.letv.component.login.R;
import com.letv.component.login.utils.LoginUtil;
import com.letv.component.login.view.TitleView;

import java.util.ArrayList;

/**
 * @ClassName: LetvRegisterActivity
 * @Description: 注册界面
 */
public class LetvRegisterActivity extends BaseActivity {

    /**
     * Static, and reloaded from resources on each onCreate; indexes 0 to 2 are read, so the array
     * needs at least three entries.
     */
    protected static String[] mRegisterTabs; // 手机注册，乐视账号注册的title

    private TabHost mTabHost;
    private ViewPager mVpager;

    private ArrayList<Fragment> mFragmentList;
    public static final String PAGETAG = "PAGETAG";

    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);

        mRegisterTabs = getResources().getStringArray(R.array.register_tabs);

        mVpager = (ViewPager) findViewById(R.id.viewpager);

        mTabHost = (TabHost) findViewById(R.id.tab_host);

        // setup() is required before addTab when the TabHost is found by id rather than hosted by
        // a TabActivity.
        mTabHost.setup();
        mFragmentList = new ArrayList<Fragment>();
        RegisterMobileFragment mobileFragment = new RegisterMobileFragment(); // 手机注册

        mFragmentList.add(mobileFragment);
        mFragmentList.add(new RegisterEmailFragment()); // 邮箱注册

        // Tabs show no content of their own, because the ViewPager displays the pages, so each tab
        // gets a blank View.
        TabHost.TabContentFactory tabContentFactory = new TabHost.TabContentFactory() {

            @Override
            public View createTabContent(String tag) {

                return new View(LetvRegisterActivity.this);
            }
        };

        // All three specs share the PAGETAG tag; the code moves between tabs by index through
        // getCurrentTab and setCurrentTab, not by tag.
        TabHost.TabSpec mobileSpec = mTabHost.newTabSpec(PAGETAG);
        mobileSpec.setIndicator(createTabView(mRegisterTabs[0]));
        mobileSpec.setContent(tabContentFactory);
        mTabHost.addTab(mobileSpec);

        TabHost.TabSpec emailSpec = mTabHost.newTabSpec(PAGETAG);
        emailSpec.setIndicator(createTabView(mRegisterTabs[1]));
        emailSpec.setContent(tabContentFactory);
        mTabHost.addTab(emailSpec);

        TabHost.TabSpec disclaimerSpec = mTabHost.newTabSpec(PAGETAG);
        disclaimerSpec.setIndicator(createTabView(mRegisterTabs[2]));
        disclaimerSpec.setContent(tabContentFactory);
        mTabHost.addTab(disclaimerSpec);

        // Selected before the change listener is attached, so this initial selection does not move
        // the pager.
        mTabHost.setCurrentTab(0);

        mTabHost.setOnTabChangedListener(tabChangeListener);

        // The adapter serves pages straight from mFragmentList in list order: index 0 is mobile
        // and index 1 is email.
        mVpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        mVpager.setOnPageChangeListener(new PageChangeListener());

        initTitleView();

        // 乐视注册 适配 计算标题栏区域高度
        Rect frame = new Rect();
        // frame.top gives the status bar height. The title-area height adds 48, 45 and 2 dp
        // converted to pixels by LoginUtil.dip2px, and the screen height comes from the default
        // display's metrics.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int titlebar_height = LoginUtil.dip2px(this, 48.0F) + LoginUtil.dip2px(this, 45.0F) + LoginUtil.dip2px(this, 2.0F)
                + statusBarHeight;

        // 获取屏幕分辨率高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHight = dm.heightPixels;

    }

    private void initTitleView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.register);
        mTitleView.setTitleButtonClickListener(titleButtonClickListener);
        mTitleView.setLeftIcon(R.drawable.login_btn_back_selecter);
    }

    private View createTabView(final String text) {

        View view = getLayoutInflater().inflate(R.layout.login_register_tab, null);

        TextView textView = (TextView) view.findViewById(R.id.tab_text);

        textView.setText(text);

        return view;
    }

    TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

        @Override
        public void onTabChanged(String tabId) {
            // Uses the current tab index rather than tabId, since every tab has the same tag.
            int position = mTabHost.getCurrentTab();

            mVpager.setCurrentItem(position);
        }
    };

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        /**
         * Keeps the caller's list itself, so getCount and getItem reflect that list.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mfragmentList) {
            super(fm);
            this.list = mfragmentList;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {

            return list.get(position);
        }

    }

    /**
     * @ClassName: PageChangeListener
     * @Description: 页面切换监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors a swipe onto the tab strip; with the tab listener this keeps both widgets on
            // the same index.
            mTabHost.setCurrentTab(position);
        }
    }

    /**
     * The right button does nothing here; only the left (back) button finishes the activity.
     */
    private TitleView.TitleButtonClickListener titleButtonClickListener = new TitleView.TitleButtonClickListener() {

        @Override
        public void onRightButtonClick(View view) {
        }

        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }
    };

}
