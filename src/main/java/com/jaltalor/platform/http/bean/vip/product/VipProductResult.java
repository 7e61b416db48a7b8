/*
 * VIP product list parsed from the server's JSON. fromJson walks the "products" array and turns
 * each element into an immutable Product holding an id, a name and a price.
 */
package com.jaltalor.platform.http.bean.vip.product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP 商品列表
 */
public class VipProductResult {
    private final List<Product> products;

    private VipProductResult(List<Product> products) {
        this.products = products;
    }

    public static VipProductResult fromJson(JSONObject json) throws JSONException {
        List<Product> products = new ArrayList<>();
        // optJSONArray gives null when the key is absent or not an array; the loop guard then
        // yields an empty list instead of failing.
        JSONArray array = json.optJSONArray("products");
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, and fromJson
            // passes that exception to its caller.
            JSONObject p = array.getJSONObject(i);
            // A missing or non-numeric price becomes 0.
            products.add(new Product(p.optString("id"), p.optString("name"), p.optDouble("price", 0)));
        }
        return new VipProductResult(products);
    }

    public List<Product> getProducts() {
        return products;
    }

    public static class Product {
        private final String id;
        private final String name;
        private final double price;

        public Product(String id, String name, double price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }
}
