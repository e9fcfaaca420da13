/*
 * Resolves layout resource ids to binding objects for the schedule module in two steps.
 * INTERNAL_LAYOUT_ID_LOOKUP turns the resource id into a small local code, then the root view's
 * tag must equal that layout's expected tag string before the matching Impl is built. getLayoutId
 * runs the reverse lookup from tag to resource id, and convertBrIdToString maps bindable ids back
 * to the names that BR defines. collectDependencies hands back the base adapters mapper so a
 * merging mapper also consults it.
 */
package com.pelritec.nucleus.nucleusschedule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelritec.nucleus.nucleusschedule.databinding.AdapterEventItemBindingImpl;
import com.pelritec.nucleus.nucleusschedule.databinding.AlldayEventLayoutBindingImpl;
import com.pelritec.nucleus.nucleusschedule.databinding.FragmentDayHoursBindingImpl;
import com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBindingImpl;
import com.pelritec.nucleus.nucleusschedule.databinding.LayoutHoursBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the schedule module's layout ids and root tags to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can safely
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ADAPTEREVENTITEM = 1;

  private static final int LAYOUT_ALLDAYEVENTLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTDAYHOURS = 3;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 4;

  private static final int LAYOUT_LAYOUTHOURS = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_event_item, LAYOUT_ADAPTEREVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.allday_event_layout, LAYOUT_ALLDAYEVENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day_hours, LAYOUT_FRAGMENTDAYHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hours, LAYOUT_LAYOUTHOURS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this mapper does not know gives 0, skips the whole block and reaches the null
    // return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root without a tag cannot be matched to a layout variant, so this fails with an
      // exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTEREVENTITEM: {
          // For example, R.layout.adapter_event_item maps to code 1; a root tagged
          // "layout/adapter_event_item_0" yields an AdapterEventItemBindingImpl, and any other tag
          // throws with the received value in the message.
          if ("layout/adapter_event_item_0".equals(tag)) {
            return new AdapterEventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLDAYEVENTLAYOUT: {
          if ("layout/allday_event_layout_0".equals(tag)) {
            return new AlldayEventLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for allday_event_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAYHOURS: {
          if ("layout/fragment_day_hours_0".equals(tag)) {
            return new FragmentDayHoursBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_day_hours is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOURS: {
          if ("layout/layout_hours_0".equals(tag)) {
            return new LayoutHoursBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hours is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array of roots gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout id with a tagged first view still falls through
      // to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers can treat 0 as "no
    // layout".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/layout_hours_0" returns R.layout.layout_hours. The "_0" suffix is part
    // of the key, so a tag with any other suffix returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids missing from the table, such as 5 and 10 (which BR also skips), return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned so a merging mapper also registers the base adapters mapper next to this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each table sits in its own nested class, so it is built only when its lookup is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Keys and names mirror the BR constants one for one; changing one side alone breaks the
      // id-to-name mapping.
      sKeys.put(0, "_all");
      sKeys.put(1, "actions");
      sKeys.put(2, "buttonActions");
      sKeys.put(3, "color");
      sKeys.put(4, "endHour");
      sKeys.put(6, "name");
      sKeys.put(7, "showEventTemplate");
      sKeys.put(8, "startHour");
      sKeys.put(9, "suffix");
      sKeys.put(11, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // Inverse of the tag checks in getDataBinder; each key must equal the tag string tested
      // there for the same layout.
      sKeys.put("layout/adapter_event_item_0", R.layout.adapter_event_item);
      sKeys.put("layout/allday_event_layout_0", R.layout.allday_event_layout);
      sKeys.put("layout/fragment_day_hours_0", R.layout.fragment_day_hours);
      sKeys.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/layout_hours_0", R.layout.layout_hours);
    }
  }
}
