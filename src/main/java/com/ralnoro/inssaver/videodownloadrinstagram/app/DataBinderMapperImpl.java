/*
 * Turns an inflated view into its typed binding object: a layout resource id is first mapped to a
 * local index from 1 to 15, and the view's tag string is then checked against the one tag that
 * index expects before the matching binding class is built. A second table runs the other way,
 * from a tag string back to the layout resource id, and a third maps the single binding variable
 * index to its name. Layout ids not in the table yield null or 0 rather than an error, while a
 * known layout with a missing or mismatched tag throws.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityDetailBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityFavoriteBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityHomeBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityMainBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityMediaDetailBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.AdapterDownloadHistoryBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.AdapterDownloadHistoryExpandListBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.CustomTabLayoutBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FbNativeBannerContainerBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentDownloadBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentHistoryBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentHomeBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentMediaItemsBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentPlayVideoBindingImpl;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.InfoDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and is filled once, when its class is
 * initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices for the fifteen layouts; the switch in getDataBinder repeats these numbers as
     * literals, so renumbering means changing the table below and the case labels together.
     */
    private static final int LAYOUT_ACTIVITYDETAIL = 1;
    private static final int LAYOUT_ACTIVITYFAVORITE = 2;
    private static final int LAYOUT_ACTIVITYHOME = 3;
    private static final int LAYOUT_ACTIVITYMAIN = 4;
    private static final int LAYOUT_ACTIVITYMEDIADETAIL = 5;
    private static final int LAYOUT_ADAPTERDOWNLOADHISTORY = 6;
    private static final int LAYOUT_ADAPTERDOWNLOADHISTORYEXPANDLIST = 7;
    private static final int LAYOUT_CUSTOMTABLAYOUT = 8;
    private static final int LAYOUT_FBNATIVEBANNERCONTAINER = 9;
    private static final int LAYOUT_FRAGMENTDOWNLOAD = 10;
    private static final int LAYOUT_FRAGMENTHISTORY = 11;
    private static final int LAYOUT_FRAGMENTHOME = 12;
    private static final int LAYOUT_FRAGMENTMEDIAITEMS = 13;
    private static final int LAYOUT_FRAGMENTPLAYVIDEO = 14;
    private static final int LAYOUT_INFODIALOG = 15;
    /**
     * Keyed by layout resource id and valued by local index; SparseIntArray returns 0 for an
     * absent key, which is why no layout is given index 0 and callers treat values <= 0 as not
     * found.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // For example, looking up R.layout.activity_detail here gives 1, which selects the first
        // case of the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_detail, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_download_history, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_download_history_expand_list, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_layout, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fb_native_banner_container, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_items, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_video, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_dialog, 15);
    }

    /**
     * Kept in its own nested class so the string table is built only when it is first read, which
     * happens in getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(15);

        static {
            // Each key is the exact tag string that getDataBinder compares against, so the two
            // lists must stay in step; the value is the layout resource id that getLayoutId
            // returns.
            sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
            sKeys.put("layout/activity_favorite_0", R.layout.activity_favorite);
            sKeys.put("layout/activity_home_0", R.layout.activity_home);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_media_detail_0", R.layout.activity_media_detail);
            sKeys.put("layout/adapter_download_history_0", R.layout.adapter_download_history);
            sKeys.put("layout/adapter_download_history_expand_list_0", R.layout.adapter_download_history_expand_list);
            sKeys.put("layout/custom_tab_layout_0", R.layout.custom_tab_layout);
            sKeys.put("layout/fb_native_banner_container_0", R.layout.fb_native_banner_container);
            sKeys.put("layout/fragment_download_0", R.layout.fragment_download);
            sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_media_items_0", R.layout.fragment_media_items);
            sKeys.put("layout/fragment_play_video_0", R.layout.fragment_play_video);
            sKeys.put("layout/info_dialog_0", R.layout.info_dialog);
        }
    }

    /**
     * Builds the binding for a single-root view: the layout id must be in the table and the root
     * view's tag must equal the string expected for that layout; an unknown layout gives null,
     * while a known layout with a missing or wrong tag throws.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // A layout that is not in the table comes back as 0, the SparseIntArray default.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is read only after the layout is known, so a missing tag on a view of some other
        // layout never throws here.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only its own tag string; for example index 12 with tag
        // "layout/fragment_home_0" builds a FragmentHomeBindingImpl, while index 12 with tag
        // "layout/fragment_history_0" throws IllegalArgumentException naming the received tag.
        switch (localizedLayoutId) {
            case 1:
                // With the literal on the left, a tag of any type can be compared; a tag that is
                // not an equal String simply fails the match.
                if ("layout/activity_detail_0".equals(tag)) {
                    return new ActivityDetailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_favorite_0".equals(tag)) {
                    return new ActivityFavoriteBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_favorite is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_home_0".equals(tag)) {
                    return new ActivityHomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_media_detail_0".equals(tag)) {
                    return new ActivityMediaDetailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_media_detail is invalid. Received: " + tag);
            case 6:
                if ("layout/adapter_download_history_0".equals(tag)) {
                    return new AdapterDownloadHistoryBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_download_history is invalid. Received: " + tag);
            case 7:
                if ("layout/adapter_download_history_expand_list_0".equals(tag)) {
                    return new AdapterDownloadHistoryExpandListBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_download_history_expand_list is invalid. Received: " + tag);
            case 8:
                if ("layout/custom_tab_layout_0".equals(tag)) {
                    return new CustomTabLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_tab_layout is invalid. Received: " + tag);
            case 9:
                if ("layout/fb_native_banner_container_0".equals(tag)) {
                    return new FbNativeBannerContainerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fb_native_banner_container is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_download_0".equals(tag)) {
                    return new FragmentDownloadBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
            case 11:
                if ("layout/fragment_history_0".equals(tag)) {
                    return new FragmentHistoryBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
            case 12:
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_media_items_0".equals(tag)) {
                    return new FragmentMediaItemsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_media_items is invalid. Received: " + tag);
            case 14:
                if ("layout/fragment_play_video_0".equals(tag)) {
                    return new FragmentPlayVideoBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_play_video is invalid. Received: " + tag);
            case 15:
                if ("layout/info_dialog_0".equals(tag)) {
                    return new InfoDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for info_dialog is invalid. Received: " + tag);
            // Reached only if the table held an index that no case covers; every value stored
            // above is 1 to 15, and each has a case.
            default:
                return null;
        }
    }

    /**
     * Multi-root variant. No layout here has a multi-root case, so this never returns a binding:
     * it gives null for a null or empty array, an unknown layout or a tagged first root, and
     * throws only when the layout is known and the first root has no tag.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // The checks short-circuit left to right, so views[0] is read only after the array is
        // known to be non-null and non-empty.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Reverse of the lookup above: for example "layout/info_dialog_0" gives R.layout.info_dialog,
     * while a null tag or any string not listed gives 0.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag returns 0 before the map is touched; otherwise the map is read once and its
        // result kept in tmpVal for the unboxing below.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    /**
     * Only index 0 is registered, mapping to "_all"; SparseArray.get returns null for any other
     * index.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Returns a new list on each call holding one mapper from the data binding base adapters
     * library, the only dependency this mapper declares.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder for the variable-name table, built on its first use by convertBrIdToString.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            // Index 0 matches BR._all.
            sKeys.put(0, "_all");
        }
    }
}
