/*
 * Collects the keys under which screens pass extras, bundle values and preferences, plus view-type
 * numbers, tab and step indexes and the loading marker. Many constants are aliases of one literal,
 * so an extra written under one name and read under another still meets. Changing a literal
 * changes every alias with it.
 */
package app.util;

/**
 * Intent extra keys, preference keys and other constants shared by the screens.
 */
public final class IntentKeys {
    /** HTTP status of a request whose login token is no longer accepted. */
    public static final String SESSION_EXPIRED_CODE = "401";

    // One key for the payload that travels notification -> NotificationIntentHandler -> SplashScreen
    // -> DashboardActivity, for the single argument of a page (category, endpoint, back-button flag)
    // and for what ProductByCategoryDetailActivity and SearchActivity open with: each is set under one
    // of these names and read under another.
    public static final String DATA = "data";
    /**
     * notificationData and everything down to EXTRA_CATEGORY_LINK equal "data", so one Intent or
     * Bundle holds only one of them at a time. Putting CATEGORY_ID after SHOW_BACK_BUTTON replaces
     * the flag.
     */
    public static final String notificationData = DATA;
    public static final String EXTRA_DATA = DATA;
    public static final String INTENT_BUNDLE_DATA = DATA;
    public static final String INTENT_BUNDLE_EXTRAS = DATA;
    public static final String SHOW_BACK_BUTTON = DATA;
    public static final String CATEGORY = DATA;
    public static final String CATEGORY_ID = DATA;
    public static final String CATEGORY_SLUG = DATA;
    public static final String EXTRA_CATEGORY_LINK = DATA;
    /**
     * STATUS and INTENT_TAGS have literals of their own, so they never collide with the "data"
     * group.
     */
    public static final String STATUS = "status";
    public static final String INTENT_TAGS = "tags";
    /**
     * The literal differs from the name: both this and EXTRA_SHOW_HOME_BUTTON read and write
     * "show_home_button".
     */
    public static final String FROM_CATEGORY = "show_home_button";
    public static final String EXTRA_SHOW_HOME_BUTTON = FROM_CATEGORY;
    public static final String INTENT_BUNDLE_JUMPTO = "jump_to";
    public static final String JUMPTO_PROFILE = "profile";

    // ContentDetailActivity: the url key (or id) it loads, and the product id beside it
    public static final String PRODUCT_URL_KEY = "url_key";
    public static final String PRODUCT_ID = "product_id";
    /**
     * CONTENT_DETAIL_EXTRA is the same key as PRODUCT_ID, not PRODUCT_URL_KEY.
     */
    public static final String CONTENT_DETAIL_EXTRA = PRODUCT_ID;

    // ItemClickHelper item types
    public static final String PRODUCT_SEARCH = "search_product";
    public static final String PRODUCT_CATEGORY = "category_product";
    public static final String WISHLIST_ITEM = "wishlist_product";
    public static final String ORDER_ITEM = "order_product";
    /**
     * CATEGORY_ITEM has the same literal as TARGET_CATEGORY, so a string comparison cannot tell an
     * item type "category" from a target "category".
     */
    public static final String CATEGORY_ITEM = "category";
    public static final String CATEGORY_URL_ITEM = "category_url";
    public static final String PRODUCT_URL_ITEM = "product_url";

    // NavigationHandler: bundle keys of a notification, actions, deep-link targets (/<target>/<content>)
    public static final String KEY_ACTION = "action";
    public static final String KEY_TARGET = "target";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_LINK = "link";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String ACTION_URL = "url";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_NAVIGATE = "navigate";
    public static final String ACTION_DIALOG = "dialog";
    public static final String TARGET_API = "api";
    public static final String LINK_EXTERNAL = "external";
    public static final String TARGET_CATEGORY = "category";
    public static final String TARGET_TOOL = "tool";
    public static final String TARGET_PRODUCT = "product";
    /**
     * TARGET_PROFILE equals JUMPTO_PROFILE, and TARGET_CATEGORY equals CATEGORY_ITEM.
     */
    public static final String TARGET_PROFILE = "profile";
    public static final String TARGET_WISHLIST = "wishlist";
    public static final String TARGET_SEARCH = "search";

