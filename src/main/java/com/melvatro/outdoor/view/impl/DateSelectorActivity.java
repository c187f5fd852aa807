/*
 * Shows a single-selection calendar running from today to the end of the current year. In each day
 * cell the day of month is drawn with a fixed price line under it. afterViews attaches the
 * presenter and asks it to render, and renderDateSelector does the actual setup of range,
 * decorator and selection. The confirm button only logs the chosen date as yyyy-MM-dd.
 */
package com.melvatro.outdoor.view.impl;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UINavigationBar;
import com.melvatro.outdoor.presenter.IDateSelectorPresenter;
import com.melvatro.outdoor.presenter.impl.DateSelectorPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IDateSelectorView;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_date_selector)
public class DateSelectorActivity extends BaseActivity<IDateSelectorPresenter> implements IDateSelectorView {

    @ViewById(R.id.date_selector_navigation)
    UINavigationBar uiNavigationBar;

    @ViewById(R.id.date_selector_calendar_view)
    CalendarPickerView dateSelector;



    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new DateSelectorPresenter();
        iPresenter.attachView(this);
        iPresenter.renderDateSelector();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void renderDateSelector(){
        // last day of the current year
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so setting only YEAR gives January 1, 00:00:00 of the
        // current year.
        c.clear();
        c.set(Calendar.YEAR,Calendar.getInstance().get(Calendar.YEAR));
        // The picker's end date is exclusive, so January 1 of the next year keeps December 31
        // selectable (and today before the end date on December 31).
        c.add(Calendar.YEAR, 1);
        Date currYearLast = c.getTime();
        // Every cell the picker draws passes through SampleDecorator.
        dateSelector.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new SampleDecorator()}));
        // The range starts at the current moment and today is preselected; SINGLE mode allows just
        // one selected date.
        dateSelector.init(new Date(), currYearLast).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date());
    }

    @Click(R.id.date_selector_confirm)
    public void conformDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The choice is only logged under tag "DATE" and is not passed back to any caller.
        Log.d("DATE", "select--> " + sdf.format(dateSelector.getSelectedDate()));
    }


    private class SampleDecorator implements CalendarCellDecorator {
        @Override
        public void decorate(CalendarCellView cellView, Date date) {
            // Every date gets the same price; for example the 5th becomes "5\n￥249".
            String dateString = Integer.toString(date.getDate())+"\n"+"￥249";
            final SpannableString spannableString = new SpannableString(dateString);
            // Both spans cover the whole text: 14 with true means 14 dip, and the style span sets
            // normal weight.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, dateString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, dateString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cellView.getDayOfMonthTextView().setText(spannableString);
        }
    }


}
