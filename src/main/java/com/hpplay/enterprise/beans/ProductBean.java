/*
 * Response listing product groups, each with a type, a name and its products. Each Product carries
 * an id, a name, a float price and a period value with its unit name. Both lists start empty
 * rather than null.
 */
package com.hpplay.enterprise.beans;

import java.util.ArrayList;
import java.util.List;

public class ProductBean extends BaseBean {

    public List<Data> data = new ArrayList<>();

    public static class Data {

        public int type;
        public String name;
        public List<Product> product = new ArrayList<>();
    }

    public static class Product {

        public String id;
        public String name;
        public float realPrice;
        public int periodValue;//时间长度，对应periodTypeName
        public String periodTypeName; //时间单位，如月（对应periodValue）、天
    }
}
