/*
 * Connects Android layout resources and their root-view tags to generated ViewDataBinding classes.
 * A static table turns each R.layout id into a local code from 1 to 12. getDataBinder switches on
 * that code, checks that the root view's tag equals the expected "layout/<name>_0" string, and
 * builds the matching binding. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns variable ids into names, each through its own lazily loaded holder
 * class. collectDependencies hands the framework one further mapper, from the base adapters
 * library.
 */
package com.fensanix.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.databinding.DgItemAgentFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemAgentImageBindingImpl;
import com.fensanix.sdk.databinding.DgItemAgentTextBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientImageBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientTextBindingImpl;
import com.fensanix.sdk.databinding.DgItemContactFormBindingImpl;
import com.fensanix.sdk.databinding.DgItemEventBindingImpl;
import com.fensanix.sdk.databinding.DgItemUnsupportedBindingImpl;
import com.fensanix.sdk.databinding.DgItemUploadingFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemUploadingImageBindingImpl;
import com.fensanix.sdk.databinding.FragmentJivoChatBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not listed here.
   */
  private static final int LAYOUT_DGITEMAGENTFILE = 1;

  private static final int LAYOUT_DGITEMAGENTIMAGE = 2;

  private static final int LAYOUT_DGITEMAGENTTEXT = 3;

  private static final int LAYOUT_DGITEMCLIENTFILE = 4;

  private static final int LAYOUT_DGITEMCLIENTIMAGE = 5;

  private static final int LAYOUT_DGITEMCLIENTTEXT = 6;

  private static final int LAYOUT_DGITEMCONTACTFORM = 7;

  private static final int LAYOUT_DGITEMEVENT = 8;

  private static final int LAYOUT_DGITEMUNSUPPORTED = 9;

  private static final int LAYOUT_DGITEMUPLOADINGFILE = 10;

  private static final int LAYOUT_DGITEMUPLOADINGIMAGE = 11;

  private static final int LAYOUT_FRAGMENTJIVOCHAT = 12;

  /**
   * The keys are R.layout resource ids and the values are the local codes above; its capacity of
   * 12 matches the twelve puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Runs once when the class is loaded, so the table is complete before any getDataBinder call
    // can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_file, LAYOUT_DGITEMAGENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_image, LAYOUT_DGITEMAGENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_text, LAYOUT_DGITEMAGENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_file, LAYOUT_DGITEMCLIENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_image, LAYOUT_DGITEMCLIENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_text, LAYOUT_DGITEMCLIENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_contact_form, LAYOUT_DGITEMCONTACTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_event, LAYOUT_DGITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_unsupported, LAYOUT_DGITEMUNSUPPORTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_uploading_file, LAYOUT_DGITEMUPLOADINGFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_uploading_image, LAYOUT_DGITEMUPLOADINGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jivo_chat, LAYOUT_FRAGMENTJIVOCHAT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dg_item_agent_file gives 1, while any layout id not put into the table
    // gives 0, fails the test below and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required because it is the only check that the inflated view really is the
      // expected layout; a view with no tag raises a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with equals against one literal, so a wrong string or a
      // non-String tag throws IllegalArgumentException with the received value instead of building
      // a mismatched binding.
      switch(localizedLayoutId) {
        case  LAYOUT_DGITEMAGENTFILE: {
          // Worked case: layout id dg_item_agent_file maps to code 1, the tag must read
          // "layout/dg_item_agent_file_0", and only then is a DgItemAgentFileBindingImpl built on
          // that view.
          if ("layout/dg_item_agent_file_0".equals(tag)) {
            return new DgItemAgentFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_agent_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMAGENTIMAGE: {
          if ("layout/dg_item_agent_image_0".equals(tag)) {
            return new DgItemAgentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_agent_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMAGENTTEXT: {
          if ("layout/dg_item_agent_text_0".equals(tag)) {
            return new DgItemAgentTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_agent_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCLIENTFILE: {
          if ("layout/dg_item_client_file_0".equals(tag)) {
            return new DgItemClientFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_client_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCLIENTIMAGE: {
          if ("layout/dg_item_client_image_0".equals(tag)) {
            return new DgItemClientImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_client_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCLIENTTEXT: {
          if ("layout/dg_item_client_text_0".equals(tag)) {
            return new DgItemClientTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_client_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMCONTACTFORM: {
          if ("layout/dg_item_contact_form_0".equals(tag)) {
            return new DgItemContactFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_contact_form is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMEVENT: {
          if ("layout/dg_item_event_0".equals(tag)) {
            return new DgItemEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_event is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMUNSUPPORTED: {
          if ("layout/dg_item_unsupported_0".equals(tag)) {
            return new DgItemUnsupportedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_unsupported is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMUPLOADINGFILE: {
          if ("layout/dg_item_uploading_file_0".equals(tag)) {
            return new DgItemUploadingFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_uploading_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DGITEMUPLOADINGIMAGE: {
          if ("layout/dg_item_uploading_image_0".equals(tag)) {
            return new DgItemUploadingImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dg_item_uploading_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJIVOCHAT: {
          if ("layout/fragment_jivo_chat_0".equals(tag)) {
            return new FragmentJivoChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jivo_chat is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, since every known code either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and it must be non-null for any listed layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a listed layout this method still returns null once the
      // tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives a null Integer, which is turned into 0 rather than unboxed, so no
    // NullPointerException can come from this line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, so an unknown id gives null rather
    // than a default name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list always holds exactly this one mapper, built fresh on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-id-to-name table; as a nested class its static block runs only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Holds four entries, ids 0 to 3, so any other id gives null.
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "view");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout-id table, the reverse of the tag checks in getDataBinder; it is
   * loaded only on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each key is the same literal that getDataBinder compares against, so a tag accepted there
      // resolves here to the matching R.layout id.
      sKeys.put("layout/dg_item_agent_file_0", R.layout.dg_item_agent_file);
      sKeys.put("layout/dg_item_agent_image_0", R.layout.dg_item_agent_image);
      sKeys.put("layout/dg_item_agent_text_0", R.layout.dg_item_agent_text);
      sKeys.put("layout/dg_item_client_file_0", R.layout.dg_item_client_file);
      sKeys.put("layout/dg_item_client_image_0", R.layout.dg_item_client_image);
      sKeys.put("layout/dg_item_client_text_0", R.layout.dg_item_client_text);
      sKeys.put("layout/dg_item_contact_form_0", R.layout.dg_item_contact_form);
      sKeys.put("layout/dg_item_event_0", R.layout.dg_item_event);
      sKeys.put("layout/dg_item_unsupported_0", R.layout.dg_item_unsupported);
      sKeys.put("layout/dg_item_uploading_file_0", R.layout.dg_item_uploading_file);
      sKeys.put("layout/dg_item_uploading_image_0", R.layout.dg_item_uploading_image);
      sKeys.put("layout/fragment_jivo_chat_0", R.layout.fragment_jivo_chat);
    }
  }
}
