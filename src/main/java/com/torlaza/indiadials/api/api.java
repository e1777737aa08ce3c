/*
 * Declares the backend's endpoints as Retrofit Calls that the screens enqueue, with replies read
 * by Gson into the model classes. Sign-in posts a form, dashboard and history put the token in the
 * query, and transfer and membership post a JSON body.
 */
package com.torlaza.indiadials.api;

import com.torlaza.indiadials.model.DashboardGame;
import com.torlaza.indiadials.model.LoginResponse;
import com.torlaza.indiadials.model.MembershipSendData;
import com.torlaza.indiadials.model.PaymentResponseData;
import com.torlaza.indiadials.model.RegistrationResponse;
import com.torlaza.indiadials.model.TransferSendData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface api {
    /**
     * mobile and password go as form fields in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> LOGIN(@Field("mobile") String mobile, @Field("password") String password);

    /** para "1" and "2" give the two games lists, "contacts" the contacts. */
    @GET("dashboard")
    Call<List<DashboardGame>> DASHBOARD(@Query("token") String token, @Query("para") String para);

    @GET("history")
    Call<List<PaymentResponseData>> HISTORY(@Query("token") String token);

    @POST("transfer")
    Call<RegistrationResponse> TRANSFER(@Body TransferSendData data);

    @POST("membership")
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData data);
}
