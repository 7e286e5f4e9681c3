package com.solrevio.yududo.activity;

import com.solrevio.BeeFramework.activity.BaseActivity;

public class C0_ShoppingCartActivity extends BaseActivity {
}
