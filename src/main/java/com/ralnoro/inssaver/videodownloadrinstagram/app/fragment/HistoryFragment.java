/*
 * Lists stored downloads in a RecyclerView and rebuilds the list from the database when the view
 * is created, on swipe-to-refresh, and on resume whenever the static isUpdateList flag is set.
 * Other code removes a row by sending a local "DELETE_ITEM" broadcast with a list position; the
 * receiver applies it only to the in-memory list and adapter. A toggle button switches the adapter
 * between two view types and saves the choice under VIEW_TYPE_KEY, so the icon matches on the next
 * visit.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.DownloadHistoryAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentHistoryBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "HistoryFragment";
    /**
     * Static so any class can request a reload. It starts true, so the first onResume rebuilds the
     * list right after onCreateView has built it; onResume clears it after use.
     */
    public static boolean isUpdateList = true;
    private NewDBController newDBController;
    /**
     * Position 0 always holds an empty DownloadPostPojo ahead of the database rows, so a row's
     * list position is its database-list index plus one.
     */
    private List<Object> downloaditemList;
    private DownloadHistoryAdapter adapter;
    private Activity activity;
    private boolean isListType = false;
    private StoreuserData storeuserData;
    private FragmentHistoryBinding binding;

    /**
     * Where the next empty slot item is inserted and how many items separate slots; every rebuild
     * resets both to 6.
     */
    private int NATIVE_INDEX = 0, NATIVE_OFFSET = 0;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes by position from the current list and must be in range. A broadcast without
            // the extra falls back to 0, which removes the leading empty item.
            int itemPosition = intent.getIntExtra("position", 0);
            downloaditemList.remove(itemPosition);
            adapter.notifyItemRemoved(itemPosition);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);

        activity = getActivity();
        storeuserData = new StoreuserData(activity);
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, new IntentFilter("DELETE_ITEM"));

        // Stored true shows expand_view and false shows list_view, the same mapping changeViewType
        // keeps.
        if (storeuserData.getBoolean(AppConstants.VIEW_TYPE_KEY)) {
            binding.changeViewType.setImageDrawable(getResources().getDrawable(R.drawable.expand_view));
        } else {
            binding.changeViewType.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
        }


        binding.changeViewType.setOnClickListener(this);
        binding.openInstagram.setOnClickListener(this);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once, because the reload below runs synchronously on the
                // main thread.
                binding.swipeRefresh.setRefreshing(false);
                getDownloadItems();
            }
        });

        getDownloadItems();
        return binding.getRoot();
    }

    /**
     * Builds a new list, controller and adapter on each call and replaces the previous adapter on
     * the RecyclerView.
     */
    private void getDownloadItems() {
        NATIVE_INDEX = 6;
        NATIVE_OFFSET = 6;
        downloaditemList = new ArrayList<>();
        newDBController = new NewDBController(activity);
        Log.d(TAG, "onCreateView: " + newDBController.getAllMedia());
        Log.d(TAG, "onCreateView: " + newDBController.getTotalImages());

        // The empty-state panel depends only on database rows; the leading empty item is added
        // either way.
        if (newDBController.getAllMedia().size() > 0) {
            binding.relNoDownload.setVisibility(View.GONE);
        } else {
            binding.relNoDownload.setVisibility(View.VISIBLE);
        }
        downloaditemList.add(0, new DownloadPostPojo());
        downloaditemList.addAll(newDBController.getAllMedia());

        binding.recDownloadHistory.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DownloadHistoryAdapter(activity, downloaditemList);
        binding.recDownloadHistory.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_view_type:
                changeViewType();
                break;

            case R.id.open_instagram:
                try {
                    // Any exception from looking up or starting the launch intent is caught and
                    // logged, so the tap does nothing when the app cannot be launched.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void changeViewType() {
        // Reads the saved flag rather than trusting the field, passes the flipped value to the
        // adapter and saves it. Setting the same adapter again makes the RecyclerView rebind every
        // row. For example, stored false shows expand_view, sends true to the adapter and saves
        // true.
        isListType = storeuserData.getBoolean(AppConstants.VIEW_TYPE_KEY);
        if (!isListType) {
            binding.changeViewType.setImageDrawable(getResources().getDrawable(R.drawable.expand_view));
            adapter.viewType(!isListType);
            isListType = !isListType;
            storeuserData.setBoolean(AppConstants.VIEW_TYPE_KEY, isListType);
            binding.recDownloadHistory.setAdapter(adapter);
        } else {
            binding.changeViewType.setImageDrawable(getResources().getDrawable(R.drawable.list_view));
            adapter.viewType(!isListType);
            isListType = !isListType;
            storeuserData.setBoolean(AppConstants.VIEW_TYPE_KEY, isListType);
            binding.recDownloadHistory.setAdapter(adapter);
        }
    }

    private void addNativeBannerAdViewToList() {
        // Inserts an empty item every seven positions while the list is long enough. With 15
        // items, the first insert at 6 makes 16 items and moves the index to 13; the next insert
        // at 13 makes 17 items and moves it to 20, which stops the recursion. The index grows
        // faster than the list, so the recursion always ends.
        if (downloaditemList.size() >= NATIVE_INDEX) {
            DownloadPostPojo downloadPostPojo = new DownloadPostPojo();
            downloaditemList.add(NATIVE_INDEX, downloadPostPojo);
            adapter.notifyItemInserted(NATIVE_INDEX);
            NATIVE_INDEX = NATIVE_INDEX + NATIVE_OFFSET + 1;
            addNativeBannerAdViewToList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Clearing the flag before reloading means a single request causes one rebuild, even if
        // onResume runs again.
        if (isUpdateList) {
            isUpdateList = false;
            getDownloadItems();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }
}
