package com.solrevio.yududo.activity;

import com.solrevio.BeeFramework.activity.BaseActivity;

public class StartActivity extends BaseActivity {
}
