/*
 * Click handler that ends the bound activity with finish, whichever view was clicked. The view
 * argument is ignored.
 */
package app.device;

import android.view.View;

import com.obrato.MyCustomActivity;

/* Closes the activity when clicked. */
public final class FinishOnClickListener implements View.OnClickListener {

    public final MyCustomActivity activity;

    public FinishOnClickListener(MyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = MyCustomActivity.DEFAULT_VALUE;
        this.activity.finish();
    }
}
