/*
 * Lazily builds one shared tab factory that registers the three course detail tabs (introduction,
 * directory and comments) with ids 0 to 2, each pairing a title string with a layout.
 */
package com.tornevel.ticket.service.course.factory;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.factory.TabFactory;
import com.tornevel.ticket.common.fragment.Tab;

public class CourseDetailTabFactory extends TabFactory {

	private static TabFactory sf;

	public static TabFactory getInstance() {
		if (sf == null) {
			sf = new CourseDetailTabFactory();
		}
		return sf;
	}

	private CourseDetailTabFactory() {
		super();
		// The tabs are registered here, from the constructor, so each instance registers them
		// once.
		init();
	}

	@Override
	public void init() {
		add(new Tab(0, R.string.course_detail_introduction, R.layout.course_detail_introduction_tab));
		add(new Tab(1, R.string.course_detail_directory, R.layout.course_detail_directory_tab));
		add(new Tab(2, R.string.course_detail_comments, R.layout.course_detail_comments_tab));
	}

}
