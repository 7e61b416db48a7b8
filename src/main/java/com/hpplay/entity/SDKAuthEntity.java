/*
 * Standalone response with its own status and a data part: three id strings, expiry and server
 * times, and a server list of named URLs.
 */
package com.hpplay.entity;

import java.util.ArrayList;

public class SDKAuthEntity {
    public class Data {
        public String uid;
        public String hid;
        public String tid;
        public int expire_time;
        public long server_time;
        /**
         * Initialised here, so a constructed Data never starts with a null server list.
         */
        public Server serv_list = new Server();

        public class Server {
            public ArrayList<URL> url_list = new ArrayList<>();

            public class URL {
                public String name;
                public String url;
            }
        }
    }

    public int status;
    public Data data;
}
