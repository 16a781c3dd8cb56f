/*
 * Declares the two results the order dialogs report: a reviewed item, and a cancelled item with
 * its reason.
 */
package app.common;

import com.normerix.gyapu.model.orderlist.Datum;

/**
 * Callback of the order dialogs: a review to send for an order item, or an item to cancel with
 * the buyer's reason.
 */
public interface OrderListener {

    void onReview(Datum reviewItem);

    void onCancelOrder(Datum cancellationItem, String cancellationMessage);
}
