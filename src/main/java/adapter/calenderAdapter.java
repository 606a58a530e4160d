/*
 * Binds a list of calender_model entries to rows built from the listitem_calender layout, one row
 * per entry. The constructor hands the same list to ArrayAdapter and keeps its own reference,
 * which getCount and getView both read. Each getView call inflates a new row, loads the AD-STOOR
 * font from assets and fills four text views from the entry at that position.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.calender_model;

import java.util.ArrayList;

public class calenderAdapter extends ArrayAdapter{
    Context context;
    /**
     * Same list object given to super; its size is the row count, so an empty list gives no rows.
     */
    private ArrayList<calender_model>calender_model_list;
    Typeface tf;
    /**
     * Reassigned on every getView call, so after a layout pass they refer to the views of the last
     * row built.
     */
    TextView txtheaderitem,txtday,txtcalhegra,txtcalmelady;

    public calenderAdapter(Context context, ArrayList<calender_model> calender_model_list) {
        super(context, R.layout.listitem_calender,calender_model_list);
        this.context=context;
        this.calender_model_list=calender_model_list;
    }

    @Override
    public int getCount() {
        return calender_model_list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so convertView is not reused and every call builds a fresh row.
        View calview = inflater.inflate(R.layout.listitem_calender, null, true);

        tf=Typeface.createFromAsset(context.getAssets(),"fonts/AD-STOOR.otf");
        txtheaderitem=(TextView)calview.findViewById(R.id.txtheaderitem);
        txtday=(TextView)calview.findViewById(R.id.txtday);
        txtcalhegra=(TextView)calview.findViewById(R.id.txtcalhegra);
        txtcalmelady=(TextView)calview.findViewById(R.id.txtcalmelady);
        txtheaderitem.setText(calender_model_list.get(position).getTitle());
        txtheaderitem.setTypeface(tf);

        txtday.setText(calender_model_list.get(position).getDay());
        txtday.setTypeface(tf);
        txtcalmelady.setTypeface(tf);
        // The first calendar value goes to txtcalmelady and the second to txtcalhegra, matching
        // those view ids in the layout.
        txtcalmelady.setText(calender_model_list.get(position).getCalender1());
        txtcalhegra.setText(calender_model_list.get(position).getCalender2());
        txtcalhegra.setTypeface(tf);

        return calview;
    }
}
