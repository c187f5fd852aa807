/*
 * Reads catalog data through each use case against the seeded local server and checks its shape,
 * its links, its filtering and its order. Results that come back as Observables are read with
 * Calls.one. Recommended products, the hot list and the weather come back instead as EventBus
 * events, which Calls.event catches. The collection test collects product 103 for user 10002 and
 * then cancels it, leaving the server as it found it.
 */
package com.melvatro.outdoor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatro.outdoor.autoplaypager.model.BannerInfo;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.home.HomeProduct;
import com.melvatro.outdoor.model.beans.news.NewsResult;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.model.beans.search.SearchResult;
import com.melvatro.outdoor.model.usecases.event.HotModelEvent;
import com.melvatro.outdoor.model.usecases.event.HotProductEvent;
import com.melvatro.outdoor.model.usecases.event.WeatherEvent;
import com.melvatro.outdoor.model.usecases.impl.BannerUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.CityUseCase;
import com.melvatro.outdoor.model.usecases.impl.HotListInteraction;
import com.melvatro.outdoor.model.usecases.impl.NewsUseCase;
import com.melvatro.outdoor.model.usecases.impl.ProductUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.SearchUseCase;
import com.melvatro.outdoor.model.usecases.impl.WeatherInfoInteraction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Banner, cities, snow packs, news, search, products, collections, hot list and weather: use case -> repository -> server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogCallsTest {

    @Test
    public void bannerItemsLinkToResortPages() {
        // Every banner must point at a local image path and link to a resort detail page.
        List<BannerInfo> banners = Calls.one(new BannerUseCaseImpl().listBannerItems());
        assertFalse(banners.isEmpty());
        for (BannerInfo b : banners) {
            assertTrue(b.getPicture_Path().startsWith("http://127.0.0.1:8090/img/"));
            assertTrue(b.getTarget_url().contains("/page/resort/detail?id="));
        }
    }

    @Test
    public void citiesFilterPageAndSortTheSnowPacks() {
        List<ItemInfo> cities = Calls.one(new CityUseCase().loadCityItems());
        ProductUseCaseImpl products = new ProductUseCaseImpl();
        // The first city item is the unfiltered entry, with filter "0", and the second is a real
        // city.
        ItemInfo all = cities.get(0), city = cities.get(1);
        assertEquals("0", all.getFilter());
        // Only the fourth argument changes between the two calls, 0 and 1, and the two lists of up
        // to 20 are summed, so the test assumes the unfiltered count fits in two pages.
        int pages = Calls.one(products.loadSnowPacks(0, 0, 0, 0, 20)).size() + Calls.one(products.loadSnowPacks(0, 0, 0, 1, 20)).size();
        assertEquals(Integer.parseInt(all.getNum()), pages);
        List<SnowPack> inCity = Calls.one(products.loadSnowPacks(Integer.parseInt(city.getFilter()), 0, 0, 0, 20));
        assertEquals(Integer.parseInt(city.getNum()), inCity.size());
        // With the second and third arguments set to 2 and 1, the list must shrink and be sorted
        // by ascending price.
        List<SnowPack> cheapestWithTicket = Calls.one(products.loadSnowPacks(Integer.parseInt(city.getFilter()), 2, 1, 0, 20));
        assertTrue(cheapestWithTicket.size() < inCity.size());
        for (int i = 0; i < cheapestWithTicket.size(); i++) {
            assertFalse(cheapestWithTicket.get(i).getPrice().isEmpty());
            // Prices are strings, so they are parsed before each pair is compared; for example
            // "99" then "120" passes, but "120" then "99" fails.
            if (i > 0) assertTrue(Float.parseFloat(cheapestWithTicket.get(i - 1).getPrice()) <= Float.parseFloat(cheapestWithTicket.get(i).getPrice()));
        }
    }

    @Test
    public void newsAndSearchPages() {
        List<NewsResult> news = Calls.one(new NewsUseCase().query(0));
        assertFalse(news.isEmpty());
        // Each neighbouring pair must be in non-increasing publish time, so the newest item comes
        // first.
        for (int i = 1; i < news.size(); i++) assertTrue(news.get(i - 1).getPubTime() >= news.get(i).getPubTime());
        assertTrue(news.get(0).getAction().startsWith("http://127.0.0.1:8090/page/news?id="));
        List<SearchResult> found = Calls.one(new SearchUseCase().query("银", 0));
        assertFalse(found.isEmpty());
        // A result matches if the term is in its title or in its address.
        for (SearchResult r : found) assertTrue(r.getTitle().contains("银") || r.getAddress().contains("银"));
    }

    @Test
    public void recommendedProductsArePostedAsAnEvent() {
        final ProductUseCaseImpl products = new ProductUseCaseImpl();
        // listRecommendProducts returns nothing, and its result arrives only as a HotProductEvent
        // on the default EventBus.
        HotProductEvent event = Calls.event(HotProductEvent.class, products::listRecommendProducts);
        assertTrue(event.isSuccess());
        assertFalse(event.getHomeProducts().isEmpty());
        for (HomeProduct p : event.getHomeProducts()) assertFalse(p.getTitle().isEmpty());
    }

    @Test
    public void collectedProductShowsInTheCollectionUntilCancelled() {
        ProductUseCaseImpl products = new ProductUseCaseImpl();
        // A last argument of 1 adds the product to the collection and 2 removes it, and the server
        // answers 0 to both.
        assertEquals(0, (int) Calls.one(products.cancelProductCollection("10002", 103, 1)));
        assertTrue(ids(Calls.one(products.listProductCollections("10002", 0, 20))).contains(",103,"));
        assertEquals(0, (int) Calls.one(products.cancelProductCollection("10002", 103, 2)));
        // The final cancel leaves the collection as it was before the test.
        assertFalse(ids(Calls.one(products.listProductCollections("10002", 0, 20))).contains(",103,"));
    }

    @Test
    public void demoHotListAndWeatherArePostedAsEvents() {
        HotModelEvent hot = Calls.event(HotModelEvent.class, () -> new HotListInteraction().getHotListInfo());
        // the demo list fails at random one time in five, by design
        if (hot.isSuccess()) assertEquals(20, hot.getHotModels().size()); else assertNull(hot.getHotModels());
        WeatherEvent weather = Calls.event(WeatherEvent.class, () -> new WeatherInfoInteraction().getWeatherInfo("101090301"));
        // The expected area name and three day forecasts come from the server's seeded weather for
        // that code.
        assertTrue(weather.isSuccess());
        assertEquals("张家口", weather.getWeatherInfo().getAreaInfo().getName());
        assertEquals(3, weather.getWeatherInfo().getForecastInfo().getDayForecasts().size());
    }

    /**
     * The joined ids start and end with commas, so ",103," only matches the whole id 103 and never
     * 1030 or 2103.
     */
    private static String ids(List<ProductCollection> list) {
        StringBuilder b = new StringBuilder(",");
        for (ProductCollection p : list) b.append(p.getId()).append(',');
        return b.toString();
    }
}
