/*
 * Renders newsModel items into listnewrow rows showing title, date, an HTML body and an image. The
 * image address is built by appending the item's image name to a fixed base address, logged, then
 * loaded with Picasso. Every getView call inflates a new row and applies the AD-STOOR font to the
 * three text views.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.newsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class newsAdapter extends ArrayAdapter<newsModel> {

    /**
     * Final reference to the list shared with super; getCount and getView read it directly.
     */
    private final ArrayList<newsModel> all_news;
    Context context;

    private LayoutInflater inflater;

    private TextView txtnewstitle;
    private TextView txtnewsdate;
    private TextView txtseen;
    private TextView txtNewsDetail;

    private ImageView Imgnewsdetail;
    Typeface tf;
    public newsAdapter(Context context, ArrayList<newsModel> all_news) {
        super(context, R.layout.listnewrow, all_news);
        this.context = context;
        this.all_news = all_news;
    }

    @Override
    public int getCount() {
        return all_news.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newsView = inflater.inflate(R.layout.listnewrow, null, true);

        tf=Typeface.createFromAsset(context.getAssets(),"fonts/AD-STOOR.otf");

        // Logs the same full image address that the Picasso load below requests.
        Log.e("IMAGEE","https://news-files.example/files/"+all_news.get(position).getImg());




        txtnewsdate = (TextView) newsView.findViewById(R.id.txtnewsdate);
        txtNewsDetail = (TextView) newsView.findViewById(R.id.txtNewsDesc);
        txtnewstitle = (TextView) newsView.findViewById(R.id.txtnewstitle);
        Imgnewsdetail = (ImageView) newsView.findViewById(R.id.Imgnewsdetail);
        // Looks up the same view id as the line above; this local is the one Picasso loads into.
        ImageView image  = (ImageView) newsView.findViewById(R.id.Imgnewsdetail);
        Log.i("detaiaaasl",""+all_news.get(position).getImg());

        txtnewsdate.setTypeface(tf);
        txtNewsDetail.setTypeface(tf);
        txtnewstitle.setTypeface(tf);

        // Appending an empty string shows a null title as the text "null".
        txtnewstitle.setText(all_news.get(position).getTitle()+"");
        // The shown text is whatever the date object's toString returns; a null date throws here.
        txtnewsdate.setText(all_news.get(position).getDate().toString());
        // The body is parsed as HTML twice. The first pass turns escaped markup such as
        // "&lt;b&gt;" into "<b>", and the second pass renders those tags as styling.
        txtNewsDetail.setText(Html.fromHtml(Html.fromHtml(all_news.get(position).getNewsDetails()).toString()));

        // Picasso fetches the image in the background and sets it on the view once loaded, so
        // getView returns before the image appears.
        Picasso.with(context).load("https://news-files.example/files/"+all_news.get(position).getImg()).into(image);

        return newsView;
    }


}
