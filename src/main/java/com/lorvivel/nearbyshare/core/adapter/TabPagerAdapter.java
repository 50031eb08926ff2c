package com.lorvivel.nearbyshare.core.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages one fragment per TabItem, made from the item's class and arguments. Every time the pager
 * puts a page in place, onTabCreated is told, so the owner can wire the page up.
 */
public abstract class TabPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<TabItem> items = new ArrayList<>();

    public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public abstract void onTabCreated(TabItem tabItem);

    public void addItem(TabItem tabItem) {
        tabItem.position = items.size();
        items.add(tabItem);
    }

    /**
     * Adds one tab per item to the tab layout, titled when withTitles is set. Unless
     * keepExistingTabs is set, the layout's earlier tabs are removed first, so attaching a new
     * adapter does not double them.
     */
    public void attachTo(TabLayout tabLayout, boolean keepExistingTabs, boolean withTitles) {
        if (!keepExistingTabs) {
            tabLayout.removeAllTabs();
        }
        for (int position = 0; position < items.size(); position++) {
            TabLayout.Tab tab = tabLayout.newTab();
            if (withTitles) {
                tab.setText(getPageTitle(position));
            }
            tabLayout.addTab(tab);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    /**
     * The page at this position: the one the pager shows once it has put it in place, else a new
     * one that the pager takes when it first asks.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        TabItem tabItem = items.get(position);
        if (tabItem.fragment == null) {
            tabItem.fragment = fragmentManager.getFragmentFactory()
                    .instantiate(context.getClassLoader(), tabItem.fragmentClass.getName());
            tabItem.fragment.setArguments(tabItem.arguments);
        }
        return tabItem.fragment;
    }

    /**
     * The pager may hand back a page the fragment manager still holds from an earlier adapter,
     * so the item takes whichever page is put in place.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        TabItem tabItem = items.get(position);
        tabItem.fragment = fragment;
        onTabCreated(tabItem);
        return fragment;
    }

    /**
     * The item's own title, else the title its page gives.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        TabItem tabItem = items.get(position);
        if (tabItem.title != null) {
            return tabItem.title;
        }
        Fragment page = getItem(position);
        return page instanceof TitledPage ? ((TitledPage) page).getTitle(context) : null;
    }

    /**
     * A page that names its own tab.
     */
    public interface TitledPage {
        CharSequence getTitle(Context context);
    }

    public static class TabItem {
        private final long id;
        private final Class<? extends Fragment> fragmentClass;
        private final Bundle arguments;
        private CharSequence title;
        private int position;
        private Fragment fragment;

        public TabItem(long id, Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.id = id;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public int getPosition() {
            return position;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}
