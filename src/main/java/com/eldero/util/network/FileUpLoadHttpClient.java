/*
 * Sends files and form fields to a server as multipart HTTP POST requests through Apache
 * HttpClient. Each method builds a new DefaultHttpClient set to HTTP/1.1 and fills a
 * MultipartEntity with string parts from the caller's map plus a file part. It then executes the
 * post, reads the response body as text and shuts the client's connection manager down before
 * returning. Encoding, protocol and I/O exceptions are printed and swallowed, so a caller sees a
 * failure only as an empty or unchanged result string. The three methods share no state and can be
 * called in any order.
 */
package com.eldero.util.network;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUpLoadHttpClient {


    /**
     * Each file gets its own POST carrying the file, the "id" value from params and a "filetype"
     * code chosen by extension, and the "result" field is read from the JSON reply. The returned
     * value comes from the last file whose reply parsed, or is empty when none did or the array is
     * empty. Example: for a.jpg then b.mp4, two requests go out with filetype "1" and then "3",
     * and b.mp4's result is returned if its reply parses.
     */
    public static String doPost(File[] files, String RequestUrl, Map<String, String> params) {
        String result = "";

        for (int i = 0; i < files.length; i++) {
            // A new client is made for each file, so no connection is reused between uploads; it
            // is shut down at the end of the same iteration.
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

            //设置好文件服务器的上传地址
            HttpPost httpPost = new HttpPost(RequestUrl);
            //创建自己的实体
            MultipartEntity multipartEntity = new MultipartEntity();


            //创建文件和文字参数
            if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")) {
                // The extension checks are case-sensitive, so a name such as "A.JPG" matches none
                // of the three branches.
                try {

                    // The file is read when the request is written out by execute, not here, so it
                    // must still exist until then.
                    ContentBody cbFile = new FileBody(files[i]);
                    multipartEntity.addPart("file", cbFile);
                    ContentBody cbString = new StringBody(params.get("id"));
                    multipartEntity.addPart("id", cbString);

                    //"1"表示jpg或者png文件
                    ContentBody cbString1 = new StringBody("1");
                    multipartEntity.addPart("filetype", cbString1);


                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();

                }
                //设置到请求（request中）
                httpPost.setEntity(multipartEntity);
            } else if (files[i].getName().endsWith(".amr") || files[i].getName().endsWith(".mp3")) {
                // The audio branch adds the same three parts as the image branch, with filetype
                // "2".
                try {

                    ContentBody cbFile = new FileBody(files[i]);
                    multipartEntity.addPart("file", cbFile);

                    ContentBody cbString = new StringBody(params.get("id"));
                    multipartEntity.addPart("id", cbString);

                    //"2"表示应该为amr或者mp3文件
                    ContentBody cbString1 = new StringBody("2");
                    multipartEntity.addPart("filetype", cbString1);


                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();

                }
                //设置到请求（request中）
                httpPost.setEntity(multipartEntity);

            } else if (files[i].getName().endsWith(".3gp") || files[i].getName().endsWith(".mp4")) {

                // The video branch adds the same three parts, with filetype "3".
                try {

                    ContentBody cbFile = new FileBody(files[i]);
                    multipartEntity.addPart("file", cbFile);
                    ContentBody cbString = new StringBody(params.get("id"));
                    multipartEntity.addPart("id", cbString);
                    //"3"表示应该为3gp或者mp4文件
                    ContentBody cbString1 = new StringBody("3");
                    multipartEntity.addPart("filetype", cbString1);


                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();

                }
                //设置到请求（request中）
                httpPost.setEntity(multipartEntity);
            }

            // When no branch matched, no entity was set on the post, and it is sent without a
            // multipart body.
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    // UTF-8 is used only when the response does not declare its own charset.
                    String json = EntityUtils.toString(httpEntity, "utf-8");
                    System.out.println("返回json========>" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // If "result" is missing, getString throws JSONException, which is caught
                        // below and leaves result at its previous value.
                        result = jsonObject.getString("result");
                        // This runs only after a successful parse.
                        httpEntity.consumeContent();

                    } catch (JSONException e) {
                        e.printStackTrace();

                        System.out.println("文件上传响应json读取异常======>" + e.toString());

                    }
                }

            } catch (ClientProtocolException e)//http请求不符合http传输协议
            {
                e.printStackTrace();
                System.out.println("文件上传http请求不符合http传输协议异常======>" + e.toString());

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("文件上传过程中流异常======>" + e.toString());

            }
            // Closes the connections this iteration's client opened; the client is not used again.
            httpClient.getConnectionManager().shutdown();

        }

        return result;
    }

    /**
     * @param RequestUrl 提交路径
     * @param params     提交参数
     */

    public static String doPost(File file, String RequestUrl, Map<String, String> params) {

        // Unlike the array overload, this returns the whole response body as raw text, or an empty
        // string if execution or reading failed.
        String result = "";
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        //创建HttpPost
        HttpPost httpPost = new HttpPost(RequestUrl);
        //创建自定义实体
        MultipartEntity multipartEntity = new MultipartEntity();

        try {
            // The text parts go in a fixed order, userid, resid1, resid2, subtext and title, all
            // built without a charset argument.
            ContentBody cbString = new StringBody(params.get("userid"));
            multipartEntity.addPart("userid", cbString);

            ContentBody cbString1 = new StringBody(params.get("resid1"));
            multipartEntity.addPart("resid1", cbString1);

            ContentBody cbString2 = new StringBody(params.get("resid2"));
            multipartEntity.addPart("resid2", cbString2);

            ContentBody cbString3 = new StringBody(params.get("subtext"));
            multipartEntity.addPart("subtext", cbString3);


            ContentBody cbString4 = new StringBody(params.get("title"));

            multipartEntity.addPart("title", cbString4);

            // The file part is added last, after all the text fields.
            ContentBody cbFile = new FileBody(file);
            multipartEntity.addPart("file", cbFile);

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        //设置到请求（request中）
        httpPost.setEntity(multipartEntity);

        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                String json = EntityUtils.toString(httpEntity, "utf-8");

                System.out.println("返回json========>" + json);
                // The JSON text is returned unparsed; the caller must extract any fields itself.
                result = json;
                httpEntity.consumeContent();
            }
        } catch (ClientProtocolException e)//http请求不符合http传输协议
        {
            e.printStackTrace();
            System.out.println("文件上传http请求不符合http传输协议异常======>" + e.toString());


        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("文件上传过程中流异常======>" + e.toString());


        }

        // Shut down on every path, since all exceptions above are caught.
        httpClient.getConnectionManager().shutdown();

        return result;
    }


    /**
     * 头像上传
     */
    public static String upHeadImg(File file, String RequestUrl, Map<String, String> params) {
        // Posts profile fields with an optional avatar image and returns the raw response body, or
        // an empty string if execution or reading failed.
        String json = "";
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(
                CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        //设置好文件服务器的上传地址
        HttpPost httpPost = new HttpPost(RequestUrl);
        //创建自己的实体
        MultipartEntity multipartEntity = new MultipartEntity();

        try {
            multipartEntity.addPart("id", new StringBody(params.get("id")));
            // Only nickname is given an explicit UTF-8 charset, so it can carry non-ASCII text;
            // the other fields use StringBody's default charset.
            multipartEntity.addPart("nickname", new StringBody(params.get("nickname"), Charset.forName("UTF-8")));
            multipartEntity.addPart("pwd", new StringBody(params.get("pwd")));
            multipartEntity.addPart("oldpwd", new StringBody(params.get("oldpwd")));
            multipartEntity.addPart("phone", new StringBody(params.get("phone")));
            multipartEntity.addPart("unittype", new StringBody(params.get("unittype")));
            multipartEntity.addPart("posttype", new StringBody(params.get("posttype")));
            // The "type" part is always the literal "update" and is not taken from params.
            multipartEntity.addPart("type", new StringBody("update"));
            // A null file skips the "icon" part, so the fields are posted without a new image.
            if (file != null) {
                ContentBody cbFile = new FileBody(file);
                multipartEntity.addPart("icon", cbFile);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();

        }
        //设置到请求（request中）
        httpPost.setEntity(multipartEntity);
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                // The body is returned as text without parsing.
                json = EntityUtils.toString(httpEntity, "utf-8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            System.out.println("文件上传http请求不符合http传输协议异常======>" + e.toString());

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("文件上传过程中流异常======>" + e.toString());

        }
        // Shutting down the connection manager releases the connection before the string is
        // returned.
        httpClient.getConnectionManager().shutdown();
        return json;
    }

}
