/*
 * Declares the server endpoints as Retrofit calls resolved against the client's base URL. Almost
 * all of them are form-encoded POSTs, whose @Field names become the form keys. Two are
 * parameterless GETs. Every call returns a raw ResponseBody, so each caller parses the JSON
 * itself, as WalletFragment does with its "status" key. Nothing is sent until a returned Call is
 * enqueued or executed.
 */
package com.dorrovik.win2018.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BaseApiService {
    @FormUrlEncoded
    @POST("login/")
    Call<ResponseBody> loginRequest(
            @Field("mobile_no") String mobile_number,
            @Field("password") String password,
            @Field("imei_no") String imeiNo
    );

    /**
     * The version goes out as a string under "version_code", as it does in menuRequest.
     */
    @FormUrlEncoded
    @POST("signup/")
    Call<ResponseBody> signupRequest(
            @Field("mobile_no") String mobile_number,
            @Field("username") String username,
            @Field("password") String password,
            @Field("referral_code") String referral_code,
            @Field("imei_no") String imeiNo,
            @Field("version_code") String currentVersion
    );

    @FormUrlEncoded
    @POST("menu/")
    Call<ResponseBody> menuRequest(
            @Field("user_id") String user_id,
            @Field("version_code") String currentVersion
    );

    @FormUrlEncoded
    @POST("shareApp/")
    Call<ResponseBody> shareRequest(
            @Field("user_id") String user_id
    );


    @FormUrlEncoded
    @POST("getCharges/")
    Call<ResponseBody> getCharges(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("getDomesticHistory/")
    Call<ResponseBody> balanceHistory(
            @Field("user_id") String user_id
    );

    /**
     * Shares the saveDomesticRequest/ path with saveDomesticRequest below but sends more fields;
     * each method posts only the fields it declares.
     */
    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    Call<ResponseBody> balanceTransferRequest(
            @Field("user_id") String user_id,
            @Field("name") String name,
            @Field("account_id") String accountId,
            @Field("amount") String amount,
            @Field("currency") String currency,
            @Field("point") String point,
            @Field("charge_amount") String chargeAmount,
            @Field("charge") String charge,
            @Field("charge_type") String charge_type
    );


    /**
     * The form key is "name" even though the parameter is adType; the click, impression, video and
     * task calls all use "name" this way.
     */
    @FormUrlEncoded
    @POST("getTask/")
    Call<ResponseBody> getTask(
            @Field("user_id") String user_id,
            @Field("name") String adType
    );

    @FormUrlEncoded
    @POST("getTaskData/")
    Call<ResponseBody> getTaskData(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("getClickConfigs/")
    Call<ResponseBody> getClickConfigs(
            @Field("user_id") String user_id,
            @Field("name") String adsType
    );

    /**
     * The click, impression, video and install reports share one shape: user id, a status value,
     * wifi_status and a name, with install adding package_name.
     */
    @FormUrlEncoded
    @POST("saveClickData/")
    Call<ResponseBody> saveClickData(
            @Field("user_id") String user_id,
            @Field("click_status") String click_status,
            @Field("wifi_status") String wifi_status,
            @Field("name") String adsType
    );

    @FormUrlEncoded
    @POST("saveImpressionData/")
    Call<ResponseBody> saveImpressionData(
            @Field("user_id") String user_id,
            @Field("impression_status") String impression_status,
            @Field("wifi_status") String wifi_status,
            @Field("name") String adsType
    );

    @FormUrlEncoded
    @POST("saveVideoTaskdata/")
    Call<ResponseBody> saveVideoTaskdata(
            @Field("user_id") String user_id,
            @Field("video_status") String video_status,
            @Field("wifi_status") String wifi_status,
            @Field("name") String adsType
    );

    @FormUrlEncoded
    @POST("saveInstallData/")
    Call<ResponseBody> saveInstallData(
            @Field("user_id") String user_id,
            @Field("install_status") String install_status,
            @Field("wifi_status") String wifi_status,
            @Field("package_name") String package_name,
            @Field("name") String name
    );

    /**
     * Same path as saveImpressionData, with the extra "earn_amount" field added.
     */
    @FormUrlEncoded
    @POST("saveImpressionData/")
    Call<ResponseBody> saveImpressionDataWithAmount(
            @Field("user_id") String user_id,
            @Field("impression_status") String impression_status,
            @Field("wifi_status") String wifi_status,
            @Field("name") String adsType,
            @Field("earn_amount") String earn_amount
    );

    @FormUrlEncoded
    @POST("getInsurancepolicy/")
    Call<ResponseBody> getInsurancepolicy(
            @Field("user_id") String user_id
    );


    @FormUrlEncoded
    @POST("getnetworkinfo/")
    Call<ResponseBody> getNetworkInfo(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getFaq/")
    Call<ResponseBody> getFAQDetails(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getwalletinfo/")
    Call<ResponseBody> getWalletInfo(@Field("user_id") String user_id);

    /**
     * A GET with no parameters, and unlike most paths here it has no trailing slash; paths are
     * used exactly as written.
     */
    @GET("getGiftVoucherList")
    Call<ResponseBody> getGiftVoucherList();

    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    Call<ResponseBody> saveDomesticRequest(@Field("user_id") String user_id,
                                 @Field("name") String name,
                                 @Field("point") String point,
                                 @Field("amount") String amount);

    @FormUrlEncoded
    @POST("saveDailyScratchCard/")
    Call<ResponseBody> saveDailyScratchCard(@Field("user_id") String user_id,
                                  @Field("amount") String amount);

    @FormUrlEncoded
    @POST("savePaytmRequest/")
    Call<ResponseBody> savePaytmRequest(@Field("user_id") String user_id,
                              @Field("name") String name,
                              @Field("point") String point);

    /**
     * A form POST whose path also lacks the trailing slash, unlike the other POSTs.
     */
    @FormUrlEncoded
    @POST("getScratchCardList")
    Call<ResponseBody> getScratchCardList(@Field("user_id") String user_id);


    @GET("getSpinPointList")
    Call<ResponseBody> getSpinPointList();

}
