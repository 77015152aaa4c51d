/*
 * Click listener that opens the doctor service agreement through DialogHelper.showPolicy, fetching
 * the policy texts first if none are cached.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class ServiceAgreementClickListener implements View.OnClickListener {
    public final Context context;

    public ServiceAgreementClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogHelper.showPolicy(context, false);
    }
}
