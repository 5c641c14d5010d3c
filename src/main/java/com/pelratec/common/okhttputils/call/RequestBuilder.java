/*
 * Holds a request's parts and turns them into an okhttp Request in build. build merges the global
 * and own params, prepare chooses the method and body, and the common params are added as headers.
 * Subclasses change only prepare, so merging and headers work the same for every request type.
 */
package com.pelratec.common.okhttputils.call;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.CommonParams;
import com.pelratec.common.okhttputils.params.RequestParams;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What a request is made of until it is sent: url, params, files and tag. Callbacks may still
 * change the params in onBefore.
 */
public abstract class RequestBuilder {

    protected String url;
    // null until params are given
    protected RequestParams params;
    /**
     * Keyed by form field name; adding a file under a name already used replaces that file.
     */
    protected final Map<String, File> files = new LinkedHashMap<>();
    protected Object tag;

    public RequestParams getParams() {
        return params;
    }

    /**
     * Posts the fields as a form, or as multipart/form-data with the files when there are any.
     */
    protected Request.Builder prepare(Map<String, String> fields) {
        RequestBody body;
        // With no files the fields go url-encoded; an empty field map still gives a POST with an
        // empty form.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // The type is guessed from the file name's extension, e.g. a.png gives image/png;
                // an unknown extension gives null, and the part is then sent as
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(), RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), file.getValue()));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }

    /**
     * The global params of {@link OkHttpUtils} first, then this request's own, which win on a shared
     * name; a null value is sent empty. The common params go as headers.
     */
    protected Request build() {
        // Insertion order puts the global names first, and an own value that replaces a global one
        // keeps the global's position. Example: global {a=1, b=2} and own {b=3, c=null} give a=1,
        // b=3, c="".
        Map<String, String> fields = new LinkedHashMap<>();
        RequestParams global = OkHttpUtils.getInstance().getGlobalParams();
        if (global != null) {
            fields.putAll(global.map);
        }
        if (params != null) {
            fields.putAll(params.map);
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() == null) {
                // Changing a value while iterating the entry set is allowed, and it keeps the body
                // and query builders from receiving null.
                field.setValue("");
            }
        }
        // prepare is the per-type hook; e.g. GetRequest turns the same fields into a query string.
        Request.Builder builder = prepare(fields).tag(tag);
        CommonParams common = OkHttpUtils.getInstance().getCommonParams();
        if (common != null) {
            for (Map.Entry<String, String> header : common.map.entrySet()) {
                // header replaces any header of the same name set earlier on this builder.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }
}
