// Stand-in for the SDK's parameter store: it keeps the device ids in memory.
package com.brirator.core;

public class SdkParamStore {

    private static String oaid;
    private static String imeiCJY;
    private static String imeiD;
    private static String androidIdD;
    private static String androidIdCJY;

    public static void setOaid(String value) {
        oaid = value;
    }

    public static void setImeiCJY(String value) {
        imeiCJY = value;
    }

    public static void setImeiD(String value) {
        imeiD = value;
    }

    public static void setAndroidIdD(String value) {
        androidIdD = value;
    }

    public static void setAndroidIdCJY(String value) {
        androidIdCJY = value;
    }
}
