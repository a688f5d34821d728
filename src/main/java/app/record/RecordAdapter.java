/*
 * Fills a list view with the saved recordings, one row per entry showing its date, time of day and
 * duration. Rows are inflated once and then reused through a holder kept in each view's tag.
 */
package app.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldevel.reversesound.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class RecordAdapter extends BaseAdapter {

    public Context context;

    public LinkedList<RecordEntry> records;

    public RecordAdapter(Context context) {
        this.context = context;
        // Keeps a reference to the store's own list, not a copy, so entries added or removed there
        // show up here in getCount and getView.
        this.records = RecordStore.getInstance().records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //rebind the files view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.record_item,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.dateView = convertView.findViewById(R.id.date1);
            viewHolder.timeView = convertView.findViewById(R.id.date2);
            viewHolder.durationView = convertView.findViewById(R.id.duration);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so the
            // view lookups are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The timestamp is read as milliseconds since the epoch and formatted twice in the device
        // locale: once as month, day and year, and once as 24-hour time.
        viewHolder.dateView.setText(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date(records.get(position).timestamp)));
        viewHolder.timeView.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(records.get(position).timestamp)));
        // The duration is shown as stored with an "s" suffix, so 12 becomes "12s".
        viewHolder.durationView.setText(String.valueOf(records.get(position).duration) + "s");

        return convertView;
    }

    public class ViewHolder {
        public TextView dateView;
        public TextView timeView;
        public TextView durationView;
    }
}
