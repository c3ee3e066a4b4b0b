/*
 * Reads device facts: the Android release string, the brand and the model from Build, and a local
 * IPv4 address found by walking the network interfaces.
 */
package com.dorrora.uhouse.utils;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机信息：系统版本、品牌、型号、本机 IP
 */
public class PhoneInfoUtils {

    private PhoneInfoUtils() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时为 127.0.0.1
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are visited in the order the system lists them, and
            // the first IPv4 address that is not loopback is returned. IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing the interfaces is logged, and the method then returns the
            // loopback default.
            LogUtils.error("获取 IP 失败：" + e.getMessage());
        }
        return "127.0.0.1";
    }
}
