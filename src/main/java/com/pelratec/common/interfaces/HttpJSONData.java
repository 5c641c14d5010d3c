/*
 * Mutable bean that carries an HTTP status code and a JSON result, with a getter and a setter for
 * each.
 */
package com.pelratec.common.interfaces;

import org.json.JSONObject;

public class HttpJSONData implements NoProguard {

    private int status;
    private JSONObject result;

    public HttpJSONData() {
        super();
    }

    public HttpJSONData(int status, JSONObject data, String errMsg) {


        this.status = status;
        this.result = data;
    }

    public JSONObject getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Requires result to be set: it calls result.toString(), so it throws NullPointerException
        // after the no-argument constructor if setResult was never called.
        return "HttpJSONData{" +
                "status=" + status +
                ", result=" + result.toString() +
                '}';
    }
}
