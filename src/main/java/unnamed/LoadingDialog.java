package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Alert dialog that shows one custom view, built through its Builder.
 */
public class LoadingDialog extends AlertDialog {

    LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setView(view);
            return dialog;
        }
    }
}
