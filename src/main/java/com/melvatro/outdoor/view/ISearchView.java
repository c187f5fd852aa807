/*
 * Receives the search results to list on the search screen.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.search.SearchResult;

import java.util.List;

public interface ISearchView extends IView {
    void listSearchResults(List<SearchResult> searchResultList);
}
