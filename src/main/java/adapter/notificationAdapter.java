/*
 * Shows each MODEL in the list as a single text view in a listitem_notify row, holding the item's
 * name in the AD-STOOR font. The list kept by the constructor drives getCount and getView.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtarix.app.hafrelbatn.MODEL;
import com.evtarix.app.hafrelbatn.R;

import java.util.ArrayList;

public class notificationAdapter extends ArrayAdapter<MODEL>{
    /**
     * Same list object handed to super; an empty list yields no rows.
     */
    private ArrayList<MODEL> all_notifications;
    Context context;
    private TextView textnotify;
    Typeface tf;
    public notificationAdapter(Context context,ArrayList<MODEL>all_notifications) {
        super(context, R.layout.listitem_notify,all_notifications);
        this.context=context;
        this.all_notifications=all_notifications;
    }

    @Override
    public int getCount() {
        return all_notifications.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent and no convertView reuse: each call inflates a new row.
        View notifyView = inflater.inflate(R.layout.listitem_notify, null, true);

        tf=Typeface.createFromAsset(context.getAssets(),"fonts/AD-STOOR.otf");
        // Field overwritten per call; it ends up pointing at the last row's text view.
        textnotify=(TextView)notifyView.findViewById(R.id.textnotify);
        textnotify.setText(all_notifications.get(position).getName());
        textnotify.setTypeface(tf);




        return notifyView;
    }
}
