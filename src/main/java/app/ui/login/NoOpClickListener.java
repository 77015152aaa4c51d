/*
 * Click listener whose onClick ignores every click.
 */
package app.ui.login;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
