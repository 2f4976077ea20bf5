/*
 * Collects tabs in insertion order. A subclass's init is expected to call add for each tab, and
 * values returns the live list itself, not a copy.
 */
package com.tornevel.ticket.common.factory;

import com.tornevel.ticket.common.fragment.Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * tabHost显示页面创建
 * 
 */
public abstract class TabFactory {

	/**
	 * 创建标签页集合
	 */
	private List<Tab> tabs = new ArrayList<Tab>();

	/**
	 * 初始化标签页
	 */
	public abstract void init();

	/**
	 * 添加标签页
	 */
	public void add(Tab tab) {
		tabs.add(tab);
	}

	/**
	 * 返回标签页集合
	 */
	public List<Tab> values() {
		return tabs;
	}
}
