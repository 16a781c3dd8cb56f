/*
 * Shows a row of image thumbnails from a list of URLs and tracks which one is selected. Binding
 * loads each URL with Glide, paints the selected row white and the rest transparent, and installs
 * a click handler. A click stores the new position, reports the URL and position to the result
 * callback, and refreshes the whole list so the old highlight is cleared and the new one painted.
 * The selection starts at the initial position given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normerix.gyapu.R;

import java.util.List;
import java.util.Objects;

public final class ImageThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    //Contains the Image url
    public List<String> imageLists;
    /**
     * Only seeds selectedPosition in the constructor; clicks change selectedPosition, not this
     * field.
     */
    public int initialPosition;
    public ResultCallback listener;
    /**
     * Shared by binding and the click handlers; a value outside the list range leaves every row
     * transparent.
     */
    public int selectedPosition;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageThumbAdapter.ThumbViewHolder) {
            String imageUrl = imageLists == null? null : imageLists.get(position);
            //Load the thumbnail image
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageUrl);
            ImageView imageView = ((ImageThumbAdapter.ThumbViewHolder)holder).thumbImage;
            // Binding throws here if the inflated layout has no thumbnail image view.
            Objects.requireNonNull(imageView);
            requestBuilder.into(imageView);
            LinearLayout linearLayout = ((ImageThumbAdapter.ThumbViewHolder)holder).thumbContainer;
            if (linearLayout != null){
                // The handler captures this bind's position; every click refreshes all rows, so
                // each handler is rebuilt with a current position.
                linearLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public final void onClick(View it) {
                        //When any thumb is clicked we first update our temp var here
                        selectedPosition = position;
                        //get the selected image url
                        List<String> imgList = imageLists;
                        String imageUrl = imgList == null ? null : imgList.get(selectedPosition);
                        //Set this to current image thumb
                        ResultCallback onItemClickCallback = listener;
                        if (onItemClickCallback != null) onItemClickCallback.onResult(imageUrl, position);
                        // A full refresh repaints both the old and the new selection without
                        // keeping track of the previous index.
                        ImageThumbAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            LinearLayout selectedContainer = ((ImageThumbAdapter.ThumbViewHolder)holder).thumbContainer;
            // Exactly one bound row should match selectedPosition.
            if (selectedPosition == position) {
                // Without a container there is nothing to highlight, so binding ends here.
                if (selectedContainer == null) return;
                selectedContainer.setBackgroundColor(Color.WHITE);
            } else {
                if (selectedContainer == null) return;
                selectedContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        List<String> imgList = imageLists;
        return imgList == null? 0 : imgList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_thumbs, parent, false);
        return new ImageThumbAdapter.ThumbViewHolder(view);
    }

    public ImageThumbAdapter(Context context, List<String> imageLists, int initialPosition, ResultCallback listener) {
        super();
        this.context = context;
        this.imageLists = imageLists;
        this.initialPosition = initialPosition;
        this.listener = listener;
        // For example, an initial position of 2 makes the third thumbnail white on the first draw.
        this.selectedPosition = this.initialPosition;
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbImage;
        public LinearLayout thumbContainer;
        public ThumbViewHolder(View view) {
        super(view);
        thumbImage = view.findViewById(R.id.iv_image_thumbs);
        thumbContainer = view.findViewById(R.id.container_image_thumb);
    }
    }
}
