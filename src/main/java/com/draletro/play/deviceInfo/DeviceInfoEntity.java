/*
 * Holds device description strings (CPU, model, OS, SDK, network, GPU, resolution) as public
 * fields. It has no logic, and every field is null until assigned.
 */
package com.draletro.play.deviceInfo;

public class DeviceInfoEntity {

    public String cpu;
    public String model;
    public String brand;
    public String manufacturer;
    public String hardware;
    public String produt;
    public String os_version;

    public String board;

    public String sdk;
    public String network;

    public String gpu_manufacturer;
    public String gpu_render;


   public  String resolution;

}
