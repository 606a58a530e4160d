/*
 * Shows MapModel school entries in layout_listitemmap rows with name, category and gender, plus a
 * button that opens a map at the entry's coordinates. getView builds a new row per call and
 * applies the AD-STOOR font to every text view and the button. The click listener captures the
 * final position and reads the list only when tapped, so it uses whatever entry sits at that index
 * at tap time.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evtarix.app.hafrelbatn.MapModel;
import com.evtarix.app.hafrelbatn.R;

import java.util.ArrayList;
import java.util.Locale;

public class mapAdapter extends ArrayAdapter<MapModel> {

    ArrayList<MapModel> list_Map_data;
    Context context;
    TextView txtPhone1;
    TextView txtPhone2;
    TextView txtScoolName;
    TextView txtScoolType;
    TextView txtScoolGender;
    TextView txtScoolAge;
    Button btnShowMap;
    Typeface tf;
    public mapAdapter(Context context, ArrayList<MapModel> list_Map_data) {
        super(context, R.layout.layout_listitemmap, list_Map_data);
        this.context = context;
        this.list_Map_data = list_Map_data;
    }

    @Override
    public int getCount() {
        return list_Map_data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so convertView is ignored and each row is new.
        final View MapView = inflater.inflate(R.layout.layout_listitemmap, null, true);
        tf=Typeface.createFromAsset(context.getAssets(),"fonts/AD-STOOR.otf");
        txtScoolName = (TextView) MapView.findViewById(R.id.txtScoolName);
        txtScoolName.setTypeface(tf);

        txtScoolType = (TextView) MapView.findViewById(R.id.txtScoolType);
        txtScoolType.setTypeface(tf);

        txtScoolGender = (TextView) MapView.findViewById(R.id.txtScoolGender);
        txtScoolGender.setTypeface(tf);

        btnShowMap = (Button) MapView.findViewById(R.id.btnShowMap);
        btnShowMap.setTypeface(tf);

        Log.e("ttt",""+list_Map_data.get(position).getSchoolName());
        // Concatenating an empty string turns a null name into the text "null" instead of passing
        // null to setText.
        txtScoolName.setText(list_Map_data.get(position).getSchoolName()+"");
        txtScoolType.setText(list_Map_data.get(position).getCategory());
        txtScoolGender.setText(list_Map_data.get(position).getGender());


        btnShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale,
                // so the query stays readable by the map handler; %f prints six decimals, for
                // example 24.5 and 46.7 become loc:24.500000,46.700000.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", Double.valueOf(list_Map_data.get(position).getlATAUDE()), Double.valueOf(list_Map_data.get(position).getLONGTUDE()));
                // ACTION_VIEW with this URI lets the system choose the app that handles it, such
                // as a maps app or a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                context.startActivity(intent);
            }
        });
        return MapView;
    }
}
