/*
 * Session-check callback whose result method has an empty body.
 */
package com.calrolio.zhitaixin.doctor.ui;

import session.UserSession;

/** 请求权限的回调 */
public final class PermissionCallback implements UserSession.ReLoginListener {

    @Override
    public final void onReLoginResult(boolean granted) {

    }
}
