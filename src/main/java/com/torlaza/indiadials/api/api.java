package com.torlaza.indiadials.api;

import com.torlaza.indiadials.model.MembershipSendData;
import com.torlaza.indiadials.model.PaymentResponseData;
import com.torlaza.indiadials.model.RegistrationResponse;
import com.torlaza.indiadials.model.TransferSendData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface api {
    @GET("history")
    Call<List<PaymentResponseData>> HISTORY(@Query("token") String token);

    @POST("transfer")
    Call<RegistrationResponse> TRANSFER(@Body TransferSendData data);

    @POST("membership")
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData data);
}
