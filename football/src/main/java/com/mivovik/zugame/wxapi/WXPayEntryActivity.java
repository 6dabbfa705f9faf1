/*
 * Payment entry activity in the wxapi package, also inheriting all of its behaviour from
 * QGWXEntryActivity.
 */
package com.mivovik.zugame.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXPayEntryActivity extends QGWXEntryActivity {

}
