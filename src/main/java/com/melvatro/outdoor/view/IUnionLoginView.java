/*
 * Union login screen: closes with the chosen OathAccount, lists past logins, and shows the login
 * view or an empty state.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.account.OathAccount;

import java.util.List;

public interface IUnionLoginView extends IView {

    void closeUnionLoginPage(OathAccount oathAccount);
    void loadLoginRecord(List<OathAccount> oathAccountList);
    void displayUnionLoginView();
    void showEmptyView();
}
