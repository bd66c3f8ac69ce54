/*
 * Two blocking HTTP POST helpers built on HttpURLConnection, each of which first passes its URL
 * through ExampleHosts.rewrite. postForm sends a URL-encoded form body and returns the whole
 * response body with its line breaks removed, or null on any failure. postJson sends a JSON string
 * and returns only the first response line, and only for status 200; otherwise it returns "". Both
 * catch their exceptions, so callers learn of a failure only through the return value.
 */
package app.brarazo;

import android.text.TextUtils;
import android.util.Log;

import com.yy.yynet.hosts.ExampleHosts;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpPoster {

    /**
     * Any failure returns null: a bad URL, a connect or read error, or an error status of 400 and
     * up, where getInputStream throws and the empty catch takes it.
     */
    public static String postForm(String action, Map<String, String> params) {
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        String response = null;

        try {
            URL url = new URL(ExampleHosts.rewrite(action));
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The calling thread can block for up to 30 seconds while connecting and up to 30 more
            // on each read, so neither method belongs on the main thread.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // getOutputStream opens the connection, so every request property must be set above
            // this line.
            dos = new DataOutputStream(conn.getOutputStream());

            // 拼装post报文
            StringBuilder paramSb = new StringBuilder();
            for (String paramName : params.keySet()) {
                // Names and values are URL-encoded as UTF-8, a null value becomes "null", and a
                // trailing '&' follows the last pair: {a=1, b=2} gives "a=1&b=2&", in map
                // iteration order. An empty map posts an empty body.
                paramSb.append(URLEncoder.encode(String.valueOf(paramName), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(params.get(paramName)), "UTF-8")).append("&");
            }
            String paramStr = paramSb.toString();

            // 输出到服务器
            dos.write(paramStr.getBytes("UTF-8"));
            dos.flush();
            dos.close();

            // 读取相应
            is = conn.getInputStream();
            // No charset is given, so the reply is decoded with the platform default, while the
            // request body was written as UTF-8.
            BufferedReader buffered = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops the line terminators, so a reply of "a\nb" is returned as "ab".
            while ((line = buffered.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
            buffered.close();
        } catch (Exception e) {
        } finally {
            // Each cleanup step has its own try, so a failing disconnect does not stop the streams
            // from being closed.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {}
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {}
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {}
            }
        }
        
        //返回
        return response;
    }

    /**
     * post Json数据，返回响应的第一行
     */
    public static String postJson(String strURL, String params) {
        // Because result starts as "", a non-200 status or any exception gives an empty string
        // rather than null.
        String result = "";
        BufferedReader reader = null;
        try {
            URL url = new URL(ExampleHosts.rewrite(strURL));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("referer", "https://cloud-log.company.example");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            connection.setRequestProperty("Connection", "Keep-Alive");// 维持长链接
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8"); // 设定请求的内容-类型，这是附加的信息    
            connection.setRequestProperty("accept", "application/json"); // 设定响应的信息的类型，这是附加的信息    
            
            // A null or empty params skips the body write entirely; the request is then sent by
            // getResponseCode below.
            if (params != null && !TextUtils.isEmpty(params)) {// 判断要提交的参数是否为空
                // Content-Length counts bytes in the platform default charset, the same one the
                // write below uses, so it matches what is sent; "é" counts 2 in UTF-8.
                connection.setRequestProperty("Content-Length", String.valueOf(params.getBytes().length));
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(params.getBytes());// 输出的内容
                outputStream.flush();
                outputStream.close();
            }
            
            // This call sends the request if it has not gone yet and blocks until the status line
            // arrives.
            int code = connection.getResponseCode();// 获取链接状态
            // Only 200 exactly is read; a 201 or 204 leaves result as "".
            if (code == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));// 读取返回数据
                // Only the first line is kept, and readLine returns null for an empty body, so
                // result can be null here.
                result = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("mivero", "xxxxx > " + e.toString());
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
