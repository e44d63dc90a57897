/*
 * Holder for the config response: a status string plus a nested Data of strings that
 * SplashActivity copies into SharedHelper. There are no setters, so the private fields are filled
 * only by whatever deserialises the body into them. Any key absent from the body leaves its field
 * null.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass;

/**
 * Body of webapi.APIService.getAppData: status "true" with the app's ad ids, house banners and page URLs.
 * Fields are named as the JSON keys.
 */
public class SplashResponse {
    private String status;
    private Data data;

    /**
     * Kept as text; success is the literal string "true", not a boolean.
     */
    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Every value is a String; a field stays null when its key is not present.
     */
    public static class Data {
        /**
         * Getter names are camel-cased from these keys, for example admob_reward_id becomes
         * getAdmobRewardId; fb_reword keeps its spelling as getFbReword.
         */
        private String admob_appid, admob_bannerid, admob_interid1, admob_interid2, admob_nativeid, admob_openads,
                admob_reward_id, fb_bannerad, fb_inter1, fb_inter2, fb_native, fb_nativebanner, fb_mediumrectangle,
                fb_reword, privacypolicy, qureka_url, image1, bannercard1, bannercard2, bannercard3, bigcard1,
                squarecard1, seekwin, seekwin_img;

        public String getAdmobAppid() {
            return admob_appid;
        }

        public String getAdmobBannerid() {
            return admob_bannerid;
        }

        public String getAdmobInterid1() {
            return admob_interid1;
        }

        public String getAdmobInterid2() {
            return admob_interid2;
        }

        public String getAdmobNativeid() {
            return admob_nativeid;
        }

        public String getAdmobOpenads() {
            return admob_openads;
        }

        public String getAdmobRewardId() {
            return admob_reward_id;
        }

        public String getFbBannerad() {
            return fb_bannerad;
        }

        public String getFbInter1() {
            return fb_inter1;
        }

        public String getFbInter2() {
            return fb_inter2;
        }

        public String getFbNative() {
            return fb_native;
        }

        public String getFbNativebanner() {
            return fb_nativebanner;
        }

        public String getFbMediumrectangle() {
            return fb_mediumrectangle;
        }

        public String getFbReword() {
            return fb_reword;
        }

        public String getPrivacypolicy() {
            return privacypolicy;
        }

        public String getQurekaUrl() {
            return qureka_url;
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
            return seekwin_img;
        }
    }
}
