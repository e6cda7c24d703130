/*
 * Lists the saved favorites in a RecyclerView, with ad placeholders between them and a banner ad
 * below. setAdapterData loads all rows from FavoritesItemDbHelper and toggles the empty-state
 * view. It then interleaves null entries into the same list before the adapter is attached.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper.BannerAdHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.FavoriteAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityFavoriteBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.FavoritesItemDbHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppThemeUtils;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    private ActivityFavoriteBinding binding;
    private StoreuserData storeuserData;
    private FavoritesItemDbHelper favoritesItemDbHelper;
    private List<Object> favoriteItemList;
    private FavoriteAdapter adapter;
    /**
     * NATIVE_INDEX is the next insert position, and NATIVE_OFFSET is how many favorites sit
     * between placeholders.
     */
    private int NATIVE_INDEX,NATIVE_OFFSET;
    private BannerAdHelper bannerAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeUtils.onActivitySetTheme(this);
        binding = DataBindingUtil.setContentView(this ,R.layout.activity_favorite);

        favoriteItemList = new ArrayList<>();
        storeuserData = new StoreuserData(this);
        bannerAdHelper = new BannerAdHelper(this,binding.adView);
        bannerAdHelper.loadAdMobBannerAds();
        storeuserData.setBoolean(AppConstants.IS_CHECK_STATUS,true);
        favoritesItemDbHelper = new FavoritesItemDbHelper(this);
        Log.d("FavItemList", "onCreate: "+favoritesItemDbHelper.getFavoriteList());
        Log.d("FavItemList", "onCreate: "+favoritesItemDbHelper.getFavoriteList().size());

        setAdapterData();
    }

    private void setAdapterData() {
        NATIVE_INDEX = 0;
        NATIVE_OFFSET =  6;
        favoriteItemList.addAll(favoritesItemDbHelper.getFavoriteList());
        // The empty check runs before placeholders are added. After that, the list always holds at
        // least the null at index 0.
        if(favoriteItemList.size()==0){
            binding.llNoFavorite.setVisibility(View.VISIBLE);
        }else {
            binding.llNoFavorite.setVisibility(View.GONE);
        }
        binding.recFavorite.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteAdapter(this,favoriteItemList);
        // Placeholders are inserted before setAdapter, so the first layout already counts them.
        addAdViewToList();
        binding.recFavorite.setAdapter(adapter);
    }

    // Inserts a null ad placeholder every NATIVE_OFFSET items, recursively
    private void addAdViewToList() {
        // With 13 favorites, nulls land at 0, 7 and 14, giving sizes 14, 15 and 16; the next
        // index, 21, exceeds 16 and the recursion stops. The "<=" test allows a placeholder at the
        // very end, and an empty list still gets one null.
        if(NATIVE_INDEX<=favoriteItemList.size()){
            favoriteItemList.add(NATIVE_INDEX, null);
            NATIVE_INDEX += NATIVE_OFFSET+1;
            addAdViewToList();
        }
    }
}
