package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass;

import com.google.gson.annotations.SerializedName;

/**
 * Body of webapi.APIService.getAppData: status "true" with the app's ad ids, house banners and page URLs.
 */
public class SplashResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("admob_appid")
        private String admobAppid;

        @SerializedName("admob_bannerid")
        private String admobBannerid;

        @SerializedName("admob_interid1")
        private String admobInterid1;

        @SerializedName("admob_interid2")
        private String admobInterid2;

        @SerializedName("admob_nativeid")
        private String admobNativeid;

        @SerializedName("admob_openads")
        private String admobOpenads;

        @SerializedName("admob_reward_id")
        private String admobRewardId;

        @SerializedName("fb_bannerad")
        private String fbBannerad;

        @SerializedName("fb_inter1")
        private String fbInter1;

        @SerializedName("fb_inter2")
        private String fbInter2;

        @SerializedName("fb_native")
        private String fbNative;

        @SerializedName("fb_nativebanner")
        private String fbNativebanner;

        @SerializedName("fb_mediumrectangle")
        private String fbMediumrectangle;

        @SerializedName("fb_reword")
        private String fbReword;

        @SerializedName("privacypolicy")
        private String privacypolicy;

        @SerializedName("qureka_url")
        private String qurekaUrl;

        @SerializedName("image1")
        private String image1;

        @SerializedName("bannercard1")
        private String bannercard1;

        @SerializedName("bannercard2")
        private String bannercard2;

        @SerializedName("bannercard3")
        private String bannercard3;

        @SerializedName("bigcard1")
        private String bigcard1;

        @SerializedName("squarecard1")
        private String squarecard1;

        @SerializedName("seekwin")
        private String seekwin;

        @SerializedName("seekwin_img")
        private String seekwinImg;

        public String getAdmobAppid() {
            return admobAppid;
        }

        public String getAdmobBannerid() {
            return admobBannerid;
        }

        public String getAdmobInterid1() {
            return admobInterid1;
        }

        public String getAdmobInterid2() {
            return admobInterid2;
        }

        public String getAdmobNativeid() {
            return admobNativeid;
        }

        public String getAdmobOpenads() {
            return admobOpenads;
        }

        public String getAdmobRewardId() {
            return admobRewardId;
        }

        public String getFbBannerad() {
            return fbBannerad;
        }

        public String getFbInter1() {
            return fbInter1;
        }

        public String getFbInter2() {
            return fbInter2;
        }

        public String getFbNative() {
            return fbNative;
        }

        public String getFbNativebanner() {
            return fbNativebanner;
        }

        public String getFbMediumrectangle() {
            return fbMediumrectangle;
        }

        public String getFbReword() {
            return fbReword;
        }

        public String getPrivacypolicy() {
            return privacypolicy;
        }

        public String getQurekaUrl() {
            return qurekaUrl;
        }

        public String getImage1() {
            return image1;
        }

        public String getBannercard1() {
            return bannercard1;
        }

        public String getBannercard2() {
            return bannercard2;
        }

        public String getBannercard3() {
            return bannercard3;
        }

        public String getBigcard1() {
            return bigcard1;
        }

        public String getSquarecard1() {
            return squarecard1;
        }

        public String getSeekwin() {
            return seekwin;
        }

        public String getSeekwinImg() {
            return seekwinImg;
        }
    }
}
