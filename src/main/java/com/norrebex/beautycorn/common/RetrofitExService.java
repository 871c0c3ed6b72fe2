/*
 * Retrofit service with one GET on the relative path navibar; it returns the body unparsed so the
 * caller reads the tab list itself.
 */
package com.norrebex.beautycorn.common;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

public interface RetrofitExService {

    /** The tab list: {"body":{"data":[{"url":"/event","name":"..."},...]}} */
    @GET("navibar")
    Call<ResponseBody> getNavibar();
}
