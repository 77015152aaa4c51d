/*
 * Holds the template settings activity so that row actions, such as the delete confirmation, can
 * reach it.
 */
package com.calrolio.zhitaixin.doctor.ui.temp;

public final class TempActionHandler implements TempAdapter.TempActionListener {

    public final TempSettingActivity activity;

    public TempActionHandler(final TempSettingActivity tempSettingActivity) {
        this.activity = tempSettingActivity;
    }
}
