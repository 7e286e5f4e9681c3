package com.solrevio.yududo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.List;

public class HotSellingCell extends LinearLayout {
	public HotSellingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindData(List<SIMPLEGOODS> listData) {
	}
}
