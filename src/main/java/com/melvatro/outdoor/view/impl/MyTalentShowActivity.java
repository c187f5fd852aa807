/*
 * Shows one of two tab fragments in a shared container, switching between them as the navigation
 * bar's radio buttons change. Each switch runs one transaction that hides every existing tab
 * fragment and then shows the chosen one, creating and adding it on first use. Fragments are found
 * by tag through the fragment manager, so existing instances are reused and never added twice.
 * currentIndex records the visible tab, so on_click passes clicks on only while the first tab is
 * visible.
 */
package com.melvatro.outdoor.view.impl;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UITabNavigationBar;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.impl.fragment.MyCommentFragment_;
import com.melvatro.outdoor.view.impl.fragment.MyTalentShowFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_talent_show)
public class MyTalentShowActivity extends BaseActivity {

    @ViewById(R.id.talent_show_navigation)
    UITabNavigationBar tabNavigationBar;
    private FragmentManager fragmentManager;
    private MyTalentShowFragment_ talentShowFragment;
    private MyCommentFragment_ commentFragment;
    /**
     * Holds 0 or 1, written only by switchTabSelection and read by on_click.
     */
    private int currentIndex;

    @AfterViews
    @Override
    protected void afterViews() {
        // This must be set before the first switchTabSelection call, because that method begins a
        // transaction on it.
        fragmentManager = getSupportFragmentManager();
        setListeners();
        // Opens on the first tab by calling the switch directly, without changing which radio
        // button is checked.
        switchTabSelection(0);
    }

    @Override
    protected void setListeners() {
        tabNavigationBar.getTab_radio_group().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // left_radio maps to tab 0 and right_radio maps to tab 1; any other id changes
                // nothing.
                switch (checkedId) {
                    case R.id.left_radio:
                        switchTabSelection(0);
                        break;
                    case R.id.right_radio:
                        switchTabSelection(1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void switchTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both fragments in the same transaction that shows the target means only the
        // chosen tab is visible once the transaction is committed.
        hideFragments(transaction);
        currentIndex = index;

        switch (index) {
            case 0: {
                // The tag lookup returns null until the fragment has been added under that tag, so
                // the fragment is created only the first time its tab is chosen.
                talentShowFragment = (MyTalentShowFragment_) fragmentManager.findFragmentByTag("MyTalentShowFragment");
                if (talentShowFragment == null) {
                    talentShowFragment = new MyTalentShowFragment_();
                    // The tag given here must match the one passed to findFragmentByTag, or each
                    // switch would add another instance.
                    transaction.add(R.id.talent_show_tab_content, talentShowFragment, "MyTalentShowFragment");
                }
                transaction.show(talentShowFragment);
                break;
            }
            case 1: {
                commentFragment = (MyCommentFragment_) fragmentManager.findFragmentByTag("MyCommentFragment");
                if (commentFragment == null) {
                    commentFragment = new MyCommentFragment_();
                    transaction.add(R.id.talent_show_tab_content, commentFragment, "MyCommentFragment");
                }
                transaction.show(commentFragment);
                break;
            }
        }
        // None of the add, hide or show steps take effect until this commit.
        transaction.commit();
    }

    /**
     * Refreshes both fields from the manager as a side effect, so they point to the added
     * instances or to null.
     */
    private void hideFragments(FragmentTransaction transaction) {
        talentShowFragment = (MyTalentShowFragment_) fragmentManager.findFragmentByTag("MyTalentShowFragment");
        if (talentShowFragment != null) {
            transaction.hide(talentShowFragment);
        }
        commentFragment = (MyCommentFragment_) fragmentManager.findFragmentByTag("MyCommentFragment");
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
    }

    /**
     * Clicks are passed on only while tab 0 is showing, and only to talentShowFragment.
     */
    public void on_click(View v) {
        if (currentIndex == 0) {
            talentShowFragment.on_click(v);
        }
    }
}
