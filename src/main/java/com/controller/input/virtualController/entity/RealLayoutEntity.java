/*
 * Width and height pair that a view holds as keyRealLayout, beside its configured keyLayout.
 */
package com.controller.input.virtualController.entity;

public class RealLayoutEntity {
    public int width;
    public int height;



    @Override
    public String toString() {
        return "RealLayoutEntity{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
