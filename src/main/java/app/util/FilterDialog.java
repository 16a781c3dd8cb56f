/*
 * Shows the dialog_filter layout with minimum and maximum amount fields. Its two buttons are wired
 * to FilterClickListener, which receives this dialog so it can read the fields and update
 * filterMap. getQuery turns filterMap into a query-string fragment, and clearFilters only shows
 * the dialog.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.normerix.gyapu.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.FilterClickListener;

/**
 * Price filter dialog. Apply (FilterClickListener 1) checks the amounts against minAmount and
 * maxAmount and hands the new query to messageListener; clear (0) drops every filter.
 */
public final class FilterDialog extends Dialog {
    /**
     * Maps filter name to value. getQuery skips entries whose value prints as empty rather than
     * removing them, so a blanked value can stay in the map.
     */
    public HashMap<String, Object> filterMap = new HashMap<>();
    public StringBuilder filterData = new StringBuilder();
    public EditText minEditText;
    public EditText maxEditText;
    public String minAmount = "0";
    public String maxAmount = "1000000";
    public MessageListener messageListener;

    public FilterDialog(Context context, MessageListener messageListener) {
        super(context);
        this.messageListener = messageListener;
        setContentView(R.layout.dialog_filter);
        this.minEditText = findViewById(R.id.et_filter_min_amount);
        this.maxEditText = findViewById(R.id.et_filter_max_amount);
        findViewById(R.id.btn_filter_clear).setOnClickListener(new FilterClickListener(0, this));
        findViewById(R.id.btn_filter_apply).setOnClickListener(new FilterClickListener(1, this));
    }

    /**
     * The filters set now as "key=value&" pairs, e.g. "find_lt_amount=200&"; "" when none is set.
     */
    public final String getQuery() {
        StringBuilder query = new StringBuilder();
        // HashMap order is unspecified, so the pairs can come out in any order. A non-empty result
        // always ends with '&'. Example: {find_lt_amount=200, q=""} gives "find_lt_amount=200&".
        for (Map.Entry<String, Object> entry : this.filterMap.entrySet()) {
            if (entry.getValue().toString().length() > 0) {
                query.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return query.toString();
    }

    /**
     * The search's filter button (ivToggleFilter): opens this dialog, where apply sets the price
     * filter and clear drops it.
     */
    public final void clearFilters() {
        show();
    }
}
