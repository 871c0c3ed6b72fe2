/*
 * Activity base class whose only addition is a public Retrofit service field.
 */
package com.norrebex.beautycorn;

import android.app.Activity;

import com.norrebex.beautycorn.common.RetrofitExService;

public class BaseActivity extends Activity {

    public RetrofitExService retrofitExService;

}
