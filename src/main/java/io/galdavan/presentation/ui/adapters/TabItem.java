/*
 * Pairs a tab's page title with its TabScreen; TabPagerAdapter shows the title and passes the
 * whole item to its fragment factory.
 */
package io.galdavan.presentation.ui.adapters;

import io.galdavan.presentation.ui.screens.channels.TabScreen;

public class TabItem {
	public String title;
	public TabScreen screen;

	public TabItem(String title, TabScreen screen) {
		this.title = title;
		this.screen = screen;
	}
}
