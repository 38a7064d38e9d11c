/*
 * Pager adapter that serves pages from a list of fragments. A null list counts as zero pages, and
 * an index outside the list yields null.
 */
package com.android.project.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.project.ui.base.BaseFragment;

import java.util.List;

public class MyFragmentsAdapter extends FragmentPagerAdapter {
    /**
     * Shared by reference with the caller; setData stores the given list itself.
     */
    public List<BaseFragment> mListFragments = null;

    public MyFragmentsAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyFragmentsAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mListFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (mListFragments != null) {
            if ((position > -1) && (position < mListFragments.size())) {
                return mListFragments.get(position);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mListFragments != null ? mListFragments.size() : 0;
    }

    public void setData(List<BaseFragment> mListFragments) {
        this.mListFragments = mListFragments;
        // Tells the pager the page count or contents changed after the list is swapped.
        notifyDataSetChanged();
    }
}
