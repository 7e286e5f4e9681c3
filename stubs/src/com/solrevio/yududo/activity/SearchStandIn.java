// TEMPORARY, branch issue7 only: delete this file when issue 6's B1_SearchActivity compiles (the build then
// fails on a duplicate class until it is gone). The list screens name B1_SearchActivity.class, and javac
// compiles a referenced source even when the pom excludes it, so without this empty stand-in the excluded
// first-commit file (which needs issue 6's classes) breaks the build. It sits in a file of another name
// because the pom's exclude pattern matches that path under every source folder.
package com.solrevio.yududo.activity;

import com.solrevio.BeeFramework.activity.BaseActivity;

class B1_SearchActivity extends BaseActivity {
}
