/*
 * Holds the eighteen views of the fragment_download layout as final public fields, set once by the
 * protected constructor after ViewDataBinding stores the root and binding component. The views
 * include an EditText for the link, a ProgressBar beside a progress_percentage TextView, a
 * RelativeLayout named rel_last_download and six LinearLayouts. Five of those are named for
 * caption and hashtag copying, repost, share and view post, and the sixth for how-to.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout fragment_download.
 */
public abstract class FragmentDownloadBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar circularProgressbar;

    @NonNull
    public final ImageView download;

    @NonNull
    public final EditText edtDownloadLink;

    /**
     * FragmentHomeBinding binds isMultipleImage to is_multiple_image, while this binding binds
     * isMultipleChildren to is_multiple_children. Code that handles both fragments therefore has
     * to read different fields.
     */
    @NonNull
    public final TextView isMultipleChildren;

    @NonNull
    public final TextView isVideo;

    @NonNull
    public final LinearLayout layHowTo;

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

    @NonNull
    public final TextView progressPercentage;

    @NonNull
    public final RelativeLayout relLastDownload;

    @NonNull
    public final TextView txtCaption;

    @NonNull
    public final TextView txtUserName;

    @NonNull
    public final ImageView userProfileImg;

    /**
     * There are eighteen parameters, six of them TextViews and six LinearLayouts, so most swaps
     * compile silently. FragmentDownloadBindingImpl must pass the views in exactly this order.
     */
    protected FragmentDownloadBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar circularProgressbar,
            ImageView download,
            EditText edtDownloadLink,
            TextView isMultipleChildren,
            TextView isVideo,
            LinearLayout layHowTo,
            LinearLayout llCopyCaption,
            LinearLayout llCopyHashtag,
            LinearLayout llRepost,
            LinearLayout llShare,
            LinearLayout llViewPost,
            ImageView media,
            TextView moreItem,
            TextView progressPercentage,
            RelativeLayout relLastDownload,
            TextView txtCaption,
            TextView txtUserName,
            ImageView userProfileImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circularProgressbar = circularProgressbar;
        this.download = download;
        this.edtDownloadLink = edtDownloadLink;
        this.isMultipleChildren = isMultipleChildren;
        this.isVideo = isVideo;
        this.layHowTo = layHowTo;
        this.llCopyCaption = llCopyCaption;
        this.llCopyHashtag = llCopyHashtag;
        this.llRepost = llRepost;
        this.llShare = llShare;
        this.llViewPost = llViewPost;
        this.media = media;
        this.moreItem = moreItem;
        this.progressPercentage = progressPercentage;
        this.relLastDownload = relLastDownload;
        this.txtCaption = txtCaption;
        this.txtUserName = txtUserName;
        this.userProfileImg = userProfileImg;
    }
}
