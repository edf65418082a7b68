/*
 * Picks the data binding object for sixteen of the app's layouts from a layout resource id and an
 * inflated root view, checking the view's tag before building the binding. Two static tables drive
 * this: INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a small case number for the switch in
 * getDataBinder, and LayoutTagLookup maps a root tag string back to its resource id for
 * getLayoutId. BrIdLookup gives names for the two bindable-property ids. collectDependencies
 * returns the library's base-adapter mapper so it is consulted alongside this one.
 */
package com.code.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppInfoItemBindingImpl;
import app.databinding.AppItemBindingImpl;
import app.databinding.ArtworkBannerPlayerBindingImpl;
import app.databinding.BannerPlayerBindingImpl;
import app.databinding.GuidelineArtworkPlayerBindingImpl;
import app.databinding.MenuItemBindingImpl;
import app.databinding.MiniPlayerBindingImpl;
import app.databinding.MoreAppsBindingImpl;
import app.databinding.PlayerFragmentBindingImpl;
import app.databinding.PlayerLayoutBindingImpl;
import app.databinding.PlayerLiteBindingImpl;
import app.databinding.PlayerScreenBindingImpl;
import app.databinding.PlayerTimeBarBindingImpl;
import app.databinding.SongItemBindingImpl;
import app.databinding.SwipeBannerPlayerBindingImpl;
import app.databinding.UnlockItemBindingImpl;

