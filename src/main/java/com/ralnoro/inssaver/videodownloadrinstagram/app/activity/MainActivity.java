/*
 * Hosts the two top-level screens, HomeFragment at tab 0 and HistoryFragment at tab 1, in a
 * ViewPager linked to a TabLayout. onCreate applies the theme, builds the fragment list and
 * connects pager and tabs. Only after that does it replace each tab's view with an icon-and-text
 * layout. A tab selection listener repaints both custom tabs so the selected one shows the
 * highlighted icon and primary colour. Selecting Downloads also sets HistoryFragment.isUpdateList.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.ViewPagerAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityMainBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.HistoryFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.HomeFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private List<Fragment> mFragments;
    /**
     * These titles go to the adapter, but the visible labels come from the custom views in
     * setCustomTabs, which set "Downloads" for the second tab.
     */
    private String[] mTitles = {"Home", "Album"};
    ViewPagerAdapter adapter;
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated layout picks it up.
        AppThemeUtils.onActivitySetTheme(this);
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);

        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        // List order fixes tab positions 0 and 1, which the listener and setCustomTabs hard-code.
        mFragments.add(new HistoryFragment());

        // Tablayout + ViewPager
        setUpWithViewPager();
        // Must follow setUpWithViewPager, because setupWithViewPager creates the tabs from the
        // adapter and getTabAt(0) and getTabAt(1) would be null before that.
        setCustomTabs();

    }

    private void setUpWithViewPager() {
        // As FragmentPagerAdapter defines BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
        // page's fragment reaches RESUMED and the other stays at STARTED.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragments, mTitles);
        binding.mainPager.setAdapter(adapter);
        binding.tabLayoutMain.setupWithViewPager(binding.mainPager);
        // Page 0 is selected before the listener is added, so its highlighted look comes from
        // setCustomTabs rather than from onTabSelected.
        binding.mainPager.setCurrentItem(0);
        binding.tabLayoutMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each branch sets both tabs, the selected one and the unselected one, which is
                // why onTabUnselected and onTabReselected can stay empty.
                if (tab.getPosition() == 0) {
                    //home click
                    View tabView = binding.tabLayoutMain.getTabAt(0).getCustomView();
                    ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
                    TextView tabText = tabView.findViewById(R.id.tab_text);
                    tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_s));
                    tabText.setTextColor(getResources().getColor(R.color.colorPrimary));

                    View tabView1 = binding.tabLayoutMain.getTabAt(1).getCustomView();
                    ImageView tabIcon1 = tabView1.findViewById(R.id.tab_icon);
                    TextView tabText1 = tabView1.findViewById(R.id.tab_text);
                    tabIcon1.setImageDrawable(getResources().getDrawable(R.drawable.download_tab));
                    tabText1.setTextColor(getResources().getColor(R.color.dark_gray));

                } else if (tab.getPosition() == 1) {
                    // This flag is set on every switch to Downloads, before the tab is repainted.
                    HistoryFragment.isUpdateList = true;
                    //downloads click
                    View tabView1 = binding.tabLayoutMain.getTabAt(0).getCustomView();
                    ImageView tabIcon1 = tabView1.findViewById(R.id.tab_icon);
                    TextView tabText1 = tabView1.findViewById(R.id.tab_text);
                    tabIcon1.setImageDrawable(getResources().getDrawable(R.drawable.home));
                    tabText1.setTextColor(getResources().getColor(R.color.dark_gray));
                    View tabView = binding.tabLayoutMain.getTabAt(1).getCustomView();
                    ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
                    TextView tabText = tabView.findViewById(R.id.tab_text);
                    tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.download_tab_s));
                    tabText.setTextColor(getResources().getColor(R.color.colorPrimary));


                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates one custom view per tab. The initial colours match what onTabSelected draws when
     * tab 0 is selected.
     */
    private void setCustomTabs() {
        //home
        LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, null);
        ImageView icon = tabOne.findViewById(R.id.tab_icon);
        TextView text = tabOne.findViewById(R.id.tab_text);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.home_s));
        text.setTextColor(getResources().getColor(R.color.colorPrimary));
        text.setText("Home");
        binding.tabLayoutMain.getTabAt(0).setCustomView(tabOne);

        //downloads
        LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, null);
        ImageView tabTwoIcon = tabTwo.findViewById(R.id.tab_icon);
        TextView tabTwoText = tabTwo.findViewById(R.id.tab_text);
        tabTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.download_tab));
        tabTwoText.setTextColor(getResources().getColor(R.color.dark_gray));
        tabTwoText.setText("Downloads");
        binding.tabLayoutMain.getTabAt(1).setCustomView(tabTwo);
    }


    /**
     * Only defers to super, so nothing is refreshed on resume here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
