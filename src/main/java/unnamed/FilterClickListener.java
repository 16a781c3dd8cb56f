/*
 * Handles the two buttons of a FilterDialog by reading and writing the dialog's own fields. Type 0
 * empties the shared filterMap and dismisses. Type 1 checks the min and max amount fields against
 * the dialog's minAmount and maxAmount limits and stores them under find_lt_amount and
 * find_gt_amount. It then rebuilds filterData as a query string from the whole map and passes it
 * to messageListener before dismissing. Any other type throws NullPointerException.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.FilterDialog;
import app.util.MessageListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FilterClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type == 1) {
                FilterDialog dialog = (FilterDialog) this.target;
                String minAmountValue;
                String maxAmountValue;
                // find_lt_amount is removed before any check, so an attempt that fails a check
                // leaves the map without it, while find_gt_amount keeps its earlier value.
                if (Boolean.valueOf(dialog.filterMap.containsKey("find_lt_amount"))) {
                    dialog.filterMap.remove("find_lt_amount");
                }
                Editable text;
                EditText minEditText = dialog.minEditText;
                // A missing field or missing text becomes an empty string, which the first check
                // then rejects with a toast.
                if (minEditText == null || (text = minEditText.getText()) == null || (minAmountValue = text.toString()) == null) {
                    minAmountValue = "";
                }
                EditText maxEditText = dialog.maxEditText;
                if (maxEditText == null || (text = maxEditText.getText()) == null || (maxAmountValue = text.toString()) == null) {
                    maxAmountValue = "";
                }
                try {
                    // Checks run in order; the first failure shows a long toast and returns with
                    // the dialog still open. The entered max is compared with the limits, then with
                    // the entered min. For example, with limits 100 and 5000, a min of 50 is
                    // rejected, and so is a min of 200 with a max of 150.
                    if (minAmountValue.length() == 0) {
                        Toast.makeText(dialog.getContext(), "Min amount filter value should be greater or equal to Rs. " + dialog.minAmount, Toast.LENGTH_LONG).show();
                        return;
                    } else if (!(minAmountValue.length() == 0) && Integer.parseInt(minAmountValue) < Integer.parseInt(dialog.minAmount)) {
                        Toast.makeText(dialog.getContext(), "Min amount filter value should be greater or equal to Rs. " + dialog.minAmount, Toast.LENGTH_LONG).show();
                        return;
                    } else if (!(minAmountValue.length() == 0) && Integer.parseInt(minAmountValue) > Integer.parseInt(dialog.maxAmount)) {
                        Toast.makeText(dialog.getContext(), "Min amount filter value should be less or equal to Rs. " + dialog.maxAmount, Toast.LENGTH_LONG).show();
                        return;
                    } else if (maxAmountValue.length() == 0) {
                        Toast.makeText(dialog.getContext(), "Max amount filter value should be less or equal to Rs. " + dialog.maxAmount, Toast.LENGTH_LONG).show();
                        return;
                    } else if (maxAmountValue.length() > 0 && Integer.parseInt(maxAmountValue) > Integer.parseInt(dialog.maxAmount)) {
                        Toast.makeText(dialog.getContext(), "Max amount filter value should be less or equal to Rs. " + dialog.maxAmount, Toast.LENGTH_LONG).show();
                        return;
                    } else if (Integer.parseInt(maxAmountValue) < Integer.parseInt(dialog.minAmount)) {
                        Toast.makeText(dialog.getContext(), "Max amount filter value should be greater or equal to Rs. " + dialog.minAmount, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Both values are within the limits at this point, so this compares them with
                    // each other, and the toast quotes the entered max rather than a limit.
                    if (Integer.parseInt(minAmountValue) > Integer.parseInt(maxAmountValue)) {
                        Toast.makeText(dialog.getContext(), "Min amount filter value should be less or equal to Rs. " + maxAmountValue, Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    // Unparseable amounts are rejected like amounts out of the limits
                    Toast.makeText(dialog.getContext(), "Amount filter values should be from Rs. " + dialog.minAmount + " to Rs. " + dialog.maxAmount, Toast.LENGTH_LONG).show();
                    return;
                }
                // This is reached only when every check passed.
                dialog.filterMap.put("find_lt_amount", minAmountValue);
                if (Boolean.valueOf(dialog.filterMap.containsKey("find_gt_amount"))) {
                    dialog.filterMap.remove("find_gt_amount");
                }
                // Removing and then putting each key leaves one entry per key, and any other
                // filters already in the map are kept.
                dialog.filterMap.put("find_gt_amount", maxAmountValue);
                StringBuilder sb = dialog.filterData;
                if (sb != null) {
                    // Clearing the builder makes each apply start a fresh query instead of
                    // appending to the previous one.
                    sb.setLength(0);
                }
                // Builds the query as key=value& pairs, skipping empty values
                Set<Map.Entry<String, Object>> set = dialog.filterMap.entrySet();
                // Entries come out in HashMap order, not insertion order, and every kept pair ends
                // with &. With only these two keys, min 200 and max 1500 give
                // find_lt_amount=200&find_gt_amount=1500& or the same pairs swapped.
                for (Map.Entry<String, Object> entry : set) {
                    String keyValue = entry.getKey();
                    Object value = entry.getValue();
                    if (value.toString().length() > 0) {
                        StringBuilder pairBuilder = dialog.filterData;
                        if (pairBuilder != null) {
                            pairBuilder.append(keyValue + "=" + value);
                        }
                        StringBuilder separatorBuilder = dialog.filterData;
                        if (separatorBuilder != null) {
                            separatorBuilder.append("&");
                        }
                    }
                }
                MessageListener messageListener = dialog.messageListener;
                if (messageListener != null) {
                    String result;
                    StringBuilder resultBuilder = dialog.filterData;
                    // With no builder the listener receives an empty string.
                    if (resultBuilder == null || (result = resultBuilder.toString()) == null) {
                        result = "";
                    }
                    // The listener runs before dismiss, and a null listener only skips delivery,
                    // so the dialog is still dismissed.
                    messageListener.onMessage(result);
                }
                dialog.dismiss();
            } else {
                throw null;
            }
        } else {
            // Clearing drops every filter, including ones not set by this dialog's fields, and
            // nothing is sent to messageListener.
            HashMap<String, Object> hashMap = ((FilterDialog) this.target).filterMap;
            hashMap.clear();
            ((FilterDialog) this.target).dismiss();
        }
    }

    /**
     * target must be a FilterDialog, and it is cast on each click.
     */
    public FilterClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
