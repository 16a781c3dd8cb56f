/*
 * Lets the user pick a payment method during checkout and submit it, then moves the
 * CheckOutActivity forward or back. The view model holds two LiveData streams: payment options,
 * refreshed on every resume and observed by PaymentOptionsObserver, and payment status, which the
 * submit request drives and PaymentStatusObserver handles. A tap on an item records the chosen
 * Datum here and its position on the activity, so the highlighted row can be restored on the next
 * resume.
 */
package app.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PaymentOptionAdapter
import app.listener.ItemListener
import app.ui.dialog.LoadingDialog
import app.util.IntentKeys
import app.viewmodel.PaymentOptionsCallback
import app.viewmodel.PaymentSubmitCallback
import app.viewmodel.PaymentViewModel
import com.google.gson.JsonObject
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.CheckOutActivity
import com.normerix.gyapu.model.paymentoption.Datum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaymentOptionsFragment : Fragment(), View.OnClickListener, ItemListener {

    var rootView: View? = null
    @JvmField var paymentOptionsList: RecyclerView? = null

    var paymentViewModel: PaymentViewModel? = null
    @JvmField var paymentAdapter: PaymentOptionAdapter? = null
    var continueCard: CardView? = null
    lateinit var btnGoBack: AppCompatButton
    var continueButton: AppCompatButton? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    /**
     * Only a tap on a payment row sets this, and Continue refuses to submit while it is null.
     */
    var selectedPayment: Datum? = null
    var selectedIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_payment, container, false)
        paymentViewModel = ViewModelProvider(this@PaymentOptionsFragment)[PaymentViewModel::class.java]
        loadingDialog = LoadingDialog(context!!, "")
        paymentOptionsList = rootView?.findViewById(R.id.rv_payment_options)
        continueCard = rootView?.findViewById(R.id.cv_payment_continue)
        btnGoBack = rootView?.findViewById<AppCompatButton>(R.id.btn_paymentoption_goback) as AppCompatButton
        continueButton = rootView?.findViewById(R.id.btn_paymentoption_continue)

        continueCard?.setOnClickListener(this)

        continueButton?.setOnClickListener(this)

        btnGoBack.setOnClickListener(this)

        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again with the next view.
        paymentViewModel?.let {
            it.paymentOptionsLiveData!!.observe(
                viewLifecycleOwner,
                PaymentOptionsObserver(this)
            )
        }

        paymentViewModel?.let {
            it.paymentStatusLiveData!!.observe(
                viewLifecycleOwner,
                PaymentStatusObserver(this)
            )
        }
        return rootView
    }

    override fun onClick(v: View?) {
        when (v) {

            continueButton -> {
                // The request body carries cart_id and guest_token from the view model, and
                // payment_method as the selected Datum's id. LOADING is posted to the status
                // LiveData before the call, and PaymentSubmitCallback, given the view model,
                // receives the result on the main thread.
                if (selectedPayment != null) {
                    val paymentRequest = selectedPayment?.logicCode
                    paymentViewModel?.let { viewModel ->
                        val params = JsonObject()
                        params.addProperty("cart_id", viewModel.cartId)
                        params.addProperty("guest_token", viewModel.guestToken)
                        params.addProperty("payment_method", selectedPayment!!.id)

                        viewModel.paymentStatusLiveData?.apply {
                            setValue(IntentKeys.LOADING)
                        }

                        viewModel.paymentWebservice?.postPaymentOptions(params)
                            ?.subscribeOn(Schedulers.io())
                            ?.unsubscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(PaymentSubmitCallback(viewModel))
                    }
                } else {
                    Toast.makeText(context!!, getString(R.string.select_payment_option), Toast.LENGTH_LONG)
                        .show()
                }
            }
            // Stores a MutableLiveData object as the status value. It is not a Long, Throwable or
            // JsonObject, so PaymentStatusObserver ignores it. It also replaces any earlier
            // JsonObject, so that value is not delivered again to advance checkout. The host must
            // be a CheckOutActivity.
            btnGoBack -> {
                paymentViewModel?.also { model ->
                    model.paymentStatusLiveData?.setValue(MutableLiveData<Any>())
                }
                (context as CheckOutActivity).goToPreviousStep()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Options are requested again on every resume. LOADING is posted first, and
        // PaymentOptionsCallback receives the response on the main thread.
        paymentViewModel?.let {

            it.paymentOptionsLiveData?.apply {
                setValue(IntentKeys.LOADING)
            }

            it.paymentWebservice?.getPaymentOptions()
                ?.subscribeOn(Schedulers.io())
                ?.unsubscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(PaymentOptionsCallback(it))
        }
        // The activity's lastPosition outlives this fragment's view, so the adapter's highlight is
        // restored from it. paymentAdapter is not assigned in this class, and while it is null
        // this step is skipped.
        selectedIndex = (context as CheckOutActivity).lastPosition

        paymentAdapter?.also { adapter->
            adapter.selectedIndex = selectedIndex
            adapter.notifyDataSetChanged()
        }
    }

    override fun onSelectionChanged(selectedPosition: Int) {}


    override fun onItemClick(model: Any, position: Int, view: View?) {
        // Only taps on the row container count, and the model must be a Datum or the cast throws.
        when(view?.id) {
            R.id.container_payment_item -> {
                selectedPayment = model as Datum
                (context as CheckOutActivity).lastPosition = position
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
