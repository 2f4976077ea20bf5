package com.tornevel.ticket.model;

/**
 * The oldest version's supply record: the program's (busy.model.Gongying) plus its "hot" rank,
 * which the recommendation list pages by.
 */
public class Gongying extends com.tornevel.ticket.busy.model.Gongying {

	private int hot;

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}
}
