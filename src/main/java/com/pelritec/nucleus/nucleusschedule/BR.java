package com.pelritec.nucleus.nucleusschedule;

/**
 * Ids of the module's bindable properties, with the values of the app's merged list.
 */
public class BR {
  /**
   * _all (0) stands for every property at once. Ids 5 and 10 are absent, and InnerBrLookup uses
   * these same numbers.
   */
  public static final int _all = 0;

  public static final int actions = 1;

  public static final int buttonActions = 2;

  public static final int color = 3;

  public static final int endHour = 4;

  public static final int name = 6;

  public static final int showEventTemplate = 7;

  public static final int startHour = 8;

  public static final int suffix = 9;

  public static final int viewModel = 11;
}
