/*
 * At process start, hands the application context to Configuration so its shared preferences are
 * ready before any screen reads them.
 */
package com.galdedor.app.helper;

import android.app.Application;

import com.galdedor.app.configurations.Configuration;

public class MainApplication extends Application {

  public void onCreate() {
    super.onCreate();
    Configuration.getInstance().initSharedPreferences(this);
  }
}
