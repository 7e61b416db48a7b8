/*
 * Holds one call argument as a class name plus its value, already rendered as a string. The same
 * JSON object form is used for standalone encode and decode and for each element of RequestBean's
 * params array.
 */
package com.hpplay.sdk.source.bean;

import org.json.JSONObject;

/**
 * One argument of a cross-process call: its class name and its JSON value.
 */
public class RequestParams extends ProcessBean {
    private String parameterClassName;
    private String parameterValue;

    public String getParameterClassName() {
        return parameterClassName;
    }

    public void setParameterClassName(String parameterClassName) {
        this.parameterClassName = parameterClassName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    /**
     * Package-private so RequestBean can put the object straight into its array, instead of
     * nesting an encoded string.
     */
    JSONObject toJsonObject() throws Exception {
        JSONObject object = new JSONObject();
        object.put("parameterClassName", parameterClassName);
        object.put("parameterValue", parameterValue);
        return object;
    }

    void fromJsonObject(JSONObject object) {
        parameterClassName = object.optString("parameterClassName", null);
        // The isNull check maps a JSON null to Java null. Without it, optString would turn a JSON
        // null into the text "null". An absent value already falls back to null.
        parameterValue = object.isNull("parameterValue") ? null : object.optString("parameterValue", null);
    }

    @Override
    public String encode() {
        try {
            return toJsonObject().toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void decode(String json) throws Exception {
        fromJsonObject(new JSONObject(json));
    }
}
