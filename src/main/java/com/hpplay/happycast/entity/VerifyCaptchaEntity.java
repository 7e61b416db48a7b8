package com.hpplay.happycast.entity;

import com.hpplay.entity.BaseEntity;

/**
 * The picture captcha that the server answers: the image as base64 and the token to send back
 * with the typed code.
 */
public class VerifyCaptchaEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String base64Image;
        public String token;
    }
}
