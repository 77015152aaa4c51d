/*
 * Click listener that sends a back press to the activity hosting BloodSugarFragment;
 * requireActivity throws IllegalStateException if the fragment is not attached.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;

public final class FragmentBackListener implements View.OnClickListener {

    public final BloodSugarFragment fragment;

    public FragmentBackListener(BloodSugarFragment bloodSugarFragment) {
        this.fragment = bloodSugarFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().onBackPressed();
    }
}
