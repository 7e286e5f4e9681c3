package com.solrevio.yududo.model;

import android.content.Context;

import com.solrevio.BeeFramework.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list fetched a page at a time: a first page replaces the list, a later one is appended to it. The form
 * keeps the request's fields between the first page and the later ones.
 */
abstract class PagedListModel extends BaseModel {
	/**
	 * Subclasses put their fields here before fetch(). The fields stay for the later pages.
	 */
	protected final Map<String, String> form = new HashMap<String, String>();
	private boolean more;

	PagedListModel(Context context) {
		super(context);
	}

	/** Posts the form for the page after the start items already delivered (0: the first page). */
	protected void fetch(String path, int start) {
		// There is one flag per model, so take() follows whichever fetch came last. A start of 0
		// or below counts as a first page.
		more = start > 0;
		form.put("start", String.valueOf(start));
		// A copy is posted, so later changes to the form leave this request as it is.
		post(path, new HashMap<String, String>(form));
	}

	/** Puts the page's items into the list: in place of its items for a first page, after them for a later one. */
	protected <T> void take(ArrayList<T> list, ArrayList<T> page) {
		// A first page empties the list before adding its items, even when the page itself is
		// empty.
		if (!more) {
			list.clear();
		}
		list.addAll(page);
	}
}
