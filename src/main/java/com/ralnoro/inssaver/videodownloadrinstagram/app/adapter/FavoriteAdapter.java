/*
 * Shows the saved favorite posts in a RecyclerView list, where a null list entry stands for an ad
 * slot and any other entry is a DownloadPostPojo shown through its first media item.
 * getItemViewType picks the layout that onCreateViewHolder inflates. onBindViewHolder fills each
 * post row and wires two actions. A row tap opens DetailActivity with the post as JSON, sometimes
 * behind an interstitial ad. An overflow menu's remove action deletes the favorite from the
 * database and from the list in step.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.DetailActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper.InterstitialAdHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.AdapterDownloadHistoryBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FbNativeBannerContainerBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IFullscreenAdListener;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.FavoritesItemDbHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM_TYPE = 1;
    private static final int VIEW_ITEM_AD = 2;
    private Context context;
    /**
     * Mixed list: null entries are ad slots, and every other entry must be a DownloadPostPojo,
     * because onBindViewHolder casts it. The remove action changes this same list object in place,
     * so whoever passed it in sees it shrink too.
     */
    private List<Object> favoriteList;
    private FavoritesItemDbHelper favoritesItemDbHelper;
    private InterstitialAdHelper adHelper;
    private Activity activity;

    /**
     * context must be an Activity. It is cast here for the share, copy, view and repost actions,
     * so any other Context throws ClassCastException.
     */
    public FavoriteAdapter(Context context, List<Object> favoriteList) {
        this.context = context;
        this.favoriteList = favoriteList;
        favoritesItemDbHelper = new FavoritesItemDbHelper(context);
        adHelper = new InterstitialAdHelper(context);
        activity = (Activity) context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type comes from getItemViewType, so a null list entry gets the ad container
        // layout and every other entry gets the post row.
        if (viewType == VIEW_ITEM_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.fb_native_banner_container, viewGroup, false);
            return new NativeAdViewHolder(view);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_download_history, viewGroup, false);
        return new FavoriteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (getItemViewType(position) == VIEW_ITEM_AD) {
            // Ad rows get no data bound here.
        } else if (viewHolder instanceof FavoriteViewHolder) {
            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolder;
            // Each post is shown through its first media item, so getDownloadMediaDetailsList must
            // hold at least one entry or get(0) throws here and in the menu actions.
            DownloadPostPojo downloadPostPojo = (DownloadPostPojo) favoriteList.get(position);
            // The video badge shows only when the first media item is a video; otherwise it is
            // removed from the layout.
            if (downloadPostPojo.getDownloadMediaDetailsList().get(0).isVideo()) {
                favoriteViewHolder.binding.isVideo.setVisibility(View.VISIBLE);
            } else {
                favoriteViewHolder.binding.isVideo.setVisibility(View.GONE);
            }
            // The thumbnail loads from the first item's stored media URI, while the avatar loads
            // from the post's profile image URL.
            Glide.with(context).load(downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri()).into(favoriteViewHolder.binding.mediaThumbnil);
            Glide.with(context).load(downloadPostPojo.getProfileImageUrl()).into(favoriteViewHolder.binding.userProfile);
            favoriteViewHolder.binding.userProfileName.setText(downloadPostPojo.getUserName());
            favoriteViewHolder.binding.caption.setText(downloadPostPojo.getCaption());
            favoriteViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    // The whole post travels to DetailActivity as one JSON string under the extra
                    // key mediaPojoString.
                    String mediaPojoString = gson.toJson(downloadPostPojo);
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("mediaPojoString", mediaPojoString);
                    // AD_COUNTER is a static counter shared across the app. Starting from 0, the
                    // first five taps each increment it and open the detail at once, leaving it at
                    // 5. The sixth tap resets it to 0 and shows an interstitial, so an ad appears
                    // on every sixth tap.
                    if (AppConstants.AD_COUNTER == 5) {
                        AppConstants.AD_COUNTER = 0;
                        // The detail opens whether the ad closes or fails to load, and either way
                        // another interstitial is requested for the next round.
                        adHelper.showInterstitialAds(intent, new IFullscreenAdListener() {
                            @Override
                            public void onAdClose() {
                                adHelper.loadInterstitialAdAgain();
                                context.startActivity(intent);
                            }

                            @Override
                            public void onAdFiledToLoad() {
                                adHelper.loadInterstitialAdAgain();
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        AppConstants.AD_COUNTER++;
                        context.startActivity(intent);
                        Log.d("AdCounter", "onClick: " + AppConstants.AD_COUNTER);
                    }
                }
            });
            favoriteViewHolder.binding.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.MyPopupOtherStyle);

                    PopupMenu popupMenu = new PopupMenu(wrapper, favoriteViewHolder.binding.more);
                    popupMenu.getMenuInflater().inflate(R.menu.favorite_item_menu, popupMenu.getMenu());
                    Menu menu = popupMenu.getMenu();

                    // The copy-hashtag item is hidden when the caption holds no # character;
                    // getCaption must not return null here or contains throws.
                    if (!downloadPostPojo.getCaption().contains("#")) {
                        MenuItem item = menu.findItem(R.id.fav_copy_hashtag);
                        item.setVisible(false);
                    }

                    // Reflection reaches PopupMenu's private mPopup helper to force icons beside
                    // the menu items. If the library's private members differ, the error is logged
                    // and the menu still shows, without icons.
                    try {
                        Field fieldMPopup = PopupMenu.class.getDeclaredField("mPopup");

                        fieldMPopup.setAccessible(true);
                        Object menuPopupHelper = fieldMPopup.get(popupMenu);
                        Class<?> classPopupHelper = menuPopupHelper.getClass();
                        Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                    } catch (Exception e) {
                        Log.w("Tab", "Error : ");
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.fav_share:
                                    AppConstants.shareImage(activity, downloadPostPojo);
                                    break;
                                case R.id.fav_remove_favorite:
                                    // The favorite row is deleted by the first media item's id,
                                    // the same item this row displays.
                                    favoritesItemDbHelper.removeFromFavorite(downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaId());
                                    // The position is read at click time instead of using the
                                    // bound position, because earlier removals shift rows up. For
                                    // example, after row 2 is removed, the post first bound at 4
                                    // sits at 3.
                                    int adapterPosition = favoriteViewHolder.getAdapterPosition();
                                    // The list entry and the notification must use the same index
                                    // so the RecyclerView stays in step with favoriteList.
                                    favoriteList.remove(adapterPosition);
                                    notifyItemRemoved(adapterPosition);
                                    break;
                                case R.id.fav_copy_hashtag:
                                    AppConstants.copyHashtag(activity, downloadPostPojo);
                                    break;
                                case R.id.fav_copy_caption:
                                    AppConstants.copyCaption(activity, downloadPostPojo);
                                    break;
                                case R.id.fav_view_on_app:
                                    AppConstants.viewInApp(activity, downloadPostPojo);
                                    break;
                                case R.id.fav_repost:
                                    AppConstants.repostImage(activity, downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri());
                                    break;

                            }
                            // Returning true marks every click as handled, including ids with no
                            // case.
                            return true;
                        }
                    });

                    popupMenu.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }

    public int getItemViewType(int position) {
        // A null entry is an ad slot; any non-null entry is a post row.
        return (favoriteList.get(position) == null) ? VIEW_ITEM_AD : VIEW_ITEM_TYPE;
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        AdapterDownloadHistoryBinding binding;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        FbNativeBannerContainerBinding binding;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
