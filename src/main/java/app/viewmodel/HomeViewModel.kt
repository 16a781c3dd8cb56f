/*
 * Loads the home tab's three data sets through one shared load helper. It runs each request on the
 * IO scheduler, delivers on the main thread and posts either the parsed model or a wrapped error.
 * Banners are cached only in their own LiveData, while sections and headers are also kept in
 * DashboardActivity's companion so a new view model can reuse them. refresh forces banners and
 * sections to refetch. Headers follow the refreshing flag instead of a parameter, so that flag
 * must already be true for a refresh to fetch them again.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.RetrofitClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.normerix.gyapu.activity.DashboardActivity
import com.normerix.gyapu.model.home.HomeModel
import com.normerix.gyapu.model.homeheader.Banner
import com.normerix.gyapu.model.homeheader.HomeHeaderModel
import com.normerix.gyapu.repository.RepositoryInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Home tab data: the banner, the product sections and the header rows. Each LiveData gets the
 * parsed model, or the Throwable of a failed request. Sections and headers are kept in
 * DashboardActivity's companion and are requested again only on a refresh.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val bannerData = MutableLiveData<Any>()
    val homeData = MutableLiveData<Any>()
    val headerData = MutableLiveData<Any>()
    // Set by the pull-to-refresh listener; both are cleared when a request ends.
    var loading = false
    var refreshing = false
    private val homeWebService = RetrofitClient.getClient("https://www.shop.example/api/")
        .create(RepositoryInterface.HomeWebService::class.java)

    fun fetchBanners(refresh: Boolean) {
        // A cached banner is recognised by its type. An empty LiveData or an earlier error (a
        // Throwable) starts a new request.
        if (refresh || bannerData.value !is Banner)
            load("home/banner", bannerData) { Gson().fromJson(it.getAsJsonObject("data"), Banner::class.java) }
    }

    fun fetchHomeData(refresh: Boolean) {
        val cached = DashboardActivity.homeModel
        // A cached model is posted at once with no request. done is not called, so loading and
        // refreshing are left as they were.
        if (!refresh && cached != null) homeData.value = cached
        else load("home/sections", homeData) { Gson().fromJson(it, HomeModel::class.java).also { m -> DashboardActivity.homeModel = m } }
    }

    fun fetchHeaders() {
        val cached = DashboardActivity.homeHeaderModel
        // Unlike the other fetches, this one checks the refreshing field. refresh() therefore
        // reuses cached headers unless the flag was already set.
        if (!refreshing && cached != null) headerData.value = cached
        else load("home/headers", headerData) { Gson().fromJson(it, HomeHeaderModel::class.java).also { m -> DashboardActivity.homeHeaderModel = m } }
    }

    fun refresh() {
        fetchBanners(true)
        fetchHomeData(true)
        fetchHeaders()
    }

    // A response that does not parse is posted as an error like a failed request, with the text to show.
    private fun load(url: String, target: MutableLiveData<Any>, parse: (JsonObject) -> Any) {
        homeWebService.fetchHomeContent(url)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<JsonObject>() {
                // A parse that throws becomes the same wrapped error as a failed request. The
                // companion cache is written in also, after fromJson, so a failed parse leaves the
                // earlier cached model in place.
                override fun onSuccess(t: JsonObject) = done(target, try { parse(t) } catch (e: Exception) { failure(e) })
                override fun onError(e: Throwable) = done(target, failure(e))
            })
    }

    private fun failure(e: Throwable) = RetrofitClient.factory.wrapError(e, getApplication<Application>())

    private fun done(target: MutableLiveData<Any>, value: Any) {
        // Every request clears both flags when it ends. With three requests in flight, the flags
        // drop as soon as the first one finishes.
        loading = false
        refreshing = false
        target.value = value
    }
}
