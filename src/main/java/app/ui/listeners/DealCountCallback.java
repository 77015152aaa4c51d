/*
 * Handles the reply to the deal-count request. When the success flag is set, it copies the data
 * value into the fragment's dealCount and into the adapter, then redraws the list.
 */
package app.ui.listeners;

import app.http.MainThreadHandler;

import org.json.JSONException;

import app.http.LenientJsonObject;

public final class DealCountCallback extends MainThreadHandler {
  public final GuardReportFragment host;

  public DealCountCallback(GuardReportFragment host) {
    this.host = host;
  }

  @Override public void onSuccess(String body) {
    // Replies that arrive before onCreateView has built the adapter are dropped.
    if (host.adapter == null) {
      return;
    }
    try {
      LenientJsonObject object = new LenientJsonObject(body);
      if (object.optBoolean("success")) {
          host.dealCount = object.optInt("data");
        host.adapter.dealCount = host.dealCount;
        host.adapter.notifyDataSetChanged();
      }
    } catch (JSONException exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Failures leave the current count unchanged.
   */
  @Override public void onFailure(String errorMessage, Throwable throwable) {
  }
}
