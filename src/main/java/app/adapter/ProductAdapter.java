/*
 * Binds a list of products into RecyclerView cards that show an image, a name, a price or price
 * range, a discount badge, a struck-through original price and a star rating, and passes taps on
 * to an ItemClickHelper. The constructor stores the list and context and builds the inflater and
 * click helper from that context. getItemCount exposes rows only for the product layout type.
 * onCreateViewHolder inflates one card layout whose child views ViewHolder looks up once, and
 * onBindViewHolder fills them for each position. Each ClickListener keeps the adapter and a
 * position and reads the product only when tapped, so both binding and clicks depend on the shared
 * products list staying in step with the rows shown.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageUrls;
import app.util.IntentKeys;
import app.util.ItemClickHelper;
import app.util.ListStyle;
import app.util.ContentType;
import app.util.ResultKind;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.home.Product;
import com.normerix.gyapu.model.home.Variant;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fields are public and mutable and are read again on every bind and click, so replacing products
 * or context later changes what existing rows and listeners see.
 */
public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Source of the Glide request, the display density and the dimension resources used while
     * binding; the inflater and cartHandler are built from it once in the constructor.
     */
    public  Context context=null;
    public LayoutInflater inflater=null;
    /**
     * Only IntentKeys.PRODUCT_LAYOUT makes getItemCount report rows; any other value leaves the
     * list empty.
     */
    public Integer layoutType=  IntentKeys.PRODUCT_LAYOUT;
    public  ItemClickHelper  cartHandler = null;
    /**
     * May be null after construction, which getItemCount treats as zero rows.
     */
    public    List<Product> products=new ArrayList<>();
    /**
     * Compared against ListStyle.horizontal_scroll during binding to decide whether the item and
     * detail containers get fixed layout params.
     */
    public   String viewType = "";
    
    
    /**
     * defaultMask follows a bit-per-argument scheme: with a mask of 10 (bits 2 and 8), products
     * becomes null and viewType becomes "", whatever the caller passed; other bits change nothing.
     */
    public ProductAdapter(
        
       int layoutType,
        List<Product> products,
        Context context,
        String viewType,
        int defaultMask
        
        ) {
        super();
        // Bits of defaultMask mark the arguments the caller left at their defaults
        if ((defaultMask & 2) != 0) {
            products = null;
        }
        if ((defaultMask & 8) != 0) {
            viewType = "";
        }
        this.products=products;
        this.layoutType = layoutType;
        this.context=context;
        this.viewType = viewType;
        // The inflater depends on the context passed in, so it must be a context that can inflate
        // layouts.
        this.inflater= LayoutInflater.from(this.context);
        this.cartHandler    = new ItemClickHelper(context);
     
    }
    
    /**
     * Returns the list size only when layoutType is PRODUCT_LAYOUT and the list is non-null; for
     * example, 7 products with another layout type still yield 0 rows.
     */
    @Override
    public  int getItemCount() {
    
        int count = 0;
        if (layoutType!=null  && layoutType == IntentKeys.PRODUCT_LAYOUT) {
            count = this.products==null?0:this.products.size();
        }
        else {
            count = 0;
            
        }
        
        return count;
        
    }
    
    /**
     * Every position uses one view type, so onCreateViewHolder always takes its first branch.
     */
    @Override
    public  int getItemViewType( int position) {
        return IntentKeys.PRODUCT_VIEW_TYPE;
    }
    
    /**
     * A single bind pass. It loads the image, sets the title, applies the optional horizontal
     * layout, prices the item in a nested try and then wires the clicks and rating. Any exception
     * that escapes to the outermost catch hides the whole item container. An empty image or
     * variant list makes get(0) throw, and it is caught like any other failure.
     */
    @Override
    public  void onBindViewHolder( RecyclerView.ViewHolder holder,  int position) {
        if  (holder  instanceof ViewHolder) {
            try {
                Product product = null;
                if (products != null) {
                    // An index past the list end throws here and is caught below, hiding the row.
                    product = this.products.get(position);
                }
                String storedViewType = viewType;
                String currentViewType =  ResultKind.r.toString();
                
                
                // Defaults to an empty path when any link from the first image down to its
                // document path is null, so buildUrl is always given a non-null string.
                String imgURL =  "";
                if  (product!=null &&  product.getImage()!=null &&  product.getImage().get( 0)!=null
                        && product.getImage().get( 0).getDocument()!=null
                        && product.getImage().get( 0).getDocument().getPath()!=null ) {
                    imgURL = product.getImage().get( 0).getDocument().getPath();
                }
                String finalProductImgURL =   ImageUrls.ImageUrlBuilder.buildUrl(510, 432, imgURL);
            
                Context context = this.context;
                
                // Throws when no context is set, which the outer catch turns into a hidden row.
                Objects.requireNonNull(context);
                
                RequestBuilder request = Glide.with(context).asBitmap().load(finalProductImgURL);
                // RESOURCE disk caching keeps the decoded, transformed bitmap. The first drawable
                // shows while loading and the second if the load fails.
                RequestBuilder placeholderRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.RESOURCE)).placeholder(R.drawable.ic_default_placeholder)).error(R.drawable.ic_placeholder);
                ImageView productImage = ((ViewHolder) holder).productImage;
                Objects.requireNonNull(productImage);
                placeholderRequest.into(productImage);
                 
                 {
                    TextView titleText = ((ViewHolder) holder).titleText;
                    if (titleText != null) {
                        // With no product the title is set to null, which clears text left over
                        // from a previous bind of this holder.
                        titleText.setText(product!=null ?product.getName() :null);
                    }
                }
                if (storedViewType.equals(ListStyle.horizontal_scroll.toString()) && !currentViewType.equals(ResultKind.r.toString())) {
                    LinearLayout.LayoutParams edParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    edParams.setMargins(0, 0, 30, 0);
                     {
                        LinearLayout itemContainer = ((ViewHolder) holder).itemContainer;
                        if (itemContainer != null) {
                            itemContainer.setLayoutParams(edParams);
                        }
                    }
                    Context displayContext = this.context;
                    
                    Objects.requireNonNull(displayContext);
                    
                    // Converts 120 dp to pixels using the screen density; at density 2.0 the
                    // detail container gets a height of 240 px.
                    int pxValue = (int) (120 * displayContext.getResources().getDisplayMetrics().density);
                    LinearLayout.LayoutParams edDetailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxValue);
                     {
                        LinearLayout detailContainer = ((ViewHolder) holder).detailContainer;
                        if (detailContainer != null) {
                            detailContainer.setLayoutParams(edDetailParams);
                        }
                    }
                }
                try {
                    // A null product or a null multiple-variation flag counts as false and falls
                    // to the single-variant branch.
                    boolean isMultiple = Objects.equals(product != null ? product.isMultipleVariation() : null, Boolean.TRUE);
                    if  (isMultiple) {
                        Number firstPrice = product.getMinSalesPrice();
                        String firstAmtStr = firstPrice == null ? Integer.valueOf(0).toString() : firstPrice.toString();
                        // A missing minimum price is formatted as 0; the pattern adds grouping and
                        // two decimals, so 1234.5 becomes "1,234.50".
                        String discountPriceFirst = new DecimalFormat("###,###,##0.00").format(Double.parseDouble(firstAmtStr));
                        Number lastPrice = product.getMaxSalesPrice();
                  
                        String lastAmtStr = lastPrice!=null?lastPrice.toString():Integer.valueOf(0).toString();
                         
                        
                        String discountPriceLast = new DecimalFormat("###,###,##0.00").format(Double.parseDouble(lastAmtStr));
                        String discountPrice = ((("Rs." + discountPriceFirst) + " - Rs.") + discountPriceLast) + "";
                        // Compares the formatted strings, so bounds that round to the same two
                        // decimals, such as 100 and 100.004, show one price instead of a range.
                        if (discountPriceFirst.equalsIgnoreCase(discountPriceLast)) {
                            StringBuilder stringBuilder = new StringBuilder().append("Rs.");
                            String shownPrice = "";
                            if (discountPriceFirst != null) {
                                shownPrice = discountPriceFirst;
                            }
                            discountPrice = stringBuilder.append(shownPrice).toString();
                        }
                        
                        {
                            TextView discountedPriceText = ((ViewHolder) holder).discountedPriceText;
                            if (discountedPriceText != null) {
                                discountedPriceText.setText(String.valueOf(discountPrice));
                                // Shown again because a pricing failure may have hidden it in an
                                // earlier bind of this recycled holder.
                                discountedPriceText.setVisibility(View.VISIBLE);
                            }
                            {
                                TextView actualPriceText = ((ViewHolder) holder).actualPriceText;
                                if (actualPriceText != null) {
                                    // A range has no single original price, so the struck-through
                                    // price is hidden.
                                    actualPriceText.setVisibility(View.GONE);
                                }
                            }
                        }
                        
                    } else {
                        // Reads only the first variant; an empty variant list throws and is
                        // handled by the catch around the pricing code, which hides the discounted
                        // price.
                        List<Variant> variants = product != null ? product.getVariant() : null;
                        Variant variant = variants != null ? variants.get( 0) : null;
                        Number discountedPriceNum = variant != null ? variant.getActualSalesPrice() : null;
                        String discountedPrice = discountedPriceNum == null ? Integer.valueOf(0).toString() : discountedPriceNum.toString();
                        {
                            TextView discountedPriceText = ((ViewHolder) holder).discountedPriceText;
                            if (discountedPriceText != null) {
                                // A null sale price becomes "0" and displays as "Rs.0.00".
                                String formattedDiscountPrice = new DecimalFormat("###,###,##0.00").format(Double.parseDouble(discountedPrice));
                                discountedPriceText.setText( (("Rs." + formattedDiscountPrice) + "") );
                                discountedPriceText.setVisibility(View.VISIBLE);
                            }
                        }
                        try {
                            Number realPriceNum = null;
                            List<Variant> actualPriceVariants = product != null ? product.getVariant() : null;
                            Variant actualPriceVariant = actualPriceVariants != null ? actualPriceVariants.get( 0) : null;
                            if (actualPriceVariant!=null) {
                                realPriceNum = actualPriceVariant.getActualPrice();
                            }
                            // The original price falls back to "0" when there is no variant or no
                            // actual price, and that zero later suppresses the discount badge.
                            String realPrice = realPriceNum == null ? Integer.valueOf(0).toString() : realPriceNum.toString();
                            // Counts the characters of the number's text rather than its value, so
                            // "1500.0" (six characters) shrinks the original-price text while
                            // "100.0" (five) does not.
                            if (realPrice.length() > 5) {
                                {
                                    TextView actualPriceText = ((ViewHolder) holder).actualPriceText;
                                    if (actualPriceText != null) {
                                        Context resourceContext = this.context;
                                        Resources resources = resourceContext != null ? resourceContext.getResources() : null;
                                        float dimension;
                                        if (resources != null) {
                                            dimension = resources.getDimension(R.dimen.text_xxsmall);
                                        } else {
                                            // Both getDimension's result and this fallback are
                                            // pixels.
                                            dimension = 9.0f;
                                        }
                                        // COMPLEX_UNIT_PX stops the pixel value being scaled again
                                        // as sp.
                                        actualPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                                    }
                                }
                            }
                    
                            List<Variant> salePriceVariants = product != null ? product.getVariant() : null;
                            Variant salePriceVariant = salePriceVariants != null ? salePriceVariants.get( 0) : null;
                            Number discountPriceNum = salePriceVariant != null ? salePriceVariant.getActualSalesPrice() : null;
                            // A null sale price becomes the text "null", which fails to parse
                            // below and yields "0", so no badge shows.
                            String discountPrice = String.valueOf(discountPriceNum);
                            String discountPercentage;
                            try {
                                Float.parseFloat(realPrice);
                                Float.parseFloat(discountPrice);
                                // Uses the absolute difference over the original price, so a sale
                                // price above the original still gives a positive figure; with an
                                // original price of 1000 and a sale price of 800, (1000 - 800) /
                                // 1000 * 100 = 20.
                                float discountPercent = (Float.parseFloat(realPrice) >  Float.parseFloat(discountPrice) ?Float.parseFloat(realPrice) -   Float.parseFloat(discountPrice):    Float.parseFloat(discountPrice)- Float.parseFloat(realPrice)  )/ Float.parseFloat(realPrice) * 100;
                                // The "#" pattern prints a whole number with no decimals, so 33.33
                                // is shown as "33".
                                DecimalFormat formatter = new DecimalFormat("#");
                                // A missing original price (0) divides by zero and gives no badge.
                                discountPercentage = Float.isInfinite(discountPercent) ? "0" : formatter.format(discountPercent);
                            }
                            catch (Exception error) {
                                error.printStackTrace();
                                // Any parse failure forces "0", which the checks below treat as no
                                // discount.
                                discountPercentage = "0";
                            }
                            // Equal price texts hide the badge before the percentage is looked at;
                            // a zero percentage hides it too, in the final else.
                            if (Objects.equals(realPrice, discountPrice)) {
                                TextView discountTextView = ((ViewHolder) holder).discountText;
                                if (discountTextView != null) {
                                    discountTextView.setVisibility(View.GONE);
                                }
                            }
                            else if (!discountPercentage.equals("0")) {
                                {
                                    TextView discountTextView = ((ViewHolder) holder).discountText;
                                    if (discountTextView != null) {
                                        discountTextView.setVisibility(View.VISIBLE);
                                    }
                                    {
                                        TextView discountPercentText = ((ViewHolder) holder).discountText;
                                        if (discountPercentText != null) {
                                            // With a 20 percent figure the badge reads "20% off".
                                            discountPercentText.setText((discountPercentage + "% off"));
                                        }
                                    }
                                }
                            }
                            else {
                                TextView discountTextView = ((ViewHolder) holder).discountText;
                                if (discountTextView != null) {
                                    discountTextView.setVisibility(View.GONE);
                                }
                            }
                            {
                                TextView actualPriceText = ((ViewHolder) holder).actualPriceText;
                                if (actualPriceText != null) {
                                    String formattedRealPrice = new DecimalFormat("###,###,##0.00").format(Double.parseDouble(realPrice));
                                    actualPriceText.setText( (("Rs." + formattedRealPrice) + ""));
                                    // Shown again because a price range or an equal price may
                                    // have hidden it in an earlier bind of this recycled holder.
                                    actualPriceText.setVisibility(View.VISIBLE);
                                }
                            }
                            {
                                // strike through the original price
                                TextView strikePriceText = ((ViewHolder) holder).actualPriceText;
                                if (strikePriceText != null) {
                                    TextView currentFlagsText = ((ViewHolder) holder).actualPriceText;
                                    // ORs Android's strike-through paint bit into the existing
                                    // flags so any other paint flags on the view are kept.
                                    strikePriceText.setPaintFlags( (currentFlagsText == null? null: currentFlagsText.getPaintFlags())!= null? (java.lang.Integer.parseInt(String.valueOf((currentFlagsText).getPaintFlags())) | 16):null  );
                                }
                                // When the sale and original prices have the same text, the
                                // struck-through price is hidden so the price is not shown twice.
                                if (discountedPrice.equalsIgnoreCase(realPrice)) {
                                    {
                                        TextView actualPriceText = ((ViewHolder) holder).actualPriceText;
                                        if (actualPriceText != null) {
                                            actualPriceText.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception error) {
                            // Any failure while handling the original price hides it, while the
                            // sale price already set above stays visible.
                            TextView actualPriceText = ((ViewHolder) holder).actualPriceText;
                            if (actualPriceText != null) {
                                actualPriceText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    {
                        TextView discountedPriceText = ((ViewHolder) holder).discountedPriceText;
                        if (discountedPriceText != null) {
                            discountedPriceText.setVisibility(View.GONE);
                        }
                    }
                }
                {
                    FrameLayout addToCartCard = ((ViewHolder) holder).addToCartCard;
                    if (addToCartCard != null) {
                        // Kind 0 marks a tap on the add-to-cart card; the bind position is fixed
                        // into the listener, not read again at click time.
                        addToCartCard.setOnClickListener( new  ClickListener(0, position, this));
                    }
                }
                
              
                {
                    LinearLayout itemContainer = ((ViewHolder) holder).itemContainer;
                    if (itemContainer != null) {
                        // Shown again because an earlier failed bind of this recycled holder may
                        // have hidden it.
                        itemContainer.setVisibility(View.VISIBLE);
                    }
                }
                {
                    LinearLayout itemContainer = ((ViewHolder) holder).itemContainer;
                    if (itemContainer != null) {
                        // Kind 1 marks a tap on the whole item.
                        itemContainer.setOnClickListener( new ClickListener(1, position, this));
                    }
                }
                {
                    Number avgRating = product != null ? product.getAverageRating() : null;
                    if (avgRating == null) {
                        // A missing rating or count becomes 0, so both null and zero hide the
                        // matching widget.
                        avgRating = 0.0f;
                    }
                    Number countRating = product != null ? product.getCountRating() : null;
                    if (countRating == null) {
                        countRating = 0.0f;
                    }
                    if ((countRating).floatValue() == 0.0f) {
                        {
                            TextView ratingCountText = ((ViewHolder) holder).ratingCountText;
                            if (ratingCountText != null) {
                                ratingCountText.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        {
                            TextView ratingCountText = ((ViewHolder) holder).ratingCountText;
                            if (ratingCountText != null) {
                                // The count is printed with its own toString, so 12 shows as
                                // "(12)".
                                ratingCountText.setText( ("(" + countRating) + ")" );
                                ratingCountText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (avgRating.floatValue() == 0.0f) {
                        {
                            RatingBar ratingBar = ((ViewHolder) holder).ratingBar;
                            if (ratingBar != null) {
                                ratingBar.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        {
                            RatingBar ratingBar = ((ViewHolder) holder).ratingBar;
                            if (ratingBar != null) {
                                ratingBar.setVisibility(View.VISIBLE);
                            }
                        }
                        {
                            RatingBar ratingBar = ((ViewHolder) holder).ratingBar;
                            if (ratingBar != null) {
                                // The bar gets the average as a float, for example 4.5 fills four
                                // and a half stars.
                                ratingBar.setRating(avgRating.floatValue() );
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                // The fallback for any failure in the bind: the whole card is hidden rather than
                // shown half filled.
                LinearLayout itemContainer = ((ViewHolder) holder).itemContainer;
                if (itemContainer != null) {
                    itemContainer.setVisibility(View.GONE);
                }
            }
        }
    }
            
    
    /**
     * Both branches inflate the same layout without attaching it to the parent, since RecyclerView
     * adds the view itself; a null inflater or view makes requireNonNull throw.
     */
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        
        if (viewType == IntentKeys.PRODUCT_VIEW_TYPE) {
            LayoutInflater layoutInflater = this.inflater;
            View view = layoutInflater==null?null:layoutInflater.inflate(R.layout.layout_product_s, parent, false);
            
            Objects.requireNonNull(view);
            return new ViewHolder(view);
        }
        else {
 
            LayoutInflater layoutInflater = this.inflater;
            
            View view = layoutInflater==null?null:layoutInflater.inflate(R.layout.layout_product_s, parent, false);
            
            Objects.requireNonNull(view);
            
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }
    
    /**
     * Resolves the product when tapped, using the adapter it was built with and the position
     * captured during binding.
     */
    public static  final class ClickListener implements  View.OnClickListener {
        
        @Override
        public  void onClick( View v) {
            Product product = null;
          
            
            // Both known kinds send the product to the adapter's cartHandler with the product
            // content type; any other kind does nothing.
            switch (this.kind) {
                case  0:
                    
                    if (  this.owner.products!=null) {
                        // Assumes the list still has an entry at this position; a shorter list
                        // throws here.
                        product = this.owner.products.get(this.position);
                    }
                    
                    if (this.owner.cartHandler != null) {
                        String contentType = ContentType.product.toString();
                         
                        Product selectedProduct = product;
                        // With a null products list the product stays null and this throws, so
                        // clicks need a non-null list.
                        Objects.requireNonNull(selectedProduct);
                        
                        this.owner.cartHandler.openItem(contentType, selectedProduct);
                    }
                    break;
                case  1:
                    if (  this.owner.products!=null) {
                        product = this.owner.products.get(this.position);
                    }
                    
                    if (this.owner.cartHandler != null) {
                        String contentType = ContentType.product.toString();
                        Product selectedProduct = product;
                        Objects.requireNonNull(selectedProduct);
                        
                        this.owner.cartHandler.openItem(contentType, selectedProduct);
                    }
                    break;
              
                default:
                   
            }
           
        }
        
        
        
        /**
         * Kind 0 comes from the add-to-cart card and kind 1 from the item container; owner
         * supplies the list and click helper.
         */
        public ClickListener(
            int kind, int position, ProductAdapter owner
        ) {
            super();
            
            this.kind = kind;
            this.position = position;
            this.owner = owner;
        }
        
        public final   int kind;
        
        public final   int position;
        
        public  final   ProductAdapter owner;
        
    }
    

    /**
     * Looks up every child view once per inflated card; findViewById gives null for an id missing
     * from the layout, which is why the bind code checks each field before using it.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
   
        public TextView discountText =  null;
        public   TextView actualPriceText =  null;
        public   RatingBar ratingBar =  null;
        public   TextView titleText =  null;
        public TextView discountedPriceText =  null;
        public ImageView productImage =  null;
        public   LinearLayout itemContainer  = null;
        public   LinearLayout detailContainer  = null;
        public   TextView ratingCountText  = null;
        /**
         * Declared as a CardView but read in the bind code as a FrameLayout, which CardView
         * extends.
         */
        public CardView addToCartCard =  null;
 
       
        /**
         * Expects a view inflated from layout_product_s, whose ids match the lookups below.
         */
        public ViewHolder(
            View view
        ) {
            super(view);
            discountText = view.findViewById( R.id.layout_item_product_discount);
            actualPriceText = view.findViewById( R.id.layout_item_product_price_actual);
            ratingBar = view.findViewById( R.id.layout_item_product_ratingbar);
            titleText = view.findViewById( R.id.layout_item_product_title);
            discountedPriceText = view.findViewById(R.id.layout_item_tv_product_price_discounted);
            productImage = view.findViewById( R.id.layout_item_product_image);
            itemContainer = view.findViewById( R.id.layout_item_product_container);
            detailContainer = view.findViewById( R.id.container_detail_view);
            ratingCountText = view.findViewById( R.id.layout_item_product_ratingcount);
            addToCartCard = view.findViewById( R.id.card_product_r_add_to_cart);
        }
        

    }
}
