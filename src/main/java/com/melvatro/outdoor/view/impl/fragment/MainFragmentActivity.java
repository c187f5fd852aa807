/*
 * Host activity with three radio-button tabs that swap fragments inside R.id.content. Each switch
 * opens one transaction that hides every tab fragment found by tag, then shows the chosen one or
 * adds it under its tag the first time, so each tab is built at most once and keeps its state
 * while hidden. afterViews must run before any switch because it fetches the FragmentManager and
 * opens tab 0. Pressing back twice within two seconds closes all activities through the activity
 * manager.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.manager.LetvActivityManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_activity_main)
public class MainFragmentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    //主界面
    private MainFragment_ mainFragment;
    //RadioButton 切换
    private int mState = 0;
    /**
     * Time of the last back press that showed the exit prompt; 0 means none yet, so the first
     * press always prompts.
     */
    private long exitTime = 0;
    private FragmentManager fragmentManager;

    @ViewById(R.id.main_tab_button_first)
    RadioButton mainButton;

    @ViewById(R.id.main_tab_button_second)
    RadioButton orderButton;

    @ViewById(R.id.main_tab_button_third)
    RadioButton meButton;

    private OrderFragment_ orderFragment;

    private MeFragment_ meFragment;

    /**
     * 初始化View注入完成之后的Ui初始化 *
     */
    @AfterViews
    @Override
    protected void afterViews() {
        fragmentManager = getSupportFragmentManager();
        // mState starts at 0, so switchState leaves the buttons untouched here and the layout's
        // own checked state applies.
        switchTabSelection(0);

    }

    @AfterViews
    @Override
    public void setListeners() {
        mainButton.setOnCheckedChangeListener(this);
        orderButton.setOnCheckedChangeListener(this);
        meButton.setOnCheckedChangeListener(this);


    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the newly checked button acts; the matching uncheck events are ignored.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.main_tab_button_first:
                    switchTabSelection(0);
                    break;
                case R.id.main_tab_button_second:
                    switchTabSelection(1);
                    break;
                case R.id.main_tab_button_third:
                    switchTabSelection(2);
                    break;

            }
        }
    }

    /**
     * index picks the tab: 0 main, 1 order, 2 me. Any other value hides every tab and shows
     * none.
     */
    private void switchTabSelection(int index) {
        // 首先重置所有的事件

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding is queued before the show or add below within the same transaction, so after
        // commit only the chosen tab is visible.
        hideFragments(transaction);
        switchState(index);
        changeActionBar(index);
        switch (index) {
            //首页
            case 0: {
                // Looking up by tag rather than trusting the field finds a fragment the manager
                // already holds, such as one restored after the activity is recreated, so no
                // duplicate is added.
                mainFragment = (MainFragment_) fragmentManager.findFragmentByTag("mainFragment");
                if (mainFragment == null) {
                    mainFragment = new MainFragment_();
                    transaction.add(R.id.content, mainFragment, "mainFragment");
                } else {
                    transaction.show(mainFragment);
                }
                break;
            }
            case 1: {
                orderFragment = (OrderFragment_) fragmentManager.findFragmentByTag("orderFragment");
                if (orderFragment == null) {
                    orderFragment = new OrderFragment_();
                    transaction.add(R.id.content, orderFragment, "orderFragment");
                } else {
                    transaction.show(orderFragment);
                }
                break;
            }
            case 2: {
                meFragment = (MeFragment_) fragmentManager.findFragmentByTag("meFragment");
                if (meFragment == null) {
                    meFragment = new MeFragment_();
                    transaction.add(R.id.content, meFragment, "meFragment");
                } else {
                    transaction.show(meFragment);
                }
                break;
            }
            default:
                break;
        }
        // commit is asynchronous; the change is applied on a later pass of the main thread.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        mainFragment = (MainFragment_) fragmentManager.findFragmentByTag("mainFragment");
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        orderFragment = (OrderFragment_) fragmentManager.findFragmentByTag("orderFragment");
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }

        meFragment = (MeFragment_) fragmentManager.findFragmentByTag("meFragment");
        if (fragmentManager.findFragmentByTag("meFragment") != null) {
            transaction.hide(meFragment);
        }

    }

    private void switchState(int index) {
        // The mState check stops endless recursion: setChecked below fires onCheckedChanged, which
        // calls back into switchTabSelection with the same index and returns here without change.
        // For example, tapping tab 1 from tab 0 sets mState to 1, clears all three buttons, then
        // checks orderButton, whose nested switch finds mState already 1.
        if (mState != index) {
            mState = index;
            mainButton.setChecked(false);
            orderButton.setChecked(false);
            meButton.setChecked(false);
            switch (mState) {
                case 0:
                    mainButton.setChecked(true);
                    break;
                case 1:
                    orderButton.setChecked(true);
                    break;
                case 2:
                    meButton.setChecked(true);
                    break;
            }
        }
    }

    private void changeActionBar(int index) {
        switch (index) {
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms prompts and stores that time; a second press at 11,500
            // ms is 1,500 ms later, not over 2000, so all activities close; at 12,500 ms it would
            // prompt again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                LetvActivityManager.getInstance().closeAllActivity();
            }
        }
        // Back is consumed; every other key goes on to the default key handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
