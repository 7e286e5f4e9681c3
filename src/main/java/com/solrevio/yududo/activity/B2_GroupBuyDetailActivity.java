package com.solrevio.yududo.activity;

import com.solrevio.BeeFramework.activity.BaseActivity;

public class B2_GroupBuyDetailActivity extends BaseActivity {
}
