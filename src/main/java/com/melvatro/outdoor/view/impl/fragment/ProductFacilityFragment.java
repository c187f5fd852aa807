/*
 * Inflates the shared product ticket layout and adds no listeners or view setup, so the layout
 * shows as declared.
 */
package com.melvatro.outdoor.view.impl.fragment;

import com.melvatro.outdoor.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_product_ticket)
public class ProductFacilityFragment extends BaseFragment {
    @Override
    protected void setListeners() {
    }

    @Override
    protected void afterViews() {

    }
}
