/*
 * Supplies rows for a list of MODEL items, each an sp_school_item view with one text field holding
 * the item's name. getCount comes from the list, while getItem and getItemId both return the
 * position itself, so callers recover the chosen entry by indexing their own list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarix.app.hafrelbatn.MODEL;
import com.evtarix.app.hafrelbatn.R;

import java.util.List;

public class spAdapter extends BaseAdapter {
    /**
     * Holds the only list read here; its size and order decide the rows.
     */
    private List<MODEL> spinner_listmodel;
    private List<MODEL>stage_spinner_listmodel;
    Context context;
    TextView fieldSpinnerItem;



    public spAdapter(Context context, List<MODEL> spinner_listmodel)
    {
        this.context = context;
        this.spinner_listmodel = spinner_listmodel;

    }


    @Override
    public int getCount() {

       return spinner_listmodel.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the MODEL, so a caller casting getItem to MODEL gets a
        // ClassCastException.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so each call builds a new row.
        final View spview = inflater.inflate(R.layout.sp_school_item, null, true);
        fieldSpinnerItem = (TextView) spview.findViewById(R.id.fieldSpinnerItem);




        fieldSpinnerItem.setText(spinner_listmodel.get(position).getName());
        return spview;

    }

}
