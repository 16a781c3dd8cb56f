/*
 * Drives the app's browsing screens under Robolectric against a local ShopServer that is started
 * before each test and stopped after it. The open helpers build the dashboard and wait until home,
 * the category screens or search have loaded from the server. Tests then click views, or bind
 * adapters directly, and check what is shown or which activity is started next.
 * serveTwelveMoreMobiles swaps in a server with a larger catalogue, so it must run before
 * openMobiles. The fields dashboard, grid and listController are set by the open helpers and read
 * by the tests that call them.
 */
package com.normerix.gyapu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeHeaderAdapter;
import app.adapter.ImageThumbAdapter;
import app.adapter.ProductAdapter;
import app.ui.adapter.ProductViewHolder;
import app.ui.screens.CategoriesFragment;
import app.ui.screens.CategoryGridFragment;
import app.ui.screens.CategoryPageFragment;
import app.ui.screens.HomeFragment;
import app.ui.screens.HomeRefreshListener;
import app.util.IntentKeys;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normerix.gyapu.R;
import com.normerix.gyapu.ShopTestSupport;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.custom.FullScreenImageViewer;
import com.normerix.gyapu.model.home.Product;
import com.normerix.gyapu.model.homeheader.Datum;
import com.normerix.gyapu.model.homeheader.Menu;
import com.normerix.gyapu.model.homeheader.Product_;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.shop.ShopServer;

