/*
 * Shows each amount in the platform's one-line list row, in array order, so the array's first
 * entry is row 0.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows the prize ladder, one amount a row.
 */
public class MoneyAdapter extends ArrayAdapter<String> {

    public MoneyAdapter(Context context, String[] amounts) {
        super(context, android.R.layout.simple_list_item_1, amounts);
    }
}
