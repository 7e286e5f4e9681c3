package com.solrevio.yududo.activity;

import com.solrevio.BeeFramework.activity.BaseActivity;

public class B2_ProductDetailActivity extends BaseActivity {
}
