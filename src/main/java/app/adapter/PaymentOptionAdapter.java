/*
 * Lists payment options from a model as selectable cards. Each bind decides visibility from the
 * method name saved in shared preferences, sets the title, loads the option icon at 200 by 200
 * with a placeholder fallback, and installs a click listener holding this adapter and the
 * position. That listener writes selectedIndex and selectedDatum back into this adapter and
 * refreshes the list. Binding then draws the row at selectedIndex with the grey card and check
 * mark and every other row plain, so no row is marked until the first accepted click.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemListener;
import app.util.ImageUrls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.paymentoption.Datum;
import com.normerix.gyapu.model.paymentoption.Image;
import com.normerix.gyapu.model.paymentoption.PaymentOptionModel;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class PaymentOptionAdapter extends RecyclerView.Adapter {
    public Context context;
    public PaymentOptionModel paymentOptionModel;
    public ItemListener listener;
    /**
     * Name of the preferences file that holds the stored method name; set once in the constructor.
     */
    public final String sharedPrefsName;
    /**
     * Minus one matches no position, so no row is marked on first draw; the click listener changes
     * it.
     */
    public int selectedIndex;
    /**
     * Written by the click listener, which reads it back right away to check the active flag and
     * notify the item listener.
     */
    public Datum selectedDatum;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null model or data list gives a null datum, which the title and icon steps below
        // handle without throwing.
        List<Datum> datumList = paymentOptionModel == null ? null : paymentOptionModel.getData();
        Datum datum = datumList == null? null : datumList.get(position);
        //Toggle the item's visibility depending on the stored payment method name
        SharedPreferences sharePreRef = context.getSharedPreferences(this.sharedPrefsName, 0);
        // A missing "method_name" entry reads as a single space: the row shows while nothing is
        // stored, or when its method name is the stored one.
        String storedMethod = sharePreRef.getString("method_name", " ");
        // The match is case-sensitive because the ignore-case flag is false; for example, a stored
        // "Cash" hides a row named "cash".
        if (StringsKt.equals(storedMethod, " ", false) || (datum != null && StringsKt.equals(storedMethod, datum.getMethodName(), false))) {
            RelativeLayout relativeLayout = ((PaymentOptionViewHolder)holder).container;
            if (relativeLayout != null) relativeLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout relativeLayout = ((PaymentOptionViewHolder)holder).container;
            if (relativeLayout != null) relativeLayout.setVisibility(View.GONE);
        }
        //Show the payment option name, like cash on delivery, payment via mobile banking, etc
        TextView textView = ((PaymentOptionViewHolder)holder).titleText;
        if (textView != null) textView.setText(datum == null ? null : (datum.getMethodName()));
        try {
            Image image;
            String path;
            // A missing datum, image or path becomes an empty path, which still goes through the
            // URL builder.
            if (datum == null || (image = datum.getImage()) == null || (path = image.getPath()) == null) {
                path = "";
            }
            String picUrl = ImageUrls.builder.buildUrl(200, 200, path);
            //Load the payment option icon
            Objects.requireNonNull(context);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            requestBuilder = requestBuilder.load(picUrl);
            ImageView imageView = ((PaymentOptionViewHolder)holder).icon;
            Objects.requireNonNull(imageView);
            requestBuilder.into(imageView);
        } catch (Exception e) {
            Objects.requireNonNull(context);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(R.drawable.ic_placeholder);
            ImageView imageView = ((PaymentOptionViewHolder)holder).icon;
            Objects.requireNonNull(imageView);
            requestBuilder.into(imageView);
        }
        RelativeLayout container = ((PaymentOptionViewHolder)holder).container;
        // A new listener is attached on each bind with the current position, so a recycled row
        // never keeps an older position.
        if (container != null) container.setOnClickListener(new PaymentOptionClickListener(this, position));
        // Both branches set the background and check mark, because recycled holders keep their
        // last state; for example, after a click on row 1, only row 1 gets the grey card.
        if (position == this.selectedIndex) {
            RelativeLayout selectedContainer = ((PaymentOptionViewHolder)holder).container;
            if (selectedContainer != null) selectedContainer.setBackgroundResource(R.drawable.card_background_drawable_grey100bg);
            ImageView imageView = ((PaymentOptionViewHolder)holder).checkedIcon;
            if (imageView != null) imageView.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout unselectedContainer = ((PaymentOptionViewHolder)holder).container;
            if (unselectedContainer != null) unselectedContainer.setBackgroundResource(R.drawable.card_background_drawable);
            ImageView imageView = ((PaymentOptionViewHolder)holder).checkedIcon;
            if (imageView != null) imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PaymentOptionModel paymentOptionModel = this.paymentOptionModel;
        if (paymentOptionModel != null) {
            List<Datum> datumList = paymentOptionModel.getData();
            if (datumList != null) return datumList.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                                                        layout_paymentoption_item, parent, false);
        return new PaymentOptionViewHolder(view);
    }

    public PaymentOptionAdapter(Context context, PaymentOptionModel paymentOptionModel,
    ItemListener listener) {
        super();
        this.context = context;
        this.paymentOptionModel = paymentOptionModel;
        this.listener = listener;
        this.sharedPrefsName = "kotlinsharedpreference";
        this.selectedIndex = -1;
    }

    public final class PaymentOptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView checkedIcon;
        public TextView titleText;
        public RelativeLayout container;

        public PaymentOptionViewHolder(View view) {
        super(view);
        this.icon = view.findViewById(R.id.iv_paymentoption_icon);
        this.checkedIcon = view.findViewById(R.id.iv_paymentoption_checked);
        this.titleText = view.findViewById(R.id.tv_paymentoption_title);
        this.container = view.findViewById(R.id.container_payment_item);
    }
    }
}
