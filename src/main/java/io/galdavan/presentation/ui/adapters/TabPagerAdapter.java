/*
 * Pages through a list of TabItem. The page count and titles come from the list, and the supplied
 * FragmentFactory builds each page's fragment from its TabItem. FragmentPagerAdapter calls getItem
 * only when the FragmentManager has no fragment for that page, so the factory is not called on
 * every visit.
 */
package io.galdavan.presentation.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private final List<TabItem> tabs;
	private final FragmentFactory fragmentFactory;

	public TabPagerAdapter(FragmentManager fragmentManager, List<TabItem> tabs, FragmentFactory fragmentFactory) {
		super(fragmentManager);
		this.tabs = tabs;
		this.fragmentFactory = fragmentFactory;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentFactory.create(tabs.get(position));
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).title;
	}

	public interface FragmentFactory {
		Fragment create(TabItem tabItem);
	}
}
