/*
 * Static help and contact screen that renders four string resources as HTML into text views, with
 * no presenter and no listeners. The QQ group string is put into the Q&A text's placeholder by
 * String.format before the HTML is parsed.
 */
package com.melvatro.outdoor.view.impl;

import android.text.Html;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.view.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity {

    @ViewById(R.id.activity_feedback_qa)
    TextView qaView;

    @ViewById(R.id.activity_feedback_connection_winxin)
    TextView winxiView;

    @ViewById(R.id.activity_feedback_connection_qq)
    TextView qqView;

    @ViewById(R.id.activity_feedback_connection_phone)
    TextView phoneView;

    @Override
    @AfterViews
    protected void afterViews() {
        String feedBackText = getResources().getString(R.string.feedback_qa_desc);
        qaView.setText(Html.fromHtml(String.format(feedBackText, getString(R.string.feedback_qq_group))));
        winxiView.setText(Html.fromHtml(getString(R.string.feedback_weixin)));
        qqView.setText(Html.fromHtml(getString(R.string.feedback_qq)));
        phoneView.setText(Html.fromHtml(getString(R.string.feedback_phone_num)));
        setListeners();
    }


    @Override
    protected void setListeners() {

    }

}
