/*
 * Supplies the rows for ChannelActivity's video list, keeping data_provider items in its own list.
 * ChannelActivity adds items one at a time and empties the list before each page. getView inflates
 * a videolist row only when there is no recycled view, and keeps that row's child views in a
 * LayoutHandler stored as the view's tag. It fills each row with the title, the video id and a
 * thumbnail that is fetched through the app's shared ImageLoader.
 */
package joshua.newspapers.tamil.srilankan.srilankantamilnewspapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Backed by its own rows instead of ArrayAdapter's internal list, because getCount and getItem
 * read only rows.
 */
public class layout_conector extends ArrayAdapter{

    /**
     * Holds data_provider objects without a type parameter; getView casts them back.
     */
    List rows = new ArrayList();



    /**
     * Taken from AppController when the adapter is built, so AppController must already be set up
     * by then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public layout_conector(Context context, int resource) {
        super(context, resource);

    }
    @Override
    public void add(Object object) {
        // Calling super.add keeps ArrayAdapter's own list in step and lets it notify the ListView
        // of the change.
        super.add(object);
        rows.add(object);
    }
    @Override
    public int getCount() {
        return rows.size();
    }
    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }
    @Override
    public void clear() {
        // Empties only rows, which is enough to empty the displayed list.
        rows.clear();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        LayoutHandler layouthandler;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.videolist, parent, false);


            layouthandler = new LayoutHandler();
            layouthandler.networkImageView = (NetworkImageView) row.findViewById(R.id.video_image);

            layouthandler.imgtitle = (TextView) row.findViewById(R.id.video_title);
            layouthandler.imgdesc = (TextView) row.findViewById(R.id.video_descriptio);
            layouthandler.tvURL= (TextView) row.findViewById(R.id.tv_url);
            layouthandler.tvVideoID= (TextView) row.findViewById(R.id.tv_videoId);

            row.setTag(layouthandler);
        } else {
            layouthandler = (LayoutHandler) row.getTag();
        }


        // Any item that is not a data_provider makes this cast throw ClassCastException.
        data_provider dataprovider = (data_provider) this.getItem(position);
        layouthandler.imgtitle.setText(dataprovider.getVideoName());
        // Shows the video id in the description view; ChannelActivity's click handler reads this
        // text to choose the video to play.
        layouthandler.imgdesc.setText(dataprovider.getVideoId());
        layouthandler.networkImageView.setImageUrl(dataprovider.getURL(), imageLoader);

        return row;
    }


    /**
     * Caches the row's child views so that a recycled row skips findViewById.
     */
    static class LayoutHandler{
        NetworkImageView networkImageView;
        TextView tvURL,tvVideoID;
        TextView  imgtitle, imgdesc;
    }
}