    // BrowserActivity
    public static final String PAGE_TYPE = "page_type";
    /**
     * pageType, browserPageKey and PAGE_TYPE are three names for the one extra key page_type.
     */
    public static final String pageType = PAGE_TYPE;
    public static final String browserPageKey = PAGE_TYPE;
    public static final String PAGE_TYPE_WEB = "web";
    public static final String pageTypeMenu = "menu";
    public static final String faqPage = "faq";
    public static final String PAGE_URL = "page_url";
    public static final String pageUrl = PAGE_URL;
    /**
     * EXTRA_URL_KEY is the page_url extra, not PRODUCT_URL_KEY ("url_key").
     */
    public static final String EXTRA_URL_KEY = PAGE_URL;
    public static final String TERMS_URL = "https://www.shop.example/terms-and-conditions";

    // AboutActivity
    public static final String EXTRA_ABOUT_TYPE = "about_type";
    public static final String aboutPageKey = EXTRA_ABOUT_TYPE;
    /**
     * termsPage matches the last path segment of TERMS_URL.
     */
    public static final String termsPage = "terms-and-conditions";
    public static final String aboutUsPage = "about-us";
    public static final String DATA_PRIVACY = "data-privacy";
    public static final String COOKIE_POLICY = "cookie-policy";
    public static final String REFUND_POLICY = "refund-policy";
    public static final String RETURN_POLICY = "return-policy";

    // Addresses, cart, checkout, accounts
    public static final String ADDRESS_ADD = "address_add";
    public static final String ADDRESS_EDIT = "address_edit";
    public static final String ADDRESS_TYPE = "address_type";
    public static final String ADDRESS_DETAIL = "address_detail";
    public static final String CART = "cart";
    public static final String RESULT_PUSH_EXTRA = "result_push";
    public static final String CHECKOUT_MODE = "checkout_mode";
    public static final String CHECKOUT_KEY = "checkout";
    public static final String EMAIL = "email";

    // Payment: logic codes the server sends in data.logic_code, and the keys of the payment map
    public static final String ORDER_SUCCESS = "order_success";
    /**
     * These point at two different logic types. KHALTI is PURCHASE_LOGIC_TYPE, while
     * PAYMENT_GATEWAY and LOGIC_ESEWA_PAYMENT are both ESEWA_LOGIC_TYPE.
     */
    public static final String KHALTI = AppConstants.PURCHASE_LOGIC_TYPE;
    public static final String PAYMENT_GATEWAY = AppConstants.ESEWA_LOGIC_TYPE;
    public static final String LOGIC_ESEWA_PAYMENT = AppConstants.ESEWA_LOGIC_TYPE;
    public static final String KEY_PAYMENT_TYPE = "payment_type";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_ORDER_ID = "order_id";

    /** The marker a LiveData carries while its request runs. */
    public static final long LOADING = -11111111011L;

    // View types (HomeAdapter passes SECTION_VIEW_TYPE as the layout type ProductAdapter checks)
    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_MENU = 2;
    public static final int VIEW_TYPE_STATIC_CONTENT = 3;
    public static final int SECTION_VIEW_TYPE = 4;
    public static final int PRODUCT_LAYOUT = SECTION_VIEW_TYPE;
    public static final int PRODUCT_VIEW_TYPE = 5;
    /**
     * The value is in milliseconds, so 5000 is five seconds between slides.
     */
    public static final int SLIDER_SCROLL_TIME_MS = 5000;

    // Dashboard tabs and checkout steps
    public static int homeTabIndex() { return 0; }
    public static int categoriesTabIndex() { return 1; }
    public static int cartTabIndex() { return 2; }
    public static int profileTabIndex() { return 3; }
    public static int homeTab() { return homeTabIndex(); }
    /**
     * The step numbers feed ImageUrls.getPosition. With all four checkout pages, getReviewStep 3
     * is page 3; with three pages it becomes page 2.
     */
    public static int getLoginStep() { return 0; }
    public static int getCartStep() { return 1; }
    public static int getPaymentStep() { return 2; }
    public static int getReviewStep() { return 3; }

    // Calls left where getters were inlined; they do nothing.
    public static void initialize() {}
    public static void reset() {}
    public static void clear() {}
    public static void clearPending() {}
    public static void hideLoading() {}
    public static void logEvent() {}
    public static void logMapEvent() {}

    private IntentKeys() {
    }
}
