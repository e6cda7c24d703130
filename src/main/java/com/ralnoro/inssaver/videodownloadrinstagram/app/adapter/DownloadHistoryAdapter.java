/*
 * Binds saved download-history posts into a RecyclerView in one of two layouts: a compact card
 * with a popup menu, or an expanded row with inline action buttons. The choice comes from a
 * boolean kept in StoreuserData under AppConstants.VIEW_TYPE_KEY. List entries are
 * DownloadPostPojo objects, and getItemViewType treats those with a post id as content and the
 * rest as native-ad slots. Tapping a post serialises it with Gson and opens DetailActivity, and
 * the static AppConstants.AD_COUNTER, shared by both layouts, decides when an interstitial is
 * shown first. Deleting removes the database record through NewDBController, then announces the
 * row position with a local "DELETE_ITEM" broadcast.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.DetailActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper.InterstitialAdHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.AdapterDownloadHistoryBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.AdapterDownloadHistoryExpandListBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FbNativeBannerContainerBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IFullscreenAdListener;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class DownloadHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; only these two values are produced.
     */
    private int AD_ITEM_TYPE = 1;
    private int ITEM_TYPE = 0;
    /**
     * Used for inflating, image loading and starting activities; the constructor also casts it to
     * Activity, so it must be one.
     */
    private Context context;
    /**
     * Held by reference as passed in. Every element is cast to DownloadPostPojo, including ad
     * slots, which are told apart only by a null post id.
     */
    private List<Object> downloadList;
    private Activity activity;
    private StoreuserData storeuserData;
    /**
     * One interstitial helper per adapter, asked for an ad in the constructor and again after
     * every ad close or load failure.
     */
    private InterstitialAdHelper adHelper;
    private boolean viewType;
    /**
     * Used only by deleteItem to remove a post from the local database.
     */
    private NewDBController newDBController;

    /**
     * Holder for the compact layout; DataBindingUtil.bind attaches the generated binding to the
     * inflated view so its children are reached as fields.
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        AdapterDownloadHistoryBinding binding;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Holder for the expanded list layout, which carries its own action buttons instead of a popup
     * menu.
     */
    public static class DownloadItemViewHolder extends RecyclerView.ViewHolder{
        AdapterDownloadHistoryExpandListBinding binding;

        public DownloadItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Holder for rows whose post id is null, wrapping the native banner container layout.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        FbNativeBannerContainerBinding binding;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    //Download History adapter
    public DownloadHistoryAdapter(Context context, List<Object> downloadList) {
        this.context = context;
        this.downloadList = downloadList;
        newDBController = new NewDBController(context);
        // The cast throws ClassCastException unless the adapter is built with an Activity context,
        // which the ad helper and the AppConstants actions receive.
        this.activity = (Activity) context;
        storeuserData = new StoreuserData(activity);
        adHelper = new InterstitialAdHelper(activity);
        // Requests an interstitial up front; the click handlers call this again after each close
        // or failure, so a request is made before every later threshold click.
        adHelper.loadInterstitialAdAgain();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE) {

            // The layout flag is read when the holder is created, so a changed flag only affects
            // holders made afterwards; viewType alone does not rebuild existing ones.
            if(!storeuserData.getBoolean(AppConstants.VIEW_TYPE_KEY)) {
                View v1 = LayoutInflater.from(context).inflate(R.layout.adapter_download_history, parent, false);
                holder = new DownloadViewHolder(v1);
            }else{
                View v1 = LayoutInflater.from(context).inflate(R.layout.adapter_download_history_expand_list, parent, false);
                holder = new DownloadItemViewHolder(v1);
            }

        } else {

            // Any type other than ITEM_TYPE, that is AD_ITEM_TYPE for entries with a null post id,
            // gets the native banner container.
            View v1 = LayoutInflater.from(context).inflate(R.layout.fb_native_banner_container, parent, false);
            holder = new NativeAdViewHolder(v1);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The holder's own type is used, which is the value onCreateViewHolder was called with for
        // this holder.
        int viewType = holder.getItemViewType();
        if (viewType == ITEM_TYPE) {
            // The flag is read again here and must agree with its value when this holder was made:
            // the compact branch guards with instanceof and leaves a mismatched holder unbound,
            // while the expanded branch casts directly.
            if(!storeuserData.getBoolean(AppConstants.VIEW_TYPE_KEY)) {

                if (holder instanceof DownloadViewHolder) {
                    DownloadViewHolder viewHolder = (DownloadViewHolder) holder;

                    //Set Adapter Item
                    final DownloadPostPojo downloadPostPojo = (DownloadPostPojo) downloadList.get(position);

                    //Check Image is muliti post or single post.
                    if (downloadPostPojo.isMultipleChildren()) {
                        // A carousel shows the stack badge; for a single post the stack badge is
                        // hidden and the video badge follows whether its first media item is a
                        // video.
                        viewHolder.binding.isMultipleImage.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.binding.isMultipleImage.setVisibility(View.GONE);

                        //Check Video is available or not
                        if (downloadPostPojo.getDownloadMediaDetailsList().get(0).isVideo()) {
                            viewHolder.binding.isVideo.setVisibility(View.VISIBLE);

                        } else {
                            viewHolder.binding.isVideo.setVisibility(View.GONE);
                        }
                    }
                    // The thumbnail is the first media item's storage URI, so each post needs at
                    // least one media entry; the placeholder shows while loading and again if the
                    // load fails.
                    Glide.with(context).load(downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri())
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(viewHolder.binding.mediaThumbnil);
                    // The avatar loads from the post's profile image URL with no placeholder,
                    // unlike the thumbnail.
                    Glide.with(context).load(downloadPostPojo.getProfileImageUrl()).into(viewHolder.binding.userProfile);
                    viewHolder.binding.userProfileName.setText(downloadPostPojo.getUserName());
                    viewHolder.binding.caption.setText(downloadPostPojo.getCaption());

                    // adapter on item click
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The whole post travels as a JSON string under the "mediaPojoString"
                            // extra, so DetailActivity must read that same key.
                            String postJson = new Gson().toJson(downloadPostPojo);
                            Intent detailsIntent  = new Intent(context, DetailActivity.class);
                            detailsIntent.putExtra("mediaPojoString", postJson);

                            // AD_COUNTER is static and shared with the expanded layout. Starting
                            // from 0, five clicks raise it to 5 and each opens details directly;
                            // the sixth finds 5, resets it to 0 and goes through the interstitial,
                            // so one click in six shows an ad.
                            if (AppConstants.AD_COUNTER == 5) {

                                AppConstants.AD_COUNTER = 0;
                                adHelper.showInterstitialAds(detailsIntent, new IFullscreenAdListener() {
                                    @Override
                                    public void onAdClose() {

                                        // Both callbacks reload the ad and then open details, so
                                        // the user reaches DetailActivity whether the ad was shown
                                        // or failed to load.
                                        adHelper.loadInterstitialAdAgain();
                                        context.startActivity(detailsIntent);

                                    }

                                    @Override
                                    public void onAdFiledToLoad() {

                                        adHelper.loadInterstitialAdAgain();
                                        context.startActivity(detailsIntent);

                                    }
                                });

                            } else {

                                AppConstants.AD_COUNTER++;
                                context.startActivity(detailsIntent);
                                Log.d("AdCounter", "onClick: " + AppConstants.AD_COUNTER);
                            }

                        }
                    });

                    viewHolder.binding.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The theme wrapper applies MyPopupOtherStyle to the popup without
                            // changing the adapter's own context.
                            Context wrapper = new ContextThemeWrapper(context, R.style.MyPopupOtherStyle);
                            final PopupMenu popup = new PopupMenu(wrapper, viewHolder.binding.more);
                            popup.getMenuInflater().inflate(R.menu.history_item_menu, popup.getMenu());
                            Menu menu = popup.getMenu();
                            // The hashtag entry stays only when the caption contains at least one
                            // '#', the same rule that toggles llCopyHashtag in the expanded
                            // layout; the caption must be non-null here.
                            if(!downloadPostPojo.getCaption().contains("#")){

                                menu.findItem(R.id.hashtag).setVisible(false);
                            }

                            // Force the popup to show menu icons
                            try {
                                // PopupMenu keeps its helper in a private field named mPopup;
                                // reflection fetches it and calls setForceShowIcon(true) so icons
                                // render. If the field or method is absent, the exception is
                                // caught and the menu shows without icons.
                                Field fieldMPopup = PopupMenu.class.getDeclaredField("mPopup");
                                fieldMPopup.setAccessible(true);
                                Object mPopup = fieldMPopup.get(popup);
                                Class<?> classPopupHelper = mPopup.getClass();
                                Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
                                setForceIcons.invoke(mPopup, true);

                            } catch (Exception e) {
                                Log.w("Tab", "Error : ");
                            }

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {

                                    // Every branch returns true, consuming the click; an id not
                                    // listed does nothing.
                                    switch (item.getItemId()) {

                                        case R.id.copy_caption:

                                            AppConstants.copyCaption(activity, downloadPostPojo);
                                            Snackbar.make(viewHolder.binding.rootView, "Caption copied into clipboard", Snackbar.LENGTH_SHORT).show();
                                            break;

                                        case R.id.hashtag:

                                            AppConstants.copyHashtag(activity, downloadPostPojo);
                                            Snackbar.make(viewHolder.binding.rootView, "All HashTags Copied", Snackbar.LENGTH_SHORT).show();
                                            break;

                                        case R.id.repost:

                                            // Repost passes only the first media item's URI, even
                                            // for multi-child posts.
                                            AppConstants.repostImage(activity, downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri());
                                            break;

                                        case R.id.share:

                                            AppConstants.shareImage(activity, downloadPostPojo);
                                            break;

                                        case R.id.view_on_app:

                                            AppConstants.viewInApp(activity, downloadPostPojo);
                                            break;

                                        // The position is read from the holder at click time
                                        // rather than captured at bind time, because earlier
                                        // deletions can shift rows; it is RecyclerView.NO_POSITION
                                        // (-1) if the holder is no longer bound.
                                        case R.id.delete_item:

                                            //Delete item from database and list.
                                            deleteItem(downloadPostPojo, holder.getAdapterPosition());
                                            break;
                                    }
                                    return true;
                                }
                            });

                            popup.show();
                        }
                    });

                    //User profile on REL click
                    viewHolder.binding.relUserProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The /_u/ path restricted to the Instagram package targets the
                                // app's profile screen; if nothing handles it, startActivity
                                // throws ActivityNotFoundException and the catch opens the plain
                                // profile URL with no package set.
                                Uri uri = Uri.parse("http://instagram.com/_u/" + downloadPostPojo.getUserName());
                                Intent profileIntent = new Intent(Intent.ACTION_VIEW, uri);
                                profileIntent.setPackage("com.instagram.android");
                                context.startActivity(profileIntent);
                            } catch (Exception e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + downloadPostPojo.getUserName())));
                            }
                        }
                    });
                }
            }else{

                // Cast without an instanceof check, relying on the flag matching its value when
                // onCreateViewHolder made this holder.
                DownloadItemViewHolder viewHolder = (DownloadItemViewHolder) holder;
                final DownloadPostPojo downloadPostPojo = (DownloadPostPojo) downloadList.get(position);

                //Check Image is muliti post or single post.
                if (downloadPostPojo.isMultipleChildren()) {
                    viewHolder.binding.isMultipleImage.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.binding.isMultipleImage.setVisibility(View.GONE);

                    //Check Video is available or not
                    if (downloadPostPojo.getDownloadMediaDetailsList().get(0).isVideo()) {
                        viewHolder.binding.isVideo.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.binding.isVideo.setVisibility(View.GONE);
                    }
                }

                // Copy-hashtag button shown only when the caption has a '#', the same rule as the
                // compact popup menu.
                if(downloadPostPojo.getCaption().contains("#")){

                    viewHolder.binding.llCopyHashtag.setVisibility(View.VISIBLE);
                }else{

                    viewHolder.binding.llCopyHashtag.setVisibility(View.GONE);
                }
                // Same media rules as the compact layout: first item's storage URI, with the
                // placeholder during load and on error.
                Glide.with(context).load(downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri())
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(viewHolder.binding.thumbnail);
                Glide.with(context).load(downloadPostPojo.getProfileImageUrl()).into(viewHolder.binding.userProfile);
                viewHolder.binding.userProfileName.setText(downloadPostPojo.getUserName());
                viewHolder.binding.caption.setText(downloadPostPojo.getCaption());

                // The inline buttons call the same AppConstants actions as the compact popup
                // entries, each bound to this row's post.
                viewHolder.binding.llRepost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppConstants.repostImage(activity, downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri());
                    }
                });

                viewHolder.binding.llViewPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppConstants.viewInApp(activity, downloadPostPojo);
                    }
                });

                viewHolder.binding.llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppConstants.shareImage(activity, downloadPostPojo);
                    }
                });

                viewHolder.binding.llCopyCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.copyCaption(activity, downloadPostPojo);
                        Snackbar.make(viewHolder.binding.rootView, "Caption copied into clipboard", Snackbar.LENGTH_SHORT).show();
                    }
                });

                viewHolder.binding.llCopyHashtag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.copyHashtag(activity, downloadPostPojo);
                        Snackbar.make(viewHolder.binding.rootView, "All HashTags Copied", Snackbar.LENGTH_SHORT).show();
                    }
                });

                viewHolder.binding.llDeleteItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the live adapter position, as the popup's delete entry does.
                        deleteItem(downloadPostPojo, holder.getAdapterPosition());
                    }
                });

                // adapter on item click
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String postJson = new Gson().toJson(downloadPostPojo);
                        Intent detailsIntent  = new Intent(context, DetailActivity.class);
                        detailsIntent.putExtra("mediaPojoString", postJson);

                        // Same shared counter and threshold as the compact layout, so clicks in
                        // either layout count toward the same ad.
                        if (AppConstants.AD_COUNTER == 5) {

                            AppConstants.AD_COUNTER = 0;
                            adHelper.showInterstitialAds(detailsIntent, new IFullscreenAdListener() {
                                @Override
                                public void onAdClose() {

                                    adHelper.loadInterstitialAdAgain();
                                    context.startActivity(detailsIntent);

                                }

                                @Override
                                public void onAdFiledToLoad() {

                                    adHelper.loadInterstitialAdAgain();
                                    context.startActivity(detailsIntent);

                                }
                            });

                        } else {

                            AppConstants.AD_COUNTER++;
                            context.startActivity(detailsIntent);
                            Log.d("AdCounter", "onClick: " + AppConstants.AD_COUNTER);
                        }

                    }
                });

            }

        } else {

        }
    }

    @Override
    public int getItemCount() {
        // Counts ad slots as well as posts, since both live in downloadList.
        return downloadList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry must be a DownloadPostPojo, and a null post id marks an ad slot; for
        // example, the list [post, slot, post] yields types 0, 1, 0.
        if (((DownloadPostPojo) downloadList.get(position)).getPostId() != null) {
            return ITEM_TYPE;
        } else {
            return AD_ITEM_TYPE;
        }
    }

    private void sendBroadcast(int pos) {
        // Carries the removed row's position on the "DELETE_ITEM" action; only receivers
        // registered with LocalBroadcastManager in this process get it.
        Intent intent = new Intent("DELETE_ITEM");
        intent.putExtra("position", pos);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Share Image
     */
    private void shareImageToInstagram(String ImgUrl) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImgUrl)));
        context.startActivity(share);
    }

    //Change view type with toggle click flag
    public void viewType(boolean viewType){
        // Persists the flag, so onCreateViewHolder and onBindViewHolder read the new value from
        // then on; holders already created keep their layout until new ones are made.
        this.viewType = viewType;
        storeuserData.setBoolean(AppConstants.VIEW_TYPE_KEY,viewType);
        Log.d("ViewType", "viewType: "+this.viewType);
    }

    private void deleteItem(DownloadPostPojo item, int itemPosition){
        // The database row goes first, then the broadcast. Nothing here removes the entry from
        // downloadList or notifies the adapter, so the visible list changes only if a receiver of
        // DELETE_ITEM updates it.
        newDBController.deleteInstaImage(item);
        sendBroadcast(itemPosition);
    }

}
