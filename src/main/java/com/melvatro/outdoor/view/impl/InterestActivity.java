/*
 * Hosts a two-tab screen whose content is one of two fragments, plus a more-options drop-down menu
 * and a publish button. After view injection, afterViews attaches a presenter, asks it to build
 * the menu, shows tab 0 and wires the listeners. Each tab change runs switchTabSelection, which
 * hides every fragment that already exists and then shows the chosen one in a single transaction.
 * The fragment fields are refreshed from the fragment manager by tag on each switch, so the
 * manager, not the fields, is the source of truth.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.application.LetvApplication;
import com.melvatro.outdoor.common.widget.actionbar.UITabNavigationBar;
import com.melvatro.outdoor.common.widget.popmenu.PopMenu;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.presenter.IInterestPresenter;
import com.melvatro.outdoor.presenter.impl.InterestPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IInterestView;
import com.melvatro.outdoor.view.impl.fragment.SkingNewsFragment_;
import com.melvatro.outdoor.view.impl.fragment.TalentShowFragment_;
import com.umeng.comm.ui.activities.PostFeedActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is inflated from the annotation and the navigation bar is injected before afterViews
 * runs, so the view field is not usable any earlier.
 */
@EActivity(R.layout.activity_interest)
public class InterestActivity extends BaseActivity<IInterestPresenter> implements IInterestView {
    @ViewById(R.id.activity_interest_navigation)
    UITabNavigationBar activity_interest_navigation;

    /**
     * Only setMenuView assigns this field, so it stays null until the presenter calls that method;
     * the more button reads it on every tap.
     */
    private PopMenu popMenu;
    private FragmentManager fragmentManager;
    // 话题show
    private TalentShowFragment_ talentShowFragment;
    // 滑雪资讯
    private SkingNewsFragment_ skingNewsFragment;


    @AfterViews
    @Override
    protected void afterViews() {
        // The presenter must be attached before setMoreMenu, since the menu items it builds are
        // handed back through this view.
        iPresenter = new InterestPresenter();
        iPresenter.attachView(this);
        iPresenter.setMoreMenu(this);
        // The fragment manager is set before switchTabSelection(0), which dereferences it at once.
        fragmentManager = getSupportFragmentManager();
        switchTabSelection(0);
        setListeners();
    }

    @Override
    protected void setListeners() {
        // The left radio maps to tab 0 and the right radio to tab 1; any other checked id is
        // ignored and leaves the current fragment shown.
        activity_interest_navigation.getTab_radio_group().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.left_radio:
                        switchTabSelection(0);
                        break;
                    case R.id.right_radio:
                        switchTabSelection(1);
                        break;
                }
            }
        });

        activity_interest_navigation.getTab_navigation_more().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 弹出menu选项
                popMenu.showAsDropDown(view);
            }
        });

        activity_interest_navigation.getTab_navigation_publish().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null account opens the post screen; with no account the user is sent to
                // login and also shown a short refusal message.
                if (MelvaTroAccountManager.getManager().getOathAccount(LetvApplication.getInstance()) != null) {
                    // 转到发表页面
                    Intent feedIntent = new Intent(InterestActivity.this, PostFeedActivity.class);
                    startActivity(feedIntent);
                } else {
                    //转到登陆页面
                    Intent intent = new Intent(InterestActivity.this, UnionLoginActivity_.class);
                    startActivity(intent);
                    Toast.makeText(InterestActivity.this, getString(R.string.me_login_refuse_remind),
                            Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void switchTabSelection(int index) {

        // All hides, adds and shows for one switch go into this single transaction, so the old and
        // new fragments change together on commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first keeps both fragments from being visible in the container at once; for
        // example, switching from 0 to 1 hides the talent fragment and then shows the news
        // fragment.
        hideFragments(transaction);
        switch (index) {
            case 0:
                activity_interest_navigation.getTab_navigation_publish().setVisibility(View.VISIBLE);
                // A fragment is created and added under its tag only when the manager has none, so
                // repeated switches reuse one instance per tab.
                talentShowFragment = (TalentShowFragment_) fragmentManager.findFragmentByTag("talentShowFragment");
                if (talentShowFragment == null) {
                    talentShowFragment = new TalentShowFragment_();
                    transaction.add(R.id.tab_content, talentShowFragment, "talentShowFragment");
                }
                transaction.show(talentShowFragment);
                break;
            case 1:
                // The publish button is visible only on tab 0.
                activity_interest_navigation.getTab_navigation_publish().setVisibility(View.GONE);
                skingNewsFragment = (SkingNewsFragment_) fragmentManager.findFragmentByTag("skingNewsFragment");
                if (skingNewsFragment == null) {
                    skingNewsFragment = new SkingNewsFragment_();
                    transaction.add(R.id.tab_content, skingNewsFragment, "skingNewsFragment");
                }
                transaction.show(skingNewsFragment);
                break;

            // An unknown index still commits the hides, which leaves the container with no visible
            // fragment.
            default:
                Toast.makeText(InterestActivity.this, "找不到可以显示的视图", Toast.LENGTH_SHORT).show();
                break;
        }
        transaction.commit();
    }

    @Override
    public void setMenuView(List<ItemInfo> itemInfos) {
        // Each call builds a new menu and replaces the one the more button shows.
        popMenu = new PopMenu(this, itemInfos);

        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popMenu.dismiss();
                // Positions 0 to 2 each open a different screen; any other position only dismisses
                // the menu.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(InterestActivity.this, SnowPackListActivity_.class);
                        startActivity(intent);
                        break;
                    case 1:
                        //交易记录
                        intent = new Intent(InterestActivity.this, OrderListActivity_.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(InterestActivity.this, MeActivity_.class);
                        startActivity(intent);
                        break;
                }

            }
        });
    }


    /**
     * Fragments are found by tag instead of through the fields, and the fields are overwritten
     * with what the manager holds (null if it was never added).
     */
    private void hideFragments(FragmentTransaction transaction) {
        //隐藏所以fragment，避免占位面积
        talentShowFragment = (TalentShowFragment_) fragmentManager.findFragmentByTag("talentShowFragment");
        if (talentShowFragment != null) {
            transaction.hide(talentShowFragment);
        }
        skingNewsFragment = (SkingNewsFragment_) fragmentManager.findFragmentByTag("skingNewsFragment");
        if (skingNewsFragment != null) {
            transaction.hide(skingNewsFragment);
        }
    }
}