/** Home, promotions, categories, products by category, image viewer and search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The server the app is talking to; serveTwelveMoreMobiles and the outage test replace it
     * mid-test, so stopServer always stops whichever instance is current.
     */
    private ShopServer server;
    /**
     * Set by openHome, openMobiles and the deep-link test; shown, next and the intent checks read
     * it, so they work only after one of those has run.
     */
    private DashboardActivity dashboard;

    @Before
    public void startServer() throws Exception {
        // The server is up before any activity is built, because the dashboard starts loading as
        // soon as it is set up.
        server = ShopTestSupport.startServer();
        ShopTestSupport.freshViewModelFactory();
        // the dashboard keeps the categories in a static field; each test has new preferences to match
        DashboardActivity.categorizedModel = null;
    }

    @After
    public void stopServer() {
        // Runs after every test, including those that swapped the server, because it reads the
        // field at that moment.
        ShopTestSupport.stopServer(server);
    }

    /** The seed data with 12 more mobiles (sales prices 1000 to 12000) so that the Mobiles list has a second page. */
    private void serveTwelveMoreMobiles() throws Exception {
        // The seeded server is stopped before the enlarged one takes its place, so only one serves
        // at a time.
        ShopTestSupport.stopServer(server);
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds stubs.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs", "shop-data.json"))).getAsJsonObject();
        JsonArray products = data.getAsJsonArray("products");
        // The product at index 1 is the template; every copy keeps its other fields, such as
        // category and name, and only id, url key and first sales price differ.
        JsonObject phone = products.get(1).getAsJsonObject();
        // i runs from 1 to 12, giving prd-phone-1 to prd-phone-12 priced 1000 to 12000; for
        // example i=3 yields prd-phone-3 with url_key phone-3 and sales_price 3000.
        for (int i = 1; i <= 12; i++) {
            // A deep copy, so editing this copy's nested variants array leaves the template and
            // the earlier copies unchanged.
            JsonObject more = phone.deepCopy();
            more.addProperty("_id", "prd-phone-" + i);
            more.addProperty("url_key", "phone-" + i);
            // Only the first variant's sales_price is changed; the price filter test counts on
            // these values.
            more.getAsJsonArray("variants").get(0).getAsJsonObject().addProperty("sales_price", 1000 * i);
            products.add(more);
        }
        // The edited data goes to a temporary file, so the stubs file is left as it is for the
        // other tests.
        Path file = Files.createTempFile("shop-data", ".json");
        Files.writeString(file, data.toString());
        // The (int, Path) constructor is reached through reflection with setAccessible because it
        // is not public.
        Constructor<ShopServer> withData = ShopServer.class.getDeclaredConstructor(int.class, Path.class);
        withData.setAccessible(true);
        server = withData.newInstance(0, file);
        // The new address is published under shop.server.url, where other test code such as
        // CheckoutTest.orders looks up the server.
        System.setProperty("shop.server.url", server.url());
    }

    /**
     * Drains the main looper so pending fragment transactions are committed, then returns the
     * first attached fragment of the type; get() throws NoSuchElementException when none is
     * attached.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(dashboard.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Each call builds a new dashboard; the home tests start from the state this waits for.
     */
    private HomeFragment openHome() throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        HomeFragment home = shown(HomeFragment.class);
        // All four conditions must hold at once: three product sections, three header rows, a
        // slider adapter, and a product url key from the festive offer.
        assertTrue(ShopTestSupport.runUntil(() -> home.productAdapter.getItemCount() == 3 && home.headerAdapter.getItemCount() == 3
                && home.bannerSlider.getSliderAdapter() != null && !home.productUrlKey.isEmpty()));
        return home;
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a second call sees the activity
     * started after it; the target is built from that same intent, with its extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A measure and a 1000x4000 layout make the RecyclerView bind the holders it can fit; a
     * position that is not bound gives null, and reading itemView then throws. In the paging
     * tests, binding position 10 is what reaches the end of the list.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeTabListsTheSectionsBannersAndMenuAndAPullRefreshesThem() throws Exception {
        HomeFragment home = openHome();
        // The seed data has two banners.
        assertEquals(2, home.bannerSlider.getSliderAdapter().getCount());
        // The refresh listener is built and called directly instead of swiping the view.
        new HomeRefreshListener(home).onRefresh();
        // After the pull, the coordinator view must be visible again and both lists refilled to
        // their counts.
        assertTrue(ShopTestSupport.runUntil(() -> home.getView().findViewById(R.id.coordinatorview).getVisibility() == View.VISIBLE
                && home.productAdapter.getItemCount() == 3 && home.headerAdapter.getItemCount() == 3));
    }

    @Test
    public void homeHeaderShowsItsStaticContentAndAMenuRowShowsAgainOnceItsMenuHasEntries() throws Exception {
        HomeFragment home = openHome();
        // Position 2 of the header list is the static-content row in the seed data.
        View staticContent = row(home.headerRecyclerView, 2);
        assertEquals("Cash on delivery and Khalti accepted.", ((TextView) staticContent.findViewById(R.id.tv_static_content)).getText().toString().trim());

        HomeHeaderAdapter headers = home.headerAdapter;
        // Row 1 is the menu row; its list is kept so it can be put back after the empty-menu
        // check.
        Datum menuRow = headers.headerModel.getData().get(1);
        List<Menu> menu = menuRow.menu;
        // A holder made outside the list and bound twice, as a recycled row would be: it is hidden
        // with an empty menu and must become visible again once the menu has entries.
        RecyclerView.ViewHolder holder = headers.createViewHolder(home.headerRecyclerView, headers.getItemViewType(1));
        menuRow.menu = new ArrayList<>();
        headers.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        menuRow.menu = menu;
        headers.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }

    @Test
    public void aRecycledProductCardShowsItsOwnPricesAndRatingCount() throws Exception {
        HomeFragment home = openHome();
        Product phoneX = null, lite = null;
        // Finds the two seeded phones by id across all home sections; if either is missing it
        // stays null and binding it would fail.
        for (com.normerix.gyapu.model.home.Datum section : home.productAdapter.datums) {
            for (Product product : section.getProduct()) {
                if (product.getId().equals("prd-phone-x")) phoneX = product;
                if (product.getId().equals("prd-phone-lite")) lite = product;
            }
        }
        // A single-price product whose variants did not come: its pricing fails.
        Product noVariants = new Product();
        noVariants.isMultipleVariation = false;
        noVariants.variant = new ArrayList<>();
        // A single holder is bound to positions 0, 1 and 2 in turn, so each bind must undo the
        // visibility that the one before it set.
        ProductAdapter adapter = new ProductAdapter(IntentKeys.PRODUCT_LAYOUT, List.of(noVariants, phoneX, lite), home.requireContext(), null, 8);
        ProductAdapter.ViewHolder holder = (ProductAdapter.ViewHolder) adapter.createViewHolder(home.productRecyclerView, IntentKeys.PRODUCT_VIEW_TYPE);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.discountedPriceText.getVisibility());
        assertEquals(View.GONE, holder.ratingCountText.getVisibility());
        // Phone X shows a discounted price and a rating count but no struck price, because it has
        // no separate list price.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.discountedPriceText.getVisibility());
        assertEquals(View.VISIBLE, holder.ratingCountText.getVisibility());
        assertEquals(View.GONE, holder.actualPriceText.getVisibility());
        // The lite phone has a list price, shown with a thousands separator and two decimals, and
        // the struck price becomes visible again.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("Rs.12,000.00", holder.actualPriceText.getText().toString());
        assertEquals(View.VISIBLE, holder.actualPriceText.getVisibility());
    }

    @Test
    public void headersThatFailedOnceShowAgainAfterAPullRefresh() throws Exception {
        HomeFragment home = openHome();
        // The port is kept so that the restarted server listens at the address the app already
        // uses.
        int port = URI.create(server.url()).getPort();
        server.stop(); // the network fails for one pull, then comes back
        new HomeRefreshListener(home).onRefresh();
        // A pull while the server is down hides the header list.
        assertTrue(ShopTestSupport.runUntil(() -> home.headerRecyclerView.getVisibility() == View.GONE));
        server = ShopServer.start(port);
        // The second pull must bring the headers back, so a failed load must not leave them hidden
        // for good.
        new HomeRefreshListener(home).onRefresh();
        assertTrue(ShopTestSupport.runUntil(() -> home.headerRecyclerView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void theFestiveOfferArrivingAfterTheDashboardClosedIsDropped() throws Exception {
        // what a subscriber throws goes to RxJava's error handler, which on a device ends the app
        List<Throwable> crashes = new ArrayList<>();
        // Errors go into the list instead of ending the process; an empty list at the end means no
        // subscriber threw.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The activity is only created and started, not resumed, so it can be destroyed while
            // its home requests are still in flight.
            ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).create().start();
            HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HomeFragment).findFirst().get();
            // The dashboard is destroyed before the festive offer's answer can arrive.
            controller.stop().destroy();
            // A non-empty payment method name shows that the late answer was still received after
            // destroy.
            assertTrue(ShopTestSupport.runUntil(() -> !home.paymentMethodName.isEmpty()));
            assertEquals(List.of(), crashes);
        } finally {
            // Restores RxJava's default handler so later tests are not affected by this one's
            // list.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void festiveOfferBannerOpensItsProduct() throws Exception {
        HomeFragment home = openHome();
        // The gif banner opens the offer's product, whose url key in the seed data is
        // everest-lite-phone.
        home.bannerGifView.performClick();
        Intent product = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("everest-lite-phone", product.getStringExtra(IntentKeys.PRODUCT_URL_KEY));
    }

    @Test
    public void bannerOpensTheImageViewerAtItsPosition() throws Exception {
        HomeFragment home = openHome();
        // Moving the looper clock three seconds on advances the slider, so the click reports
        // position 1 rather than 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.bannerSlider.findViewById(R.id.container_image_slider).performClick();
        Intent viewer = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FullScreenImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", 0));
        // Setting up the viewer with this intent checks that it starts without throwing.
        Robolectric.buildActivity(FullScreenImageViewer.class, viewer).setup();
    }

    @Test
    public void thumbsWithoutAnImageListCountNone() {
        // A null image list gives a count of 0 rather than a NullPointerException.
        assertEquals(0, new ImageThumbAdapter(RuntimeEnvironment.getApplication(), null, 0, null).getItemCount());
    }

    /**
     * Set by openMobiles and read again after going back to the dashboard.
     */
    private CategoryGridFragment grid;
    /**
     * Kept so that a test can pause and resume the product list activity.
     */
    private ActivityController<ProductByCategoryDetailActivity> listController;

    /** The Categories tab, Electronics in its grid, then the Mobiles group of its tab. */
    private ProductByCategoryDetailActivity openMobiles() throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Index 1 of the dashboard's tabs is the categories grid.
        dashboard.showFragment(1, true);
        grid = shown(CategoryGridFragment.class);
        assertTrue(ShopTestSupport.runUntil(() -> grid.categoryGrid.getAdapter() != null && grid.categoryGrid.getAdapter().getItemCount() == 3));
        // The first grid cell is Electronics; tapping it opens the tabbed categories screen with
        // that tab selected.
        row(grid.categoryGrid, 0).performClick();
        CategoriesFragment categories = shown(CategoriesFragment.class);
        assertTrue(ShopTestSupport.runUntil(() -> categories.tabLayout.getTabCount() == 3));
        assertEquals("Electronics", categories.tabLayout.getTabAt(categories.tabLayout.getSelectedTabPosition()).getText().toString());
        // Every child fragment is cast to CategoryPageFragment, so a child of another type would
        // throw ClassCastException here.
        CategoryPageFragment page = (CategoryPageFragment) categories.getChildFragmentManager().getFragments().stream()
                .filter(f -> ((CategoryPageFragment) f).categoryMenu.getTitle().equals("Electronics")).findFirst().get();
        ExpandableListView groups = page.getView().findViewById(R.id.expandablelist_category);
        // Clicking group 0 starts the product list; its intent carries the category key mobiles.
        groups.performItemClick(groups, 0, 0);
        Intent products = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("mobiles", products.getStringExtra(IntentKeys.CATEGORY));
        listController = Robolectric.buildActivity(ProductByCategoryDetailActivity.class, products).setup();
        ProductByCategoryDetailActivity list = listController.get();
        // Both the adapter and the model must be set before the list's size can be read.
        assertTrue(ShopTestSupport.runUntil(() -> list.adapter != null && list.productbyCategoryModel != null));
        return list;
    }

    @Test
    public void categoryGridOpensTabsAndAGroupOpensItsProductsAndTheGridShowsAfterComingBack() throws Exception {
        ProductByCategoryDetailActivity list = openMobiles();
        // The seed data has two mobiles.
        assertEquals(2, list.productbyCategoryModel.getData().size());
        // Going back shows the grid again, which must still, or again, list its three categories.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShopTestSupport.runUntil(() -> grid.categoryGrid.getAdapter() != null && grid.categoryGrid.getAdapter().getItemCount() == 3));
    }

    @Test
    public void categoryListPagesAtItsEndAndAPriceFilterNarrowsIt() throws Exception {
        serveTwelveMoreMobiles();
        ProductByCategoryDetailActivity list = openMobiles();
        // With the twelve added mobiles there are 14 in total; the first page holds 10, and
        // binding row 10 loads the other 4.
        assertEquals(10, list.productbyCategoryModel.getData().size());
        row(list.recyclerView, 10);
        assertTrue(ShopTestSupport.runUntil(() -> list.productbyCategoryModel.getData().size() == 14));

        shadowOf(list).clickMenuItem(R.id.menu_productbycategory_filter);
        assertTrue(list.filterDialog.isShowing());
        // Between 2500 and 4500, only the added phones at 3000 and 4000 fall in range, so the
        // filtered list has 2 items.
        list.filterDialog.minEditText.setText("2500");
        list.filterDialog.maxEditText.setText("4500");
        list.filterDialog.findViewById(R.id.btn_filter_apply).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> list.productbyCategoryModel.getData().size() == 2));
    }

    @Test
    public void aPagedCategoryListResumedAgainKeepsEachPageOnce() throws Exception {
        serveTwelveMoreMobiles();
        ProductByCategoryDetailActivity list = openMobiles();
        row(list.recyclerView, 10);
        assertTrue(ShopTestSupport.runUntil(() -> list.productbyCategoryModel.getData().size() == 14));
        // A pause and resume must not reload pages the list already holds, so the count stays at
        // 14 instead of growing.
        listController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.productbyCategoryModel.getData().size());
    }

    private SearchActivity openSearch() throws Exception {
        HomeFragment home = openHome();
        // Tapping the home search box starts SearchActivity, which next then builds.
        home.getView().findViewById(R.id.container_search_home).performClick();
        return next(dashboard, SearchActivity.class);
    }

    /**
     * The adapter must hold the same model object, so a list still bound to an earlier answer does
     * not pass.
     */
    private static boolean listed(SearchActivity search, int products) {
        return search.productSearchModel != null && search.productSearchModel.getData().getProducts().size() == products
                && search.productSearchAdapter.productSearchModel == search.productSearchModel;
    }

    @Test
    public void searchListsMatchesClearingLeavesOneListAndAnUnknownWordShowsTheEmptyState() throws Exception {
        SearchActivity search = openSearch();
        search.etsearchView.setText("phone");
        // phone matches two products and one category in the seed data.
        assertTrue(ShopTestSupport.runUntil(() -> listed(search, 2) && search.categoryAdapter.getItemCount() == 1));
        search.etsearchView.setText("");
        // Clearing the text lists all seven products; the extra second of looper time checks that
        // no late answer replaces that list.
        assertTrue(ShopTestSupport.runUntil(() -> listed(search, 7)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(listed(search, 7));
        // A word with no match shows the empty state instead of a list.
        search.etsearchView.setText("zzzz");
        assertTrue(ShopTestSupport.runUntil(() -> search.containerSearchEmpty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void aSearchLinkWithAnEncodedSpaceListsTheProductOfBothWords() throws Exception {
        // A deep link whose last path segment has an encoded space; the dashboard hands it on to
        // search.
        dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/search/orthodox%20tea"))).setup().get();
        // 500 ms of looper time lets the dashboard start search from the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SearchActivity search = next(dashboard, SearchActivity.class);
        // The query must be decoded to both words, which together match only the tea.
        assertTrue(ShopTestSupport.runUntil(() -> listed(search, 1)));
        assertEquals("Ilam Orthodox Tea 250 g", search.productSearchModel.getData().getProducts().get(0).getName());
    }

    @Test
    public void priceFilterNarrowsASearch() throws Exception {
        SearchActivity search = openSearch();
        search.etsearchView.setText("phone");
        assertTrue(ShopTestSupport.runUntil(() -> listed(search, 2)));
        search.ivToggleFilter.performClick();
        assertTrue(search.filterDialog.isShowing());
        // With a range of 5000 to 15000, only one of the two phones matching phone is left.
        search.filterDialog.minEditText.setText("5000");
        search.filterDialog.maxEditText.setText("15000");
        search.filterDialog.findViewById(R.id.btn_filter_apply).performClick();
        assertTrue(ShopTestSupport.runUntil(() -> listed(search, 1)));
        assertEquals("Everest Lite Phone", search.productSearchModel.getData().getProducts().get(0).getName());
    }

    @Test
    public void aRecycledRowOfAProductWithVariantsShowsNoEarlierStruckPrice() throws Exception {
        SearchActivity search = openSearch();
        search.etsearchView.setText("everest");
        assertTrue(ShopTestSupport.runUntil(() -> listed(search, 2)));
        // The order of results is not fixed, so the Lite product's index is found by name.
        int lite = search.productSearchModel.getData().getProducts().get(0).getName().contains("Lite") ? 0 : 1;
        // One holder is bound first to Lite and then to the other product, as a recycled row would
        // be.
        RecyclerView.ViewHolder holder = search.productSearchAdapter.createViewHolder(search.rvSearchResults, search.productSearchAdapter.getItemViewType(lite));
        search.productSearchAdapter.onBindViewHolder(holder, lite);
        assertEquals("Rs.12,000.00", ((ProductViewHolder) holder).getActualPrice().getText().toString());
        search.productSearchAdapter.onBindViewHolder(holder, 1 - lite);
        // The other product must show an empty struck price instead of keeping Lite's.
        assertEquals("", ((ProductViewHolder) holder).getActualPrice().getText().toString());
    }

    @Test
    public void aRecycledSearchRowShowsTheRatingCountAndStruckPriceOfItsProduct() throws Exception {
        SearchActivity search = openSearch();
        search.etsearchView.setText("everest");
        assertTrue(ShopTestSupport.runUntil(() -> listed(search, 2)));
        int lite = search.productSearchModel.getData().getProducts().get(0).getName().contains("Lite") ? 0 : 1;
        Product_ liteProduct = search.productSearchModel.getData().getProducts().get(lite);
        // The list price is kept, then set equal to the sales price, so Lite has no struck price
        // to show.
        Integer listPrice = liteProduct.variant.get(0).price;
        liteProduct.variant.get(0).price = liteProduct.variant.get(0).salesPrice;
        ProductViewHolder holder = (ProductViewHolder) search.productSearchAdapter.createViewHolder(search.rvSearchResults, search.productSearchAdapter.getItemViewType(lite));
        search.productSearchAdapter.onBindViewHolder(holder, lite);
        assertEquals(View.GONE, holder.getActualPrice().getVisibility());
        assertEquals(View.GONE, holder.getRatingCount().getVisibility());
        // Binding the other product shows its rating count, so the GONE set for Lite is not
        // carried over.
        search.productSearchAdapter.onBindViewHolder(holder, 1 - lite);
        assertEquals(View.VISIBLE, holder.getRatingCount().getVisibility());
        // With the list price put back, rebinding Lite must show the struck price again.
        liteProduct.variant.get(0).price = listPrice;
        search.productSearchAdapter.onBindViewHolder(holder, lite);
        assertEquals(View.VISIBLE, holder.getActualPrice().getVisibility());
    }
}
