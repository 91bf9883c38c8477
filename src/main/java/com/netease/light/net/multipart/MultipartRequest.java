/*
 * Base for Volley requests that send a multipart form body. Subclasses supply text fields and
 * files, and buildEntity turns them into one HttpEntity. getBody and getBodyContentType both read
 * that entity, so buildEntity must run before the queue asks for either; ImageUploadRequest calls
 * it from its constructor.
 */
package com.netease.light.net.multipart;

import com.android.volley.Response;
import com.netease.light.net.request.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.protocol.HTTP;

/**
 * Request whose body is a multipart entity built from text and file parts.
 */
public abstract class MultipartRequest<T> extends BaseRequest<T> {
    /**
     * Null until buildEntity runs; then it is read on every getBody and getBodyContentType call.
     */
    private HttpEntity entity;

    public MultipartRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    protected void buildEntity(){
        Charset charset = Charset.forName("UTF-8");
    	ContentType textType = ContentType.create(HTTP.PLAIN_TEXT_TYPE, charset);

        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(charset);
        //add text data
        Map<String, String> textMap = getStringParams();
        // A null text map adds no text parts. Each entry becomes a text/plain UTF-8 part named by
        // its key.
        if(textMap != null){
            for (Map.Entry<String, String> entry :
                    textMap.entrySet()) {
                multipartEntityBuilder.addTextBody(entry.getKey(), entry.getValue(), textType);
            }
        }
        //add image file
        Map<String, File> imageMap = getFileParams();
        // Each file becomes a binary part named by its key. Null or empty maps add none, so the
        // entity may have no parts at all.
        if(imageMap != null && !imageMap.isEmpty()){
            for (Map.Entry<String, File> entry: imageMap.entrySet()) {
                multipartEntityBuilder.addBinaryBody(entry.getKey(), entry.getValue());
            }
        }
        entity = multipartEntityBuilder.build();
    }

    /**
     * @return text parts of the body, or null
     */
    public abstract Map<String, String> getStringParams();

    /**
     * @return file parts of the body, or null
     */
    public abstract Map<String, File> getFileParams();

    @Override
    public byte[] getBody(){
        // The whole entity is written into memory. On an IOException, such as a file part that
        // cannot be read, the trace is printed and the bytes written so far are returned.
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            entity.writeTo(arrayOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayOutputStream.toByteArray();
    }

    @Override
    public String getBodyContentType(){
        // The content type carries the multipart boundary the builder chose, so it has to come
        // from the same entity as the body.
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Adds nothing, so the headers are just BaseRequest's.
        return super.getHeaders();
    }

}
