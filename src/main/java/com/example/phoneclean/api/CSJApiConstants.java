package com.example.phoneclean.api;

public class CSJApiConstants {
    //插屏广告位 id, a placeholder like the Umeng app key
    public static final String Chuaping = "YOUR_CSJ_CHAPING_ID";
}
