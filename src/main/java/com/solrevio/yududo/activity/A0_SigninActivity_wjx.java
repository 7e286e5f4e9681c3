package com.solrevio.yududo.activity;

import com.solrevio.BeeFramework.activity.BaseActivity;

public class A0_SigninActivity_wjx extends BaseActivity {
}
