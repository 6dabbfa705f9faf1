/*
 * Entry activity in the wxapi package that takes all of its behaviour from QGWXEntryActivity.
 */
package com.mivovik.zugame.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity {
}
