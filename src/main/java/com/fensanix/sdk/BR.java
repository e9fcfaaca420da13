/*
 * Gives each bindable property name a fixed integer id, numbered from 0 for _all up to 11, which
 * binding code uses in place of the name.
 */
package com.fensanix.sdk;

public class BR {
  public static final int _all = 0;

  public static final int actions = 1;

  public static final int buttonActions = 2;

  public static final int color = 3;

  public static final int endHour = 4;

  public static final int fragment = 5;

  public static final int name = 6;

  public static final int showEventTemplate = 7;

  public static final int startHour = 8;

  public static final int suffix = 9;

  public static final int view = 10;

  public static final int viewModel = 11;
}
