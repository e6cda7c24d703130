/*
 * Holds the eighteen views of the fragment_home layout as final public fields, set once by the
 * protected constructor after ViewDataBinding stores the root and binding component. Like
 * FragmentDownloadBinding, it has the link field, download image, media image, caption and
 * user-name texts, and the five ll-prefixed LinearLayouts. It has no progress views and instead
 * adds a FrameLayout under native_ad_container, a RelativeLayout under rel_media and a ScrollView
 * under root_view.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout fragment_home.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView download;

    @NonNull
    public final EditText edtDownloadLink;

    @NonNull
    public final TextView isMultipleImage;

    @NonNull
    public final TextView isVideo;

    @NonNull
    public final LinearLayout llCopyCaption;

    @NonNull
    public final LinearLayout llCopyHashtag;

    @NonNull
    public final LinearLayout llRepost;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llViewPost;

    @NonNull
    public final ImageView media;

    @NonNull
    public final TextView moreItem;

    /**
     * nativeAdContainer is a FrameLayout, so other views can be added to it at run time; nothing
     * in this class adds one.
     */
    @NonNull
    public final FrameLayout nativeAdContainer;

    @NonNull
    public final RelativeLayout relLastDownload;

    @NonNull
    public final RelativeLayout relMedia;

    /**
     * rootView is a ScrollView here, while the history item bindings type their rootView as a
     * LinearLayout, so code that accepts either binding cannot treat rootView as one type.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextView txtCaption;

    @NonNull
    public final TextView txtUserName;

    @NonNull
    public final ImageView userProfileImg;

    /**
     * With eighteen parameters and several sharing one type, a swapped pair compiles silently, so
     * this order has to match the call in the Impl.
     */
    protected FragmentHomeBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            ImageView download,
            EditText edtDownloadLink,
            TextView isMultipleImage,
            TextView isVideo,
            LinearLayout llCopyCaption,
            LinearLayout llCopyHashtag,
            LinearLayout llRepost,
            LinearLayout llShare,
            LinearLayout llViewPost,
            ImageView media,
            TextView moreItem,
            FrameLayout nativeAdContainer,
            RelativeLayout relLastDownload,
            RelativeLayout relMedia,
            ScrollView rootView,
            TextView txtCaption,
            TextView txtUserName,
            ImageView userProfileImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.download = download;
        this.edtDownloadLink = edtDownloadLink;
        this.isMultipleImage = isMultipleImage;
        this.isVideo = isVideo;
        this.llCopyCaption = llCopyCaption;
        this.llCopyHashtag = llCopyHashtag;
        this.llRepost = llRepost;
        this.llShare = llShare;
        this.llViewPost = llViewPost;
        this.media = media;
        this.moreItem = moreItem;
        this.nativeAdContainer = nativeAdContainer;
        this.relLastDownload = relLastDownload;
        this.relMedia = relMedia;
        this.rootView = rootView;
        this.txtCaption = txtCaption;
        this.txtUserName = txtUserName;
        this.userProfileImg = userProfileImg;
    }
}
