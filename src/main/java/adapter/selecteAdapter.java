/*
 * Binds SpinnerModel school entries to layout_listitemmap rows, the same row layout mapAdapter
 * uses, showing name, stage and type, with a button that opens a map. Coordinates are checked at
 * tap time: a zero latitude or longitude shows a toast instead of launching the map. Each getView
 * call inflates a new row and sets the AD-STOOR font on the three text views.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.SpinnerModel;

import java.util.ArrayList;
import java.util.Locale;

public class selecteAdapter extends ArrayAdapter<SpinnerModel> {

    /**
     * Same list object given to super, so getContext and this list both belong to the same adapter
     * state.
     */
    private ArrayList<SpinnerModel> list_spinnerModel;

    Context context;
    TextView txtPhone1;
    TextView txtPhone2;
    TextView txtScoolName;
    TextView txtScoolType;
    TextView txtScoolGender;
    TextView txtScoolAge;
    Button btnshow;
    Typeface tf;

    public selecteAdapter(Context context, ArrayList<SpinnerModel> list_spinnerModel) {
        super(context, R.layout.layout_listitemmap, list_spinnerModel);
        this.context = context;
        this.list_spinnerModel = list_spinnerModel;
    }

    @Override
    public int getCount() {
        return list_spinnerModel.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent and no convertView reuse, so every row is a new view.
        View spinnerView = inflater.inflate(R.layout.layout_listitemmap, null, true);
        tf=Typeface.createFromAsset(context.getAssets(),"fonts/AD-STOOR.otf");
        txtScoolName = (TextView) spinnerView.findViewById(R.id.txtScoolName);
        txtScoolName.setTypeface(tf);

        txtScoolType = (TextView) spinnerView.findViewById(R.id.txtScoolType);
        txtScoolType.setTypeface(tf);

        txtScoolGender = (TextView) spinnerView.findViewById(R.id.txtScoolGender);
        txtScoolGender.setTypeface(tf);
        // Found by the btnShowMap id shared with the map row layout; this button gets no custom
        // font.
        btnshow=(Button)spinnerView.findViewById(R.id.btnShowMap);
        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either coordinate equal to exactly 0 counts as unset; for example latitude 24.7
                // with longitude 0 shows the toast.
                if(list_spinnerModel.get(position).getLattude()==0 || list_spinnerModel.get(position).getLongtude()==0 ){

                    Toast.makeText(getContext(),"مكان المدرسة غير محدد ",Toast.LENGTH_LONG).show();
                }else {
                    // The coordinates go straight to %f, and Locale.ENGLISH keeps the dot
                    // separator, so 24.7 and 46.6 become loc:24.700000,46.600000.
                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", list_spinnerModel.get(position).getLattude(), list_spinnerModel.get(position).getLongtude());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // getContext returns the context given to super, the same one stored in the
                    // field.
                    getContext().startActivity(intent);

                }
            }
        });
        txtScoolName.setText(list_spinnerModel.get(position).getSchoolName());
        // sptype fills the gender view and spStage fills the type view, so the shown labels follow
        // the layout ids, not the field names.
        txtScoolGender.setText(list_spinnerModel.get(position).getSptype());
        txtScoolType.setText(list_spinnerModel.get(position).getSpStage());

        return spinnerView;

    }
}
