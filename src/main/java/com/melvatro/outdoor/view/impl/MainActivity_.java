package com.melvatro.outdoor.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ant.liao.GifView;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.autoplaypager.widget.VerticalSwitchPagers;
import com.melvatro.outdoor.autoplaypager.widget.XCRoundRectImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MainActivity that binds the layout's views and click handlers, and offers an intent
 * builder for starting this activity.
 */
public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // This activity's own notifier is made current while init_ and super.onCreate run, so
        // listeners registered there attach to this instance. The previous notifier is restored
        // afterwards so other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, but the setContentView override below
        // still triggers onViewChanged.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies only after the hierarchy is in place, so
        // onViewChanged looks up ids in the new content.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static com.melvatro.outdoor.view.impl.MainActivity_.IntentBuilder_ intent(Context context) {
        return new com.melvatro.outdoor.view.impl.MainActivity_.IntentBuilder_(context);
    }

    public static com.melvatro.outdoor.view.impl.MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new com.melvatro.outdoor.view.impl.MainActivity_.IntentBuilder_(supportFragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route Back to onBackPressed, so only the first
        // press (repeat count 0) is forwarded by hand. The event still goes on to super either
        // way.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An id missing from the layout leaves its field null. The null checks below then skip
     * attaching that listener.
     */
    public void onViewChanged(HasViews hasViews) {
        shr_03_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.shr_03_v));
        sbr_02_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.sbr_02_v));
        shl_01_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.shl_01_v));
        sbl_01_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.sbl_01_v));
        shr_01_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.shr_01_v));
        gifView = ((GifView) hasViews.findViewById(R.id.gifView));
        sbl_02_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.sbl_02_v));
        videoView = ((VideoView) hasViews.findViewById(R.id.videoView));
        go_bargin_page = ((ImageView) hasViews.findViewById(R.id.go_bargin_page));
        sbl_03_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.sbl_03_v));
        sbr_01_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.sbr_01_v));
        section_middle_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.section_middle_v));
        shl_02_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.shl_02_v));
        main_pager_layout_search = ((RelativeLayout) hasViews.findViewById(R.id.main_pager_layout_search));
        // Tab buttons map by position: first is mainButton, second interestButton, third
        // orderButton, fourth mineButton.
        mainButton = ((RadioButton) hasViews.findViewById(R.id.main_tab_button_first));
        mineButton = ((RadioButton) hasViews.findViewById(R.id.main_tab_button_fourth));
        verticalSwitchPagers = ((VerticalSwitchPagers) hasViews.findViewById(R.id.id_pagers));
        backgroundView = ((ImageView) hasViews.findViewById(R.id.backgroundView));
        orderButton = ((RadioButton) hasViews.findViewById(R.id.main_tab_button_third));
        interestButton = ((RadioButton) hasViews.findViewById(R.id.main_tab_button_second));
        shr_02_v = ((XCRoundRectImageView) hasViews.findViewById(R.id.shr_02_v));
        if (go_bargin_page!= null) {
            go_bargin_page.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.goBarginPage();
                }

            }
            );
        }
        if (mainButton!= null) {
            mainButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.startSnowPackListActivity();
                }

            }
            );
        }
        if (orderButton!= null) {
            orderButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.startOrderActivity();
                }

            }
            );
        }
        if (mineButton!= null) {
            mineButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.startMineActivity();
                }

            }
            );
        }
        if (interestButton!= null) {
            interestButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.startInterestActivity();
                }

            }
            );
        }
        if (main_pager_layout_search!= null) {
            main_pager_layout_search.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainActivity_.this.startSearchActivity();
                }

            }
            );
        }
        // setListeners and afterViews run only after every field above is assigned, so both can
        // rely on the bound views.
        setListeners();
        afterViews();
    }

    /**
     * Builds intents for MainActivity_ from either a Context or a support Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because getActivity() supplies the intent's
            // context.
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * With a fragment, the result goes to that fragment's onActivityResult. With an Activity
         * context, lastOptions is passed along. Any other Context cannot receive a result, so the
         * activity is started plainly and requestCode is not used.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