import com.lockscreen.musicplayer.lockscreenplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These constants are the case keys 1 to 16 used by the switch. They follow the string order of
   * the layout names, so player_10 (2) sits between player_1 (1) and player_2 (3). Zero is left
   * unused on purpose: SparseIntArray.get returns 0 for an absent key, and getDataBinder treats 0
   * as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER1 = 1;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER10 = 2;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER2 = 3;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER3 = 4;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER4 = 5;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER5 = 6;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER6 = 7;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER7 = 8;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER8 = 9;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER9 = 10;

  private static final int LAYOUT_LISTITEMAPP = 11;

  private static final int LAYOUT_LISTITEMAPPEXCLUDED = 12;

  private static final int LAYOUT_LISTITEMMORE = 13;

  private static final int LAYOUT_LISTITEMMOREAPP = 14;

  private static final int LAYOUT_LISTITEMPICKER = 15;

  private static final int LAYOUT_LISTITEMSKIN = 16;

  /**
   * The keys are R.layout ids and the values are the case constants above. The capacity of 16
   * matches the number of puts. Adding a layout needs four matching edits: a constant, a put here,
   * a switch case, and a tag entry in LayoutTagLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_1, LAYOUT_ACTIVITYLOCKSCREENPLAYER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_10, LAYOUT_ACTIVITYLOCKSCREENPLAYER10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_2, LAYOUT_ACTIVITYLOCKSCREENPLAYER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_3, LAYOUT_ACTIVITYLOCKSCREENPLAYER3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_4, LAYOUT_ACTIVITYLOCKSCREENPLAYER4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_5, LAYOUT_ACTIVITYLOCKSCREENPLAYER5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_6, LAYOUT_ACTIVITYLOCKSCREENPLAYER6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_7, LAYOUT_ACTIVITYLOCKSCREENPLAYER7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_8, LAYOUT_ACTIVITYLOCKSCREENPLAYER8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen_player_9, LAYOUT_ACTIVITYLOCKSCREENPLAYER9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_app, LAYOUT_LISTITEMAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_app_excluded, LAYOUT_LISTITEMAPPEXCLUDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_more, LAYOUT_LISTITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_more_app, LAYOUT_LISTITEMMOREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_picker, LAYOUT_LISTITEMPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_skin, LAYOUT_LISTITEMSKIN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id missing from the table yields 0, so the check below separates known layouts from the
    // rest. Unknown ids skip the tag check entirely and reach the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here, before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0". For example,
      // R.layout.activity_lock_screen_player_4 maps to 5, which selects
      // LAYOUT_ACTIVITYLOCKSCREENPLAYER4. A tag of "layout/activity_lock_screen_player_4_0" then
      // yields a BannerPlayerBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER1: {
          if ("layout/activity_lock_screen_player_1_0".equals(tag)) {
            return new PlayerFragmentBindingImpl(bindingComponent, view);
          }
          // Any non-null tag that differs throws, and the message names the expected layout and
          // the tag received. This includes the tag of another layout in this table.
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER10: {
          if ("layout/activity_lock_screen_player_10_0".equals(tag)) {
            return new PlayerScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_10 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER2: {
          if ("layout/activity_lock_screen_player_2_0".equals(tag)) {
            return new PlayerLiteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER3: {
          if ("layout/activity_lock_screen_player_3_0".equals(tag)) {
            return new PlayerTimeBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER4: {
          if ("layout/activity_lock_screen_player_4_0".equals(tag)) {
            return new BannerPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER5: {
          if ("layout/activity_lock_screen_player_5_0".equals(tag)) {
            return new ArtworkBannerPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER6: {
          if ("layout/activity_lock_screen_player_6_0".equals(tag)) {
            return new GuidelineArtworkPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_6 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER7: {
          if ("layout/activity_lock_screen_player_7_0".equals(tag)) {
            return new SwipeBannerPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_7 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER8: {
          if ("layout/activity_lock_screen_player_8_0".equals(tag)) {
            return new PlayerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_8 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER9: {
          if ("layout/activity_lock_screen_player_9_0".equals(tag)) {
            return new MiniPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen_player_9 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAPP: {
          if ("layout/list_item_app_0".equals(tag)) {
            return new AppItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_app is invalid. Received: " + tag);
        }
        // The binding class names do not follow the layout names: list_item_app_excluded produces
        // AppInfoItemBindingImpl, and list_item_skin below produces UnlockItemBindingImpl.
        case  LAYOUT_LISTITEMAPPEXCLUDED: {
          if ("layout/list_item_app_excluded_0".equals(tag)) {
            return new AppInfoItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_app_excluded is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMORE: {
          if ("layout/list_item_more_0".equals(tag)) {
            return new MenuItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMOREAPP: {
          if ("layout/list_item_more_app_0".equals(tag)) {
            return new MoreAppsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_more_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPICKER: {
          if ("layout/list_item_picker_0".equals(tag)) {
            return new SongItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSKIN: {
          if ("layout/list_item_skin_0".equals(tag)) {
            return new UnlockItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_skin is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is absent from the table, since every case inside the switch either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning early on a null or empty array keeps the views[0] access below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and only for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // The switch above has no cases for multi-root views, so this overload returns null every time
    // it does not throw.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly without touching the map. 0 is also the result for an unknown
    // tag.
    if (tag == null) {
      return 0;
    }
    // The null check avoids unboxing a missing entry. An unrecognised tag such as "layout/other_0"
    // therefore gives 0 rather than an exception.
    Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id with no entry. Any id other than 0 or 1 comes back as
    // null.
    String tmpVal = BrIdLookup.brIdNames.get(id);
    return tmpVal;
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder. Each key must equal the string compared
   * in the matching case; otherwise getLayoutId would return an id whose binding then throws on
   * that same tag.
   */
  public static class LayoutTagLookup {
    /**
     * Its 16 entries hold one tag per layout in INTERNAL_LAYOUT_ID_LOOKUP, each mapped to the same
     * R.layout id.
     */
    public static final HashMap<String, Integer> layoutIdsByTag;

    static {
      layoutIdsByTag = new HashMap<String, Integer>(16);
      layoutIdsByTag.put("layout/activity_lock_screen_player_1_0", R.layout.activity_lock_screen_player_1);
      layoutIdsByTag.put("layout/activity_lock_screen_player_10_0", R.layout.activity_lock_screen_player_10);
      layoutIdsByTag.put("layout/activity_lock_screen_player_2_0", R.layout.activity_lock_screen_player_2);
      layoutIdsByTag.put("layout/activity_lock_screen_player_3_0", R.layout.activity_lock_screen_player_3);
      layoutIdsByTag.put("layout/activity_lock_screen_player_4_0", R.layout.activity_lock_screen_player_4);
      layoutIdsByTag.put("layout/activity_lock_screen_player_5_0", R.layout.activity_lock_screen_player_5);
      layoutIdsByTag.put("layout/activity_lock_screen_player_6_0", R.layout.activity_lock_screen_player_6);
      layoutIdsByTag.put("layout/activity_lock_screen_player_7_0", R.layout.activity_lock_screen_player_7);
      layoutIdsByTag.put("layout/activity_lock_screen_player_8_0", R.layout.activity_lock_screen_player_8);
      layoutIdsByTag.put("layout/activity_lock_screen_player_9_0", R.layout.activity_lock_screen_player_9);
      layoutIdsByTag.put("layout/list_item_app_0", R.layout.list_item_app);
      layoutIdsByTag.put("layout/list_item_app_excluded_0", R.layout.list_item_app_excluded);
      layoutIdsByTag.put("layout/list_item_more_0", R.layout.list_item_more);
      layoutIdsByTag.put("layout/list_item_more_app_0", R.layout.list_item_more_app);
      layoutIdsByTag.put("layout/list_item_picker_0", R.layout.list_item_picker);
      layoutIdsByTag.put("layout/list_item_skin_0", R.layout.list_item_skin);
    }
  }

  public static class BrIdLookup {
    /**
     * The ids are used as indices, so id 0 resolves to "_all" and id 1 to "model".
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "model");
    }
  }
}
