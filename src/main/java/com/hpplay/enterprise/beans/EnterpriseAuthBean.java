/*
 * Response whose data carries an access token, a refresh token and a token type, all as strings.
 */
package com.hpplay.enterprise.beans;

public class EnterpriseAuthBean extends BaseBean {

    public Data data;

    public static class Data {

        public String access_token;
        public String refresh_token;
        public String token_type;
    }
}
