/*
 * Lists the buyer's orders for one endpoint and order status, as one page of a pager. Loading
 * starts when the page's menu becomes visible and continues page by page through loadPage. The
 * view model's order, review and cancel results reach observers that write back into this
 * fragment, and updateOrders either builds the adapter or swaps its data. Clicks on a row open the
 * review dialog, and the review and cancel dialogs call back into onReview and onCancelOrder,
 * which forward the item to the view model.
 */
package app.ui.screens

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normerix.gyapu.R
import com.normerix.gyapu.model.orderlist.Datum
import com.normerix.gyapu.model.orderlist.OrderListModel
import androidx.lifecycle.ViewModelProvider
import app.adapter.OrdersAdapter
import app.util.IntentKeys
import app.util.OrderStatus
import app.viewmodel.ProfileViewModel
import app.common.CancelDialog
import app.ui.common.ErrorViewHelper
import app.ui.dialog.LoadingDialog
import app.ui.common.LoadingIndicator
import app.common.ReviewDialog
import app.listener.ItemListener
import app.common.OrderListener
import io.supercharge.shimmerlayout.ShimmerLayout

class OrdersFragment : Fragment(), ItemListener, OrderListener {

    var errorLayout: RelativeLayout? = null
    var shimmerLayout: ShimmerLayout? = null
    @JvmField
    var stateView: ErrorViewHelper? = null
    @JvmField
    var loader: LoadingIndicator? = null
    var recyclerView: RecyclerView? = null
    var rootView: View? = null
    @JvmField
    var orders: OrderListModel? = null
    @JvmField
    var viewModel: ProfileViewModel? = null
    @JvmField
    var progressDialog: LoadingDialog? = null
    var ordersAdapter: OrdersAdapter? = null
    var status: OrderStatus? = null
    var reviewDialog: ReviewDialog? = null
    var cancelDialog: CancelDialog? = null
    @JvmField
    var endpoint: String? = "cart/buyer/order?&find_type=active"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An endpoint from newInstance replaces the default, and the default is kept only when the
        // key is absent.
        endpoint = arguments?.getString(IntentKeys.DATA, "cart/buyer/order?&find_type=active")
        // newInstance always stores a status, and the cast throws if it is missing.
        status = arguments?.getSerializable(IntentKeys.STATUS) as OrderStatus
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_order_page, container, false)

        // Both dialogs receive this fragment, so their results come back through onReview and
        // onCancelOrder.
        reviewDialog = ReviewDialog(requireContext(), this)
        cancelDialog = CancelDialog(requireContext(), this)
        progressDialog = LoadingDialog(requireContext(), "")

        errorLayout = rootView?.findViewById(R.id.container_error_layout)
        shimmerLayout = rootView?.findViewById(R.id.shimmercontainer_search)

        recyclerView = rootView?.findViewById(R.id.rv_myorders_lists)

        // The shimmer loader and the error view each take turns with the order list.
        loader = LoadingIndicator(requireContext(), shimmerLayout, recyclerView)
        stateView = ErrorViewHelper(requireContext(), errorLayout as View, recyclerView)


        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

        // Observers are bound to the view's lifecycle, so they are dropped when the view is
        // destroyed and added again with the next view.
        viewModel?.orderList!!.observe(viewLifecycleOwner, OrderListObserver(this))
        viewModel?.reviewResult!!.observe(viewLifecycleOwner, ProgressResponseObserver(this))
        viewModel?.cancelResult!!.observe(viewLifecycleOwner, CancelOrderObserver(this))
        return rootView
    }

    override fun onItemClick(model: Any, position: Int, view: View?) {
        // Clicks are routed by the id of the view that was tapped.
        when (view?.id) {
            R.id.container_orderitem -> {
                // A row click passes the whole list model, so the item is picked out by position
                // before the dialog opens.
                val item = (model as OrderListModel).data?.get(position)
                reviewDialog?.show(item as Datum, 2)
            }
            R.id.container_itemorder_review -> {
                if (model is Datum) {
                    reviewDialog?.show(model)
                }
            }
            R.id.container_itemorder_cancel -> {
                if (model is Datum) {
                    cancelDialog?.apply {
                        item = model
                        // The message box is cleared before showing, so text from an earlier
                        // cancellation does not carry over.
                        messageInput?.setText("")
                    }?.show()
                }
            }
        }
    }

    override fun onReview(reviewItem: com.normerix.gyapu.model.orderlist.Datum) {
        viewModel?.submitReview(reviewItem)
    }

    override fun onCancelOrder(cancellationItem: com.normerix.gyapu.model.orderlist.Datum, cancellationMessage: String) {
        viewModel?.cancelOrder(cancellationItem, cancellationMessage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadPage(page: Int) {
        // Later pages are requested with false as the first argument, using the fragment's
        // endpoint.
        viewModel?.loadUserOrders(false, page, endpoint!!)
    }

    override fun setMenuVisibility(isVisible: Boolean) {
        super.setMenuVisibility(isVisible)
        if (isVisible) {
            // The pager marks the page visible, and after 100 ms the orders are fetched from page
            // -1. The first argument is true while no orders have been stored yet, and false after
            // that.
            Handler().postDelayed({
                viewModel?.loadUserOrders(orders == null, -1, endpoint!!)
            }, 100)
        }
    }

    companion object {

        /**
         * Both the endpoint and the status are stored, because onCreate reads both.
         */
        fun newInstance(endpoint: String, status: OrderStatus): Fragment {
            val fragment = OrdersFragment()
            val bundle = Bundle()
            bundle.putString(IntentKeys.DATA, endpoint)
            bundle.putSerializable(IntentKeys.STATUS, status)
            fragment.arguments = bundle
            return fragment
        }

        fun updateOrders(fragment: OrdersFragment, list: OrderListModel?) {

            // A null list, null data or zero orders all lead to the empty-state message.
            if ((list?.data?.size ?: 0) > 0) {

                // The adapter is built once per list view; later results swap its orders and redraw the whole
                // list.
                if (fragment.ordersAdapter == null || fragment.recyclerView?.adapter == null) {

                    // A missing status falls back to active orders.
                    fragment.ordersAdapter = OrdersAdapter(fragment.requireContext(), list, fragment, fragment.status ?: OrderStatus.Order_Active)
                    fragment.recyclerView?.apply {
                        layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false)
                        adapter = fragment.ordersAdapter
                    }
                } else {
                    fragment.ordersAdapter?.apply {
                        orders = list
                        notifyDataSetChanged()
                    }
                }

            } else {
                fragment.stateView?.show("No Orders Available.", R.drawable.ic_order)
            }
        }
    }
}
