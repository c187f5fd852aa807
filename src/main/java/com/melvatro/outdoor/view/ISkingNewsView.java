/*
 * Receives the news results to list on screen.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.news.NewsResult;

import java.util.List;

public interface ISkingNewsView extends IView {
    void listNewsResults(List<NewsResult> newsResultList);
}
